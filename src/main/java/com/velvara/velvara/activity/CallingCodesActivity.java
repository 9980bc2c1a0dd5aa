/*
 * Builds a country calling-code picker from the phone.json asset and hands the tapped code back to
 * the caller. init parses the asset into a JsonObject, generateCallingCodes turns each country
 * entry into one or more CallingCode items and sorts them, and the sorted list then backs the
 * ListView below a header that cannot be selected. listView(item) returns the chosen code, always
 * with a leading "+", as the CALLING_CODE extra with RESULT_OK.
 */
package com.velvara.velvara.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.io.Closeables;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.velvara.velvara.util.Views;
import com.velvara.velvara2.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CallingCodesActivity extends BaseActivity {

    /**
     * generateCallingCodes fills and sorts this list before init creates the adapter, and the
     * adapter then holds this same list instance.
     */
    List<CallingCode> callingCodes = new ArrayList<CallingCode>();

    TextView listHeaderView;

    ListView listView;

    /**
     * One country/code pair. Its display text is also its sort key, so the list is ordered by
     * localized country name, and then by code text.
     */
    static class CallingCode implements Comparable {

        /**
         * Shared by all instances. PRIMARY strength makes comparisons ignore case and accent
         * differences, so "Åland" and "aland" compare as equal.
         */
        private static Collator collator = getCollator();
        private String stringRepresentation;

        private static Collator getCollator() {
            Collator us = Collator.getInstance(Locale.US);
            us.setStrength(Collator.PRIMARY);
            return us;
        }

        CallingCode(String countryCode, String callingCode) {
            this.countryCode = countryCode;
            this.callingCode = callingCode;
        }

        public final String countryCode;
        public final String callingCode;

        @Override
        public String toString() {
            // Built once and cached, because compareTo calls toString on both sides of every
            // comparison during sorting. Example: country "FR" with code "33" gives "France (+33)"
            // when the default locale is English, since the name follows the device locale.
            if (this.stringRepresentation == null) {
                Locale locale = new Locale("", this.countryCode);
                String countryFullName = locale.getDisplayName();
                String countryCallingCode = this.callingCode;
                if (!countryCallingCode.startsWith("+")) {
                    countryCallingCode = "+" + countryCallingCode;
                }
                this.stringRepresentation = String.format("%s (%s)", countryFullName, countryCallingCode);
            }
            return this.stringRepresentation;
        }

        @Override
        public int compareTo(Object another) {
            // Uses the other object's toString, so the ordering only makes sense against other
            // CallingCode instances.
            return collator.compare(this.toString(), another.toString());
        }
    }

    void init() {
        InputStream is = null;
        try {
            is = getAssets().open("phone.json");
            InputStreamReader isr = new InputStreamReader(is);
            Gson gson = new Gson();
            // Gson returns null when the stream holds no JSON, and the null check covers that
            // case. A parse failure shows up as the JsonSyntaxException caught below.
            JsonObject root = gson.fromJson(new BufferedReader(isr), JsonObject.class);
            if (root != null) {
                generateCallingCodes(root);
            }
        }
        catch (IOException e) {
            // On a read or parse failure the error is logged and setup still continues, leaving
            // the list empty or partly filled.
            Log.e("PhoneRegistrationActivity", "Can not read phone.json file", e);
        }
        catch (JsonSyntaxException e) {
            Log.e("PhoneRegistrationActivity", "Bad json formatting in phone.json", e);
        }
        finally {
            // Runs on every path, including the one where open failed and is is still null.
            Closeables.closeQuietly(is);
        }

        Views.removeFromParent(listHeaderView);
        // ListView header views need AbsListView.LayoutParams, so the existing width and height
        // are copied into that type before the header is added.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(listHeaderView.getLayoutParams());
        listHeaderView.setLayoutParams(layoutParams);
        // Passing false marks the header as not selectable, so taps on it are not reported as item
        // clicks.
        listView.addHeaderView(listHeaderView, null, false);
        listView.setAdapter(new ArrayAdapter<CallingCode>(this, R.layout.calling_code_cell, R.id.textView, callingCodes));
    }

    private void generateCallingCodes(JsonObject countryCodesRoot) {
        for (Map.Entry<String, JsonElement> pair : countryCodesRoot.entrySet()) {
            // Each value is read as a string. Empty values are skipped, so a country without a
            // code never appears in the list.
            String callingCode = pair.getValue().getAsString();
            if (!TextUtils.isEmpty(callingCode)) {
                if (callingCode.contains("and")) {
                    // A value that joins several codes with "and" becomes one entry per code. For
                    // example, "12 and 34" splits into "12" and "34", and both are tied to the
                    // same country key.
                    String separateCodes[] = callingCode.split("\\s*and\\s*");
                    for (String code : separateCodes) {
                        CallingCode callingCodeModel = new CallingCode(pair.getKey(), code);
                        callingCodes.add(callingCodeModel);
                    }
                } else {
                    CallingCode callingCodeModel = new CallingCode(pair.getKey(), callingCode);
                    callingCodes.add(callingCodeModel);
                }
            }
        }
        // Sorted once, after all entries are added, using CallingCode.compareTo.
        Collections.sort(callingCodes);
    }

    void listView(CallingCode item) {
        if (item != null) {
            String code = item.callingCode;
            // Stored codes may lack the plus sign, so "33" is returned as "+33".
            if (!code.startsWith("+")) {
                code = "+" + code;
            }
            Intent i = new Intent();
            i.putExtra("CALLING_CODE", code);
            setResult(RESULT_OK, i);
            finish();
        }
    }

    void backButton() {
        onBackPressed();
    }
}
