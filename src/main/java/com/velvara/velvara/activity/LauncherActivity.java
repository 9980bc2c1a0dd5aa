/*
 * Decides at startup where to send the user: a valid session goes to explore, otherwise to the
 * login flow, with a welcome animation before login on the first launch. Each route is a Runnable
 * posted to one Handler, so onPause can drop pending routes and onResume can reschedule the
 * delayed login. A SharedPreferences flag, cleared when the animation ends, records that the
 * welcome has been shown. A Branch session is also started, and its referral parameters are
 * rebroadcast locally.
 */
package com.velvara.velvara.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvara.velvara.R;
import com.velvara.velvara.global.UserSession;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONObject;

/**
 * Routes user to the appropriate space: welcome animation, login or explore.
 */
public class LauncherActivity extends BaseActivity implements
		Animation.AnimationListener {

	@BindView(R.id.logoImageView)
	ImageView logoImageView;
	/**
	 * true until the welcome animation has finished once; read from preferences in onCreate.
	 */
	private boolean isFirstIn = true;

	private String SHARED_PREF_KEY = "SplashScreen";
	private SharedPreferences mPrefs;
	private Animation anim = null;
	private Context mContext = this;
	private Handler mHandler = new Handler();

	private static final String TAG = "LauncherActivity";

	private static final long SPLASH_DELAY_MILLIS = 2000;

	/**
	 * Opens the login flow
	 */
	private Runnable loginFacadeRunner = new Runnable() {

		@Override
		public void run() {
			// NEW_TASK with CLEAR_TASK starts login as a fresh task and removes this launcher from
			// the back stack.
			LoginFacadeActivity_.intent(mContext)
					.flags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
		}
	};

	private Runnable exploreRunner = new Runnable() {

		@Override
		public void run() {
			// The session user is reloaded just before explore starts.
			UserSession.reloadUser();
			ExploreActivity_.intent(mContext)
					.flags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initBranchSession();
		// An invalid session is logged out before the second validity check below chooses the
		// route.
		if (!UserSession.isValid()) {
			UserSession.logout(this);
		}

		mPrefs = getSharedPreferences(TAG, MODE_PRIVATE);
		// Defaults to true, so a fresh install shows the welcome animation.
		isFirstIn = mPrefs.getBoolean(SHARED_PREF_KEY, true);

		if (UserSession.isValid()) {
			// Posting instead of running defers the start until onCreate returns;
			// overridePendingTransition(0, 0) suppresses the transition animation.
			mHandler.post(exploreRunner);
			overridePendingTransition(0, 0);
		} else {
			if (!isFirstIn) {
				// Go to the login flow
				mHandler.post(loginFacadeRunner);
				overridePendingTransition(0, 0);
			} else {
				// Views are bound only on this path because only this path sets a layout.
				setContentView(R.layout.welcome_page);
				ButterKnife.bind(this);

				// welcome animation
				anim = AnimationUtils.loadAnimation(mContext,
						R.anim.welcome_anim);
				// Fill-after keeps the logo in its final animated state after the animation ends.
				anim.setFillEnabled(true);
				anim.setFillAfter(true);
				logoImageView.setAnimation(anim);
				anim.setAnimationListener(this);
				overridePendingTransition(0, 0);
			}
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Login is scheduled 2000 ms after the animation begins, however long the animation runs.
		mHandler.postDelayed(loginFacadeRunner, SPLASH_DELAY_MILLIS);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		SharedPreferences.Editor editor = mPrefs.edit();
		// Clearing the flag makes later launches skip the welcome; commit writes synchronously.
		editor.putBoolean(SHARED_PREF_KEY, false);
		editor.commit();

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onPause() {
		super.onPause();
		// Drops every pending runner while paused; the welcome login runner is posted again on
		// resume.
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		// hasStarted shows that the welcome animation already began; removing first prevents two
		// pending login starts, and the 2000 ms delay restarts from now.
		if (anim != null && anim.hasStarted()) {
			mHandler.removeCallbacks(loginFacadeRunner);
			mHandler.postDelayed(loginFacadeRunner, SPLASH_DELAY_MILLIS);
		}
	}

	private void initBranchSession() {
		Branch branch = Branch.getInstance(getApplicationContext());

		// Branch init
		branch.initSession(new Branch.BranchReferralInitListener() {
			@Override
			public void onInitFinished(JSONObject referringParams,
					BranchError error) {
				// Only a successful init with parameters is broadcast to local receivers, as a
				// JSON string under BRANCH_IO_REFERRING_PARAMS; an error is only logged.
				if (error == null) {
					if (referringParams != null) {
						Log.d("LActivity|BranchIO", "Received referringParams: " + referringParams.toString());
						Intent launchNotification = new Intent(
								"BRANCH_IO_PARAMS_RECEIVED");
						launchNotification
								.putExtra(
										"BRANCH_IO_REFERRING_PARAMS",
										referringParams.toString());
						LocalBroadcastManager
								.getInstance(LauncherActivity.this)
								.sendBroadcast(launchNotification);
					}
				} else {
					Log.i("velvara error: ", error.getMessage());
				}
			}
		}, this.getIntent().getData(), this);
	}
}
