/*
 * Holds seven independent boolean flags as a Realm model that Parceler serializes through its bean
 * getters and setters. The public is/set accessors do not touch the fields directly but call the
 * realmGet$/realmSet$ methods. A generated Realm proxy subclass can override those methods to read
 * and write stored data instead of these fields. On a plain instance they simply return or assign
 * the fields. Lombok derives equals, hashCode and toString from the fields, and the Parcel
 * annotation lists the proxy class so proxy instances use the same wrapper.
 */
package com.velvara.velvara.object;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;
import io.realm.com_velvara_velvara_object_NotificationStatusRealmProxy;
import io.realm.com_velvara_velvara_object_NotificationStatusRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@RealmClass
@EqualsAndHashCode
@ToString
@Parcel(implementations = { com_velvara_velvara_object_NotificationStatusRealmProxy.class },
        value = Parcel.Serialization.BEAN,
        analyze = { Notification.class })
public class NotificationStatus implements RealmModel, com_velvara_velvara_object_NotificationStatusRealmProxyInterface {

	// Every flag starts false on a new instance, which is the state
	// NotificationStatus$$Parcelable.read begins from before setting each one from the stream.
	public boolean addedAsPenpal;
	public boolean commented;
	public boolean digitalLetterDelivered;
	public boolean letterReceived;
	public boolean liked;
	public boolean recipientPublicLetterGotApproved;
	public boolean snsContactJoined;

	// Parceler's read calls this no-argument constructor; on a plain instance the proxy check is
	// false and nothing else runs.
	public NotificationStatus() {
		// Managed Realm proxies need their object context bound on creation
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	// Each setter delegates to realmSet$ so a proxy's override stores the value; assigning the
	// field directly would bypass a managed object's storage.
	public void setAddedAsPenpal(boolean addedAsPenpal) {
		realmSet$addedAsPenpal(addedAsPenpal);
	}

	public void setCommented(boolean commented) {
		realmSet$commented(commented);
	}

	public void setDigitalLetterDelivered(boolean digitalLetterDelivered) {
		realmSet$digitalLetterDelivered(digitalLetterDelivered);
	}

	public void setLetterReceived(boolean letterReceived) {
		realmSet$letterReceived(letterReceived);
	}

	public void setLiked(boolean liked) {
		realmSet$liked(liked);
	}

	public void setRecipientPublicLetterGotApproved(boolean recipientPublicLetterGotApproved) {
		realmSet$recipientPublicLetterGotApproved(recipientPublicLetterGotApproved);
	}

	public void setSnsContactJoined(boolean snsContactJoined) {
		realmSet$snsContactJoined(snsContactJoined);
	}

	// Getters delegate to realmGet$ for the same reason, and these are the methods the Parcelable
	// wrapper's write reads from.
	public boolean isAddedAsPenpal() {
		return realmGet$addedAsPenpal();
	}

	public boolean isCommented() {
		return realmGet$commented();
	}

	public boolean isDigitalLetterDelivered() {
		return realmGet$digitalLetterDelivered();
	}

	public boolean isLetterReceived() {
		return realmGet$letterReceived();
	}

	public boolean isLiked() {
		return realmGet$liked();
	}

	public boolean isRecipientPublicLetterGotApproved() {
		return realmGet$recipientPublicLetterGotApproved();
	}

	public boolean isSnsContactJoined() {
		return realmGet$snsContactJoined();
	}

	// These plain implementations only return the fields; the generated proxy overrides them when
	// the object is managed.
	@Override
	public boolean realmGet$addedAsPenpal() {
		return addedAsPenpal;
	}

	@Override
	public boolean realmGet$commented() {
		return commented;
	}

	@Override
	public boolean realmGet$digitalLetterDelivered() {
		return digitalLetterDelivered;
	}

	@Override
	public boolean realmGet$letterReceived() {
		return letterReceived;
	}

	@Override
	public boolean realmGet$liked() {
		return liked;
	}

	@Override
	public boolean realmGet$recipientPublicLetterGotApproved() {
		return recipientPublicLetterGotApproved;
	}

	@Override
	public boolean realmGet$snsContactJoined() {
		return snsContactJoined;
	}

	// Plain field assignment, replaced by the proxy's own storage when the object is managed.
	@Override
	public void realmSet$addedAsPenpal(boolean addedAsPenpal) {
		this.addedAsPenpal = addedAsPenpal;
	}

	@Override
	public void realmSet$commented(boolean commented) {
		this.commented = commented;
	}

	@Override
	public void realmSet$digitalLetterDelivered(boolean digitalLetterDelivered) {
		this.digitalLetterDelivered = digitalLetterDelivered;
	}

	@Override
	public void realmSet$letterReceived(boolean letterReceived) {
		this.letterReceived = letterReceived;
	}

	@Override
	public void realmSet$liked(boolean liked) {
		this.liked = liked;
	}

	@Override
	public void realmSet$recipientPublicLetterGotApproved(boolean recipientPublicLetterGotApproved) {
		this.recipientPublicLetterGotApproved = recipientPublicLetterGotApproved;
	}

	@Override
	public void realmSet$snsContactJoined(boolean snsContactJoined) {
		this.snsContactJoined = snsContactJoined;
	}
}
