/*
 * A letter record kept in Realm that also draws and drives its own like and pin controls. Each
 * public getter and setter goes through a realmGet$/realmSet$ pair, so a managed Realm proxy can
 * supply database-backed reads and writes, and Parceler copies the same fields to pass a letter in
 * a Parcel. Derived values such as the date header, tag strings, formatted HTML messages and
 * signature URIs read those accessors and turn nulls or exceptions into null, false or empty text.
 * A tap on an icon's parent view disables it and sends an asynchronous REST request. The server's
 * answer is written into the letter inside a Realm transaction, and a callback then redraws the
 * views from the fields and re-enables the tap target.
 */
package com.velvara.velvara.object;

import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.velvara.velvara.R;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.util.DateFormats;
import com.velvara.velvara.util.VelvaraTagHandler;
import com.velvara.velvara.util.Logger;
import com.velvara.velvara.util.SimpleCallback;
import com.velvara.velvara.util.Views;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_velvara_velvara_object_LetterRealmProxy;
import io.realm.com_velvara_velvara_object_LetterRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * FIELD serialization makes Parceler read and write the declared fields directly rather than
 * through getters. Listing the Realm proxy class under implementations lets a proxy instance be
 * wrapped with this same Letter description. The three RealmList fields carry their own converters
 * further down.
 */
@Parcel(analyze = Letter.class, implementations = com_velvara_velvara_object_LetterRealmProxy.class, value = Parcel.Serialization.FIELD)
@RealmClass
public class Letter implements RealmModel, com_velvara_velvara_object_LetterRealmProxyInterface {

    /**
     * Log tag for the debug output, warnings and Crashlytics entries raised in this class.
     */
    public static final String DEBUG_TAG = "Letter";
    /**
     * Serves three roles: it is the primary key value of the draft built by getLocalDraft, the
     * marker isLocal searches for inside an id, and the log tag used by the two update-transaction
     * methods.
     */
    public static final String TAG = "LetterDraftId";
    public static final int DefaultColor = Color.BLACK;

    public static final int TO_USER = 0;
    public static final int TO_MULTIPLE_USERS = 1;
    public static final int TO_EMAIL = 2;
    public static final int TO_MULTIPLE_EMAILS = 3;
    public static final int TO_PHONE_NUMBER = 4;
    public static final int TO_FACEBOOK = 5;

    /**
     * Realm primary key, so no two stored letters can share an id; getLocalDraft fills it with
     * TAG.
     */
    @PrimaryKey
    public String _id;
    public String uri;
    public String shortUri;
    /**
     * Compared against the exact, case-sensitive values "regular" and "open" by the type checks;
     * any other value, or null, makes every one of those checks false.
     */
    public String type;
    public String content;
    public String toLocation;
    public String originAuthor;
    public String originRecipient;
    public String recipientId;
    public String sendToUid;
    /**
     * Holds an HTML fragment that getFormattedLikeMessage parses; updateLikeCountAndMessage
     * replaces it with the message from each like or unlike response.
     */
    public String likeMessage;
    public String originalLanguage;
    public String previewImageUri;
    public String likers;
    public String likerUri;

    /**
     * Raw string that getDraftLetterType hands to LetterType.fromString.
     */
    public String draftType;
    public String stampId;
    public String retrievalLink;
    public String appRetrievalLinkPath;
    /**
     * HTML fragment rendered by getFormattedPinMessage and replaced by updatePinCountAndMessage
     * with each pin or unpin response.
     */
    public String pinMessage;

    /**
     * likeCount and pinCount are overwritten from server responses in the update transactions and
     * shown as text beside the icons; nothing here increments them locally.
     */
    public int likeCount;
    public int commentsCount;
    public int readingTime;
    public int writingTime;
    public int readCount;
    public int pinCount;

    /**
     * likedByAdmin outranks likedByMe when the like icon is chosen. likedByMe and pinnedByMe
     * decide whether a tap sends the undo request or the do request.
     */
    public boolean likedByAdmin;
    public boolean likedByMe;
    public boolean allowPublic;
    public boolean isRead;
    public boolean pinnedByMe;

    public Theme theme;
    public ShortUser author;
    public ShortUser recipient;
    public Location fromLocation;

    public Date isoDate;
    public Signature signature;
    public Stamp stamp;
    /**
     * Each of the three RealmList fields is written to and read from a Parcel through the
     * converter class named in its annotation.
     */
    @ParcelPropertyConverter(ParcelConverter.ImageAttachment.class)
    public RealmList<ImageAttachment> attachments;
    @ParcelPropertyConverter(ParcelConverter.String.class)
    public RealmList<RealmString> tags;
    @ParcelPropertyConverter(ParcelConverter.Comment.class)
    public RealmList<Comment> comments;
    public Actions actions;
    public LetterRequest letterRequest;

    /**
     * Realm also subclasses Letter with a proxy. When the instance being built is such a proxy, it
     * receives its Realm object context here; a plain instance skips the call.
     */
    public Letter() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The getters read through realmGet$ rather than the fields, so a managed proxy, which
     * supplies its own accessor bodies, returns the database values. Every getter below follows
     * this pattern.
     */
    public String get_id() {
        return realmGet$_id();
    }

    public String getContent() {
        return realmGet$content();
    }

    public String getShortUri() {
        return realmGet$shortUri();
    }

    public String getToLocation() {
        return realmGet$toLocation();
    }

    public String getType() {
        return realmGet$type();
    }

    public String getUri() {
        return realmGet$uri();
    }

    public String getOriginAuthor() {
        return realmGet$originAuthor();
    }

    public String getOriginRecipient() {
        return realmGet$originRecipient();
    }

    public String getRecipientId() {
        return realmGet$recipientId();
    }

    public String getSendToUid() {
        return realmGet$sendToUid();
    }

    public String getDraftType() {
        return realmGet$draftType();
    }

    public String getLikeMessage() {
        return realmGet$likeMessage();
    }

    public String getLikerUri() {
        return realmGet$likerUri();
    }

    public String getLikers() {
        return realmGet$likers();
    }

    public String getOriginalLanguage() {
        return realmGet$originalLanguage();
    }

    public String getPreviewImageUri() {
        return realmGet$previewImageUri();
    }

    public String getAppRetrievalLinkPath() {
        return realmGet$appRetrievalLinkPath();
    }

    public String getPinMessage() {
        return realmGet$pinMessage();
    }

    public String getRetrievalLink() {
        return realmGet$retrievalLink();
    }

    public String getStampId() {
        return realmGet$stampId();
    }

    public int getCommentsCount() {
        return realmGet$commentsCount();
    }

    public int getLikeCount() {
        return realmGet$likeCount();
    }

    public int getPinCount() {
        return realmGet$pinCount();
    }

    public int getReadCount() {
        return realmGet$readCount();
    }

    public int getReadingTime() {
        return realmGet$readingTime();
    }

    public int getWritingTime() {
        return realmGet$writingTime();
    }

