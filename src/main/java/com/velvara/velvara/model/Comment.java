/*
 * Comment data with text, a creation time string, a deletable flag and an author, plus the _id
 * inherited from MongoDocument. Lombok adds getters, toString and equals/hashCode that include the
 * superclass fields. writeToParcel and the private Parcel constructor must use the same field
 * order, or fields shift on unparceling.
 */
package com.velvara.velvara.model;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = true)
public class Comment extends MongoDocument {
    private String content;
    private String createdAt;
    private boolean deletable;
    private User author;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(createdAt);
        // The boolean is stored as a byte, 1 or 0, and read back as non-zero meaning true.
        dest.writeByte(deletable ? (byte)1 : (byte) 0);
        dest.writeParcelable(author, flags);
        dest.writeString(_id);
    }

    /**
     * Android looks up this CREATOR field to rebuild a Comment from a Parcel.
     */
    public static Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    private Comment(Parcel in) {
        content = in.readString();
        createdAt = in.readString();
        deletable = in.readByte() != 0;
        // Uses User's class loader so the nested author parcel can be rebuilt.
        author = in.readParcelable(User.class.getClassLoader());
        // The _id is written last and read last, matching writeToParcel.
        _id =  in.readString();
    }
}
