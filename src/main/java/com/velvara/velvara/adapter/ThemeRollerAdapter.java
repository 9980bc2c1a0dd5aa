package com.velvara.velvara.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.velvara.velvara.R;
import com.velvara.velvara.object.Theme;
import com.velvara.velvara.util.Typefaces;
import com.velvara.velvara.view.ThemeCell;

/**
 * Each cell shows a theme's name in its font over the theme's paper image; the ink color and
 * selection state are applied only once that image has loaded.
 */
public class ThemeRollerAdapter extends SelectionAwareArrayListAdaptor<Theme> {

    private static final int DEFAULT_TEXT_COLOR = android.graphics.Color.BLACK;

    public ThemeRollerAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ThemeCell themeCell;
        // A recycled cell already has the click listener from when it was inflated, so the
        // listener is attached only on inflation.
        if (convertView == null) {
            themeCell = ThemeCell.inflateBy(inflater);
            themeCell.setOnClickListener(cellClickListener);
        } else {
            themeCell = (ThemeCell) convertView;
        }

        final Theme theme = getItem(position);

        themeCell.textView.setText(theme.getName());
        Typefaces
                .setTypeFace(themeCell.textView, theme.getFont().getFamily(), theme.getFont().getUri(), getContext());

        // set a default color
        themeCell.textView.setTextColor(DEFAULT_TEXT_COLOR);
        // The text stays white until the paper image is set; the callback below then replaces it
        // with the theme's ink color.
        themeCell.textView.setTextColor(getContext().getResources().getColor(R.color.white));

        themeCell.setPosition(position);


        // fetch the image in the ListView cell
        CustomImageLoader.displayImage(theme.getListPaperImageURI(), themeCell.imageView, true, new BaseControllerListener() {
            // The callback uses the position and cell captured by this call to getView, and does
            // nothing if the cell has since been bound to another row.
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                if (themeCell.getPosition() != position) {
                    return;
                }
                // set the ink color of the theme
                themeCell.textView.setTextColor(theme.getInkColor());
                setPositionAndProgressbar(position, themeCell);
            }
        });

        return themeCell;
    }

}
