package com.velvara.velvara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.velvara.velvara.R;
import com.velvara.velvara.object.ShortUser;
import com.velvara.velvara.object.User;
import com.velvara.velvara.util.ViewHolder;

import java.util.Collections;
import java.util.List;

/**
 * Plain list of users (likers, pen pal search results) in the order given, one pen pal row per
 * user without the letter headers of PenPalsListAdapter.
 */
public class UsersListViewAdapter extends BaseAdapter {

    private List<ShortUser> users;
    private final Context context;
    private int type;

    public UsersListViewAdapter(Context context) {
        this.context = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Never returns null: before setUsers is called this gives an empty list.
     */
    public List<ShortUser> getUsers() {
        if (users == null) {
            return Collections.emptyList();
        }
        return users;
    }

    /**
     * Keeps the caller's list as it is; the caller notifies the change.
     */
    public void setUsers(List<ShortUser> users) {
        this.users = users;
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.penpal_cell, parent, false);
            holder = ViewHolder.get(view, true);
        } else {
            holder = ViewHolder.get(view, false);
        }

        // This list has no sections, so the header letter of the pen pal row stays hidden.
        holder.getViews(R.id.sortLetter).setVisibility(View.GONE);

        SimpleDraweeView authorIcon = holder.getViews(R.id.authorIcon);
        TextView authorName = holder.getViews(R.id.authorName);
        TextView authorPoBox = holder.getViews(R.id.authorPoBox);

        ShortUser shortUser = users.get(position);
        CustomImageLoader.displayImage(shortUser.getAvatarUri(), authorIcon, true);
        authorName.setText(shortUser.getName());
        authorPoBox.setText(User.getPoBoxNumberText(shortUser));

        return view;
    }
}
