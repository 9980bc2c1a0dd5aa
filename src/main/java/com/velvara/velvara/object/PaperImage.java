/*
 * Models an image as a Realm object holding one link to an IosImage, exposed through getIos and
 * setIos. Both accessors go through realmGet$/realmSet$, so a generated proxy can override where
 * the value is stored. Lombok builds equals, hashCode and toString from that field.
 */
package com.velvara.velvara.object;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;
import io.realm.com_velvara_velvara_object_PaperImageRealmProxy;
import io.realm.com_velvara_velvara_object_PaperImageRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@RealmClass
@EqualsAndHashCode
@ToString
@Parcel(implementations = { com_velvara_velvara_object_PaperImageRealmProxy.class }, value = Parcel.Serialization.BEAN, analyze = { PaperImage.class })
public class PaperImage implements RealmModel, com_velvara_velvara_object_PaperImageRealmProxyInterface {

	// The link is null on a new instance until setIos runs, as PaperImage$$Parcelable.read does
	// from the stream.
	public IosImage ios;

	public PaperImage() {
		// Managed Realm proxies need their object context bound on creation
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	// The setter routes through realmSet$ so a managed proxy stores the link instead of only this
	// field.
	public void setIos(IosImage ios) {
		realmSet$ios(ios);
	}

	public IosImage getIos() {
		return realmGet$ios();
	}

	@Override
	public IosImage realmGet$ios() {
		return ios;
	}

	@Override
	public void realmSet$ios(IosImage ios) {
		this.ios = ios;
	}

}
