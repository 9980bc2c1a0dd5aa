package com.velvara.velvara.fragment;

import com.velvara.velvara.job.VelvaraJobManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the fragment's job manager by calling get() on the provider on every injection.
 */
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<VelvaraJobManager> jobManagerProvider;

  public BaseFragment_MembersInjector(Provider<VelvaraJobManager> jobManagerProvider) {
    this.jobManagerProvider = jobManagerProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<VelvaraJobManager> jobManagerProvider) {
    return new BaseFragment_MembersInjector(jobManagerProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Fails at once on null instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.jobManager = jobManagerProvider.get();
  }
}
