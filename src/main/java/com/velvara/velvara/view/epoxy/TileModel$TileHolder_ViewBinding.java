/*
 * Connects a tile holder to its layout and releases it again. The constructor finds the required
 * drawee view by id and assigns it to the tile field. unbind clears that field.
 */
package com.velvara.velvara.view.epoxy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvara.velvara.R;

public class TileModel$TileHolder_ViewBinding implements Unbinder {
  private TileModel.TileHolder target;

  @UiThread
  public TileModel$TileHolder_ViewBinding(TileModel.TileHolder target, View source) {
    this.target = target;

    target.tile = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'tile'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TileModel.TileHolder target = this.target;
    // A second unbind throws, because the first one sets the stored target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tile = null;
  }
}
