/*
 * Assigns and releases the seven view fields of ObjectActivity. The one-argument constructor
 * searches the window's decor view, and the two-argument one looks up each id in the given view;
 * findRequiredViewAsType fails if a view is missing or has another type. unbind nulls every field
 * and the stored target.
 */
package com.velvara.velvara.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvara.velvara.R;

public class ObjectActivity_ViewBinding implements Unbinder {
  private ObjectActivity target;

  @UiThread
  public ObjectActivity_ViewBinding(ObjectActivity target) {
    // Delegates with the activity's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ObjectActivity_ViewBinding(ObjectActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.toolbarUser = Utils.findRequiredViewAsType(source, R.id.toolbarUser, "field 'toolbarUser'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.avatarPicture = Utils.findRequiredViewAsType(source, R.id.avatarPicture, "field 'avatarPicture'", SimpleDraweeView.class);
    target.coverPicture = Utils.findRequiredViewAsType(source, R.id.coverPicture, "field 'coverPicture'", SimpleDraweeView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ObjectActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewPager = null;
    target.toolbarUser = null;
    target.collapsingToolbar = null;
    target.avatarPicture = null;
    target.coverPicture = null;
    target.appBar = null;
  }
}
