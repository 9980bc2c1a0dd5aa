package com.velvara.velvara.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.velvara.velvara.R;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.object.Letter;
import com.velvara.velvara.object.User;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.Collection;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's use of branch.io: share links that open a letter or a profile in the app (through
 * "$deeplink_path") and the referral data of the link the app was opened with. The data of every
 * link names the sharer ("user", "avatar_uri") and carries a "share_text", which the login screen
 * shows to a new user coming from the link.
 */
public class BranchIO {

    public static final String TAG = "BranchIO";
    /**
     * The tags every link of the app carries.
     */
    public static final Collection<String> TAGS = Collections.singletonList("android");

    private static final String CHANNEL = "app";

    private final Branch branch;

    private BranchIO(Branch branch) {
        this.branch = branch;
    }

    public static BranchIO get(Context context) {
        return new BranchIO(Branch.getInstance(context));
    }

    /**
     * The data of the link the app was last opened with; empty when there was none.
     */
    public JSONObject getLatestReferringParams() {
        return branch.getLatestReferringParams();
    }

    /**
     * A share link to the user's profile, handed to the consumer on the main thread. Without a
     * branch.io link the consumer gets the profile's app link.
     */
    public static void getBranchIOLink(Activity activity, final User user, final Consumer<String> consumer) {
        final String appLink = Route.getUri("users", user.get_id());
        JSONObject data = sharerData();
        try {
            data.put("share_text", activity.getString(R.string.branch_io_invite_message, user.getName()));
            data.put("$deeplink_path", "users/" + user.get_id());
            data.put("$og_title", user.getName());
            data.put("$og_image_url", user.getAvatarUri());
        } catch (JSONException e) {
            Log.e(TAG, "Could not build the link data", e);
        }
        shortUrl(activity, "profile", data, appLink, consumer);
    }

    /**
     * A share link to the letter, handed to the consumer on the main thread. Without a branch.io
     * link the consumer gets the letter's short URI.
     */
    public static void getBranchIOLink(Activity activity, final Letter letter, final Consumer<String> consumer) {
        User sharer = UserSession.getUser();
        String sharerName = sharer != null && sharer.getName() != null ? sharer.getName() : activity.getString(R.string.someone);
        String ogTitle = letter.getAuthor() != null
                ? activity.getString(R.string.og_title, letter.getAuthor().getName())
                : activity.getString(R.string.og_title_author_less);
        JSONObject data = sharerData();
        try {
            data.put("share_text", activity.getString(R.string.branch_io_share_message, sharerName));
            data.put("$deeplink_path", "letters/" + letter.get_id());
            data.put("$desktop_url", letter.getShortUri());
            data.put("$og_title", ogTitle);
            data.put("$og_image_url", letter.getPreviewImageUri());
        } catch (JSONException e) {
            Log.e(TAG, "Could not build the link data", e);
        }
        shortUrl(activity, "letter", data, letter.getShortUri(), consumer);
    }

    /**
     * An invitation link with the given data; the listener gets the link, or null and the error.
     */
    public static void getBranchIOShortUrl(Context context, JSONObject data, Branch.BranchLinkCreateListener listener) {
        Branch.getInstance(context).getShortUrl(TAGS, CHANNEL, "invite", "invite", data, listener);
    }

    /**
     * The signed-in user as the sharer; empty when nobody is signed in.
     */
    private static JSONObject sharerData() {
        JSONObject data = new JSONObject();
        User user = UserSession.getUser();
        if (user != null) {
            try {
                data.put("user", user.getName());
                data.put("avatar_uri", user.getAvatarUri());
                data.put("author_uid", user.get_id());
            } catch (JSONException e) {
                Log.e(TAG, "Could not build the link data", e);
            }
        }
        return data;
    }

    private static void shortUrl(Context context, String stage, JSONObject data, final String fallback,
                                 final Consumer<String> consumer) {
        Branch.getInstance(context).getShortUrl(TAGS, CHANNEL, "share", stage, data,
                new Branch.BranchLinkCreateListener() {
                    @Override
                    public void onLinkCreate(String url, BranchError error) {
                        if (url == null) {
                            Log.w(TAG, "No branch.io link: " + error);
                            url = fallback;
                        }
                        consumer.accept(url);
                    }
                });
    }
}
