/*
 * Holds a user profile that Realm persists with _id as its primary key and that Parceler can place
 * in a Parcel, including Realm proxy instances. The model also formats profile values for display
 * and maps itself to the core User and ShortUser types. Its static helpers start penpal add and
 * remove requests through the application's REST client and style premium and verified badges on
 * views. The static helpers read fields through the Lombok-generated getters.
 */
package com.velvara.velvara.object;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.velvara.velvara.R;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.util.Logger;
import com.velvara.velvara.util.Views;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_velvara_velvara_object_UserRealmProxy;

import java.util.Locale;

import lombok.Data;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

import retrofit.Callback;
import retrofit.client.Response;

/**
 * The Parcel implementations entry lets Parceler handle the Realm proxy subclass as well as plain
 * User, because objects read from Realm arrive as proxies.
 */
@RealmClass
@Data
@Parcel(value = Parcel.Serialization.FIELD, analyze = User.class, implementations = com_velvara_velvara_object_UserRealmProxy.class)
public class User implements RealmModel {

	public static final String DEBUG_TAG = Letter.class.getSimpleName();

	@PrimaryKey
	public String _id;

	public String name;
	public String username;
	public String email;
	public String bio;
	public String country;
	public String twitterId;
	public String twitterLink;
	public String facebookId;
	public String facebookLink;
	public String poBoxNumber;
	public String viewCount;
	public String lettersViewCount;
	public String penpalsCount;
	public String avatarUri;
	public String memberSince;
	public String countryFlagUri;
	public String fridgeUri;
	public String fridgeLikeStatusesUri;
	public String linkedinId;
	public String linkedinLink;
	public String appCoverUri;
	public String twitterUsername;
	public String twitterFollowers;

	public boolean hasFridgeLetters;
	public boolean isMyPenpal;

	public boolean hideEmailNotificationSettings;
	public boolean isAdmin;
	public boolean isPremium;
	public boolean verified;
	public boolean isMe;
	public boolean isBlocked;

	/**
	 * RealmList has no built-in Parcel support, so each list field names a converter that writes
	 * and reads its items.
	 */
	@ParcelPropertyConverter(ParcelConverter.Letter.class)
	public RealmList<Letter> pinnedLetters;

	@ParcelPropertyConverter(ParcelConverter.Letter.class)
	public RealmList<Letter> fridgeLetters;

	public int minimumWritingDuration;
	public int writingTime;
	public int unreadNotificationsCount;

	public NotificationStatus pushOn;
	public NotificationStatus emailOn;

	@ParcelPropertyConverter(ParcelConverter.ShortUser.class)
	public RealmList<ShortUser> penpals;

	@ParcelPropertyConverter(ParcelConverter.Purchase.class)
	public RealmList<Purchase> purchases;

	public LetterCampaign currentCampaign;
	public StripeCustomer stripeCustomer;

	/**
	 * Realm's check is true for an unmanaged object, and for a managed one only while its Realm is
	 * open and the row has not been deleted; test it before reading fields of a cached instance.
	 */
	public boolean isValid() {
		return RealmObject.isValid(this);
	}

	/**
	 * Never returns an empty box: a null or empty number gives "PO# 000000". getPoBoxNumberText
	 * below returns an empty string instead.
	 */
	public String poBoxString() {
		return String.format("PO# %s", !TextUtils.isEmpty(poBoxNumber) ? poBoxNumber : "000000");
	}

	/**
	 * Returns null for a null or empty bio, otherwise at most 160 characters wrapped in double
	 * quotes. A 200-character bio keeps its first 160 characters and yields a 162-character
	 * string.
	 */
	public String getFormattedBio() {
		return (bio != null && !TextUtils.isEmpty(bio)) ? String.format("\"%s\"", bio.length() > 160 ? bio.substring(0, 160) : bio) : null;
	}

	/**
	 * The counts are stored as strings, so null or empty gives "0" for display.
	 */
	public String getFormattedViewCount() {
		return TextUtils.isEmpty(viewCount) ? "0" : viewCount;
	}

	public String getFormattedLettersViewCount() {
		return TextUtils.isEmpty(lettersViewCount) ? "0" : lettersViewCount;
	}

	public String getFormattedPenpalsCount() {
		return TextUtils.isEmpty(penpalsCount) ? "0" : penpalsCount;
	}

	/**
	 * Falls back to the view count, and so to "0" when that is empty too.
	 */
	public String getFormattedTwitterFollowers() {
		return TextUtils.isEmpty(twitterFollowers) ? getFormattedViewCount() : twitterFollowers;
	}

	/**
	 * The id is logged before the check; only a non-empty id counts as connected. The user
	 * argument must be non-null.
	 */
	public static boolean isFacebookConnected(User user) {
		Logger.log(Log.DEBUG, "Facebook", "FacebookID: " + user.getFacebookId());
		return (user.getFacebookId() != null && !TextUtils.isEmpty(user.getFacebookId())) ? true : false;
	}

	public static boolean isTwitterConnected(User user) {
		Logger.log(Log.DEBUG, "Twitter", "TwitterID: " + user.getTwitterId());
		return (user.getTwitterId() != null && !TextUtils.isEmpty(user.getTwitterId())) ? true : false;
	}

