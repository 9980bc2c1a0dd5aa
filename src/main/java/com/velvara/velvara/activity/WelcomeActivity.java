/*
 * Shows a splash screen: an animation plays on the logo and, once it ends, a handler posts a
 * delayed message. That message opens either the main screen or the slide show and finishes this
 * activity. The first-launch preference is read, but the constant Default_Always_Guide replaces
 * its value, so the slide-show path is the one taken. Pending messages are dropped in onDestroy so
 * that no screen opens after the activity is gone.
 */
package com.velvara.velvara.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.velvara.velvara2.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.ViewById;

public class WelcomeActivity extends BaseActivity implements Animation.AnimationListener {

    private final boolean Default_Always_Guide = true;

    private Animation anim = null;

    boolean isFirstIn = false;

    // Message
    private static final int GO_EXPLORE = 1000;

    private static final int GO_SLIDE_SHOW = 1001;

    @ViewById
    ImageView logoImageView;

    @AfterViews
    protected void init() {
        // Get Animation
        anim = AnimationUtils.loadAnimation(this, R.anim.welcome_anim);
        // Fill-after keeps the logo at the last frame of the animation during the wait before
        // moving on.
        anim.setFillEnabled(true);
        anim.setFillAfter(true);
        logoImageView.setAnimation(anim);
        // The listener is what drives navigation, through onAnimationEnd.
        anim.setAnimationListener(this);
    }

    private void goExplore() {
        MainActivity_.intent(this).start();
        finish();
    }

    private void goSlideShow() {
        SlideShowActivity_.intent(this).start();
        finish();
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        /*
         * read the first-launch flag, then always show SlideShow
         */
        SharedPreferences preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
        isFirstIn = preferences.getBoolean("isFirstIn", true);
        isFirstIn = Default_Always_Guide;
        if (!isFirstIn) {
            //GO_EXPLORE
            mHandler.sendEmptyMessageDelayed(GO_EXPLORE, 3000);
        } else {
            //GO_SLIDE_SHOW
            mHandler.sendEmptyMessageDelayed(GO_SLIDE_SHOW, 3000);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_EXPLORE:
                    goExplore();
                    break;
                case GO_SLIDE_SHOW:
                    goSlideShow();
                    break;
            }
            // The switch only handles the two navigation codes; other message codes go straight to
            // the default handling.
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // Passing null removes every pending message, so a delayed navigation cannot start a new
        // screen after this one is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // do nothing
        return false;
    }

}
