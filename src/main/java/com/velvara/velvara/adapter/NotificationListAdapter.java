/*
 * Renders each Notification as a NotificationCell, with a date header only above the first entry
 * of each date, either an avatar or a letter thumbnail, and an approve button only for public
 * letter requests. getView resets every part of a recycled cell before filling it, then calls
 * updateCellState to style the cell by read state. Approve clicks go to the owning
 * NotificationLogActivity, which receives both the notification and its cell.
 */
package com.velvara.velvara.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.google.common.base.Strings;
import com.velvara.velvara.activity.NotificationLogActivity;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.model.Notification;
import com.velvara.velvara.util.ImageLoader;
import com.velvara.velvara.util.VelvaraTagHandler;
import com.velvara.velvara.view.NotificationCell;
import com.velvara.velvara2.R;

import com.facebook.drawee.generic.RoundingParams;

public class NotificationListAdapter extends ArrayAdapter<Notification> {

    /**
     * Kept as the concrete activity type so approve clicks can call approvePublicRequest and so
     * colors can be read from its resources.
     */
    private NotificationLogActivity context;
    private VelvaraTagHandler tagHandler;

    public NotificationListAdapter(NotificationLogActivity context){
        super(context,  0);
        this.context = context;
        // One tag handler is shared by all cells, and updateCellState changes its inactive flag
        // each time it runs, so content text must be built right after that change.
        tagHandler = new VelvaraTagHandler(context, true);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Notification notification = this.getItem(position);
        final NotificationCell notificationCell;
        // Cells are recycled, so every branch below sets visibility both ways and nothing from the
        // previous item stays visible.
        if(convertView == null)
            notificationCell = NotificationCell.inflateBy(LayoutInflater.from(getContext()));
        else
            notificationCell = (NotificationCell) convertView;

        // The empty check runs first, so needSection never sees a null date.
        if(!Strings.isNullOrEmpty(notification.getDateString()) && needSection(position)){
            notificationCell.date.setVisibility(View.VISIBLE);
            notificationCell.date.setText(notification.getDateString());
        }else{
            notificationCell.date.setVisibility(View.GONE);
        }

        // An avatar URI takes precedence over the letter thumbnail, and the unused view is set to
        // GONE so a recycled cell shows only one of them.
        if(notification.getActivistAvatarUri() != null){
            notificationCell.letterThumbnailLayout.setVisibility(View.GONE);
            notificationCell.avatar.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(
                    notification.getActivistAvatarUri(),
                    notificationCell.avatar,
                    VelvaraApplication.getAvatarDisplayOptions());
        }else{
            notificationCell.avatar.setVisibility(View.GONE);
            notificationCell.letterThumbnailLayout.setVisibility(View.VISIBLE);
            String letterThumbnailUri = notification.getLetterThumbUri();

            if(letterThumbnailUri != null){
                ImageLoader.getInstance().displayImage(
                        letterThumbnailUri,
                        notificationCell.letterThumbnail,
                        VelvaraApplication.getImageDisplayOptions());
            }else{
                // Without a thumbnail URI, the bundled letter icon is used instead.
                notificationCell.letterThumbnail.setImageResource(R.drawable.notification_letter_icon);
            }
        }


        // The constant is on the left, so a null activity type just hides the button.
        if("letter_requested_public".equals(notification.getActivityType())) {
            notificationCell.approve.setVisibility(View.VISIBLE);
            notificationCell.approve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notification and notificationCell are final locals, so the listener acts on
                    // the item bound in this call; the next bind replaces the listener.
                    NotificationListAdapter.this.context.approvePublicRequest(notification, notificationCell);
                }
            });
        }
        else {
            notificationCell.approve.setVisibility(View.GONE);
            // Clearing the listener keeps a recycled cell from approving an earlier notification.
            notificationCell.approve.setOnClickListener(null);
        }

        updateCellState(notification, notificationCell);
        return notificationCell;
    }

    /**
     * Read notifications get the inactive border color, inactive content color and a black overlay
     * on both images. Unread ones get a white border and no filter. Both branches set every
     * property, so the method can be reapplied to the same cell whenever its read state changes.
     */
    public void updateCellState(Notification notification, NotificationCell notificationCell){
        boolean isNotificationRead = notification.isRead();
        int avatarBackground = 0;
        if(isNotificationRead){
            avatarBackground = context.getResources().getColor(R.color.notification_cell_avatar_border_inactive);
        }else{
            avatarBackground = context.getResources().getColor(R.color.white);
        }

        // Must come before getContentHtml, which is passed this handler with the flag already set.
        tagHandler.setInActive(isNotificationRead);
        notificationCell.setContentFieldColor(isNotificationRead);
        notificationCell.contentField.setText(notification.getContentHtml(tagHandler));

        notificationCell.avatar.getHierarchy().setRoundingParams(RoundingParams.asCircle().setBorderColor(avatarBackground));

        notificationCell.letterThumbnailLayout.setBackgroundColor(avatarBackground);

        if(isNotificationRead){
            int overlayColor = context.getResources().getColor(R.color.black_overlay);
            notificationCell.avatar.setColorFilter(overlayColor);
            notificationCell.letterThumbnail.setColorFilter(overlayColor);
        }else{
            notificationCell.avatar.clearColorFilter();
            notificationCell.letterThumbnail.clearColorFilter();
        }
    }

    // A section header is shown only on the first item carrying a given date
    private boolean needSection(int position){
        String date = this.getItem(position).getDateString();
        boolean result = false;
        // Scans from the top and stops at the first item with the same date, returning true only
        // if that item is this position. For dates [A, A, B], position 0 gives true, position 1
        // gives false because the match is at 0, and position 2 gives true. Each call costs up to
        // one pass over the list.
        for(int i =0; i< getCount(); i++){
            if(date.equals(this.getItem(i).getDateString())){
                if(i == position){
                    result = true;
                }
                break;
            }
        }
        return result;
    }
}
