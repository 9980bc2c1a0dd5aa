/*
 * Hands out the KeyGenerator returned by the module's providesKeyGenerator, which takes no inputs,
 * and rejects a null result with a NullPointerException.
 */
package com.velvara.velvara.modules.fingerprint;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.crypto.KeyGenerator;

public final class FingerprintModule_ProvidesKeyGeneratorFactory
    implements Factory<KeyGenerator> {
  private final FingerprintModule module;

  public FingerprintModule_ProvidesKeyGeneratorFactory(FingerprintModule module) {
    this.module = module;
  }

  @Override
  public KeyGenerator get() {
    // Nothing is cached here, so each get calls the module method again; a single shared instance
    // has to come from whatever wraps this factory.
    return Preconditions.checkNotNull(
        module.providesKeyGenerator(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<KeyGenerator> create(FingerprintModule module) {
    return new FingerprintModule_ProvidesKeyGeneratorFactory(module);
  }
}
