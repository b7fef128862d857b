/*
 * Binds SatelliteImagesActivity's tab layout and pager to their ids under the decor view when
 * ButterKnife.bind runs, and unbind clears both fields; a missing or mistyped view fails at bind
 * time.
 */
package net.britera.indiaweather.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.britera.indiaweather.R;

public class SatelliteImagesActivity_ViewBinding implements Unbinder {
  private SatelliteImagesActivity target;

  @UiThread
  public SatelliteImagesActivity_ViewBinding(SatelliteImagesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SatelliteImagesActivity_ViewBinding(SatelliteImagesActivity target, View source) {
    this.target = target;

    target.mFragmentTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mFragmentTabs'", TabLayout.class);
    target.mFragmentPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mFragmentPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SatelliteImagesActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragmentTabs = null;
    target.mFragmentPager = null;
  }
}
