/*
 * Registers a new account, either from an email, name and password form or from a social-network
 * sign-in handed over as an extra. On confirm, the validated fields are packed into a nested JSON
 * body and the user confirms in a dialog. The body then goes to restClient.signUp. On success the
 * registration is recorded with a tracking label from getTrackLabel, and either the caller's
 * Intent or the main screen opens. init prefills the form from the social parameters and, once
 * contacts load, from the device's primary email address.
 */
package com.velvara.velvara.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.gson.JsonObject;
import com.velvara.velvara.model.SocialNetworkParam;
import com.velvara.velvara.model.User;
import com.velvara.velvara.util.ContactsUtil;
import com.velvara.velvara.util.ValidationListener;
import com.velvara.velvara2.R;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Password;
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

@EActivity(R.layout.activity_email_registration)
public class EmailRegistrationActivity extends BaseActivity {

    /**
     * Sequence 7 puts the name check after the email and password rules.
     */
    @NotEmpty(sequence = 7)
    @ViewById
    EditText nameField;

    @NotEmpty(sequence = 1)
    @Email(sequence = 2)
    @ViewById
    AutoCompleteTextView emailField;

    /**
     * Both the Password and Length rules report the same under-six-characters message, so a short
     * password shows one consistent error.
     */
    @Password(sequence = 3, messageResId = R.string.password_lt_6_chars)
    @NotEmpty(sequence = 5)
    @Length(sequence = 4, min = 6, messageResId = R.string.password_lt_6_chars)
    @ViewById
    EditText passwordField;

    @ViewById
    LinearLayout passwordLayout;
    @ViewById
    RelativeLayout signUpLayout, titleBar;
    @ViewById
    ScrollView signUpForm;

    @Extra
    Intent intent;
    /**
     * Set when the user arrives from a social-network sign-in. Its provider decides whether a
     * password or an authentication record is sent, and which tracking label is used.
     */
    @Extra
    SocialNetworkParam socialNetworkParam;

    ContactsUtil contactsUtil;
    List<String> emails;

