/*
 * Holds a short user profile that Realm stores under the primary key _id. Parceler copies it
 * through its Lombok getters and setters, and the Realm proxy class is listed so that proxied
 * instances can be parcelled too.
 */
package com.velvara.velvara.object;

import android.text.TextUtils;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_velvara_velvara_object_ShortUserRealmProxy;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.parceler.Parcel;

@Parcel(analyze = ShortUser.class,
    implementations = com_velvara_velvara_object_ShortUserRealmProxy.class,
    value = Parcel.Serialization.BEAN)
@EqualsAndHashCode
@ToString
@RealmClass
public class ShortUser implements RealmModel {
  public static final String DRAFT_ID_USER = "User";

  @Getter
  @Setter
  @PrimaryKey
  public String _id;

  @Getter
  @Setter
  public String name;

  @Getter
  @Setter
  public String poBoxNumber;


  @Getter
  @Setter
  public String avatarUri;

  @Getter
  @Setter
  public String uri;

  /**
   * For a boolean field that starts with "is", Lombok drops the prefix and generates isPremium()
   * and setPremium(), which are the names the parcel wrapper calls.
   */
  @Getter
  @Setter
    public boolean isPremium;

  @Getter
  @Setter
    public boolean verified;

  @Getter
  @Setter
    public boolean isBlocked;

  /**
   * A box number of "12" gives "PO# 12", and a null or empty number gives an empty string.
   */
  public String getPoBoxNumberText() {
    return !TextUtils.isEmpty(poBoxNumber)
        ? String.format("PO# %s", poBoxNumber)
        : "";
  }
}
