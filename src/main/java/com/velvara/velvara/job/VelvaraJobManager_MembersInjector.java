/*
 * Assigns VelvaraJobManager.lazyJobManager from a JobManager provider: create builds the injector
 * around the provider, and injectMembers applies it to a given instance.
 */
package com.velvara.velvara.job;

import com.birbit.android.jobqueue.JobManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills VelvaraJobManager.lazyJobManager. DoubleCheck.lazy creates the JobManager on the first
 * get() and returns that same instance afterwards.
 */
public final class VelvaraJobManager_MembersInjector implements MembersInjector<VelvaraJobManager> {
  private final Provider<JobManager> jobManagerProvider;

  public VelvaraJobManager_MembersInjector(Provider<JobManager> jobManagerProvider) {
    this.jobManagerProvider = jobManagerProvider;
  }

  public static MembersInjector<VelvaraJobManager> create(Provider<JobManager> jobManagerProvider) {
    return new VelvaraJobManager_MembersInjector(jobManagerProvider);
  }

  @Override
  public void injectMembers(VelvaraJobManager instance) {
    // A null instance is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.lazyJobManager = DoubleCheck.lazy(jobManagerProvider);
  }

  /**
   * Static form that sets the field directly, without the null check.
   */
  public static void injectLazyJobManager(VelvaraJobManager instance, Provider<JobManager> jobManagerProvider) {
    instance.lazyJobManager = DoubleCheck.lazy(jobManagerProvider);
  }
}
