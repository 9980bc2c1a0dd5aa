/*
 * Asks the sign-in flow, over the event bus, either to reset a password or to return to sign-in;
 * no request is made here.
 */
package com.velvara.velvara.fragment;

import android.widget.EditText;

import com.velvara.velvara.R;
import com.velvara.velvara.event.SignIn;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_forgot_password)
public class ForgotPasswordFragment extends BaseFragment {

    private SignIn event;

    @InstanceState
    String uDetails;

    @ViewById
    EditText userDetail;


    @AfterViews
    void init() {

    }

    @Click
    void resetButton() {
        // The trimmed input is kept in instance state and sent as the user name.
        uDetails = userDetail.getText().toString().trim();

        event = new SignIn.Builder()
                .userName(uDetails)
                .event(SignIn.Event.FORGOT_PASSWORD)
                .build();

        getEventBus().post(event);
    }

    @Click
    void backToSignIn() {
        // Carries no user name, only the request to switch screens.
        event = new SignIn.Builder()
                .event(SignIn.Event.SWITCH_TO_SIGN_IN)
                .build();

        getEventBus().post(event);
    }

}
