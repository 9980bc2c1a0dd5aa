/*
 * Adapts FingerprintModule.providesCipher to Dagger's Factory, so the component can build a Cipher
 * on demand; get delegates to the module, and create wraps the constructor.
 */
package com.velvara.velvara.modules.fingerprint;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.inject.Provider;

/**
 * Supplies the module's Cipher and resolves the KeyStore again on every get(). This class caches
 * nothing.
 */
public final class FingerprintModule_ProvidesCipherFactory implements Factory<Cipher> {
  private final FingerprintModule module;

  private final Provider<KeyStore> keyStoreProvider;

  public FingerprintModule_ProvidesCipherFactory(
      FingerprintModule module, Provider<KeyStore> keyStoreProvider) {
    this.module = module;
    this.keyStoreProvider = keyStoreProvider;
  }

  @Override
  public Cipher get() {
    // A RuntimeException from the module, thrown when no AES/CBC/PKCS7 cipher exists, passes out
    // of get unchanged; a null result throws NullPointerException instead.
    return Preconditions.checkNotNull(
        module.providesCipher(keyStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Cipher> create(
      FingerprintModule module, Provider<KeyStore> keyStoreProvider) {
    return new FingerprintModule_ProvidesCipherFactory(module, keyStoreProvider);
  }
}
