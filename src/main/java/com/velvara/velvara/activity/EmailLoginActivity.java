/*
 * Signs a user in with email and password. The two fields are checked by annotation rules, then
 * the credentials go to the REST client; on success the user is recorded and the app moves on.
 * Contact email addresses load asynchronously and feed the email field's suggestion list. A caller
 * may pass an Intent extra that names where to go after sign-in. Without it, the main screen opens
 * with navigationOpen set.
 */
package com.velvara.velvara.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.velvara.velvara.model.User;
import com.velvara.velvara.util.ContactsUtil;
import com.velvara.velvara.util.ValidationListener;
import com.velvara.velvara2.R;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.tapjoy.TapjoyConnect;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.util.List;

import retrofit.client.Response;

@EActivity(R.layout.activity_email_login)
public class EmailLoginActivity extends BaseActivity {

    /**
     * The sequence values order the checks: the email is tested for presence before format, and
     * both run before the password rules.
     */
    @NotEmpty(sequence = 1, messageResId = R.string.error_field_required)
    @Email(sequence = 2, messageResId = R.string.error_invalid_email)
    @ViewById
    AutoCompleteTextView emailField;

    @NotEmpty(sequence = 3, messageResId = R.string.error_field_required)
    @Length(sequence = 4, min = 6, messageResId = R.string.error_invalid_password)
    @ViewById
    EditText passwordField;

    /**
     * Optional destination after a successful sign-in; when it is null, the main screen is opened
     * instead.
     */
    @Extra
    Intent intent;

    ContactsUtil contactsUtil;
    List<String> emails;

    @AfterViews
    protected void init() {
        // The callback runs once the contacts are loaded. Suggestions are attached only when at
        // least one address came back, so a null or empty list leaves the field without an
        // adapter.
        contactsUtil = new ContactsUtil(this, new ContactsUtil.Callbacks() {
            @Override
            public void loaded(ContactsUtil contactsUtil) {
                emails = contactsUtil.getEmails();
                if(emails != null && emails.size() > 0) {
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(EmailLoginActivity.this,
                            android.R.layout.simple_dropdown_item_1line, emails);
                    emailField.setAdapter(adapter);
                }
            }
        });
    }

    @Click
    void back() {
        finish();
    }

    @Click
    void confirm() {
        startValidation(new ValidationListener() {
            @Override
            public void onValidationSucceeded() {
                final ProgressDialog dialog = spinner(R.string.sign_in);
                dialog.show();
                hideSoftKeyboard();
                restClient.logIn(emailField.getText().toString(), passwordField.getText().toString(),
                        new RetrofitCallback<User>(dialog) {
                            @Override
                            public void success(final User user, Response response) {
                                // dismiss can throw IllegalArgumentException, for instance when
                                // the dialog's window is already gone; ignoring it lets the
                                // sign-in still complete.
                                try {
                                    dialog.dismiss();
                                } catch(IllegalArgumentException ignored) {
                                }

                                // The label passed with the login marks the sign-in method as
                                // email.
                                userManager.logIn(user, "Via Email");
                                if (intent != null) {
                                    // addFlags keeps any flags the caller had put on the passed
                                    // intent.
                                    startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    // The local broadcast lets any screen listening for this
                                    // action close itself once the caller's destination has
                                    // started; this activity then finishes too.
                                    LocalBroadcastManager.getInstance(EmailLoginActivity.this).
                                            sendBroadcast(new Intent("com.velvara.FINISH_LOGIN_FACADE"));
                                    finish();
                                } else {
                                    // The new-task plus clear-task flags replace the whole back
                                    // stack with the main screen, so this activity goes away
                                    // without a call to finish.
                                    MainActivity_.intent(EmailLoginActivity.this).
                                            navigationOpen(true).
                                            flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
                                }
                                // The Tapjoy action is reported only when a Tapjoy connection
                                // instance exists.
                                if (TapjoyConnect.getTapjoyConnectInstance() != null) {
                                    TapjoyConnect.getTapjoyConnectInstance().actionComplete("TAPJOY_ACTION_ID");
                                }
                            }
                        });

            }
        });
    }

    @Click
    void forgetPassword() {
        // Whatever is typed in the email field, even nothing, is passed on to prefill the
        // password-reset screen.
        ForgotPasswordActivity_.intent(this).email(emailField.getText().toString()).
                flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
    }

}
