/*
 * Lets the signed-in user edit their profile. The form is filled from UserSession's user, with
 * username locked and email either locked or hidden, and the check menu item runs Saripaar
 * validation. On success only name and bio are sent, nested in a "user" JSON object, to
 * updateMyProfile behind a saving spinner; once the call succeeds the session user is reloaded and
 * the screen closes. On failure each failing EditText shakes and its message is shown on the
 * matching TextInputLayout.
 */
package com.velvara.velvara.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.JsonObject;
import com.velvara.velvara.R;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.object.User;
import com.velvara.velvara.util.Logger;
import com.velvara.velvara.util.Views;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;

import retrofit.client.Response;

@EActivity(R.layout.edit_profile)
public class ProfileActivity extends BaseActivity {
    private static final String TAG = "ProfileActivity";

    /**
     * Set in init to the activity itself and read by the validation listener to build collated
     * error messages.
     */
    private Context mContext;

    @ViewById
    TextInputLayout nameTil;
    @ViewById
    TextInputLayout usernameTil;
    @ViewById
    TextInputLayout emailTil;
    @ViewById
    TextInputLayout bioTil;

    @InstanceState
    String bio;
    @InstanceState
    String email;
    @InstanceState
    String name;
    @InstanceState
    String username;

    /**
     * The sequence values order the four rules for the validator, from name (1) to bio (4).
     */
    @NotEmpty(sequence = 1, message = "Name cannot be empty.")
    @ViewById
    EditText nameEditText;

    @NotEmpty(sequence = 2, message = "Username cannot be empty.")
    @ViewById
    EditText userNameEditText;

    @NotEmpty(sequence = 3, message = "Email/phone cannot be empty.")
    @ViewById
    EditText emailPhoneEditText;

    @NotEmpty(sequence = 4, message = "Bio cannot be empty.")
    @ViewById
    EditText bioEditText;

    private Validator validator;

    @AfterViews
    void init() {
        mContext = this;
        // init expects UserSession to already hold a user; every field below is read from it.
        User user = UserSession.getUser();
        nameEditText.setText(user.getName());
        userNameEditText.setText(user.getUsername());
        // Username is shown but cannot be edited, and it is never part of the update body.
        userNameEditText.setEnabled(false);
        // With an email the field is shown read-only; with a null or empty one, both the field and
        // its TextInputLayout are hidden.
        if (!TextUtils.isEmpty(user.getEmail())) {
            emailPhoneEditText.setText(user.getEmail());
            emailPhoneEditText.setEnabled(false);
        } else {
            Views.setGone(emailPhoneEditText, emailTil);
        }
        bioEditText.setText(user.getBio());

        // Built after views are bound because the validator reads the annotated EditText fields;
        // onOptionsItemSelected relies on it being set here.
        validator = new Validator(this);
        validator.setValidationListener(new ValidationListener());
    }

    @TextChange
    void bioEditText() {
        // Logs the full bio text at level 3 on each change.
        Logger.log(3, "Text", bioEditText.getText().toString());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than the check goes to the base class; the check starts validation, whose
        // outcome arrives in ValidationListener.
        if (item.getItemId() != R.id.menu_check) {
            return super.onOptionsItemSelected(item);
        }
        validator.validate();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.attachment_picker, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private class ValidationListener implements Validator.ValidationListener {

        @Override
        public void onValidationSucceeded() {
            // The request body has the shape {"user": {"name": ..., "bio": ...}}; username and
            // email are not sent.
            JsonObject body = new JsonObject();
            JsonObject user = new JsonObject();

            String changedName = nameEditText.getText().toString();
            String changedBio = bioEditText.getText().toString();

            user.addProperty("name", changedName);
            user.addProperty("bio", changedBio);

            body.add("user", user);

            // The same spinner is handed to RetrofitCallback; on success it is dismissed here,
            // then the session user is reloaded and the activity finished.
            ProgressDialog spinner = spinner(ProfileActivity.this, R.string.saving);
            spinner.show();

            restClient.updateMyProfile(body, new RetrofitCallback<Response>(spinner) {
                @Override
                public void success(Response resp, Response response) {
                    spinner.dismiss();
                    UserSession.reloadUser();
                    ProfileActivity.this.finish();
                }
            });
        }

        @Override
        public void onValidationFailed(List<ValidationError> errors) {
            // Resets the name and bio errors so a field that now passes no longer shows its old
            // message.
            nameTil.setError(null);
            bioTil.setError(null);
            for (ValidationError error : errors) {
                View view = error.getView();
                String message = error.getCollatedErrorMessage(mContext);

                if (view instanceof EditText) {
                    // Every failing EditText shakes for 700 ms before its message is placed.
                    YoYo.with(Techniques.Shake).duration(700).playOn(view);

                    // The view id picks which TextInputLayout shows the message; an EditText not
                    // listed gets the error on itself instead.
                    switch (view.getId()) {
                        case R.id.nameEditText:
                            nameTil.setErrorEnabled(true);
                            nameTil.setError(message);
                            break;
                        case R.id.userNameEditText:
                            usernameTil.setErrorEnabled(true);
                            usernameTil.setError(message);
                            break;
                        case R.id.emailPhoneEditText:
                            emailTil.setErrorEnabled(true);
                            emailTil.setError(message);
                            break;
                        case R.id.bioEditText:
                            bioTil.setErrorEnabled(true);
                            bioTil.setError(message);
                            break;
                        default:
                            ((EditText) view).setError(message);
                            break;
                    }
                }
            }
        }
    }

}
