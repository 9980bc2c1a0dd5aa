/*
 * Keeps the signed-in user in static fields backed by the Realm store from the application, and
 * stores the user's id and the stamp-service id as KeyValue rows. saveUser writes the user and its
 * id row in one transaction, then asks the stamp service for a matching account; on success that
 * id is stored and purchases are fetched. getUser and the id getters query Realm lazily and cache
 * the results in statics, so logout nulls those caches as well as deleting the rows. The class
 * also keeps per-screen scroll anchors and answers premium and book-purchase questions from stored
 * Purchase rows.
 */
package com.velvara.velvara.global;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.appboy.Appboy;
import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonObject;
import com.velvara.velvara.activity.LoginFacadeActivity_;
import com.velvara.velvara.event.Navigation;
import com.velvara.velvara.event.SignIn;
import com.velvara.velvara.notification.GcmRegistrationService;
import com.velvara.velvara.object.KeyValue;
import com.velvara.velvara.object.Purchase;
import com.velvara.velvara.object.SavedState;
import com.velvara.velvara.object.ShortUser;
import com.velvara.velvara.object.StampUser;
import com.velvara.velvara.object.User;
import com.velvara.velvara.util.FeedHelper;
import com.velvara.velvara.util.Logger;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserSession {

	private static final String TAG = UserSession.class.getSimpleName();
	/**
	 * Both references are resolved once, when the class is first loaded, and reused by every
	 * static method afterwards.
	 */
	private static final VelvaraApplication mContext = VelvaraApplication.getInstance();
	private static final FeedHelper helper = VelvaraApplication.getInstance().feedHelper();

	/**
	 * Managed copy of the current user; null until getUser loads it or setUser assigns it, and
	 * reset by logout.
	 */
	private static User mUser;
	private static KeyValue userIdKeyValue, stampUserIdKeyValue;

	private static final String USER_COOKIE = "_velvara_session";
	/**
	 * Key of the row holding the current user's id; getUser checks for this row before anything
	 * else.
	 */
	private static final String USER_ID = "user_id";
	private static final String STAMP_USER_ID = "stamp_user_id";

    public static Realm getPrefs() {
        return mContext.getSystemPrefs();
    }

	/**
	 * Returns null whenever no id row exists, even if mUser is still set; otherwise it loads the
	 * User whose _id equals the stored id once, then serves the cached object.
	 */
	public static User getUser() {
        if (getUserIdKeyValue() == null) {
            return null;
        }

		if (mUser == null) {
            synchronized (User.class) {
                mUser =  getPrefs().where(User.class).equalTo("_id", userIdKeyValue.getValue()).findFirst();
            }
		}

		return mUser;
	}

	/**
	 * copyToRealmOrUpdate needs an open write transaction, so callers must begin one first; mUser
	 * becomes the managed copy, not the argument passed in.
	 */
	public static void setUser(User user) {
		mUser = getPrefs().copyToRealmOrUpdate(user);
	}

	/**
	 * Only a found row is cached; while none exists, every call queries Realm again.
	 */
	public static KeyValue getUserIdKeyValue() {
		if (userIdKeyValue == null) userIdKeyValue = getPrefs().where(KeyValue.class).equalTo("key", USER_ID).findFirst();
		return userIdKeyValue;
	}

	/**
	 * True only when the id row exists and a User with that id is stored.
	 */
	public static boolean isValid() {return getUser() != null;}

	/**
	 * A null user only logs a warning and stores nothing.
	 */
	public static void saveUser(User user, String cookie) {
		if(user == null) {
			Logger.log(Log.WARN, TAG, "Empty user... User session not initialized!");
			return;
		}
        GcmRegistrationService.canReceive(true);

		KeyValue keyValue = new KeyValue();
		keyValue.setKey(USER_ID);
		keyValue.setValue(user.get_id());

        // The user and its id row are written in one transaction so they commit together.
        getPrefs().beginTransaction();

		setUser(user);

		//for fast reference we also set this keyvalue
		userIdKeyValue = getPrefs().copyToRealmOrUpdate(keyValue);

		getPrefs().commitTransaction();
		// Runs after the commit; getUser() inside it then returns the user just stored, because
		// mUser and userIdKeyValue were set above.
		retrieveStampUser();

        Crashlytics.setUserIdentifier(user.get_id());
        Crashlytics.setUserName(user.getName());
        // The email is passed to Crashlytics only when it is non-empty.
        if (!TextUtils.isEmpty(user.getEmail())) {
            Crashlytics.setUserEmail(user.getEmail());
        }
        // change Appboy user
        Appboy.getInstance(mContext).changeUser(user.get_id());
	}

	/**
	 * Local state is wiped before the server is told. The login screen opens whether the server
	 * call succeeds or fails, since the local data is already gone.
	 */
	public static void logout(Activity currentActivity) {
        GcmRegistrationService.canReceive(false);
		mContext.getCookieJar().clear();

		getPrefs().beginTransaction();
		// The getters reload the rows if the caches are empty, so the delete works either way; the
		// caches are then nulled so later calls query again and find nothing.
		if (getUser() != null) RealmObject.deleteFromRealm(getUser());
		if (getUserIdKeyValue() != null) RealmObject.deleteFromRealm(getUserIdKeyValue());
        mUser = null;
        userIdKeyValue = null;
		getPrefs().commitTransaction();

		// Also removes every remaining KeyValue (including the stamp id), ShortUser, SavedState
		// and Purchase row, and clears the feeds.
		clearData();

		VelvaraApplication.getInstance().getRestClient().logOut(new Callback<Response>() {
			@Override
			public void success(Response result, Response response) {
				// NEW_TASK is required because the activity is started from the application
				// context; CLEAR_TASK drops the existing back stack.
				LoginFacadeActivity_.intent(mContext)
						.flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
						.start();
			}

			@Override
			public void failure(RetrofitError error) {
				Logger.log(Log.INFO, TAG, "Session logout failed.");
				LoginFacadeActivity_.intent(mContext)
						.flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
						.start();
			}
		});
	}

	/**
	 * Called only from logout; the feeds are cleared before, and outside of, the Realm
	 * transaction.
	 */
	private static void clearData() {
		helper.clearAllFeeds();
		getPrefs().beginTransaction();
		getPrefs().where(KeyValue.class).findAll().deleteAllFromRealm();
		getPrefs().where(User.class).findAll().deleteAllFromRealm();
		getPrefs().where(ShortUser.class).findAll().deleteAllFromRealm();
		getPrefs().where(SavedState.class).findAll().deleteAllFromRealm();
		getPrefs().where(Purchase.class).findAll().deleteAllFromRealm();
		getPrefs().commitTransaction();
	}

	/**
	 * Compares the stored id string with the other user's _id without loading the User; false when
	 * either side is missing.
	 */
	public static boolean isSame(User otherUser) {
		return otherUser != null && getUserIdKeyValue() != null && getUserIdKeyValue().getValue().equals(otherUser.get_id());
	}

	public static boolean isSame(ShortUser otherUser) { return (otherUser != null && getUserIdKeyValue() != null && getUserIdKeyValue().getValue().equals(otherUser.get_id())); }

	/**
	 * The row id is the view's enum name, so each view keeps one row and a later save overwrites
	 * it, e.g. saveState(v, 12, -40) stores _id v.name() with anchorPosition 12 and anchorOffset
	 * -40; the unmanaged object is returned.
	 */
	public static SavedState saveState(Navigation.View fragmentId, int anchorPosition, int anchorOffset) {
		SavedState state = new SavedState();
		getPrefs().beginTransaction();
		state.set_id(fragmentId.name());
		state.setAnchorPosition(anchorPosition);
		state.setAnchorOffset(anchorOffset);
		getPrefs().copyToRealmOrUpdate(state);
		getPrefs().commitTransaction();
		return state;
	}

	/**
	 * Null if the view was never saved or after logout.
	 */
	public static SavedState getState(Navigation.View fragmentId) {
		return getPrefs().where(SavedState.class).equalTo("_id", fragmentId.name()).findFirst();
	}

	/**
	 * The profile result is handled by UserCallback tagged SESSION_RELOAD, and ADM registration is
	 * then checked.
	 */
	public static void reloadUser() {
		VelvaraApplication.getInstance().getRestClient().myProfileR(new CallbackFactory.UserCallback(SignIn.Event.SESSION_RELOAD));
        VelvaraApplication.getInstance().getAdmHelper().registerIfNecessary();
	}

	/**
	 * Sends {"velvara_user": {velvara_id, name, po_box_number, avatar_uri}}; it needs a stored
	 * user, since getUser() is dereferenced directly. On failure no stamp id row is written.
	 */
	private static void retrieveStampUser() {
		User user = getUser();
		JsonObject object = new JsonObject();
		JsonObject userDetail = new JsonObject();
		userDetail.addProperty("velvara_id", user.get_id());
		userDetail.addProperty("name", user.getName());
		userDetail.addProperty("po_box_number", user.getPoBoxNumber());
		userDetail.addProperty("avatar_uri", user.getAvatarUri());
		object.add("velvara_user", userDetail);

		VelvaraApplication.getInstance().getStampRestClient().velvaraUser(object, new Callback<StampUser>() {
			@Override
			public void success(StampUser stampUser, Response response) {
				KeyValue keyValue = new KeyValue();
				keyValue.setKey(STAMP_USER_ID);
				keyValue.setValue(stampUser.get_id());
				getPrefs().beginTransaction();
				stampUserIdKeyValue = getPrefs().copyToRealmOrUpdate(keyValue);
				getPrefs().commitTransaction();
				// Purchases are requested only after the stamp id has been committed.
				Purchase.getPurchases();
			}

			@Override
			public void failure(RetrofitError error) {

			}
		});

	}

	@NonNull
	public static KeyValue getStampUserIdKeyValue() {
		if (stampUserIdKeyValue == null)
			stampUserIdKeyValue = getPrefs().where(KeyValue.class).equalTo("key", STAMP_USER_ID).findFirst();
		return stampUserIdKeyValue;
	}

	/**
	 * True when any stored Purchase has type "UserPremium"; false after logout, because clearData
	 * deletes all Purchase rows.
	 */
	public static boolean isPremium() {
		Purchase purchases = getPrefs().where(Purchase.class).equalTo("purchaseableType", "UserPremium").findFirst();
		return purchases != null;
	}

	public static boolean isVerified()
	{
		// Callers need a signed-in user, as getUser() is dereferenced without a check.
		return getUser().isVerified();
	}

	/**
	 * Returns every stored Purchase of type "Book"; empty when there are none.
	 */
	public static List<Purchase> getBookPurchases() {
		return  getPrefs().where(Purchase.class).equalTo("purchaseableType", "Book").findAll();
	}
}
