/*
 * Realm-stored notification group that Parceler copies field by field, holding a type, a count and
 * a list of Notification records. showSystemNotification posts them as an Android notification: a
 * one-item list goes through buildSingleNotification, a longer list through buildNotifications.
 * Both builders set a tap action from getPendingIntent, and the result is posted under the fixed
 * id UNREAD_NOTIFICATION_ID. cancelUnreadNotification later removes it under that same id.
 */
package com.velvara.velvara.object;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.velvara.velvara.R;
import com.velvara.velvara.activity.ExploreActivity_;
import com.velvara.velvara.util.VelvaraTagHandler;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;
import io.realm.com_velvara_velvara_object_NotificationCenterRealmProxy;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

/**
 * Notifications object
 */
@RealmClass
@Parcel(analyze = NotificationCenter.class, implementations = com_velvara_velvara_object_NotificationCenterRealmProxy.class, value = Parcel.Serialization.FIELD)
@lombok.Getter()@lombok.Setter()@lombok.ToString()@lombok.Data()
public class NotificationCenter implements RealmModel {

    /**
     * Every post from this class uses this id, so a new post replaces the one shown before and
     * cancelUnreadNotification removes it.
     */
    public static final int UNREAD_NOTIFICATION_ID = 1;

    public String type;
    public int count;
    /**
     * Parceled through ParcelConverter.Notification instead of default handling of a RealmList
     * field.
     */
    @ParcelPropertyConverter(value = ParcelConverter.Notification.class) public RealmList<Notification> notifications;

    private static void showNotification(NotificationCompat.Builder builder, Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(UNREAD_NOTIFICATION_ID, builder.build());
    }

    /**
     * The title is the subject and the text is the content rendered from HTML. Tapping opens this
     * notification's own appUrl and dismisses it. Only newly received notifications get ticker
     * text.
     */
    public NotificationCompat.Builder buildSingleNotification(Notification notification, boolean newlyReceived, Context context) {
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_notification_small)
                        .setContentTitle(notification.getSubject())
                        .setContentText(notification.getContentHtml(new VelvaraTagHandler(context, false),
                                notification.getContent()))
                        .setAutoCancel(true)
                        .setSound(soundUri)
                        .setContentIntent(getPendingIntent(notification.getAppUrl(), context));

        if (newlyReceived)
            mBuilder.setTicker(notification.getSubject());

        return mBuilder;
    }

    /**
     * The first entry supplies the title, so the list must not be empty; totalCount may exceed the
     * list size. Example: totalCount 7 with five notifications gives content info "7",
     * n_more_notifications with 6, an n_notifications title with 7, an n_more summary with 2, and
     * five inbox lines.
     */
    public NotificationCompat.Builder buildNotifications(List<Notification> notifications, int totalCount, boolean newlyReceived, Context context) {
        VelvaraTagHandler velvaraTagHandler = new VelvaraTagHandler(context, false);
        // Tapping the stack opens a URL built from the url_scheme and activities strings, not any
        // one notification's appUrl.
        String appUrl = String.format("%s://%s", context.getString(R.string.url_scheme), context.getString(R.string.activities));
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification notification = notifications.get(0);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_notification_small)
                        .setContentInfo(String.valueOf(totalCount))
                        .setContentTitle(notification.getSubject())
                        .setContentText(context.getString(R.string.n_more_notifications, totalCount - 1))
                        .setContentIntent(getPendingIntent(appUrl, context))
                        .setAutoCancel(true)
                        .setSound(soundUri);

        NotificationCompat.InboxStyle stackedStyle = new NotificationCompat.InboxStyle(mBuilder)
                .setBigContentTitle(context.getString(R.string.n_notifications, totalCount));

        // The summary appears only when some counted notifications are not in the list.
        if (totalCount > notifications.size()) {
            stackedStyle.setSummaryText(context.getString(R.string.n_more, totalCount - notifications.size()));
        }

        for (Notification aNotification : notifications) {
            stackedStyle.addLine(aNotification.getContentHtml(velvaraTagHandler, aNotification.getContent()));
        }

        mBuilder.setStyle(stackedStyle);

        if (newlyReceived)
            mBuilder.setTicker(notification.getSubject());

        return mBuilder;
    }

    /**
     * Builds a two-activity stack: ExploreActivity_ at the bottom, with FLAG_ACTIVITY_CLEAR_TASK,
     * and then a VIEW intent for appUrl marked with the com.velvara.INTERNAL_VIEW extra. Leaving
     * the target activity therefore returns to ExploreActivity_. FLAG_ONE_SHOT lets the intent be
     * sent only once.
     */
    public PendingIntent getPendingIntent(String appUrl, Context context) {
        Intent internalIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
        internalIntent.putExtra("com.velvara.INTERNAL_VIEW", true);
        return PendingIntent.getActivities(context, 0, new Intent[] {
                ExploreActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_CLEAR_TASK).get(), internalIntent }, PendingIntent.FLAG_ONE_SHOT);
    }

    /**
     * An empty list posts nothing. A one-item list ignores totalCount, and two or more items use
     * the stacked form.
     */
    public void showSystemNotification(List<Notification> notifications, int totalCount, boolean newlyReceived, Context context) {
        if (notifications.size() > 0) {
            NotificationCompat.Builder builder;
            if (notifications.size() == 1) {
                Notification notification = notifications.get(0);
                builder = buildSingleNotification(notification, newlyReceived, context);
            } else {
                builder = buildNotifications(notifications, totalCount, newlyReceived, context);
            }

            if (builder != null) {
                showNotification(builder, context);
            }
        }
    }

    /**
     * Static, so it can clear the posted notification without a NotificationCenter instance.
     */
    public static void cancelUnreadNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(UNREAD_NOTIFICATION_ID);
    }

    /**
     * type and notifications stay null until they are set.
     */
    public NotificationCenter() {
        count = 0;
    }
}
