/*
 * A ThemeCell variant for a theme package that also shows a price, a description and a more-info
 * button. Unlike the other cells here, it binds its views in inflateBy, including fields declared
 * by ThemeCell. Only cells created through inflateBy have those fields set.
 */
package com.velvara.velvara.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvara.velvara.R;

public class PackageThemeCell extends ThemeCell {
    public TextView priceView;
    public TextView descriptionView;
    public TextView moreInfoButton;

    public PackageThemeCell(Context context) {
        super(context);
    }

    public PackageThemeCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PackageThemeCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static PackageThemeCell inflateBy(final LayoutInflater inflater) {
        // The cast needs the root element of package_theme_cell to be this class.
        final PackageThemeCell themeCell = (PackageThemeCell) inflater.inflate(R.layout.package_theme_cell, null);

        themeCell.imageView = (SimpleDraweeView)themeCell.findViewById(R.id.imageView);
        themeCell.textView = (TextView)themeCell.findViewById(R.id.textView);
        themeCell.selectedMarker = themeCell.findViewById(R.id.selectedMarker);
        themeCell.progressBar = (ProgressBar)themeCell.findViewById(R.id.progressBar);
        themeCell.priceView = (TextView)themeCell.findViewById(R.id.priceView);
        themeCell.descriptionView = (TextView)themeCell.findViewById(R.id.descriptionView);
        themeCell.moreInfoButton = (TextView)themeCell.findViewById(R.id.moreInfoButton);
        // The selected marker starts at one fifth of its size on both axes.
        themeCell.selectedMarker.setScaleX(0.2f);
        themeCell.selectedMarker.setScaleY(0.2f);

        return themeCell;
    }
}
