/*
 * Base for the app's screens, supplying lifecycle wiring and shared helpers. onCreate takes the
 * REST clients, user manager and tracker from the application singleton, creates the billing
 * processor and injects the job manager. Between onResume and onPause the activity and a private
 * listener sit on the event bus, and failure events become error alerts. A running flag, set from
 * onStart to onStop, decides whether SafeAlertDialogBuilder shows a dialog. onDestroy sets over,
 * releases billing, dismisses tracked spinners and stops the executor. Other helpers cover
 * fragments, sharing, keyboard, typefaces and screen size.
 */
package com.velvara.velvara.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.appboy.Appboy;
import com.crashlytics.android.Crashlytics;
import com.velvara.velvara.R;
import com.velvara.velvara.event.ApiEvent;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.global.StampRestClient;
import com.velvara.velvara.global.UserManager;
import com.velvara.velvara.job.VelvaraJobManager;
import com.velvara.velvara.object.Purchase;
import com.velvara.velvara.util.Animations;
import com.velvara.velvara.util.Logger;
import com.velvara.velvara.util.GifImageLoader;
import com.velvara.velvara.util.RestClient;
import com.velvara.velvara.util.Typefaces;
import com.velvara.velvara.util.ValidationListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mobsandgeeks.saripaar.Validator;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import retrofit.RetrofitError;

