/*
 * Declares the accessor contract for a persisted user record, with a realmGet$ and realmSet$ pair
 * for each of forty-three fields. Besides strings, booleans and ints, some fields link to other
 * stored objects. These are a current LetterCampaign, a StripeCustomer, two NotificationStatus
 * values, and lists of fridge letters, pinned letters, penpals and purchases. Code holding a user
 * reads and writes its state through these pairs rather than through fields.
 */
package io.realm;

import com.velvara.velvara.object.Letter;
import com.velvara.velvara.object.LetterCampaign;
import com.velvara.velvara.object.NotificationStatus;
import com.velvara.velvara.object.Purchase;
import com.velvara.velvara.object.ShortUser;
import com.velvara.velvara.object.StripeCustomer;

public interface com_velvara_velvara_object_UserRealmProxyInterface {
    public String realmGet$_id();
    public String realmGet$appCoverUri();
    public String realmGet$avatarUri();
    public String realmGet$bio();
    public String realmGet$country();
    public String realmGet$countryFlagUri();
    public LetterCampaign realmGet$currentCampaign();
    public String realmGet$email();
    /**
     * emailOn and pushOn return NotificationStatus objects, not booleans, so each notification
     * channel's setting is a linked object rather than a simple flag.
     */
    public NotificationStatus realmGet$emailOn();
    public String realmGet$facebookId();
    public String realmGet$facebookLink();
    /**
     * List fields use Realm's RealmList type. fridgeLetters and pinnedLetters both hold Letter
     * elements and are told apart only by which accessor is called.
     */
    public RealmList<Letter> realmGet$fridgeLetters();
    public String realmGet$fridgeLikeStatusesUri();
    public String realmGet$fridgeUri();
    /**
     * hasFridgeLetters is its own stored boolean and is not computed from fridgeLetters here, so
     * the two stay consistent only if writers update both.
     */
    public boolean realmGet$hasFridgeLetters();
    public boolean realmGet$hideEmailNotificationSettings();
    public boolean realmGet$isAdmin();
    public boolean realmGet$isBlocked();
    /**
     * isMe and isMyPenpal are stored values, so they reflect whatever was last written rather than
     * a live comparison with the current user.
     */
    public boolean realmGet$isMe();
    public boolean realmGet$isMyPenpal();
    public boolean realmGet$isPremium();
    /**
     * Counts such as lettersViewCount, penpalsCount, twitterFollowers and viewCount are Strings,
     * while unreadNotificationsCount, minimumWritingDuration and writingTime are ints.
     */
    public String realmGet$lettersViewCount();
    public String realmGet$linkedinId();
    public String realmGet$linkedinLink();
    public String realmGet$memberSince();
    public int realmGet$minimumWritingDuration();
    public String realmGet$name();
    /**
     * Penpals are held as ShortUser elements, not full User records, so this list does not nest
     * whole users inside a user.
     */
    public RealmList<ShortUser> realmGet$penpals();
    public String realmGet$penpalsCount();
    public RealmList<Letter> realmGet$pinnedLetters();
    public String realmGet$poBoxNumber();
    public RealmList<Purchase> realmGet$purchases();
    public NotificationStatus realmGet$pushOn();
    public StripeCustomer realmGet$stripeCustomer();
    public String realmGet$twitterFollowers();
    public String realmGet$twitterId();
    public String realmGet$twitterLink();
    public String realmGet$twitterUsername();
    public int realmGet$unreadNotificationsCount();
    public String realmGet$username();
    public boolean realmGet$verified();
    public String realmGet$viewCount();
    public int realmGet$writingTime();
    /**
     * Setters mirror the getters one for one in name and type. The boolean and int setters
     * therefore can never store null, while the String, object and list setters can.
     */
    public void realmSet$_id(String value);
    public void realmSet$appCoverUri(String value);
    public void realmSet$avatarUri(String value);
    public void realmSet$bio(String value);
    public void realmSet$country(String value);
    public void realmSet$countryFlagUri(String value);
    public void realmSet$currentCampaign(LetterCampaign value);
    public void realmSet$email(String value);
    public void realmSet$emailOn(NotificationStatus value);
    public void realmSet$facebookId(String value);
    public void realmSet$facebookLink(String value);
    public void realmSet$fridgeLetters(RealmList<Letter> value);
    public void realmSet$fridgeLikeStatusesUri(String value);
    public void realmSet$fridgeUri(String value);
    public void realmSet$hasFridgeLetters(boolean value);
    public void realmSet$hideEmailNotificationSettings(boolean value);
    public void realmSet$isAdmin(boolean value);
    public void realmSet$isBlocked(boolean value);
    public void realmSet$isMe(boolean value);
    public void realmSet$isMyPenpal(boolean value);
    public void realmSet$isPremium(boolean value);
    public void realmSet$lettersViewCount(String value);
    public void realmSet$linkedinId(String value);
    public void realmSet$linkedinLink(String value);
    public void realmSet$memberSince(String value);
    public void realmSet$minimumWritingDuration(int value);
    public void realmSet$name(String value);
    public void realmSet$penpals(RealmList<ShortUser> value);
    public void realmSet$penpalsCount(String value);
    public void realmSet$pinnedLetters(RealmList<Letter> value);
    public void realmSet$poBoxNumber(String value);
    public void realmSet$purchases(RealmList<Purchase> value);
    public void realmSet$pushOn(NotificationStatus value);
    /**
     * stripeCustomer links to a single StripeCustomer object, whose own accessors for id, brand,
     * customerId and last4 are declared in a separate interface.
     */
    public void realmSet$stripeCustomer(StripeCustomer value);
    public void realmSet$twitterFollowers(String value);
    public void realmSet$twitterId(String value);
    public void realmSet$twitterLink(String value);
    public void realmSet$twitterUsername(String value);
    public void realmSet$unreadNotificationsCount(int value);
    public void realmSet$username(String value);
    public void realmSet$verified(boolean value);
    public void realmSet$viewCount(String value);
    public void realmSet$writingTime(int value);
}
