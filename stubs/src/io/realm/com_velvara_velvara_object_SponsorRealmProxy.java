/*
 * Stands in for Realm's generated proxy of Sponsor, which the model names in
 * @Parcel(implementations = ...). The Realm stand-in stores plain Sponsor objects, so no instance of
 * this class is ever made.
 */
package io.realm;

import com.velvara.velvara.object.Sponsor;

public class com_velvara_velvara_object_SponsorRealmProxy extends Sponsor {
}
