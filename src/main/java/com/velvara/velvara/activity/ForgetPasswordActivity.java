/*
 * Screen that sends a password-reset request for an email address, with the field prefilled from
 * the email extra. Tapping reset runs the Saripaar form validation first: the address must be
 * non-empty (sequence 1) and then well-formed (sequence 2). Only when validation passes is
 * resetPassword called. When that request succeeds a notice dialog is shown, and confirming it
 * closes the screen.
 */
package com.velvara.velvara.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.velvara.velvara.util.ValidationListener;
import com.velvara.velvara2.R;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import retrofit.client.Response;

@EActivity(R.layout.forgetpassword_activity)
public class ForgetPasswordActivity extends BaseActivity {

    @ViewById
    @Email(sequence = 2)
    @NotEmpty(sequence = 1)
    EditText email_address;

    /**
     * Optional address passed by the caller to prefill the field.
     */
    @Extra
    String email;

    @AfterViews
    protected void init() {
        email_address.setText(email);
    }

    @Click
    void back() {
        finish();
    }

    @Click
    void reset() {
        startValidation(new ValidationListener() {
            @Override
            public void onValidationSucceeded() {
                // Sends the text as typed; only success is handled here, so the notice dialog and
                // the finish appear only after a successful reply.
                restClient.resetPassword(email_address.getText().toString(), new RetrofitCallback<Response>() {
                    @Override
                    public void success(Response response, Response response2) {
                        noticeDialogBuilder(R.string.reset_notify)
                                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        finish();
                                    }
                                })
                                .show();

                    }
                });
            }
        });
    }
}
