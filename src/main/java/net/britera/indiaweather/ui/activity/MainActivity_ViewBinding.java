/*
 * Connects MainActivity's view fields and its satellite click handler to the inflated layout. The
 * constructor looks up each id under the source view and fails if one is missing or of the wrong
 * type. unbind reverses this by nulling the fields and removing the click listener, and may run
 * only once.
 */
package net.britera.indiaweather.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.britera.indiaweather.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewSatelliteImage;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so every id must already be in the content
    // the activity set; onCreate calls setContentView before binding for this reason.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with a message naming the field when the id is absent or the
    // view has another type, so a layout mismatch surfaces at bind time rather than as a later
    // null.
    target.mLocationTxt = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'mLocationTxt'", TextView.class);
    target.mTodayTxt = Utils.findRequiredViewAsType(source, R.id.txt_today, "field 'mTodayTxt'", TextView.class);
    target.mTempratureTxt = Utils.findRequiredViewAsType(source, R.id.txt_temprature, "field 'mTempratureTxt'", TextView.class);
    target.mWeatherDescTxt = Utils.findRequiredViewAsType(source, R.id.txt_weather_description, "field 'mWeatherDescTxt'", TextView.class);
    target.mHighTempTxt = Utils.findRequiredViewAsType(source, R.id.txt_high_temp, "field 'mHighTempTxt'", TextView.class);
    target.mLowTempTxt = Utils.findRequiredViewAsType(source, R.id.txt_low_temp, "field 'mLowTempTxt'", TextView.class);
    target.mWindSpeedTxt = Utils.findRequiredViewAsType(source, R.id.txt_wind_speed, "field 'mWindSpeedTxt'", TextView.class);
    target.mWindDirection = Utils.findRequiredViewAsType(source, R.id.txt_wind_direction, "field 'mWindDirection'", TextView.class);
    target.mNoConnectionLayout = Utils.findRequiredViewAsType(source, R.id.ll_reload, "field 'mNoConnectionLayout'", LinearLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLoading'", LinearLayout.class);
    target.mBackgroundImg = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'mBackgroundImg'", ImageView.class);
    target.mWeatherImg = Utils.findRequiredViewAsType(source, R.id.img_weather, "field 'mWeatherImg'", ImageView.class);
    // The button is kept in viewSatelliteImage so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_view_satellite_image, "method 'onViewSatelliteImageClick'");
    viewSatelliteImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewSatelliteImageClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target doubles as the bound flag: it is cleared first, so a second unbind throws instead of
    // running over fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLocationTxt = null;
    target.mTodayTxt = null;
    target.mTempratureTxt = null;
    target.mWeatherDescTxt = null;
    target.mHighTempTxt = null;
    target.mLowTempTxt = null;
    target.mWindSpeedTxt = null;
    target.mWindDirection = null;
    target.mNoConnectionLayout = null;
    target.mLoading = null;
    target.mBackgroundImg = null;
    target.mWeatherImg = null;

    viewSatelliteImage.setOnClickListener(null);
    viewSatelliteImage = null;
  }
}
