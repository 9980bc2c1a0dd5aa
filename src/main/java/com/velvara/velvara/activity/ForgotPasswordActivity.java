/*
 * Lets the user ask for a password reset. The email field is pre-filled from the "email" extra,
 * and reset validates it: first that it is not empty, then that it is an email address. It then
 * calls the reset endpoint behind a loading spinner. On success it shows a notice whose OK button
 * closes the screen.
 */
package com.velvara.velvara.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.velvara.velvara.util.ValidationListener;
import com.velvara.velvara2.R;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import retrofit.client.Response;

public class ForgotPasswordActivity extends BaseActivity{

    @Email(sequence=2)
    @NotEmpty(sequence=1)
    @ViewById
    EditText emailField;

    @AfterViews
    protected void init(){

        // email comes from the extra and may be null when the caller did not supply one, which
        // leaves the field empty.
        emailField.setText(email);

    }

    @Click
    void back(){

        finish();

    }

    @Click
    void reset(){

        startValidation(new ValidationListener() {
            @Override
            public void onValidationSucceeded() {

                final ProgressDialog spinner = spinner(R.string.loading);
                spinner.show();

                // RetrofitCallback receives the spinner so that the base class can dismiss it. The
                // success handler here only shows the dialog.
                restClient.resetPassword(emailField.getText().toString(), new RetrofitCallback<Response>(spinner) {
                    @Override
                    public void success(Response model, Response response) {

                        noticeDialogBuilder(R.string.success)
                            .setMessage(R.string.reset_notify)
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

    @Extra String email;


}
