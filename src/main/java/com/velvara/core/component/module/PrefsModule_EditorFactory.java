/*
 * Supplies a SharedPreferences.Editor as a Dagger Factory. It takes a SharedPreferences from its
 * provider, passes it to PrefsModule.editor, and rejects a null result.
 */
package com.velvara.core.component.module;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PrefsModule_EditorFactory implements Factory<Editor> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public PrefsModule_EditorFactory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public Editor get() {
    // Each call fetches the preferences from the provider and calls the module method again, so
    // nothing is cached here. A null result makes checkNotNull throw NullPointerException with the
    // given message.
    return Preconditions.checkNotNull(
        PrefsModule.editor(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Editor> create(Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PrefsModule_EditorFactory(sharedPreferencesProvider);
  }
}
