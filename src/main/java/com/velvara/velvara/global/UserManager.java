/*
 * Holds the signed-in user for the whole app as one shared instance and mirrors it to
 * SharedPreferences as JSON plus a logged-in flag. newInstance builds the instance and restores
 * the saved state; logIn and registered set the user, send an analytics event and register push
 * helpers. setCurrentUser is the one place that updates the flag, the Branch identity and the
 * saved copy. The flag can be true while the user is null, so getCurrentUser(Consumer) may wait
 * for the broadcast that reloadCurrentUserFromServer sends.
 */
package com.velvara.velvara.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.facebook.Session;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velvara.velvara.activity.LoginFacadeActivity_;
import com.velvara.velvara.model.Notification;
import com.velvara.velvara.model.User;
import com.velvara.velvara.util.Consumer;
import com.velvara.velvara.util.RestClient;
import com.velvara.velvara.util.RetrofitCallback;
import com.velvara.velvara2.R;

import io.branch.referral.Branch;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserManager {

    /**
     * Stays null until newInstance runs, so getInstance returns null before that.
     */
    private static UserManager ourInstance;

    public static UserManager getInstance() {
        return ourInstance;
    }

    public static UserManager newInstance(VelvaraApplication application, RestClient restClient) {
        // Replaces any earlier instance; loadUser runs before returning, so callers already see
        // the restored state.
        ourInstance = new UserManager(application, restClient);
        ourInstance.loadUser();
        return ourInstance;
    }

    public boolean isLoggedIn() {
        return isLoggedIn;
    }

    public User getCurrentUser() {
        return currentUser;
    }

    private VelvaraApplication application;
    private RestClient restClient;

    private boolean isLoggedIn;
    private User currentUser;

    /**
     * Its action string must match the Intent sent after a server reload, or waiting consumers are
     * never called.
     */
    public final static IntentFilter CURRENT_USER_RELOADED_FILTER = new IntentFilter("com.velvara.CURRENT_USER_RELOADED");

    private UserManager(VelvaraApplication application, RestClient restClient) {
        this.application = application;
        this.restClient = restClient;
    }

    //Sets the current user, updates the Branch identity and persists the change
    public void setCurrentUser(User currentUser) {
        // Compares references: passing the same object does nothing, but an equal copy still
        // updates Branch and saves again.
        if(this.currentUser != currentUser) {
            this.currentUser = currentUser;
            isLoggedIn = this.currentUser != null;

            Branch branch = Branch.getInstance(application.getApplicationContext());
            if(isLoggedIn) {
                branch.setIdentity(currentUser.getId());
            } else {
                branch.logout();
            }

            // Saved after the flag changes, so the stored IS_LOGGED_IN matches the new user.
            saveUser();
        }
    }

    public void logIn(User currentUser, String loginMethodEventLabel) {
        setCurrentUser(currentUser);

        // A null user logs out through setCurrentUser but sends no sign-in event.
        if(currentUser != null) {
            Tracker tracker = application.getAppTracker();
            tracker.set("&uid", currentUser.getId()); // this need to be done after login
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("UX")
                    .setAction("User Sign In")
                    .setLabel(loginMethodEventLabel)
                    .build());

            afterLoginOrRegistration();
        }
    }

    public void registered(User newUser, String loginMethodEventLabel) {
        setCurrentUser(newUser);

        if(newUser != null) {
            Tracker tracker = application.getAppTracker();
            tracker.set("&uid", newUser.getId()); // this need to be done after login
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("UX")
                    .setAction("User Sign Up")
                    .setLabel(loginMethodEventLabel)
                    .build());

            afterLoginOrRegistration();
        }
    }

    /**
     * Shared by logIn and registered, and called only after a non-null user is set.
     */
    private void afterLoginOrRegistration() {
        application.getGcmHelper().registerIfNecessary();
        application.getAdmHelper().registerIfNecessary();
    }

    //Gives the current user, waiting for the reload broadcast if it isn't available yet
    public void getCurrentUser(final Consumer<User> consumer) {
        // The consumer may run at once or later; when logged out it is never called, only a
        // warning is logged.
        if(isLoggedIn()) {
            if(currentUser != null) {
                consumer.accept(currentUser);
            } else {
                final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(application);
                // The receiver removes itself after the first reload broadcast, so each waiting
                // call gets exactly one value.
                manager.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        consumer.accept(currentUser);
                        manager.unregisterReceiver(this);
                    }
                }, CURRENT_USER_RELOADED_FILTER);
            }
        } else {
            Log.w("UserManager", "User is not logged in when getting current user");
        }
    }

    public boolean isCurrentUser(String userId) {
        // False when there is no current user or the given id is null.
        return currentUser != null && userId != null
            && userId.equals(currentUser.getId());
    }

    public boolean isCurrentUser(User user) {
        return user != null && isCurrentUser(user.getId());
    }

    public void reloadCurrentUserFromServer() {
        restClient.myProfile(new RetrofitCallback<User>(application) {

            @Override
            public void success(User myUser, Response response) {
                //Ignore the result if the user logged out in the meantime
                if(isLoggedIn) {
                    // The user is stored before the broadcast, so receivers in getCurrentUser read
                    // the new value.
                    setCurrentUser(myUser);

                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.velvara.CURRENT_USER_RELOADED"));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Context context = getContext();
                Response response = error.getResponse();

                //An unauthorized response means the session is no longer valid
                if(context != null
                    && error.getKind() != RetrofitError.Kind.NETWORK
                    && response != null
                    && response.getStatus() == 401) {
                    // Clearing the user also clears the flag and the saved copy before the login
                    // screen is requested; network errors and other statuses fall through to the
                    // default handling.
                    setCurrentUser(null); //Reset user

                    Intent i = new Intent("com.velvara.OPEN_LOGINFACADE");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(i);
                } else {
                    super.failure(error);
                }
            }
        });
    }

    private SharedPreferences getSharedPreferences() {
        // The preferences file name comes from a string resource, so the same file is used by
        // saveUser and loadUser.
        String baseName = application.getString(R.string.preference_file_key);
        return application.getSharedPreferences(baseName, Context.MODE_PRIVATE);
    }

    public void saveUser() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();

        if(currentUser != null) {
            Gson gson = new Gson();
            editor.putString("CURRENT_USER", gson.toJson(currentUser));

            editor.putBoolean("IS_LOGGED_IN", true);
        } else {
            // Both keys are removed, so a later loadUser yields false and null.
            editor.remove("CURRENT_USER");
            editor.remove("IS_LOGGED_IN");
        }

        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    public void loadUser() {
        SharedPreferences prefs = getSharedPreferences();

        // The flag is read apart from the JSON, so bad JSON leaves isLoggedIn true with a null
        // user, which is the case getCurrentUser waits on.
        isLoggedIn = prefs.getBoolean("IS_LOGGED_IN", false);

        String currentUserJson = prefs.getString("CURRENT_USER", null);
        if(currentUserJson != null) {
            try {
                Gson gson = new Gson();
                currentUser = gson.fromJson(currentUserJson, User.class);
            } catch(JsonSyntaxException e) {
                //The stored user can't be deserialized
                currentUser = null;
            }
        } else {
            currentUser = null;
        }
    }

    public void logout() {
        // Local state is cleared first; the steps below run whatever the server replies.
        setCurrentUser(null);

        //Include in the logouts of the services of third parties

        //(1) Facebook SDK
        Session activeSession = Session.getActiveSession();

        if(activeSession != null && !activeSession.isClosed()) {
            activeSession.closeAndClearTokenInformation();
        }

        // The server result is only logged; local logout has already happened.
        restClient.logOut(new RetrofitCallback<Response>() {
            @Override
            public void success(Response ignored, Response response) {
                Log.d("UserManager", "Signed out");
            }

            @Override
            public void failure(RetrofitError error) {
                Log.w("UserManager", "Failed to send the logout request");
            }
        });

        application.getAdmHelper().unregister();
        Notification.cancelUnreadNotification(application);

        // NEW_TASK is needed to start an activity from the application context; CLEAR_TASK drops
        // the existing back stack.
        LoginFacadeActivity_.intent(application).dontRunBranchIO(true).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION).start();
    }
}
