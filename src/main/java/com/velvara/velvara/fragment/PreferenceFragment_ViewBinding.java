/*
 * Butter Knife view binding for PreferenceFragment. The constructor looks up six required views
 * into the fragment's fields and attaches debounced click listeners to the profilePicture and
 * coverPicture views, which call the matching fragment methods. unbind reverses this: it nulls the
 * fields, removes the listeners, and can run only once.
 */
package com.velvara.velvara.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvara.velvara.R;

public class PreferenceFragment_ViewBinding implements Unbinder {
  private PreferenceFragment target;

  private View profilePictureView;

  private View coverPictureView;

  @UiThread
  public PreferenceFragment_ViewBinding(final PreferenceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong view type. The
    // description string names the field in that error.
    target.navigationList = Utils.findRequiredViewAsType(source, R.id.navigationList, "field 'navigationList'", RecyclerView.class);
    target.avatarIcon = Utils.findRequiredViewAsType(source, R.id.avatarIcon, "field 'avatarIcon'", SimpleDraweeView.class);
    target.coverIcon = Utils.findRequiredViewAsType(source, R.id.coverIcon, "field 'coverIcon'", SimpleDraweeView.class);
    target.profile = Utils.findRequiredViewAsType(source, R.id.profile, "field 'profile'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", TextView.class);
    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
    view = Utils.findRequiredView(source, R.id.profilePicture, "method 'profilePicture'");
    profilePictureView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap starts the picker only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.profilePicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.coverPicture, "method 'coverPicture'");
    coverPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.coverPicture();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreferenceFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationList = null;
    target.avatarIcon = null;
    target.coverIcon = null;
    target.profile = null;
    target.cover = null;
    target.layout = null;

    // Removing the listeners and dropping the view references stops the views from keeping the
    // fragment reachable.
    profilePictureView.setOnClickListener(null);
    profilePictureView = null;
    coverPictureView.setOnClickListener(null);
    coverPictureView = null;
  }
}