public abstract class BaseActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    private static final String TAG = BaseActivity.class.getSimpleName();

    public static final String LOG_TAG = "app";
    public static final String VELVARA_ALBUM = "velvara";

    public static final int RESULT_UPDATED = 1;
    public static final int RESULT_DELETED = 2;
    public static final String INTERNAL_VIEW = "com.velvara.INTERNAL_VIEW";

    public static final String INSTAGRAM_APP_ID = "com.instagram.android";
    public static final String TWITTER_APP_ID = "com.twitter.android";
    public static final String GOOGLE_PLUS_APP_ID = "com.google.android.apps.plus";
    public static final String FACEBOOK_APP_ID = "com.facebook.katana";
    /**
     * NEW_TASK with CLEAR_TASK makes the started activity the only one in a fresh task, shown
     * without animation.
     */
    public static final int LAUNCHING_FLAGS = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
            | Intent.FLAG_ACTIVITY_NO_ANIMATION;


    protected VelvaraApplication app;

    /**
     * Static, so one set serves every activity. The WeakHashMap backing lets a collected dialog
     * drop out by itself. Any activity's onDestroy dismisses every spinner still tracked,
     * including ones built by other activities.
     */
    private static Set<ProgressDialog> weakSpinnerSet;
    protected RestClient restClient;
    protected StampRestClient stampClient;
    /** The older screens' signed-in user and analytics tracker. */
    protected UserManager userManager;
    protected Tracker tracker;
    private GifImageLoader gifImageLoader;
    private ExecutorService executorService;

    /**
     * Stays empty if the package lookup in onCreate fails.
     */
    public String versionName = "";

    public boolean startByActionViewIntent;

    @Inject
    VelvaraJobManager jobManager;

    /**
     * Set in onDestroy; the two fragment loaders check it and skip their transaction once the
     * activity is destroyed.
     */
    private boolean over;
    private BillingProcessor bp;
    /**
     * True only between onStart and onStop; SafeAlertDialogBuilder.show reads it.
     */
    private boolean running;

    /**
     * Filled by loadFragmentWithTag and walked by removeAllFragments. A tag is added even when the
     * load is skipped, and null or repeated tags are kept.
     */
    List<String> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = VelvaraApplication.getInstance();
        restClient = app.getRestClient();
        stampClient = app.getStampRestClient();
        userManager = app.getUserManager();
        tracker = app.getAppTracker();

        // The window paints no background of its own, so each layout must draw its own.
        getWindow().setBackgroundDrawable(null);

        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // This activity is the billing handler. onActivityResult forwards results to it, and
        // onDestroy releases it.
        bp = new BillingProcessor(this, null, this);
        // Dagger fills jobManager here, so it is null before this line.
        VelvaraApplication.getInstance().getComponent().inject(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent so later getIntent calls see the newest one rather than the
        // launching one.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Locks every screen to portrait on each resume.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Registration lasts only from here to onPause, so events posted while the screen is
        // paused reach neither object.
        this.getEventBus().register(this);
        this.getEventBus().register(busEventListener);

        // Crash reports carry the class name of the last resumed activity.
        Crashlytics.setString("CurrentActivity", "velvara_activity_" + this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        this.getEventBus().unregister(this);
        this.getEventBus().unregister(busEventListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The Appboy session opened here is closed in onStop, so it spans visibility rather than
        // focus.
        Appboy.getInstance(this).openSession(this);
        trackScreenView();
        running = true;
    }

    @Override
    protected void onStop() {
        super.onStop();

        Appboy.getInstance(this).closeSession(this);
        running = false;
    }

    @Override
    protected void onDestroy() {
        if (bp !=null) {
            bp.release();
        }

        over = true;
        if (weakSpinnerSet != null) {
            for (ProgressDialog spinner: weakSpinnerSet) {
                spinner.dismiss();
            }
        }
        if (executorService != null) {
            // shutdownNow interrupts a running task and drops queued ones, so work submitted here
            // ends with the activity.
            executorService.shutdownNow();
        }
        super.onDestroy();
    }

    /**
     * Created lazily on first call. Its single thread runs tasks one at a time in submission
     * order.
     */
    public ExecutorService getExecutorService() {
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }
        return executorService;
    }

    @NonNull
    protected static Set<ProgressDialog> getWeakSpinnerSet() {
        if (weakSpinnerSet == null) {
            weakSpinnerSet = Collections.newSetFromMap(new WeakHashMap<ProgressDialog, Boolean>());
        }
        return weakSpinnerSet;
    }

    /**
     * Builds the dialog but does not show it; the caller calls show(). Tracking it lets onDestroy
     * dismiss it if it is still open.
     */
    public static ProgressDialog spinner(@NonNull final Context context, final int messageId) {
        return spinner(context, context.getText(messageId));
    }

    public static ProgressDialog spinner(@NonNull final Context context, final CharSequence message) {
        ProgressDialog spinner = new ProgressDialog(context, 0);
        spinner.setMessage(message);
        spinner.setCanceledOnTouchOutside(false);
        getWeakSpinnerSet().add(spinner);

        return spinner;
    }

    /**
     * Reads the enclosing activity's running flag. When the activity is stopped, show only creates
     * the dialog and returns it unshown, so a late alert is dropped rather than shown on a stopped
     * screen.
     */
    public class SafeAlertDialogBuilder extends AlertDialog.Builder {

        public SafeAlertDialogBuilder(Context context) {
            super(context);
        }

        public SafeAlertDialogBuilder(Context context, int themeResId) {
            super(context, themeResId);
        }

        @NonNull
        @Override
        public AlertDialog show() {
            if (running) {
                return super.show();
            }
            else {
                return create();
            }
        }
    }

    public void alertError(CharSequence message, OnClickListener onDismissClicked) {
        alertError(message, onDismissClicked, true);
    }

    /**
     * When called off the main thread it posts a call to itself onto the UI thread, so the dialog
     * is always built there.
     */
    public void alertError(final CharSequence errorMessage, final OnClickListener onDismissClicked,
                              final boolean canceledOnTouchOutside) {
        if(isUIThread()) {
            AlertDialog.Builder builder = noticeDialogBuilder(R.string.error)
                    .setMessage(errorMessage)
                    .setCancelable(canceledOnTouchOutside);
            if(onDismissClicked != null) {
                // Overrides the dismiss button that noticeDialogBuilder already set. A null
                // listener is replaced by one that only dismisses.
                builder.setPositiveButton(R.string.dismiss, onDismissClicked);
            }
            else {
                builder.setPositiveButton(R.string.dismiss, new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
            builder.show();
        }
        else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    alertError(errorMessage, onDismissClicked, canceledOnTouchOutside);
                }
            });
        }
    }

    public void alertError(@StringRes final int messageId, OnClickListener onDismissClicked) {
        alertError(messageId, onDismissClicked, true);
    }

    public void alertError(@StringRes final int messageId, OnClickListener onDismissClicked, boolean canceledOnTouchOutside) {
        alertError(this.getText(messageId), onDismissClicked, canceledOnTouchOutside);
    }

    /**
     * Passes false, so the dialog can only be closed by its button, which then finishes the
     * activity.
     */
    public void alertErrorAndFinish(final CharSequence message) {
        alertError(message, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }, false);
    }

    public void alertErrorAndFinish(@StringRes final int messageId) {
        alertErrorAndFinish(this.getText(messageId));
    }

    protected boolean isUIThread() {
        // True only on the main thread, whose looper is the main looper.
        return (Looper.myLooper() == Looper.getMainLooper());
    }

    public AlertDialog.Builder noticeDialogBuilder(final CharSequence title) {
        return new SafeAlertDialogBuilder(this)
                .setTitle(title)
                .setPositiveButton(R.string.dismiss, new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    public AlertDialog.Builder noticeDialogBuilder(int titleId) {
        return noticeDialogBuilder(getText(titleId));
    }

    public ProgressDialog spinner(final int messageId) {
        return spinner(this, messageId);
    }

    public ProgressDialog spinner(final CharSequence message) {
        return spinner(this, message);
    }

    public AlertDialog.Builder confirmDialogBuilder() {
        return confirmDialogBuilder(this);
    }

    /**
     * Builds on this activity whatever context is passed, with a Cancel button that only
     * dismisses. Callers add the title, message and positive action.
     */
    public AlertDialog.Builder confirmDialogBuilder(Context context) {
        return new SafeAlertDialogBuilder(this)
                .setCancelable(true)
                .setNegativeButton(R.string.cancel, new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }


    protected void loadFragment(Fragment fragment, int layoutId) {
        if (!over) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(layoutId, fragment);
            // commitAllowingStateLoss avoids an exception after onSaveInstanceState, but the
            // change can be lost if the state is restored later.
            ft.commitAllowingStateLoss();
        } else {
            Log.w(getClass().getSimpleName(), "Loading fragment but activity has been destroyed.");
        }
    }

    protected void loadFragmentWithTag(Fragment fragment, int layoutId, @Nullable String tag) {
        // The tag is recorded before the over check, so a skipped load still appears in the list.
        fragmentList.add(tag);
        if (!over) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.replace(layoutId, fragment, tag);
            ft.commitAllowingStateLoss();
        } else {
            Log.w(getClass().getSimpleName(), "Loading fragment but activity has been destroyed.");
        }
    }

    protected void removeFragmentWithTag(String tag) {
        FragmentManager fm = getSupportFragmentManager();

        // Nothing happens when no fragment carries the tag.
        Fragment toRemove = fm.findFragmentByTag(tag);
        if (toRemove != null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in_from_right,
                    R.anim.slide_out_from_left);
            ft.remove(toRemove);
            ft.commitAllowingStateLoss();
        }
    }

    protected void removeAllFragments() {
        FragmentManager fm = getSupportFragmentManager();

        // Each found fragment is removed in its own transaction; tags with no live fragment are
        // skipped. The list itself is not cleared.
        for (String tag : fragmentList) {
            Fragment toRemove = fm.findFragmentByTag(tag);
            if (toRemove != null) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                ft.remove(toRemove);
                ft.commitAllowingStateLoss();
            }
        }
    }

    protected void removeFragment(int id) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment toRemove = fm.findFragmentById(id);
        if (toRemove != null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(toRemove);
            ft.commitAllowingStateLoss();
        }
    }

    public Animation buildAnimation(int animResId, AnimationListener listener) {
        return Animations.buildAnimation(this, animResId, listener);
    }

    public Animation buildAnimation(int animResId) {
        return buildAnimation(animResId, null);
    }

    protected void userEvent(final ApiEvent.UserLogin userEvent, final String errorMessage) {
        // Hook for subclasses; called on login events and API failures
    }

    /**
     * Registered alongside the activity. It forwards login events to the userEvent hook, and
     * passes failure messages to that hook and to an error alert.
     */
    private Object busEventListener = new Object() {
        @Subscribe
        public void userEvent(final ApiEvent.UserLogin userEvent) {
            BaseActivity.this.userEvent(userEvent, null);
        }

        @Subscribe
        public void apiEventFailed(final ApiEvent.Failed apiEvent) {
            if (apiEvent != null && apiEvent.message != null) {
                Logger.log(Log.INFO, TAG, "apiEvent.message: " + apiEvent.message);
                BaseActivity.this.userEvent(null, apiEvent.message);
                // A message containing "Document" still reaches the hook but raises no alert; a
                // null event or message is ignored entirely.
                if (!apiEvent.message.contains("Document")) {
                    BaseActivity.this.alertError(apiEvent.message, new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        }
    };

    protected void hideSoftKeyboard() {
        hideSoftKeyboard(null);
    }

    protected void hideSoftKeyboard(ResultReceiver receiver) {
        // Does nothing when no view has focus, since the focused view's window token is needed.
        if (getCurrentFocus() != null) {
            final InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0, receiver);
        }
    }

    protected void showSoftKeyboard(EditText et) {
        // Shows the keyboard only when some view has focus, not necessarily et.
        if (getCurrentFocus() != null) {
            final InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et, 0);
        }
    }

    protected static void setTypeface(Typeface typeface, TextView... tvs) {
        for (TextView tv : tvs) {
            if (tv != null) {
                tv.setTypeface(typeface);
            }
        }
    }

    /**
     * Returns DCIM/velvara, creating it if needed. If mkdirs fails it falls back to DCIM itself,
     * so callers always get a directory path.
     */
    public static File getVelvaraAlbum() {
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), VELVARA_ALBUM);
        if (!album.exists()) {
            if (!album.mkdirs()) {
                return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            }
        }
        return album;
    }

    protected void makeToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean canShareToTwitter() {
        return appIsPresent(TWITTER_APP_ID);
    }

    public static boolean canShareToInstagram() {
        return appIsPresent(INSTAGRAM_APP_ID);
    }

    public static boolean canShareToGooglePlus() {
        return appIsPresent(GOOGLE_PLUS_APP_ID);
    }

    public static boolean canShareToFacebook() {
        return appIsPresent(FACEBOOK_APP_ID);
    }

    /**
     * getApplicationInfo throws NameNotFoundException for an uninstalled package, which becomes
     * false.
     */
    public static boolean appIsPresent(String applicationId) {
        try {
            VelvaraApplication.getInstance().getPackageManager().getApplicationInfo(applicationId, 0);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

    public static void shareWithImagePath(Context context, String packagePrefix, File imageFile, String shareText) {
        final Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(imageFile != null ? "image/*" : "text/plain");
        share.putExtra(Intent.EXTRA_TEXT, shareText);
        if (imageFile != null && imageFile.exists()) {
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imageFile));
            share.setType("image/*");
        } else {
            share.setType("text/plain");
        }

        if (packagePrefix != null) {
            final PackageManager pm = context.getPackageManager();
            boolean foundPackage = false;
            final List<ResolveInfo> matches = pm.queryIntentActivities(share, 0);
            for (final ResolveInfo info : matches) {
                if (info.activityInfo.packageName.startsWith(packagePrefix)) {
                    share.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    foundPackage = true;
                    break;
                }
            }
            if (foundPackage) {
                context.startActivity(share);
            } else {
                Toast.makeText(context, packagePrefix + " app isn't found", Toast.LENGTH_LONG).show();
            }
        } else {
            context.startActivity(Intent.createChooser(share, context.getText(R.string.share)));
        }

    }

    public void shareWithImagePath(String packagePrefix, String imagePath, String shareText) {
        shareWithImagePath(this, packagePrefix, imagePath != null ? new File(imagePath) : null, shareText);
    }

    /**
     * Checks the Saripaar annotations of this activity's fields; the listener hears the outcome.
     */
    protected void startValidation(ValidationListener listener) {
        Validator validator = new Validator(this);
        validator.setValidationListener(listener);
        validator.validate();
    }

    protected Typeface getDefaultTypeface() {
        return Typefaces.getTypeFace(this, "DINNextLTPro_Regular.ttf");
    }

    protected void setDefaultTypeface(EditText... fields) {
        setTypeface(getDefaultTypeface(), fields);
    }

    /**
     * For a link opened from outside: when nobody is signed in, opens sign-in and returns true
     * (the caller then finishes).
     */
    protected boolean loginRequiredByActionView(Intent intent) {
        // Returns false when someone is signed in and starts nothing.
        if (userManager.isLoggedIn()) {
            return false;
        }
        LoginFacadeActivity_.intent(this).flags(LAUNCHING_FLAGS).start();
        return true;
    }

    /**
     * Fills the spinner with the countries' names, sorted, and returns its adapter.
     */
    protected ArrayAdapter<String> countrySpinnerAdapter(Spinner spinner) {
        // Each name comes from a Locale with an empty language and the ISO code, shown in the
        // default locale. Sorting by display name means list positions do not follow code order.
        List<String> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            countries.add(new Locale("", code).getDisplayCountry());
        }
        Collections.sort(countries);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, countries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        return adapter;
    }

    /**
     * No null check, unlike setTypeface, so every view passed must be non-null.
     */
    protected static void setVisible(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    protected static void setGone(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a screen view named after this activity's class; a screen that tracks its own views
     * overrides it.
     */
    protected void trackScreenView() {
        tracker.setScreenName(getClass().getSimpleName());
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    public GifImageLoader getGifImageLoader() {
        if (gifImageLoader == null) {
            gifImageLoader = new GifImageLoader();
        }
        return gifImageLoader;
    }

    protected void alertBitmap(Bitmap bitmap) {
        ImageView iv = new ImageView(this);
        iv.setImageBitmap(bitmap);
        new AlertDialog.Builder(this).setView(iv).create().show();
    }

    public static boolean isTablet(Context context) {
        // Compares the current width in dp. For example, 1200 px at density 2.0 gives 600 dp, a
        // tablet; 1080 px at 3.0 gives 360 dp, not one.
        return getDeviceWidthInDp(context) > 599f;
    }

    public static float getDeviceWidthInDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }

    public void dismissSpinner(ProgressDialog spinner) {
        if(spinner == null) {
            return;
        }
        try{
            // Removed from the tracked set only if it was showing. Any exception during dismiss is
            // logged and swallowed.
            synchronized (spinner) {
                if(spinner.isShowing()) {
                    spinner.dismiss();
                    getWeakSpinnerSet().remove(spinner);
                }
            }
        }
        catch(Exception e) {
            Log.w(TAG, "IllegalArgumentException in spinner dismiss");
        }
    }

    /**
     * Only failure dismisses the spinner here, after the superclass's failure handling. A
     * successful call leaves dismissal to the subclass.
     */
    protected abstract class RetrofitCallback<T> extends com.velvara.velvara.util.RetrofitCallback<T> {

        ProgressDialog dialog;

        public RetrofitCallback(ProgressDialog spinner) {
            // Chains to the no-arg constructor so the superclass always gets this activity.
            this();
            this.dialog = spinner;
        }

        protected RetrofitCallback() {
            super(BaseActivity.this);
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            super.failure(retrofitError);
            dismissSpinner(dialog);
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        Purchase.postPurchase(this, productId, details);
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // The billing processor sees each result first; only results it does not handle reach the
        // superclass.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBillingInitialized() {

    }

    public BillingProcessor getBillingProcessor() {
        return bp;
    }

    protected Bus getEventBus() {
        return VelvaraApplication.getInstance().getEventBus();
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    /**
     * Recursively gives every view except EditText a touch listener that hides the keyboard,
     * replacing any touch listener already set on it. Returning false lets the touch continue to
     * normal handling.
     */
    public void setUpToHide(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard();
                    return false;
                }
            });
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
                setUpToHide(((ViewGroup)view).getChildAt(i));
            }
        }
    }
}
