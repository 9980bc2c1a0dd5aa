/*
 * A RecyclerView adapter that shows every item as a ThemeCell view and highlights one selected
 * position. A click stores that cell's adapter position and rebinds all rows. onBindViewHolder
 * then marks only the row at that position as selected. The items are read only for their count.
 * The constructor is private, so instances can be created only from inside this class.
 */
package com.velvara.velvara.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SelectionAwareAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private enum Type {
        ThemeCell, StampCell
    }

    /**
     * Static, so every instance of this adapter shares one selection; -1 selects no row.
     */
    private static int mSelectedItem = -1;

    private List<T> mItems;
    private Context mContext;
    private Type mType;

    private SelectionAwareAdapter(Context context, List<T> items, Type type) {
        mContext = context;
        mItems = items;
        mType = type;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Exactly one row can match. While mSelectedItem is -1, every row is bound unselected.
        if (position == mSelectedItem) {
            ((com.velvara.velvara.view.ThemeCell) holder.itemView).setSelected(true, true);
        } else {
            ((com.velvara.velvara.view.ThemeCell) holder.itemView).setSelected(false, false);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        com.velvara.velvara.view.ThemeCell cell = com.velvara.velvara.view.ThemeCell.inflateBy(LayoutInflater.from(mContext));
        holder = new ThemeCell(cell);

        return holder;
    }

    class ThemeCell extends RecyclerView.ViewHolder {

        public ThemeCell(com.velvara.velvara.view.ThemeCell cell) {
            super(cell);

            View.OnClickListener mOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be NO_POSITION (-1), which here clears the selection.
                    mSelectedItem = getAdapterPosition();
                    // A full refresh is needed so the previously selected row is rebound as
                    // unselected.
                    SelectionAwareAdapter.this.notifyDataSetChanged();
                }
            };

            itemView.setOnClickListener(mOnClickListener);
        }
    }
}