    @Click
    void confirm() {
        startValidation(new ValidationListener() {
            @Override
            public void onValidationSucceeded() {
                // The body has the shape {"user": {"email", "name", then either "password" or
                // "authentications_attributes"}}.
                final JsonObject params = new JsonObject();
                JsonObject user = new JsonObject();
                params.add("user", user);
                user.addProperty("email", emailField.getText().toString());
                user.addProperty("name", nameField.getText().toString());
                // Google sign-ins, like plain email sign-ups, take the password branch. Any other
                // provider sends its token details instead of a password.
                if(socialNetworkParam != null && !"google".equals(socialNetworkParam.getProvider())) {
                    JsonObject authentication = new JsonObject(),
                            auth = new JsonObject();
                    auth.addProperty("provider", socialNetworkParam.getProvider());
                    auth.addProperty("uid", socialNetworkParam.getUid());
                    auth.addProperty("name", socialNetworkParam.getName());
                    auth.addProperty("token", socialNetworkParam.getToken());
                    if (socialNetworkParam.getUsername() != null)
                        auth.addProperty("username", socialNetworkParam.getUsername());
                    if (socialNetworkParam.getEmail() != null)
                        auth.addProperty("email", socialNetworkParam.getEmail());
                    // LinkedIn always gets a linkedin_site_url key, empty when unknown, and
                    // Twitter adds its token secret. Other providers send only the common fields.
                    if("linkedin".equals(socialNetworkParam.getProvider())) {
                        if(socialNetworkParam.getLinkedInSiteUrl() != null)
                            auth.addProperty("linkedin_site_url", socialNetworkParam.getLinkedInSiteUrl());
                        else
                            auth.addProperty("linkedin_site_url", "");
                    } else if ("twitter".equals(socialNetworkParam.getProvider())) {
                        auth.addProperty("secret", socialNetworkParam.getSecret());
                    }
                    // The single authentication is nested under the key "0", giving
                    // {"authentications_attributes": {"0": {...}}}, an index-keyed object rather
                    // than a JSON array.
                    authentication.add("0", auth);
                    user.add("authentications_attributes", authentication);
                } else {
                    user.addProperty("password", passwordField.getText().toString());
                }
                // Nothing is sent until the user taps the register button in the confirmation
                // dialog.
                confirmDialogBuilder().setPositiveButton(R.string.register,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                hideSoftKeyboard();
                                final ProgressDialog spinner = ProgressDialog.show(EmailRegistrationActivity.this,
                                        null, getText(R.string.registering));
                                restClient.signUp(params, new RetrofitCallback<User>(spinner) {
                                    @Override
                                    public void success(final User user, Response response) {
                                        // this.dialog is the spinner handed to RetrofitCallback,
                                        // the one created just above.
                                        dismissSpinner(this.dialog);
                                        // For example, a Twitter sign-up is recorded as "Via
                                        // Twitter" and a plain one as "Via Email".
                                        userManager.registered(user, getTrackLabel());
                                        if (intent != null) {
                                            // Unlike addFlags, setFlags replaces any flags the
                                            // caller put on the passed Intent. The new task also
                                            // clears the back stack, which removes this screen.
                                            startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION));
                                        } else {
                                            MainActivity_.intent(EmailRegistrationActivity.this).
                                                navigationOpen(true).
                                                flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).
                                                start();
                                        }
                                        Log.v("EmailLogin", "Logged in as: " + user.getName());
                                        if (TapjoyConnect.getTapjoyConnectInstance() != null) {
                                            TapjoyConnect.getTapjoyConnectInstance().actionComplete("TAPJOY_ACTION_ID");
                                        }
                                    }
                                });
                            }
                        }).setMessage(R.string.sure_to_register).show();
            }
        });
    }

    /**
     * Maps the sign-up path to a tracking label. No social parameters gives "Via Email"; linkedin,
     * twitter and facebook give their "Via ..." labels; any other provider, google included, gives
     * null.
     */
    private String getTrackLabel() {
        String label = null;
        if(socialNetworkParam != null) {
            label = socialNetworkParam.getProvider();
            if("linkedin".equals(label)) {
                label = "Via LinkedIn";
            } else if("twitter".equals(label)) {
                label = "Via Twitter";
            } else if("facebook".equals(label)) {
                label = "Via Facebook";
            } else {
                label = null;
            }
        } else {
            label = "Via Email";
        }
        return label;
    }

    @AfterViews
    void init() {
        // With social parameters no password is asked for, so its layout is hidden, and any known
        // name and email are copied in.
        if (socialNetworkParam != null) {
            passwordLayout.setVisibility(View.GONE);
            if(socialNetworkParam.getName() != null)
                nameField.setText(socialNetworkParam.getName());
            if(socialNetworkParam.getEmail() != null)
                emailField.setText(socialNetworkParam.getEmail());
        }
        contactsUtil = new ContactsUtil(this, new ContactsUtil.Callbacks() {
            @Override
            public void loaded(ContactsUtil contactsUtil) {
                emails = contactsUtil.getEmails();
                if(emails != null && emails.size() > 0) {
                    // The primary contact email is filled in only while the field is still empty,
                    // so an email from the social parameters is kept. Focus then moves to the name
                    // field if that is blank.
                    if(TextUtils.isEmpty(emailField.getText())) {
                        emailField.setText(emails.get(contactsUtil.getPrimaryEmailIndex()));
                        if(TextUtils.isEmpty(nameField.getText()))
                            nameField.requestFocus();
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(EmailRegistrationActivity.this,
                            android.R.layout.simple_dropdown_item_1line, emails);
                    emailField.setAdapter(adapter);
                }
            }
        });
    }

    @Click
    void tosView() {
        // Opens the terms page in whatever app handles ACTION_VIEW for that address.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://terms.example/terms/")));
    }

    @Click
    void backButton() {
        onBackPressed();
    }
}
