/*
 * Runs the app's main screen: one fragment container swapped between an explore feed, a letters
 * center and a user's fridge, under a drop-down navigation menu with section tiles, an
 * unread-notification badge and an ad image. The int field state records which section is showing.
 * onCreate sets it from intent extras, a deep-link path, a back-from-letter-detail code or saved
 * instance state, and init (run after views are injected) opens the matching section. Each section
 * method removes the old fragment, sets state and the top bar's right button, hides the menu and
 * hands the new fragment to showFragment, which records it as currentFragment. The right button's
 * action depends on state, and the results it starts come back through onActivityResult.
 */
package com.velvara.velvara.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.collect.Lists;
import com.velvara.velvara.fragment.ExploreFragment;
import com.velvara.velvara.fragment.ExploreFragment_;
import com.velvara.velvara.fragment.FridgeFragment;
import com.velvara.velvara.fragment.FridgeFragment_;
import com.velvara.velvara.fragment.LettersCenterFragment;
import com.velvara.velvara.fragment.LettersCenterFragment_;
import com.velvara.velvara.fragment.Trackable;
import com.velvara.velvara.model.Ad;
import com.velvara.velvara.model.Letter;
import com.velvara.velvara.model.User;
import com.velvara.velvara.util.AnimationListenerAdaptor;
import com.velvara.velvara.util.BackButtonListener;
import com.velvara.velvara.util.Consumer;
import com.velvara.velvara.util.ImageLoader;
import com.velvara.velvara.view.ImageViewTouchShadowOnTouchListener;
import com.velvara.velvara2.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.branch.referral.Branch;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

