/*
 * Edits which events, out of seven fixed keys, send email and push notifications to the current
 * user. init copies the user's two maps into per-key boolean flags and tick icons. Each toggle
 * method flips one flag, writes it back into the matching map and updates its icon. confirmButton
 * sends all fourteen flags to the server as "1"/"0" strings. Only after that succeeds does it
 * store the maps on the user and close the screen.
 */
package com.velvara.velvara.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.velvara.velvara.model.User;
import com.velvara.velvara2.R;

import java.util.HashMap;

import retrofit.client.Response;

public class NotificationsSettingActivity extends BaseActivity {
    ImageView sendImpressed;

    ImageView sendSentLetter;

    ImageView sendComments;

    ImageView sendReceiveLetter;

    ImageView pushOnImpressed;

    ImageView pushOnSentLetter;

    ImageView pushOnComments;

    ImageView pushOnReceiveLetter;

    /**
     * Push flags, one per key, mirroring pushOn; all start false, and a key that is missing from
     * the user's map leaves its flag false.
     */
    boolean isPushOnImpressed, isPushOnSentLetter, isPushOnComments, isPushOnReceiveLetter, isPushOnSharedLetterRequest, isPushOnSnsJoinVelvara, isPushOnAddPenPals;
    /**
     * Email flags, one per key, mirroring emailOn; they are sent on confirm even when the email
     * column is hidden.
     */
    boolean isSendImpressed, isSendSentLetter, isSendComments, isSendReceiveLetter, isSendSharedLetterRequest, isSendSnsJoinVelvara, isSendAddPenPals;
    /**
     * Maps of key to enabled, taken from the current user in init and updated by every toggle; the
     * seven keys match those in confirmButton's request body.
     */
    private HashMap<String, Boolean> pushOn;
    private HashMap<String, Boolean> emailOn;

    private User user;

    ImageView sendSharedLetterRequest;
    ImageView sendSnsJoinVelvara;
    ImageView sendAddPenPals;
    ImageView pushOnSharedLetterRequest;
    ImageView pushOnSnsJoinVelvara;
    ImageView pushOnAddPenPals;

    View emailColumnTitle;


    void cancelButton() {
        finish();
    }

    /**
     * Builds {"user": {"push_on": {...}, "email_on": {...}}} with seven keys in each object. For
     * example, email on for "liked" and push off gives "liked": "1" under email_on and "liked":
     * "0" under push_on. The spinner dialog is passed into the callback, and the screen closes
     * only after a successful update.
     */
    void confirmButton() {
        JsonObject requestBody = new JsonObject();
        JsonObject userBody = new JsonObject();

        JsonObject emailOnBody = new JsonObject();
        JsonObject pushOnBody = new JsonObject();

        emailOnBody.addProperty("liked", booleanToString(isSendImpressed));
        emailOnBody.addProperty("digital_letter_delivered", booleanToString(isSendSentLetter));
        emailOnBody.addProperty("commented", booleanToString(isSendComments));
        emailOnBody.addProperty("letter_received", booleanToString(isSendReceiveLetter));
        emailOnBody.addProperty("recipient_public_letter_got_approved", booleanToString(isSendSharedLetterRequest));
        emailOnBody.addProperty("sns_contact_joined", booleanToString(isSendSnsJoinVelvara));
        emailOnBody.addProperty("added_as_penpal", booleanToString(isSendAddPenPals));

        pushOnBody.addProperty("liked", booleanToString(isPushOnImpressed));
        pushOnBody.addProperty("digital_letter_delivered", booleanToString(isPushOnSentLetter));
        pushOnBody.addProperty("commented", booleanToString(isPushOnComments));
        pushOnBody.addProperty("letter_received", booleanToString(isPushOnReceiveLetter));
        pushOnBody.addProperty("recipient_public_letter_got_approved", booleanToString(isPushOnSharedLetterRequest));
        pushOnBody.addProperty("sns_contact_joined", booleanToString(isPushOnSnsJoinVelvara));
        pushOnBody.addProperty("added_as_penpal", booleanToString(isPushOnAddPenPals));

        userBody.add("push_on", pushOnBody);
        userBody.add("email_on", emailOnBody);

        requestBody.add("user", userBody);

        final ProgressDialog dialog = spinner(R.string.saving);
        dialog.show();
        restClient.updateMyProfile(requestBody, new RetrofitCallback<Response>(dialog) {
            @Override
            public void success(Response responseBody, Response response) {
                // update user.push_on
                user.setPushOn(pushOn);
                // update user.email_on
                user.setEmailOn(emailOn);

                finish();
            }
        });
    }

