/*
 * Backs a list of pen pals grouped under the uppercase first letter of each name, with "#" as the
 * group for blank names and names that do not start with A-Z. setUsers sorts the given list by
 * that letter and then by uppercased name, keeps it, and redraws. getView shows the letter header
 * only on the first row of each group, which it finds with getSectionForPosition and
 * getPositionForSection. Both use the same getAlpha key as the sort, so each group's rows sit
 * together. Until setUsers is called, getCount reports zero rows.
 */
package com.velvara.velvara.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.velvara.velvara.R;
import com.velvara.velvara.object.ShortUser;
import com.velvara.velvara.object.User;
import com.velvara.velvara.view.DINNextLTProBoldTextView;
import com.velvara.velvara.view.DINNextLTProRegularTextView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PenPalsListAdapter extends BaseAdapter implements SectionIndexer {


    public static final int MY_PENPAL_LIST = 0;

    private List<ShortUser> users;
    private Context context;
    private int type = MY_PENPAL_LIST;

    public PenPalsListAdapter(Context context) {
        this.context = context;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns an empty list rather than null before any users are set.
     */
    public List<ShortUser> getUsers() {
        if (users == null) {
            return Collections.emptyList();
        }
        return users;
    }

    /**
     * Sorts the caller's list in place and keeps that same list. For example, "bob", "Alice" and
     * "42nd" give the keys B, A and #. "42nd" sorts first because '#' comes before 'A'.
     */
    public void setUsers(List<ShortUser> users) {
        Collections.sort(users, new Comparator<ShortUser>() {
            @Override
            public int compare(ShortUser lhs, ShortUser rhs) {
                int byAlpha = getAlpha(lhs.getName()).compareTo(getAlpha(rhs.getName()));
                if (byAlpha != 0) {
                    return byAlpha;
                }
                // Within one letter, names are compared ignoring case, so "amy" and "Adam" always
                // come out as Adam, Amy.
                return lhs.getName().toUpperCase().compareTo(rhs.getName().toUpperCase());
            }
        });
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.penpal_cell, null);
        }
        DINNextLTProBoldTextView sortLetter = (DINNextLTProBoldTextView) view.findViewById(R.id.sortLetter);

        // The section is the character code of the group key, for example 66 for 'B' or 35 for
        // '#'.
        int section = getSectionForPosition(position);

        // only the first entry of each letter shows the section header
        if (position == getPositionForSection(section)) {
            sortLetter.setVisibility(View.VISIBLE);
            sortLetter.setText(getAlpha(getNameById(position)));
        } else {
            sortLetter.setVisibility(View.GONE);
        }

        SimpleDraweeView authorIcon = (SimpleDraweeView) view.findViewById(R.id.authorIcon);
        DINNextLTProBoldTextView authorName = (DINNextLTProBoldTextView) view.findViewById(R.id.authorName);
        DINNextLTProRegularTextView authorPoBox = (DINNextLTProRegularTextView) view.findViewById(R.id.authorPoBox);

        ShortUser shortUser = users.get(position);
        CustomImageLoader.displayImage(shortUser.getAvatarUri(), authorIcon, true);
        authorName.setText(shortUser.getName());
        authorPoBox.setText(User.getPoBoxNumberText(shortUser));

        return view;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        return getAlpha(getNameById(position)).charAt(0);
    }

    @Override
    public int getPositionForSection(int i) {
        // Scans from the top and returns the first row whose key matches, or -1 if none does. The
        // scan is linear, so each getView call walks up to the whole list.
        for (int j = 0; j < getCount(); j++) {
            String l = getAlpha(getNameById(j));
            char firstChar = l.toUpperCase().charAt(0);
            if (firstChar == i) {
                return j;
            }
        }
        return -1;
    }

    private String getNameById(int position) {
        return users.get(position).getName();
    }

    public String getId(int position) {
        return users.get(position).get_id();
    }

    /**
     * Takes only the first non-blank character. " bob" gives "B"; "élan" gives "#" because only
     * ASCII A-Z passes; null or whitespace gives "#".
     */
    private String getAlpha(String str) {
        if (TextUtils.isEmpty(str) || str.trim().isEmpty()) {
            return "#";
        }
        String alphaString = str.trim().substring(0, 1).toUpperCase();
        if (alphaString.matches("[A-Z]")) {
            return alphaString;
        } else {
            return "#";
        }
    }
}
