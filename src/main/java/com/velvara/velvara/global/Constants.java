package com.velvara.velvara.global;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * App-wide constants and device facts.
 */
public class Constants {

    /**
     * The letter lists: the letters center tabs (Received, Sent, Private, Drafts), a tag's letters
     * (Tagged) and a user's Fridge and Pinned letters. Tab titles use the constant names.
     */
    public enum Mode {
        Received, Sent, Private, Drafts, Tagged, Fridge, Pinned
    }

    /**
     * A quarter of the heap, for Fresco's decoded-image memory cache.
     */
    public static final int MAX_MEMORY_CACHE_SIZE = (int) (Runtime.getRuntime().maxMemory() / 4);

    /**
     * Text-to-speech voices for English, the fallback for languages without voices of their own.
     */
    public static final String[] EN_VOICES = {
            "en-US_AllisonVoice", "en-US_LisaVoice", "en-US_MichaelVoice", "en-GB_KateVoice"
    };

    private static final String[][] VOICES = {
            {"es", "es-ES_LauraVoice", "es-ES_EnriqueVoice", "es-US_SofiaVoice"},
            {"fr", "fr-FR_ReneeVoice"},
            {"de", "de-DE_BirgitVoice", "de-DE_DieterVoice"},
            {"it", "it-IT_FrancescaVoice"},
            {"ja", "ja-JP_EmiVoice"},
            {"pt", "pt-BR_IsabelaVoice"}
    };

    /**
     * Voices by language code ("en", "fr" ...). Each call builds a new map.
     */
    public static HashMap<String, String[]> getLanguageMap() {
        HashMap<String, String[]> map = new HashMap<>();
        map.put("en", EN_VOICES);
        for (String[] language : VOICES) {
            String[] voices = new String[language.length - 1];
            System.arraycopy(language, 1, voices, 0, voices.length);
            map.put(language[0], voices);
        }
        return map;
    }

    /**
     * The speech locale for each language code of getLanguageMap, taken from its first voice
     * ("en-US_AllisonVoice" gives en_US). Other languages are not in the map.
     */
    public static Map<String, Locale> getLangMap() {
        Map<String, Locale> map = new HashMap<>();
        for (Map.Entry<String, String[]> entry : getLanguageMap().entrySet()) {
            String tag = entry.getValue()[0].substring(0, entry.getValue()[0].indexOf('_'));
            String[] parts = tag.split("-");
            map.put(entry.getKey(), new Locale(parts[0], parts[1]));
        }
        return map;
    }

    /**
     * The REST server; the system property velvara.server replaces it.
     */
    public static String getServerAddress() {
        return System.getProperty("velvara.server", "https://penpal.example");
    }

    /**
     * The app's versionName from its manifest, or null when it declares none.
     */
    public static String getVersionName() {
        VelvaraApplication app = VelvaraApplication.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The device's maker and model, e.g. "Samsung SM-G930F"; the model alone when it already starts
     * with the maker.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase(Locale.US).startsWith(manufacturer.toLowerCase(Locale.US))) {
            return capitalize(model);
        }
        return capitalize(manufacturer) + " " + model;
    }

    private static String capitalize(String s) {
        if (s == null || s.isEmpty()) {
            return s;
        }
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    public static boolean hasFingerPrintHardware() {
        return FingerprintManagerCompat.from(VelvaraApplication.getInstance()).isHardwareDetected();
    }
}
