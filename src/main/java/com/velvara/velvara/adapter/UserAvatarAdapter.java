/*
 * Holds an ordered, initially empty list of selected users and shows each as an avatar with name
 * and PO box text. Users are appended through addItem and removed either through removeItem or by
 * tapping an avatar. Each tap posts a ShortUserToggle event on the application event bus carrying
 * the removed user. Users without premium are limited to one entry: a further addItem shows the
 * premium alert and posts the toggle event for the rejected user instead of adding it. Instances
 * come only from the Builder, which must be given an Activity.
 */
package com.velvara.velvara.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.velvara.velvara.R;
import com.velvara.velvara.event.ClickEvent;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.object.ShortUser;
import com.velvara.velvara.object.UserPremium;
import com.velvara.velvara.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class UserAvatarAdapter extends RecyclerView.Adapter<UserAvatarAdapter.ObjectHolder> {
    private final Activity mContext;
    private final List<ShortUser> objects;

    private UserAvatarAdapter(Builder builder) {
        mContext = Preconditions.checkNotNull(builder.mContext, "mContext == null");
        objects = new ArrayList<>();
    }

    @Override
    public ObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.user_avatar, parent, false);
        ObjectHolder holder = new ObjectHolder(view);
        // Listeners are attached once per holder at creation and look up the position at click
        // time, so they stay correct after the holder is rebound or items shift.
        setClickListenersAndHideViews(holder);
        return holder;
    }

    void setClickListenersAndHideViews(final ObjectHolder holder) {
        holder.avatarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                // The holder can lack an adapter position while a change is pending layout;
                // reading objects at NO_POSITION (-1) would throw.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                ShortUser shortUser = objects.get(position);
                ShortUser removedUser = removeItem(shortUser);
                VelvaraApplication.getInstance().getEventBus()
                        .post(new ClickEvent.ShortUserToggle.Builder().user(removedUser).build());
            }
        });
    }


    @Override
    public void onBindViewHolder(ObjectHolder holder, int position) {
        ShortUser shortUser = objects.get(position);
        holder.nameField.setText(shortUser.getName());
        holder.poBoxField.setText(shortUser.getPoBoxNumberText());
        CustomImageLoader.displayImage(shortUser.getAvatarUri(), holder.avatarIcon, true);
    }

    /**
     * Removes the given user from the data set.
     *
     * removeItem will remove the user from the data set and send a notifyItemRemoved(int) event
     * to trigger the REMOVE animation. If the user is not found in this data set the data set
     * will remain unchanged and no event will be triggered.
     * @param user the user to remove from the data set
     * @return the removed object or null if no object was removed
     */
    public ShortUser removeItem(ShortUser user) {
        // Matching uses the users' equals, so an equal but distinct instance also matches; the
        // user returned is the one that was stored in the list.
        if (!objects.contains(user)) {
            return null;
        }

        int idx = objects.indexOf(user);
        ShortUser removedUser = objects.remove(idx);
        notifyItemRemoved(idx);
        return removedUser;
    }

    public void addItem(ShortUser user) {

        // Example: a non-premium user with one avatar already shown calls addItem; premiumNeeded
        // alerts and returns true, the toggle event is posted for the new user and the list stays
        // at one entry.
        if (premiumNeeded()) {
            VelvaraApplication.getInstance().getEventBus()
                    .post(new ClickEvent.ShortUserToggle.Builder().user(user).build());
        } else {
            // Users equal to one already present are ignored without any notification.
            if (objects.contains(user)) {
                return;
            }
            int position = objects.size();
            objects.add(position, user);
            notifyItemInserted(position);
        }
    }

    private boolean premiumNeeded() {
        // Shows the premium alert as a side effect whenever it returns true, so each call that
        // returns true alerts again.
        boolean needed = !UserSession.isPremium() && getItemCount() > 0;
        if (needed) {
            UserPremium.alertForPremium(mContext);
        }
        return needed;
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    public static class ObjectHolder extends RecyclerView.ViewHolder {
        public final TextView nameField;
        public final TextView poBoxField;
        public final SimpleDraweeView avatarIcon;

        public ObjectHolder(View view) {
            super(view);
            nameField = ButterKnife.findById(view, R.id.nameField);
            poBoxField = ButterKnife.findById(view, R.id.poBoxField);
            avatarIcon = ButterKnife.findById(view, R.id.avatarIcon);
        }
    }

    public static final class Builder {
        private Activity mContext;

        public Builder context(Activity context) {
            this.mContext = context;
            return this;
        }

        public UserAvatarAdapter build() {
            return new UserAvatarAdapter(this);
        }
    }
}
