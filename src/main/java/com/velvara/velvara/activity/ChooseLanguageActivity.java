/*
 * Lets the user pick a letter language from the app's list of locales and returns that locale's
 * language code. init starts the selection at the current configuration locale, then fills the
 * list from app.getAllLetterLanguageLocales. A tap updates the label and selectedLanguageCode from
 * the same index. confirmButton returns the code as LANGUAGE_CODE_EXTRA with RESULT_OK, while
 * backButton leaves without setting a result.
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
 * Letter Language Activity.
 */
public class ChooseLanguageActivity extends BaseActivity {

    /**
     * Holds only the language part of a locale, for example "fr" for French (Canada).
     */
    String selectedLanguageCode;
    ArrayList<Locale> allLanguagesLocales;

    TextView selectedCountryTextView;

    ListView listView;

    void init() {

        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        Locale myLocale = conf.locale;
        selectedCountryTextView.setText(myLocale.getDisplayName());
        selectedLanguageCode = myLocale.getLanguage();

        // If the app supplies no locale list, the list stays empty and confirming returns the
        // device's language.
        if (app.getAllLetterLanguageLocales() != null) {
            allLanguagesLocales = Lists.newArrayList(app.getAllLetterLanguageLocales());
            // Lists.transform gives a lazy view whose indexes match allLanguagesLocales one to
            // one. The adapter receives an array copy of that view.
            final List<String> allLanguagesStrings = Lists.transform(allLanguagesLocales, new Function<Locale, String>() {
                @Override
                public String apply(Locale input) {
                    return input.getDisplayName();
                }
            });
            listView.setAdapter(new ArrayAdapter<String>(this, R.layout.languages_cell, allLanguagesStrings.toArray(new String[allLanguagesStrings.size()])));

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    selectedCountryTextView.setText(allLanguagesStrings.get(i));
                    // The tapped position i can index both lists directly because this ListView
                    // has no header.
                    selectedLanguageCode = allLanguagesLocales.get(i).getLanguage();
                }
            });
        }
    }

    void backButton() {
        onBackPressed();
    }

    void confirmButton() {
        Intent i = new Intent();
        i.putExtra("LANGUAGE_CODE_EXTRA", selectedLanguageCode);
        setResult(RESULT_OK, i);
        finish();
    }

}
