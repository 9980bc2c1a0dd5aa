/*
 * Fills the five @Inject fields of FingerprintAuthenticationDialogFragment from providers given by
 * the component; the dialog asks the component to inject it in onCreate, before onCreateDialog and
 * onResume read those fields. The injector keeps only the providers, so whether two dialogs share
 * a KeyStore, KeyGenerator or Cipher depends on those providers.
 */
package com.velvara.velvara.modules.fingerprint;

import android.hardware.fingerprint.FingerprintManager;

import dagger.MembersInjector;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.inject.Provider;

/**
 * Sets the dialog's injected fields by calling get() on each provider on every injection.
 */
public final class FingerprintAuthenticationDialogFragment_MembersInjector
    implements MembersInjector<FingerprintAuthenticationDialogFragment> {
  /**
   * Each field holds a provider, not a value, so nothing is resolved until injectMembers runs.
   */
  private final Provider<FingerprintUiHelper.FingerprintUiHelperBuilder>
      fingerprintUiHelperBuilderProvider;

  private final Provider<FingerprintManager> fingerprintManagerProvider;

  private final Provider<KeyStore> keyStoreProvider;

  private final Provider<KeyGenerator> keyGeneratorProvider;

  private final Provider<Cipher> cipherProvider;

  public FingerprintAuthenticationDialogFragment_MembersInjector(
      Provider<FingerprintUiHelper.FingerprintUiHelperBuilder> fingerprintUiHelperBuilderProvider,
      Provider<FingerprintManager> fingerprintManagerProvider,
      Provider<KeyStore> keyStoreProvider,
      Provider<KeyGenerator> keyGeneratorProvider,
      Provider<Cipher> cipherProvider) {
    this.fingerprintUiHelperBuilderProvider = fingerprintUiHelperBuilderProvider;
    this.fingerprintManagerProvider = fingerprintManagerProvider;
    this.keyStoreProvider = keyStoreProvider;
    this.keyGeneratorProvider = keyGeneratorProvider;
    this.cipherProvider = cipherProvider;
  }

  /**
   * Takes the providers in the same order as the constructor.
   */
  public static MembersInjector<FingerprintAuthenticationDialogFragment> create(
      Provider<FingerprintUiHelper.FingerprintUiHelperBuilder> fingerprintUiHelperBuilderProvider,
      Provider<FingerprintManager> fingerprintManagerProvider,
      Provider<KeyStore> keyStoreProvider,
      Provider<KeyGenerator> keyGeneratorProvider,
      Provider<Cipher> cipherProvider) {
    return new FingerprintAuthenticationDialogFragment_MembersInjector(
        fingerprintUiHelperBuilderProvider,
        fingerprintManagerProvider,
        keyStoreProvider,
        keyGeneratorProvider,
        cipherProvider);
  }

  /**
   * A second call on the same dialog replaces all five fields with new get() results, so the
   * cipher must again pass through the dialog's initCipher before it is used.
   */
  @Override
  public void injectMembers(FingerprintAuthenticationDialogFragment instance) {
    // Fails at once on null instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.fingerprintUiHelperBuilder = fingerprintUiHelperBuilderProvider.get();
    instance.fingerprintManager = fingerprintManagerProvider.get();
    instance.keyStore = keyStoreProvider.get();
    instance.keyGenerator = keyGeneratorProvider.get();
    // If the Cipher comes from FingerprintModule_ProvidesCipherFactory, it asks its own KeyStore
    // provider and does not read instance.keyStore, so the two may be different objects.
    instance.cipher = cipherProvider.get();
  }
}
