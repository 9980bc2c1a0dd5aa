/*
 * Shows letter requests in a RecyclerView, one row per request with the requester's avatar and
 * name, the creation time and the message. Instances come from Builder, which must be given a
 * non-null Activity. The request list belongs to the adapter and starts empty. addAll grows it and
 * clearAdapter empties it, and each sends the matching range notification so the RecyclerView
 * animates only the rows affected. Tapping a row starts WritingDeskActivity_ with the request's id
 * and its requester.
 */
package com.velvara.velvara.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.velvara.velvara.R;
import com.velvara.velvara.activity.WritingDeskActivity_;
import com.velvara.velvara.object.LetterRequest;
import com.velvara.velvara.util.Preconditions;
import com.velvara.velvara.view.DINNextLTProBoldTextView;
import com.velvara.velvara.view.DINNextLTProItalicTextView;
import com.velvara.velvara.view.DINNextLTProRegularTextView;

import java.util.ArrayList;
import java.util.List;

public class PendingRequestAdapter extends RecyclerView.Adapter<PendingRequestAdapter.PendingRequestCell> {
    private static final String TAG = "PendingRequestAdapter";

    /**
     * The adapter's own list: addAll copies elements into it, and the caller's list is never kept.
     */
    @NonNull
    private final List<LetterRequest> objects = new ArrayList<>();

    @NonNull
    private final Activity mContext;

    private PendingRequestAdapter(Builder builder) {
        // Fails at build time when Builder.context was never called.
        mContext = Preconditions.checkNotNull(builder.mContext, "mContext == null");
    }

    @Override
    public PendingRequestCell onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pending_request_cell, parent, false);
        PendingRequestCell viewHolder = new PendingRequestCell(view);
        // The listener is attached once per holder, not on every bind, so it reads the holder's
        // position at click time.
        setClickListeners(viewHolder);
        return viewHolder;
    }

    private void setClickListeners(final PendingRequestCell holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // The position is NO_POSITION while a row is being removed or not yet laid out.
                // The size check covers a click that arrives after clearAdapter.
                if (position == RecyclerView.NO_POSITION || position >= objects.size()) {
                    return;
                }
                LetterRequest letterRequest = objects.get(position);

                WritingDeskActivity_.intent(mContext).letterRequestId(letterRequest.get_id())
                        .savedUser(letterRequest.getRequester()).start();
            }
        });
    }

    @Override
    public void onBindViewHolder(PendingRequestCell holder, int position) {
        LetterRequest letterRequest = objects.get(position);

        CustomImageLoader.displayImage(letterRequest.getRequester().getAvatarUri(),  holder.avatarIcon, false);
        holder.name.setText(letterRequest.getRequester().getName());

        holder.time.setText(letterRequest.getCreatedAt());
        holder.content.setText(letterRequest.getMessage());
    }

    public void clearAdapter() {
        if (getItemCount() < 0) {
            return;
        }
        // The count is taken before clearing, because afterwards size is 0. With 5 items this
        // sends notifyItemRangeRemoved(0, 5).
        final int itemCount = objects.size();
        objects.clear();

        notifyItemRangeRemoved(0, itemCount);
    }

    /**
     * Returns false without notifying for null or empty input. Otherwise it appends: 3 existing
     * plus 2 new sends notifyItemRangeInserted(3, 2).
     */
    public boolean addAll(List<LetterRequest> letterRequests) {
        if (letterRequests == null) {
            return false;
        }
        if (letterRequests.isEmpty()) {
            return false;
        }
        int positionStart = objects.size();
        objects.addAll(letterRequests);

        notifyItemRangeInserted(positionStart, letterRequests.size());

        return true;
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }


    /**
     * ButterKnife.bind fills these public fields through the generated binding class, so their ids
     * must exist in pending_request_cell.
     */
    public static class PendingRequestCell extends RecyclerView.ViewHolder {

        @BindView(R.id.avatarIcon)
        public SimpleDraweeView avatarIcon;

        @BindView(R.id.name)
        public DINNextLTProBoldTextView name;

        @BindView(R.id.time)
        public DINNextLTProItalicTextView time;

        @BindView(R.id.content)
        public DINNextLTProRegularTextView content;

        public PendingRequestCell(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public static final class Builder {

        private Activity mContext;


        public Builder context(Activity context) {
            mContext = context;
            return this;
        }

        public PendingRequestAdapter build() {
            return new PendingRequestAdapter(this);
        }
    }
}
