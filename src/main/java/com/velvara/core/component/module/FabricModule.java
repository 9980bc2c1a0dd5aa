/*
 * Supplies Crashlytics and Twitter SDK objects to the dependency graph, each scoped as a
 * singleton. The Twitter auth config is built from the key and secret in Constants and then fed
 * into the TwitterCore provider. The auth client and Crashlytics need no inputs.
 */
package com.velvara.core.component.module;

import com.crashlytics.android.Crashlytics;
import com.velvara.core.data.Constants;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class FabricModule {

    @Singleton
    @Provides
    static Crashlytics provideCrashlytics() {
        return new Crashlytics();
    }

    @Singleton
    @Provides
    static TwitterAuthConfig provideTwitterAuthConfig() {
        return new TwitterAuthConfig(Constants.TWITTER_KEY, Constants.TWITTER_SECRET);
    }

    /**
     * TwitterCore takes the config binding above, so both share one config instance within a
     * component.
     */
    @Singleton
    @Provides
    static TwitterCore provideTwitterCore(TwitterAuthConfig config) {
        return new TwitterCore(config);
    }

    @Singleton
    @Provides
    static TwitterAuthClient provideTwitterAuthClient() {
        return new TwitterAuthClient();
    }
}
