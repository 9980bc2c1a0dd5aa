/*
 * Supplies the job queue Configuration by delegating to JobManagerModule.providesConfiguration and
 * rejecting a null result.
 */
package com.velvara.velvara.modules.jobmanager;

import com.birbit.android.jobqueue.config.Configuration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JobManagerModule_ProvidesConfigurationFactory implements Factory<Configuration> {
  private final JobManagerModule module;

  public JobManagerModule_ProvidesConfigurationFactory(JobManagerModule module) {
    this.module = module;
  }

  @Override
  public Configuration get() {
    // Each call invokes the module method again; a null result makes checkNotNull throw a
    // NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.providesConfiguration(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Configuration> create(JobManagerModule module) {
    return new JobManagerModule_ProvidesConfigurationFactory(module);
  }

  /** Proxies {@link JobManagerModule#providesConfiguration()}. */
  public static Configuration proxyProvidesConfiguration(JobManagerModule instance) {
    // Calls the module directly, with none of the null check that get() applies.
    return instance.providesConfiguration();
  }
}
