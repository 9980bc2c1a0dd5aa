/*
 * Stores one list view's state as a Realm object keyed by mode: its loaded letters, page, position
 * and scroll offset, and whether a load is in progress. Parceler copies it field by field and uses
 * ParcelConverter.Letter for the list.
 */
package com.velvara.velvara.object;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_velvara_velvara_object_LetterCenterRealmProxy;

import lombok.Data;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

@RealmClass
@Data
@Parcel(analyze = LetterCenter.class, implementations = com_velvara_velvara_object_LetterCenterRealmProxy.class, value = Parcel.Serialization.FIELD)
public class LetterCenter  implements RealmModel {

    @PrimaryKey
    public String mode;
    @ParcelPropertyConverter(ParcelConverter.Letter.class)
    public RealmList<Letter> letters;
    public int page;
    public int position;
    public int scrollPosition;
    public boolean isLoading;

    /**
     * A new center starts on page 0 at the top with isLoading true, so it begins in the loading
     * state. letters stays null until it is assigned.
     */
    public LetterCenter() {
        page = 0;
        position = 0;
        scrollPosition = 0;
        isLoading = true;
    }
}
