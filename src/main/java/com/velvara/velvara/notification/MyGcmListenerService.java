package com.velvara.velvara.notification;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.object.Notification;
import com.velvara.velvara.object.NotificationCenter;

import java.util.Collections;

import javax.inject.Inject;

/**
 * Shows the pushes sent by the server as system notifications. A push carries its JSON in the
 * extra "json_string": type "notifications" brings the newest notifications and the unread
 * count; any other type is one message with a title, a content and a url to open.
 */
public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = MyGcmListenerService.class.getSimpleName();

    @Inject Gson gson;

    @Override
    public void onCreate() {
        super.onCreate();
        VelvaraApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {
        String jsonString = data.getString("json_string");
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        try {
            JsonObject object = gson.fromJson(jsonString, JsonObject.class);
            NotificationCenter center = gson.fromJson(object, NotificationCenter.class);
            if ("notifications".equals(center.getType())) {
                if (center.getNotifications() != null) {
                    center.showSystemNotification(center.getNotifications(), center.getCount(), true, this);
                }
            } else {
                String title = getString(object, "title");
                if (TextUtils.isEmpty(title)) {
                    return;
                }
                Notification notification = new Notification();
                notification.setSubject(title);
                notification.setContent(getString(object, "content"));
                notification.setAppUrl(getString(object, "url"));
                center.showSystemNotification(Collections.singletonList(notification), 1, true, this);
            }
        } catch (JsonParseException | IllegalStateException e) {
            Log.w(TAG, "Failed to read the push: " + jsonString, e);
        }
    }

    /**
     * The string under key, or "" when it is missing or null.
     */
    private static String getString(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }
}
