/*
 * Static facade over the dependency component. initialize builds the component, starts Fresco with
 * its image pipeline config and Fabric with its Twitter and Crashlytics kits, and keeps the
 * component's Context. The other methods hand out component objects, run VelvaraApi calls on the
 * io scheduler with results delivered to the given subscriber on the Android main thread, drive
 * Twitter sign-in, or read and write shared preferences. Calling initialize again replaces the
 * component; objects obtained earlier still belong to the old one.
 */
package com.velvara.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.velvara.core.component.module.ContextModule;
import com.velvara.core.component.module.FabricModule;
import com.velvara.core.component.module.FrescoModule;
import com.velvara.core.component.module.GrpcModule;
import com.velvara.core.component.module.VelvaraModule;
import com.velvara.core.component.module.PrefsModule;
import com.velvara.core.component.module.RetrofitModule;
import com.velvara.core.component.module.api.VelvaraApi;
import com.velvara.core.component.ui.activity.LauncherActivity_;
import com.velvara.core.component.ui.activity.UserProfileActivity_;
import com.velvara.core.object.Config;
import com.velvara.core.object.Letter;
import com.velvara.core.object.User;
import com.velvara.core.object.grpc.FeedsGrpc;
import com.velvara.core.util.DoNotStrip;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import dagger.Component;

import io.fabric.sdk.android.Fabric;

import java.util.List;

import javax.inject.Singleton;

import okhttp3.CookieJar;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Static entry point to the object graph. Every method except initialize reads velvaraInterface, so
 * calling any of them before initialize throws NullPointerException.
 */
@DoNotStrip
public class Velvara {

    /**
     * Holds an interface to the initialized dagger component
     */
    private static Interface velvaraInterface;
    /**
     * Read only by the two activity launchers. Because it is not an Activity, those intents carry
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private static Context mContext;

    /**
     * Initializes Velvara Core and provisions the object graph.
     */
    @DoNotStrip
    public static void initialize(Context context, CookieJar cookieJar) {
        // The component must exist before the Fresco and Fabric calls below, since both read their
        // arguments from it.
        velvaraInterface = DaggerVelvara_Interface.builder()
                .contextModule(new ContextModule(context))
                .fabricModule(new FabricModule())
                .retrofitModule(new RetrofitModule(cookieJar))
                .frescoModule(new FrescoModule())
                .velvaraModule(new VelvaraModule())
                .prefsModule(new PrefsModule())
                .grpcModule(new GrpcModule())
                .build();

        // This first imagePipelineConfig() call is what creates the shared OkHttpClient, the cache
        // configs and the memory params supplier.
        Fresco.initialize(context, velvaraInterface.imagePipelineConfig());
        Fabric.with(context, velvaraInterface.twitterCore(), velvaraInterface.crashlytics());

        // Taken from the component rather than the argument, so the launchers use the same Context
        // as every other binding.
        mContext = velvaraInterface.context();
    }

    public static FeedsGrpc.FeedsBlockingStub feedsBlockingStub() {
        return velvaraInterface.feedsBlockingStub();
    }

    public static FeedsGrpc.FeedsStub feedsStub() {
        return velvaraInterface.feedsStub();
    }

    public static FeedsGrpc.FeedsFutureStub feedsFutureStub() {
        return velvaraInterface.feedsFutureStub();
    }

    /**
     * Uses the same cached Gson instance that gson() returns.
     */
    public static <T> T convertJson(JsonElement json, Class<T> clazz) {
        return velvaraInterface.gson().fromJson(json, clazz);
    }

