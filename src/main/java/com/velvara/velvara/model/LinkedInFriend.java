/*
 * Holds a LinkedIn contact's id, name and headline, exposes them through getters, compares
 * instances by all three fields, and passes them through an Android Parcel.
 */
package com.velvara.velvara.model;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@Getter
@EqualsAndHashCode
@ToString
public class LinkedInFriend implements Parcelable {
  private String id;
  private String name;
  private String headline;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The private Parcel constructor reads the three strings back in this same order, so any new
    // field must be added to both methods at the same position.
    dest.writeString(this.id);
    dest.writeString(this.name);
    dest.writeString(this.headline);
  }

  private LinkedInFriend(Parcel in) {
    this.id = in.readString();
    this.name = in.readString();
    this.headline = in.readString();
  }

  public static Creator<LinkedInFriend> CREATOR = new Creator<LinkedInFriend>() {
    public LinkedInFriend createFromParcel(Parcel source) {
      return new LinkedInFriend(source);
    }

    public LinkedInFriend[] newArray(int size) {
      return new LinkedInFriend[size];
    }
  };
}
