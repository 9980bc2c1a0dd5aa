/*
 * Wraps the injected JobManager. Each public method builds a job, records the optional callback
 * under the job's id, enqueues the job in the background and returns that id. Registered as the
 * JobManager's listener, it runs a job's callback on the UI thread after a successful run and
 * drops the callback when the job is cancelled. Only deleteLetter refuses duplicates, using
 * LetterDeleteJob.deletedLetters.
 */
package com.velvara.velvara.job;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.callback.JobManagerCallback;
import com.birbit.android.jobqueue.callback.JobManagerCallbackAdapter;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.object.ImageAttachment;
import com.velvara.velvara.object.Letter;
import com.velvara.velvara.util.SimpleCallback;

import dagger.Lazy;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class VelvaraJobManager extends JobManagerCallbackAdapter {

    public static final String TAG = VelvaraJobManager.class.getSimpleName();

    @Inject
    Lazy<JobManager> lazyJobManager;

    /**
     * Concurrent map, because callers put entries while job callbacks check them and the UI thread
     * removes them.
     */
    private final Map<String, SimpleCallback> callbackMap;
    private static VelvaraJobManager manager;

    public VelvaraJobManager() {
        callbackMap = new ConcurrentHashMap<>();
        // Injection must come first; it is what fills lazyJobManager for the next line.
        VelvaraApplication.getInstance().getComponent().inject(this);
        // Calling get() here creates the JobManager as soon as this manager is constructed.
        lazyJobManager.get().addCallback(this);
    }

    public String cacheAttachments(List<ImageAttachment> attachments, SimpleCallback callback) {
        AttachmentUploadJob attachmentUploadJob = new AttachmentUploadJob(attachments);
        String id = attachmentUploadJob.getId();
        // With no callback there is no entry, and onAfterJobRun then does nothing for this job.
        if (callback != null) {
            callbackMap.put(id, callback);
        }
        lazyJobManager.get().addJobInBackground(attachmentUploadJob);
        return id;
    }

    public String deliverLetter(String letterId, String jsonString, SimpleCallback callback) {
        LetterDeliveryJob job = new LetterDeliveryJob(letterId, jsonString);
        String id = job.getId();
        if (callback != null) {
            callbackMap.put(id, callback);
        }
        lazyJobManager.get().addJobInBackground(job);
        return id;
    }

    // null job id means the letter
    // is already being deleted
    public String deleteLetter(Letter letter, SimpleCallback callback) {
        // The letter id is the key used to detect a delete already in progress.
        String id = letter.realmGet$_id();
        if (LetterDeleteJob.deletedLetters.contains(id)) {
            return null;
        }
        // The id is added before the job is queued; LetterDeleteJob removes it on success, on a
        // 404 or on cancellation.
        LetterDeleteJob.deletedLetters.add(id);
        LetterDeleteJob job = new LetterDeleteJob(id);
        String jobId = job.getId();
        if (callback != null) {
            callbackMap.put(jobId, callback);
        }
        lazyJobManager.get().addJobInBackground(job);
        return jobId;
    }

    @Override
    public void onAfterJobRun(final Job job, int resultCode) {
        // Only successful runs with a registered callback are handled; a failed run keeps its
        // entry for a later retry.
        if (resultCode == JobManagerCallback.RESULT_SUCCEED && callbackMap.containsKey(job.getId())) {
            VelvaraApplication.UiThreadExecutor uiThreadExecutor = new VelvaraApplication.UiThreadExecutor();
            uiThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // The callback is looked up again and removed on the UI thread, by the same job id.
                    SimpleCallback simpleCallback = callbackMap.remove(job.getId());
                    simpleCallback.call();
                }
            });
        }
    }

    @Override
    public void onJobCancelled(Job job, boolean byCancelRequest, Throwable throwable) {
        // A cancelled job's callback is dropped without being called.
        callbackMap.remove(job.getId());
    }

}
