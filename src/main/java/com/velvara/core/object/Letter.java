/*
 * An abstract parcelable letter value with an identity. It carries content, links, string tags, an
 * author User, a Theme, a Stamp with its separate stampId, and sender, recipient and like details,
 * mostly as plain strings. A Builder interface creates and copies it. The only two concrete
 * methods follow the theme to its paper's image and return the URI of the ios variant's list or
 * detail image.
 */
package com.velvara.core.object;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import com.velvara.core.object.base.Identifiable;
import com.velvara.core.util.DoNotStrip;

import java.util.List;

@AutoParcelGson
@DoNotStrip
public abstract class Letter implements Identifiable, Parcelable {

    public abstract String uri();

    public abstract String content();

    public abstract String shortUri();

    public abstract String previewImageUri();

    public abstract String type();

    public abstract String recipientId();

    public abstract List<String> tags();

    public abstract User author();

    public abstract Theme theme();

    public abstract Stamp stamp();

    public abstract String stampId();

    public abstract String draftType();

    public abstract String retrievalLink();

    public abstract String appRetrievalLinkPath();

    public abstract String originalLanguage();

    public abstract String originAuthor();

    public abstract String originRecipient();

    public abstract String likerUri();

    public abstract String likeMessage();

    public abstract String pinMessage();

    /**
     * likers is a single string, not a list of users, while author is a full User object.
     */
    public abstract String likers();

    public abstract String toLocation();

    public abstract String sendToUid();

    public String getSmallPaper() {
        return theme().paper().image().ios().list().uri();
    }

    /**
     * The same path as getSmallPaper except for the last step, which takes the detail variant. A
     * missing ios or detail image fails the same way.
     */
    public String getFullPaper() {
        return theme().paper().image().ios().detail().uri();
    }

    public abstract Builder toBuilder();

    /**
     * Each call returns a new AutoParcelGson_Letter.Builder, and build() on it produces the
     * Letter.
     */
    public static Builder builder() {
        return new AutoParcelGson_Letter.Builder();
    }

    public interface Builder {
        public Builder uri(String uri);

        public Builder _id(String _id);

        public Builder content(String content);

        public Builder shortUri(String shortUri);

        public Builder previewImageUri(String previewImageUri);

        public Builder type(String type);

        public Builder recipientId(String recipientId);

        public Builder tags(List<String> tags);

        public Builder author(User author);

        public Builder theme(Theme theme);

        public Builder stamp(Stamp stamp);

        public Builder stampId(String stampId);

        public Builder draftType(String draftType);

        public Builder retrievalLink(String retrievalLink);

        public Builder appRetrievalLinkPath(String appRetrievalLinkPath);

        public Builder originalLanguage(String originalLanguage);

        public Builder originAuthor(String originAuthor);

        public Builder originRecipient(String originRecipient);

        public Builder likerUri(String likerUri);

        public Builder likeMessage(String likeMessage);

        public Builder pinMessage(String pinMessage);

        public Builder likers(String likers);

        public Builder toLocation(String toLocation);

        public Builder sendToUid(String sendToUid);

        public Letter build();
    }

}