/**
 * AndroidAnnotations generates the subclass MainActivity_, which injects the views and extras
 * below and builds the intents used to start this screen, as letterSent does.
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    @ViewById
    FrameLayout frameLayout;

    @ViewById
    LinearLayout navigationMenu;

    @ViewById
    ImageButton backButton;

    @ViewById
    ImageButton rightButton;

    @ViewById
    ImageView navIcon;

    @ViewById
    TextView navTitle;

    @ViewById
    FrameLayout fragmentContainer;

    @ViewById
    LinearLayout fridge;

    @ViewById
    LinearLayout writingDesk;

    @ViewById
    LinearLayout explore;

    @ViewById
    LinearLayout lettersCenter;

    @ViewById
    TextView count;

    @ViewById
    CircleImageView fridgeAvatar;

    @ViewById
    ImageView notificationIcon;

    @ViewById
    ImageView adButton;

    @ViewById
    ViewGroup navigationLayout;

    /**
     * Two rows of menu tiles; on tablets init moves the lettersCenter and explore tiles from
     * tableRow1 into tableRow and hides tableRow1.
     */
    @ViewById
    TableRow tableRow, tableRow1;

    /**
     * When true, init keeps the menu open and styles it through initNavMenu; otherwise the menu
     * starts hidden.
     */
    @Extra
    boolean navigationOpen;

    /**
     * Letters center tab, grid view state and grid letters: passed to the LettersCenterFragment
     * builder, refreshed from that fragment in onSaveInstanceState and read back in onCreate.
     */
    @Extra
    LettersCenterFragment.Tab lettersCenterActiveTab;

    /**
     * Set by an extra or a one-segment deep-link path; when present, init hides the menu and opens
     * that user's fridge instead of switching on state.
     */
    @Extra
    String userId;

    @Extra
    Parcelable lettersCenterGridViewInstanceState;

    @Extra
    ArrayList<Letter> lettersCenterGridViewLetters;

    /**
     * Set at the start of init so the first hideMenu call after startup leaves the menu as it is;
     * hideMenu clears it on every call, so exactly one call is skipped.
     */
    boolean dontHideMenu;

    /**
     * Time in milliseconds of the last back press that showed the quit toast; a second press
     * within 2000 ms of it exits.
     */
    long backPressedAt;

    /**
     * FOCUS_COLOR marks the tile being touched or the tile of the current section; UNFOCUS_COLOR
     * is the resting color initNavMenu gives every tile.
     */
    private static final int FOCUS_COLOR = Color.parseColor("#f3bcbec0");

    private static final int UNFOCUS_COLOR = Color.parseColor("#ccbcbec0");

    /**
     * Holds one of the STATE_ constants, explore by default, and is saved under
     * "MainActivity.state".
     */
    @Extra
    int state = MainActivity.STATE_EXPLORE;

    /**
     * Weak reference to the last fridge fragment shown, checked after the settings screen returns
     * to see whether it belongs to the current user.
     */
    private WeakReference<FridgeFragment> fridgeFragment;

    public static final int STATE_EXPLORE = 0x01;
    public static final int STATE_MY_FRIDGE = 0x02;
    /**
     * Only init sets this, when userId belongs to someone else; neither init's switch nor
     * updateNavMenuByState has a case for it, so it opens nothing on its own and highlights no
     * tile.
     */
    public static final int STATE_USER_FRIDGE = 0x03;
    public static final int STATE_LETTERS_CENTER = 0x04;
    private boolean isTablet;

    /**
     * Values of the "BACK_FROM_LETTER_DETAIL_TYPE" int extra; onCreate maps each to a state and,
     * for the letters center ones, a tab.
     */
    public static final int BACK_FROM_LETTER_DETAIL_TYPE_EXPLORE = 0x00;
    public static final int BACK_FROM_LETTER_DETAIL_TYPE_RECEIVED = 0x02;
    public static final int BACK_FROM_LETTER_DETAIL_TYPE_SENT = 0x03;
    public static final int BACK_FROM_LETTER_DETAIL_TYPE_DRAFTS = 0x04;
    public static final int BACK_FROM_LETTER_DETAIL_TYPE_PRIVATE = 0x05;

    /**
     * Request codes that tell the settings and filter results apart in onActivityResult.
     */
    private static final int REQUEST_CODE_SETTINGS = 101;
    private static final int REQUEST_CODE_FILTERS = 102;

    /**
     * Last fragment given to showFragment; it gets first handling of back presses, supplies
     * letters center state to save, and supplies and receives explore filters.
     */
    private Fragment currentFragment;

    /**
     * User whose fridge was last opened; rightButton uses it as the letter recipient in
     * STATE_USER_FRIDGE.
     */
    private User user;

    /**
     * Refreshes the badge whenever the current-user-reloaded broadcast registered in onCreate
     * arrives.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateNotificationCount();
        }
    };

    /**
     * Loads the next ad once the global configuration has been loaded.
     */
    private BroadcastReceiver configLoadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showAd();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String action = intent.getAction();

        // Deep link: a URL with exactly one path segment is taken as a user id, so a path "/abc"
        // gives userId "abc"; any other path starts a new MainActivity in a cleared task with the
        // menu open.
        if (Intent.ACTION_VIEW.equals(action)) {

            // When a login is required, the activity finishes before reading the link data.
            if (loginRequiredByActionView(intent)) {
                finish();
                return;
            }

            String urlString = intent.getData().toString();
            Uri uri = Uri.parse(urlString);
            if (uri.getPathSegments().size() == 1) {
                userId = uri.getPathSegments().get(0);
            } else {
                MainActivity_.intent(this)
                        .flags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_NO_ANIMATION |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .navigationOpen(true)
                        .startForResult(1);
            }
        } else {
            // A missing extra gives -1, which matches no case, so state keeps its extra or default
            // value.
            int letterType = intent.getIntExtra("BACK_FROM_LETTER_DETAIL_TYPE", -1);
            switch (letterType) {
                case BACK_FROM_LETTER_DETAIL_TYPE_EXPLORE: {
                    state = STATE_EXPLORE;
                    break;
                }
                case BACK_FROM_LETTER_DETAIL_TYPE_RECEIVED: {
                    state = STATE_LETTERS_CENTER;
                    lettersCenterActiveTab = LettersCenterFragment.Tab.RECEIVED;
                    break;
                }
                case BACK_FROM_LETTER_DETAIL_TYPE_SENT: {
                    state = STATE_LETTERS_CENTER;
                    lettersCenterActiveTab = LettersCenterFragment.Tab.SENT;
                    break;
                }
                case BACK_FROM_LETTER_DETAIL_TYPE_DRAFTS: {
                    state = STATE_LETTERS_CENTER;
                    lettersCenterActiveTab = LettersCenterFragment.Tab.DRAFTS;
                    break;
                }
                case BACK_FROM_LETTER_DETAIL_TYPE_PRIVATE: {
                    state = STATE_LETTERS_CENTER;
                    lettersCenterActiveTab = LettersCenterFragment.Tab.PRIVATE;
                    break;
                }
            }

        }

        // Saved values override those from the intent, so a recreated activity returns to the same
        // section and tab; getInt falls back to the current state when the key is absent.
        if (savedInstanceState != null) {
            state = savedInstanceState.getInt("MainActivity.state", state);
            lettersCenterActiveTab = (LettersCenterFragment.Tab) savedInstanceState.getSerializable("MainActivity.lettersCenterActiveTab");
            lettersCenterGridViewInstanceState = savedInstanceState.getParcelable("MainActivity.lettersCenterGridViewInstanceState");
            lettersCenterGridViewLetters = (ArrayList<Letter>) savedInstanceState.getSerializable("MainActivity.lettersCenterGridViewLetters");
        }

        IntentFilter intentFilter = new IntentFilter("com.velvara.CURRENT_USER_RELOADED");
        // Both receivers are local to the app process and are unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(configLoadedReceiver, new IntentFilter("com.velvara.GlobalConfigLoaded"));

        isTablet = isTablet(this);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(configLoadedReceiver);
        // Closes the Branch deep-linking session along with the activity.
        Branch.getInstance(getApplicationContext()).closeSession();
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @AfterViews
    protected void init() {
        dontHideMenu = true;
        if (userId != null) {
            navigationMenu.setVisibility(View.GONE);
            // The current user's own fridge only gets a back button; another user's fridge also
            // gets the write button, which rightButton turns into a letter to that user.
            if (userManager.isCurrentUser(userId)) {
                backButton.setVisibility(View.VISIBLE);
                openFridgeByCurrentUser();
            } else {
                state = STATE_USER_FRIDGE;
                backButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setImageResource(R.drawable.write);
                rightButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.default_active_color_background));
                openFridgeByUserId(userId);
            }

        } else {

            if (!navigationOpen)
                navigationMenu.setVisibility(View.GONE);
            else
                initNavMenu();

            // With no userId, STATE_USER_FRIDGE has no case here, so no section is opened.
            switch (state) {
                case STATE_EXPLORE:
                    explore();
                    break;
                case STATE_LETTERS_CENTER:
                    lettersCenter();
                    break;
                case STATE_MY_FRIDGE:
                    openFridgeByCurrentUser();
                    break;
            }
        }

        // These listeners only recolor tiles and return false, so the @Click handlers still
        // receive each tap.
        fridge.setOnTouchListener(new NavTouchListener());
        writingDesk.setOnTouchListener(new NavTouchListener());
        explore.setOnTouchListener(new NavTouchListener());
        lettersCenter.setOnTouchListener(new NavTouchListener());
        adButton.setOnTouchListener(new ImageViewTouchShadowOnTouchListener());

        // Moves both tiles into the first row once; after this isTablet reads false for the rest
        // of the activity's life.
        if (isTablet) {
            tableRow1.removeView(lettersCenter);
            tableRow1.removeView(explore);
            tableRow.addView(lettersCenter);
            tableRow.addView(explore);
            tableRow1.setVisibility(View.GONE);
            isTablet = false;
        }

    }

    @Override
    public void onBackPressed() {

        // A fragment implementing BackButtonListener sees the press first; returning true consumes
        // it.
        if (currentFragment instanceof BackButtonListener
                && ((BackButtonListener) currentFragment).onBackPressed()) {
            // do nothing, we have already processed back press
        } else {
            // process normal back button behavior
            if (isTaskRoot()) {
                // At the task root the first back press opens the menu; with the menu open, two
                // presses within 2000 ms exit. A press at 0 ms shows the toast and stores 0; one
                // at 1500 exits, while one at 2500 shows the toast again and stores 2500.
                if (navigationMenu.getVisibility() != View.VISIBLE) {
                    showMenu();
                } else {
                    long now = System.currentTimeMillis();
                    if (now - backPressedAt < 2000) {
                        super.onBackPressed();
                    } else {
                        backPressedAt = now;
                        Toast.makeText(this, R.string.press_back_again_to_quit, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the letters center has extra state; the fields are overwritten from the live
        // fragment so the rebuilt fragment gets the same tab, grid view state and loaded letters.
        if (currentFragment != null && currentFragment instanceof LettersCenterFragment) {
            LettersCenterFragment lettersCenterFragment = (LettersCenterFragment) currentFragment;
            lettersCenterActiveTab = lettersCenterFragment.getActiveTab();
            lettersCenterGridViewInstanceState = lettersCenterFragment.onSaveGridViewInstanceState();
            lettersCenterGridViewLetters = lettersCenterFragment.onSaveGridLettersInstanceState();
        }
        outState.putInt("MainActivity.state", state);
        outState.putSerializable("MainActivity.lettersCenterActiveTab", lettersCenterActiveTab);
        outState.putParcelable("MainActivity.lettersCenterGridViewInstanceState", lettersCenterGridViewInstanceState);
        outState.putSerializable("MainActivity.lettersCenterGridViewLetters", lettersCenterGridViewLetters);
    }

    /**
     * Left empty, so the activity reports no screen view of its own; showFragment tracks fragments
     * that implement Trackable.
     */
    @Override
    protected void trackScreenView() {
    }

    @Click
    void backButton() {
        onBackPressed();
    }

    @Click
    void rightButton() {
        // The right button writes to the viewed user, opens explore filters, or otherwise opens
        // settings (the state set by openFridgeByCurrentUser).
        if (state == STATE_USER_FRIDGE) {
            WritingDeskActivity_
                    .intent(this)
                    .recipient(user)
                    .start();
        } else if (state == STATE_EXPLORE) {
            // Stays null unless the explore fragment has filters; they are copied into an
            // ArrayList, the type the filters extra takes.
            ArrayList<ExploreOptionsActivity.Filter> filters = null;
            if (currentFragment != null && currentFragment instanceof ExploreFragment) {
                List<ExploreOptionsActivity.Filter> filtersList = ((ExploreFragment) currentFragment).getFilters();
                if (filtersList != null) {
                    filters = Lists.newArrayList(filtersList);
                }
            }
            ExploreOptionsActivity_.intent(this)
                    .filters(filters)
                    .startForResult(REQUEST_CODE_FILTERS);
        } else {
            SettingsActivity_.intent(this).startForResult(REQUEST_CODE_SETTINGS);
        }
    }

    @Click
    void fridge() {
        // The fridge opened from the menu is a top-level section, so the back button is hidden.
        backButton.setVisibility(View.GONE);
        openFridgeByCurrentUser();
    }

    private Ad currentAd;

    @Click
    void adButton() {
        try {
            // With no ad loaded a tap does nothing; the link is opened with an extra flagging an
            // internal view, and a missing handler only logs a warning.
            if (currentAd != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentAd.getUrl()));
                intent.putExtra("com.velvara.INTERNAL_VIEW", true);
                startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            Log.w("MainActivity", "Failed to open ad, url: " + currentAd.getUrl());
        }
    }

    @SuppressLint("NewApi")
    void openFridgeByCurrentUser() {
        removeFragment(R.id.fragmentContainer);
        state = STATE_MY_FRIDGE;
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.drawable.fridge_settings_icon);
        rightButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_highlight));
        navTitle.setText(R.string.fridge);

        // The callback ignores its argument and reads the current user from userManager again to
        // get the id for the fridge request.
        userManager.getCurrentUser(new Consumer<User>() {
            @Override
            public void accept(User obj) {
                openFridgeByUserId(userManager.getCurrentUser().getId());
            }
        });

        // Requests a fresh copy of the current user from the server after the fridge request has
        // been set up.
        userManager.reloadCurrentUserFromServer();
    }

    private void openFridgeByUserId(String id) {
        // The menu and title change at once; the fridge fragment appears only when the user
        // request succeeds.
        hideMenu();
        navTitle.setText(R.string.fridge);
        restClient.getUser(id, new RetrofitCallback<User>() {
            @Override
            public void success(User user, Response response) {
                openFridgeByUser(user);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After settings return OK, reopens the fridge if the fragment is still alive and shows
        // the current user; a cleared reference or another user's fridge leaves the screen as it
        // is.
        if (requestCode == REQUEST_CODE_SETTINGS && resultCode == Activity.RESULT_OK) {
            if (fridgeFragment != null) {
                FridgeFragment fridgeFragment = this.fridgeFragment.get();
                if (fridgeFragment != null) {
                    User user = fridgeFragment.getUser();
                    if (user != null && userManager.isCurrentUser(user.getId())) {
                        openFridgeByCurrentUser();
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_FILTERS && resultCode == Activity.RESULT_OK) {
            // Applies the filters returned under "FILTERS_EXTRA" to the explore fragment and hides
            // the menu.
            if (currentFragment != null && currentFragment instanceof ExploreFragment) {
                ExploreFragment exploreFragment = (ExploreFragment) currentFragment;
                ArrayList<ExploreOptionsActivity.Filter> filters = (ArrayList<ExploreOptionsActivity.Filter>) data.getSerializableExtra("FILTERS_EXTRA");
                exploreFragment.setFilters(filters);
                hideMenu();
            }
        }
    }

    /**
     * Keeps the user for the write button and a weak reference to the fragment for
     * onActivityResult.
     */
    private void openFridgeByUser(User user) {
        this.user = user;
        FridgeFragment fragment = FridgeFragment_.builder().user(user).build();
        showFragment(fragment);
        this.fridgeFragment = new WeakReference<>(fragment);
    }

    @Click
    void writingDesk() {
        // The writing desk is a separate activity, so state and the current fragment stay
        // unchanged.
        hideMenu();
        WritingDeskActivity_.intent(this).start();
    }

    @Click
    void lettersCenter() {
        removeFragment(R.id.fragmentContainer);
        state = STATE_LETTERS_CENTER;
        rightButton.setVisibility(View.GONE);
        hideMenu();
        navTitle.setText(R.string.letters_center);
        // The tab, grid state and letters may be null on a fresh start and carry saved values
        // after recreation.
        LettersCenterFragment fragment = LettersCenterFragment_
                .builder()
                .activeTab(lettersCenterActiveTab)
                .gridViewInstanceState(lettersCenterGridViewInstanceState)
                .savedGridLetters(lettersCenterGridViewLetters)
                .build();
        showFragment(fragment);
    }

    @Click
    void explore() {
        removeFragment(R.id.fragmentContainer);
        state = STATE_EXPLORE;
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.drawable.explore_filter_button);
        rightButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_highlight));
        hideMenu();
        navTitle.setText(R.string.explore);
        ExploreFragment fragment = ExploreFragment_.builder().feedType(2).build();
        showFragment(fragment);
    }

    @Click
    void searchBar() {
        startActivity(new Intent(this, UniversalSearchActivity_.class));
    }

    /**
     * Toggles the menu according to whether it is visible now.
     */
    @Click
    void center() {
        if (isNavigationMenuOpen()) {
            hideMenu();
        } else {
            showMenu();
        }
    }

    /**
     * On touch down every tile is reset and the touched one highlighted; on release the tiles are
     * reset and the current section's tile highlighted again.
     */
    private class NavTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                initNavMenu();
                view.setBackgroundColor(FOCUS_COLOR);
            } else if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
                initNavMenu();
                updateNavMenuByState();
            }
            return false;
        }
    }

    /**
     * Acts only when the menu is visible and not suppressed; the view becomes GONE at the end of
     * the fade, so isNavigationMenuOpen stays true while it fades. dontHideMenu is cleared whether
     * or not the menu hid.
     */
    public void hideMenu() {
        if (isNavigationMenuOpen() && !dontHideMenu) {
            navigationLayout.setBackgroundColor(Color.TRANSPARENT);
            navIcon.setImageResource(R.drawable.nav_down);
            navigationOpen = false;
            Animation outAnim = buildAnimation(R.anim.abc_fade_out, new AnimationListenerAdaptor() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    navigationMenu.setVisibility(View.GONE);
                }
            });
            navigationMenu.startAnimation(outAnim);
        }
        dontHideMenu = false;
    }

    /**
     * Refreshes the avatar, badge, ad and highlighted tile before fading the menu in; does nothing
     * if it is already visible.
     */
    public void showMenu() {
        if (!isNavigationMenuOpen()) {
            initNavMenu();
            showAd();
            updateNavMenuByState();
            navIcon.setImageResource(R.drawable.nav_up);
            navigationMenu.setVisibility(View.VISIBLE);
            Animation inAnim = buildAnimation(R.anim.abc_fade_in);
            navigationMenu.startAnimation(inAnim);
        }
    }

    public boolean isNavigationMenuOpen() {
        return navigationMenu.getVisibility() == View.VISIBLE;
    }

    /**
     * The avatar loads only when a current user is known; all four tiles go back to the resting
     * color.
     */
    public void initNavMenu() {
        if (userManager.getCurrentUser() != null) {
            ImageLoader.getInstance().displayImage(userManager.getCurrentUser().getAvatarUri(), fridgeAvatar);
        }
        updateNotificationCount();
        fridge.setBackgroundColor(UNFOCUS_COLOR);
        explore.setBackgroundColor(UNFOCUS_COLOR);
        lettersCenter.setBackgroundColor(UNFOCUS_COLOR);
        writingDesk.setBackgroundColor(UNFOCUS_COLOR);
    }

    /**
     * When getNextAd returns null the previous ad stays; otherwise the old image is cleared so it
     * does not show while the new one loads.
     */
    private void showAd() {
        currentAd = app.getNextAd();
        if (currentAd != null) {
            adButton.setImageDrawable(null);
            ImageLoader.getInstance().displayImage(currentAd.getImageUrl(app), adButton);
        }
    }

    /**
     * A nonzero unread count gives white text and the active icon; zero, or no current user, gives
     * black text and the plain icon, with "0" shown when there is no user.
     */
    public void updateNotificationCount() {
        if (userManager.getCurrentUser() != null) {
            if (userManager.getCurrentUser().getUnreadNotificationsCount() != 0) {
                count.setTextColor(Color.WHITE);
                notificationIcon.setImageResource(R.drawable.activity_log_small_icon_active);
            } else {
                count.setTextColor(Color.BLACK);
                notificationIcon.setImageResource(R.drawable.activity_log_small_icon);
            }
            count.setText("" + userManager.getCurrentUser().getUnreadNotificationsCount());
        } else {
            count.setText("0");
            count.setTextColor(Color.BLACK);
            notificationIcon.setImageResource(R.drawable.activity_log_small_icon);
        }
    }

    /**
     * Highlights the tile of the current section; STATE_USER_FRIDGE has no tile and leaves all
     * tiles unfocused.
     */
    public void updateNavMenuByState() {
        switch (state) {
            case STATE_EXPLORE:
                explore.setBackgroundColor(FOCUS_COLOR);
                break;
            case STATE_MY_FRIDGE:
                fridge.setBackgroundColor(FOCUS_COLOR);
                break;
            case STATE_LETTERS_CENTER:
                lettersCenter.setBackgroundColor(FOCUS_COLOR);
                break;
        }
    }

    /**
     * currentFragment is set before loading so back presses and saving see the new fragment;
     * Trackable fragments report their view to the tracker.
     */
    public void showFragment(Fragment fragment) {
        currentFragment = fragment;
        loadFragment(fragment, R.id.fragmentContainer);
        if (fragment instanceof Trackable) {
            ((Trackable) fragment).trackView(tracker);
        }
    }

    /**
     * Starts a new MainActivity in a cleared task on the Sent tab; with no back-from-letter-detail
     * extra, onCreate keeps these extras as given.
     */
    public static void letterSent(Context context) {
        MainActivity_.intent(context)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .lettersCenterActiveTab(LettersCenterFragment.Tab.SENT)
                .state(MainActivity.STATE_LETTERS_CENTER)
                .start();
    }
}