    /**
     * Encodes a flag as the string the request body uses: true gives "1" and false gives "0".
     */
    String booleanToString(boolean value) {
        return value ? "1" : "0";
    }

    /**
     * Each toggle below keeps three things in step: the flag, the map entry under the same key
     * that confirmButton sends, and the icon. Changing only one of them would make the screen and
     * the saved settings disagree.
     */
    void sendImpressed() {
        isSendImpressed = !isSendImpressed;
        emailOn.put("liked", isSendImpressed);
        setActive(sendImpressed, isSendImpressed);
    }

    void sendSentLetter() {
        isSendSentLetter = !isSendSentLetter;
        emailOn.put("digital_letter_delivered", isSendSentLetter);
        setActive(sendSentLetter, isSendSentLetter);
    }

    void sendComments() {
        isSendComments = !isSendComments;
        emailOn.put("commented", isSendComments);
        setActive(sendComments, isSendComments);
    }

    void sendReceiveLetter() {
        isSendReceiveLetter = !isSendReceiveLetter;
        emailOn.put("letter_received", isSendReceiveLetter);
        setActive(sendReceiveLetter, isSendReceiveLetter);
    }

    void sendSharedLetterRequest() {
        isSendSharedLetterRequest = !isSendSharedLetterRequest;
        emailOn.put("recipient_public_letter_got_approved", isSendSharedLetterRequest);
        setActive(sendSharedLetterRequest, isSendSharedLetterRequest);
    }

    void sendSnsJoinVelvara() {
        isSendSnsJoinVelvara = !isSendSnsJoinVelvara;
        emailOn.put("sns_contact_joined", isSendSnsJoinVelvara);
        setActive(sendSnsJoinVelvara, isSendSnsJoinVelvara);
    }

    void sendAddPenPals() {
        isSendAddPenPals = !isSendAddPenPals;
        emailOn.put("added_as_penpal", isSendAddPenPals);
        setActive(sendAddPenPals, isSendAddPenPals);
    }


    void pushOnImpressed() {
        isPushOnImpressed = !isPushOnImpressed;
        pushOn.put("liked", isPushOnImpressed);
        setActive(pushOnImpressed, isPushOnImpressed);
    }

    void pushOnSentLetter() {
        isPushOnSentLetter = !isPushOnSentLetter;
        pushOn.put("digital_letter_delivered", isPushOnSentLetter);
        setActive(pushOnSentLetter, isPushOnSentLetter);
    }

    void pushOnComments() {
        isPushOnComments = !isPushOnComments;
        pushOn.put("commented", isPushOnComments);
        setActive(pushOnComments, isPushOnComments);
    }

    void pushOnReceiveLetter() {
        isPushOnReceiveLetter = !isPushOnReceiveLetter;
        pushOn.put("letter_received", isPushOnReceiveLetter);
        setActive(pushOnReceiveLetter, isPushOnReceiveLetter);
    }

    void pushOnSharedLetterRequest() {
        isPushOnSharedLetterRequest = !isPushOnSharedLetterRequest;
        pushOn.put("recipient_public_letter_got_approved", isPushOnSharedLetterRequest);
        setActive(pushOnSharedLetterRequest, isPushOnSharedLetterRequest);
    }

    void pushOnSnsJoinVelvara() {
        isPushOnSnsJoinVelvara = !isPushOnSnsJoinVelvara;
        pushOn.put("sns_contact_joined", isPushOnSnsJoinVelvara);
        setActive(pushOnSnsJoinVelvara, isPushOnSnsJoinVelvara);
    }

