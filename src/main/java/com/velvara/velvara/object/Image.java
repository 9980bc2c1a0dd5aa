/*
 * Image record stored in Realm under its url, with optional nested Images for each screen density;
 * getImageUrl chooses among them using the device density from VelvaraApplication.
 */
package com.velvara.velvara.object;

import android.util.DisplayMetrics;

import com.velvara.velvara.global.VelvaraApplication;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_velvara_velvara_object_ImageRealmProxy;

import lombok.Data;

import org.parceler.Parcel;

@Data
@RealmClass
@Parcel(implementations = {com_velvara_velvara_object_ImageRealmProxy.class},
        value = Parcel.Serialization.BEAN,
        analyze = {Image.class})
public class Image implements RealmModel {
    @PrimaryKey
    public String url;
    public Image xxhdpi;
    public Image xhdpi;
    public Image hdpi;
    public Image mdpi;
    public Image xhdpiLarge;

    // Picks the rendition for the device density, falling back to the base url.
    public String getImageUrl() {
        // Starting from the base url covers two cases: a listed density whose variant is null, and
        // any density the switch does not list. For example, a 400-dpi device whose xxhdpi is null
        // gets the base url.
        String url = getUrl();
        switch (VelvaraApplication.getDeviceDpi()) {
            case DisplayMetrics.DENSITY_LOW:
            case DisplayMetrics.DENSITY_MEDIUM:
                if (mdpi != null) url = mdpi.getUrl();
                break;
            case DisplayMetrics.DENSITY_TV:
            case DisplayMetrics.DENSITY_HIGH:
                if (hdpi != null) url = hdpi.getUrl();
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                if (xhdpi != null) url = xhdpi.getUrl();
                break;
            // DENSITY_400 shares the xxhdpi branch, and xhdpiLarge is never consulted by this
            // method.
            case DisplayMetrics.DENSITY_400:
            case DisplayMetrics.DENSITY_XXHIGH:
                if (xxhdpi != null) url = xxhdpi.getUrl();
                break;
        }
        return url;
    }
}
