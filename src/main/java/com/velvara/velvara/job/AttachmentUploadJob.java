/*
 * Background job that uploads image attachments one by one: each local image is shrunk to at most
 * 755 pixels wide, written to a temporary JPEG, posted through the REST client, and the returned
 * cached_id is stored on the attachment. The job needs network, is persisted, and runs in the
 * "attachment_upload" group at SYNC priority. Upload errors are logged by handleError instead of
 * being thrown, and the temporary file is deleted afterwards whether or not the upload worked.
 */
package com.velvara.velvara.job;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.object.ImageAttachment;
import com.velvara.velvara.util.Bitmaps;
import com.velvara.velvara.util.Closeables;
import com.velvara.velvara.util.Logger;
import com.velvara.velvara.util.RestClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class AttachmentUploadJob extends Job {

    public static final String LOG_TAG = AttachmentUploadJob.class.getSimpleName();

    /**
     * cacheAttachment writes cachedId onto these objects.
     */
    private List<ImageAttachment> attachments;

    /**
     * Images wider than twice this value (1510) are also decoded at half size before scaling.
     */
    public static final int MAX_IMAGE_WIDTH = 755;
    public static final String MIME_JPEG = "image/jpeg";

    public AttachmentUploadJob(List<ImageAttachment> attachments) {
        super(new Params(Priority.SYNC)
                .requireNetwork()
                .persist()
                .groupBy("attachment_upload"));
        // Calling size() here means a null list throws in the constructor.
        Logger.log(Log.DEBUG, LOG_TAG, "Job: " + attachments.size());
        this.attachments = attachments;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // A RetrofitError on one attachment is caught inside cacheAttachment, so the following
        // attachments are still tried.
        for (ImageAttachment attachment : attachments) {
            cacheAttachment(attachment);
            Logger.log(Log.DEBUG, LOG_TAG, "Path: " + attachment.getLocalPath());
        }
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {

    }

    private void cacheAttachment(ImageAttachment attachment) {
        File file = null;
        try {
            RestClient restClient = VelvaraApplication.getInstance().getRestClient();
            long makeInputStreamTime = System.currentTimeMillis();
            file = convertToTempJpegFile(attachment.getLocalPath());
            // Null means the image could not be decoded or written (unreadable file, IO error or
            // out of memory), so the attachment is skipped without an upload.
            if (file == null) return;

            TypedFile typedFile = new TypedFile(MIME_JPEG, file);
            JsonObject resultJson = restClient.cacheAttachment(typedFile);
            // When the response has no "cached_id", this is null and the attachment's cachedId is
            // left as it was.
            JsonElement result = resultJson.getAsJsonPrimitive("cached_id");
            Log.d(LOG_TAG, "File cached: " + attachment.getLocalPath() + " result:" + result);
            if(result != null) {
                attachment.setCachedId(result.getAsString());
            }
        } catch (RetrofitError error) {
            handleError(error);
        } finally {
            // Runs after success, a caught error or any other exception, so no temporary JPEG is
            // left behind.
            if (file != null) {
                file.delete();
            }
        }
    }

    /**
     * Example: a 2000x3000 image is wider than 1510, so it is decoded with inSampleSize 2 to
     * 1000x1500, then scaled to 755 wide and 1500*755/1000 = 1132 high. A 1200x900 image is
     * decoded in full and scaled to 755x566. Returns null on any failure.
     */
    private File convertToTempJpegFile(String path) {
        File tempJpegFile = null;
        FileOutputStream tempJpegFileOutputStream = null;
        try {
            BitmapFactory.Options options = Bitmaps.getImageDimension(path);

            // decode to reduce memory usage
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            Bitmap decodedBitmap;
            // inSampleSize 2 halves both dimensions during decoding, which cuts the memory needed
            // for large photos.
            if (options.outWidth > AttachmentUploadJob.MAX_IMAGE_WIDTH * 2) {
                decodeOptions.inSampleSize = 2;
                decodedBitmap = BitmapFactory.decodeFile(path, decodeOptions);
            } else {
                decodedBitmap = BitmapFactory.decodeFile(path);
            }
            // decodeFile returns null when the file cannot be decoded as an image.
            if (decodedBitmap == null) return null;

            // scale down to max image width
            if (decodedBitmap.getWidth() > MAX_IMAGE_WIDTH) {
                // The height is multiplied before dividing so the aspect ratio survives integer
                // division.
                decodedBitmap = Bitmap.createScaledBitmap(decodedBitmap, MAX_IMAGE_WIDTH, decodedBitmap.getHeight() * MAX_IMAGE_WIDTH / decodedBitmap.getWidth(), true);
            }

            // output to temp jpeg
            tempJpegFile = File.createTempFile(String.valueOf(System.currentTimeMillis()), ".jpeg");
            tempJpegFileOutputStream = new FileOutputStream(tempJpegFile);
            // Written at quality 100, so only the resizing reduces the upload size.
            decodedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, tempJpegFileOutputStream);
        } catch (IOException e) {
            Log.e(LOG_TAG, "error when creating temp jpeg file: ", e);
            if (tempJpegFile != null) tempJpegFile.delete();
            tempJpegFile = null;
        } catch (OutOfMemoryError e) {
            Log.e(LOG_TAG, "OutOfMemoryError when creating temp jpeg file: ", e);
            if (tempJpegFile != null) tempJpegFile.delete();
            tempJpegFile = null;
        } finally {
            // The stream is closed on every path, including after the catch blocks above have
            // already deleted the file.
            try {
                if (tempJpegFileOutputStream != null) {
                    tempJpegFileOutputStream.close();
                }
            } catch (IOException e) {
                Log.e(LOG_TAG, "error when writing temp jpeg file: ", e);
                // a file that could not be closed is not handed out
                if (tempJpegFile != null) tempJpegFile.delete();
                tempJpegFile = null;
            }
        }
        return tempJpegFile;
    }

    /**
     * Network errors log only their cause. For other errors the response body is parsed as JSON
     * and either its "errors" member or the whole element is logged. A missing response or body,
     * or an object without "errors", ends in the NullPointerException branch.
     */
    private void handleError(RetrofitError error) {
        JsonParser jsonParser = new JsonParser();
        JsonElement errorJsonElement;
        BufferedReader reader = null;
        if (error.isNetworkError()) {
            Log.e(LOG_TAG, "network error: ", error.getCause());
        } else {
            Response response = error.getResponse();
            try {
                reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
                errorJsonElement = jsonParser.parse(reader);
                if (errorJsonElement.isJsonObject()) {
                    JsonObject errorJsonObject = errorJsonElement.getAsJsonObject();
                    Log.e(LOG_TAG, "error when uploading attachment: " + errorJsonObject.get("errors").toString());
                } else {
                    Log.e(LOG_TAG, "unexpected error json: " + errorJsonElement.toString());
                }
            } catch (IOException | NullPointerException e) {
                Log.e(LOG_TAG, "error when reading error response: ", e);
            } catch (JsonIOException e) {
                Log.e(LOG_TAG, "error when parsing error response: ", e);
            } catch (JsonParseException e) {
                Log.e(LOG_TAG, "error when parsing error response: ", e);
            } finally {
                Closeables.closeQuietly(reader);
            }
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
