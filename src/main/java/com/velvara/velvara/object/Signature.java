/*
 * Holds a signature record with three image URIs and an authentic flag. Realm stores it, and
 * Parceler copies it, including Realm proxy instances, through its Lombok getters and setters.
 */
package com.velvara.velvara.object;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;
import io.realm.com_velvara_velvara_object_SignatureRealmProxy;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.parceler.Parcel;

@Parcel(analyze = Signature.class,
    implementations = com_velvara_velvara_object_SignatureRealmProxy.class,
    value = Parcel.Serialization.BEAN)
@EqualsAndHashCode
@ToString
@RealmClass
public class Signature implements RealmModel {
  @Getter @Setter
  public String _id;

  @Getter @Setter
  public String deskImageUri;

  @Getter @Setter
  public String imageUri;

  @Getter @Setter
  public String listImageUri;

  /**
   * Lombok generates isAuthentic() and setAuthentic() from this field, and the parcel wrapper
   * calls them.
   */
  @Getter @Setter
    public boolean authentic;
}
