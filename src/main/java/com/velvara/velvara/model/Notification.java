/*
 * Represents one activity record, a MongoDocument with HTML content and a creation timestamp, and
 * posts Android system notifications that summarize a list of such records. showSystemNotification
 * builds either a single-entry notification or an inbox-style summary. Both kinds are posted under
 * id 1, so each post replaces the last and cancelUnreadNotification removes it. The static
 * tagHandler is rebuilt on every showSystemNotification call and passed to getContentHtml to
 * render each content body.
 */
package com.velvara.velvara.model;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.Html;

import com.velvara.velvara.broadcastreceiver.GCMBroadcastReceiver;
import com.velvara.velvara.util.DateFormats;
import com.velvara.velvara.util.VelvaraTagHandler;
import com.velvara.velvara2.R;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter @ToString @EqualsAndHashCode(callSuper = true)
public class Notification extends MongoDocument {
    private String activistId;
    private String activistAvatarUri;
    private String appUrl;
    private String content;
    private String createdAt;
    private String letterId;
    private String subject;
    private String activityType;
    private String letterThumbUri;

    @Setter private boolean isRead;
    private Date createdAtDate;

    /**
     * Shared by all instances and calls, and replaced with a handler for the latest context each
     * time showSystemNotification runs.
     */
    private static VelvaraTagHandler tagHandler;

    @SuppressWarnings("deprecation")
    public static void showSystemNotification(List<Notification> notifications,
                                              int totalCount,
                                              boolean showTicker,
                                              Context context) {
        tagHandler = new VelvaraTagHandler(context, false);

        // An empty list posts nothing and leaves any notification already shown in place.
        if (notifications.size() > 0) {
            if (notifications.size() == 1) {
                // Displays single line notification
                Notification n = notifications.get(0);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setSmallIcon(R.drawable.ic_notification_small)
                       .setAutoCancel(true)
                       .setContentTitle(n.getSubject())
                       .setContentText(n.getContentHtml(tagHandler));
                if (showTicker)
                    builder.setTicker(n.getSubject());
                // What a tap opens is set by GCMBroadcastReceiver from this entry's app URL; only
                // this single-entry form cancels itself on tap.
                GCMBroadcastReceiver.setUrlForBuilder(context, builder, n.getAppUrl());
                showNotification(context, builder);
            } else {
                // Displays a Multiline style notification
                Notification first = notifications.get(0);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setSmallIcon(R.drawable.ic_notification_small)
                       .setContentInfo(String.valueOf(totalCount))
                       .setContentTitle(first.getSubject())
                       .setContentText(context.getString(R.string.n_more_notifications, totalCount - 1));

                String uri = String.format("%s://%s", context.getString(R.string.url_scheme), context.getString(R.string.activities));
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                intent.putExtra("com.velvara.INTERNAL_VIEW", true);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
                builder.setContentIntent(pendingIntent);

                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle(builder);
                inboxStyle.setBigContentTitle(context.getString(R.string.n_notifications, totalCount));
                // Example: 3 records passed with totalCount 7 adds a summary formatted with 4,
                // while the loop below adds exactly 3 lines.
                if (totalCount > notifications.size())
                    inboxStyle.setSummaryText(context.getString(R.string.n_more, totalCount - notifications.size()));
                for (Notification n : notifications)
                    inboxStyle.addLine(n.getContentHtml(tagHandler));
                builder.setStyle(inboxStyle);
                if (showTicker)
                    builder.setTicker(first.getSubject());
                showNotification(context, builder);
            }
        }
    }

    public static void cancelUnreadNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 1 matches the id used in showNotification.
        notificationManager.cancel(1);
    }

    private static void showNotification(Context context, NotificationCompat.Builder builder) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1, builder.build());
    }

    /**
     * Parses createdAt again on every call and caches the result in createdAtDate; a parse failure
     * yields an empty string.
     */
    public String getDateString() {
        try {
            createdAtDate = DateFormats.parseISO8601(createdAt);
        } catch (ParseException e) {
            createdAtDate = null;
        }

        String dateString = "";
        if (createdAtDate != null) {
            Date currentDate = new Date();
            // Only calendar years are compared, so a date from last December shows its year even
            // on the first of January.
            if (createdAtDate.getYear() == currentDate.getYear()) {
                // Same year, use the format without the year
                dateString = DateFormats.NOTIFICATION_SECTION.format(createdAtDate);
            } else {
                // Not same year, display date with year in it
                dateString = DateFormats.NOTIFICATION_SECTION_WITH_YEAR.format(createdAtDate);
            }
        }
        return dateString;
    }

    public CharSequence getContentHtml(VelvaraTagHandler tagHandler) {
        // The content is wrapped in an html/body shell before parsing; with no image getter, image
        // tags load no pictures, and a null content renders as "null".
        return Html.fromHtml(String.format("<html><body>%s</body></html>", content), null, tagHandler);
    }
}
