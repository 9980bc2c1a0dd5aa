package com.velvara.velvara.global;

import com.squareup.otto.Bus;
import com.velvara.velvara.event.ApiEvent;
import com.velvara.velvara.event.SignIn;
import com.velvara.velvara.object.Ad;
import com.velvara.velvara.object.FeedCategory;
import com.velvara.velvara.object.Letter;
import com.velvara.velvara.object.Notification;
import com.velvara.velvara.object.Stamp;
import com.velvara.velvara.object.StampCollection;
import com.velvara.velvara.object.Theme;
import com.velvara.velvara.object.User;
import com.velvara.velvara.util.RetrofitCallback;
import com.velvara.velvara.util.SimpleCallback;

import io.realm.RealmList;

import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

/**
 * Callbacks for the RestClient and StampRestClient calls whose answers are shared through the
 * event bus. Each one stores the answer where the screens read it (session, feeds Realm, writing
 * desk Realm), then posts an ApiEvent, then runs its SimpleCallback if one was given. A failure
 * posts ApiEvent.Failed with the message to show and also runs the SimpleCallback, so spinners
 * stop either way. They run on the main thread, like every Retrofit callback here.
 */
public class CallbackFactory {

    private static final String SESSION_COOKIE = "_velvara_session";

    private static Bus bus() {
        return VelvaraApplication.getInstance().getEventBus();
    }

    private static void done(SimpleCallback callback) {
        if (callback != null) {
            callback.call();
        }
    }

    private static void failed(RetrofitError error, SimpleCallback callback) {
        bus().post(new ApiEvent.Failed(RetrofitCallback.errorMessage(null, error)));
        done(callback);
    }

    /**
     * The value of the session cookie the answer sets, or null when it sets none.
     */
    private static String sessionCookie(Response response) {
        if (response == null) {
            return null;
        }
        for (Header header : response.getHeaders()) {
            String value = header.getValue();
            if ("Set-Cookie".equalsIgnoreCase(header.getName()) && value != null
                    && value.startsWith(SESSION_COOKIE + "=")) {
                int end = value.indexOf(';');
                return value.substring(SESSION_COOKIE.length() + 1, end < 0 ? value.length() : end);
            }
        }
        return null;
    }

    private static <T> List<T> orEmpty(List<T> list) {
        return list != null ? list : Collections.<T>emptyList();
    }

    /**
     * Appends a page of objects to a stored feed category's list in the feeds Realm; page 1
     * replaces the list. Afterwards the category asks for the next page, and stops asking
     * (isLoading false) once a page comes back empty.
     */
    private static <T> void appendPage(final FeedCategory feed, final int page,
                                       final ListOf<T> listOf, final List<T> objects) {
        VelvaraApplication.getInstance().feedHelper().transact(realm -> {
            RealmList<T> list = listOf.of(feed);
            if (page == 1) {
                list.clear();
            }
            list.addAll(objects);
            feed.setPage(page + 1);
            feed.setLoading(!objects.isEmpty());
        });
    }

    private interface ListOf<T> {
        RealmList<T> of(FeedCategory feed);
    }

    /**
     * For sign-in, sign-up and profile calls. The user is saved as the session user and announced
     * with ApiEvent.UserLogin carrying the event given here. Subclasses that override success and
     * want this must call super.
     */
    public static class UserCallback implements Callback<User> {

        private final SignIn.Event event;

        public UserCallback(SignIn.Event event) {
            this.event = event;
        }

        @Override
        public void success(User user, Response response) {
            UserSession.saveUser(user, sessionCookie(response));
            bus().post(new ApiEvent.UserLogin(user, event));
        }

        @Override
        public void failure(RetrofitError error) {
            failed(error, null);
        }
    }

    /**
     * One page of the signed-in user's notifications, announced with ApiEvent.NotificationObjects.
     */
    public static class NotificationCallBack implements Callback<List<Notification>> {

        private final int page;
        private final SimpleCallback callback;

        public NotificationCallBack(int page, SimpleCallback callback) {
            this.page = page;
            this.callback = callback;
        }

