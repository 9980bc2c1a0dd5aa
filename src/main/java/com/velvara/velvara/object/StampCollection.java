/*
 * Holds one stamp collection record: Realm stores it under a string primary key, Parceler parcels
 * it field by field, and Lombok's @Data supplies its getters and setters. The realmGet$ and
 * realmSet$ methods read and write the public fields directly, and the parcel wrapper moves every
 * value through them, so each field needs a matching pair. isPremium is the only logic here, and
 * it classifies a collection by its category string.
 */
package com.velvara.velvara.object;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_velvara_velvara_object_StampCollectionRealmProxy;
import io.realm.com_velvara_velvara_object_StampCollectionRealmProxyInterface;

import lombok.Data;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

@RealmClass
@Parcel(implementations = { com_velvara_velvara_object_StampCollectionRealmProxy.class }, value = Parcel.Serialization.FIELD, analyze = StampCollection.class)
@Data
public class StampCollection implements RealmModel, com_velvara_velvara_object_StampCollectionRealmProxyInterface {

    // Category value that marks a premium collection. isPremium compares it exactly, case
    // included.
    public static final String PREMIUM_CATEGORY = "2nd";
    public static final String BOOK_CATEGORY = "Book";

    // Realm primary key, so each stored collection must have its own _id.
    @PrimaryKey
    public String _id;

    public String bookStampsUri;
    public String largeImageUrl;
    public String mediumImageUrl;
    public String smallImageUrl;
    public String thumbImageUrl;

    public String name;
    public String purchaseDetails;
    public String category;

    // This list is parcelled through ParcelConverter.Stamp rather than by field serialization, and
    // the parcel wrapper calls that converter's toParcel and fromParcel for it.
    @ParcelPropertyConverter(ParcelConverter.Stamp.class)
    public RealmList<Stamp> stamps;

    // Both ints default to 0 when nothing assigns them.
    public int price = 0;
    public int stampCount = 0;

    // A null collection or a null category returns false instead of throwing. For example,
    // category "2nd" gives true, while "2ND" or "Book" gives false.
    public static boolean isPremium(StampCollection collection) {
        return collection != null && collection.getCategory() != null && collection.getCategory().equals(PREMIUM_CATEGORY);
    }

    // Plain field access. A new field needs a pair like this, plus matching lines at the same
    // position in the wrapper's write and read.
    @Override
    public String realmGet$_id() {
        return _id;
    }

    @Override
    public String realmGet$bookStampsUri() {
        return bookStampsUri;
    }

    @Override
    public String realmGet$category() {
        return category;
    }

    @Override
    public String realmGet$largeImageUrl() {
        return largeImageUrl;
    }

    @Override
    public String realmGet$mediumImageUrl() {
        return mediumImageUrl;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$price() {
        return price;
    }

    @Override
    public String realmGet$purchaseDetails() {
        return purchaseDetails;
    }

    @Override
    public String realmGet$smallImageUrl() {
        return smallImageUrl;
    }

    @Override
    public int realmGet$stampCount() {
        return stampCount;
    }

    // Returns the field's list object itself, so changes a caller makes to it change this
    // collection's stamps.
    @Override
    public RealmList<Stamp> realmGet$stamps() {
        return stamps;
    }

    @Override
    public String realmGet$thumbImageUrl() {
        return thumbImageUrl;
    }

    @Override
    public void realmSet$_id(String _id) {
        this._id = _id;
    }

    @Override
    public void realmSet$bookStampsUri(String bookStampsUri) {
        this.bookStampsUri = bookStampsUri;
    }

    @Override
    public void realmSet$category(String category) {
        this.category = category;
    }

    @Override
    public void realmSet$largeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    @Override
    public void realmSet$mediumImageUrl(String mediumImageUrl) {
        this.mediumImageUrl = mediumImageUrl;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$price(int price) {
        this.price = price;
    }

    @Override
    public void realmSet$purchaseDetails(String purchaseDetails) {
        this.purchaseDetails = purchaseDetails;
    }

    @Override
    public void realmSet$smallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    @Override
    public void realmSet$stampCount(int stampCount) {
        this.stampCount = stampCount;
    }

    @Override
    public void realmSet$stamps(RealmList<Stamp> stamps) {
        this.stamps = stamps;
    }

    @Override
    public void realmSet$thumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }
}
