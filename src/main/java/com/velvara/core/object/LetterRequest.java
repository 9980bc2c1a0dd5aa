/*
 * An abstract parcelable record with an identity for a request, linking a requester User to a
 * LetterCampaign. It carries its message, status, creation time, URI and app URL as strings, and
 * is built or copied through the Builder interface.
 */
package com.velvara.core.object;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import com.velvara.core.object.base.Identifiable;
import com.velvara.core.util.DoNotStrip;

/**
 * Defines a request made by a user within a letter campaign.
 */
@AutoParcelGson
@DoNotStrip
public abstract class LetterRequest implements Parcelable, Identifiable {

    public abstract String uri();

    public abstract User requester();

    public abstract LetterCampaign letterCampaign();

    public abstract String message();

    /**
     * createdAt and status are plain strings, so this type neither parses dates nor limits status
     * to a fixed set of values.
     */
    public abstract String createdAt();

    public abstract String status();

    public abstract String appUrl();

    public abstract Builder toBuilder();

    public static Builder builder() {
        return new AutoParcelGson_LetterRequest.Builder();
    }

    public interface Builder {
        Builder uri(String uri);

        Builder _id(String _id);

        Builder requester(User requester);

        Builder letterCampaign(LetterCampaign letterCampaign);

        Builder message(String message);

        Builder createdAt(String createdAt);

        Builder status(String status);

        Builder appUrl(String appUrl);

        LetterRequest build();
    }
}
