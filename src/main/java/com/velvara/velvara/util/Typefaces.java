/*
 * Loads typefaces from app assets with a per-path cache. Web fonts are resolved by name in this
 * order: the in-memory webFontCache, a downloaded file in the app cache directory, a bundled asset
 * with the same file name, and finally a download. Text views waiting for a download are recorded
 * in typefaceToTextViews under the font name. A name being present there marks a download in
 * progress, which stops a second download from starting and stops a half-written file from being
 * read. When the download finishes, the typeface is cached and applied to every waiting view still
 * held.
 */
package com.velvara.velvara.util;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class Typefaces {
    public static final String DEFAULT = "DINNextLTPro_Regular.ttf";
    public static final String DEFAULT_BOLD = "DINNextLTPro_Bold.ttf";
    public static final String DEFAULT_ITALIC = "DINNextLTPro_Italic.ttf";

    /**
     * The filesystem directory where the web fonts are cached
     */
    public static final String FONTS_DIR = "webfonts";

    final static Map<String, Typeface> cache = new HashMap<>();
    /**
     * web font cache, keyed by typeface name
     */
    final static Map<String, Typeface> webFontCache = new HashMap<>();

    /**
     * Map name to all the textViews that have this typeface. Used to set typeface for all the textViews when it's ready to load.
     *
     * It's possible that some of the textViews are gone at the time when the typeface is ready to set. Because it's weak, those won't cause memory leak
     */
    final static WeakSetMultimap<String, TextView> typefaceToTextViews = new WeakSetMultimap<>();

    public static final String LOG_TAG = "Typefaces";


    public static Typeface getTypeFace(Context context, String assetPath){
        // Example: DEFAULT_BOLD is looked up as fonts/DINNextLTPro_Bold.ttf, and each path is
        // created from assets once and then served from the cache.
        assetPath = "fonts/" + assetPath;
        if (!cache.containsKey(assetPath)) {
            synchronized (cache) {
                if (!cache.containsKey(assetPath)) {
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
                    cache.put(assetPath, typeface);
                }
            }
        }

        return cache.get(assetPath);
    }

    public static void setTypeFace(TextView textView, String typefaceName, String typefaceUri, Context context) {
        if (TextUtils.isEmpty(typefaceName) || TextUtils.isEmpty(typefaceUri)) {
            // An empty name or URI clears any custom typeface, so the view falls back to its
            // default.
            textView.setTypeface(null);
        } else if (webFontCache.containsKey(typefaceName)) {
            Typeface typeface = webFontCache.get(typefaceName);
            textView.setTypeface(typeface);
        } else {
            File fontFile = getFontFile(typefaceUri, context);
            // While a download for this name is pending, FontDownloadTask may still be writing
            // this file, so the file is skipped. The bundled font is tried instead, and if no
            // asset exists the view is queued for the pending download.
            if (fontFile.exists() && !typefaceToTextViews.containsKey(typefaceName)) {
                Typeface typeface;
                synchronized (webFontCache) {
                    try {
                        typeface = Typeface.createFromFile(fontFile);
                        webFontCache.put(typefaceName, typeface);
                    } catch (Exception e) {
                        Log.w(LOG_TAG, "Failed to load font file: " + fontFile + ", now downloading", e);
                        // An unreadable cached file is deleted so that a later download can write
                        // it again.
                        fontFile.delete();
                        setTypefaceFromPreBundledFonts(textView, typefaceName, typefaceUri, context);
                        return;
                    }
                }
                textView.setTypeface(typeface);
            } else {
                setTypefaceFromPreBundledFonts(textView, typefaceName, typefaceUri, context);
            }
        }
    }

    public static void setTypefaceFromPreBundledFonts(TextView textView, String typefaceName, String typefaceUri, Context context) {
        Typeface typeface;
        synchronized (webFontCache) {
            if (!webFontCache.containsKey(typefaceName)) {
                try {
                    // The bundled asset shares the cache file's name, so a URI hashing to -12345
                    // is looked up as webfonts/12345. A missing asset throws and leads to a
                    // download.
                    typeface = Typeface.createFromAsset(context.getAssets(), FONTS_DIR + "/" + getFontFile(typefaceUri, context).getName());
                    webFontCache.put(typefaceName, typeface);
                } catch (Exception e) {
                    downloadAndSetTypeFace(textView, typefaceName, typefaceUri, context);
                    return;
                }
            } else {
                typeface = webFontCache.get(typefaceName);
            }
        }
        textView.setTypeface(typeface);
    }

    public static void downloadAndSetTypeFace(TextView textView, String typefaceName, String typefaceUri, Context context) {

        if (context == null) {
            // With no context, the view is not queued and keeps its current typeface.
            Log.w(LOG_TAG, "Unable to download font file: context is null");
            return;
        }

        // This check must come before the put below. In either case the view is queued, so a view
        // that asks during a running download still gets the font when it arrives.
        if (!typefaceToTextViews.containsKey(typefaceName)) {
            Log.d(LOG_TAG, String.format("Downloading typeface '%s'", typefaceName));
            new FontDownloadTask(typefaceName, typefaceUri, context).execute();
        } else {
            Log.d(LOG_TAG, String.format("Typeface '%s' has already begun to download", typefaceName));
        }

        Typefaces.typefaceToTextViews.put(typefaceName, textView);
    }

    public static File getFontFile(String typefaceUri, Context context) {
        File fontsDir = new File(context.getCacheDir(), FONTS_DIR);
        fontsDir.mkdir();
        // The file is named by the absolute hash of the URI, so URIs with equal hash codes share a
        // file. Integer.MIN_VALUE stays negative under Math.abs and gives the name -2147483648.
        return new File(fontsDir, "" + Math.abs(typefaceUri.hashCode()));
    }

    public static void clearCache() {
        webFontCache.clear();
        cache.clear();
    }

    private static class FontDownloadTask extends AsyncTask<Void, Void, Void> {

        private final String typefaceName;
        private final String typefaceUri;
        File fontFile;
        private final Context context;

        public FontDownloadTask(String typefaceName, String typefaceUri, Context context) {
            this.typefaceName = typefaceName;
            this.typefaceUri = typefaceUri;
            this.context = context;

            // The target file is fixed on the calling thread before the task runs.
            fontFile = getFontFile(typefaceUri, this.context);
        }

        @Override
        protected Void doInBackground(Void... params) {
            FileOutputStream file = null;
            BufferedInputStream streamReader = null;
            HttpURLConnection httpConnection = null;
            try {
                httpConnection = (HttpURLConnection) new URL(typefaceUri).openConnection();
                file = new FileOutputStream(fontFile);
                streamReader = new BufferedInputStream(httpConnection.getInputStream());

                final byte[] readBuffer = new byte[8192];
                int readBytes;
                // Copies in 8 KB chunks until read returns -1 at the end of the stream. An
                // IOException is only logged and can leave a partial file, which is then loaded
                // like any other.
                while ((readBytes = streamReader.read(readBuffer)) > 0) {
                    file.write(readBuffer, 0, readBytes);
                }
            } catch (IOException e) {
                Log.e(LOG_TAG, "Error when downloading the font file: ", e);
            } finally {
                Closeables.closeQuietly(streamReader);
                Closeables.closeQuietly(file);

                if (httpConnection != null) {
                    httpConnection.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread after the download. The waiting list for the name is cleared
            // on every path, so a later request can start a new download.
            if (fontFile.exists()) {
                Typeface typeface;
                try {
                    typeface = Typeface.createFromFile(fontFile);
                } catch (Exception e) {
                    Log.e(LOG_TAG, "failed to create typeface from file", e);
                    // Waiting views keep whatever typeface they had. The bad file is left for
                    // setTypeFace to delete when it fails to load it.
                    Typefaces.typefaceToTextViews.removeAll(typefaceName);
                    return;
                }
                Typefaces.webFontCache.put(typefaceName, typeface);
                Log.d(LOG_TAG, String.format("Setting typeface '%s' for %d textViews", typefaceName, Typefaces.typefaceToTextViews.get(typefaceName).size()));

                for (TextView textView : Typefaces.typefaceToTextViews.get(typefaceName)) {
                    textView.setTypeface(typeface);
                }
            } else {
                Log.e(LOG_TAG, String.format("Typeface '%s' has been downloaded but it failed to write it to the disk", typefaceName));
            }

            Typefaces.typefaceToTextViews.removeAll(typefaceName);
        }
    }
}
