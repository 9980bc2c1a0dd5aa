/*
 * Sends a message to Android's log at a numeric level, using the class name when the tag is null
 * and dropping null messages.
 */
package com.velvara.velvara.util;

import android.util.Log;

public class Logger {

    private static boolean logging = false;
    private static String TAG = Logger.class.getName();

    public static void log(int level, String tag, String msg) {

        if (tag == null)
            tag = TAG;
        if (msg == null)
            return;

        // levels: 1 verbose, 2 debug, 3 info, 4 warn, 5 error
        switch (level) {
            case 2:
                Log.d(tag, msg);
                break;
            case 5:
                Log.e(tag, msg);
                break;
            case 4:
                Log.w(tag, msg);
                break;
            case 3:
                Log.i(tag, msg);
                break;
            case 1:
                Log.v(tag, msg);
                break;
            // Any level outside 1 to 5, such as 0 or 6, is logged as verbose.
            default:
                Log.v(tag, msg);
                break;
        }
    }
}
