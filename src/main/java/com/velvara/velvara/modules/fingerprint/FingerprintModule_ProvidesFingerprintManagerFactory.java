/*
 * Adapts FingerprintModule.providesFingerprintManager to Dagger's Factory; each get passes the
 * graph's Context to the module, which looks up the fingerprint system service.
 */
package com.velvara.velvara.modules.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the module's FingerprintManager and asks the Context provider on every get(). This
 * class keeps no instance.
 */
public final class FingerprintModule_ProvidesFingerprintManagerFactory
    implements Factory<FingerprintManager> {
  private final FingerprintModule module;

  /**
   * Supplies the Context that getSystemService is called on.
   */
  private final Provider<Context> contextProvider;

  public FingerprintModule_ProvidesFingerprintManagerFactory(
      FingerprintModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FingerprintManager get() {
    // If getSystemService returns null, checkNotNull throws NullPointerException here, so callers
    // never receive a null manager and never reach isFingerprintAuthAvailable with one.
    return Preconditions.checkNotNull(
        module.providesFingerprintManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FingerprintManager> create(
      FingerprintModule module, Provider<Context> contextProvider) {
    return new FingerprintModule_ProvidesFingerprintManagerFactory(module, contextProvider);
  }
}
