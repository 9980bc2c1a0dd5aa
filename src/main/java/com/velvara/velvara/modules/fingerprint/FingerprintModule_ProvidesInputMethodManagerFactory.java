/*
 * Supplies an InputMethodManager to the dependency graph. Each get call resolves a Context from
 * contextProvider and passes it to the module's providesInputMethodManager. A null result is
 * rejected with a NullPointerException carrying the fixed message.
 */
package com.velvara.velvara.modules.fingerprint;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FingerprintModule_ProvidesInputMethodManagerFactory
    implements Factory<InputMethodManager> {
  private final FingerprintModule module;

  private final Provider<Context> contextProvider;

  public FingerprintModule_ProvidesInputMethodManagerFactory(
      FingerprintModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public InputMethodManager get() {
    // The Context is fetched anew on each call, so whether the same Context is reused depends on
    // how contextProvider is scoped, not on this factory.
    return Preconditions.checkNotNull(
        module.providesInputMethodManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InputMethodManager> create(
      FingerprintModule module, Provider<Context> contextProvider) {
    return new FingerprintModule_ProvidesInputMethodManagerFactory(module, contextProvider);
  }
}
