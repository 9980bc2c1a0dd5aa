/*
 * Asks for one email address, optionally pre-filled from the email extra, and returns it to the
 * caller as the email result extra with RESULT_OK. Cancel hides the keyboard and finishes with no
 * result set. Send validates the address, then reuses the cancel path to close.
 */
package com.velvara.velvara.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.velvara.velvara.util.Typefaces;
import com.velvara.velvara.util.ValidationListener;
import com.velvara.velvara2.R;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.send_to_email_address_dialog_layout)
public class SendToEmailAddressActivity extends BaseActivity {

    @NotEmpty(sequence = 1)
    @Email(sequence = 2)
    @ViewById
    EditText emailField;

    @Extra
    String email;

    @AfterViews
    void init() {
        emailField.setTypeface(Typefaces.getTypeFace(this, "DINNextLTPro_Regular.ttf"));
        // Posted so the focus request runs later on the UI thread rather than during setup.
        emailField.post(new Runnable() {
            @Override
            public void run() {
                emailField.requestFocus();
            }
        });
        if (email != null) {
            emailField.setText(email);
        }
    }

    @Click
    void cancelButton() {
        InputMethodManager imm =  (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus is null when no view has focus, so the keyboard is hidden only when one
        // does.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0, null);
        }
        finish();
    }

    @Click
    void sendButton() {
        startValidation(new ValidationListener() {
            @Override
            public void onValidationSucceeded() {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("email", emailField.getText().toString());
                intent.putExtras(bundle);
                // The result is set before cancelButton finishes, so the caller receives RESULT_OK
                // and the email rather than a plain close.
                setResult(RESULT_OK, intent);
                cancelButton();
            }
        });
    }
}
