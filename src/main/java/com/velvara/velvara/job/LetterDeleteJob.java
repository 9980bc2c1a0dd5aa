/*
 * Queued job that deletes one letter on the server and then removes the letter's id from a shared
 * in-progress list. It has the lowest priority, needs network, is persisted, runs in the
 * "delete_letter" group and is tagged with the letter id.
 */
package com.velvara.velvara.job;

import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.util.Logger;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.RetrofitError;

public class LetterDeleteJob extends Job {

    private final String TAG = LetterDeleteJob.class.getSimpleName();
    /**
     * Holds the ids of letters with a delete in progress, used by VelvaraJobManager to refuse
     * duplicate requests. An id is removed on success, on a 404 or when the job is cancelled.
     */
    public static final List<String> deletedLetters = Collections.synchronizedList(new ArrayList<String>());
    private final String letterId;

    public LetterDeleteJob(String letterId) {
        super(new Params(Priority.MIN)
                .requireNetwork()
                .persist()
                .groupBy("delete_letter")
                .addTags(letterId));
        Logger.log(Log.DEBUG, TAG, "Delete letter job: " + letterId);
        this.letterId = letterId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        try {
            VelvaraApplication.getInstance().getRestClient().deleteLetterSync(letterId);
            deletedLetters.remove(letterId);
        } catch (RetrofitError error) {
            // A 404 means the letter is already gone, so it counts as done and is not retried.
            if (error.getResponse().getStatus() == HttpURLConnection.HTTP_NOT_FOUND) {
                deletedLetters.remove(letterId);
            } else {
                // Rethrown so the queue applies shouldReRunOnThrowable; the id stays in the list,
                // so duplicate requests are still refused while retries are pending.
                throw error;
            }
        }
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        deletedLetters.remove(letterId);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Retries are scheduled with a delay that grows with runCount from a 1000 ms base.
        return RetryConstraint.createExponentialBackoff(runCount, 1000);
    }

}
