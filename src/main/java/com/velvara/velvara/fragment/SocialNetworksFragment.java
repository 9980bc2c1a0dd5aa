/*
 * Drives one button whose action depends on twitterConnected. Connecting runs Twitter
 * authorization and then a server call. Disconnecting first asks for confirmation and then calls
 * the server. Every outcome shown goes through showTwitter, which sets the status text and the
 * button label and records the flag that the next click reads. A spinner covers each round trip,
 * and each callback checks isAdded before touching views, because answers can arrive after the
 * fragment is detached.
 */
package com.velvara.velvara.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.velvara.velvara.R;
import com.velvara.velvara.event.ApiEvent;
import com.velvara.velvara.event.SignIn;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.object.User;
import com.velvara.velvara.util.Logger;
import com.squareup.otto.Subscribe;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit.client.Response;

/**
 * Social networks page of the preferences: connects the signed-in user's Twitter account (the
 * same authorize and twitterConnect calls as ObjectActivity.twitterConnect) or disconnects it.
 * The state shown is the session user's; after each change the user is reloaded, and the page
 * follows the reloaded user.
 */
@SuppressWarnings("unused")
@EFragment(R.layout.social_networks_fragment)
public class SocialNetworksFragment extends BaseFragment {

    private final static String TAG = SocialNetworksFragment.class.getSimpleName();

    @ViewById
    TextView twitterStatus;

    @ViewById
    Button twitterButton;

    /**
     * Created on first use by getTwitterAuthClient and then reused. It is null until the first
     * connect attempt.
     */
    TwitterAuthClient authClient;
    /**
     * Written only by showTwitter, so it matches the label last shown. twitterButton() reads it to
     * choose between connecting and disconnecting.
     */
    boolean twitterConnected;

    @AfterViews
    void init() {
        // A null session user is shown as not connected.
        showUser(UserSession.getUser());
    }

    private void showUser(User user) {
        // A null user gives (false, null), so the page reads not connected and the button offers
        // to connect.
        showTwitter(user != null && User.isTwitterConnected(user),
                user != null ? user.getTwitterUsername() : null);
    }

    /**
     * There are three outcomes. Not connected shows social_not_connected. Connected with a
     * non-empty username fills social_connected_as. Connected with a null or empty username shows
     * plain social_connected. For example, (true, null) right after connecting shows the plain
     * text until the reloaded user brings the name.
     */
    private void showTwitter(boolean connected, String username) {
        twitterConnected = connected;
        if (!connected) {
            twitterStatus.setText(R.string.social_not_connected);
        } else if (username != null && !username.isEmpty()) {
            twitterStatus.setText(getString(R.string.social_connected_as, username));
        } else {
            twitterStatus.setText(R.string.social_connected);
        }
        twitterButton.setText(connected ? R.string.disconnect : R.string.social_connect);
    }

    @Click
    void twitterButton() {
        // Disconnecting needs confirmation first, while connecting starts at once. The cancel
        // button has no listener, so it only closes the dialog.
        if (twitterConnected) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.sure_to_disconnect_twitter)
                    .setPositiveButton(R.string.disconnect, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            disconnectTwitter();
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else {
            connectTwitter();
        }
    }

    TwitterAuthClient getTwitterAuthClient() {
        // Lazy creation keeps a single client for repeated connect attempts.
        if (authClient == null) {
            authClient = new TwitterAuthClient();
        }
        return authClient;
    }

    /**
     * Authorizes with Twitter, then sends the session's user id, token and secret to the server.
     * The spinner stays up until the server answers or the authorization fails.
     */
    void connectTwitter() {
        // The same spinner is also handed to RetrofitCallback; success below dismisses it itself.
        final ProgressDialog spinner = spinner(getActivity(), R.string.loading);
        spinner.show();
        getTwitterAuthClient().authorize(getActivity(), new com.twitter.sdk.android.core.Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                TwitterSession session = result.data;
                // The server call is made only after Twitter authorization succeeds. It sends the
                // session's user id, token and secret.
                restClient.twitterConnect(session.getUserId(), session.getAuthToken().token,
                        session.getAuthToken().secret, new RetrofitCallback<Response>(spinner) {
                            @Override
                            public void success(Response response, Response response2) {
                                // The spinner is dismissed before the isAdded check so it closes
                                // even if the fragment was detached meanwhile. The view updates
                                // and the Snackbar that follow need an attached fragment.
                                dismissSpinner(spinner);
                                if (!isAdded()) return;
                                // No username is known yet, so the plain connected text shows
                                // until the reloaded user arrives through userEvent.
                                showTwitter(true, null);
                                Snackbar.make(twitterButton, R.string.connect_twitter_success, Snackbar.LENGTH_SHORT).show();
                                UserSession.reloadUser();
                            }
                        });
            }

            @Override
            public void failure(TwitterException e) {
                // The exception message is appended to "failure" with no separator.
                Logger.log(Log.WARN, TAG, "failure" + e.getMessage());
                dismissSpinner(spinner);
                if (!isAdded()) return;
                Snackbar.make(twitterButton, R.string.connect_twitter_failed, Snackbar.LENGTH_LONG).show();
            }
        });
    }

    void disconnectTwitter() {
        final ProgressDialog spinner = spinner(getActivity(), R.string.disconnecting_twitter);
        spinner.show();
        // Only success is overridden here; every other outcome is left to RetrofitCallback.
        restClient.disconnectTwitter(new RetrofitCallback<Response>(spinner) {
            @Override
            public void success(Response response, Response response2) {
                dismissSpinner(spinner);
                if (!isAdded()) return;
                // The disconnected state is shown at once, before the reloaded user confirms it.
                showTwitter(false, null);
                Snackbar.make(twitterButton, R.string.disconnect_twitter_success, Snackbar.LENGTH_SHORT).show();
                UserSession.reloadUser();
            }
        });
    }

    /**
     * The reloaded session user replaces what is shown.
     */
    @Subscribe
    public void userEvent(ApiEvent.UserLogin event) {
        // Only SESSION_RELOAD events update the page. twitterStatus is null before the views are
        // bound and after SocialNetworksFragment_ clears them in onDestroyView, so events that
        // arrive then are ignored.
        if (event != null && event.event == SignIn.Event.SESSION_RELOAD && twitterStatus != null) {
            showUser(event.user);
        }
    }
}
