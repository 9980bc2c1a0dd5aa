/*
 * Collects the old password, the new password and a confirmation, validates them, and sends all
 * three through restClient.changePassword. On success a notice dialog appears, and its OK button
 * closes the screen. cancelButton closes the screen without sending anything.
 */
package com.velvara.velvara.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.velvara.velvara.util.ValidationListener;
import com.velvara.velvara2.R;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.mobsandgeeks.saripaar.annotation.Length;

import retrofit.client.Response;

public class ChangePasswordSettingActivity extends BaseActivity {

    /**
     * The sequence numbers set the order of the checks: old password length first, then the rules
     * for the new password, and the confirmation match last.
     */
    @Password(sequence = 2, messageResId = R.string.password_lt_6_chars)
    @Length(sequence = 3, min = 6, messageResId = R.string.password_lt_6_chars)
    EditText newPassword;

    @Length(sequence = 1, min = 6, messageResId = R.string.password_lt_6_chars)
    EditText oldPassword;

    @ConfirmPassword(sequence = 4)
    EditText confirmPassword;

    void cancelButton() {
        finish();
    }

    void confirmButton() {
        startValidation(new ValidationListener() {
            @Override
            public void onValidationSucceeded() {
                // Shown before the request starts, and passed to the callback's constructor along
                // with the request.
                final ProgressDialog spinner = spinner(null);
                spinner.show();
                // All three texts are sent, including the confirmation, which validation has
                // already matched against the new password.
                restClient.changePassword(oldPassword.getText().toString(), newPassword.getText().toString(), confirmPassword.getText().toString(), new RetrofitCallback<Response>(spinner) {
                    @Override
                    public void success(Response response, Response response2) {
                        noticeDialogBuilder(R.string.password_changed)
                                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        finish();
                                    }
                                }).show();
                    }
                });

            }
        });
    }

}
