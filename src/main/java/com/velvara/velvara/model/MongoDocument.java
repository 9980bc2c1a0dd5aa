package com.velvara.velvara.model;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * Base of the models that the server stores as documents. Each carries the document id in
 * "_id", which Gson fills from the JSON key of the same name. Subclasses that travel in a
 * Parcel write and read _id in their own parcel methods. Two documents are equal only when
 * their ids are equal, and subclasses add their own fields to that.
 */
@EqualsAndHashCode
public abstract class MongoDocument implements Parcelable {
    @Getter protected String _id;

    public String getId() {
        return _id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the id. Subclasses with fields of their own override this.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
    }
}
