/*
 * Handles a successful letter save for WritingDeskActivity. It stores the returned letter, clears
 * its dirty flags, hides the keyboard and then asks for a short delivery link. When the lookup
 * reports back, the second spinner is dismissed and the link is stored. On success an
 * AttachmentCached event carrying the preview image URI and the link is posted on the activity's
 * event bus; on error the failure is only logged.
 */
package com.velvara.velvara.activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.util.Log;

import com.velvara.velvara.event.CachedEvent;
import com.velvara.velvara.object.Letter;

import retrofit.client.Response;

class SaveLetterCallback extends BaseActivity.RetrofitCallback<Letter>{
    final WritingDeskActivity activity;
    final ProgressDialog spinner;

    /**
     * callbackSpinner goes to the enclosing BaseActivity's RetrofitCallback through the qualified
     * super call, while spinner stays open until the link lookup finishes.
     */
    SaveLetterCallback(WritingDeskActivity activity, ProgressDialog callbackSpinner, ProgressDialog spinner) {
        activity.super(callbackSpinner);
        this.activity = activity;
        this.spinner = spinner;
    }

    @Override
    public void success(Letter savedLetter, Response response) {
        activity.savedLetter = savedLetter;
        activity.dirty.cleanAll();
        activity.hideSoftKeyboard();
        activity.getBranchIOShortUrl(savedLetter, (branchIODeliveryLink, e) -> {
            // Dismissed before the error check, so the spinner closes whether or not a link was
            // obtained.
            activity.dismissSpinner(spinner);
            activity.branchIODeliveryLink = branchIODeliveryLink;

            if(e == null) {
                // Falls back to the letter's retrieval link when the lookup returned no short
                // link.
                String localLink = activity.branchIODeliveryLink == null ? savedLetter.getRetrievalLink() : activity.branchIODeliveryLink;
                savedLetter.debug();
                activity.getEventBus().post(CachedEvent.AttachmentCached.builder()
                        .resultCode(5)
                        .uri(Uri.parse(savedLetter.getPreviewImageUri()))
                        .localPath(localLink)
                        .build());
            } else {
                String errorMessage = e.toString();
                if(errorMessage == null) errorMessage = "<empty>";
                if(activity.branchIODeliveryLink == null) Log.e("WD|BranchIO", "Failed to get branch.io link. Error: " + errorMessage);
            }

        });
    }
}
