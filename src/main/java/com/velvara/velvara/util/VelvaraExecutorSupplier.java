/*
 * Supplies the thread pools Fresco's image pipeline uses for reading, writing, decoding and
 * background work, plus a small pool for the app's own jobs through getExecutor. Every method
 * builds a new ThreadPoolExecutor on each call, and all of them share one thread factory for
 * naming. When a pipeline pool is saturated, the calling thread runs the task itself, while
 * getExecutor drops the oldest queued task instead.
 */
package com.velvara.velvara.util;

import com.facebook.imagepipeline.core.ExecutorSupplier;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class VelvaraExecutorSupplier implements ExecutorSupplier {

    private static final int KEEP_ALIVE_SECONDS = 1;
    private static final int KEEP_ALIVE_MILLISECONDS = 20;
    private static final int MAXIMUM_POOL_SIZE = 128;
    /**
     * Read once at class load, so core pool sizes follow the processor count at that moment.
     */
    private static int NUMBER_OF_CORES =
            Runtime.getRuntime().availableProcessors();

    /**
     * Shared by all pools, so thread numbers keep counting across them: "Velvara #1", "Velvara #2",
     * and so on.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {

        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "Velvara #" + mCount.getAndIncrement());
        }
    };


    @Override
    public Executor forLocalStorageRead() {
        // Extra threads beyond the core count start only after the queue of 16 is full, up to 128
        // threads. After that the submitting thread runs the task itself. With 4 cores: 4 threads
        // run, 16 tasks wait, then threads 5 to 128 are added. Extra threads exit after 1 second
        // idle.
        return new ThreadPoolExecutor(
                NUMBER_OF_CORES,
                MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(16),
                sThreadFactory,
                new ThreadPoolExecutor.CallerRunsPolicy()
        );
    }

    @Override
    public Executor forLocalStorageWrite() {
        // Configured the same as forLocalStorageRead.
        return new ThreadPoolExecutor(
                NUMBER_OF_CORES,
                MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(16),
                sThreadFactory,
                new ThreadPoolExecutor.CallerRunsPolicy()
        );

    }

    @Override
    public Executor forDecode() {
        // Twice the cores, with a queue of 32: with 4 cores, 8 threads run and 32 tasks wait, then
        // up to 128 threads start. Extra threads exit after 20 milliseconds idle.
        return new ThreadPoolExecutor(
                NUMBER_OF_CORES * 2,
                MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_MILLISECONDS,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(32),
                sThreadFactory,
                new ThreadPoolExecutor.CallerRunsPolicy()
        );
    }

    @Override
    public Executor forBackgroundTasks() {
        return new ThreadPoolExecutor(
                NUMBER_OF_CORES * 2,
                MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_MILLISECONDS,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(32),
                sThreadFactory,
                new ThreadPoolExecutor.CallerRunsPolicy()
        );
    }

    @Override
    public Executor forLightweightBackgroundTasks() {
        // One thread per core with a queue of 16, like the storage pools, but extra threads exit
        // after 20 milliseconds idle instead of 1 second.
        return new ThreadPoolExecutor(
                NUMBER_OF_CORES,
                MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_MILLISECONDS,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(16),
                sThreadFactory,
                new ThreadPoolExecutor.CallerRunsPolicy()
        );
    }

    public static Executor getExecutor() {
        // Allows at most 4 threads and 4 queued tasks: with 1 core thread, tasks 2 to 5 queue,
        // tasks 6 to 8 add threads, and a ninth task while all are busy evicts the oldest queued
        // task, which then never runs. Each call returns a separate pool, so these limits apply
        // per call, not across the app.
        return new ThreadPoolExecutor(
                1,
                4,
                KEEP_ALIVE_MILLISECONDS,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(4),
                sThreadFactory,
                new ThreadPoolExecutor.DiscardOldestPolicy()
        );
    }
}
