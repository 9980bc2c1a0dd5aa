/*
 * Shows a list of ads in a RecyclerView, each as one image cell that opens the ad's link when
 * tapped. The ads come either from a feed category, whose validity then controls the item count,
 * or from a plain list, in which case no feed is held and the count depends only on the list. Each
 * holder looks up its image view once when it is created. Binding then loads the ad image and
 * attaches the click handler.
 */
package com.velvara.velvara.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.velvara.velvara.R;
import com.velvara.velvara.object.Ad;
import com.velvara.velvara.object.FeedCategory;
import com.velvara.velvara.util.DataLoadingSubject;

import java.util.List;

public class FeedAdAdapter
        extends RecyclerView.Adapter<FeedAdAdapter.FeedAdHolder>
        implements DataLoadingSubject {
    private final String TAG = FeedAdAdapter.class.getSimpleName();

    private Context mContext;
    private FeedCategory feed;
    private List<Ad> ads;

    public FeedAdAdapter(Context mContext, FeedCategory feed) {
        this.mContext = mContext;
        this.feed = feed;
        this.ads = feed.getAds();
    }

    /**
     * Leaves feed null, which getItemCount treats as valid, so the count depends only on the list.
     */
    public FeedAdAdapter(Context mContext, List<Ad> ads) {
        this.mContext = mContext;
        this.ads = ads;
    }

    @Override
    public FeedAdHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.feed_ad_cell, viewGroup, false);
        return new FeedAdHolder(v);
    }

    @Override
    public void onBindViewHolder(final FeedAdHolder holder, int position) {
        final Ad ad = ads.get(position);

        CustomImageLoader.displayImage(ad.adImageUrl(), holder.idImageView, false);

        // Ad click opens the ad's URL
        holder.idImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getUrl()));
                // NEW_TASK is needed because mContext need not be an Activity, and Android
                // requires this flag to start an activity from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("com.velvara.INTERNAL_VIEW", true);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: with no feed and 3 ads this returns 3. With a feed that is not valid it returns
        // 0 even though ads holds items. A null list always gives 0.
        return (feed == null || feed.isValid()) && ads != null ? ads.size() : 0;
    }

    @Override
    public boolean isDataLoading() {
        return feed != null && feed.isValid() && !feed.isLoading();
    }

    /**
     * Holds the one image view of an ad cell, looked up once so that rebinding a recycled cell
     * does no view search.
     */
    public static class FeedAdHolder extends RecyclerView.ViewHolder {
        public final SimpleDraweeView idImageView;

        public FeedAdHolder(View v) {
            super(v);
            idImageView = (SimpleDraweeView)ButterKnife.findById(v, R.id.idImageView);
        }
    }
}
