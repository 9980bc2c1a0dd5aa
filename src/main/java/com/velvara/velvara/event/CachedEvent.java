package com.velvara.velvara.event;

import android.net.Uri;

import com.velvara.velvara.object.FeedCategory;
import com.velvara.velvara.object.StampCollection;
import com.velvara.velvara.object.Theme;

import java.util.List;

import lombok.Builder;

/**
 * Groups the bus events that hand out data already stored on the device; the class itself has no
 * state. An empty list means nothing is stored yet.
 */
public class CachedEvent {

    /**
     * A letter was saved and its shareable link is ready: localPath holds the link, uri the
     * letter's preview image.
     */
    @Builder
    public static final class AttachmentCached {
        public final int resultCode;
        public final Uri uri;
        public final String localPath;
    }

    public static final class CachedThemes {
        public final List<Theme> themes;

        public CachedThemes(List<Theme> themes) {
            this.themes = themes;
        }
    }

    public static final class CachedStampbooks {
        public final List<StampCollection> stampbooks;

        public CachedStampbooks(List<StampCollection> stampbooks) {
            this.stampbooks = stampbooks;
        }
    }

    /**
     * Stored categories of the main Explore feed (feed type 1).
     */
    public static final class CachedMainFeed {
        public final List<FeedCategory> results;

        public CachedMainFeed(List<FeedCategory> results) {
            this.results = results;
        }
    }

    /**
     * Stored letter filter categories (feed type 2).
     */
    public static final class CachedLettersFeed {
        public final List<FeedCategory> results;

        public CachedLettersFeed(List<FeedCategory> results) {
            this.results = results;
        }
    }

    /**
     * Stored stamp filter categories (feed type 3).
     */
    public static final class CachedStampsFeed {
        public final List<FeedCategory> results;

        public CachedStampsFeed(List<FeedCategory> results) {
            this.results = results;
        }
    }

    /**
     * Stored user filter categories (feed type 4).
     */
    public static final class CachedUsersFeed {
        public final List<FeedCategory> results;

        public CachedUsersFeed(List<FeedCategory> results) {
            this.results = results;
        }
    }
}
