/*
 * Collects a username, email and password for sign-up, checks them against the Saripaar rules on
 * the field annotations, and on success posts a SignIn event with the trimmed values. The
 * validator is built in init() once the views are bound. Each press of the register button clears
 * old errors and validates again, so the listener only has to decide which messages to show. A
 * failure shakes each offending field and shows the message on its TextInputLayout. A separate
 * link posts an event asking to switch to phone registration.
 */
package com.velvara.velvara.fragment;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.velvara.velvara.R;
import com.velvara.velvara.event.SignIn;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_create_account_email)
public class CreateAccountEmailFragment extends BaseFragment {
    /**
     * Set in init() so the listener can resolve error message resources.
     */
    private Context mContext;
    private Validator validator;
    /**
     * The Order values make the validator check email (1), then username (2), then password (3).
     */
    @NotEmpty(messageResId = R.string.error_field_required)
    @Order(2)
    @ViewById
    EditText registerUsername;
    @Email(messageResId = R.string.error_invalid_email)
    @Order(1)
    @ViewById
    EditText registerEmail;
    @Order(3)
    @Password(messageResId = R.string.error_invalid_password)
    @ViewById
    EditText registerPassword;
    @ViewById
    TextInputLayout registerUsernameTil;
    @ViewById
    TextInputLayout registerEmailTil;
    @ViewById
    TextInputLayout registerPasswordTil;
    /**
     * Set only when validation succeeds; the subclass carries them through the saved-state Bundle.
     */
    @InstanceState
    String userName;
    @InstanceState
    String userEmail;
    @InstanceState
    String userPassword;

    @AfterViews
    void init() {
        mContext = getContext();
        // Validator(this) reads the rule annotations from this fragment's fields, so it is built
        // in the AfterViews hook, after the EditTexts are bound.
        validator = new Validator(this);
        validator.setValidationListener(new ValidationListener());
    }

    @Click
    void registerEmailButton() {
        // Old messages are cleared first, because the failure path only sets errors and never
        // removes them.
        registerUsernameTil.setError(null);
        registerEmailTil.setError(null);
        registerPasswordTil.setError(null);
        validator.validate();
    }

    @Click
    void registerWithPhone() {
        SignIn event = new SignIn.Builder()
                .event(SignIn.Event.SWITCH_TO_PHONE_REGISTRATION)
                .build();
        getEventBus().post(event);
    }

    private class ValidationListener implements Validator.ValidationListener {

        @Override
        public void onValidationSucceeded() {
            // The rules checked the raw text, but the event carries trimmed values.
            userName = registerUsername.getText().toString().trim();
            userEmail = registerEmail.getText().toString().trim();
            userPassword = registerPassword.getText().toString().trim();

            SignIn event = new SignIn.Builder()
                    .userName(userName)
                    .userEmail(userEmail)
                    .userPassword(userPassword)
                    .event(SignIn.Event.REGISTER_EMAIL_WITH_VELVARA)
                    .build();
            getEventBus().post(event);
        }

        @Override
        public void onValidationFailed(List<ValidationError> errors) {
            // The loop handles every failure. With both email and password invalid, both fields
            // shake and both layouts show a message.
            for (ValidationError error : errors) {
                View view = error.getView();
                String message = error.getCollatedErrorMessage(mContext);
                if (view instanceof EditText) {
                    YoYo.with(Techniques.Shake).duration(700).playOn(view);
                    switch (view.getId()) {
                        case R.id.registerUsername:
                            registerUsernameTil.setErrorEnabled(true);
                            registerUsernameTil.setError(message);
                            break;
                        case R.id.registerEmail:
                            registerEmailTil.setErrorEnabled(true);
                            registerEmailTil.setError(message);
                            break;
                        case R.id.registerPassword:
                            registerPasswordTil.setErrorEnabled(true);
                            registerPasswordTil.setError(message);
                            break;
                        // An EditText without a matching layout case shows the message on itself.
                        default:
                            ((EditText) view).setError(message);
                    }
                }
            }
        }
    }
}