    public boolean isAllowPublic() {
        return realmGet$allowPublic();
    }

    public boolean isLikedByAdmin() {
        return realmGet$likedByAdmin();
    }

    public boolean isLikedByMe() {
        return realmGet$likedByMe();
    }

    public boolean isPinnedByMe() {
        return realmGet$pinnedByMe();
    }

    public boolean isRead() {
        return realmGet$isRead();
    }

    public Theme getTheme() {
        return realmGet$theme();
    }

    public ShortUser getAuthor() {
        return realmGet$author();
    }

    public ShortUser getRecipient() {
        return realmGet$recipient();
    }

    public Location getFromLocation() {
        return realmGet$fromLocation();
    }

    public Date getIsoDate() {
        return realmGet$isoDate();
    }

    public Signature getSignature() {
        return realmGet$signature();
    }

    public Stamp getStamp() {
        return realmGet$stamp();
    }

    public RealmList<ImageAttachment> getAttachments() {
        return realmGet$attachments();
    }

    public RealmList<RealmString> getTags() {
        return realmGet$tags();
    }

    public RealmList<Comment> getComments() {
        return realmGet$comments();
    }

    public Actions getActions() {
        return realmGet$actions();
    }

    public LetterRequest getLetterRequest() {
        return realmGet$letterRequest();
    }

    public boolean isLocal() {
        // This is a substring test, not an equality test, so any id that contains TAG counts as
        // local. _id must be non-null here, or contains throws.
        return realmGet$_id().contains(TAG);
    }

    /**
     * Builds an unmanaged letter whose primary key is always TAG, so at most one such draft can be
     * stored under that key in Realm.
     */
    public static Letter getLocalDraft() {
        Letter draft = new Letter();
        draft.set_id(Letter.TAG);
        User user = UserSession.getUser();
        // With no signed-in user the draft keeps a null author.
        if (user != null) {
            draft.setAuthor(user.getShortUser());
        }
        return draft;
    }

    /**
     * Any exception along the theme, paper and name chain, such as a null theme, is logged as a
     * warning and gives false. Otherwise the result is true only for the exact name "custom".
     */
    public boolean hasCustomPaper() {
        try {
            return realmGet$theme().getPaper().getName().equals("custom");
        } catch (Exception e) {
            Logger.log(Log.WARN, DEBUG_TAG, e.getMessage());
        }
        return false;
    }

    /**
     * Builds a multi-line summary with Locale.US, so the %d counts use ASCII digits whatever the
     * device locale. Absent author, recipient, signature, content or preview print "NONE", and
     * absent lists count as 0. Stamp and theme are read without checks, so both must be set before
     * calling.
     */
    public void debug() {
        String message = String.format(Locale.US,
                "Letter:" +
                        "\tid:           \t%s\n" +
                        "\t\tstamp:      \t%s\n" +
                        "\t\tauthor:     \t%s\n" +
                        "\t\trecipient:  \t%s\n" +
                        "\t\ttheme:      \t%s\n" +
                        "\t\tsignature:  \t%s\n" +
                        "\t\tcontent:    \t%s\n" +
                        "\t\ttags:       \t%d\n" +
                        "\t\tpreview url:\t%s\n" +
                        "\t\tattachments:\t%d\n",
                realmGet$_id(), realmGet$stamp().realmGet$name() + " -> " + realmGet$stamp().realmGet$_id(),
                realmGet$author() != null ? realmGet$author().getPoBoxNumber() : "NONE",
                realmGet$recipient() != null ? realmGet$recipient().getPoBoxNumber() : "NONE",
                realmGet$theme().getName() + " -> " + realmGet$theme().get_id(),
                realmGet$signature() != null ? realmGet$signature().getDeskImageUri() : "NONE",
                realmGet$content() != null ? realmGet$content() : "NONE",
                realmGet$tags() != null ? realmGet$tags().size() : 0,
                realmGet$previewImageUri() != null ? realmGet$previewImageUri() : "NONE",
                realmGet$attachments() != null ? realmGet$attachments().size() : 0);
        Logger.log(Log.DEBUG, DEBUG_TAG, message);

    }

    /**
     * Tags are stored as a list of strings.  The actual manipulation of the tag list is done with
     * string.  Convert between the strings and the tag list.
     */
    public ArrayList<String> getTagStrings() {
        // Starts as null, so a missing tag list and an empty one both return null rather than an
        // empty ArrayList, and callers must check for null. Order follows the RealmList: tags
        // [travel, home] give ["travel", "home"].
        ArrayList<String> tagStrings = null;
        if (realmGet$tags() != null && !realmGet$tags().isEmpty()) {
            tagStrings = new ArrayList<>();
            for (RealmString tag : realmGet$tags()) {
                tagStrings.add(tag.getValue());
            }
        }
        return tagStrings;
    }

    /**
     * A fresh RealmList replaces the previous one instead of clearing it, and null or empty input
     * stores null, so getTagStrings then returns null as well. Duplicate strings are kept as
     * separate elements. On a managed letter this must run inside a write transaction, like any
     * realmSet$ call.
     */
    public void saveTagStrings(ArrayList<String> tagString) {
        if (tagString != null && !tagString.isEmpty()) {
            realmSet$tags(new RealmList<RealmString>());
            for (String tag : tagString) {
                RealmString element = new RealmString(tag);
                realmGet$tags().add(element);
            }
        } else {
            realmSet$tags(null);
        }
    }

    /**
     * An exact, case-sensitive match on the raw type; "Regular" or null gives false.
     */
    public boolean isRegularLetter() {
        return realmGet$type() != null && realmGet$type().equals("regular");
    }

    public boolean isOpenLetter() {
        return realmGet$type() != null && realmGet$type().equals("open");
    }

    /**
     * Shared and private split regular letters on allowPublic, so exactly one of them holds for a
     * regular letter. Neither holds for an open letter or a null type: type "open" with
     * allowPublic true is not shared.
     */
    public boolean isSharedLetter() {
        return isRegularLetter() && realmGet$allowPublic();
    }


    public boolean isPrivateLetter() {
        return isRegularLetter() && !realmGet$allowPublic();
    }

    /**
     * Returns null when isoDate is unset; otherwise the date is formatted with the shared
     * DateFormats.US_DATE pattern.
     */
    public String getDate() {
        String date = null;
        if (realmGet$isoDate() != null) {
            date = DateFormats.US_DATE.format(realmGet$isoDate());
        }
        return date;
    }

    /**
     * Produces a fixed layout of a date line, a location line and two trailing line breaks, so the
     * content appended after it always starts at the same line. With date D and location short
     * name P the result is "D\nP\n\n\n". With neither, it is "\n\n\n\n".
     */
    public String getDateAndLocation() {
        String date = getDate();
        StringBuilder dateAndLocation = new StringBuilder();
        if (date != null) {
            dateAndLocation.append(date);
        }
        dateAndLocation.append("\n");
        if (realmGet$fromLocation() != null) {
            dateAndLocation.append(realmGet$fromLocation().getShortName());
        }
        dateAndLocation.append("\n");
        if (dateAndLocation.length() > 0) {
            dateAndLocation.append("\n\n");
        }
        return dateAndLocation.toString();
    }

