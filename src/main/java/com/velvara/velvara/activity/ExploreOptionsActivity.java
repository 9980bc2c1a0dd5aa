/*
 * Lets the user choose which filters and sort order apply to an explore listing, and returns them
 * as a list of Filter objects. init marks the toggles from the filters passed in. The tag,
 * language and location toggles first open a picker screen; onActivityResult stores the chosen
 * value and turns the toggle on. confirmButton turns the selected toggles into Filter objects and
 * returns them under "FILTERS_EXTRA". Each Filter converts to and from a single query key-value
 * pair.
 */
package com.velvara.velvara.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.google.common.base.Strings;
import com.velvara.velvara2.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Map;

@EActivity(R.layout.activity_explore_options)
public class ExploreOptionsActivity extends BaseActivity {

    /**
     * Each layout is a clickable row holding a view tagged "TOGGLE"; rowClicked forwards row taps
     * to that view.
     */
    @ViewById
    ViewGroup locationFilterLayout, languageFilterLayout, tagsFilterLayout,
            staffPicksFilterLayout, myPenPalsFilterLayout, sortPopularLayout, sortRecentLayout;
    /**
     * Selection state lives only in each button's selected flag, which confirmButton reads back;
     * no separate booleans are kept.
     */
    @ViewById
    ImageButton locationToggle, languageToggle, tagsToggle, staffPicksToggle, myPenPalsToggle,
            popularRadio, recentRadio;

    /**
     * Filters the caller already applied, used only to preset the screen; may be null.
     */
    @Extra
    ArrayList<Filter> filters;

    // Filters
    String language, tag, countryCode;

    @AfterViews
    void init() {
        // Recent is the default sort and is turned off only when a SortPopular filter is present.
        recentRadio.setSelected(true);
        if (filters != null) {
            for (Filter f : filters) {
                if (f instanceof Filter.MyPenPals) {
                    myPenPalsToggle.setSelected(true);
                } else if (f instanceof Filter.StaffPicks) {
                    staffPicksToggle.setSelected(true);
                } else if (f instanceof Filter.Language) {
                    languageToggle.setSelected(true);
                    language = ((Filter.Language) f).getLanguageCode();
                } else if (f instanceof Filter.Tag) {
                    tagsToggle.setSelected(true);
                    tag = ((Filter.Tag) f).getTag();
                } else if (f instanceof Filter.Location) {
                    locationToggle.setSelected(true);
                    countryCode = ((Filter.Location) f).getCountryCode();
                } else if(f instanceof Filter.SortPopular) {
                    popularRadio.setSelected(true);
                    recentRadio.setSelected(false);
                }
            }
        }
    }

    @Click({R.id.locationToggle, R.id.languageToggle, R.id.tagsToggle, R.id.staffPicksToggle,
            R.id.myPenPalsToggle})
    void toggleButtonTapped(View button) {
        ImageButton b = (ImageButton) button;
        // Turning on tags, language or location needs a value, so the picker opens and the toggle
        // stays off until onActivityResult receives one. Turning one of them off, or tapping any
        // other toggle, just flips it.
        if (b.getId() == R.id.tagsToggle && !b.isSelected()) {
            // Request codes 1000, 1001 and 1002 must match the checks in onActivityResult.
            SelectTagActivity_.intent(this).startForResult(1000);
        } else if (b.getId() == R.id.languageToggle && !b.isSelected()) {
            ChooseLanguageActivity_.intent(this).startForResult(1001);
        } else if (b.getId() == R.id.locationToggle && !b.isSelected()) {
            ChooseLocationActivity_.intent(this).startForResult(1002);
        } else {
            b.setSelected(!b.isSelected());
        }
    }

    @Click({R.id.popularRadio, R.id.recentRadio})
    void radioButtonTapped(View button) {
        // Tapping the already selected button does nothing, so exactly one of the two sort buttons
        // stays selected.
        if (!button.isSelected()) {
            button.setSelected(true);
            if (button.getId() == R.id.popularRadio) {
                recentRadio.setSelected(false);
            } else {
                popularRadio.setSelected(false);
            }
        }
    }

    @Click({R.id.locationFilterLayout, R.id.languageFilterLayout, R.id.tagsFilterLayout,
            R.id.staffPicksFilterLayout, R.id.myPenPalsFilterLayout, R.id.sortPopularLayout,
            R.id.sortRecentLayout})
    void rowClicked(View row) {
        // The click goes through the toggle's own handler, so a row tap behaves like tapping its
        // button, picker launch included.
        row.findViewWithTag("TOGGLE").performClick();
    }

