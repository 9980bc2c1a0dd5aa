package com.velvara.velvara.activity;

import com.velvara.velvara.job.VelvaraJobManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the activity's job manager by calling get() on the provider on every injection.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<VelvaraJobManager> jobManagerProvider;

  public BaseActivity_MembersInjector(Provider<VelvaraJobManager> jobManagerProvider) {
    this.jobManagerProvider = jobManagerProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<VelvaraJobManager> jobManagerProvider) {
    return new BaseActivity_MembersInjector(jobManagerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Fails at once on null instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.jobManager = jobManagerProvider.get();
  }
}
