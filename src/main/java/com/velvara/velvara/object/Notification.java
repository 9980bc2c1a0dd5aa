/*
 * Realm-stored notification record that Parceler copies through its getters and setters, with
 * helpers that render its HTML content and turn its ISO 8601 creation time into a date label.
 */
package com.velvara.velvara.object;

import android.text.Html;

import com.velvara.velvara.util.DateFormats;
import com.velvara.velvara.util.VelvaraTagHandler;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_velvara_velvara_object_NotificationRealmProxy;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.parceler.Parcel;

/**
 * Notification object
 */
@RealmClass
@Parcel(analyze = Notification.class, implementations = com_velvara_velvara_object_NotificationRealmProxy.class, value = Parcel.Serialization.BEAN)
@lombok.Data()@lombok.ToString()@lombok.Setter()
public class Notification implements RealmModel {

    /**
     * Primary key of the Realm table, so each stored notification has a distinct value.
     */
    @PrimaryKey public String _id;
    public String activistId;
    public String activistAvatarUri;
    public String appUrl;
    public String content;
    public String createdAt;
    public String letterId;
    public String subject;
    public String activityType;
    public String letterThumbUri;
    public boolean isRead;
    /**
     * Filled from createdAt by getDateString, which overwrites it on every call.
     */
    public Date createdAtDate;

    /**
     * Wraps the argument, not the content field, in html and body tags and parses it with the
     * given tag handler and no image getter; a null argument becomes the literal text null.
     */
    public CharSequence getContentHtml(VelvaraTagHandler velvaraTagHandler,
                                       String content) {
        return Html.fromHtml(String.format("<html><body>%s</body></html>", content),
                null, velvaraTagHandler);
    }

    public String getDateString() {
        try {
            // A null or unparseable createdAt leaves createdAtDate null, and the method then
            // returns an empty string.
            createdAtDate = createdAt != null ? DateFormats.parseISO8601(createdAt) : null;
        } catch (ParseException pe) {
            createdAtDate = null;
        }

        if (createdAtDate != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(createdAtDate);
            int year = cal.get(Calendar.YEAR);
            cal.setTime(new Date());
            // Only the calendar year is compared with the current one: a date in this year uses
            // NOTIFICATION_SECTION, and any other year uses NOTIFICATION_SECTION_WITH_YEAR.
            if (year == cal.get(Calendar.YEAR))
                return DateFormats.NOTIFICATION_SECTION.format(createdAtDate);
            else
                return DateFormats.NOTIFICATION_SECTION_WITH_YEAR.format(createdAtDate);
        }
        return "";
    }

}
