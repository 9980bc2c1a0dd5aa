/*
 * Lets the user set a minimum writing duration as minutes and seconds with two number pickers,
 * seeded from the current user or, when there is no user, from the global setting. Confirming
 * converts the pickers to total seconds. Only when a user exists and the value has changed is it
 * sent in a profile update, and the local user is changed after the success dialog is
 * acknowledged; otherwise the screen just closes.
 */
package com.velvara.velvara.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.velvara.velvara.model.User;
import com.velvara.velvara2.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;

import retrofit.client.Response;

public class WritingDurationSettingActivity extends BaseActivity {

    @ViewById NumberPicker mPicker;
    @ViewById NumberPicker sPicker;

    User user;

    @Click
    void cancelButton() {
        finish();
    }

    @Click
    void confirmButton() {
        // Clearing focus makes the pickers apply any value still being typed before getValue is
        // read.
        mPicker.clearFocus();
        sPicker.clearFocus();
        // Stored in seconds; for example, 2 minutes and 30 seconds gives 150. With the picker
        // ranges set in init, the result lies between 60 and 3599.
        final int writingDuration = 60 * mPicker.getValue() + sPicker.getValue();
        if (user != null && writingDuration != user.getMinimumWritingDuration()) {
            final ProgressDialog spinner = spinner(R.string.saving);
            spinner.show();
            JsonObject params = new JsonObject();
            JsonObject profile = new JsonObject();
            // The server expects the value nested under a "user" object.
            profile.addProperty("minimum_writing_duration", writingDuration);
            params.add("user", profile);
            restClient.updateMyProfile(params, new RetrofitCallback<Response>(spinner) {
                @Override
                public void success(Response response, Response response2) {
                    noticeDialogBuilder(R.string.writing_duration_changed).setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The local user changes only after the request succeeds and the
                            // dialog is confirmed.
                            user.setMinimumWritingDuration(writingDuration);
                            finish();
                        }
                    }).show();
                }
            });
        } else {
            finish();
        }
    }

    @AfterViews
    void init() {
        // Minutes run from 1 to 59 and seconds from 0 to 59, so a duration can never be below one
        // minute here.
        mPicker.setMaxValue(59);
        mPicker.setMinValue(1);
        sPicker.setMaxValue(59);
        sPicker.setMinValue(0);

        user = userManager.getCurrentUser();
        int num;
        if (user != null) {
            num = user.getMinimumWritingDuration();
        } else {
            num = app.getGlobalConfig().getSettings().getGlobalMinimumWritingDuration();
        }
        // Splits stored seconds back into the pickers; for example, 150 gives 2 minutes and 30
        // seconds. NumberPicker clamps a value outside its range, so a stored value under 60 shows
        // as 1 minute.
        int min = num / 60;
        int sec = num % 60;
        mPicker.setValue(min);
        sPicker.setValue(sec);

    }
}
