/*
 * Lists stamp collections from the writing desk helper's cache when it has them; otherwise it asks
 * the stamp REST client and shows a spinner meanwhile. Otto subscriptions refresh the rows. A
 * purchase event reloads them from the helper and replaces the list, and a StampBooks event
 * appends the collections it carries. When a child screen returns RESULT_OK with a STAMP extra,
 * that intent is passed on as this activity's own result.
 */
package com.velvara.velvara.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.ListView;

import com.velvara.velvara.R;
import com.velvara.velvara.adapter.ItemCellArrayAdapter;
import com.velvara.velvara.event.ApiEvent;
import com.velvara.velvara.global.CallbackFactory;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.object.StampCollection;
import com.velvara.velvara.util.SimpleCallback;
import com.velvara.velvara.util.WritingDeskHelper;
import com.velvara.velvara.view.StampCollectionCell;
import com.squareup.otto.Subscribe;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_stamp_collection)
public class StampCollectionActivity extends BaseActivity {

    @ViewById
    ListView listView;

    ItemCellArrayAdapter<StampCollection, StampCollectionCell> adapter;

    /**
     * Kept so purchaseEvent can read the cache again without looking it up.
     */
    private WritingDeskHelper helper;

    private List<StampCollection> stampBooks;

    @AfterViews
    void init() {

        helper = VelvaraApplication.getInstance().writingDeskHelper();
        stampBooks = helper.stampBooks();

        adapter = new ItemCellArrayAdapter<>(this, R.layout.stamp_collection_cell, this);
        listView.setAdapter(adapter);

        // Null means nothing is cached; a non-null list, even an empty one, is shown directly and
        // no request is made.
        if (stampBooks != null) {
            adapter.addAll(stampBooks);
            adapter.notifyDataSetChanged();
        } else {

            ProgressDialog progressDialog = spinner(this, R.string.loading);
            progressDialog.show();

            // Only dismisses the spinner and adds no rows itself.
            SimpleCallback doneCallback = new SimpleCallback() {
                @Override
                public void call() {
                    // The showing check skips dismissing a dialog that is already gone.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            };

            VelvaraApplication.getInstance().getStampRestClient().getStampBooks(new CallbackFactory.StampBooksCallBack(doneCallback));
        }
    }

    @Subscribe
    public void purchaseEvent(ApiEvent.Purchase event) {
        stampBooks = helper.stampBooks();

        if (stampBooks != null) {
            // Clearing before addAll keeps rows from being duplicated when the cache is reloaded.
            adapter.clear();
            adapter.addAll(stampBooks);
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void stampBooksReceived(ApiEvent.StampBooks event) {
        // An empty event changes nothing; otherwise the collections are appended to whatever rows
        // are already present.
        if (!event.stampCollections.isEmpty()) {
            adapter.addAll(event.stampCollections);
            adapter.notifyDataSetChanged();
        }
    }

    @Click
    void backButton() {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The child's intent is passed on unchanged, so its STAMP extra reaches this activity's
        // caller.
        if (resultCode == RESULT_OK && data != null && data.getParcelableExtra("STAMP") != null) {
            setResult(RESULT_OK, data);
            finish();
        } else {
            // Any other result, including a cancel or a missing STAMP, goes to the base handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