	/**
	 * Only the listed scalar fields are passed. Lists, notification statuses, campaign, Stripe
	 * customer, Facebook and LinkedIn fields, isMe and isBlocked are not set on the core user.
	 */
	public com.velvara.core.object.User toCoreUser() {
		return com.velvara.core.object.User.builder()
				._id(_id)
				.name(name)
				.username(username)
				.email(email)
				.bio(bio)
				.country(country)
				.poBoxNumber(poBoxNumber)
				.avatarUri(avatarUri)
				.appCoverUri(appCoverUri)
				.countryFlagUri(countryFlagUri)
				.twitterId(twitterId)
				.twitterLink(twitterLink)
				.viewCount(viewCount)
                .lettersViewCount(lettersViewCount)
				.penpalsCount(penpalsCount)
                .hasFridgeLetters(hasFridgeLetters)
                .isMyPenpal(isMyPenpal)
                .hideEmailNotificationSettings(hideEmailNotificationSettings)
                .isAdmin(isAdmin)
                .isPremium(isPremium)
                .verified(verified)
				.build();
	}

	/**
	 * The result arrives asynchronously through responseCallback; this method only starts the
	 * request with the user's _id.
	 */
	public static void addPenpal(User user, Callback<Response> responseCallback) {
		VelvaraApplication.getInstance().getRestClient().addPenpal("", user.get_id(), responseCallback);
	}

	public static void removePenpal(User user, Callback<Response> responseCallback) {
		VelvaraApplication.getInstance().getRestClient().removeFromPenpals("", user.get_id(), responseCallback);
	}

	/**
	 * Same request as the static form, taking the id from this instance.
	 */
	public void addPenpal(Callback<Response> responseCallback) {
		VelvaraApplication.getInstance().getRestClient().addPenpal("", _id, responseCallback);
	}

	public void removePenpal(Callback<Response> responseCallback) {
		VelvaraApplication.getInstance().getRestClient().removeFromPenpals("", _id, responseCallback);
	}

	/**
	 * Builds a fresh ShortUser with only id, name, PO box and avatar, the subset used in penpal
	 * lists.
	 */
	public ShortUser getShortUser() {
		ShortUser shortUser = new ShortUser();
		shortUser.set_id(_id);
		shortUser.setName(name);
		shortUser.setPoBoxNumber(poBoxNumber);
		shortUser.setAvatarUri(avatarUri);
		return shortUser;
	}
    
    /**
     * The border view's hierarchy must already have rounding params; they are changed in place and
     * then set back so the hierarchy applies the new border. Premium uses a thick premium-colour
     * border and shows the badge loaded from a drawable resource; otherwise a normal-width border
     * and a gone badge, so a recycled view is reset either way.
     */
    public static void markPremium(Context context, boolean isPremium, SimpleDraweeView border, SimpleDraweeView genuineBadge) {
        if (isPremium) {
            RoundingParams rounding = border.getHierarchy().getRoundingParams();
            rounding.setBorder(ContextCompat.getColor(context, R.color.palette_color_premium), context.getResources().getDimension(R.dimen.rounding_border_width_thick));
            border.getHierarchy().setRoundingParams(rounding);
            CustomImageLoader.displayImage("res:/" + R.drawable.premium_writing_icon, genuineBadge, true);
            Views.setVisible(genuineBadge);
        } else {
            RoundingParams rounding = border.getHierarchy().getRoundingParams();
            rounding.setBorder(ContextCompat.getColor(context, R.color.palette_color_one), context.getResources().getDimension(R.dimen.rounding_border_width));
            border.getHierarchy().setRoundingParams(rounding);
            Views.setGone(genuineBadge);
        }
    }

    /**
     * Gone rather than invisible, so the badge takes no space when unverified.
     */
    public static void markVerfied(boolean isVerified, View verifiedBadge) {
        if (isVerified) {Views.setVisible(verifiedBadge);} else {Views.setGone(verifiedBadge);}
    }

	/**
	 * Gives "PO# " plus the number, or an empty string when there is no number, so labels can be
	 * hidden.
	 */
	public static String getPoBoxNumberText(User user) {
		return !TextUtils.isEmpty(user.getPoBoxNumber()) ? "PO# " + user.getPoBoxNumber() : "";
	}

	public static String getPoBoxNumberText(ShortUser shortUser) {
		return !TextUtils.isEmpty(shortUser.getPoBoxNumber()) ? "PO# " + shortUser.getPoBoxNumber() : "";
	}

	/**
	 * Writes a tab-aligned multi-line summary at debug level; Locale.US keeps the formatting
	 * stable across device locales, and a missing campaign prints as NONE.
	 */
	public void debug() {
		Logger.log(Log.DEBUG, DEBUG_TAG, String.format(Locale.US, "\t\tUser:\n" +
				"\t\tid:              \t%s\n" +
				"\t\tname:            \t%s\n" +
				"\t\tpo-box:          \t%s\n" +
				"\t\tadmin?           \t%s\n" +
				"\t\tverified?        \t%s\n" +
				"\t\tcurrentCampaign: \t%s\n",
				this._id,
				this.name,
				this.poBoxNumber,
				this.isAdmin,
				this.verified,
				this.currentCampaign != null ? this.currentCampaign.getName() : "NONE"));
    }
}
