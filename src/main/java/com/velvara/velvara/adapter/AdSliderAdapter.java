/*
 * Pages through a list of ads, one inflated ad_view per page, each showing the ad's image and
 * opening the ad's URL when tapped. The ViewPager calls instantiateItem to build and attach a page
 * and destroyItem to detach it. The list is read by position in both calls, and add appends more
 * ads to it and tells the pager to refresh.
 */
package com.velvara.velvara.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.velvara.velvara.R;
import com.velvara.velvara.object.Ad;

import java.util.List;

public class AdSliderAdapter extends PagerAdapter {

    private static final String TAG = AdSliderAdapter.class.getSimpleName();

    private final List<Ad> ads;
    private final LayoutInflater inflater;

    public AdSliderAdapter(List<Ad> items, LayoutInflater layoutInflater) {
        this.ads = items;
        this.inflater = layoutInflater;
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page object is the inflated root view itself, so a page matches only its own view.
        // The RelativeLayout cast here and in destroyItem assumes that ad_view's root is a
        // RelativeLayout.
        return view == ((RelativeLayout) o);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View itemView = inflater.inflate(R.layout.ad_view, container, false);
        final SimpleDraweeView imageView = (SimpleDraweeView)
                ButterKnife.findById(itemView, R.id.idImageView);
        CustomImageLoader.displayImage(ads.get(position).adImageUrl(),
                imageView, false);
        imageView.setOnClickListener(v -> {
            // Rewrites the link to the staging host when the build flavor is staging
            String url = "production".equalsIgnoreCase("staging") ?
                    ads.get(position).getUrl().
                            replace("velvara", "lettrsstaging") : ads.get(position).getUrl();
            // The ad is looked up by position when the image is tapped, not when the page is
            // built. The intent carries the INTERNAL_VIEW extra set to true.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("com.velvara.INTERNAL_VIEW", true);
            container.getContext().startActivity(intent);

        });
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((RelativeLayout) object));
    }

    public void add(List<Ad> adList) {
        // This adds to the same list that was passed to the constructor, so the caller's list
        // grows too. notifyDataSetChanged then makes getCount report the new size.
        ads.addAll(adList);
        notifyDataSetChanged();
    }
}