        @Override
        public void success(List<Notification> notifications, Response response) {
            bus().post(new ApiEvent.NotificationObjects(page, orEmpty(notifications)));
            done(callback);
        }

        @Override
        public void failure(RetrofitError error) {
            failed(error, callback);
        }
    }

    /**
     * One page of a letter list, announced with ApiEvent.LetterObjects for that mode.
     */
    public static class LettersCallBack implements Callback<List<Letter>> {

        private final Constants.Mode mode;
        private final SimpleCallback callback;

        public LettersCallBack(Constants.Mode mode, SimpleCallback callback) {
            this.mode = mode;
            this.callback = callback;
        }

        @Override
        public void success(List<Letter> letters, Response response) {
            bus().post(new ApiEvent.LetterObjects(mode, orEmpty(letters)));
            done(callback);
        }

        @Override
        public void failure(RetrofitError error) {
            failed(error, callback);
        }
    }

    /**
     * One page of feed categories of a feed type (1 main feeds, 2 letter, 3 stamp, 4 user
     * filters). The categories are stored in the feeds Realm marked with their type, and the
     * stored copies are announced with ApiEvent.FeedCategories.
     */
    public static class FeedCategoryCallback implements Callback<List<FeedCategory>> {

        private final int type;
        private final int page;
        private final SimpleCallback callback;

        public FeedCategoryCallback(int type, int page, SimpleCallback callback) {
            this.type = type;
            this.page = page;
            this.callback = callback;
        }

        @Override
        public void success(List<FeedCategory> feeds, Response response) {
            List<FeedCategory> categories = orEmpty(feeds);
            for (FeedCategory feed : categories) {
                feed.setFeedType(type);
            }
            List<FeedCategory> stored = VelvaraApplication.getInstance().feedHelper().saveListToRealm(categories);
            bus().post(new ApiEvent.FeedCategories(type, page, stored));
            done(callback);
        }

        @Override
        public void failure(RetrofitError error) {
            failed(error, callback);
        }
    }

    /**
     * A page of a letters category (getFeedCategoryR): the letters join the category's list and
     * are announced with ApiEvent.FeedObjects of type 1.
     */
    public static class FeedLettersCallBack implements Callback<FeedCategory> {

        private final FeedCategory feed;
        private final int page;
        private final SimpleCallback callback;

        public FeedLettersCallBack(FeedCategory feed, int page, SimpleCallback callback) {
            this.feed = feed;
            this.page = page;
            this.callback = callback;
        }

        @Override
        public void success(FeedCategory answer, Response response) {
            appendPage(feed, page, FeedCategory::getLetters, orEmpty(answer.getLetters()));
            bus().post(new ApiEvent.FeedObjects(1, answer));
            done(callback);
        }

        @Override
        public void failure(RetrofitError error) {
            failed(error, callback);
        }
    }

    /**
     * A page of a stamps category, fetched from the stamp service with the category's
     * objects_uri: the stamps join the category's list and are announced with
     * ApiEvent.FeedObjects of type 2.
     */
    public static class FeedStampsCallBack implements Callback<List<Stamp>> {

        private final FeedCategory feed;
        private final int page;
        private final SimpleCallback callback;

        public FeedStampsCallBack(FeedCategory feed, int page, SimpleCallback callback) {
            this.feed = feed;
            this.page = page;
            this.callback = callback;
        }

        @Override
        public void success(List<Stamp> stamps, Response response) {
            List<Stamp> answer = orEmpty(stamps);
            appendPage(feed, page, FeedCategory::getStamps, answer);
            // The event carries the category's id with only the new stamps, as for the other
            // object types.
            FeedCategory pageFeed = new FeedCategory();
            pageFeed.set_id(feed.get_id());
            pageFeed.setStamps(new RealmList<>(answer.toArray(new Stamp[answer.size()])));
            bus().post(new ApiEvent.FeedObjects(2, pageFeed));
            done(callback);
        }

        @Override
        public void failure(RetrofitError error) {
            failed(error, callback);
        }
    }

    /**
     * A page of a users category: the users join the category's list and are announced with
     * ApiEvent.FeedObjects of type 3.
     */
    public static class FeedUsersCallBack implements Callback<FeedCategory> {

