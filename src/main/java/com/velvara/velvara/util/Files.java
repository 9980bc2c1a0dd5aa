/*
 * Helpers for file extensions, copying a file through channels, saving a stream to a cache file,
 * and downloading a URL into the album. saveStream and downloadFile close their streams in finally
 * blocks. Both report failure with a null File, returned or handed to the consumer, after deleting
 * any partial file. downloadFile runs on a pool from VelvaraExecutorSupplier.getExecutor and
 * returns to the UI thread through the given Activity before calling the consumer.
 */
package com.velvara.velvara.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.velvara.velvara.activity.BaseActivity;
import com.velvara.velvara.global.VelvaraApplication;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.FileChannel;

public class Files {

    /**
     * Scans backward from the end and stops at the first '.' or '/'. Reaching a slash first means
     * any dot belongs to a directory, so there is no extension. Example: "a/b.tar.gz" gives "gz",
     * "dir.d/file" gives "", and "name." gives "". The loop stops before index 0, so a leading
     * dot, as in ".profile", also gives "".
     */
    public static String getFileExtension(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return "";
        }
        
        for (int i = filename.length() - 1; i > 0; i--) {
            char chara = filename.charAt(i);
            if (chara == '/') {
                return "";
            }
            
            if (chara == '.') {
                if (i == filename.length() - 1) {
                    return "";
                }
                
                return filename.substring(i + 1);
            }
        }
        
        return "";
    }
    
    /**
     * Uses the same backward scan and gives the same results as getFileExtension, so anything
     * after the last dot stays in the result: "x/a.png?v=2" gives "png?v=2".
     */
    public static String getUriExtension(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return "";
        }
        
        for (int i = filename.length() - 1; i > 0; i--) {
            char chara = filename.charAt(i);
            if (chara == '/') {
                return "";
            }
            
            if (chara == '.') {
                if (i == filename.length() - 1) {
                    return "";
                }
                
                return filename.substring(i + 1);
            }
        }
        
        return "";
    }

    /**
     * Copies a file from sourceFile to destFile.
     *
     * @param sourceFile The source file.
     * @param destFile The destination file.
     * @throws IOException If an I/O error occurs.
     */
    public static void copy(File sourceFile, File destFile) throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            // Both channels are opened inside the try, so the finally closes whichever was opened;
            // if opening the destination fails, the source channel is still closed. The
            // destination file is created or truncated.
            inChannel = new FileInputStream(sourceFile).getChannel();
            outChannel = new FileOutputStream(destFile).getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            if (inChannel != null) {
                inChannel.close();
            }

            if (outChannel != null) {
                outChannel.close();
            }
        }
    }

    /**
     * Writes an inputstream to a temp file in the app cache dir.
     * @param input The inputstream.
     * @return The File written to.
     */
    public static File saveStream(InputStream input) {
        // The millisecond timestamp keeps successive saves from overwriting each other unless two
        // happen in the same millisecond.
        File f = new File(
                VelvaraApplication.getInstance().getCacheDir(),
                System.currentTimeMillis() + "_audio.wav");
        OutputStream output = null;

        try {
            output = new FileOutputStream(f);
            byte[] buf = new byte[1024];
            int len;
            while ((len = input.read(buf)) != -1) {
                output.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write leaves no partial file behind, and callers must check for a null
            // result.
            f.delete();
            return null;
        } finally {
            // The input stream is closed here even on success, so callers must not use it
            // afterwards.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Passing false for owner-only makes the file readable by every user, not only this app.
        f.setReadable(true, false);

        return f;
    }

    /**
     * Downloads fileURL on a background thread into the album as a timestamped ".jpeg", whatever
     * the content type. The consumer gets the File on the UI thread, or null after a failure.
     */
    public static void downloadFile(final Activity activity, final String fileURL,
                                    final Consumer<File> consumer) {
        VelvaraExecutorSupplier.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                InputStream input = null;
                OutputStream output = null;

                // The File is built before the try so the finally block can test whether it
                // exists.
                final File file = new File(BaseActivity.getVelvaraAlbum(),
                        String.format("file_%d.jpeg", System.currentTimeMillis()));

                try {
                    URL url = new URL(fileURL);
                    HttpURLConnection connection = (HttpURLConnection)
                            url.openConnection();
                    input = new BufferedInputStream(connection.getInputStream());
                    output = new FileOutputStream(file);

                    byte data[] = new byte[8 * 1024];
                    int count;
                    while ((count = input.read(data)) > 0) {
                        output.write(data, 0, count);
                    }
                } catch (MalformedURLException e) {
                    // A malformed URL fails before the file is created, so the consumer later
                    // receives null.
                    Log.w("LetterDetailActivity", "invalid url: " + fileURL);
                } catch (IOException e) {
                    Log.e("LetterDetailActivity", "error when downloading url: ", e);
                    file.delete();
                } finally {
                    Closeables.closeQuietly(input);
                    if (output != null) {
                        try {
                            output.close();
                        } catch (IOException e) {
                            Log.e("LetterDetailActivity", "error when writing preview image: ", e);
                        }
                    }

                    // the consumer is notified even when the download failed
                    if (consumer != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                consumer.accept(file.exists() ? file : null);
                            }
                        });
                    }
                }
            }
        });
    }
}
