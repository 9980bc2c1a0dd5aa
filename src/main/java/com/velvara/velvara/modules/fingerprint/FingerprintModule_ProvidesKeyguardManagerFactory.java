/*
 * Supplies a KeyguardManager by resolving a Context from its provider and passing it to the
 * module's providesKeyguardManager. The module is called on every get, and a null result raises a
 * NullPointerException with the fixed message.
 */
package com.velvara.velvara.modules.fingerprint;

import android.app.KeyguardManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FingerprintModule_ProvidesKeyguardManagerFactory
    implements Factory<KeyguardManager> {
  private final FingerprintModule module;

  private final Provider<Context> contextProvider;

  public FingerprintModule_ProvidesKeyguardManagerFactory(
      FingerprintModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public KeyguardManager get() {
    // The Context is resolved before the module method runs, so a failure in the Context provider
    // surfaces before providesKeyguardManager is reached.
    return Preconditions.checkNotNull(
        module.providesKeyguardManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<KeyguardManager> create(
      FingerprintModule module, Provider<Context> contextProvider) {
    return new FingerprintModule_ProvidesKeyguardManagerFactory(module, contextProvider);
  }
}
