/*
 * Displays Package items as PackageThemeCell views showing image, name, price and description,
 * using the base adaptor's inflater, cell click listener and position handling. A single more-info
 * listener shared by all cells works out which cell was tapped and passes that cell and its
 * current Package to an optional MoreInfoOnClickListener.
 */
package com.velvara.velvara.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.model.Package;
import com.velvara.velvara.util.ImageLoader;
import com.velvara.velvara.view.PackageThemeCell;
import com.velvara.velvara.view.ThemeCell;

public class PackageThemeRollerAdaptor extends SelectionAwareArrayListAdaptor<Package>{

    private MoreInfoOnClickListener onMoreInfoOnClickListener;

    View.OnClickListener moreInfoOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Climbs three parents from the button to reach the ThemeCell, so this cast depends on
            // how deeply the button is nested in the cell layout.
            ThemeCell cell = (ThemeCell) ((View) view.getParent().getParent()).getParent();
            // The position is read from the cell at click time, so a recycled cell reports the
            // package it shows now.
            Package aPackage = PackageThemeRollerAdaptor.this.getItem(cell.getPosition());
            // When no listener has been set, the click is ignored.
            if(onMoreInfoOnClickListener != null){
                onMoreInfoOnClickListener.onMoreInfoClicked(cell,aPackage);
            }
        }
    };

    public PackageThemeRollerAdaptor(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setOnMoreInfoOnClickListener(MoreInfoOnClickListener onMoreInfoOnClickListener) {
        this.onMoreInfoOnClickListener = onMoreInfoOnClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PackageThemeCell themeCell;
        if (convertView == null)
        {
            themeCell = PackageThemeCell.inflateBy(inflater);
            // Listeners are attached only when a cell is inflated; recycled cells already carry
            // them.
            themeCell.setOnClickListener(cellClickListener);
            themeCell.moreInfoButton.setOnClickListener(moreInfoOnClickListener);
        }
        else {
            themeCell = (PackageThemeCell) convertView;
        }

        Package aPackage = getItem(position);
        // Each package needs at least one image, and only the first is displayed.
        String imageURI = aPackage.getImages().get(0);

        ImageLoader.getInstance().displayImage(imageURI, themeCell.imageView, VelvaraApplication.getImageDisplayOptions());

        themeCell.textView.setText(aPackage.getName());
        themeCell.priceView.setText(aPackage.getPrice());
        themeCell.descriptionView.setText(aPackage.getDescription());

        setPositionAndProgressbar(position, themeCell);

        return themeCell;
    }

    public interface MoreInfoOnClickListener{
        void onMoreInfoClicked( ThemeCell cell, Package currentPackage);
    }
}