    @DoNotStrip
    public static Subscription profile(Subscriber<User> subscriber) {
        // The request runs on Schedulers.io and reaches the subscriber on the main thread. In
        // RxJava 1, subscribeOn affects the source wherever it sits in the chain, so placing it
        // after observeOn does not move the call. The returned Subscription lets callers
        // unsubscribe.
        return velvaraInterface.api().getProfile()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    @DoNotStrip
    public static Subscription logout(Subscriber<JsonElement> subscriber) {
        return velvaraInterface.api().logout()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    public static Subscription subscribeToConfig(Subscriber<Config> subscriber) {
        return velvaraInterface.api().getConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Sends the session's Twitter user id and its OAuth token and secret to the backend login, and
     * delivers the resulting User to the subscriber.
     */
    private static Subscription subscribeToLoginWithTwitter(Subscriber<User> subscriber, TwitterSession session) {
        return velvaraInterface.api().twitterLogin(session.getUserId(), 
                                                  session.getAuthToken().token, 
                                                  session.getAuthToken().secret)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    @DoNotStrip
    public static void twitterSignInWithSubscriber(Activity activity, final Subscriber<User> subscriber) {
        // authorize reports through this callback. On success, the session goes on to the backend
        // login, so the subscriber ends with a User, not the TwitterSession.
        Callback<TwitterSession> callback = new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                TwitterSession session = result.data;
                subscribeToLoginWithTwitter(subscriber, session);
            }

            @Override
            public void failure(TwitterException exception) {
                // On failure a log line is written and the subscriber receives onError.
                Timber.e("Error logging in with twitter: %s", exception.getLocalizedMessage());
                subscriber.onError(exception);
            }
        };

        // Starts the Twitter authorization flow from the given activity. The callback fires only
        // after the activity forwards its result through twitterActivityResult.
        velvaraInterface.twitterAuthClient().authorize(activity, callback);
    }

    @DoNotStrip
    public static void twitterActivityResult(int requestCode, int resultCode, Intent data) {
        // Call this from the hosting activity's onActivityResult with the arguments unchanged. It
        // reaches the same cached TwitterAuthClient that authorize used, so the pending callback
        // can be completed.
        velvaraInterface.twitterAuthClient().onActivityResult(requestCode, resultCode, data);
    }

    @DoNotStrip
    public static Gson gson() {
        return velvaraInterface.gson();
    }

    @DoNotStrip
    public static void launcherActivity() {
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as mContext.
        LauncherActivity_.intent(mContext)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .start();
    }

    @DoNotStrip
    public static void userProfileActivity(String userId) {
        // Same rule as launcherActivity; the userId is carried into the profile activity's intent.
        UserProfileActivity_.intent(mContext)
                .userId(userId)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .start();
    }

    @DoNotStrip
    public static Subscription getUserWithId(Subscriber<User> subscriber, String id) {
        return velvaraInterface.api().getUserWithId(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    @DoNotStrip
    public static Subscription getFridgeLettersWithPage(RecyclerView rv, Subscriber<List<Letter>> subscriber, String id) {
        // Requests pages counting up from 1 and emits each page's list. When a null or empty list
        // arrives, takeUntil still passes it on to the subscriber, then completes and stops the
        // page stream. So if pages 1 and 2 hold letters and page 3 is empty, the subscriber also
        // gets that empty list before onCompleted.
        return Observable.range(1, Integer.MAX_VALUE)
                .flatMap(page -> velvaraInterface.api().getFridgeLettersWithPage(id, page))
                .takeUntil(letters -> letters == null || letters.size() == 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @DoNotStrip
    public static void saveToPrefs(String key, String value) {
        // Both prefsEditor() calls return the same cached Editor, which is why the put on the
        // first is seen by commit on the second. commit writes synchronously on the calling
        // thread.
        velvaraInterface.prefsEditor().putString(key, value);
        velvaraInterface.prefsEditor().commit();
    }

    @DoNotStrip
    public static String readFromPrefs(String key) {
        // Returns null when the key was never saved.
        return velvaraInterface.sharedPreferences().getString(key, null);
    }

    /**
     * The object graph for dependency injection.
     */
    @Component(modules = {ContextModule.class, FabricModule.class, RetrofitModule.class,
            FrescoModule.class, VelvaraModule.class, PrefsModule.class, GrpcModule.class})
    @Singleton
    interface Interface {

        Context context();

        Gson gson();

        Crashlytics crashlytics();

        TwitterCore twitterCore();

        ImagePipelineConfig imagePipelineConfig();

        TwitterAuthClient twitterAuthClient();

        SharedPreferences sharedPreferences();

        SharedPreferences.Editor prefsEditor();

        VelvaraApi api();

        FeedsGrpc.FeedsBlockingStub feedsBlockingStub();

        FeedsGrpc.FeedsStub feedsStub();

        FeedsGrpc.FeedsFutureStub feedsFutureStub();
    }
}
