package com.velvara.velvara.event;

import com.velvara.velvara.global.Constants;
import com.velvara.velvara.object.FeedCategory;
import com.velvara.velvara.object.Letter;
import com.velvara.velvara.object.Notification;
import com.velvara.velvara.object.StampCollection;
import com.velvara.velvara.object.Theme;
import com.velvara.velvara.object.User;

import java.util.List;

/**
 * Groups the bus events that announce server answers; the class itself has no state. Each event
 * is posted once the answer has been stored where its screens read it.
 */
public class ApiEvent {

    /**
     * A user signed in, signed up or was reloaded; the user is already saved in UserSession.
     */
    public static final class UserLogin {
        public final User user;
        public final SignIn.Event event;

        public UserLogin(User user, SignIn.Event event) {
            this.user = user;
            this.event = event;
        }
    }

    /**
     * A server call failed; message is what the user should read.
     */
    public static final class Failed {
        public final String message;

        public Failed(String message) {
            this.message = message;
        }
    }

    /**
     * One page of feed categories of a feed type (1 main feeds, 2 letter, 3 stamp, 4 user
     * filters), as stored in the feeds Realm.
     */
    public static final class FeedCategories {
        public final int type;
        public final int page;
        public final List<FeedCategory> feeds;

        public FeedCategories(int type, int page, List<FeedCategory> feeds) {
            this.type = type;
            this.page = page;
            this.feeds = feeds;
        }
    }

    /**
     * New objects of a feed category: type 1 letters, 2 stamps, 3 users, 4 ads. feed carries the
     * category's _id and only the objects of the page just loaded.
     */
    public static final class FeedObjects {
        public final int type;
        public final FeedCategory feed;

        public FeedObjects(int type, FeedCategory feed) {
            this.type = type;
            this.feed = feed;
        }
    }

    /**
     * One page of letters for a letter list mode; an empty list ends paging.
     */
    public static final class LetterObjects {
        public final Constants.Mode mode;
        public final List<Letter> objects;

        public LetterObjects(Constants.Mode mode, List<Letter> objects) {
            this.mode = mode;
            this.objects = objects;
        }
    }

    public static final class LetterThemes {
        public final List<Theme> themes;

        public LetterThemes(List<Theme> themes) {
            this.themes = themes;
        }
    }

    /**
     * One page of notifications; page 1 replaces what is shown.
     */
    public static final class NotificationObjects {
        public final int page;
        public final List<Notification> objects;

        public NotificationObjects(int page, List<Notification> objects) {
            this.page = page;
            this.objects = objects;
        }
    }

    /**
     * A single object fetched from the server.
     */
    public static final class Object<T> {
        public final T object;

        public Object(T object) {
            this.object = object;
        }
    }

    /**
     * The stored purchases changed.
     */
    public static final class Purchase {
    }

    public static final class StampBooks {
        public final List<StampCollection> stampCollections;

        public StampBooks(List<StampCollection> stampCollections) {
            this.stampCollections = stampCollections;
        }
    }
}
