/*
 * Lists the users of a feed category as RecyclerView cells showing avatar, name, PO box number,
 * country with flag, and premium and verified markers. Tapping the avatar, the name or the PO box
 * opens that user through UserFragment's AvatarClickListener. Binding reads each field from the
 * User at the bound position. The premium and verified markers are set through static User
 * helpers. The item count is zero while the feed is not valid or has no user list.
 */
package com.velvara.velvara.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.velvara.velvara.R;
import com.velvara.velvara.fragment.UserFragment;
import com.velvara.velvara.object.FeedCategory;
import com.velvara.velvara.object.User;
import com.velvara.velvara.util.DataLoadingSubject;

import java.util.List;

public class FeedUserAdapter
        extends RecyclerView.Adapter<FeedUserAdapter.FeedUserHolder>
        implements DataLoadingSubject {
    private final String TAG = FeedUserAdapter.class.getSimpleName();

    private Context mContext;
    private FeedCategory feed;
    private List<User> users;

    public FeedUserAdapter(Context mContext, FeedCategory feed) {
        this.mContext = mContext;
        this.feed = feed;
        // Needs a non-null feed. The user list is read once here and indexed by position when
        // binding.
        users = feed.getUsers();
    }

    @Override
    public FeedUserHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.user_cell, viewGroup, false);
        return new FeedUserHolder(v);
    }

    @Override
    public void onBindViewHolder(final FeedUserHolder holder, int position) {

        final User user = users.get(position);
        // The cell container is made visible on every bind, so a recycled cell shows whatever
        // state it had before.
        holder.userCell.setVisibility(View.VISIBLE);

        // User cell click opens full user profile
        holder.avatarIcon.setOnClickListener(new UserFragment.AvatarClickListener(mContext, user.get_id()));
        // Each of the three views gets its own listener for the same user id, so a tap on any of
        // them opens the same profile.
        holder.nameField.setOnClickListener(new UserFragment.AvatarClickListener(mContext, user.get_id()));
        holder.poBoxField.setOnClickListener(new UserFragment.AvatarClickListener(mContext, user.get_id()));

        holder.nameField.setText(user.getName());
        // Example: PO box 1234 shows as "PO# 1234". A null or empty number gives blank text rather
        // than a bare prefix.
        holder.poBoxField.setText(TextUtils.isEmpty(user.getPoBoxNumber()) ? "" : "PO# " + user.getPoBoxNumber());
        CustomImageLoader.displayImage(user.getAvatarUri(), holder.avatarIcon, true);

        holder.country.setText(user.getCountry());
        CustomImageLoader.displayImage(user.getCountryFlagUri(), holder.flag, true);

        // Premium state is applied to the avatar and the premium marker together. The verified
        // indicator view is set by its own helper.
        User.markPremium(mContext, user.isPremium(), holder.avatarIcon, holder.premiumMarker);
        User.markVerfied(user.isVerified(), holder.isVerified);
    }

    @Override
    public int getItemCount() {
        // Example: a valid feed with 6 users gives 6. A feed that is not valid, or a null list,
        // gives 0.
        return feed.isValid() && users != null ? users.size() : 0;
    }

    @Override
    public boolean isDataLoading() {
        return feed.isValid() && !feed.isLoading();
    }

    /**
     * Caches the views of a user cell so binding does no view lookup.
     */
    public static class FeedUserHolder extends RecyclerView.ViewHolder {
        public final TextView nameField;
        public final TextView poBoxField;
        public final TextView country;
        public final SimpleDraweeView avatarIcon;
        public final SimpleDraweeView flag;
        public final View userCell;
        public final SimpleDraweeView premiumMarker;
        public final View isVerified;

        /**
         * All views are found once through ButterKnife.findById when the holder is created.
         */
        public FeedUserHolder(View v) {
            super(v);

            nameField = (TextView)ButterKnife.findById(v, R.id.nameField);
            poBoxField = (TextView)ButterKnife.findById(v, R.id.poBoxField);
            country = (TextView)ButterKnife.findById(v, R.id.country);
            avatarIcon = (SimpleDraweeView)ButterKnife.findById(v, R.id.avatarIcon);
            flag = (SimpleDraweeView)ButterKnife.findById(v, R.id.flag);
            userCell = ButterKnife.findById(v, R.id.userCell);
            premiumMarker = (SimpleDraweeView)ButterKnife.findById(v, R.id.premiumMarker);
            isVerified = ButterKnife.findById(v, R.id.isVerified);
        }
    }
}