    void pushOnAddPenPals() {
        isPushOnAddPenPals = !isPushOnAddPenPals;
        pushOn.put("added_as_penpal", isPushOnAddPenPals);
        setActive(pushOnAddPenPals, isPushOnAddPenPals);
    }
    
    /**
     * Must run before any toggle, because the toggles write into pushOn and emailOn, which are set
     * here. A key missing from a map leaves its flag false and its icon as laid out. A key set to
     * false sets the grey icon.
     */
    void init() {
        user = userManager.getCurrentUser();
        pushOn = user.getPushOn();
        emailOn = user.getEmailOn();

        // When the user's settings say to hide email options, the email column header and all
        // seven email toggles are hidden; push toggles stay visible.
        if(user.isHideEmailNotificationSettings()) {
            setGone(emailColumnTitle, sendImpressed, sendSentLetter, sendComments, sendReceiveLetter,
                    sendSharedLetterRequest, sendSnsJoinVelvara, sendAddPenPals);
        }


        if(emailOn.get("liked") != null) {
            isSendImpressed = emailOn.get("liked");
            setActive(sendImpressed, isSendImpressed);
        }
        if(pushOn.get("liked") != null) {
            isPushOnImpressed = pushOn.get("liked");
            setActive(pushOnImpressed, isPushOnImpressed);
        }


        if(emailOn.get("digital_letter_delivered") != null) {
            isSendSentLetter = emailOn.get("digital_letter_delivered");
            setActive(sendSentLetter, isSendSentLetter);
        }
        if(pushOn.get("digital_letter_delivered") != null) {
            isPushOnSentLetter = pushOn.get("digital_letter_delivered");
            setActive(pushOnSentLetter, isPushOnSentLetter);
        }


        if(emailOn.get("commented") != null) {
            isSendComments = emailOn.get("commented");
            setActive(sendComments, isSendComments);
        }
        if(pushOn.get("commented") != null) {
            isPushOnComments = pushOn.get("commented");
            setActive(pushOnComments, isPushOnComments);
        }


        if(emailOn.get("letter_received") != null) {
            isSendReceiveLetter = emailOn.get("letter_received");
            setActive(sendReceiveLetter, isSendReceiveLetter);
        }
        if(pushOn.get("letter_received") != null) {
            isPushOnReceiveLetter = pushOn.get("letter_received");
            setActive(pushOnReceiveLetter, isPushOnReceiveLetter);
        }


        if(emailOn.get("recipient_public_letter_got_approved") != null) {
            isSendSharedLetterRequest = emailOn.get("recipient_public_letter_got_approved");
            setActive(sendSharedLetterRequest, isSendSharedLetterRequest);
        }
        if(pushOn.get("recipient_public_letter_got_approved") != null) {
            isPushOnSharedLetterRequest = pushOn.get("recipient_public_letter_got_approved");
            setActive(pushOnSharedLetterRequest, isPushOnSharedLetterRequest);
        }

        if(emailOn.get("sns_contact_joined") != null) {
            isSendSnsJoinVelvara = emailOn.get("sns_contact_joined");
            setActive(sendSnsJoinVelvara, isSendSnsJoinVelvara);
        }
        if(pushOn.get("sns_contact_joined") != null) {
            isPushOnSnsJoinVelvara = pushOn.get("sns_contact_joined");
            setActive(pushOnSnsJoinVelvara, isPushOnSnsJoinVelvara);
        }


        if(emailOn.get("added_as_penpal") != null) {
            isSendAddPenPals = emailOn.get("added_as_penpal");
            setActive(sendAddPenPals, isSendAddPenPals);
        }
        if(pushOn.get("added_as_penpal") != null) {
            isPushOnAddPenPals = pushOn.get("added_as_penpal");
            setActive(pushOnAddPenPals, isPushOnAddPenPals);
        }
    }
    
    /**
     * Shows the white confirm image when the option is on and the grey one when it is off.
     */
    void setActive(ImageView imageView, boolean active) {
        if(active) {
            imageView.setImageResource(R.drawable.confirm_white);
        } else {
            imageView.setImageResource(R.drawable.confirm_grey);
        }
    }
}
