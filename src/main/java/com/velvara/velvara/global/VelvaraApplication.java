package com.velvara.velvara.global;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.squareup.otto.Bus;
import com.velvara.velvara.modules.ApplicationComponent;
import com.velvara.velvara.modules.ApplicationModule;
import com.velvara.velvara.modules.DaggerApplicationComponent;
import com.velvara.velvara.modules.bus.EventBusModule;
import com.velvara.velvara.modules.fingerprint.FingerprintModule;
import com.velvara.velvara.modules.fresco.FrescoModule;
import com.velvara.velvara.modules.jobmanager.JobManagerModule;
import com.velvara.velvara.modules.realm.RealmModule;
import com.velvara.velvara.modules.retrofit.GsonModule;
import com.velvara.velvara.modules.retrofit.GsonModule_ProvidesGsonFactory;
import com.velvara.velvara.modules.retrofit.RetrofitModule;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velvara.velvara.model.Ad;
import com.velvara.velvara.model.Config;
import com.velvara.velvara.util.ADMHelper;
import com.velvara.velvara.util.GCMHelper;
import com.velvara.velvara.util.ImageLoader;
import com.velvara.velvara.util.FeedHelper;
import com.velvara.velvara.util.RestClient;
import com.velvara.velvara.util.RetrofitCallback;
import com.velvara.velvara.util.WritingDeskHelper;

import io.branch.referral.Branch;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit.client.Response;

import okhttp3.OkHttpClient;

/**
 * The application. It builds the object graph once in onCreate and hands out the shared REST
 * clients, event bus, Realm helpers and cookie jar from it. getInstance() returns null until
 * onCreate has run.
 */
public class VelvaraApplication extends Application {

    private static VelvaraApplication instance;

    @Inject ImagePipelineConfig imagePipelineConfig;
    @Inject PersistentCookieJar cookieJar;
    @Inject Bus eventBus;
    @Inject OkHttpClient okHttpClient;
    @Inject RestClient restClient;
    @Inject StampRestClient stampRestClient;
    @Inject @Named("SystemPrefs.realm") Realm systemPrefs;
    @Inject FeedHelper feedHelper;
    @Inject WritingDeskHelper writingDeskHelper;

    private ApplicationComponent component;
    private ADMHelper admHelper;

    // The older screens' parts: their signed-in user, push registration, analytics and images.
    private static Gson gson;
    private com.squareup.okhttp.OkHttpClient okHttp2Client;
    private UserManager userManager;
    private GCMHelper gcmHelper;
    private Tracker appTracker;
    private static DisplayImageOptions imageDisplayOptions;
    private static DisplayImageOptions avatarDisplayOptions;
    private Config globalConfig;
    private int nextAdIndex;

    public static VelvaraApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: code reached while the graph is built, and later the job queue and the
        // session, find the application through getInstance().
        instance = this;
        Realm.init(this);
        component = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .eventBusModule(new EventBusModule())
                .frescoModule(new FrescoModule())
                .realmModule(new RealmModule())
                .gsonModule(new GsonModule())
                .jobManagerModule(new JobManagerModule())
                .retrofitModule(new RetrofitModule())
                .fingerprintModule(new FingerprintModule())
                .build();
        component.inject(this);
        // Their producers hand the stored feeds, themes and stamp books to each subscriber as it
        // registers.
        eventBus.register(feedHelper);
        eventBus.register(writingDeskHelper);

