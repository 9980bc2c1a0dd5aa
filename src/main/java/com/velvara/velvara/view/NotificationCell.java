/*
 * RelativeLayout for a notification row holding an avatar, a date, message text, an approve button
 * and a letter thumbnail. inflateBy creates it from a layout whose root is this class.
 * onFinishInflate then binds the children to public fields for the caller to fill, and
 * setContentFieldColor switches the message text between two colors.
 */
package com.velvara.velvara.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvara.velvara.R;

public class NotificationCell extends RelativeLayout {
    public SimpleDraweeView avatar;
    public TextView date;
    public TextView contentField;
    public SimpleDraweeView letterThumbnail;
    public Button approve;
    public RelativeLayout notificationMessage;
    public ViewGroup letterThumbnailLayout;

    public NotificationCell(Context context) {
        super(context);
    }

    public NotificationCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotificationCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * The cast relies on recent_notifications_cell having this class as its root element.
     */
    public static NotificationCell inflateBy(final LayoutInflater inflater) {
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.recent_notifications_cell, null);
        return (NotificationCell) view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        date = (TextView) findViewById(R.id.date);
        contentField = (TextView) findViewById(R.id.content);
        avatar = (SimpleDraweeView) findViewById(R.id.avatar);
        letterThumbnail = (SimpleDraweeView) findViewById(R.id.letterThumbnail);
        // Keeps the thumbnail's direct parent, found by its position in the tree rather than by
        // id, so letterThumbnail must be bound first.
        letterThumbnailLayout = (ViewGroup) letterThumbnail.getParent();
        approve = (Button) findViewById(R.id.approve);
        notificationMessage = (RelativeLayout) findViewById(R.id.notificationMessage);
    }

    /**
     * true picks the inactive_white color, false picks plain white.
     */
    public void setContentFieldColor(boolean gray) {
        contentField.setTextColor(gray ? getResources().getColor(R.color.inactive_white) : getResources().getColor(R.color.white));
    }
}
