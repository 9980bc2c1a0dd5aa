/*
 * Fills the jobManager and helper fields of a WritingDeskActivity from two providers; create
 * builds an injector holding both providers.
 */
package com.velvara.velvara.activity;

import com.velvara.velvara.job.VelvaraJobManager;
import com.velvara.velvara.util.WritingDeskHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WritingDeskActivity_MembersInjector
    implements MembersInjector<WritingDeskActivity> {
  private final Provider<VelvaraJobManager> jobManagerProvider;

  private final Provider<WritingDeskHelper> helperProvider;

  public WritingDeskActivity_MembersInjector(
      Provider<VelvaraJobManager> jobManagerProvider,
      Provider<WritingDeskHelper> helperProvider) {
    this.jobManagerProvider = jobManagerProvider;
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<WritingDeskActivity> create(
      Provider<VelvaraJobManager> jobManagerProvider,
      Provider<WritingDeskHelper> helperProvider) {
    return
        new WritingDeskActivity_MembersInjector(jobManagerProvider, helperProvider);
  }

  @Override
  public void injectMembers(WritingDeskActivity instance) {
    // A null target fails immediately with NullPointerException before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether the same instances come back depends on the
    // providers.
    instance.jobManager = jobManagerProvider.get();
    instance.helper = helperProvider.get();
  }

  /**
   * Sets only helper, using a provider passed in with the call rather than the stored one.
   */
  public static void injectHelper(
      WritingDeskActivity instance, Provider<WritingDeskHelper> helperProvider) {
    instance.helper = helperProvider.get();
  }
}
