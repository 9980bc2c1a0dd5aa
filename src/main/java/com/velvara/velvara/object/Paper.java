/*
 * Models a paper entry as a Realm object keyed by the string _id, with a name, two URI strings and
 * a nested PaperImage. The accessors go through realmGet$/realmSet$ so a generated proxy can
 * redirect them to stored data; on a plain instance they read and write the fields. Parceler
 * serializes it as a bean through these getters and setters. Lombok derives equals, hashCode and
 * toString from the fields, including the nested image.
 */
package com.velvara.velvara.object;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_velvara_velvara_object_PaperRealmProxy;
import io.realm.com_velvara_velvara_object_PaperRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@RealmClass
@EqualsAndHashCode
@ToString
@Parcel(implementations = { com_velvara_velvara_object_PaperRealmProxy.class }, value = Parcel.Serialization.BEAN, analyze = { Paper.class })
public class Paper implements RealmModel, com_velvara_velvara_object_PaperRealmProxyInterface {

	// As the Realm primary key, _id must be unique among stored Papers.
	@PrimaryKey
	public String _id;
	public String iconUri;
	public String imageUri;
	public String name;
	// This link to another Realm model is null on a new instance until setImage is called, as
	// Paper$$Parcelable.read does first.
	public PaperImage image;

	public Paper() {
		// Managed Realm proxies need their object context bound on creation
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	// Setters route through realmSet$ so a managed proxy stores the value rather than only this
	// field.
	public void setIconUri(String iconUri) {
		realmSet$iconUri(iconUri);
	}

	public void setImage(PaperImage image) {
		realmSet$image(image);
	}

	public void setImageUri(String imageUri) {
		realmSet$imageUri(imageUri);
	}

	public void setName(String name) {
		realmSet$name(name);
	}

	public void set_id(String _id) {
		realmSet$_id(_id);
	}

	// Getters route through realmGet$; Paper$$Parcelable.write reads every value through them.
	public String get_id() {
		return realmGet$_id();
	}

	public String getIconUri() {
		return realmGet$iconUri();
	}

	public String getImageUri() {
		return realmGet$imageUri();
	}

	public String getName() {
		return realmGet$name();
	}

	public PaperImage getImage() {
		return realmGet$image();
	}

	@Override
	public String realmGet$_id() {
		return _id;
	}

	@Override
	public String realmGet$iconUri() {
		return iconUri;
	}

	@Override
	public PaperImage realmGet$image() {
		return image;
	}

	@Override
	public String realmGet$imageUri() {
		return imageUri;
	}

	@Override
	public String realmGet$name() {
		return name;
	}

	@Override
	public void realmSet$_id(String _id) {
		this._id = _id;
	}

	@Override
	public void realmSet$iconUri(String iconUri) {
		this.iconUri = iconUri;
	}

	@Override
	public void realmSet$image(PaperImage image) {
		this.image = image;
	}

	@Override
	public void realmSet$imageUri(String imageUri) {
		this.imageUri = imageUri;
	}

	@Override
	public void realmSet$name(String name) {
		this.name = name;
	}
}
