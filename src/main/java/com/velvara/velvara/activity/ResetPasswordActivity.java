/*
 * Resets a password using the phone number, a verification code and a new password, reusing the
 * phone and verification-code fields of its parent class. After validation it sends these to the
 * server. On success it logs in the returned user and shows a notice whose OK starts the main
 * screen in a fresh task with navigation open. The verification purpose it reports to the parent
 * is reset_password.
 */
package com.velvara.velvara.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.velvara.velvara.global.UserManager;
import com.velvara.velvara.model.User;
import com.velvara.velvara.util.ValidationListener;
import com.velvara.velvara2.R;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Length;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import retrofit.client.Response;

@EActivity(R.layout.reset_password)
public class ResetPasswordActivity extends PhoneActivity {

    @Extra
    String phone;

    /**
     * Checks run by sequence: the password rule, then a minimum length of six, then non-empty,
     * then the match check on the confirmation field.
     */
    @Password(sequence = 3, messageResId = R.string.password_lt_6_chars)
    @NotEmpty(sequence = 5)
    @Length(sequence = 4, min = 6, messageResId = R.string.password_lt_6_chars)
    @ViewById
    EditText passwordField;

    @ConfirmPassword(sequence = 6)
    @ViewById
    EditText passwordConfirmationField;

    @Override
    void init() {
        // Pre-fills the phone passed in. When that phone is non-empty, focus goes straight to the
        // verification code, since the number is already known.
        phoneField.setText(phone);
        detectCallingCode();
        if (!TextUtils.isEmpty(phone)) {
            verificationCodeField.requestFocus();
        }
    }

    @Click
    void backButton() {
        onBackPressed();
    }

    @Click
    void confirmButton() {
        startValidation(new ValidationListener() {
            @Override
            public void onValidationSucceeded() {
                final ProgressDialog spinner = spinner(R.string.loading);
                spinner.show();
                restClient.resetPasswordByPhone(getPhoneNumber(), verificationCodeField.getText().toString(), passwordField.getText().toString(), new RetrofitCallback<User>(spinner) {
                    @Override
                    public void success(User user, Response response) {
                        UserManager.getInstance().logIn(user, "Reset Password");
                        // The spinner is dismissed before the notice appears; the callback was
                        // also given it.
                        spinner.dismiss();
                        noticeDialogBuilder(R.string.password_successfully_reset_by_phone).setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // NEW_TASK together with CLEAR_TASK drops every activity in the
                                // current task, so Back from the main screen cannot return to this
                                // reset flow.
                                MainActivity_.intent(ResetPasswordActivity.this).navigationOpen(true).
                                        flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
                            }
                        }).show();
                    }
                });
            }
        });
    }

    @Override
    protected String getVerificationPurpose() {
        return "reset_password";
    }
}
