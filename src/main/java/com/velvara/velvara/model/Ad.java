package com.velvara.velvara.model;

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
            case 120:
            case 160:
                rendition = image.mdpi;
                break;
            case 213:
            case 240:
                rendition = image.hdpi;
                break;
            case 320:
                rendition = image.xhdpi;
                break;
            case 400:
            case 480:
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
