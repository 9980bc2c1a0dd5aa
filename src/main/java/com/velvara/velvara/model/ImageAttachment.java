/*
 * Holds one image attached to a record, either a remote image described by URIs and pixel size or
 * a local file still waiting to upload, and writes it to and rebuilds it from an Android Parcel.
 * Upload state is derived from localPath and cachedId rather than stored, and writeToParcel and
 * the private Parcel constructor must keep the same field order.
 */
package com.velvara.velvara.model;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor
@Getter
@EqualsAndHashCode(callSuper = true)
@ToString
public class ImageAttachment extends MongoDocument {
  String imageUri;
  String uri;
  int width, height;
  @Setter int position;

  @Setter String localPath;
  @Setter String cachedId;
  boolean toBeDeleted;

  /**
   * Pending upload means a local path is set but no cachedId is recorded yet; an instance from the
   * no-argument constructor, with both null, counts as uploaded.
   */
  public boolean notUploadedYet() {
    return localPath != null && cachedId == null;
  }

  public boolean uploaded() {
    return !notUploadedYet();
  }

  public ImageAttachment(String localPath) {
    this.localPath = localPath;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.imageUri);
    dest.writeString(this.uri);
    dest.writeInt(this.width);
    dest.writeInt(this.height);
    dest.writeInt(this.position);
    dest.writeString(this._id);
    dest.writeByte(this.toBeDeleted ? (byte) 1 : (byte) 0);
    dest.writeString(this.localPath);
    dest.writeString(this.cachedId);
  }

  private ImageAttachment(Parcel in) {
    this.imageUri = in.readString();
    this.uri = in.readString();
    this.width = in.readInt();
    this.height = in.readInt();
    this.position = in.readInt();
    this._id = in.readString();
    this.toBeDeleted = in.readByte() != 0;
    this.localPath = in.readString();
    this.cachedId = in.readString();
  }

  public static Parcelable.Creator<ImageAttachment> CREATOR = new Parcelable.Creator<ImageAttachment>() {
    public ImageAttachment createFromParcel(Parcel source) {
      return new ImageAttachment(source);
    }

    public ImageAttachment[] newArray(int size) {
      return new ImageAttachment[size];
    }
  };
}
