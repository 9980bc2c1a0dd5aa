/*
 * Shows letter search results as cells with an icon chosen by type, the author, the creation time
 * and a short quoted excerpt of the content. Tapping a cell opens that letter by its id through
 * LetterFragment's click listener. The builder requires both a list and an Activity. Callers grow
 * the list with addAll, which appends and notifies the inserted range, and empty it with
 * clearAdapter.
 */
package com.velvara.velvara.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.velvara.velvara.R;
import com.velvara.velvara.fragment.LetterFragment;
import com.velvara.velvara.object.SearchLetter;
import com.velvara.velvara.util.Preconditions;

import java.util.List;

public class LetterSearchAdapter extends RecyclerView.Adapter<LetterSearchAdapter.CollectionCellHolder> {

    private static final String TAG = "LetterSearchAdapter";

    private LetterSearchAdapter(Builder builder) {
        // Null list or context is rejected here; the list is kept by reference, so clearAdapter
        // and addAll change the caller's list too.
        objects = Preconditions.checkNotNull(builder.objects, "objects == null");
        mContext = Preconditions.checkNotNull(builder.mContext, "mContext == null");
    }

    @NonNull
    private final List<SearchLetter> objects;
    @NonNull
    private final Activity mContext;

    @Override
    public CollectionCellHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_letter_cell, viewGroup, false);
        CollectionCellHolder holder = new CollectionCellHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(CollectionCellHolder holder, int position) {
        SearchLetter item = objects.get(position);
        // Only a type equal to "open" gets the open icon; any other value gets the regular one.
        if(item.getType().equals("open")){
            CustomImageLoader.displayImage("res:/" + String.valueOf(R.drawable.search_letter_open), holder.avatarIcon, true);
        }
        else{
            CustomImageLoader.displayImage("res:/" + String.valueOf(R.drawable.search_letter_regular), holder.avatarIcon, true);
        }

        holder.nameField.setText(String.format("By %s", item.getAuthor()));
        holder.timeField.setText(item.getCreatedAt());
        // Content longer than 28 characters has newlines turned into spaces and is cut to 28
        // characters, trimmed and closed with an ellipsis inside the quotes; a 40-character text
        // shows its first 28 plus "...". Shorter content is quoted whole, also with newlines
        // turned into spaces.
        if(item.getContent().length() > 28){
            holder.contentField.setText("\"" + item.getContent().replaceAll("\n", " ").substring(0, 28).trim() + "...\"");
        }
        else{
            holder.contentField.setText("\"" + item.getContent().replaceAll("\n", " ").trim() + "\"");
        }

        // A new listener is built on every bind and carries only the letter id, with no list or
        // position.
        holder.itemView.setOnClickListener(new LetterFragment.LetterClickListener.Builder()
                .letterId(item.get_id())
                .mContext(mContext)
                .build());
    }

    public void clearAdapter() {
        if (getItemCount() < 0) return;
        // The old size is read before clearing so the removed range covers every former row.
        int oldSize = objects.size();
        objects.clear();
        notifyItemRangeRemoved(0, oldSize);
    }

    /**
     * Null or empty input returns false and sends no notification; otherwise the items are
     * appended after the current last row.
     */
    public boolean addAll(List<SearchLetter> collections) {
        if (collections == null) {
            return false;
        }
        if (collections.isEmpty()) {
            return false;
        }
        int oldCount = getItemCount();
        objects.addAll(oldCount, collections);
        // notify the range inserted
        notifyItemRangeInserted(oldCount, collections.size());
        return true;
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    public static class CollectionCellHolder extends RecyclerView.ViewHolder {

        public final SimpleDraweeView avatarIcon;
        public final TextView nameField;
        public final TextView timeField;
        public final TextView contentField;

        public CollectionCellHolder(View view) {
            super(view);

            avatarIcon = ButterKnife.findById(view, R.id.avatarIcon);
            nameField = ButterKnife.findById(view, R.id.nameField);
            timeField = ButterKnife.findById(view, R.id.timeField);
            contentField = ButterKnife.findById(view, R.id.contentField);
        }
    }

    public static final class Builder {

        private List<SearchLetter> objects;
        private Activity mContext;

        public Builder objects(List<SearchLetter> objects) {
            this.objects = objects;
            return this;
        }

        public Builder context(Activity mContext) {
            this.mContext = mContext;
            return this;
        }

        public LetterSearchAdapter build() {
            return new LetterSearchAdapter(this);
        }
    }
}
