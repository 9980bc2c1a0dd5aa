/*
 * Connects an ads holder to its layout and releases it again. The constructor looks up the
 * required pager view by id in the given view and assigns it to the holder's slider field. unbind
 * clears that field.
 */
package com.velvara.velvara.view.epoxy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvara.velvara.R;

public class HeaderModel$AdsHolder_ViewBinding implements Unbinder {
  private HeaderModel.AdsHolder target;

  @UiThread
  public HeaderModel$AdsHolder_ViewBinding(HeaderModel.AdsHolder target, View source) {
    this.target = target;

    target.slider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'slider'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderModel.AdsHolder target = this.target;
    // A second unbind throws, because the first one sets the stored target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slider = null;
  }
}
