package com.velvara.velvara.modules.jobmanager;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.velvara.velvara.global.VelvaraApplication;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides the job queue behind VelvaraJobManager. Persistent jobs (letter delivery and deletion)
 * are kept in the queue's own database and run again after a restart.
 */
@dagger.Module
public class JobManagerModule {

    /**
     * One consumer thread stays alive; up to three run when more than three jobs per consumer are
     * waiting. An idle extra consumer ends after two minutes.
     */
    @Provides @Singleton
    Configuration providesConfiguration() {
        return new Configuration.Builder(VelvaraApplication.getInstance())
                .minConsumerCount(1)
                .maxConsumerCount(3)
                .loadFactor(3)
                .consumerKeepAlive(120)
                .build();
    }

    @Provides @Singleton
    JobManager providesJobManger(Configuration configuration) {
        return new JobManager(configuration);
    }
}
