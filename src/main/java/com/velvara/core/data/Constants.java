package com.velvara.core.data;

/**
 * Constants of the core library.
 */
public class Constants {

    /**
     * The Twitter app's consumer key and secret (TwitterAuthConfig). They are not part of the
     * sources, so a build supplies them here.
     */
    public static final String TWITTER_KEY = "";
    public static final String TWITTER_SECRET = "";

    /**
     * A quarter of the heap, for Fresco's decoded-image memory cache (as the app's Constants).
     */
    public static final int MAX_MEMORY_CACHE_SIZE = (int) (Runtime.getRuntime().maxMemory() / 4);
}
