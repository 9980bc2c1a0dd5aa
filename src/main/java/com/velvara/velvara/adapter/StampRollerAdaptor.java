/*
 * Fills the selection-aware picker with stamps, each drawn as a StampCell showing the stamp's
 * small image. The click listener is attached only to newly inflated cells, because recycled cells
 * already carry it. setPositionAndProgressbar then syncs each cell's position and selection.
 */
package com.velvara.velvara.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.imagepipeline.core.CustomImageLoader;
import com.velvara.velvara.activity.BaseActivity;
import com.velvara.velvara.object.Stamp;
import com.velvara.velvara.view.StampCell;

public class StampRollerAdaptor extends SelectionAwareArrayListAdaptor<Stamp> {

    final BaseActivity activity;

    public StampRollerAdaptor(BaseActivity context) {
        // Resource id 0 is never inflated, since getView is overridden and builds its own cells.
        super(context, 0);
        activity = context;
    }

    @Override
    public View getView(int position, final View convertView, final ViewGroup parent) {
        StampCell view;
        if (convertView == null) {
            view = StampCell.inflateBy(inflater);
            view.setOnClickListener(cellClickListener);
        } else {
            view = (StampCell) convertView;
        }
        Stamp stamp = getItem(position);
        CustomImageLoader.displayImage(stamp.getSmallImageUrl(), view.imageView, true);

        setPositionAndProgressbar(position, view);
        return view;
    }
}
