/*
 * Sign-in form. On the sign-in tap it reads the trimmed credentials, checks them with the SignIn
 * event's own validators, shakes and marks the first failing field, and posts the event on the
 * event bus only when both checks pass. The Facebook, Twitter and forgot-password buttons post
 * bare SignIn events. The fragment makes no network call itself; whatever subscribes to SignIn on
 * the bus handles the sign-in.
 */
package com.velvara.velvara.fragment;

import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.velvara.velvara.R;
import com.velvara.velvara.event.SignIn;
import com.velvara.velvara.util.Views;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@SuppressWarnings("unused")
@EFragment(R.layout.fragment_sign_in)
public class SignInFragment extends BaseFragment {


    @ViewById
    TextInputLayout userDetailTil;
    @ViewById
    TextInputLayout userPasswordTil;

    @ViewById
    EditText userDetail;

    @ViewById
    EditText userPassword;

    /**
     * Saved across fragment recreation, but written only when the sign-in button is tapped.
     */
    @InstanceState
    String uDetail;
    @InstanceState
    String uPassword;


    @Click
    void signInButton() {
        // Both values are trimmed, so leading or trailing spaces in the password are removed too.
        uDetail = userDetail.getText().toString().trim();
        uPassword = userPassword.getText().toString().trim();

        SignIn event = new SignIn.Builder()
                .userName(uDetail)
                .userPassword(uPassword)
                .event(SignIn.Event.SIGN_IN_WITH_VELVARA)
                .build();

        // The username is checked first. If it fails, the password is not checked and its error
        // state stays as it was.
        if (!event.isUserNameValid()) {
            Views.animateShake(userDetail);
            userDetailTil.setErrorEnabled(true);
            userDetailTil.setError(getResources().getText(R.string.sign_in_valid_email_phone));

            return;
        } else {
            userDetailTil.setErrorEnabled(false);
            if (!event.isPassword()) {
                Views.animateShake(userPassword);
                userPasswordTil.setErrorEnabled(true);
                userPasswordTil.setError(getResources().getText(R.string.error_invalid_password));

                return;
            } else {
                userPasswordTil.setErrorEnabled(false);
            }
        }

        // Reached only when both checks pass and both error markers have been cleared.
        getEventBus().post(event);
    }

    @Click
    void facebookSignIn() {
        // No credentials are needed; the event carries only its type.
        SignIn event = new SignIn.Builder().event(SignIn.Event.SIGN_IN_WITH_FACEBOOK).build();
        getEventBus().post(event);
    }

    @Click
    void twitterSignIn() {
        SignIn event = new SignIn.Builder().event(SignIn.Event.SIGN_IN_WITH_TWITTER).build();
        getEventBus().post(event);
    }

    @Click
    void forgotPassword() {
        SignIn event = new SignIn.Builder().event(SignIn.Event.SWITCH_TO_FORGOT_PASSWORD).build();
        getEventBus().post(event);
    }


}
