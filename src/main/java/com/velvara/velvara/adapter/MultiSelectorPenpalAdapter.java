/*
 * Lets the user pick penpals from a list that starts loading through the REST client as soon as
 * the adapter is built. The shown rows (objects) are a filtered, ordered subset of the last loaded
 * list (penpals). Selection state sits in a map from user id to a boolean, separate from the rows,
 * so filtering keeps what was chosen. filter and the initial load both go through animateTo, which
 * steps the shown rows toward a target list by removals, insertions and moves, each with its own
 * RecyclerView notification. Toggling a user posts a ClickEvent on the application event bus.
 */
package com.velvara.velvara.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.velvara.velvara.R;
import com.velvara.velvara.event.ClickEvent;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.object.ShortUser;
import com.velvara.velvara.object.User;
import com.velvara.velvara.util.Logger;
import com.velvara.velvara.util.Preconditions;
import com.velvara.velvara.util.Views;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MultiSelectorPenpalAdapter extends RecyclerView.Adapter<MultiSelectorPenpalAdapter.ObjectHolder> {

    private static final String TAG = "MultiSelectorPenpalAdapter";

    /**
     * The network request starts here, so the adapter shows no rows until the success callback
     * fills it.
     */
    private MultiSelectorPenpalAdapter(Builder builder) {

        mContext = Preconditions.checkNotNull(builder.mContext, "mContext == null");

        objects = new ArrayList<>();
        selection = new HashMap<>();

        getPenpals();
    }

    private final List<ShortUser> objects;
    private final Context mContext;
    /**
     * Null until a non-empty result arrives; filter and getAll rely on this.
     */
    private List<ShortUser> penpals;
    /**
     * Every loaded penpal starts out false; entries stay when a filter hides a user, so hidden
     * users keep their state.
     */
    private final Map<String, Boolean> selection;

    private void getPenpals(){
        VelvaraApplication.getInstance().getRestClient().getPenPalsList(new Callback<List<ShortUser>>() {
            @Override
            public void success(List<ShortUser> shortUsers, Response response) {
                // A null or empty result leaves the adapter as it was, and a failure is only
                // logged.
                if(shortUsers != null && shortUsers.size() > 0){
                    penpals = shortUsers;
                    for(ShortUser p : penpals){
                        selection.put(p.get_id(), false);
                    }
                    // objects is empty at this point, so animateTo inserts every penpal in order.
                    animateTo(penpals);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logger.log(Log.DEBUG, TAG, "Failed to load penpals!");
            }
        });
    }

    /**
     * The flag is flipped and the row redrawn only if the user is currently shown; the event is
     * posted either way with the flag's current value, which is also returned.
     */
    public boolean toggleSelection(ShortUser currentLetter) {
        if(objects.contains(currentLetter)) {
            int position = objects.indexOf(currentLetter);
            selection.put(currentLetter.get_id(), !selection.get(currentLetter.get_id()));
            notifyItemChanged(position);
        }
        VelvaraApplication.getInstance().getEventBus().post(new ClickEvent.ShortUser.Builder().user(currentLetter).selected(selection.get(currentLetter.get_id())).build());
        return selection.get(currentLetter.get_id());
    }

    @Override
    public ObjectHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.user_gridview_cell, viewGroup, false);
        ObjectHolder holder = new ObjectHolder(view);
        setClickListeners(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ObjectHolder holder, int position) {
        ShortUser shortUser = objects.get(position);

        holder.userCell.setVisibility(View.VISIBLE);
        holder.nameField.setText(shortUser.getName());
        holder.poBoxField.setText(shortUser.getPoBoxNumberText());
        CustomImageLoader.displayImage(shortUser.getAvatarUri(), holder.avatarIcon, true);
        // Every shown user got a map entry when the list loaded, so this lookup has a value to
        // unbox.
        if (selection.get(shortUser.get_id()))
            holder.setSelected();
        else
            holder.setUnSelected();
        User.markVerfied(shortUser.isVerified(), holder.isVerified);
    }

    private void setClickListeners(final ObjectHolder holder) {

        holder.userCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time so a recycled holder toggles the user it now shows.
                int position = holder.getLayoutPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                ShortUser shortUser = objects.get(position);
                toggleSelection(shortUser);
            }
        });
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    /**
     * Returns the ids marked true, in HashMap iteration order, which has no set order.
     */
    public List<String> getSelection(){
        List<String> ids = new ArrayList<>();
        for(Map.Entry<String, Boolean> entry : selection.entrySet()){
            if(entry.getValue())
                ids.add(entry.getKey());
        }
        return ids;
    }

    public List<String> getAll(){
        List<String> ids = new ArrayList<>();
        // penpals stays null until a non-empty list has been loaded
        if (penpals == null) {
            return ids;
        }
        for(ShortUser user : penpals){
            ids.add(user.get_id());
        }
        return ids;
    }

    /**
     * Filtering is a case-insensitive substring match on the name; empty text matches everyone and
     * brings back the full list. Before any load it does nothing.
     */
    public void filter(String text) {
        if (penpals == null) {
            return;
        }
        // The loop reads the loaded list through a read-only view.
        List<ShortUser> original = Collections.unmodifiableList(penpals);
        text = text.toLowerCase();
        final List<ShortUser> filteredModelList = new ArrayList<>();
        for (ShortUser model : original) {
            final String name = model.getName().toLowerCase();
            if (name.contains(text)) {
                filteredModelList.add(model);
            }
        }
        animateTo(filteredModelList);
    }

    /**
     * The order matters: with rows [A,B,C] and target [C,A], removals drop B to give [A,C], no
     * additions are needed, and the move pass takes A from 0 to 1, leaving [C,A].
     */
    private void animateTo(List<ShortUser> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<ShortUser> newModels) {
        // Walking backwards means a removal at i shifts only rows already checked.
        for (int i = objects.size() - 1; i >= 0; i--) {
            final ShortUser model = objects.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<ShortUser> newModels) {
        // Each missing model is inserted at its index in the target list; any leftover
        // misplacement is fixed by the move pass.
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final ShortUser model = newModels.get(i);
            if (!objects.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<ShortUser> newModels) {
        // Moves run from the last target slot to the first, placing each model at its final index.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final ShortUser model = newModels.get(toPosition);
            final int fromPosition = objects.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    /**
     * Each helper changes the list and then sends the matching notification, so RecyclerView
     * animates exactly that change.
     */
    private ShortUser removeItem(int position) {
        final ShortUser model = objects.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    private void addItem(int position, ShortUser model) {
        objects.add(position, model);
        notifyItemInserted(position);
    }

    private void moveItem(int fromPosition, int toPosition) {
        final ShortUser model = objects.remove(fromPosition);
        objects.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    public static class ObjectHolder extends RecyclerView.ViewHolder {

        public final TextView nameField;
        public final TextView poBoxField;
        public final SimpleDraweeView avatarIcon;
        public final View userCell;
        public final SimpleDraweeView premiumMarker;
        public final View isVerified;
        public final View countryView;

        public ObjectHolder(View view) {
            super(view);
            nameField = ButterKnife.findById(view, R.id.nameField);
            poBoxField = ButterKnife.findById(view, R.id.poBoxField);
            avatarIcon = ButterKnife.findById(view, R.id.avatarIcon);
            userCell = ButterKnife.findById(view, R.id.userCell);
            premiumMarker = ButterKnife.findById(view, R.id.premiumMarker);
            isVerified = ButterKnife.findById(view, R.id.isVerified);
            countryView = ButterKnife.findById(view, R.id.countryView);
            // The country view is always hidden in this cell.
            Views.setGone(countryView);
        }

        /**
         * The avatar's existing rounding params are changed and set back, so the avatar must
         * already have them. Selected gets an 8-wide blue border, and unselected a 2-wide border
         * in palette_color_one.
         */
        private void setSelected() {
            RoundingParams roundingParams = avatarIcon.getHierarchy().getRoundingParams();
            roundingParams.setBorder(ContextCompat.getColor(avatarIcon.getContext(), R.color.palette_color_blue), 8.0f);
            avatarIcon.getHierarchy().setRoundingParams(roundingParams);
        }

        private void setUnSelected() {
            RoundingParams roundingParams = avatarIcon.getHierarchy().getRoundingParams();
            roundingParams.setBorder(ContextCompat.getColor(avatarIcon.getContext(), R.color.palette_color_one), 2.0f);
            avatarIcon.getHierarchy().setRoundingParams(roundingParams);
        }
    }


    /**
     * Only a context can be set, and build() rejects null.
     */
    public static final class Builder {

        private Context mContext;

        public Builder context(Context mContext) {
            this.mContext = mContext;
            return this;
        }

        public MultiSelectorPenpalAdapter build() {
            return new MultiSelectorPenpalAdapter(this);
        }
    }
}
