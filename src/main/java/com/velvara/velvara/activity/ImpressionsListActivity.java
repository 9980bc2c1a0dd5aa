/*
 * Lists the users returned by the likers call for the id passed as an extra, and opens a profile
 * view for the tapped user. The adapter is created and attached before the request starts, and the
 * loading layout hides once results arrive.
 */
package com.velvara.velvara.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velvara.velvara.R;
import com.velvara.velvara.adapter.UsersListViewAdapter;
import com.velvara.velvara.object.ShortUser;
import com.velvara.velvara.util.StringUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

import retrofit.client.Response;

@EActivity(R.layout.activity_impressions_list)
public class ImpressionsListActivity extends BaseActivity {
    @ViewById
    ListView listView;

    @ViewById
    LinearLayout loadLayout;

    /**
     * Kept across recreation, so the list reloads for the same id.
     */
    @Extra
    @InstanceState
    String id;

    UsersListViewAdapter adapter;

    @AfterViews
    void init() {
        adapter = new UsersListViewAdapter(this);
        listView.setAdapter(adapter);
        refreshImpressionList();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's current user list, so the tapped row maps to the
                // same user; the URI is built from that user's id and "users", and the extra flag
                // is set to true.
                Intent profile = new Intent(Intent.ACTION_VIEW, StringUtils.generateUriWithIdAndObject(adapter.getUsers().get(position).get_id(), "users"));
                profile.putExtra("com.velvara.INTERNAL_VIEW", true);
                startActivity(profile);
            }
        });
    }

    private void refreshImpressionList() {
        // Only success is handled here: the loading layout stays until it runs, and each success
        // replaces the whole list.
        restClient.getLikers(id, new RetrofitCallback<List<ShortUser>>() {
            @Override
            public void success(List<ShortUser> shortUsers, Response response) {
                adapter.setUsers(shortUsers);
                adapter.notifyDataSetChanged();
                loadLayout.setVisibility(View.GONE);
            }
        });
    }

}
