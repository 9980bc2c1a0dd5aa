/*
 * LinearLayout showing an author's name, PO box and icon. inflateBy creates it from
 * pre_address_layout, onFinishInflate binds the three author views, and setMarginEnabled toggles
 * two spacer views.
 */
package com.velvara.velvara.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvara.velvara.R;

public class PreAddressLayout extends LinearLayout {
    public TextView authorName;
    public TextView authorPoBox;
    public SimpleDraweeView authorIcon;

    public PreAddressLayout(Context context) {
        super(context);
    }

    public PreAddressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreAddressLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public static PreAddressLayout inflateBy(final LayoutInflater inflater) {
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.pre_address_layout, null);
        return (PreAddressLayout) view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        authorName = (TextView) findViewById(R.id.authorName);
        authorPoBox = (TextView) findViewById(R.id.authorPoBox);
        authorIcon = (SimpleDraweeView) findViewById(R.id.authorIcon);
    }

    /**
     * GONE removes the spacers from the layout rather than only hiding them. They are looked up by
     * id on every call, so both must exist in the inflated layout.
     */
    public void setMarginEnabled(boolean enabled) {
        findViewById(R.id.topMargin).setVisibility(enabled ? View.VISIBLE: View.GONE);
        findViewById(R.id.bottomMargin).setVisibility(enabled ? View.VISIBLE: View.GONE);
    }
}