    /**
     * The header from getDateAndLocation is followed directly by the content. Null or "null"
     * content adds nothing, so a letter without text yields just the header.
     */
    public String getDateLocationAndContent() {
        return getDateAndLocation() + getLetterContent();
    }

    /**
     * Both a null field and the four-character text "null" become the empty string, so callers can
     * append the result without checking it.
     */
    public String getLetterContent() {
        String c = realmGet$content();
        if ((c == null) || c.equals("null")) {
            c = "";
        }
        return c;
    }

    /**
     * The conversion of the stored draftType string, including null, is left entirely to
     * LetterType.fromString.
     */
    public LetterType getDraftLetterType() {
        return LetterType.fromString(realmGet$draftType());
    }

    /*
     * Like and pin icons
     */
    private static final int bigLikeIcons[] = {R.drawable.admin_like_on, R.drawable.like_on, R.drawable.like_off};
    /**
     * The big and small arrays share their indexes. For likes, 0 means liked by an admin, 1 liked
     * by me and 2 neither. For pins, 0 means pinned by me and 1 not. showLikeView and showPinView
     * pick an index and then an array by the small flag.
     */
    private static final int smallLikeIcons[] = {R.drawable.new_admin_like_icon, R.drawable.new_user_like_icon, R.drawable.new_like_icon};
    private static final int bigPinIcons[] = {R.drawable.pin_on, R.drawable.pin_off};
    private static final int smallPinIcons[] = {R.drawable.pinned_grid_cell_active, R.drawable.pinned_grid_cell_inactive};

    /**
     * Returns null in two cases: the letter has no like message, or building the handler or
     * parsing throws, which is reported to Crashlytics with the letter id. A new VelvaraTagHandler
     * with setInActive(false) is built on every call, and the message is wrapped in html and body
     * tags before parsing.
     */
    public CharSequence getFormattedLikeMessage() {
        try {
            VelvaraTagHandler tagHandler = new VelvaraTagHandler(VelvaraApplication.getInstance(), false);
            tagHandler.setInActive(false);
            if (realmGet$likeMessage() == null) {
                return null;
            } else {
                // The bold tags are renamed before parsing. Html.fromHtml hands tags it does not
                // know to the tag handler, so velvara-b is drawn by VelvaraTagHandler rather than as
                // plain bold. Only the exact lowercase "<b>" and "</b>" are rewritten.
                return Html.fromHtml(String.format("<html><body>%s</body></html>",
                        realmGet$likeMessage().replace("<b>", "<velvara-b>")
                                .replace("</b>", "</velvara-b>")), null, tagHandler);
            }
        } catch (Exception e) {
            Crashlytics.log(Log.ERROR, DEBUG_TAG,
                    String.format("Letter: %s\nLetter message: " + e.getMessage(), realmGet$_id()));
        }
        return null;
    }

    /**
     * Takes the same rendering path as getFormattedLikeMessage, applied to pinMessage, including
     * the bold-tag rename. A null message or any failure yields null, and a failure is logged with
     * the letter id.
     */
    public CharSequence getFormattedPinMessage() {
        try {
            VelvaraTagHandler tagHandler = new VelvaraTagHandler(VelvaraApplication.getInstance(), false);
            tagHandler.setInActive(false);
            if (realmGet$pinMessage() == null) {
                return null;
            } else {
                return Html.fromHtml(String.format("<html><body>%s</body></html>",
                        realmGet$pinMessage().replace("<b>", "<velvara-b>")
                                .replace("</b>", "</velvara-b>")), null, tagHandler);
            }
        } catch (Exception e) {
            Crashlytics.log(Log.ERROR, DEBUG_TAG,
                    String.format("Letter: %s\nLetter message: " + e.getMessage(), realmGet$_id()));
        }
        return null;
    }

    /**
     * Chooses the icon from pinnedByMe and size: pinned with small false picks bigPinIcons[0], and
     * not pinned with small true picks smallPinIcons[1]. The count becomes a String before
     * setText, because TextView.setText(int) would treat the number as a string resource id. A
     * null message view is skipped, so callers may leave it out.
     */
    private void showPinView(final ImageView pinIcon, final TextView pinCount, final TextView pinMessage, boolean small) {
        pinIcon.setImageResource(realmGet$pinnedByMe() ? small ? smallPinIcons[0] : bigPinIcons[0] :
                small ? smallPinIcons[1] : bigPinIcons[1]);
        pinCount.setText(realmGet$pinCount() + "");
        if (pinMessage != null) {
            pinMessage.setText(getFormattedPinMessage());
        }
    }

