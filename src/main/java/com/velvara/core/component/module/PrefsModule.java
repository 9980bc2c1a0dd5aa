/*
 * Exposes the private "text" SharedPreferences file and one Editor on it. Because both are
 * singletons, every injection site in a component shares that Editor and its pending edits until
 * apply or commit.
 */
package com.velvara.core.component.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class PrefsModule {

    @Singleton
    @Provides
    public static SharedPreferences sharedPreferences(Context context) {
        return context.getSharedPreferences("text", Context.MODE_PRIVATE);
    }

    @Singleton
    @Provides
    public static SharedPreferences.Editor editor(SharedPreferences prefs) {
        return prefs.edit();
    }
}
