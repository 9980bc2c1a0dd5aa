package com.velvara.velvara.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velvara.velvara.R;
import com.velvara.velvara.activity.FeedActivity;
import com.velvara.velvara.activity.ObjectActivity;
import com.velvara.velvara.global.VelvaraApplication;

import java.util.List;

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

    /**
     * The intent of the screen that shows a link of the app: started with the route's action,
     * with the link's parts as the extras the screens read ("id"; "object" and "id" of a feed;
     * "tag"), its query parameters (e.g. "tempFeed") and is_deep_link_flag / deep_link_uri. Null
     * for a link of another scheme or of no route, or one without its parts.
     */
    public static Intent intentFor(Context context, Uri uri) {
        Route route = null;
        for (Route candidate : values()) {
            if (candidate.object.equals(uri.getHost())) {
                route = candidate;
            }
        }
        List<String> parts = uri.getPathSegments();
        if (route == null || !scheme().equals(uri.getScheme())
                || parts.size() != (route == FEED_ACTION ? 2 : 1)) {
            return null;
        }
        Intent intent;
        switch (route) {
            case LETTER_ACTION:
                intent = ObjectActivity.intentForLetter(context);
                break;
            case STAMP_ACTION:
                intent = ObjectActivity.intentForStamp(context);
                break;
            case USER_ACTION:
                intent = ObjectActivity.intentForUser(context);
                break;
            case RETRIEVE_ACTION:
                intent = ObjectActivity.intentForLetterRetrieval(context);
                break;
            case FEED_ACTION:
                intent = FeedActivity.intentForFeed(context).putExtra(FeedActivity.OBJECT, parts.get(0));
                break;
            default:
                intent = FeedActivity.intentForLetterWithTag(context);
        }
        intent.putExtra(route == TAG_ACTION ? FeedActivity.LETTER_TAG : ObjectActivity.ID_EXTRA,
                parts.get(parts.size() - 1));
        for (String name : uri.getQueryParameterNames()) {
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        return intent.putExtra("is_deep_link_flag", true).putExtra("deep_link_uri", uri.toString());
    }

    private static String scheme() {
        return VelvaraApplication.getInstance().getString(R.string.url_scheme);
    }
}
