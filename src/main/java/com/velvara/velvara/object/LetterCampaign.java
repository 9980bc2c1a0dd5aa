/*
 * Holds one letter campaign as a Realm object keyed by _id, with Lombok supplying the accessors
 * and Parceler packing it through its getters and setters. The extra methods convert price and
 * limit between their int form and display strings.
 */
package com.velvara.velvara.object;

import android.text.TextUtils;

import com.velvara.velvara.util.StringUtils;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_velvara_velvara_object_LetterCampaignRealmProxy;

import lombok.Data;

import org.parceler.Parcel;

@RealmClass
@Data
@Parcel(analyze = LetterCampaign.class, implementations = com_velvara_velvara_object_LetterCampaignRealmProxy.class, value = Parcel.Serialization.BEAN)
public class LetterCampaign implements RealmModel {

    @PrimaryKey public String _id;
    public String name;
    public String cause;
    public int price;
    public int limit;
    public int completedLetterRequests;
    public int totalLetterRequests;
    public int letterRequestCount;
    public boolean active;
    public boolean verified;


    public String getLimitString() {
        // Formats the int limit as plain decimal text, so a limit of 25 gives "25".
        return String.format("%s", getLimit());
    }

    public String getPriceString(){
        return StringUtils.getAmountIn$(getPrice());
    }

    /**
     * Null or empty input is treated as "$0.00" before StringUtils turns the text into the stored
     * int price.
     */
    public void setStringPrice(String priceString) {
        priceString = TextUtils.isEmpty(priceString) ? "$0.00" : priceString;
        setPrice(StringUtils.get$InInteger(priceString));
    }

    public void setStringLimit(String limit) {
        // Null or empty input becomes 0, while other non-numeric text makes Integer.parseInt throw
        // NumberFormatException.
        limit = TextUtils.isEmpty(limit) ? "0" : limit;
        setLimit(Integer.parseInt(limit));
    }
}
