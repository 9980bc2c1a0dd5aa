/*
 * Holds a user profile: name, username, email and country text, image URIs, role and relationship
 * flags, counters kept as strings, a StripeCustomer and a current LetterCampaign. Most text
 * accessors are @Nullable. The poBoxString and getFormatted* helpers turn those raw values into
 * display text, falling back to "0" for blank counters and quoting a trimmed bio. Values are set
 * through builder(), or through an existing user's toBuilder().
 */
package com.velvara.core.object;

import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import auto.parcelgson.AutoParcelGson;

import com.velvara.core.object.base.Identifiable;
import com.velvara.core.util.DoNotStrip;

@AutoParcelGson
@DoNotStrip
public abstract class User implements Identifiable, Parcelable {

    @Nullable
    public abstract String name();

    @Nullable
    public abstract String username();

    @Nullable
    public abstract String email();

    @Nullable
    public abstract String countryFlagUri();

    @Nullable
    public abstract String country();

    @Nullable
    public abstract String poBoxNumber();

    public String poBoxString() {
        // The "PO# " prefix is always added, and %s formats a null poBoxNumber() as the text null,
        // giving "PO# null".
        return String.format("PO# %s", poBoxNumber());
    }

    @Nullable
    public abstract String avatarUri();

    @Nullable
    public abstract String appCoverUri();

    public abstract boolean isAdmin();

    public abstract boolean verified();

    public abstract boolean isPremium();

    public abstract boolean isMyPenpal();

    @Nullable
    public abstract String bio();

    public String getFormattedBio() {
        // A null bio and an empty bio both give null rather than an empty string, so callers must
        // check the result for null.
        if (bio() == null || TextUtils.isEmpty(bio())) {
            return null;
        }
        // Keeps at most the first 160 chars and wraps them in double quotes. For example, a
        // 200-char bio becomes 162 chars and a 10-char bio becomes 12.
        return String.format("\"%s\"",
                bio().length() > 160 ? bio().substring(0, 160) : bio());
    }

    @Nullable
    public abstract String viewCount();

    public String getFormattedViewCount() {
        final String viewCount = viewCount();
        // Null or empty shows as "0". Any other text is returned as is, even when it is not a
        // number.
        return TextUtils.isEmpty(viewCount) ? "0" : viewCount;
    }

    @Nullable
    public abstract String lettersViewCount();


    public String getFormattedLettersViewCount() {
        // Same "0" fallback as getFormattedViewCount, but it reads lettersViewCount() up to twice.
        return TextUtils.isEmpty(lettersViewCount()) ? "0" : lettersViewCount();
    }

    @Nullable
    public abstract String penpalsCount();

    public String getFormattedPenpalsCount() {
        return TextUtils.isEmpty(penpalsCount()) ? "0" : penpalsCount();
    }

    @Nullable
    public abstract String twitterId();

    @Nullable
    public abstract String twitterLink();

    public abstract boolean hasFridgeLetters();

    public abstract StripeCustomer stripeCustomer();

    public abstract LetterCampaign currentCampaign();

    public abstract boolean hideEmailNotificationSettings();

    public static Builder builder() {
        return new AutoParcelGson_User.Builder();
    }

    public abstract Builder toBuilder();

    @AutoParcelGson.Builder
    public interface Builder {
        Builder _id(String _id);

        Builder appCoverUri(String appCoverUri);

        Builder name(String name);

        Builder username(String username);

        Builder email(String email);

        Builder countryFlagUri(String countryFlagUri);

        Builder country(String country);

        Builder poBoxNumber(String poBoxNumber);

        Builder avatarUri(String avatarUri);

        Builder isAdmin(boolean isAdmin);

        Builder verified(boolean verified);

        Builder isPremium(boolean isPremium);

        Builder isMyPenpal(boolean isMyPenpal);

        Builder bio(String bio);

        Builder viewCount(String viewCount);

        Builder penpalsCount(String penpalsCount);

        Builder lettersViewCount(String lettersViewCount);

        Builder twitterId(String twitterId);

        Builder twitterLink(String twitterLink);

        Builder hasFridgeLetters(boolean hasFridgeLetters);

        Builder stripeCustomer(StripeCustomer stripeCustomer);

        Builder currentCampaign(LetterCampaign currentCampaign);

        /**
         * The builder property is named by this method, hideEmailNotificationSettings, whatever
         * its parameter is called.
         */
        Builder hideEmailNotificationSettings(boolean hideNotificationSettings);

        User build();
    }

}
