package com.velvara.core.component.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.velvara.core.Velvara;
import com.velvara.core.object.User;

import org.androidannotations.annotations.EActivity;

import rx.Subscriber;

import timber.log.Timber;

/**
 * The core's start screen. It opens the signed-in user's profile; when the profile can't be had
 * (no one is signed in), it signs in with Twitter, whose answer comes back through
 * onActivityResult, and then opens the profile of the user signed in.
 */
@EActivity
public class LauncherActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscriptions.add(Velvara.profile(new Subscriber<User>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.d("No profile (%s), signing in with Twitter", e.getMessage());
                Velvara.twitterSignInWithSubscriber(activity, profileOpener());
            }

            @Override
            public void onNext(User user) {
                openProfile(user);
            }
        }));
    }

    private Subscriber<User> profileOpener() {
        return new Subscriber<User>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "Twitter sign-in failed");
            }

            @Override
            public void onNext(User user) {
                openProfile(user);
            }
        };
    }

    private void openProfile(User user) {
        Velvara.userProfileActivity(user._id());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Velvara.twitterActivityResult(requestCode, resultCode, data);
    }
}
