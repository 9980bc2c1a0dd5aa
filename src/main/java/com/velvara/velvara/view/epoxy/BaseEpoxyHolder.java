/*
 * Base Epoxy holder that fills its annotated view fields from the item view through ButterKnife.
 */
package com.velvara.velvara.view.epoxy;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyHolder;

public abstract class BaseEpoxyHolder extends EpoxyHolder {
    @Override
    @CallSuper
    protected void bindView(View view) {
        ButterKnife.bind(this, view);
    }
}
