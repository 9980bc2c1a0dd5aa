/*
 * Creates a new FingerprintUiHelperBuilder on every get, passing in whatever FingerprintManager
 * the injected provider currently yields. Unlike the module-backed factories, it performs no null
 * check.
 */
package com.velvara.velvara.modules.fingerprint;

import android.hardware.fingerprint.FingerprintManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FingerprintUiHelper_FingerprintUiHelperBuilder_Factory
    implements Factory<FingerprintUiHelper.FingerprintUiHelperBuilder> {
  private final Provider<FingerprintManager> fingerprintManagerProvider;

  public FingerprintUiHelper_FingerprintUiHelperBuilder_Factory(
      Provider<FingerprintManager> fingerprintManagerProvider) {
    this.fingerprintManagerProvider = fingerprintManagerProvider;
  }

  @Override
  public FingerprintUiHelper.FingerprintUiHelperBuilder get() {
    // A constructor result can never be null, so no check is needed on the builder itself. The
    // FingerprintManager argument, however, is passed through unchecked.
    return new FingerprintUiHelper.FingerprintUiHelperBuilder(fingerprintManagerProvider.get());
  }

  public static Factory<FingerprintUiHelper.FingerprintUiHelperBuilder> create(
      Provider<FingerprintManager> fingerprintManagerProvider) {
    return new FingerprintUiHelper_FingerprintUiHelperBuilder_Factory(fingerprintManagerProvider);
  }
}
