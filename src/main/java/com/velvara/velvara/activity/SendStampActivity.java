/*
 * Shows the stamp passed in as an extra above a horizontal list of penpals that the search field
 * filters, then sends the stamp. A click sends to the adapter's current selection, while a long
 * click first asks for confirmation and then sends to every penpal in the adapter. Both paths go
 * through sendStampAndExit, which rejects an empty list before any network call. A successful send
 * shows a dialog whose OK closes the screen, and a failure shows a snackbar and keeps the screen
 * open.
 */
package com.velvara.velvara.activity;

import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.velvara.velvara.R;
import com.velvara.velvara.adapter.MultiSelectorPenpalAdapter;
import com.velvara.velvara.object.Stamp;
import com.velvara.velvara.util.SuccessFailCallback;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;

import retrofit.RetrofitError;
import retrofit.client.Response;

@EActivity(R.layout.send_stamp_activity)
public class SendStampActivity extends BaseActivity {

    private final String TAG = SendStampActivity.class.getSimpleName();

    @ViewById
    Toolbar toolbar;
    @ViewById
    SimpleDraweeView stampImageView;
    @ViewById
    EditText editText;
    @ViewById
    RecyclerView penpalList;

    /**
     * Injected from the launching intent and dereferenced in init without a null check, so the
     * activity must be started with a stamp.
     */
    @Extra
    Stamp stamp;

    /**
     * Built in init; the send handlers and the text watcher all use it, so they depend on init
     * having run after the views were bound.
     */
    private MultiSelectorPenpalAdapter adapter;

    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        CustomImageLoader.displayImage(stamp.getMediumImageUrl(), stampImageView, false);


        adapter = new MultiSelectorPenpalAdapter.Builder().context(this).build();

        // Horizontal and not reversed, so penpals scroll left to right in adapter order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        penpalList.setLayoutManager(layoutManager);
        penpalList.setAdapter(adapter);

        // Focuses the search field so typing filters the penpal list at once.
        editText.requestFocus();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishing after the transition lets a shared-element return animation play where
                // the platform supports it, and otherwise it simply finishes.
                ActivityCompat.finishAfterTransition(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Click
    void sendButton() {
        sendStampAndExit(adapter.getSelection());
    }

    /**
     * This overload takes a View, which lets it sit beside the click handler of the same name and
     * bind the long-press on the same button.
     */
    @LongClick
    void sendButton(View view) {
        noticeDialogBuilder(R.string.stamp_send_all)
                .setPositiveButton(R.string.OK, (dialog, which) -> sendStampAndExit(adapter.getAll()))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    private void sendStampAndExit(List<String> selection) {

        // An empty selection makes no request and only shows a snackbar, so the server never gets
        // a send with no recipients.
        if (selection.size() > 0) {
            stamp.sendStamp(selection, new SuccessFailCallback<Response, RetrofitError>() {
                @Override
                public void success(Response response) {
                    // The screen stays open until the user taps OK, so the confirmation is always
                    // seen before leaving.
                    noticeDialogBuilder(R.string.sent_stamp)
                            .setPositiveButton(R.string.OK, (dialog, which) -> ActivityCompat.finishAfterTransition(SendStampActivity.this))
                            .show();
                }

                @Override
                public void fail(RetrofitError error) {
                    // On failure the selection and screen are left as they were, so the user can
                    // send again.
                    Snackbar.make(penpalList, R.string.error_mark, Snackbar.LENGTH_SHORT).show();
                }
            });
        } else {
            Snackbar.make(penpalList, R.string.no_penpal_selected, Snackbar.LENGTH_SHORT).show();
        }
    }

    @TextChange
    void editTextTextChanged(TextView textView) {
        // Each text change re-filters the adapter, and any exception from filtering is caught and
        // printed so typing cannot crash the screen.
        try {
            String filterString = textView.getText().toString();
            adapter.filter(filterString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
