/*
 * Caches child view lookups for a reused row view by storing the holder in the view's tag. get
 * creates a new holder when forced and otherwise returns the tag cast to ViewHolder.
 */
package com.velvara.velvara.util;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    private View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    private ViewHolder(View view) {
        convertView = view;
        convertView.setTag(this);
    }

    public static ViewHolder get(View view, boolean forceToCreate) {
        return forceToCreate ? new ViewHolder(view) : (ViewHolder) view.getTag();
    }

    public <T extends View> T getViews(int id) {
        View view = views.get(id);

        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }

        return (T) view;
    }

}
