/*
 * Builds the JobManager on demand: get() first pulls a Configuration from the injected provider,
 * hands it to JobManagerModule.providesJobManger, and rejects a null result.
 */
package com.velvara.velvara.modules.jobmanager;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JobManagerModule_ProvidesJobMangerFactory implements Factory<JobManager> {
  private final JobManagerModule module;

  /**
   * Queried on every get(), so the Configuration passed to the module is whatever this provider
   * yields at that moment.
   */
  private final Provider<Configuration> configurationProvider;

  public JobManagerModule_ProvidesJobMangerFactory(JobManagerModule module,
      Provider<Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public JobManager get() {
    // The configuration is fetched before the module call; a null JobManager makes checkNotNull
    // throw NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesJobManger(configurationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JobManager> create(JobManagerModule module,
      Provider<Configuration> configurationProvider) {
    return new JobManagerModule_ProvidesJobMangerFactory(module, configurationProvider);
  }

  /** Proxies {@link JobManagerModule#providesJobManger(Configuration)}. */
  public static JobManager proxyProvidesJobManger(JobManagerModule instance,
      Configuration configuration) {
    // Skips the null check that get() applies.
    return instance.providesJobManger(configuration);
  }
}
