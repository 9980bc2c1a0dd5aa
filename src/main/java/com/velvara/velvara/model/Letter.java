package com.velvara.velvara.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvara.velvara.util.DateFormats;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A letter as the server sends it. The look of the letter (paper, ink, font) comes from its
 * theme; the theme getters below fall back to plain black text on no paper when it is missing.
 */
@Getter
@ToString
@EqualsAndHashCode(callSuper = true)
public class Letter extends MongoDocument {
    /**
     * Text size used when the theme names no font, as on the writing desk.
     */
    private static final int DEFAULT_FONT_SIZE = 16;

    private String type;
    private String content;
    private String shortUri;
    private String recipientId;
    private String likeMessage;
    private String likerUri;
    private String likers;
    private String originalLanguage;
    private String previewImageUri;

    @Setter private int likeCount;
    @Setter private int commentsCount;
    private int readCount;
    private int readingTime;
    private int writingTime;

    private boolean allowPublic;
    @Setter private boolean likedByAdmin;
    @Setter private boolean likedByMe;

    private User author;
    private User recipient;
    private Theme theme;
    private Signature signature;
    private Stamp stamp;
    private Location fromLocation;
    private Date isoDate;

    private List<ImageAttachment> attachments;
    private ArrayList<Comment> comments;
    private List<String> tags;

    @Setter private MailingAddress letterAddress;
    private Package postalDeliveryPackage;

    public boolean isRegularLetter() {
        return "regular".equals(type);
    }

    public boolean isOpenLetter() {
        return "open".equals(type);
    }

    /**
     * A regular letter its recipient has made public.
     */
    public boolean isSharedLetter() {
        return isRegularLetter() && allowPublic;
    }

    /**
     * A null content and the literal text "null" both give an empty string.
     */
    public String getLetterContent() {
        return content == null || content.equals("null") ? "" : content;
    }

    /**
     * The date line, then the location line, then a blank gap before the content. A missing part
     * leaves its line empty, for example "May 1, 2015\nParis, France\n\n\n".
     */
    public String getDateAndLocation() {
        StringBuilder dateAndLocation = new StringBuilder();
        if (isoDate != null) {
            dateAndLocation.append(DateFormats.US_DATE.format(isoDate));
        }
        dateAndLocation.append("\n");
        if (fromLocation != null && fromLocation.getShortName() != null) {
            dateAndLocation.append(fromLocation.getShortName());
        }
        dateAndLocation.append("\n\n\n");
        return dateAndLocation.toString();
    }

    /**
     * The full paper image shown behind the letter, or null without a theme or paper.
     */
    public String getThemeUri() {
        return theme != null ? theme.getFullPaperImageURI() : null;
    }

    /**
     * The smaller paper image used in grid cells, or null without one.
     */
    public String getCellThemeUri() {
        return theme != null ? theme.getListPaperImageURI() : null;
    }

    /**
     * The theme's ink colour, black without a theme.
     */
    public int getContentColor() {
        return theme != null ? theme.getInkColor() : Color.BLACK;
    }

    /**
     * The font family; null (the default typeface) without a font.
     */
    public String getFontName() {
        return font() != null ? font().getFamily() : null;
    }

    /**
     * Where the font file is downloaded from; null without a font.
     */
    public String getFontPath() {
        return font() != null ? font().getUri() : null;
    }

    public int getFontSize() {
        return font() != null ? font().getSize() : DEFAULT_FONT_SIZE;
    }

    private Font font() {
        return theme != null ? theme.getFont() : null;
    }

    //------ Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match Letter(Parcel) field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.type);
        dest.writeString(this.content);
        dest.writeString(this.shortUri);
        dest.writeString(this.recipientId);
        dest.writeString(this.likeMessage);
        dest.writeString(this.likerUri);
        dest.writeString(this.likers);
        dest.writeString(this.originalLanguage);
        dest.writeString(this.previewImageUri);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.commentsCount);
        dest.writeInt(this.readCount);
        dest.writeInt(this.readingTime);
        dest.writeInt(this.writingTime);
        dest.writeByte(this.allowPublic ? (byte) 1 : (byte) 0);
        dest.writeByte(this.likedByAdmin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.likedByMe ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.author, flags);
        dest.writeParcelable(this.recipient, flags);
        dest.writeParcelable(this.theme, flags);
        dest.writeParcelable(this.signature, flags);
        dest.writeParcelable(this.stamp, flags);
        dest.writeParcelable(this.fromLocation, flags);
        // -1 stands for no date.
        dest.writeLong(this.isoDate != null ? this.isoDate.getTime() : -1);
        dest.writeTypedList(this.attachments);
        dest.writeTypedList(this.comments);
        dest.writeStringList(this.tags);
        dest.writeParcelable(this.letterAddress, flags);
        dest.writeParcelable(this.postalDeliveryPackage, flags);
    }

    private Letter(Parcel in) {
        this._id = in.readString();
        this.type = in.readString();
        this.content = in.readString();
        this.shortUri = in.readString();
        this.recipientId = in.readString();
        this.likeMessage = in.readString();
        this.likerUri = in.readString();
        this.likers = in.readString();
        this.originalLanguage = in.readString();
        this.previewImageUri = in.readString();
        this.likeCount = in.readInt();
        this.commentsCount = in.readInt();
        this.readCount = in.readInt();
        this.readingTime = in.readInt();
        this.writingTime = in.readInt();
        this.allowPublic = in.readByte() != 0;
        this.likedByAdmin = in.readByte() != 0;
        this.likedByMe = in.readByte() != 0;
        this.author = in.readParcelable(User.class.getClassLoader());
        this.recipient = in.readParcelable(User.class.getClassLoader());
        this.theme = in.readParcelable(Theme.class.getClassLoader());
        this.signature = in.readParcelable(Signature.class.getClassLoader());
        this.stamp = in.readParcelable(Stamp.class.getClassLoader());
        this.fromLocation = in.readParcelable(Location.class.getClassLoader());
        long date = in.readLong();
        this.isoDate = date != -1 ? new Date(date) : null;
        // Null lists come back as null.
        this.attachments = in.createTypedArrayList(ImageAttachment.CREATOR);
        this.comments = in.createTypedArrayList(Comment.CREATOR);
        this.tags = in.createStringArrayList();
        this.letterAddress = in.readParcelable(MailingAddress.class.getClassLoader());
        this.postalDeliveryPackage = in.readParcelable(Package.class.getClassLoader());
    }

    public static final Parcelable.Creator<Letter> CREATOR = new Parcelable.Creator<Letter>() {
        public Letter createFromParcel(Parcel source) {
            return new Letter(source);
        }

        public Letter[] newArray(int size) {
            return new Letter[size];
        }
    };

    /**
     * The author's signature: a large image for the letter and a small one for grid cells.
     */
    @Getter
    @EqualsAndHashCode
    @ToString
    public static class Signature implements Parcelable {
        String deskImageUri;
        String listImageUri;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.deskImageUri);
            dest.writeString(this.listImageUri);
        }

        private Signature(Parcel in) {
            this.deskImageUri = in.readString();
            this.listImageUri = in.readString();
        }

        public static final Parcelable.Creator<Signature> CREATOR = new Parcelable.Creator<Signature>() {
            public Signature createFromParcel(Parcel source) {
                return new Signature(source);
            }

            public Signature[] newArray(int size) {
                return new Signature[size];
            }
        };
    }
}
