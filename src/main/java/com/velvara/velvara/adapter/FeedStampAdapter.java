/*
 * Lists the stamps of a feed category in a RecyclerView, each cell showing the stamp's small
 * image. Binding attaches a StampFragment click listener built from the stamp and its id, then
 * loads the image. The holder finds its single image view once when it is created. The item count
 * is zero while the feed is not valid or has no stamp list.
 */
package com.velvara.velvara.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.velvara.velvara.R;
import com.velvara.velvara.fragment.StampFragment;
import com.velvara.velvara.object.FeedCategory;
import com.velvara.velvara.object.Stamp;
import com.velvara.velvara.util.DataLoadingSubject;

import java.util.List;

public class FeedStampAdapter
        extends RecyclerView.Adapter<FeedStampAdapter.FeedStampHolder>
        implements DataLoadingSubject {
    private final String TAG = FeedStampAdapter.class.getSimpleName();

    private Context mContext;
    private FeedCategory feed;
    private List<Stamp> stamps;

    public FeedStampAdapter(Context mContext, FeedCategory feed) {
        this.mContext = mContext;
        this.feed = feed;
        // Needs a non-null feed. The stamp list is read once here and indexed by position when
        // binding.
        stamps = feed.getStamps();
    }

    @Override
    public FeedStampHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.feed_stamp_cell, viewGroup, false);
        return new FeedStampHolder(v);
    }

    @Override
    public void onBindViewHolder(final FeedStampHolder holder, int position) {

        final Stamp stamp = stamps.get(position);
        // A new listener is set on every bind, so a recycled cell opens the stamp it now shows
        // rather than an earlier one.
        holder.itemView.setOnClickListener(new StampFragment.StampClickListener(mContext, stamp, stamp.get_id()));
        CustomImageLoader.displayImage(stamp.getSmallImageUrl(), holder.stampImageView, true);
    }

    @Override
    public int getItemCount() {
        // Example: a feed that is not valid and has 5 stamps gives 0; a valid feed with 5 stamps
        // gives 5.
        return feed.isValid() && stamps != null ? stamps.size() : 0;
    }

    @Override
    public boolean isDataLoading() {
        return feed.isValid() && !feed.isLoading();
    }

    /**
     * Holds the stamp image view, found once through ButterKnife.findById.
     */
    public static class FeedStampHolder extends RecyclerView.ViewHolder {
        public final SimpleDraweeView stampImageView;

        public FeedStampHolder(View v) {
            super(v);
            stampImageView = (SimpleDraweeView) ButterKnife.findById(v, R.id.stampImageView);
        }
    }
}
