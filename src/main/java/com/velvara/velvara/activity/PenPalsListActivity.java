/*
 * Lists pen pals fetched from the server with a letter index sidebar and a local search by name or
 * PO box. Depending on the type extra, a tap either opens the pen pal's profile or returns the
 * chosen pen pal's id to the caller. init sets up the toolbar and both adapters, then
 * initViewByType starts the fetch and installs the click handlers for the mode. Typing filters the
 * loaded list into a second ListView that replaces the main list and sidebar while there are
 * matches. The extras are also kept as instance state, so the mode survives recreation.
 */
package com.velvara.velvara.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.velvara.velvara.R;
import com.velvara.velvara.adapter.PenPalsListAdapter;
import com.velvara.velvara.adapter.UsersListViewAdapter;
import com.velvara.velvara.object.ShortUser;
import com.velvara.velvara.util.StringUtils;
import com.velvara.velvara.util.Typefaces;
import com.velvara.velvara.view.ListSideBarView;
import com.velvara.velvara.view.PreAddressLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

import retrofit.client.Response;

@EActivity(R.layout.activity_penpals_list)
public class PenPalsListActivity extends BaseActivity {
    private static final String TAG = PenPalsListActivity.class.getSimpleName();

    /**
     * Values of the type extra; initViewByType has cases for only these two, so any other type
     * leaves rows without click handlers.
     */
    public static final int MY_PENPAL_LIST = 0;
    public static final int SEND_TO_MY_PENPAL = 4;

    @InstanceState
    @Extra
    int type;

    @InstanceState
    @Extra
    String uid;
    
    @InstanceState
    @Extra
    String linkedInMessage;
    
    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById(R.id.sideBar)
    ListSideBarView sideBar;

    @ViewById(R.id.listView)
    ListView listView;

    @ViewById(R.id.resultList)
    ListView resultList;

    @ViewById(R.id.searchField)
    EditText searchField;

    PenPalsListAdapter adapter;

    UsersListViewAdapter resultAdapter;

    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setTitle(R.string.my_penpals);

        Typeface typeFace = Typefaces.getTypeFace(this, "DINNextLTPro_Regular.ttf");
        searchField.setTypeface(typeFace);

        adapter = new PenPalsListAdapter(this);
        // Both adapters get the same type, so search results render like the main list.
        adapter.setType(this.type);
        listView.setAdapter(adapter);

        resultAdapter = new UsersListViewAdapter(this);
        resultAdapter.setType(this.type);
        resultList.setAdapter(resultAdapter);

        sideBar.setOnTouchingLetterChangedListener(
                new ListSideBarView.OnTouchingLetterChangedListener() {
                    @Override
                    public void onTouchingLetterChanged(final String s) {
                        // The sidebar reports the touched letter as a string; its first char is
                        // looked up as a section, and -1 means no section starts there, so the
                        // list does not move.
                        int position = adapter.getPositionForSection(s.charAt(0));
                        if (position != -1) {
                            listView.setSelection(position);
                        }
                    }
                });

