/*
 * Shows the signed-in user's push and email notification preferences as twelve switches and saves
 * them to the server when the check menu item is chosen. init copies the session user's two
 * NotificationStatus objects into the switches. confirmButton reads the switches back, encodes
 * each one as "1" or "0" under the server's keys, nests them under user.push_on and user.email_on,
 * and sends them through updateMyProfile. When the call succeeds, the session user is reloaded and
 * the fragment pops itself off the back stack.
 */
package com.velvara.velvara.fragment;

import android.app.ProgressDialog;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Switch;

import com.google.gson.JsonObject;
import com.velvara.velvara.R;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.object.NotificationStatus;
import com.velvara.velvara.object.User;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit.client.Response;

@SuppressWarnings("unused")
@EFragment(R.layout.notifications_setting)
public class NotificationsSettingFragment extends BaseFragment {

    private final static String TAG = NotificationsSettingFragment.class.getSimpleName();
    /**
     * Server keys for each notification type. Switch N in the push column and switch N in the
     * email column map to the same key (One to liked, Two to letter_received, through Six to
     * added_as_penpal). SNS_FRIEND_JOINED has no switch.
     */
    private static final String LIKED = "liked";
    private static final String LETTER_RECEIVED = "letter_received";
    private static final String LETTER_DELIVERED = "digital_letter_delivered";
    private static final String COMMENTED = "commented";
    private static final String RECIPIENT_PUBLIC_LETTER_GOT_APPROVED = "recipient_public_letter_got_approved";
    private static final String ADDED_AS_PENPAL = "added_as_penpal";
    private static final String SNS_FRIEND_JOINED = "sns_contact_joined";

    @ViewById
    Switch pushOne;
    @ViewById
    Switch pushTwo;
    @ViewById
    Switch pushThree;
    @ViewById
    Switch pushFour;
    @ViewById
    Switch pushFive;
    @ViewById
    Switch pushSix;
    @ViewById
    Switch emailOne;
    @ViewById
    Switch emailTwo;
    @ViewById
    Switch emailThree;
    @ViewById
    Switch emailFour;
    @ViewById
    Switch emailFive;
    @ViewById
    Switch emailSix;

    /**
     * Snapshot of the session user and its two statuses, assigned once in init when the views are
     * ready.
     */
    private User user;
    private NotificationStatus pushOn;
    private NotificationStatus emailOn;

    @AfterViews
    void init() {
        // Without this flag the fragment gets no onCreateOptionsMenu or onOptionsItemSelected
        // calls, so the check item would never appear and nothing could be saved.
        setHasOptionsMenu(true);
        user = UserSession.getUser();
        pushOn = user.getPushOn();
        emailOn = user.getEmailOn();
        // A null status leaves that column's switches at their layout defaults, and those defaults
        // are what confirmButton will send.
        if (pushOn != null) {
            pushOne.setChecked(pushOn.isLiked());
            pushTwo.setChecked(pushOn.isLetterReceived());
            pushThree.setChecked(pushOn.isDigitalLetterDelivered());
            pushFour.setChecked(pushOn.isCommented());
            pushFive.setChecked(pushOn.isRecipientPublicLetterGotApproved());
            pushSix.setChecked(pushOn.isAddedAsPenpal());
        }
        if (emailOn != null) {
            emailOne.setChecked(emailOn.isLiked());
            emailTwo.setChecked(emailOn.isLetterReceived());
            emailThree.setChecked(emailOn.isDigitalLetterDelivered());
            emailFour.setChecked(emailOn.isCommented());
            emailFive.setChecked(emailOn.isRecipientPublicLetterGotApproved());
            emailSix.setChecked(emailOn.isAddedAsPenpal());
        }
    }

    private void confirmButton() {
        JsonObject jUser = new JsonObject();
        JsonObject jUserSettings = new JsonObject();
        JsonObject jEmailOn = new JsonObject();
        JsonObject jPushOn = new JsonObject();

        jEmailOn.addProperty(LIKED, booleanToString(emailOne.isChecked()));
        jEmailOn.addProperty(LETTER_RECEIVED, booleanToString(emailTwo.isChecked()));
        jEmailOn.addProperty(LETTER_DELIVERED, booleanToString(emailThree.isChecked()));
        jEmailOn.addProperty(COMMENTED, booleanToString(emailFour.isChecked()));
        jEmailOn.addProperty(RECIPIENT_PUBLIC_LETTER_GOT_APPROVED, booleanToString(emailFive.isChecked()));
        jEmailOn.addProperty(ADDED_AS_PENPAL, booleanToString(emailSix.isChecked()));
        // sns_contact_joined is sent as "0" on every save, because no switch exists for it.
        jEmailOn.addProperty(SNS_FRIEND_JOINED, booleanToString(false));

        jPushOn.addProperty(LIKED, booleanToString(pushOne.isChecked()));
        jPushOn.addProperty(LETTER_RECEIVED, booleanToString(pushTwo.isChecked()));
        jPushOn.addProperty(LETTER_DELIVERED, booleanToString(pushThree.isChecked()));
        jPushOn.addProperty(COMMENTED, booleanToString(pushFour.isChecked()));
        jPushOn.addProperty(RECIPIENT_PUBLIC_LETTER_GOT_APPROVED, booleanToString(pushFive.isChecked()));
        jPushOn.addProperty(ADDED_AS_PENPAL, booleanToString(pushSix.isChecked()));
        jPushOn.addProperty(SNS_FRIEND_JOINED, booleanToString(false));

        // The resulting body is {"user":{"push_on":{...seven keys...},"email_on":{...seven
        // keys...}}}.
        jUserSettings.add("push_on", jPushOn);
        jUserSettings.add("email_on", jEmailOn);
        jUser.add("user", jUserSettings);

        // The same dialog is passed to the callback's constructor and dismissed in success.
        ProgressDialog pd = spinner(getContext(), R.string.saving);
        pd.show();
        VelvaraApplication.getInstance().getRestClient().updateMyProfile(jUser, new RetrofitCallback<Response>(pd) {
            @Override
            public void success(Response mainResponse, Response response) {
                pd.dismiss();
                // Reloading the session makes the next init show the saved values; popBackStack
                // then returns to the previous screen.
                UserSession.reloadUser();
                getFragmentManager().popBackStack();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu comes from the attachment_picker resource, and onOptionsItemSelected relies on
        // it containing menu_check.
        inflater.inflate(R.menu.attachment_picker, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Going back through home pops without saving, so any switch changes are discarded.
            case android.R.id.home:
                getFragmentManager().popBackStack();
                return true;
            case R.id.menu_check:
                confirmButton();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The server takes flags as strings: true becomes "1" and false becomes "0".
     */
    String booleanToString(boolean b) {
        return b ? "1" : "0";

    }
}
