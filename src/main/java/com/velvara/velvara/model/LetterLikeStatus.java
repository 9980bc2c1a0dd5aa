/*
 * Carries whether the current user liked a letter, keyed by the letter's id, and copies those
 * flags onto Letter objects; it also travels through a Parcel as a byte followed by the id.
 */
package com.velvara.velvara.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
public class LetterLikeStatus extends MongoDocument implements Parcelable {
  boolean likedByMe;

  /**
   * Compares every letter with the statuses in turn; the first status whose non-null id equals the
   * letter's id sets the flag and stops the inner loop, so later duplicates are ignored and
   * unmatched letters keep their current value.
   */
  public static void mergeToLetters(List<Letter> letters, List<LetterLikeStatus> likeStatuses) {
    for (Letter letter : letters) {
      for (LetterLikeStatus letterLikeStatus : likeStatuses) {
        if (letterLikeStatus.getId() != null && letterLikeStatus.getId().equals(letter.getId())) {
          letter.setLikedByMe(letterLikeStatus.isLikedByMe());
          break;
        }
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeByte(this.likedByMe ? (byte) 1 : (byte) 0);
    dest.writeString(this._id);
  }

  private LetterLikeStatus(Parcel in) {
    this.likedByMe = in.readByte() != 0;
    this._id = in.readString();
  }

  public static final Creator<LetterLikeStatus> CREATOR = new Creator<LetterLikeStatus>() {
    public LetterLikeStatus createFromParcel(Parcel source) {
      return new LetterLikeStatus(source);
    }

    public LetterLikeStatus[] newArray(int size) {
      return new LetterLikeStatus[size];
    }
  };
}