        private final FeedCategory feed;
        private final int page;
        private final SimpleCallback callback;

        public FeedUsersCallBack(FeedCategory feed, int page, SimpleCallback callback) {
            this.feed = feed;
            this.page = page;
            this.callback = callback;
        }

        @Override
        public void success(FeedCategory answer, Response response) {
            appendPage(feed, page, FeedCategory::getUsers, orEmpty(answer.getUsers()));
            bus().post(new ApiEvent.FeedObjects(3, answer));
            done(callback);
        }

        @Override
        public void failure(RetrofitError error) {
            failed(error, callback);
        }
    }

    /**
     * The ads of an ads category: they join the category's list and are announced with
     * ApiEvent.FeedObjects of type 4.
     */
    public static class FeedAdsCallBack implements Callback<FeedCategory> {

        private final FeedCategory feed;
        private final int page;
        private final SimpleCallback callback;

        public FeedAdsCallBack(FeedCategory feed, int page, SimpleCallback callback) {
            this.feed = feed;
            this.page = page;
            this.callback = callback;
        }

        @Override
        public void success(FeedCategory answer, Response response) {
            appendPage(feed, page, FeedCategory::getAds, orEmpty(answer.getAds()));
            bus().post(new ApiEvent.FeedObjects(4, answer));
            done(callback);
        }

        @Override
        public void failure(RetrofitError error) {
            failed(error, callback);
        }
    }

    /**
     * Letter themes, announced with ApiEvent.LetterThemes. The full official list (tag null) is
     * also stored in the writing desk Realm, where the cached themes are read from.
     */
    public static class ThemesCallback implements Callback<List<Theme>> {

        private final String tag;
        private final SimpleCallback callback;

        public ThemesCallback(String tag, SimpleCallback callback) {
            this.tag = tag;
            this.callback = callback;
        }

        @Override
        public void success(List<Theme> themes, Response response) {
            List<Theme> answer = orEmpty(themes);
            if (tag == null) {
                VelvaraApplication.getInstance().writingDeskHelper().saveListToRealm(answer);
            }
            bus().post(new ApiEvent.LetterThemes(answer));
            done(callback);
        }

        @Override
        public void failure(RetrofitError error) {
            failed(error, callback);
        }
    }

    /**
     * All stamp books: stored in the writing desk Realm and announced with ApiEvent.StampBooks.
     */
    public static class StampBooksCallBack implements Callback<List<StampCollection>> {

        private final SimpleCallback callback;

        public StampBooksCallBack() {
            this(null);
        }

        public StampBooksCallBack(SimpleCallback callback) {
            this.callback = callback;
        }

        @Override
        public void success(List<StampCollection> stampBooks, Response response) {
            List<StampCollection> answer = orEmpty(stampBooks);
            VelvaraApplication.getInstance().writingDeskHelper().saveListToRealm(answer);
            bus().post(new ApiEvent.StampBooks(answer));
            done(callback);
        }

        @Override
        public void failure(RetrofitError error) {
            failed(error, callback);
        }
    }

    /**
     * One stamp book with its stamps. A book already stored (the one given here) gets the fetched
     * stamps; otherwise the fetched book is stored. The stored book is announced with
     * ApiEvent.Object.
     */
    public static class StampBookCallBack implements Callback<StampCollection> {

        private final SimpleCallback callback;
        private final StampCollection stampBook;

        public StampBookCallBack(SimpleCallback callback, StampCollection stampBook) {
            this.callback = callback;
            this.stampBook = stampBook;
        }

        @Override
        public void success(StampCollection answer, Response response) {
            StampCollection book;
            if (stampBook != null) {
                VelvaraApplication.getInstance().writingDeskHelper()
                        .updateStampCollection(stampBook, orEmpty(answer.getStamps()));
                book = stampBook;
            } else {
                book = VelvaraApplication.getInstance().writingDeskHelper()
                        .saveToRealm(answer, StampCollection.class);
            }
            bus().post(new ApiEvent.Object<>(book));
            done(callback);
        }

        @Override
        public void failure(RetrofitError error) {
            failed(error, callback);
        }
    }
}
