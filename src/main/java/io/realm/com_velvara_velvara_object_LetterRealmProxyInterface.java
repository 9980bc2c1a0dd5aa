/*
 * Declares the Realm accessor pairs for a letter object, through which its proxy reads and writes
 * every persisted field. The fields mix plain strings and primitives with links to other Realm
 * objects and with RealmList collections. Primitive int and boolean fields always return a value,
 * while the object, list, String and Date accessors may return null when nothing is stored. The
 * getter and setter of each pair share one type, so a setter must be given the exact type its
 * getter returns.
 */
package io.realm;

import com.velvara.velvara.object.Actions;
import com.velvara.velvara.object.Comment;
import com.velvara.velvara.object.ImageAttachment;
import com.velvara.velvara.object.LetterRequest;
import com.velvara.velvara.object.Location;
import com.velvara.velvara.object.RealmString;
import com.velvara.velvara.object.ShortUser;
import com.velvara.velvara.object.Signature;
import com.velvara.velvara.object.Stamp;
import com.velvara.velvara.object.Theme;

import java.util.Date;

public interface com_velvara_velvara_object_LetterRealmProxyInterface {
    public String realmGet$_id();
    public void realmSet$_id(String value);
    public String realmGet$shortUri();
    public void realmSet$shortUri(String value);
    public String realmGet$uri();
    public void realmSet$uri(String value);
    public String realmGet$draftType();
    public void realmSet$draftType(String value);
    public String realmGet$retrievalLink();
    public void realmSet$retrievalLink(String value);
    public String realmGet$appRetrievalLinkPath();
    public void realmSet$appRetrievalLinkPath(String value);
    /**
     * isoDate is stored as a java.util.Date, unlike the many identifier and link fields here,
     * which are plain strings.
     */
    public Date realmGet$isoDate();
    public void realmSet$isoDate(Date value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$stampId();
    public void realmSet$stampId(String value);
    /**
     * letterRequest, author and recipient are links to other Realm objects. Setting one replaces
     * the link held on this letter.
     */
    public LetterRequest realmGet$letterRequest();
    public void realmSet$letterRequest(LetterRequest value);
    public ShortUser realmGet$author();
    public void realmSet$author(ShortUser value);
    public ShortUser realmGet$recipient();
    public void realmSet$recipient(ShortUser value);
    /**
     * recipientId is a separate String field next to the recipient link. The interface does not
     * keep the two in step.
     */
    public String realmGet$recipientId();
    public void realmSet$recipientId(String value);
    public String realmGet$likerUri();
    public void realmSet$likerUri(String value);
    public String realmGet$sendToUid();
    public void realmSet$sendToUid(String value);
    public String realmGet$toLocation();
    public void realmSet$toLocation(String value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public String realmGet$originAuthor();
    public void realmSet$originAuthor(String value);
    public String realmGet$originRecipient();
    public void realmSet$originRecipient(String value);
    /**
     * The count fields are ints. Nothing here bounds them, so any limit must be enforced by
     * whoever calls the setters.
     */
    public int realmGet$likeCount();
    public void realmSet$likeCount(int value);
    public int realmGet$pinCount();
    public void realmSet$pinCount(int value);
    public boolean realmGet$pinnedByMe();
    public void realmSet$pinnedByMe(boolean value);
    public int realmGet$readCount();
    public void realmSet$readCount(int value);
    public boolean realmGet$allowPublic();
    public void realmSet$allowPublic(boolean value);
    public boolean realmGet$isRead();
    public void realmSet$isRead(boolean value);
    public Stamp realmGet$stamp();
    public void realmSet$stamp(Stamp value);
    /**
     * tags is held as a list of RealmString objects rather than as a list of Java strings.
     */
    public RealmList<RealmString> realmGet$tags();
    public void realmSet$tags(RealmList<RealmString> value);
    /**
     * comments is a RealmList of linked Comment objects. commentsCount further down is a separate
     * int that this interface does not derive from the list's size.
     */
    public RealmList<Comment> realmGet$comments();
    public void realmSet$comments(RealmList<Comment> value);
    public Location realmGet$fromLocation();
    public void realmSet$fromLocation(Location value);
    public String realmGet$previewImageUri();
    public void realmSet$previewImageUri(String value);
    public Signature realmGet$signature();
    public void realmSet$signature(Signature value);
    public Theme realmGet$theme();
    public void realmSet$theme(Theme value);
    /**
     * attachments is a RealmList of ImageAttachment objects and can hold any number of entries.
     */
    public RealmList<ImageAttachment> realmGet$attachments();
    public void realmSet$attachments(RealmList<ImageAttachment> value);
    public String realmGet$likeMessage();
    public void realmSet$likeMessage(String value);
    /**
     * likers is a single String and not a list, unlike tags, comments and attachments.
     */
    public String realmGet$likers();
    public void realmSet$likers(String value);
    public String realmGet$pinMessage();
    public void realmSet$pinMessage(String value);
    public boolean realmGet$likedByMe();
    public void realmSet$likedByMe(boolean value);
    /**
     * actions links one Actions object, in the same way as stamp, signature, theme and
     * fromLocation above.
     */
    public Actions realmGet$actions();
    public void realmSet$actions(Actions value);
    public String realmGet$originalLanguage();
    public void realmSet$originalLanguage(String value);
    public int realmGet$commentsCount();
    public void realmSet$commentsCount(int value);
    /**
     * writingTime and readingTime are plain ints whose unit this interface does not fix.
     */
    public int realmGet$writingTime();
    public void realmSet$writingTime(int value);
    public int realmGet$readingTime();
    public void realmSet$readingTime(int value);
    public boolean realmGet$likedByAdmin();
    public void realmSet$likedByAdmin(boolean value);
}