    /**
     * Copies the count, message and pinned flag from the response inside feedHelper's Realm
     * transaction, because a managed Realm object can only be changed within a write transaction.
     * The server values replace the local ones outright.
     */
    private void updatePinCountAndMessage(final Response response) {
        VelvaraApplication.getInstance().feedHelper().transact(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realmSet$pinCount(response.getCount());
                realmSet$pinMessage(response.getMessage());
                realmSet$pinnedByMe(response.isPinned());
                Logger.log(Log.DEBUG, TAG, String.format("Count -> %d\nMessage -> %s\nme? -> %s", realmGet$pinCount(), realmGet$pinMessage(), realmGet$pinnedByMe()));
            }
        });
    }

    /**
     * Sends the pin request keyed by this letter's id. Success and failure each call the callback
     * exactly once, which the click handler relies on to re-enable its tap target.
     */
    private void pinLetter(final SimpleCallback callback) {
        // On success the stored state is updated before the callback runs, so the callback redraws
        // from the new values. A failure is logged and the callback redraws the old ones.
        VelvaraApplication.getInstance().getRestClient().pinR("", realmGet$_id(), new Callback<Response>() {
            @Override
            public void success(Response response, retrofit.client.Response response2) {
                updatePinCountAndMessage(response);
                callback.call();
            }

            @Override
            public void failure(RetrofitError error) {
                // Only the letter id is logged; the RetrofitError is not passed on, so its cause
                // does not reach the log.
                Logger.log(Log.DEBUG, DEBUG_TAG, "Failed to pin letter -> " + realmGet$_id());
                callback.call();
            }
        });
    }

    private void unpinLetter(final SimpleCallback callback) {
        // Mirrors pinLetter: the stored state is updated first, then the callback runs; on a
        // failure it runs with the old state.
        VelvaraApplication.getInstance().getRestClient().unpinR("", realmGet$_id(), new Callback<Response>() {
            @Override
            public void success(Response response, retrofit.client.Response response2) {
                updatePinCountAndMessage(response);
                callback.call();
            }

            @Override
            public void failure(RetrofitError error) {
                Logger.log(Log.DEBUG, DEBUG_TAG, "Failed to unpin letter -> " + realmGet$_id());
                callback.call();
            }
        });
    }

    /**
     * Draws the current pin state at once, then installs the tap handler on the icon's parent,
     * which is cast to View and so must be one. Setting a listener replaces any earlier one on
     * that parent, so rebinding a recycled row to another letter sends its taps to the new letter.
     */
    public void setPinnedIconWithCallback(final ImageView pinnedIcon, final TextView pinnedCount, final TextView pinnedMessage, final boolean small) {
        showPinView(pinnedIcon, pinnedCount, pinnedMessage, small);
        final View parentView = (View) pinnedIcon.getParent();
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Views.animateTada(pinnedIcon);
                // Disabling the parent blocks further taps until the server answers, so a quick
                // double tap cannot send two requests that both read the same pinnedByMe value.
                parentView.setEnabled(false);
                // Refresh the pin view and re-enable the tap target once the server has answered
                SimpleCallback setPinVIewCallback = new SimpleCallback() {
                    @Override
                    public void call() {
                        // Reads the fields after the response has been handled, so a successful
                        // toggle shows the server's count, message and icon, and a failure redraws
                        // the unchanged values.
                        showPinView(pinnedIcon, pinnedCount, pinnedMessage, small);
                        parentView.setEnabled(true);
                    }
                };
                // if this letter has been pinned by me then it should be tapped to be unpinned.  And vice versa
                if (realmGet$pinnedByMe()) {
                    unpinLetter(setPinVIewCallback);
                } else {
                    pinLetter(setPinVIewCallback);
                }
            }
        });
    }

    /**
     * Walks from theme to font without null checks, so the theme and its font must both be set;
     * typefaceUri reads the same Font object.
     */
    public String typefaceName() {
        return getTheme().getFont().getFamily();
    }

    public String typefaceUri() {
        return getTheme().getFont().getUri();
    }

    /*
     * LIKE FEATURE USER INTERFACE
     */
    private void showLikeView(final ImageView likeIcon, final TextView likeCount, final TextView likeMessage, boolean small) {
        // An admin like wins over the user's own like: likedByAdmin true picks index 0 even when
        // likedByMe is also true. Otherwise likedByMe picks 1, and neither picks 2. For example,
        // likedByAdmin false, likedByMe true and small true give smallLikeIcons[1]. The count
        // again goes through a String to avoid setText's resource-id overload.
        likeIcon.setImageResource(realmGet$likedByAdmin() ? small ? smallLikeIcons[0] : bigLikeIcons[0] :
                realmGet$likedByMe() ? small ? smallLikeIcons[1] : bigLikeIcons[1] :
                        small ? smallLikeIcons[2] : bigLikeIcons[2]);
        likeCount.setText(realmGet$likeCount() + "");
        if (likeMessage != null) {
            likeMessage.setText(getFormattedLikeMessage());
        }
    }

    /**
     * Works like the pin update but also copies likedByAdmin, so the admin icon can appear or
     * disappear after any like or unlike round trip.
     */
    private void updateLikeCountAndMessage(final Response response) {
        VelvaraApplication.getInstance().feedHelper().transact(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realmSet$likeCount(response.getCount());
                realmSet$likeMessage(response.getMessage());
                realmSet$likedByMe(response.isLiked());
                realmSet$likedByAdmin(response.isLikedByAdmin());
                Logger.log(Log.DEBUG, TAG, String.format("Count -> %d\nMessage -> %s\nme? -> %s", realmGet$likeCount(), realmGet$likeMessage(), realmGet$likedByMe()));
            }
        });
    }

    /**
     * Success and failure each call the callback once; that call is what re-enables the like
     * target in setLikeIconWithCallback.
     */
    private void likeLetter(final SimpleCallback callback) {
        // The stored like state is updated before the callback; on a failure the callback runs
        // with the old state.
        VelvaraApplication.getInstance().getRestClient().likeR("", realmGet$_id(), new Callback<Response>() {
            @Override
            public void success(Response response, retrofit.client.Response response2) {
                updateLikeCountAndMessage(response);
                callback.call();
            }

            @Override
            public void failure(RetrofitError error) {
                Logger.log(Log.DEBUG, DEBUG_TAG, "Failed to like letter -> " + realmGet$_id());
                callback.call();
            }
        });
    }

    /**
     * The counterpart of likeLetter. The response, not a local decrement, supplies the new count,
     * message and flags.
     */
    private void unlikeLetter(final SimpleCallback callback) {
        VelvaraApplication.getInstance().getRestClient().unlikeR("", realmGet$_id(), new Callback<Response>() {
            @Override
            public void success(Response response, retrofit.client.Response response2) {
                updateLikeCountAndMessage(response);
                callback.call();
            }

            @Override
            public void failure(RetrofitError error) {
                Logger.log(Log.DEBUG, DEBUG_TAG, "Failed to unlike letter -> " + realmGet$_id());
                callback.call();
            }
        });
    }

    /**
     * displaySimple selects the small icon set, playing the same role as small in the pin version.
     * The listener goes on likedIcon's parent, and that parent is disabled while a request is in
     * flight, so the whole parent area is both the tap target and inert while waiting.
     */
    public void setLikeIconWithCallback(final ImageView likedIcon, final TextView likeCount, final TextView likeMessage, final boolean displaySimple) {
        showLikeView(likedIcon, likeCount, likeMessage, displaySimple);
        final View parentView = (View) likedIcon.getParent();
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Views.animateTada(likedIcon);
                parentView.setEnabled(false);
                // Refresh the like view and re-enable the tap target once the server has answered
                SimpleCallback callback = new SimpleCallback() {
                    @Override
                    public void call() {
                        showLikeView(likedIcon, likeCount, likeMessage, displaySimple);
                        parentView.setEnabled(true);
                    }
                };
                // The choice is made at tap time, not at bind time. After a successful like the
                // next tap sends an unlike; after a failed request the flag is unchanged and the
                // same request goes out again. An admin like plays no part in this choice.
                if (realmGet$likedByMe()) {
                    unlikeLetter(callback);
                } else {
                    likeLetter(callback);
                }
            }
        });
    }

    /**
     * Retrieves a large image uri if the signature is present.
     */
    public String getDetailSignatureUri() {
        // A missing signature makes getSignature() return null and the call throw. The exception
        // is reported to Crashlytics as a non-fatal and null is returned, so every call on an
        // unsigned letter adds a report.
        try {
            return getSignature().getDeskImageUri();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return null;
    }

    /**
     * Retrieves a small image uri if the signature is present.
     */
    public String getSmallSignatureUri() {
        // Same pattern as getDetailSignatureUri, using the list-sized image URI.
        try {
            return getSignature().getListImageUri();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return null;
    }


    /**
     * False when there is no signature; otherwise the signature's own isAuthentic result decides,
     * and no other field is consulted.
     */
    public boolean isAuthenticAndRequested() {
        return getSignature() != null && getSignature().isAuthentic();
    }

    /**
     * Setters write through realmSet$, so on a managed proxy the value goes to the database row,
     * which requires an open write transaction; on an unmanaged letter they only set the field.
     */
    public void set_id(String _id) {
        realmSet$_id(_id);
    }

    public void setUri(String uri) {
        realmSet$uri(uri);
    }

    public void setShortUri(String shortUri) {
        realmSet$shortUri(shortUri);
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public void setToLocation(String toLocation) {
        realmSet$toLocation(toLocation);
    }

    public void setOriginAuthor(String originAuthor) {
        realmSet$originAuthor(originAuthor);
    }

    public void setOriginRecipient(String originRecipient) {
        realmSet$originRecipient(originRecipient);
    }

    public void setRecipientId(String recipientId) {
        realmSet$recipientId(recipientId);
    }

    public void setSendToUid(String sendToUid) {
        realmSet$sendToUid(sendToUid);
    }

    public void setDraftType(String draftType) {
        realmSet$draftType(draftType);
    }

    public void setLikeMessage(String likeMessage) {
        realmSet$likeMessage(likeMessage);
    }

    public void setOriginalLanguage(String originalLanguage) {
        realmSet$originalLanguage(originalLanguage);
    }

    public void setLikers(String likers) {
        realmSet$likers(likers);
    }

    public void setLikerUri(String likerUri) {
        realmSet$likerUri(likerUri);
    }

    public void setPreviewImageUri(String previewImageUri) {
        realmSet$previewImageUri(previewImageUri);
    }

    public void setAppRetrievalLinkPath(String appRetrievalLinkPath) {
        realmSet$appRetrievalLinkPath(appRetrievalLinkPath);
    }

    public void setPinMessage(String pinMessage) {
        realmSet$pinMessage(pinMessage);
    }

    public void setRetrievalLink(String retrievalLink) {
        realmSet$retrievalLink(retrievalLink);
    }

    public void setLikeCount(int likeCount) {
        realmSet$likeCount(likeCount);
    }

    public void setCommentsCount(int commentsCount) {
        realmSet$commentsCount(commentsCount);
    }

    public void setReadingTime(int readingTime) {
        realmSet$readingTime(readingTime);
    }

    public void setWritingTime(int writingTime) {
        realmSet$writingTime(writingTime);
    }

    public void setReadCount(int readCount) {
        realmSet$readCount(readCount);
    }

    public void setPinCount(int pinCount) {
        realmSet$pinCount(pinCount);
    }

    public void setLikedByAdmin(boolean likedByAdmin) {
        realmSet$likedByAdmin(likedByAdmin);
    }

    public void setLikedByMe(boolean likedByMe) {
        realmSet$likedByMe(likedByMe);
    }

    public void setAllowPublic(boolean allowPublic) {
        realmSet$allowPublic(allowPublic);
    }

    public void setRead(boolean isRead) {
        realmSet$isRead(isRead);
    }

    public void setPinnedByMe(boolean pinnedByMe) {
        realmSet$pinnedByMe(pinnedByMe);
    }

    public void setTheme(Theme theme) {
        realmSet$theme(theme);
    }

    public void setAuthor(ShortUser author) {
        realmSet$author(author);
    }

    public void setRecipient(ShortUser recipient) {
        realmSet$recipient(recipient);
    }

    public void setFromLocation(Location fromLocation) {
        realmSet$fromLocation(fromLocation);
    }

    public void setIsoDate(Date isoDate) {
        realmSet$isoDate(isoDate);
    }

    public void setSignature(Signature signature) {
        realmSet$signature(signature);
    }

    public void setStamp(Stamp stamp) {
        realmSet$stamp(stamp);
    }

    public void setAttachments(RealmList<ImageAttachment> attachments) {
        realmSet$attachments(attachments);
    }

    public void setTags(RealmList<RealmString> tags) {
        realmSet$tags(tags);
    }

    public void setComments(RealmList<Comment> comments) {
        realmSet$comments(comments);
    }

    public void setActions(Actions actions) {
        realmSet$actions(actions);
    }

    public void setStampId(String stampId) {
        realmSet$stampId(stampId);
    }

    public void setLetterRequest(LetterRequest letterRequest) {
        realmSet$letterRequest(letterRequest);
    }

    /**
     * Lists every field through its getter, nesting the toString of the theme, users, location,
     * signature, stamp, lists, actions and request, and prints the content in full, so the output
     * can be very long.
     */
    @Override
    public String toString() {
        return "Letter(_id=" + this.get_id() + ", uri=" + this.getUri() + ", shortUri=" + this.getShortUri() + ", type=" + this.getType() + ", content=" + this.getContent() + ", toLocation=" + this.getToLocation() + ", originAuthor=" + this.getOriginAuthor() + ", originRecipient=" + this.getOriginRecipient() + ", recipientId=" + this.getRecipientId() + ", sendToUid=" + this.getSendToUid() + ", likeMessage=" + this.getLikeMessage() + ", originalLanguage=" + this.getOriginalLanguage() + ", previewImageUri=" + this.getPreviewImageUri() + ", likers=" + this.getLikers() + ", likerUri=" + this.getLikerUri() + ", draftType=" + this.getDraftType() + ", stampId=" + this.getStampId() + ", retrievalLink=" + this.getRetrievalLink() + ", appRetrievalLinkPath=" + this.getAppRetrievalLinkPath() + ", pinMessage=" + this.getPinMessage() + ", likeCount=" + this.getLikeCount() + ", commentsCount=" + this.getCommentsCount() + ", readingTime=" + this.getReadingTime() + ", writingTime=" + this.getWritingTime() + ", readCount=" + this.getReadCount() + ", pinCount=" + this.getPinCount() + ", likedByAdmin=" + this.isLikedByAdmin() + ", likedByMe=" + this.isLikedByMe() + ", allowPublic=" + this.isAllowPublic() + ", isRead=" + this.isRead() + ", pinnedByMe=" + this.isPinnedByMe() + ", theme=" + this.getTheme() + ", author=" + this.getAuthor() + ", recipient=" + this.getRecipient() + ", fromLocation=" + this.getFromLocation() + ", isoDate=" + this.getIsoDate() + ", signature=" + this.getSignature() + ", stamp=" + this.getStamp() + ", attachments=" + this.getAttachments() + ", tags=" + this.getTags() + ", comments=" + this.getComments() + ", actions=" + this.getActions() + ", letterRequest=" + this.getLetterRequest() + ")";
    }

    /**
     * Keeps equals symmetric with subclasses: equals asks the other object whether it accepts a
     * Letter, so a subclass that overrides this to require its own type refuses equality in both
     * directions.
     */
    protected boolean canEqual(Object other) {
        return other instanceof Letter;
    }

    /**
     * Compares every field through the getters, so two managed proxies are compared by their
     * stored values. The order is ids first, then the other strings, the int counters, the
     * booleans, and finally nested objects and lists by their own equals. The first difference
     * returns false, and null equals only null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Letter)) return false;
        Letter other = (Letter) o;
        if (!other.canEqual((Object) this)) return false;
        Object this$_id = this.get_id();
        Object other$_id = other.get_id();
        if (this$_id == null ? other$_id != null : !this$_id.equals(other$_id)) return false;
        Object this$uri = this.getUri();
        Object other$uri = other.getUri();
        if (this$uri == null ? other$uri != null : !this$uri.equals(other$uri)) return false;
        Object this$shortUri = this.getShortUri();
        Object other$shortUri = other.getShortUri();
        if (this$shortUri == null ? other$shortUri != null : !this$shortUri.equals(other$shortUri))
            return false;
        Object this$type = this.getType();
        Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        Object this$content = this.getContent();
        Object other$content = other.getContent();
        if (this$content == null ? other$content != null : !this$content.equals(other$content))
            return false;
        Object this$toLocation = this.getToLocation();
        Object other$toLocation = other.getToLocation();
        if (this$toLocation == null ? other$toLocation != null : !this$toLocation.equals(other$toLocation))
            return false;
        Object this$originAuthor = this.getOriginAuthor();
        Object other$originAuthor = other.getOriginAuthor();
        if (this$originAuthor == null ? other$originAuthor != null : !this$originAuthor.equals(other$originAuthor))
            return false;
        Object this$originRecipient = this.getOriginRecipient();
        Object other$originRecipient = other.getOriginRecipient();
        if (this$originRecipient == null ? other$originRecipient != null : !this$originRecipient.equals(other$originRecipient))
            return false;
        Object this$recipientId = this.getRecipientId();
        Object other$recipientId = other.getRecipientId();
        if (this$recipientId == null ? other$recipientId != null : !this$recipientId.equals(other$recipientId))
            return false;
        Object this$sendToUid = this.getSendToUid();
        Object other$sendToUid = other.getSendToUid();
        if (this$sendToUid == null ? other$sendToUid != null : !this$sendToUid.equals(other$sendToUid))
            return false;
        Object this$likeMessage = this.getLikeMessage();
        Object other$likeMessage = other.getLikeMessage();
        if (this$likeMessage == null ? other$likeMessage != null : !this$likeMessage.equals(other$likeMessage))
            return false;
        Object this$originalLanguage = this.getOriginalLanguage();
        Object other$originalLanguage = other.getOriginalLanguage();
        if (this$originalLanguage == null ? other$originalLanguage != null : !this$originalLanguage.equals(other$originalLanguage))
            return false;
        Object this$previewImageUri = this.getPreviewImageUri();
        Object other$previewImageUri = other.getPreviewImageUri();
        if (this$previewImageUri == null ? other$previewImageUri != null : !this$previewImageUri.equals(other$previewImageUri))
            return false;
        Object this$likers = this.getLikers();
        Object other$likers = other.getLikers();
        if (this$likers == null ? other$likers != null : !this$likers.equals(other$likers))
            return false;
        Object this$likerUri = this.getLikerUri();
        Object other$likerUri = other.getLikerUri();
        if (this$likerUri == null ? other$likerUri != null : !this$likerUri.equals(other$likerUri))
            return false;
        Object this$draftType = this.getDraftType();
        Object other$draftType = other.getDraftType();
        if (this$draftType == null ? other$draftType != null : !this$draftType.equals(other$draftType))
            return false;
        Object this$stampId = this.getStampId();
        Object other$stampId = other.getStampId();
        if (this$stampId == null ? other$stampId != null : !this$stampId.equals(other$stampId))
            return false;
        Object this$retrievalLink = this.getRetrievalLink();
        Object other$retrievalLink = other.getRetrievalLink();
        if (this$retrievalLink == null ? other$retrievalLink != null : !this$retrievalLink.equals(other$retrievalLink))
            return false;
        Object this$appRetrievalLinkPath = this.getAppRetrievalLinkPath();
        Object other$appRetrievalLinkPath = other.getAppRetrievalLinkPath();
        if (this$appRetrievalLinkPath == null ? other$appRetrievalLinkPath != null : !this$appRetrievalLinkPath.equals(other$appRetrievalLinkPath))
            return false;
        Object this$pinMessage = this.getPinMessage();
        Object other$pinMessage = other.getPinMessage();
        if (this$pinMessage == null ? other$pinMessage != null : !this$pinMessage.equals(other$pinMessage))
            return false;
        // Primitive counters and flags compare with != and need no null handling.
        if (this.getLikeCount() != other.getLikeCount()) return false;
        if (this.getCommentsCount() != other.getCommentsCount()) return false;
        if (this.getReadingTime() != other.getReadingTime()) return false;
        if (this.getWritingTime() != other.getWritingTime()) return false;
        if (this.getReadCount() != other.getReadCount()) return false;
        if (this.getPinCount() != other.getPinCount()) return false;
        if (this.isLikedByAdmin() != other.isLikedByAdmin()) return false;
        if (this.isLikedByMe() != other.isLikedByMe()) return false;
        if (this.isAllowPublic() != other.isAllowPublic()) return false;
        if (this.isRead() != other.isRead()) return false;
        if (this.isPinnedByMe() != other.isPinnedByMe()) return false;
        Object this$theme = this.getTheme();
        Object other$theme = other.getTheme();
        if (this$theme == null ? other$theme != null : !this$theme.equals(other$theme)) return false;
        Object this$author = this.getAuthor();
        Object other$author = other.getAuthor();
        if (this$author == null ? other$author != null : !this$author.equals(other$author))
            return false;
        Object this$recipient = this.getRecipient();
        Object other$recipient = other.getRecipient();
        if (this$recipient == null ? other$recipient != null : !this$recipient.equals(other$recipient))
            return false;
        Object this$fromLocation = this.getFromLocation();
        Object other$fromLocation = other.getFromLocation();
        if (this$fromLocation == null ? other$fromLocation != null : !this$fromLocation.equals(other$fromLocation))
            return false;
        Object this$isoDate = this.getIsoDate();
        Object other$isoDate = other.getIsoDate();
        if (this$isoDate == null ? other$isoDate != null : !this$isoDate.equals(other$isoDate))
            return false;
        Object this$signature = this.getSignature();
        Object other$signature = other.getSignature();
        if (this$signature == null ? other$signature != null : !this$signature.equals(other$signature))
            return false;
        Object this$stamp = this.getStamp();
        Object other$stamp = other.getStamp();
        if (this$stamp == null ? other$stamp != null : !this$stamp.equals(other$stamp)) return false;
        Object this$attachments = this.getAttachments();
        Object other$attachments = other.getAttachments();
        if (this$attachments == null ? other$attachments != null : !this$attachments.equals(other$attachments))
            return false;
        Object this$tags = this.getTags();
        Object other$tags = other.getTags();
        if (this$tags == null ? other$tags != null : !this$tags.equals(other$tags)) return false;
        Object this$comments = this.getComments();
        Object other$comments = other.getComments();
        if (this$comments == null ? other$comments != null : !this$comments.equals(other$comments))
            return false;
        Object this$actions = this.getActions();
        Object other$actions = other.getActions();
        if (this$actions == null ? other$actions != null : !this$actions.equals(other$actions))
            return false;
        Object this$letterRequest = this.getLetterRequest();
        Object other$letterRequest = other.getLetterRequest();
        if (this$letterRequest == null ? other$letterRequest != null : !this$letterRequest.equals(other$letterRequest))
            return false;
        return true;
    }

    /**
     * Mixes exactly the fields equals compares, in the same order, so equal letters hash alike.
     * Each step multiplies by 59 and adds the field's hash, with 43 for null, 79 for true and 97
     * for false, and int overflow wraps silently. A null _id gives 1*59+43 = 102, and a null uri
     * then gives 102*59+43 = 6061. Because counters and flags are included, a like or pin update
     * changes the hash of a letter already used as a set element or map key.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $_id = this.get_id();
        result = result * PRIME + ($_id == null ? 43 : $_id.hashCode());
        Object $uri = this.getUri();
        result = result * PRIME + ($uri == null ? 43 : $uri.hashCode());
        Object $shortUri = this.getShortUri();
        result = result * PRIME + ($shortUri == null ? 43 : $shortUri.hashCode());
        Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        Object $content = this.getContent();
        result = result * PRIME + ($content == null ? 43 : $content.hashCode());
        Object $toLocation = this.getToLocation();
        result = result * PRIME + ($toLocation == null ? 43 : $toLocation.hashCode());
        Object $originAuthor = this.getOriginAuthor();
        result = result * PRIME + ($originAuthor == null ? 43 : $originAuthor.hashCode());
        Object $originRecipient = this.getOriginRecipient();
        result = result * PRIME + ($originRecipient == null ? 43 : $originRecipient.hashCode());
        Object $recipientId = this.getRecipientId();
        result = result * PRIME + ($recipientId == null ? 43 : $recipientId.hashCode());
        Object $sendToUid = this.getSendToUid();
        result = result * PRIME + ($sendToUid == null ? 43 : $sendToUid.hashCode());
        Object $likeMessage = this.getLikeMessage();
        result = result * PRIME + ($likeMessage == null ? 43 : $likeMessage.hashCode());
        Object $originalLanguage = this.getOriginalLanguage();
        result = result * PRIME + ($originalLanguage == null ? 43 : $originalLanguage.hashCode());
        Object $previewImageUri = this.getPreviewImageUri();
        result = result * PRIME + ($previewImageUri == null ? 43 : $previewImageUri.hashCode());
        Object $likers = this.getLikers();
        result = result * PRIME + ($likers == null ? 43 : $likers.hashCode());
        Object $likerUri = this.getLikerUri();
        result = result * PRIME + ($likerUri == null ? 43 : $likerUri.hashCode());
        Object $draftType = this.getDraftType();
        result = result * PRIME + ($draftType == null ? 43 : $draftType.hashCode());
        Object $stampId = this.getStampId();
        result = result * PRIME + ($stampId == null ? 43 : $stampId.hashCode());
        Object $retrievalLink = this.getRetrievalLink();
        result = result * PRIME + ($retrievalLink == null ? 43 : $retrievalLink.hashCode());
        Object $appRetrievalLinkPath = this.getAppRetrievalLinkPath();
        result = result * PRIME + ($appRetrievalLinkPath == null ? 43 : $appRetrievalLinkPath.hashCode());
        Object $pinMessage = this.getPinMessage();
        result = result * PRIME + ($pinMessage == null ? 43 : $pinMessage.hashCode());
        // Counters add their raw value, so likeCount 3 contributes 3 at this step.
        result = result * PRIME + this.getLikeCount();
        result = result * PRIME + this.getCommentsCount();
        result = result * PRIME + this.getReadingTime();
        result = result * PRIME + this.getWritingTime();
        result = result * PRIME + this.getReadCount();
        result = result * PRIME + this.getPinCount();
        result = result * PRIME + (this.isLikedByAdmin() ? 79 : 97);
        result = result * PRIME + (this.isLikedByMe() ? 79 : 97);
        result = result * PRIME + (this.isAllowPublic() ? 79 : 97);
        result = result * PRIME + (this.isRead() ? 79 : 97);
        result = result * PRIME + (this.isPinnedByMe() ? 79 : 97);
        Object $theme = this.getTheme();
        result = result * PRIME + ($theme == null ? 43 : $theme.hashCode());
        Object $author = this.getAuthor();
        result = result * PRIME + ($author == null ? 43 : $author.hashCode());
        Object $recipient = this.getRecipient();
        result = result * PRIME + ($recipient == null ? 43 : $recipient.hashCode());
        Object $fromLocation = this.getFromLocation();
        result = result * PRIME + ($fromLocation == null ? 43 : $fromLocation.hashCode());
        Object $isoDate = this.getIsoDate();
        result = result * PRIME + ($isoDate == null ? 43 : $isoDate.hashCode());
        Object $signature = this.getSignature();
        result = result * PRIME + ($signature == null ? 43 : $signature.hashCode());
        Object $stamp = this.getStamp();
        result = result * PRIME + ($stamp == null ? 43 : $stamp.hashCode());
        Object $attachments = this.getAttachments();
        result = result * PRIME + ($attachments == null ? 43 : $attachments.hashCode());
        Object $tags = this.getTags();
        result = result * PRIME + ($tags == null ? 43 : $tags.hashCode());
        Object $comments = this.getComments();
        result = result * PRIME + ($comments == null ? 43 : $comments.hashCode());
        Object $actions = this.getActions();
        result = result * PRIME + ($actions == null ? 43 : $actions.hashCode());
        Object $letterRequest = this.getLetterRequest();
        result = result * PRIME + ($letterRequest == null ? 43 : $letterRequest.hashCode());
        return result;
    }

    /**
     * Plain field reads used while the letter is unmanaged; a managed Realm proxy provides its own
     * versions of these accessors, which is why the public getters call them instead of reading
     * the fields.
     */
    @Override
    public String realmGet$_id() {
        return _id;
    }

    @Override
    public Actions realmGet$actions() {
        return actions;
    }

    @Override
    public boolean realmGet$allowPublic() {
        return allowPublic;
    }

    @Override
    public String realmGet$appRetrievalLinkPath() {
        return appRetrievalLinkPath;
    }

    @Override
    public RealmList<ImageAttachment> realmGet$attachments() {
        return attachments;
    }

    @Override
    public ShortUser realmGet$author() {
        return author;
    }

    @Override
    public RealmList<Comment> realmGet$comments() {
        return comments;
    }

    @Override
    public int realmGet$commentsCount() {
        return commentsCount;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public String realmGet$draftType() {
        return draftType;
    }

    @Override
    public Location realmGet$fromLocation() {
        return fromLocation;
    }

    @Override
    public boolean realmGet$isRead() {
        return isRead;
    }

    @Override
    public Date realmGet$isoDate() {
        return isoDate;
    }

    @Override
    public LetterRequest realmGet$letterRequest() {
        return letterRequest;
    }

    @Override
    public int realmGet$likeCount() {
        return likeCount;
    }

    @Override
    public String realmGet$likeMessage() {
        return likeMessage;
    }

    @Override
    public boolean realmGet$likedByAdmin() {
        return likedByAdmin;
    }

    @Override
    public boolean realmGet$likedByMe() {
        return likedByMe;
    }

    @Override
    public String realmGet$likerUri() {
        return likerUri;
    }

    @Override
    public String realmGet$likers() {
        return likers;
    }

    @Override
    public String realmGet$originAuthor() {
        return originAuthor;
    }

    @Override
    public String realmGet$originRecipient() {
        return originRecipient;
    }

    @Override
    public String realmGet$originalLanguage() {
        return originalLanguage;
    }

    @Override
    public int realmGet$pinCount() {
        return pinCount;
    }

    @Override
    public String realmGet$pinMessage() {
        return pinMessage;
    }

    @Override
    public boolean realmGet$pinnedByMe() {
        return pinnedByMe;
    }

    @Override
    public String realmGet$previewImageUri() {
        return previewImageUri;
    }

    @Override
    public int realmGet$readCount() {
        return readCount;
    }

    @Override
    public int realmGet$readingTime() {
        return readingTime;
    }

    @Override
    public ShortUser realmGet$recipient() {
        return recipient;
    }

    @Override
    public String realmGet$recipientId() {
        return recipientId;
    }

    @Override
    public String realmGet$retrievalLink() {
        return retrievalLink;
    }

    @Override
    public String realmGet$sendToUid() {
        return sendToUid;
    }

    @Override
    public String realmGet$shortUri() {
        return shortUri;
    }

    @Override
    public Signature realmGet$signature() {
        return signature;
    }

    @Override
    public Stamp realmGet$stamp() {
        return stamp;
    }

    @Override
    public String realmGet$stampId() {
        return stampId;
    }

    @Override
    public RealmList<RealmString> realmGet$tags() {
        return tags;
    }

    @Override
    public Theme realmGet$theme() {
        return theme;
    }

    @Override
    public String realmGet$toLocation() {
        return toLocation;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$uri() {
        return uri;
    }

    @Override
    public int realmGet$writingTime() {
        return writingTime;
    }

    /**
     * Plain field writes for an unmanaged letter; on a managed proxy these become writes to the
     * stored row and must run inside a write transaction.
     */
    @Override
    public void realmSet$_id(String _id) {
        this._id = _id;
    }

    @Override
    public void realmSet$actions(Actions actions) {
        this.actions = actions;
    }

    @Override
    public void realmSet$allowPublic(boolean allowPublic) {
        this.allowPublic = allowPublic;
    }

    @Override
    public void realmSet$appRetrievalLinkPath(String appRetrievalLinkPath) {
        this.appRetrievalLinkPath = appRetrievalLinkPath;
    }

    @Override
    public void realmSet$attachments(RealmList<ImageAttachment> attachments) {
        this.attachments = attachments;
    }

    @Override
    public void realmSet$author(ShortUser author) {
        this.author = author;
    }

    @Override
    public void realmSet$comments(RealmList<Comment> comments) {
        this.comments = comments;
    }

    @Override
    public void realmSet$commentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$draftType(String draftType) {
        this.draftType = draftType;
    }

    @Override
    public void realmSet$fromLocation(Location fromLocation) {
        this.fromLocation = fromLocation;
    }

    @Override
    public void realmSet$isRead(boolean isRead) {
        this.isRead = isRead;
    }

    @Override
    public void realmSet$isoDate(Date isoDate) {
        this.isoDate = isoDate;
    }

    @Override
    public void realmSet$letterRequest(LetterRequest letterRequest) {
        this.letterRequest = letterRequest;
    }

    @Override
    public void realmSet$likeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    @Override
    public void realmSet$likeMessage(String likeMessage) {
        this.likeMessage = likeMessage;
    }

    @Override
    public void realmSet$likedByAdmin(boolean likedByAdmin) {
        this.likedByAdmin = likedByAdmin;
    }

    @Override
    public void realmSet$likedByMe(boolean likedByMe) {
        this.likedByMe = likedByMe;
    }

    @Override
    public void realmSet$likerUri(String likerUri) {
        this.likerUri = likerUri;
    }

    @Override
    public void realmSet$likers(String likers) {
        this.likers = likers;
    }

    @Override
    public void realmSet$originAuthor(String originAuthor) {
        this.originAuthor = originAuthor;
    }

    @Override
    public void realmSet$originRecipient(String originRecipient) {
        this.originRecipient = originRecipient;
    }

    @Override
    public void realmSet$originalLanguage(String originalLanguage) {
        this.originalLanguage = originalLanguage;
    }

    @Override
    public void realmSet$pinCount(int pinCount) {
        this.pinCount = pinCount;
    }

    @Override
    public void realmSet$pinMessage(String pinMessage) {
        this.pinMessage = pinMessage;
    }

    @Override
    public void realmSet$pinnedByMe(boolean pinnedByMe) {
        this.pinnedByMe = pinnedByMe;
    }

    @Override
    public void realmSet$previewImageUri(String previewImageUri) {
        this.previewImageUri = previewImageUri;
    }

    @Override
    public void realmSet$readCount(int readCount) {
        this.readCount = readCount;
    }

    @Override
    public void realmSet$readingTime(int readingTime) {
        this.readingTime = readingTime;
    }

    @Override
    public void realmSet$recipient(ShortUser recipient) {
        this.recipient = recipient;
    }

    @Override
    public void realmSet$recipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    @Override
    public void realmSet$retrievalLink(String retrievalLink) {
        this.retrievalLink = retrievalLink;
    }

    @Override
    public void realmSet$sendToUid(String sendToUid) {
        this.sendToUid = sendToUid;
    }

    @Override
    public void realmSet$shortUri(String shortUri) {
        this.shortUri = shortUri;
    }

    @Override
    public void realmSet$signature(Signature signature) {
        this.signature = signature;
    }

    @Override
    public void realmSet$stamp(Stamp stamp) {
        this.stamp = stamp;
    }

    @Override
    public void realmSet$stampId(String stampId) {
        this.stampId = stampId;
    }

    @Override
    public void realmSet$tags(RealmList<RealmString> tags) {
        this.tags = tags;
    }

    @Override
    public void realmSet$theme(Theme theme) {
        this.theme = theme;
    }

    @Override
    public void realmSet$toLocation(String toLocation) {
        this.toLocation = toLocation;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$uri(String uri) {
        this.uri = uri;
    }

    @Override
    public void realmSet$writingTime(int writingTime) {
        this.writingTime = writingTime;
    }
}
