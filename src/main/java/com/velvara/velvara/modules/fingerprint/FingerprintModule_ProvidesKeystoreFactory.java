/*
 * Supplies the KeyStore from the module's no-argument providesKeystore on each get, and turns a
 * null result into a NullPointerException.
 */
package com.velvara.velvara.modules.fingerprint;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.security.KeyStore;

public final class FingerprintModule_ProvidesKeystoreFactory implements Factory<KeyStore> {
  private final FingerprintModule module;

  public FingerprintModule_ProvidesKeystoreFactory(FingerprintModule module) {
    this.module = module;
  }

  @Override
  public KeyStore get() {
    // The module method runs on every call, so this factory adds no single-instance behaviour of
    // its own.
    return Preconditions.checkNotNull(
        module.providesKeystore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<KeyStore> create(FingerprintModule module) {
    return new FingerprintModule_ProvidesKeystoreFactory(module);
  }
}
