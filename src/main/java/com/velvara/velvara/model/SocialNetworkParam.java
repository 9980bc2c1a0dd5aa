package com.velvara.velvara.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * An account on a social network (Twitter, LinkedIn) that has no user here yet, handed from the
 * sign-in page to registration.
 */
@Data
public class SocialNetworkParam implements Parcelable {
    private String provider;
    private String uid;
    private String name;
    private String username;
    private String token;
    private String secret;
    private String email;
    /**
     * The server spells the key as the registration form sends it back.
     */
    @SerializedName("linkedin_site_url")
    private String linkedInSiteUrl;

    public SocialNetworkParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match SocialNetworkParam(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.provider);
        dest.writeString(this.uid);
        dest.writeString(this.name);
        dest.writeString(this.username);
        dest.writeString(this.token);
        dest.writeString(this.secret);
        dest.writeString(this.email);
        dest.writeString(this.linkedInSiteUrl);
    }

    private SocialNetworkParam(Parcel in) {
        this.provider = in.readString();
        this.uid = in.readString();
        this.name = in.readString();
        this.username = in.readString();
        this.token = in.readString();
        this.secret = in.readString();
        this.email = in.readString();
        this.linkedInSiteUrl = in.readString();
    }

    public static final Parcelable.Creator<SocialNetworkParam> CREATOR = new Parcelable.Creator<SocialNetworkParam>() {
        public SocialNetworkParam createFromParcel(Parcel source) {
            return new SocialNetworkParam(source);
        }

        public SocialNetworkParam[] newArray(int size) {
            return new SocialNetworkParam[size];
        }
    };
}
