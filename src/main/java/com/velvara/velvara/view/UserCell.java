/*
 * A row view showing a user's name, a PO box line and an avatar. inflateBy inflates the user_cell
 * layout without a parent. onFinishInflate runs after the XML children are added, and it looks up
 * the public fields there, so those fields stay null for cells built only in code.
 */
package com.velvara.velvara.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvara.velvara.R;

public class UserCell extends RelativeLayout {
    public TextView nameField;
    public TextView poBoxField;
    public SimpleDraweeView avatarIcon;
    public View userCell;

    public UserCell(Context context) { super(context); }

    public UserCell(Context context, AttributeSet attrs) { super(context, attrs); }

    public UserCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static UserCell inflateBy(@NonNull final LayoutInflater inflater) {
        return (UserCell) inflater.inflate(R.layout.user_cell, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.nameField = (TextView) findViewById(R.id.nameField);
        this.poBoxField = (TextView) findViewById(R.id.poBoxField);
        this.avatarIcon = (SimpleDraweeView) findViewById(R.id.avatarIcon);
        this.userCell = findViewById(R.id.userCell);
    }
}
