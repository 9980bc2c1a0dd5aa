package com.velvara.velvara.util;

import android.net.Uri;

import com.velvara.velvara.R;
import com.velvara.velvara.global.VelvaraApplication;

/**
 * The screens a link inside the app can open, each with the intent action its screen is started
 * with. Links have the form "<url_scheme>://<object>/<id>": letters, stamps and users open in
 * ObjectActivity, "retrieve/<id>" opens a letter by its retrieval id, "feeds/<objectType>/<id>"
 * and "tags/<tag>" open in FeedActivity.
 */
public enum Route {
    LETTER_ACTION("letters"),
    STAMP_ACTION("stamps"),
    USER_ACTION("users"),
    RETRIEVE_ACTION("retrieve"),
    FEED_ACTION("feeds"),
    TAG_ACTION("tags");

    /**
     * The first path part of this route's links ("letters" in "<scheme>://letters/<id>").
     */
    private final String object;
    /**
     * The intent action of this route's screen.
     */
    public final String action;

    Route(String object) {
        this.object = object;
        this.action = "com.velvara.action." + name();
    }

    /**
     * The route started with this intent action, or null for any other action.
     */
    public static Route getRoute(String action) {
        for (Route route : values()) {
            if (route.action.equals(action)) {
                return route;
            }
        }
        return null;
    }

    /**
     * "<scheme>://<object>/<id>", e.g. getUri("letters", "42") for letter 42.
     */
    public static String getUri(String object, String id) {
        return scheme() + "://" + object + "/" + Uri.encode(id);
    }

    public static String getTagUri(String tag) {
        return getUri(TAG_ACTION.object, tag);
    }

    /**
     * The link of a whole feed category whose objects are of objectType (letters, stamps, users).
     */
    public static String getFeedUri(String objectType, String id) {
        return getUri(FEED_ACTION.object + "/" + objectType, id);
    }

    private static String scheme() {
        return VelvaraApplication.getInstance().getString(R.string.url_scheme);
    }
}
