package com.velvara.velvara.model;

import android.util.DisplayMetrics;

import com.velvara.velvara.global.VelvaraApplication;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * A banner ad from the global config: the link it opens and its picture, which the server sends
 * in several renditions, one per screen density.
 */
@Getter
@ToString
@EqualsAndHashCode
public class Ad {
    private String url;
    private Image image;

    /**
     * The picture's URL for the app's screen density, or null when the ad has no picture. A
     * density without its own rendition gets the base picture.
     */
    public String getImageUrl(VelvaraApplication app) {
        if (image == null) {
            return null;
        }
        Image rendition;
        switch (app.getResources().getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
            case DisplayMetrics.DENSITY_MEDIUM:
                rendition = image.mdpi;
                break;
            case DisplayMetrics.DENSITY_TV:
            case DisplayMetrics.DENSITY_HIGH:
                rendition = image.hdpi;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                rendition = image.xhdpi;
                break;
            case DisplayMetrics.DENSITY_400:
            case DisplayMetrics.DENSITY_XXHIGH:
                rendition = image.xxhdpi;
                break;
            default:
                rendition = null;
        }
        return rendition != null ? rendition.url : image.url;
    }

    @ToString
    @EqualsAndHashCode
    public static class Image {
        String url;
        Image xxhdpi;
        Image xhdpi;
        Image hdpi;
        Image mdpi;
    }
}
