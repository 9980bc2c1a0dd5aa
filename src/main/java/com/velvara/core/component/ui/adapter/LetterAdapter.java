/*
 * RecyclerView adapter for a growing list of letters. addItems appends each page and reports the
 * inserted range. getItemViewType labels position 0 as header and every other position as letter,
 * and both labels create the same letter cell. Binding shows each letter's small paper image in
 * the cell's attachment view and redraws the cell.
 */
package com.velvara.core.component.ui.adapter;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvara.core.R;
import com.velvara.core.component.ui.view.deprecated.LetterCell;
import com.velvara.core.data.ImageLoader;
import com.velvara.core.object.Letter;
import com.velvara.core.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class LetterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids. getItemViewType returns only the header and letter ones, so
     * onCreateViewHolder's loading branch is reached only for other ids.
     */
    private static final int TYPE_LOADING = -1;
    private static final int TYPE_LETTER = 7;
    private static final int TYPE_HEADER = 8;

    private LayoutInflater layoutInflater;
    private final List<Letter> items;

    private boolean loading = true;

    public LetterAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and letter types build the same holder. Any other type gets a loading holder.
        switch (viewType) {
            case TYPE_LETTER:
                return createlLetterViewHolder(parent);
            case TYPE_HEADER:
                return createlLetterViewHolder(parent);
            default:
                View v = layoutInflater.inflate(R.layout.list_loading, parent, false);
                return new LoadingViewHolder(v);
        }
    }

    private LetterViewHolder createlLetterViewHolder(ViewGroup parent) {
        LetterViewHolder holder = new LetterViewHolder(layoutInflater.inflate(R.layout.deprecated_letter_cell, parent, false));

        holder.itemView.setOnClickListener((view) -> {
            // The position is read when the click happens, so it reflects inserts made after the
            // holder was created.
            int adapterPosition = holder.getAdapterPosition();
            Letter letter = items.get(adapterPosition);
            Snackbar.make(view, "Letter clicked -> " + adapterPosition, Snackbar.LENGTH_SHORT).show();
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast assumes the holder is a LetterViewHolder, which matches the view types
        // getItemViewType returns.
        bindLetter((LetterViewHolder) holder, position);
    }

    private void bindLetter(LetterViewHolder holder, final int position) {
        Letter letter = items.get(position);
        // Requires the letter's stamp and that stamp's sponsor to be non-null, or binding throws
        // here.
        Timber.d(letter.stamp().sponsor().webUrl());

        ViewUtils.setVisible(holder.attachmentImageView);
        ImageLoader.load(holder.attachmentImageView, letter.getSmallPaper());
        // Redraws the cell with both flags true on every bind, so a recycled cell does not keep
        // the previous letter's drawing.
        holder.cell.redrawLetter(true, true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItems(List<Letter> newItems) {
        loading = false;
        // The insert starts at the old size. With 10 items and a page of 5, rows 10 to 14 are
        // reported as inserted and earlier rows are not rebound.
        int rangeInsertStart = getItemCount();
        items.addAll(newItems);
        notifyItemRangeInserted(rangeInsertStart, newItems.size());
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_LETTER;
    }

    private static class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progress;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            // The list_loading layout's root must be a ProgressBar, or this cast throws.
            progress = (ProgressBar) itemView;
        }
    }

    private static class LetterViewHolder extends RecyclerView.ViewHolder {
        public final TextView contentView;
        public final SimpleDraweeView themeView;
        public final SimpleDraweeView signatureView;
        public final SimpleDraweeView stampImageView;
        public final SimpleDraweeView attachmentImageView;
        public final LetterCell cell;
        public final View letterLayout;
        public final ImageView stampLinesView;

        public LetterViewHolder(View view) {
            super(view);
            // The deprecated_letter_cell layout's root must be a LetterCell. Child ids missing
            // from it leave the matching fields null.
            this.cell = (LetterCell) view;
            this.contentView = (TextView) view.findViewById(R.id.contentView);
            this.themeView = (SimpleDraweeView) view.findViewById(R.id.themeView);
            this.signatureView = (SimpleDraweeView) view.findViewById(R.id.signatureView);
            this.stampImageView = (SimpleDraweeView) view.findViewById(R.id.stampImageView);
            this.stampLinesView = (ImageView) view.findViewById(R.id.stampLinesView);
            this.attachmentImageView = (SimpleDraweeView) view.findViewById(R.id.attachmentImageView);
            this.letterLayout = view.findViewById(R.id.letterLayout);
        }
    }
}
