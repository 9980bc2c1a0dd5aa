/*
 * Lets the user pick a letter location from app.getAllLetterLocationLocales and returns its
 * country code as COUNTRY_CODE_EXTRA with RESULT_OK. init preselects the device's current country,
 * and each tap updates the label and selectedCountryCode from the same index. backButton leaves
 * without setting a result.
 */
package com.velvara.velvara.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.velvara.velvara2.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Letter Location Activity.
 */
public class ChooseLocationActivity extends BaseActivity {

    /**
     * Holds only the country part of a locale, for example "CA" for French (Canada).
     */
    String selectedCountryCode;
    ArrayList<Locale> allLocationLocales;

    TextView textView;

    ListView listView;

    void init() {

        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        Locale myLocale = conf.locale;
        // The starting label shows only the country name. List rows and labels set by a tap show
        // getDisplayName, which also includes the language, for example "French (Canada)".
        textView.setText(myLocale.getDisplayCountry());
        selectedCountryCode = myLocale.getCountry();

        // If the app supplies no locale list, confirming returns the device's country, which is
        // empty when the locale has no country.
        if (app.getAllLetterLocationLocales() != null) {
            allLocationLocales = Lists.newArrayList(app.getAllLetterLocationLocales());
            // A lazy view of display names, indexed the same way as allLocationLocales, which
            // keeps each tapped row matched to its locale.
            final List<String> allCountryCodes = Lists.transform(allLocationLocales, new Function<Locale, String>() {
                @Override
                public String apply(Locale input) {
                    return input.getDisplayName();
                }
            });
            listView.setAdapter(new ArrayAdapter<String>(this, R.layout.languages_cell, allCountryCodes.toArray(new String[allCountryCodes.size()])));

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    textView.setText(allCountryCodes.get(i));
                    selectedCountryCode = allLocationLocales.get(i).getCountry();
                }
            });
        }
    }

    void backButton() {
        onBackPressed();
    }

    void confirmButton() {
        Intent i = new Intent();
        i.putExtra("COUNTRY_CODE_EXTRA", selectedCountryCode);
        setResult(RESULT_OK, i);
        finish();
    }

}
