/*
 * Shows theme tags in a RecyclerView, preceded by one fixed cell for creating a custom theme.
 * Adapter position 0 is always the custom-theme cell and later positions map to tags shifted down
 * by one, so getItemCount, getItemViewType and onBindViewHolder must agree on that offset. Tapping
 * a tag shows a loading spinner and asks the REST client for official themes with that tag.
 * Tapping the custom cell opens the attachment picker in paper-picker mode.
 */
package com.velvara.velvara.adapter;

import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.velvara.velvara.R;
import com.velvara.velvara.activity.AttachmentPickerActivity_;
import com.velvara.velvara.activity.BaseActivity;
import com.velvara.velvara.global.CallbackFactory;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.util.SimpleCallback;
import com.velvara.velvara.util.Views;
import com.velvara.velvara.view.DINNextLTProRegularTextView;

import java.util.List;

public class ThemeTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final List<String> tags;
    /**
     * Adapter position of the custom-theme cell; the two values below are view-type codes returned
     * by getItemViewType, not positions.
     */
    final int CUSTOM_THEME_POSITION = 0;
    final int CUSTOM_THEME = 1;
    final int THEME_TAG = 2;

    public ThemeTagAdapter(List<String> tags) {
        this.tags = tags;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final
            int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Only tag cells need data later, so the custom-theme holder wires its own click listener
        // in its constructor and is never rebound.
        switch (viewType) {
            case CUSTOM_THEME:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .custom_theme_cell, null, false);
                holder = new CustomThemeHolder(view);
                break;
            case THEME_TAG:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_cell, null,
                        false);
                holder = new TagHolder(view);
                break;
            default:
                holder = null;
        }
        return holder;
    }

    @Override public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int
            position) {
        // The custom-theme holder has nothing to bind; for tags the adapter position becomes a
        // list index, e.g. with tags ["a","b"] position 2 binds tags.get(1), which is "b".
        if (viewHolder instanceof TagHolder) {
            bindTag((TagHolder) viewHolder, position - 1);
        }
    }

    void bindTag(final TagHolder holder, final int dataPosition) {
        final String tag = tags.get(dataPosition);
        // set text
        holder.textView.setText(tag);
        holder.setClickListeners(tag);
    }

    @Override public int getItemCount() {
        int size = 0;
        // A null tag list yields zero items, so not even the custom-theme cell is shown.
        if (tags != null) {
            // one extra cell for the custom theme at position 0
            size = tags.size() + 1;
        }
        return size;
    }

    @Override public int getItemViewType(int position) {
        int viewType;
        if (position == CUSTOM_THEME_POSITION) {
            viewType = CUSTOM_THEME;
        } else {
            viewType = THEME_TAG;
        }
        return viewType;
    }

    public static class TagHolder extends RecyclerView.ViewHolder {

        final DINNextLTProRegularTextView textView;

        public TagHolder(final View view) {
            super(view);
            textView = ButterKnife.findById(view, R.id.textView);
        }

        /**
         * Called on every bind, so each rebind replaces the click listener and creates a new
         * spinner for the tag now shown.
         */
        public void setClickListeners(final String tag) {
            final ProgressDialog spinner = BaseActivity.spinner(itemView.getContext(), R.string
                    .loading);
            // Passed into the themes callback so the spinner is dismissed, if still showing, when
            // that callback invokes it.
            final SimpleCallback callback = new SimpleCallback() {
                @Override public void call() {
                    if (spinner != null && spinner.isShowing()) {
                        spinner.dismiss();
                    }
                }

            };

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(final View view) {
                    Views.animateFadeIn(view);
                    spinner.show();
                    VelvaraApplication.getInstance().getRestClient().getOfficialThemesWithTag(tag,
                            new
                            CallbackFactory.ThemesCallback(tag, callback));
                }

            });
        }
    }

    public static class CustomThemeHolder extends RecyclerView.ViewHolder {

        public View customTheme;

        public CustomThemeHolder(final View view) {
            super(view);
            customTheme = ButterKnife.findById(view, R.id.customTheme);
            customTheme.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(final View view) {
                    Views.animateFadeIn(view);
                    AttachmentPickerActivity_.intent(itemView.getContext()).isPaperPicker(true)
                            .startForResult(10);
                }

            });
        }

    }

}
