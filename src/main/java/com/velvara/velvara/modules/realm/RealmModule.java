/*
 * Sets up four Realm databases, each in its own named file, plus helpers that wrap two of them. A
 * single shared RealmConfiguration.Builder, made after Realm.init, feeds four named configuration
 * providers. Each configuration feeds the Realm provider with the same @Named qualifier. The feeds
 * and writing desk Realms are then passed into FeedHelper and WritingDeskHelper. Every binding is
 * @Singleton, so each builder, configuration, Realm and helper is made once per component.
 */
package com.velvara.velvara.modules.realm;

import android.content.Context;

import com.velvara.velvara.util.FeedHelper;
import com.velvara.velvara.util.WritingDeskHelper;

import dagger.Provides;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import javax.inject.Named;
import javax.inject.Singleton;

@dagger.Module
public class RealmModule {
    /**
     * Its bytes, taken with the platform default charset, are the encryption key for all four
     * configurations below.
     */
    public static final String REALM_KEY = "REALM_ENCRYPTION_KEY_PLACEHOLDERREALM_ENCRYPTION_KEY_PLACEHOLDER";
    static final String REALM_CLIENT = "SystemPrefs.realm";
    public static final String REALM_FEEDS = "Feeds.realm";
    public static final String REALM_WRITING_DESK = "WritingCenter.realm";
    public static final String REALM_LETTER_CENTER = "LetterCenter.realm";

    @Provides
    @Singleton
    RealmConfiguration.Builder providesRealmConfigurationBuilder(Context context){
        // Realm.init must run before any RealmConfiguration is built or any Realm opened. Every
        // configuration provider depends on this builder, so each of them triggers the init first.
        Realm.init(context);
        return new RealmConfiguration.Builder();
    };

    @Provides
    @Singleton
    @Named(REALM_CLIENT)
    Realm providesPrefsRealm(@Named(REALM_CLIENT) RealmConfiguration prefsRealmConfiguration) {
        // Sets the process-wide default, so later Realm.getDefaultInstance calls anywhere open
        // this preferences file rather than the other three.
        Realm.setDefaultConfiguration(prefsRealmConfiguration);
        return Realm.getDefaultInstance();
    }

    @Provides
    @Singleton
    @Named(REALM_FEEDS)
    Realm providesFeedsRealm(@Named(REALM_FEEDS) RealmConfiguration feedRealmConfiguration){
        return Realm.getInstance(feedRealmConfiguration);
    }

    @Provides
    @Singleton
    @Named(REALM_WRITING_DESK)
    Realm providesWritingDeskRealm(@Named(REALM_WRITING_DESK) RealmConfiguration writingDeskRealmConfiguration){
        return Realm.getInstance(writingDeskRealmConfiguration);
    }

    @Provides
    @Singleton
    @Named(REALM_LETTER_CENTER)
    Realm providesLetterCenterRealm(@Named(REALM_LETTER_CENTER) RealmConfiguration letterCenterRealmConfiguration){
        return Realm.getInstance(letterCenterRealmConfiguration);
    }
    
    @Provides
    @Singleton
    @Named(REALM_CLIENT)
    RealmConfiguration providesPrefsRealmConfiguration(RealmConfiguration.Builder builder) {
        // The builder is one shared @Singleton instance, so each configuration provider sets the
        // name, key and migration policy itself before build(). deleteRealmIfMigrationNeeded drops
        // the file and its data when the schema no longer matches, instead of migrating it.
        return builder
                .name(REALM_CLIENT) //this gives a name to the client's internal file.
                .encryptionKey(REALM_KEY.getBytes()) //this is how realm "secures" the data, by setting an encryption key that is used for the database on the phone.
                .deleteRealmIfMigrationNeeded()
                .build();
    }

    @Provides
    @Singleton
    @Named(REALM_FEEDS)
    RealmConfiguration providesFeedRealmConfiguration(RealmConfiguration.Builder builder){
        return builder
                .name(REALM_FEEDS)
                .encryptionKey(REALM_KEY.getBytes())
                .deleteRealmIfMigrationNeeded()
                .build();
    }

    @Provides
    @Singleton
    @Named(REALM_WRITING_DESK)
    RealmConfiguration providesWritingDeskRealmConfiguration(RealmConfiguration.Builder builder){
        return builder
                .name(REALM_WRITING_DESK)
                .encryptionKey(REALM_KEY.getBytes())
                .deleteRealmIfMigrationNeeded()
                .build();
    }

    @Provides
    @Singleton
    @Named(REALM_LETTER_CENTER)
    RealmConfiguration providesLetterCenterRealmConfiguration(RealmConfiguration.Builder builder){
        return builder
                .name(REALM_LETTER_CENTER)
                .encryptionKey(REALM_KEY.getBytes())
                .deleteRealmIfMigrationNeeded()
                .build();
    }

    @Provides
    @Singleton
    FeedHelper providesFeedHelper(@Named(REALM_FEEDS) Realm realm) {
        return new FeedHelper(realm);
    }

    @Provides
    @Singleton
    WritingDeskHelper providesWritingDeskHelper(@Named(REALM_WRITING_DESK) Realm realm){
        return new WritingDeskHelper(realm);
    }
}
