/*
 * Queued job that sends a letter update to the server and blocks until the reply arrives, so the
 * asynchronous call's outcome becomes the job's result. It runs at UX priority, the highest
 * defined, needs network, is persisted and runs in the "deliver_letter" group.
 */
package com.velvara.velvara.job;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.object.Letter;
import com.velvara.velvara.util.RetrofitCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LetterDeliveryJob extends Job {

    private static final String TAG = LetterDeliveryJob.class.getSimpleName();
    private final String letterId;
    /**
     * Kept as a string and parsed only in onRun, so malformed JSON fails when the job runs, not
     * when it is created.
     */
    private final String jsonString;

    public LetterDeliveryJob(String letterId, String jsonString) {
        super(new Params(Priority.UX).requireNetwork().persist().groupBy("deliver_letter").addTags(TAG));
        this.jsonString = jsonString;
        this.letterId = letterId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        VelvaraApplication context = VelvaraApplication.getInstance();
        JsonElement json = new JsonParser().parse(jsonString);
        // A count of one is enough: exactly one of success or failure counts it down and releases
        // onRun.
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicReference<Throwable> error = new AtomicReference<Throwable>();
        VelvaraApplication.getInstance().getRestClient().updateLetter(json, letterId, new RetrofitCallback<Letter>(context) {
            @Override
            public void success(Letter letter, Response response) {
                latch.countDown();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // The error is recorded before super.failure runs, and countDown sits in finally
                // so onRun is released even if super.failure throws.
                error.set(retrofitError);
                try {
                    super.failure(retrofitError);
                } finally {
                    latch.countDown();
                }
            }
        });
        // Waits with no timeout, until one of the callbacks fires.
        latch.await();
        if (error.get() != null) {
            // Throwing the recorded error marks the run as failed, so the queue retries with the
            // backoff below.
            throw error.get();
        }
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.createExponentialBackoff(runCount, 1000);
    }

}