        // Images load through the same OkHttpClient, and so the same cookies, as the REST calls.
        Fresco.initialize(this, imagePipelineConfig);
        // Lets LauncherActivity's Branch session pick up the referring link of the launch.
        Branch.getAutoInstance(this);
        admHelper = new ADMHelper(this);
        // Once per process: the loader is a static singleton that refuses a second start.
        if (ImageLoader.getInstance() == null) {
            ImageLoader.initInstance(getServerAddress(), new ImageLoaderConfiguration.Builder(this).build());
        }
        gcmHelper = new GCMHelper(this);
        userManager = UserManager.newInstance(this, restClient);
        // The older screens' config: MainActivity shows its ad once it is loaded.
        restClient.config(new RetrofitCallback<Config>() {
            @Override
            public void success(Config config, Response response) {
                setGlobalConfig(config);
            }
        });
    }

    public ApplicationComponent getComponent() {
        return component;
    }

    public RestClient getRestClient() {
        return restClient;
    }

    public StampRestClient getStampRestClient() {
        return stampRestClient;
    }

    public Bus getEventBus() {
        return eventBus;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public PersistentCookieJar getCookieJar() {
        return cookieJar;
    }

    /**
     * The SystemPrefs Realm, which holds the session (user, ids, saved states, purchases). Like
     * any Realm it belongs to the thread that opened it, the main thread.
     */
    public Realm getSystemPrefs() {
        return systemPrefs;
    }

    public FeedHelper feedHelper() {
        return feedHelper;
    }

    public WritingDeskHelper writingDeskHelper() {
        return writingDeskHelper;
    }

    public ADMHelper getAdmHelper() {
        return admHelper;
    }

    /**
     * The REST server, the same one RetrofitModule points RestClient at. The system property
     * velvara.server replaces it, for example with a server on this machine.
     */
    public String getServerAddress() {
        return System.getProperty("velvara.server", "https://penpal.example");
    }

    public UserManager getUserManager() {
        return userManager;
    }

    public GCMHelper getGcmHelper() {
        return gcmHelper;
    }

    /**
     * The Gson of the older screens, for the server's JSON (snake_case field names).
     */
    public static Gson getGson() {
        if (gson == null) {
            gson = GsonModule_ProvidesGsonFactory.create(new GsonModule()).get();
        }
        return gson;
    }

    /**
     * An OkHttp 2 client, for the older screens' own requests (links, images). It sends and keeps
     * the app's cookies (the session) as the app's own client does.
     */
    public synchronized com.squareup.okhttp.OkHttpClient getOkHttp2Client() {
        if (okHttp2Client == null) {
            okHttp2Client = new com.squareup.okhttp.OkHttpClient();
            okHttp2Client.setCookieHandler(new java.net.CookieHandler() {
                @Override
                public java.util.Map<String, List<String>> get(java.net.URI uri, java.util.Map<String, List<String>> headers) {
                    List<String> cookies = new ArrayList<>();
                    for (okhttp3.Cookie cookie : cookieJar.loadForRequest(okhttp3.HttpUrl.get(uri))) {
                        cookies.add(cookie.name() + "=" + cookie.value());
                    }
                    return java.util.Collections.singletonMap("Cookie", cookies.isEmpty() ? cookies
                            : java.util.Collections.singletonList(android.text.TextUtils.join("; ", cookies)));
                }

                @Override
                public void put(java.net.URI uri, java.util.Map<String, List<String>> headers) {
                    okhttp3.HttpUrl url = okhttp3.HttpUrl.get(uri);
                    List<okhttp3.Cookie> cookies = new ArrayList<>();
                    for (java.util.Map.Entry<String, List<String>> header : headers.entrySet()) {
                        if (!"Set-Cookie".equalsIgnoreCase(header.getKey())) continue;
                        for (String value : header.getValue()) {
                            okhttp3.Cookie cookie = okhttp3.Cookie.parse(url, value);
                            if (cookie != null) cookies.add(cookie);
                        }
                    }
                    cookieJar.saveFromResponse(url, cookies);
                }
            });
        }
        return okHttp2Client;
    }

    public static String getDeviceName() {
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        return model.startsWith(manufacturer) ? model : manufacturer + " " + model;
    }

    public synchronized Tracker getAppTracker() {
        if (appTracker == null) {
            appTracker = GoogleAnalytics.getInstance(this).newTracker(getString(com.velvara.velvara.R.string.ga_trackingId));
        }
        return appTracker;
    }

    public static DisplayImageOptions getImageDisplayOptions() {
        if (imageDisplayOptions == null) {
            imageDisplayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        }
        return imageDisplayOptions;
    }

    public static DisplayImageOptions getAvatarDisplayOptions() {
        if (avatarDisplayOptions == null) {
            avatarDisplayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                    .resetViewBeforeLoading(true).build();
        }
        return avatarDisplayOptions;
    }

    /**
     * The server's config (ads, settings, letter languages and countries); null until loaded.
     */
    public Config getGlobalConfig() {
        return globalConfig;
    }

    public void setGlobalConfig(Config globalConfig) {
        this.globalConfig = globalConfig;
        android.support.v4.content.LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new android.content.Intent("com.velvara.GlobalConfigLoaded"));
    }

    /**
     * The config's ads in turn, or null when there are none.
     */
    public Ad getNextAd() {
        if (globalConfig == null || globalConfig.getAds() == null || globalConfig.getAds().isEmpty()) {
            return null;
        }
        return globalConfig.getAds().get(nextAdIndex++ % globalConfig.getAds().size());
    }

    public List<Locale> getAllLetterLanguageLocales() {
        if (globalConfig == null || globalConfig.getLetterLanguages() == null) {
            return null;
        }
        List<Locale> locales = new ArrayList<>();
        for (String language : globalConfig.getLetterLanguages()) {
            locales.add(new Locale(language));
        }
        return locales;
    }

    public List<Locale> getAllLetterLocationLocales() {
        if (globalConfig == null || globalConfig.getLetterCountryCodes() == null) {
            return null;
        }
        List<Locale> locales = new ArrayList<>();
        for (String country : globalConfig.getLetterCountryCodes()) {
            locales.add(new Locale("", country));
        }
        return locales;
    }

    /**
     * True when the server is not the production one.
     */
    public boolean isStaging() {
        return !getServerAddress().equals("https://penpal.example");
    }

    public String getTwitterCustomKey() {
        return getString(com.velvara.velvara.R.string.twitter_consumer_key);
    }

    public String getTwitterCustomSecret() {
        return getString(com.velvara.velvara.R.string.twitter_consumer_secret);
    }

    /**
     * True on large and extra large screens.
     */
    public static boolean isTablet() {
        int size = instance.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The screen density in dots per inch (120, 160, 213, 240, 320, 400, 480 ...).
     */
    public static int getDeviceDpi() {
        return instance.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Runs each task on the main thread, after the ones already queued there. Retrofit delivers
     * its callbacks through it.
     */
    public static class UiThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }
}
