/*
 * Stands in for Realm's generated proxy of LetterCampaign, which the model names in
 * @Parcel(implementations = ...). The Realm stand-in stores plain LetterCampaign objects, so no instance of
 * this class is ever made.
 */
package io.realm;

import com.velvara.velvara.object.LetterCampaign;

public class com_velvara_velvara_object_LetterCampaignRealmProxy extends LetterCampaign {
}
