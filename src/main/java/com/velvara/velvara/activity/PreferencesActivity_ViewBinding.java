/*
 * Binds a PreferencesActivity's toolbar field to the view with id toolbar under a root view, and
 * clears it on unbind. Unbind may run only once per binding.
 */
package com.velvara.velvara.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvara.velvara.R;

public class PreferencesActivity_ViewBinding implements Unbinder {
  private PreferencesActivity target;

  @UiThread
  public PreferencesActivity_ViewBinding(PreferencesActivity target) {
    // With no root given, lookup starts at the window's decor view, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreferencesActivity_ViewBinding(PreferencesActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreferencesActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
