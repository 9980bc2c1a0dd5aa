/*
 * Wraps a single IOSImageAttachment and parcels it as one nested Parcelable; CREATOR rebuilds it
 * through the private constructor.
 */
package com.velvara.velvara.model;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
public class PaperImageAttachment implements Parcelable {

	public static Parcelable.Creator<PaperImageAttachment> CREATOR =
			new Parcelable.Creator<PaperImageAttachment>() {
		@Override
		public PaperImageAttachment createFromParcel(Parcel source) {
			return new PaperImageAttachment(source);
		}

		@Override
		public PaperImageAttachment[] newArray(int size) {
			return new PaperImageAttachment[size];
		}
	};
	private IOSImageAttachment ios;

	private PaperImageAttachment(Parcel in) {
		// IOSImageAttachment's class loader lets the Parcel resolve the nested type, and this
		// single read mirrors the single writeParcelable below.
		this.ios = in.readParcelable(IOSImageAttachment.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.ios, flags);
	}
}
