/*
 * Collects the recipient's email address and a message for a letter, then opens the postal
 * delivery review with both as extras. Validation requires a non-empty, well-formed email and a
 * non-empty message before moving on. Leaving by Cancel or Back always asks for confirmation
 * first.
 */
package com.velvara.velvara.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.velvara.velvara.model.Letter;
import com.velvara.velvara.util.ValidationListener;
import com.velvara.velvara2.R;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.recipient_email)
public class RecipientEmailActivity extends BaseActivity {

    @Extra
    Letter letter;

    /**
     * Checks run in sequence order, so an empty email reports the required-field error before the
     * format check.
     */
    @NotEmpty(messageResId = R.string.error_field_required, sequence = 0)
    @Email(messageResId = R.string.error_invalid_email, sequence = 1)
    @ViewById
    EditText emailField;

    @NotEmpty(messageResId = R.string.error_field_required, sequence = 3)
    @ViewById
    EditText messageField;

    @AfterViews
    void init() {
        setDefaultTypeface(emailField, messageField);
    }

    @Click
    void nextButton() {
        startValidation(new ValidationListener() {
            @Override
            public void onValidationSucceeded() {
                 // The field text is read here, after validation has passed.
                 PostalDeliveryReviewActivity_.intent(RecipientEmailActivity.this).letter(letter)
                        .recipientEmail(emailField.getText().toString())
                        .recipientMessage(messageField.getText().toString()).start();
            }
        });
    }

    @Click
    void cancelButton() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back finishes the screen only if the user picks Quit in the dialog; otherwise the screen
        // stays open.
        confirmDialogBuilder().setTitle(R.string.sure_to_quit_postal_delivery)
                .setPositiveButton(R.string.quit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }
}
