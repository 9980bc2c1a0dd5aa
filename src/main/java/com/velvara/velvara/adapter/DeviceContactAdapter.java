/*
 * Feeds device contacts into ContactCell rows and supplies the alphabet index that a
 * fast-scrolling list reads through SectionIndexer. prepareSections builds the section data on the
 * first call to any of the three indexer methods, and the three fields cache it. A data set
 * observer registered in the constructor drops that cache whenever the contents change or are
 * invalidated, so the next indexer call rebuilds it from the current items.
 */
package com.velvara.velvara.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import com.velvara.velvara.activity.SMSEditActivity;
import com.velvara.velvara.util.Sets;
import com.velvara.velvara.view.ContactCell;

import java.util.ArrayList;
import java.util.Set;

public class DeviceContactAdapter extends ItemCellArrayAdapter<SMSEditActivity.Contact, ContactCell> implements SectionIndexer {

    int[] sectionToPositionMap;
    int[] positionToSectionMap;
    Object[] sections;
    /**
     * Single letters A to Z. An upper-cased initial outside this set is put in the "#" section.
     */
    final Set<String> indexSet = Sets.newHashSet(TextUtils.split("ABCDEFGHIJKLMNOPQRSTUVWXYZ",""));
    private ContactCell.OnActionButtonClickedListener onCellActionButtonClickedListener;

    public DeviceContactAdapter(Context context, int layoutId) {
        super(context, layoutId);
        registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                sections = null;
                sectionToPositionMap = null;
                positionToSectionMap = null;
            }

            @Override
            public void onInvalidated() {
                sections = null;
                sectionToPositionMap = null;
                positionToSectionMap = null;
            }
        });
    }

    public ContactCell.OnActionButtonClickedListener getOnCellActionButtonClickedListener() {
        return onCellActionButtonClickedListener;
    }

    public void setOnCellActionButtonClickedListener(ContactCell.OnActionButtonClickedListener onCellActionButtonClickedListener) {
        this.onCellActionButtonClickedListener = onCellActionButtonClickedListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Cells are recycled, so the current listener is set again on every bind rather than once.
        ContactCell view = (ContactCell) super.getView(position, convertView, parent);
        view.setOnActionButtonClickedListener(onCellActionButtonClickedListener);
        return view;
    }

    @Override
    public Object[] getSections() {
        if (sections == null) {
            prepareSections();
        }

        return sections;
    }

    /**
     * Walks the items in order and opens a new section whenever the upper-cased initial differs
     * from the previous one, so items must already be grouped by initial. Example: the names
     * alice, Bob, bill and 3d give the sections A, B and #, a sectionToPositionMap starting 0, 1,
     * 3 and a positionToSectionMap of 0, 1, 1, 2. Items with a null or empty name are skipped and
     * keep section 0.
     */
    private void prepareSections() {
        ArrayList<String> sectionList = new ArrayList<String>();

        try {
            // There is room for at most 27 sections. A larger count throws
            // ArrayIndexOutOfBoundsException, which is logged. sections is assigned only after the
            // loop ends, so it stays null and the next call tries again.
            sectionToPositionMap = new int[27]; // section 0..25 + OTHERS
            positionToSectionMap = new int[getCount()];

            String previousSection = null;
            for (int i = 0; i < getCount(); i++) {
                String name = getItem(i).getName();
                if (name == null || name.length() <= 0)
                    continue;

                String newSection = Character.toString(Character.toUpperCase(name.charAt(0)));
                if (!indexSet.contains(newSection))
                    newSection = "#";

                if (!newSection.equals(previousSection)) {
                    sectionList.add(newSection);
                    sectionToPositionMap[sectionList.size() - 1] = i;
                    previousSection = newSection;
                }
                positionToSectionMap[i] = sectionList.size() - 1;
            }

            sections = sectionList.toArray();
        }
        catch (ArrayIndexOutOfBoundsException ex) {
            Log.e("Exception", "here", ex);
        }
    }

    @Override
    public int getPositionForSection(int section) {
        if (sections == null) {
            prepareSections();
        }

        // section is not range-checked, so a value outside the array throws.
        return sectionToPositionMap[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        if (sections == null) {
            prepareSections();
        }

        return positionToSectionMap[position];
    }

}
