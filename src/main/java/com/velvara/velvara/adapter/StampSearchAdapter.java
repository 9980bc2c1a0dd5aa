/*
 * Shows stamps in a RecyclerView grid, loading the medium image on tablets and the small image
 * otherwise. Builder must supply both the stamp list and an Activity. The adapter keeps the
 * caller's list itself, so clearAdapter and addAll change that list too. Each bind attaches a
 * StampFragment.StampClickListener for its stamp to both the image and the whole row, so a tap on
 * either opens the same stamp.
 */
package com.velvara.velvara.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.velvara.velvara.R;
import com.velvara.velvara.fragment.StampFragment;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.object.Stamp;
import com.velvara.velvara.util.Preconditions;

import java.util.List;

public class StampSearchAdapter extends RecyclerView.Adapter<StampSearchAdapter.CollectionCellHolder> {
    private static final String TAG = "StampSearchAdapter";

    @NonNull
    private final Activity mContext;

    @NonNull
    private final List<Stamp> objects;

    private StampSearchAdapter(Builder builder) {
        // Keeps the caller's list without copying; changes made to it elsewhere need a matching
        // notify call.
        objects = Preconditions.checkNotNull(builder.objects, "objects == null");
        mContext = Preconditions.checkNotNull(builder.mContext, "mContext == null");
    }

    @Override
    public CollectionCellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.stamp_gridview_cell, parent, false);
        CollectionCellHolder viewHolder = new CollectionCellHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CollectionCellHolder holder, int position) {
        Stamp stamp = objects.get(position);

        // Listeners are rebuilt on every bind because a recycled holder may now show a different
        // stamp.
        holder.stampImageView.setOnClickListener(new StampFragment.StampClickListener(mContext, stamp, stamp.get_id()));
        if (VelvaraApplication.isTablet()) {
            CustomImageLoader.displayImage(stamp.getMediumImageUrl(), holder.stampImageView, true);
        } else {
            CustomImageLoader.displayImage(stamp.getSmallImageUrl(), holder.stampImageView, true);
        }

        holder.itemView.setOnClickListener(new StampFragment.StampClickListener(mContext, stamp, stamp.get_id()));
    }

    public void clearAdapter() {
        if (getItemCount() < 0) {
            return;
        }
        final int itemCount = objects.size();
        // Also empties the list the Builder received. The count is taken first, so 8 stamps send
        // notifyItemRangeRemoved(0, 8).
        objects.clear();

        notifyItemRangeRemoved(0, itemCount);
    }

    public boolean addAll(List<Stamp> stamps) {
        if (stamps == null) {
            return false;
        }
        if (stamps.isEmpty()) {
            return false;
        }
        // New stamps go at the end. With 20 present and 10 added, this sends
        // notifyItemRangeInserted(20, 10).
        int positionStart = getItemCount();
        objects.addAll(positionStart, stamps);

        notifyItemRangeInserted(positionStart, stamps.size());

        return true;
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    public static class CollectionCellHolder extends RecyclerView.ViewHolder {
        public final SimpleDraweeView stampImageView;

        public CollectionCellHolder(View view) {
            super(view);
            // Looked up directly with findById, so this holder needs no generated binding class.
            stampImageView = (SimpleDraweeView) ButterKnife.findById(view, R.id.stampImageView);
        }
    }


    /**
     * Both setters must be called before build, because the constructor passes each value through
     * Preconditions.checkNotNull.
     */
    public static final class Builder {
        private List<Stamp> objects;

        private Activity mContext;

        public Builder objects(List<Stamp> objects) {
            this.objects = objects;
            return this;
        }

        public Builder context(Activity context) {
            mContext = context;
            return this;
        }

        public StampSearchAdapter build() {
            return new StampSearchAdapter(this);
        }
    }
}