    @Click
    void confirmButton() {
        // A fresh list; the filters field passed in is left unchanged.
        ArrayList<Filter> filters = new ArrayList<>();
        // Add selected filters to intent
        if(myPenPalsToggle.isSelected()) {
            // Add myPenPal filter
            filters.add(new Filter.MyPenPals());
        }
        if(staffPicksToggle.isSelected()) {
            // Add staff pick filter
            filters.add(new Filter.StaffPicks());
        }
        // A selected tag toggle with no stored tag adds nothing.
        if(tagsToggle.isSelected()) {
            // Add tag
            if(!Strings.isNullOrEmpty(tag))
                filters.add(new Filter.Tag(tag));
        }
        if(languageToggle.isSelected()) {
            // Add language filter
            String language = this.language;
            // Without a picked language, the device locale's language is used, e.g. "en" for an
            // English locale.
            if(language == null)
                 language = getResources().getConfiguration().locale.getLanguage();
            filters.add(new Filter.Language(language));
        }
        if(locationToggle.isSelected()) {
            String country = countryCode;
            // Likewise, the location falls back to the locale's country, e.g. "US". That is an
            // empty string when the locale has no country.
            if(country == null)
                country = getResources().getConfiguration().locale.getCountry();
            filters.add(new Filter.Location(country));
        }
        // Recent sort adds no filter; only popular sort is sent.
        if(popularRadio.isSelected())
            filters.add(new Filter.SortPopular());
        Intent intent = new Intent();
        // ArrayList and the Filter classes are Serializable, so the list can travel as a single
        // Intent extra.
        intent.putExtra("FILTERS_EXTRA", filters);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Click
    void backButton() {
        onBackPressed();
    }

    @Click
    void clearButton() {
        // Only the selection flags reset. The stored language, tag and country stay, and turning
        // those toggles back on goes through the pickers again.
        myPenPalsToggle.setSelected(false);
        tagsToggle.setSelected(false);
        locationToggle.setSelected(false);
        languageToggle.setSelected(false);
        staffPicksToggle.setSelected(false);
        recentRadio.setSelected(true);
        popularRadio.setSelected(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or a missing extra leaves the toggle as it was and the stored value
        // unchanged.
        if(requestCode == 1000 && resultCode == RESULT_OK) {
            String selectedTag = data.getStringExtra("TAG_EXTRA");
            if(selectedTag != null) {
                tag = selectedTag;
                tagsToggle.setSelected(true);
            }
        } else if(requestCode == 1001 && resultCode == RESULT_OK) {
            String languageCode = data.getStringExtra("LANGUAGE_CODE_EXTRA");
            if(languageCode != null) {
                language = languageCode;
                languageToggle.setSelected(true);
            }
        } else if(requestCode == 1002 && resultCode == RESULT_OK) {
            String selectCountryCode = data.getStringExtra("COUNTRY_CODE_EXTRA");
            if(selectCountryCode != null) {
                countryCode = selectCountryCode;
                locationToggle.setSelected(true);
            }
        }
    }

    /**
     * Each filter is one request parameter: toParam gives its key and value, and fromKeyAndValue
     * rebuilds the filter from them.
     */
    public static abstract class Filter implements Serializable {

        public abstract Map.Entry<String, String> toParam();

        public static class MyPenPals extends Filter {
            @Override
            public Map.Entry<String, String> toParam() {
                return new AbstractMap.SimpleImmutableEntry<>("from_my_penpals", "1");
            }

        }
        public static class StaffPicks extends Filter {
            @Override
            public Map.Entry<String, String> toParam() {
                return new AbstractMap.SimpleImmutableEntry<>("staff_picks", "1");
            }
        }
        public static class Tag extends Filter {
            final String tag;

            public String getTag() {
                return tag;
            }

            public Tag(String tag) {
                this.tag = tag;
            }

            @Override
            public Map.Entry<String, String> toParam() {
                return new AbstractMap.SimpleImmutableEntry<>("tagged_with", tag);
            }
        }
        public static class Language extends Filter {
            final String languageCode;

            public String getLanguageCode() {
                return languageCode;
            }

            public Language(String languageCode) {
                this.languageCode = languageCode;
            }

            @Override
            public Map.Entry<String, String> toParam() {
                return new AbstractMap.SimpleImmutableEntry<>("lang", languageCode);
            }
        }
        public static class Location extends Filter {
            final String countryCode;

            public String getCountryCode() {
                return countryCode;
            }

            public Location(String countryCode) {
                this.countryCode = countryCode;
            }

            @Override
            public Map.Entry<String, String> toParam() {
                return new AbstractMap.SimpleImmutableEntry<>("location", countryCode);
            }
        }

        public static class SortPopular extends Filter {
            @Override
            public Map.Entry<String, String> toParam() {
                return new AbstractMap.SimpleImmutableEntry<>("sort_by", "popularity");
            }
        }

        /**
         * Inverse of toParam: ("tagged_with", "travel") becomes a Tag for "travel". The value is
         * ignored for keys with fixed values, so ("sort_by", anything) gives SortPopular. Unknown
         * keys give null.
         */
        public static Filter fromKeyAndValue(String key, String value) {
            if("from_my_penpals".equals(key))
                return new MyPenPals();
            else if("staff_picks".equals(key))
                return new StaffPicks();
            else if("tagged_with".equals(key))
                return new Tag(value);
            else if("lang".equals(key))
                return new Language(value);
            else if("location".equals(key))
                return new Location(value);
            else if("sort_by".equals(key))
                return new SortPopular();
            else
                return null;
        }
    }
}
