/*
 * Tests whether a JSONArray holds a given string. A null target matches JSON null entries, and
 * non-string values compare by their string form, so 5 matches "5".
 */
package com.velvara.velvara.util;

import org.json.JSONArray;

public abstract class JSONArrays {

    public static boolean contains(JSONArray array, String s) {
        final int N = array.length();
        for (int i = 0; i < N; i++) {
            if (s == null && array.isNull(i)) {
                return true;
            }

            String val = array.optString(i, null);
            if (val != null && val.equals(s)) {
                return true;
            }
        }
        return false;
    }
}
