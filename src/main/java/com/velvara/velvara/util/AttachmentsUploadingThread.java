/*
 * Background thread that uploads image attachments and signatures to the REST backend and stores
 * the returned cached id on each object. Callers on any thread enqueue objects with
 * cacheAttachment or cacheSignature, and the handler on this thread's looper processes them one at
 * a time, blocking on each REST call. Attachments are decoded, narrowed to MAX_IMAGE_WIDTH and
 * re-encoded as a temporary JPEG that is deleted after the upload; signatures are sent from their
 * local file. The handler exists only after start() has run onLooperPrepared, so earlier enqueue
 * calls are dropped. Failures are logged and not retried.
 */
package com.velvara.velvara.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.velvara.velvara.object.ImageAttachment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class AttachmentsUploadingThread extends HandlerThread {
    /**
     * Message what codes. Each is also the key for the duplicate check, so the same object may be
     * queued once as an attachment and once as a signature.
     */
    public static final int ATTACHMENT = 0x1;
    public static final int SIGNATURE = 0x2;

    private RestClient restClient;
    private JsonParser parser = new JsonParser();
    /**
     * Null until onLooperPrepared runs on this thread after start(); it is assigned there and read
     * by callers on other threads.
     */
    private Handler handler;
    private MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
    public static final String MIME_JPEG = "image/jpeg";
    public static final int MAX_IMAGE_WIDTH = 755;  // px

    public AttachmentsUploadingThread(String name, RestClient restClient) {
        super(name);
        this.restClient = restClient;
    }

    /**
     * Handler.hasMessages matches obj by reference, so the same instance is never queued twice
     * while pending, but an equal, distinct object would be.
     */
    public void cacheAttachment(ImageAttachment attachment) {
        if (attachment == null || handler == null) {
            return;
        }

        if (!handler.hasMessages(ATTACHMENT, attachment)) {
            Message msg = new Message();
            msg.what = ATTACHMENT;
            msg.obj = attachment;
            handler.sendMessage(msg);
        }
    }

    /**
     * A null list is ignored; each element goes through cacheAttachment, which skips null elements
     * and instances already pending.
     */
    public void cacheAttachments(List<ImageAttachment> attachments) {
        if (attachments == null) {
            return;
        }

        for (ImageAttachment attachment : attachments) {
            cacheAttachment(attachment);
        }
    }

    public void cacheSignature(ImageAttachment signature) {
        if (signature == null || handler == null) {
            return;
        }

        if (!handler.hasMessages(SIGNATURE, signature)) {
            Message msg = new Message();
            msg.what = SIGNATURE;
            msg.obj = signature;
            handler.sendMessage(msg);
        }
    }

    /**
     * Only pending attachment uploads are dropped; queued signatures and the message currently
     * being handled still run.
     */
    public void clearAttachmentTasks() {
        if (handler != null) {
            handler.removeMessages(ATTACHMENT);
        }
    }

    /**
     * Requires the handler to exist, that is, start() has run onLooperPrepared; the runnable then
     * runs on this thread after the uploads already queued.
     */
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    protected void onLooperPrepared() {
        // Runs on this thread once its looper is prepared; the no-argument Handler constructor
        // binds to that looper.
        handler = new ImageCachingHandler();
    }

    public class ImageCachingHandler extends Handler {

        public static final String LOG_TAG = "ImageCachingHandler";

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != ATTACHMENT && msg.what != SIGNATURE) {
                Log.w("ImageCachingThread", "Unsupported message type: " + msg);
                return;
            }

            ImageAttachment attachment = (ImageAttachment) msg.obj;

            // nothing to upload without a local path, or when already cached
            if (TextUtils.isEmpty(attachment.getLocalPath()))
            {
                Log.d(LOG_TAG, "File doesn't exist: " + attachment.getLocalPath());
                return;
            }
            else if (!TextUtils.isEmpty(attachment.getCachedId()))
            {
                // The cached id check is what stops repeat uploads: once setCachedId has run,
                // later messages for the same object end here.
                Log.d(LOG_TAG, "File already cached: " + attachment.getLocalPath() + ", cache ID: " + attachment.getCachedId());
                return;
            }

            try {
                long ts = System.currentTimeMillis();
                JsonObject response;
                if (msg.what == ATTACHMENT) {
                    File tempJpeg = convertToTempJpegFile(attachment.getLocalPath());

                    // Null means the image could not be decoded or written; the message is dropped
                    // without retry.
                    if (tempJpeg == null)
                    {
                        return;
                    }

                    // The finally deletes the temporary file whether the upload returns or throws.
                    try {
                        response = restClient.cacheAttachment(
                                new TypedFile(MIME_JPEG, tempJpeg)
                        );
                    } finally {
                        tempJpeg.delete();
                    }
                } else if (msg.what == SIGNATURE) {
                    // Signatures with no file extension, or with an extension that has no known
                    // MIME type, are skipped. The looked-up type only decides whether to upload;
                    // the file is sent as MIME_JPEG together with the authenticity flag.
                    String ext = MimeTypeMap.getFileExtensionFromUrl(attachment.getLocalPath());
                    if (TextUtils.isEmpty(ext)) {
                        return;
                    }

                    String mime = mimeTypeMap.getMimeTypeFromExtension(ext);
                    if (!TextUtils.isEmpty(mime)) {
                        response = restClient.cacheSignature(
                                new TypedFile(MIME_JPEG, new File(attachment.getLocalPath())),
                                attachment.isAuthentic()
                        );
                    } else {
                        return;
                    }

                } else {
                    return;
                }

                // getAsJsonPrimitive gives null when the response has no cached_id, which leaves
                // the object uncached, so a later enqueue uploads it again.
                JsonElement cachedID = response.getAsJsonPrimitive("cached_id");
                Log.d(LOG_TAG, "File cached: " + attachment.getLocalPath() + " result:" + cachedID);
                if (cachedID != null) {
                    attachment.setCachedId(cachedID.getAsString());
                }

            } catch (RetrofitError cause) {
                handleError(cause);
            }
        }

        /**
         * Returns a temporary JPEG no wider than MAX_IMAGE_WIDTH. It returns null when the file
         * cannot be decoded, memory runs out or writing fails. The caller must delete the file.
         */
        private File convertToTempJpegFile(String path)
        {
            File tempJpeg = null;
            FileOutputStream outStream = null;

            try {
                BitmapFactory.Options opt = Bitmaps.getImageDimension(path);

                Bitmap bitmap;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // 1510 is twice MAX_IMAGE_WIDTH, so sampling by 2 still leaves roughly
                // MAX_IMAGE_WIDTH or more pixels for the exact scale below; for example, a
                // 3000x2000 image decodes at 1500x1000.
                if (opt.outWidth > 1510) {
                    options.inSampleSize = 2;
                    bitmap = BitmapFactory.decodeFile(path, options);
                } else {
                    bitmap = BitmapFactory.decodeFile(path);
                }

                if (bitmap == null)
                {
                    return null;
                }

                if (bitmap.getWidth() > MAX_IMAGE_WIDTH)
                {
                    // Height keeps the aspect ratio in integer arithmetic, multiplying before
                    // dividing: 1500x1000 becomes 755 wide and 1000*755/1500 = 503 high.
                    bitmap = Bitmap.createScaledBitmap(bitmap, MAX_IMAGE_WIDTH, bitmap.getHeight() *  MAX_IMAGE_WIDTH / bitmap.getWidth(), true);
                }
                tempJpeg = File.createTempFile(String.valueOf(System.currentTimeMillis()), ".jpeg");
                outStream = new FileOutputStream(tempJpeg);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

            } catch (IOException e) {
                Log.e(LOG_TAG, "error when creating temp jpeg file: ", e);
                if (tempJpeg != null) tempJpeg.delete();
                tempJpeg = null;
            } catch (OutOfMemoryError e) {
                Log.e(LOG_TAG, "OutOfMemoryError when creating temp jpeg file: ", e);
                if (tempJpeg != null) tempJpeg.delete();
                tempJpeg = null;
            } finally {
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException e) {
                        Log.e(LOG_TAG, "error when writing temp jpeg file: ", e);
                        // A failed close means the JPEG may be incomplete, so it is deleted and
                        // null is returned.
                        if (tempJpeg != null) tempJpeg.delete();
                        tempJpeg = null;
                    }
                }
            }

            return tempJpeg;
        }

        /**
         * Network errors are only logged. For HTTP errors the body is parsed as JSON and its
         * errors member is logged. The NullPointerException catch covers a missing response or
         * body and an object without errors.
         */
        private void handleError(RetrofitError cause) {
            if (cause.isNetworkError()) {
                // just log and ignore
                Log.e(LOG_TAG, "network error: ", cause.getCause());
                return;
            }

            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(cause.getResponse().getBody().in()));
                JsonElement element = parser.parse(reader);
                if (element.isJsonObject()) {
                    JsonElement errors = element.getAsJsonObject().get("errors");
                    Log.e(LOG_TAG, "error when uploading attachment: " + errors.toString());
                } else {
                    Log.e(LOG_TAG, "unexpected error json: " + element.toString());
                }
            } catch (IOException | NullPointerException readException) {
                Log.e(LOG_TAG, "error when reading error response: ", readException);
            } catch (JsonIOException jsonReadException) {
                Log.e(LOG_TAG, "error when parsing error response: ", jsonReadException);
            } catch (JsonParseException jsonParseException) {
                Log.e(LOG_TAG, "error when parsing error response: ", jsonParseException);
            } finally {
                Closeables.closeQuietly(reader);
            }
        }
    }

}
