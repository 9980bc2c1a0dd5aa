/*
 * Handles push intents whose extras carry a JSON payload under json_string. A payload of type
 * notifications is turned into Notification objects and shown as a system notification with the
 * unread count. That count is also stored on the current user before a local CURRENT_USER_RELOADED
 * broadcast. Any other type becomes a generic notification with a title, text and optional link.
 * Empty payloads and non-object JSON are ignored, and parse failures are logged instead of
 * escaping onReceive.
 */
package com.velvara.velvara.broadcastreceiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvara.velvara.activity.MainActivity_;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.global.UserManager;
import com.velvara.velvara.model.Notification;
import com.velvara.velvara.model.User;
import com.velvara.velvara2.R;

import java.lang.reflect.Type;
import java.util.List;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    /**
     * The anonymous TypeToken subclass preserves the generic type List<Notification>, which Gson
     * needs to build typed Notification objects instead of plain maps.
     */
    protected static Type notificationListToken = new TypeToken<List<Notification>>() {
    }.getType();
    private JsonParser jsonParser;

    public GCMBroadcastReceiver() {
        jsonParser = new JsonParser();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String LOG_NAME = "GCMBroadcastReceiver";
        Log.i(LOG_NAME, "Received intent: " + intent.toString());
        String jsonString = null;
        Bundle intentBundle = intent.getExtras();

        if (intentBundle != null) {
            jsonString = intentBundle.getString("json_string");
        }
        // Returns quietly when there are no extras or the string is null or empty.
        if (Strings.isNullOrEmpty(jsonString)) {
            return;
        }
        try {
            JsonElement jsonElement = jsonParser.parse(jsonString);

            if (!jsonElement.isJsonObject()) {
                return;
            }
            JsonObject object = jsonElement.getAsJsonObject();

            // If the type field is missing, this line throws, and the outer catch logs the
            // payload.
            String type = object.getAsJsonPrimitive("type").getAsString();
            if ("notifications".equals(type)) {
                JsonElement notificationsJson = object.get("notifications");

                List<Notification> notificationList = VelvaraApplication.getGson().fromJson(notificationsJson, notificationListToken);
                int unreadNotificationCount = 0;
                try {
                    // Only a NumberFormatException is caught here. If the count is missing, the
                    // exception reaches the outer catch, and no system notification is shown.
                    unreadNotificationCount = object.getAsJsonPrimitive("count").getAsInt();
                } catch (NumberFormatException e) {
                    // a malformed count leaves it at 0
                }
                Notification.showSystemNotification(notificationList, unreadNotificationCount, true, context);

                User user = UserManager.getInstance().getCurrentUser();
                // When there is no current user, only the system notification appears and no
                // broadcast is sent.
                if (user != null) {
                    user.setUnreadNotificationsCount(unreadNotificationCount);
                    Intent userChangedBroadcast = new Intent();
                    userChangedBroadcast.setAction("com.velvara.CURRENT_USER_RELOADED");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(userChangedBroadcast);
                }
            } else {
                showUniversalNotification(context, object);
            }
        } catch (Exception e) {
            Log.w(LOG_NAME, "Failed to parse and show received notification. \njson_string: " + jsonString, e);
        }
    }

    protected void showNotification(Context context, NotificationCompat.Builder builder) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 2 is fixed, so each new generic notification replaces the earlier one instead of
        // stacking.
        notificationManager.notify(2, builder.build());
    }

    protected void showUniversalNotification(Context context, JsonObject object) {
        // A missing title throws and is logged by onReceive, while an empty title shows nothing.
        String title = object.getAsJsonPrimitive("title").getAsString();
        String url;
        if (!Strings.isNullOrEmpty(title)) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            String content = object.has("content") ? object.getAsJsonPrimitive("content").getAsString() : null;
            if (Strings.isNullOrEmpty(content))
                content = context.getString(R.string.default_notification_content);

            builder.setSmallIcon(R.drawable.ic_notification_small)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setContentInfo(object.has("messages_count") ? object.getAsJsonPrimitive("messages_count").getAsString() : null);

            // When url is absent or empty, setUrlForBuilder falls back to opening MainActivity_.
            url = object.has("url") ? object.getAsJsonPrimitive("url").getAsString() : null;
            setUrlForBuilder(context, builder, url);

            showNotification(context, builder);
        }
    }

    public static void setUrlForBuilder(Context context, NotificationCompat.Builder builder, String url) {
        PendingIntent pendingIntent = null;
        if (!Strings.isNullOrEmpty(url)) {
            // A non-empty URL opens in whichever app handles ACTION_VIEW for it.
            pendingIntent = PendingIntent.getActivity(context, 0, new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url)), 0);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity_.class), 0);
        }
        builder.setContentIntent(pendingIntent);
    }
}
