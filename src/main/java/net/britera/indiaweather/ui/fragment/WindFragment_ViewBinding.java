/*
 * Connects a WindFragment's progress bar, root layout and zoomable image fields to the views with
 * matching ids in its inflated view, and disconnects them on unbind.
 */
package net.britera.indiaweather.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ortiz.touchview.TouchImageView;

import net.britera.indiaweather.R;

public class WindFragment_ViewBinding implements Unbinder {
  private WindFragment target;

  @UiThread
  public WindFragment_ViewBinding(WindFragment target, View view) {
    this.target = target;

    // A missing id or a view of the wrong class makes this throw, with the quoted field name in
    // the message.
    target.mProgressbar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'mProgressbar'", ProgressBar.class);
    target.mRootLayout = Utils.findRequiredViewAsType(view, R.id.rl_root, "field 'mRootLayout'", RelativeLayout.class);
    target.mSatelliteImg = Utils.findRequiredViewAsType(view, R.id.img_satellite, "field 'mSatelliteImg'", TouchImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WindFragment target = this.target;
    // Calling unbind twice throws here, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressbar = null;
    target.mRootLayout = null;
    target.mSatelliteImg = null;
  }
}