        initViewByType();
    }

    private void initViewByType() {
        // The fetch is asynchronous, so the handlers below are attached before any rows arrive.
        reloadUsers();

        switch (type) {
            case MY_PENPAL_LIST:
                // Opens the profile through an ACTION_VIEW "users" uri marked with
                // com.velvara.INTERNAL_VIEW. Position i indexes adapter.getUsers(), so the row
                // order must match that list.
                listView.setOnItemClickListener((adapterView, view, i, l) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            StringUtils.generateUriWithIdAndObject(adapter.getUsers().get(i).get_id(), "users"));
                    intent.putExtra("com.velvara.INTERNAL_VIEW", true);
                    startActivity(intent);
                });
                // Search results open profiles the same way, indexing resultAdapter's own list.
                resultList.setOnItemClickListener((adapterView, view, i, l) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            StringUtils.generateUriWithIdAndObject(resultAdapter.getUsers().get(i).get_id(), "users"));
                    intent.putExtra("com.velvara.INTERNAL_VIEW", true);
                    startActivity(intent);
                });
                break;
            case SEND_TO_MY_PENPAL:
                // In send mode a tap asks for confirmation instead of navigating; the adapter item
                // is cast to ShortUser.
                listView.setOnItemClickListener((adapterView, view, i, l) -> {
                    confirmUserToSendLetter((ShortUser) adapter.getItem(i));
                });
                resultList.setOnItemClickListener((adapterView, view, i, l) -> {
                    confirmUserToSendLetter((ShortUser) resultAdapter.getItem(i));
                });
                break;
        }
    }

    /**
     * On success only the main adapter's users are replaced; there is no failure override here,
     * and an active search is not run again on the new list.
     */
    void reloadUsers() {
        restClient.getPenPalsList(new BaseActivity.RetrofitCallback<List<ShortUser>>() {
            @Override
            public void success(List<ShortUser> users, Response response) {
                adapter.setUsers(users);
            }
        });
    }

    /**
     * Shows the pen pal's name, PO box and avatar in a dialog; OK returns the user's id as the uid
     * extra with RESULT_OK and closes the activity, while Cancel closes only the dialog.
     */
    private void confirmUserToSendLetter(ShortUser user) {

        PreAddressLayout customView = PreAddressLayout.inflateBy(getLayoutInflater());
        customView.setMarginEnabled(true);

        customView.authorName.setText(user.getName());
        customView.authorPoBox.setText(user.getPoBoxNumberText());
        CustomImageLoader.displayImage(user.getAvatarUri(), customView.authorIcon, true);

        // autoDismiss is turned off below, so each button callback dismisses the dialog itself.
        new MaterialDialog.Builder(this)
                .customView(customView, false)
                .positiveText(R.string.OK)
                .negativeText(R.string.CANCEL)
                .backgroundColorRes(R.color.palette_color_white)
                .positiveColorRes(R.color.palette_color_blue)
                .negativeColorRes(R.color.palette_color_red)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Send user object back
                        super.onPositive(dialog);

                        Intent intent = new Intent();
                        Bundle b = new Bundle();
                        b.putString("uid", user.get_id());
                        intent.putExtras(b);
                        setResult(RESULT_OK, intent);

                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.dismiss();
                    }
                })
                .autoDismiss(false)
                .build().show();
    }

    @AfterTextChange(R.id.searchField)
    void afterTextChange(Editable editable) {
        // An empty query hides the results and restores the full list and sidebar.
        if (editable.toString().length() == 0) {
            resultList.setVisibility(View.GONE);
            setPenPalsLayoutVisibility(View.VISIBLE);
        } else {
            // The name is lowercased before matching, so key ann matches Joanna; the PO box number
            // is matched against the key without lowercasing, e.g. key 12 matches 0123.
            String key = editable.toString().toLowerCase();
            List<ShortUser> results = new ArrayList<>();
            if (adapter.getUsers() != null) {
                for (ShortUser u : adapter.getUsers()) {
                    if ((u.getName() != null && u.getName().toLowerCase().contains(key))
                            || (u.getPoBoxNumber() != null && u.getPoBoxNumber().contains(key))) {
                        results.add(u);
                    }
                }
            }

            // With no matches the full list is shown again rather than an empty result list.
            if (results.size() == 0) {
                resultList.setVisibility(View.GONE);
                setPenPalsLayoutVisibility(View.VISIBLE);
            } else {
                setPenPalsLayoutVisibility(View.GONE);
                resultList.setVisibility(View.VISIBLE);
                resultAdapter.setUsers(results);
                resultAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The sidebar indexes the main list, so it is hidden and shown together with it.
     */
    void setPenPalsLayoutVisibility(int visibility) {
        listView.setVisibility(visibility);
        sideBar.setVisibility(visibility);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
