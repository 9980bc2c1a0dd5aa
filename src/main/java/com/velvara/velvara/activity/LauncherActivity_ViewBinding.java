/*
 * Binds and clears the logo view of LauncherActivity for ButterKnife. The one-argument constructor
 * searches the window's decor view, so the content view must be set before binding, as
 * LauncherActivity does. unbind nulls the field, and a second unbind throws IllegalStateException.
 */
package com.velvara.velvara.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvara.velvara.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  private LauncherActivity target;

  @UiThread
  public LauncherActivity_ViewBinding(LauncherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    this.target = target;

    // Fails when the layout has no logoImageView, so the welcome layout must contain it.
    target.logoImageView = Utils.findRequiredViewAsType(source, R.id.logoImageView, "field 'logoImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LauncherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoImageView = null;
  }
}
