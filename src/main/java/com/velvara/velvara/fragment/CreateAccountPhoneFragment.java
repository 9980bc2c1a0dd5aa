/*
 * Phone-number counterpart of the email sign-up screen. It validates phone, username and password
 * with Saripaar field rules. On success it posts a SignIn event with the trimmed values, and a
 * link posts a request to switch to email registration. init() builds the validator after the
 * views are bound and prefills the phone field when PermissionHelper yields a number. Each press
 * of the register button clears old errors and validates again.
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
import com.velvara.velvara.util.PermissionHelper;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_create_account_phone)
public class CreateAccountPhoneFragment extends BaseFragment {
    private static final String TAG = "CreateAccountPhoneFragment";
    private Context mContext;
    private Validator validator;

    /**
     * The Order values put phone first, username second and password third in the validation
     * sequence.
     */
    @NotEmpty(messageResId = R.string.error_field_required)
    @Order(1)
    @ViewById
    EditText registerPhone;
    @NotEmpty(messageResId = R.string.error_field_required)
    @Order(2)
    @ViewById
    EditText registerUsername;
    @Order(3)
    @Password(messageResId = R.string.error_invalid_password)
    @ViewById
    EditText registerPassword;
    @ViewById
    TextInputLayout registerPhoneTil;
    @ViewById
    TextInputLayout registerUsernameTil;
    @ViewById
    TextInputLayout registerPasswordTil;
    /**
     * Filled only on successful validation; the subclass carries them through the saved-state
     * Bundle.
     */
    @InstanceState
    String userName;
    @InstanceState
    String userPhone;
    @InstanceState
    String userPassword;

    @AfterViews
    void init() {
        mContext = getContext();
        validator = new Validator(this);
        validator.setValidationListener(new ValidationListener());

        // The number is fetched once to test and again to set it. A null result leaves the field
        // as it is.
        if (PermissionHelper.getPhoneNumber(getActivity()) != null) {
            registerPhone.setText(PermissionHelper.getPhoneNumber(getActivity()));
        }
    }

    @Click
    void registerPhoneButton() {
        // Stale messages are removed first, because the failure path below only sets errors on the
        // field it reaches.
        registerPhoneTil.setError(null);
        registerUsernameTil.setError(null);
        registerPasswordTil.setError(null);
        validator.validate();
    }

    @Click
    void registerWithEmail() {
        SignIn event = new SignIn.Builder()
                .event(SignIn.Event.SWITCH_TO_EMAIL_REGISTRATION)
                .build();
        getEventBus().post(event);
    }

    private class ValidationListener implements Validator.ValidationListener {

        @Override
        public void onValidationSucceeded() {
            // Validation saw the untrimmed text; only the values sent in the event are trimmed.
            userName = registerUsername.getText().toString().trim();
            userPhone = registerPhone.getText().toString().trim();
            userPassword = registerPassword.getText().toString().trim();

            SignIn event = new SignIn.Builder()
                    .userName(userName)
                    .userPhone(userPhone)
                    .userPassword(userPassword)
                    .event(SignIn.Event.REGISTER_PHONE_WITH_VELVARA)
                    .build();
            getEventBus().post(event);
        }

        @Override
        public void onValidationFailed(List<ValidationError> errors) {
            // Example: with phone and password both invalid, the phone error comes first. Only the
            // phone field shakes and shows its message, and the return ends the loop before the
            // password error is reached.
            for (ValidationError error : errors) {
                View view = error.getView();
                String message = error.getCollatedErrorMessage(mContext);
                if (view instanceof EditText) {
                    // The shake runs before the switch. A field that falls to the default branch
                    // is also shaken, and after it the loop moves on to the next error.
                    YoYo.with(Techniques.Shake).duration(700).playOn(view);
                    // Stops at the first error shown on a known field
                    switch (view.getId()) {
                        case R.id.registerUsername:
                            registerUsernameTil.setErrorEnabled(true);
                            registerUsernameTil.setError(message);
                            return;
                        case R.id.registerPhone:
                            registerPhoneTil.setErrorEnabled(true);
                            registerPhoneTil.setError(message);
                            return;
                        case R.id.registerPassword:
                            registerPasswordTil.setErrorEnabled(true);
                            registerPasswordTil.setError(message);
                            return;
                        default:
                            ((EditText) view).setError(message);
                    }
                }
            }
        }
    }
}
