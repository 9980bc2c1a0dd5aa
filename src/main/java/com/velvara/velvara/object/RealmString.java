package com.velvara.velvara.object;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

import lombok.Data;

/**
 * Wraps one String so that it can be kept in a RealmList, such as a letter's tags.
 */
@Data
@RealmClass
public class RealmString implements RealmModel {
    public String value;

    public RealmString() {}

    public RealmString(String value) {
        this.value = value;
    }
}
