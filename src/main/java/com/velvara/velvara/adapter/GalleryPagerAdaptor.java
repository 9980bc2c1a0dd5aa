/*
 * Supplies ViewPager pages for a list of image URIs, one page per URI. Each page is a newly
 * inflated gallery cell added to the pager's container. Its image view gets horizontal margins and
 * stores the URI as its tag; no image is loaded here. The page view itself is the key object
 * returned to the pager: destroyItem removes it, and isViewFromObject matches it by identity.
 */
package com.velvara.velvara.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velvara.velvara.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryPagerAdaptor extends PagerAdapter {

    Context context;
    List<String> imageURIs = new ArrayList<String>();

    public GalleryPagerAdaptor(Context context, List<String> imageURIs) {
        this.context = context;
        this.imageURIs = imageURIs;
    }

    @Override
    public int getCount() {
        return this.imageURIs.size();
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        // Inflating with a null parent means no layout params come from the container. The cell is
        // attached by the addView call below.
        FrameLayout layout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.gallery_cell, null);

        ImageView imageView = (ImageView) layout.findViewById(R.id.imageView);

        collection.addView(layout);

        // The left and right margins equal the default_margin dimension, which getDimension
        // converts to pixels and the cast truncates to int.
        int px = (int) collection.getResources().getDimension(R.dimen.default_margin);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.setMargins(px, 0, px, 0);
        imageView.setLayoutParams(layoutParams);

        imageView.setTag(this.imageURIs.get(position));

        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }
}
