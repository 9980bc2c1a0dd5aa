package com.velvara.velvara.modules.fingerprint;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the module's fingerprint dialog. Every get() calls the module anew, so each caller gets
 * its own dialog.
 */
public final class FingerprintModule_ProvidesFingerprintAuthenticationDialogFragmentFactory
    implements Factory<FingerprintAuthenticationDialogFragment> {
  private final FingerprintModule module;

  public FingerprintModule_ProvidesFingerprintAuthenticationDialogFragmentFactory(
      FingerprintModule module) {
    this.module = module;
  }

  @Override
  public FingerprintAuthenticationDialogFragment get() {
    // Rejects a null result so that it never reaches a caller.
    return Preconditions.checkNotNull(
        module.providesFingerprintAuthenticationDialogFragment(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FingerprintAuthenticationDialogFragment> create(FingerprintModule module) {
    return new FingerprintModule_ProvidesFingerprintAuthenticationDialogFragmentFactory(module);
  }
}
