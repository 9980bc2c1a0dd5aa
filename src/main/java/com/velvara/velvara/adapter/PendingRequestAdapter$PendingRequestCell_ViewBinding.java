/*
 * Connects the four views of a pending-request row to the holder's public fields. The constructor
 * looks up each id in the row view and casts it; ButterKnife fails if a view is missing or has
 * another type. unbind nulls those fields and the stored target.
 */
package com.velvara.velvara.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvara.velvara.R;
import com.velvara.velvara.view.DINNextLTProBoldTextView;
import com.velvara.velvara.view.DINNextLTProItalicTextView;
import com.velvara.velvara.view.DINNextLTProRegularTextView;

public class PendingRequestAdapter$PendingRequestCell_ViewBinding implements Unbinder {
  private PendingRequestAdapter.PendingRequestCell target;

  @UiThread
  public PendingRequestAdapter$PendingRequestCell_ViewBinding(
      PendingRequestAdapter.PendingRequestCell target, View source) {
    this.target = target;

    target.avatarIcon = Utils.findRequiredViewAsType(source, R.id.avatarIcon, "field 'avatarIcon'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", DINNextLTProBoldTextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", DINNextLTProItalicTextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", DINNextLTProRegularTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingRequestAdapter.PendingRequestCell target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIcon = null;
    target.name = null;
    target.time = null;
    target.content = null;
  }
}
