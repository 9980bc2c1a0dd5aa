/*
 * Displays user search results as cells with avatar, name, PO box number and an address-book
 * badge, attaching a UserFragment.AvatarClickListener for the writer's id to each cell. The
 * Builder must supply both a non-null result list and an Activity. Results are then appended with
 * addAll and wiped with clearAdapter, each sending the matching range notification so RecyclerView
 * can animate the change.
 */
package com.velvara.velvara.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.velvara.velvara.R;
import com.velvara.velvara.fragment.UserFragment;
import com.velvara.velvara.object.SearchWriter;
import com.velvara.velvara.util.Preconditions;

import java.util.List;
import java.util.Locale;

public class UserSearchAdapter extends RecyclerView.Adapter<UserSearchAdapter.CollectionCellHolder> {
    private static final String TAG = "UserSearchAdapter";


    @NonNull
    private final List<SearchWriter> objects;
    @NonNull
    private final Activity mContext;

    private UserSearchAdapter(Builder builder) {
        objects = Preconditions.checkNotNull(builder.objects, "objects == null");
        mContext = Preconditions.checkNotNull(builder.mContext, "mContext == null");
    }

    @Override
    public void onBindViewHolder(CollectionCellHolder holder, int position) {
        SearchWriter searchWriter = objects.get(position);
        CustomImageLoader.displayImage(searchWriter.getAvatarUri(), holder.avatarIcon, true);

        // Both branches set visibility because cells are recycled; without the else a reused cell
        // would keep a previous writer's badge.
        if (searchWriter.isInAddressBook()) {
            holder.isPenpal.setVisibility(View.VISIBLE);
        } else {
            holder.isPenpal.setVisibility(View.GONE);
        }


        holder.name.setText(searchWriter.getName());
        // Locale.US keeps the digits in Western form whatever the device locale, giving e.g. "PO#
        // 42".
        holder.poBox.setText(String.format(Locale.US, "PO# %d", searchWriter.getPoBoxNumber()));

        // Replaced on every bind so a recycled cell opens the writer it now shows.
        holder.itemView.setOnClickListener(new UserFragment.AvatarClickListener(mContext, searchWriter.get_id()));
    }

    public void clearAdapter() {
        if (getItemCount() < 0) {
            return;
        }

        // The size is read before clearing so the removal notice covers every former row, e.g. 5
        // rows gives positions 0 to 4.
        int currentSize = objects.size();
        objects.clear();
        notifyItemRangeRemoved(0, currentSize);
    }

    public boolean addAll(List<SearchWriter> searchWriters) {
        if (searchWriters == null) {
            return false;
        }

        // Null or empty input changes nothing and sends no notification; false tells the caller
        // nothing was added.
        if (searchWriters.isEmpty()) {
            return false;
        }

        // New results go after the existing ones: with 3 rows and 2 new writers they take
        // positions 3 and 4.
        int pos = getItemCount();
        objects.addAll(pos, searchWriters);
        notifyItemRangeInserted(pos, searchWriters.size());
        return true;
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    @Override
    public CollectionCellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_writter_cell, parent, false);
        return new CollectionCellHolder(view);
    }

    public static class CollectionCellHolder extends RecyclerView.ViewHolder {
        public final SimpleDraweeView avatarIcon;
        public final ImageView isPenpal;
        public final TextView name;
        public final TextView poBox;

        public CollectionCellHolder(View view) {
            super(view);
            avatarIcon = ButterKnife.findById(view, R.id.avatarIcon);
            isPenpal = ButterKnife.findById(view, R.id.isPenpal);
            name = ButterKnife.findById(view, R.id.name);
            poBox = ButterKnife.findById(view, R.id.poBox);
        }
    }

    public static final class Builder {
        private List<SearchWriter> objects;
        private Activity mContext;

        public Builder objects(List<SearchWriter> objects) {
            this.objects = objects;
            return this;
        }

        public Builder context(Activity context) {
            this.mContext = context;
            return this;
        }

        public UserSearchAdapter build() {
            return new UserSearchAdapter(this);
        }
    }
}
