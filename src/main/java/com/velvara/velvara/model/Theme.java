/*
 * Describes a writing theme: an ink colour given by id and code, a name, a paper, a font and a
 * default flag, parcelled along with the inherited _id. The image-URI getters walk the nested
 * paper data and turn a missing link into null, while getInkColor turns the stored colour code
 * into an Android colour int.
 */
package com.velvara.velvara.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@ToString
public class Theme extends MongoDocument {
	private String inkColorId;
	private String inkColorCode = "0x000000";
	private String name;
	private Paper paper;
	private Font font;
	private boolean isDefault;

	//region Serialization
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.inkColorId);
		dest.writeString(this.inkColorCode);
		dest.writeString(this.name);
		// Paper and Font are nested parcelables; the constructor reads them back with their own
		// class loaders in this same position.
		dest.writeParcelable(this.paper, flags);
		dest.writeParcelable(this.font, flags);
		// A Parcel stores the boolean as one byte, 1 or 0, and the constructor reads any non-zero
		// byte as true.
		dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
		dest.writeString(this._id);
	}

	private Theme(Parcel in) {
		this.inkColorId = in.readString();
		this.inkColorCode = in.readString();
		this.name = in.readString();
		this.paper = in.readParcelable(Paper.class.getClassLoader());
		this.font = in.readParcelable(Font.class.getClassLoader());
		this.isDefault = in.readByte() != 0;
		this._id = in.readString();
	}

	public static Parcelable.Creator<Theme> CREATOR = new Parcelable.Creator<Theme>() {
		@Override
		public Theme createFromParcel(Parcel source) {
			return new Theme(source);
		}

		@Override
		public Theme[] newArray(int size) {
			return new Theme[size];
		}
	};
	//endregion

	public String getInkColorCode() {
		return inkColorCode;
	}

	public String getInkColorId() {
		return inkColorId;
	}

	public String getName() {
		return name;
	}

	public Paper getPaper() {
		return paper;
	}

	public Font getFont() {
		return font;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public String getFullPaperImageURI(){
		// If paper is null, the caught NullPointerException leaves uri null and the method returns
		// null.
		String uri = null;
		try{
			uri =  paper.getImageUri();
		}catch (NullPointerException exception){

		}
		return uri;
	}

	public String getListPaperImageURI() {
		String uri = null;
		try{
			// A null at any step of paper, image, ios or list ends the chain, and the method
			// returns null.
			uri =  paper.getImage().getIos().getList().getUri();
		}catch (NullPointerException exception){

		}
		return uri;
	}

	public int getInkColor() {
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
		// inkColorCode fails here.
		return Color.parseColor(inkColorCode);
	}
}
