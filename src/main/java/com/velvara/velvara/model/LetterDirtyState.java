/*
 * Tracks which parts of a letter have changed, one public flag per part, so callers can ask
 * whether anything needs saving and reset everything after a save. The nine flags travel through a
 * Parcel as one byte each, in declaration order.
 */
package com.velvara.velvara.model;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.NoArgsConstructor;

@NoArgsConstructor
public class LetterDirtyState implements Parcelable {
  public boolean content;
  public boolean date;
  public boolean tags;
  public boolean attachments;
  public boolean draftType;
  public boolean theme;
  public boolean geolocation;
  public boolean signature;
  public boolean stamp;

  /**
   * Clears all nine flags, after which isDirty returns false until some caller sets a flag again.
   */
  public void cleanAll() {
    this.content = false;
    this.date = false;
    this.tags = false;
    this.attachments = false;
    this.draftType = false;
    this.theme = false;
    this.geolocation = false;
    this.signature = false;
    this.stamp = false;
  }

  /**
   * True when at least one part changed; for example, a letter with only stamp set still counts as
   * dirty.
   */
  public boolean isDirty() {
    return this.content || this.date || this.tags || this.attachments || this.draftType || this.theme ||
      this.geolocation || this.signature || this.stamp;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Each boolean becomes a byte of 1 or 0; the Parcel constructor treats any non-zero byte as
    // true and must read the nine bytes in this exact order, or flags would land on the wrong
    // fields.
    dest.writeByte(this.content ? (byte) 1 : (byte) 0);
    dest.writeByte(this.date ? (byte) 1 : (byte) 0);
    dest.writeByte(this.tags ? (byte) 1 : (byte) 0);
    dest.writeByte(this.attachments ? (byte) 1 : (byte) 0);
    dest.writeByte(this.draftType ? (byte) 1 : (byte) 0);
    dest.writeByte(this.theme ? (byte) 1 : (byte) 0);
    dest.writeByte(this.geolocation ? (byte) 1 : (byte) 0);
    dest.writeByte(this.signature ? (byte) 1 : (byte) 0);
    dest.writeByte(this.stamp ? (byte) 1 : (byte) 0);
  }

  private LetterDirtyState(Parcel in) {
    this.content = in.readByte() != 0;
    this.date = in.readByte() != 0;
    this.tags = in.readByte() != 0;
    this.attachments = in.readByte() != 0;
    this.draftType = in.readByte() != 0;
    this.theme = in.readByte() != 0;
    this.geolocation = in.readByte() != 0;
    this.signature = in.readByte() != 0;
    this.stamp = in.readByte() != 0;
  }

  public static Creator<LetterDirtyState> CREATOR = new Creator<LetterDirtyState>() {
    public LetterDirtyState createFromParcel(Parcel source) {
      return new LetterDirtyState(source);
    }

    public LetterDirtyState[] newArray(int size) {
      return new LetterDirtyState[size];
    }
  };
}
