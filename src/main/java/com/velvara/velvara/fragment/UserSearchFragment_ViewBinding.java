/*
 * Connects a UserSearchFragment to its view. The constructor finds the RecyclerView with id list
 * under source and stores it in the fragment's list field. unbind clears that field and drops the
 * fragment reference.
 */
package com.velvara.velvara.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvara.velvara.R;

/**
 * Butter Knife binding that fills UserSearchFragment's result list when ButterKnife.bind(this, view) runs.
 */
public class UserSearchFragment_ViewBinding implements Unbinder {
  private UserSearchFragment target;

  @UiThread
  public UserSearchFragment_ViewBinding(UserSearchFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSearchFragment target = this.target;
    // Calling unbind twice throws here, since the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
