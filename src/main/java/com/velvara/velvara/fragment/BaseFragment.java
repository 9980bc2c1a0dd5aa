/*
 * Base for the app's fragments, combining lifecycle wiring with UI helpers. onCreate injects
 * dependencies from the application component. The REST clients, user manager and application are
 * read from the VelvaraApplication singleton when the fragment is constructed. Between onResume
 * and onPause the fragment is registered on the shared Otto bus, so subclass subscriber methods
 * only get events while resumed. Progress dialogs made by spinner() go into one static weak set
 * shared by all fragments. Other helpers hide the keyboard, replace fragments onto the back stack,
 * start activities with shared-element transitions and send analytics screen views.
 */
package com.velvara.velvara.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.Pair;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.velvara.velvara.global.UserManager;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.global.StampRestClient;
import com.velvara.velvara.job.VelvaraJobManager;
import com.velvara.velvara.util.RestClient;
import com.squareup.otto.Bus;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import javax.inject.Inject;

import retrofit.RetrofitError;

public class BaseFragment extends Fragment {

    /**
     * Created lazily on first call. It is backed by a WeakHashMap, so a dialog stays in the set
     * only while something else still references it.
     */
    protected static Set<ProgressDialog> getWeakSpinnerSet() {
        if (weakSpinnerSet == null) {
            weakSpinnerSet = Collections.newSetFromMap(new WeakHashMap<ProgressDialog, Boolean>());
        }
        return weakSpinnerSet;
    }

    private static Set<ProgressDialog> weakSpinnerSet;

    @Inject
    VelvaraJobManager jobManager;

    RestClient restClient = VelvaraApplication.getInstance().getRestClient();
    protected VelvaraApplication app = VelvaraApplication.getInstance();
    protected UserManager userManager = app.getUserManager();
    StampRestClient stampClient = VelvaraApplication.getInstance().getStampRestClient();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VelvaraApplication.getInstance().getComponent().inject(this);
    }

    public static ProgressDialog spinner(final Context context, final int messageResource) {
        // getText keeps any styling in the string resource.
        return BaseFragment.spinner(context, context.getText(messageResource));
    }

    public static ProgressDialog spinner(final Context context, final CharSequence message) {
        // Theme 0 takes the context's default dialog theme. The dialog is not shown here; the
        // caller must call show().
        ProgressDialog progressDialog = new ProgressDialog(context, 0);
        progressDialog.setMessage(message);
        // Taps outside no longer dismiss it, but the back key still can, since the dialog stays
        // cancelable.
        progressDialog.setCanceledOnTouchOutside(false);
        getWeakSpinnerSet().add(progressDialog);
        return progressDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Kept balanced with unregister in onPause, so the fragment is on the bus exactly while it
        // is resumed.
        getEventBus().register(this);
        // Records the current fragment class so crash reports show which screen was open.
        Crashlytics.setString("CurrentFragment","velvara_fragment_"+this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        getEventBus().unregister(this);
    }

    public void showToast(String message, int duration) {
        // getActivity() is null once the fragment is detached, and the toast is then skipped.
        if (getActivity() != null)
            Toast.makeText(getActivity(), message, duration).show();
    }

    public void dismissSpinner(ProgressDialog spinner) {
        try {
            if(spinner != null && spinner.isShowing())
                spinner.dismiss();
        } catch (IllegalArgumentException ex) {
            Log.w("BaseActivity", "IllegalArgumentException in spinner dismiss");
        }
    }

    protected void replaceSelfWithBackStack(Fragment fragment, Fragment oldFragment, @Nullable String tag) {
        // The container is found from the old fragment's view parent. oldFragment must therefore
        // have a view inside a parent with an id, otherwise this line throws.
        int containerId = ((ViewGroup)oldFragment.getView().getParent()).getId();

        FragmentTransaction ft = oldFragment.getFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.replace(containerId, fragment, tag);
        // Back then pops this transaction and brings oldFragment back.
        ft.addToBackStack(null);
        // Allows committing after state was saved, at the cost that the change can be lost if the
        // activity is recreated.
        ft.commitAllowingStateLoss();
    }

    protected void startWithTransitionWhenPossible(Intent intent, Pair<View, String>... sharedViewPairs) {
        // Scene transitions need API 21; older devices get a plain start without shared elements.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(intent, ActivityOptionsCompat
                    .makeSceneTransitionAnimation(getActivity(), sharedViewPairs)
                    .toBundle());
        } else {
            startActivity(intent);
        }
    }

    protected Bus getEventBus() {
        return VelvaraApplication.getInstance().getEventBus();
    }

    public void setUpToHide(View view) {
        if (!(view instanceof EditText)) {
            // A View holds only one OnTouchListener, so this replaces any listener set before.
            // EditText is skipped so that touching a field does not close the keyboard it opens.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard();
                    // Returning false leaves the touch unconsumed, so clicks and scrolling still
                    // work.
                    return false;
                }
            });
        }
        // Recurses into every child, so one call on the root covers the whole view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setUpToHide(innerView);
            }
        }
    }

    protected void hideSoftKeyboard() {
        hideSoftKeyboard(null);
    }

    protected void hideSoftKeyboard(ResultReceiver resultReceiver) {
        // Needs an attached activity. With no focused view there is no window token to use, so
        // nothing is done.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0, resultReceiver);
        }
    }

    protected void showSoftKeyboard(EditText editText) {
        // Only acts when some view already holds focus, even though the keyboard is requested for
        // editText.
        if (getActivity().getCurrentFocus() != null) {

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * An inner class, so each callback holds a reference to its fragment. getContext returns null
     * if the fragment has been detached in the meantime.
     */
    protected abstract class RetrofitCallback<T> extends com.velvara.velvara.util.RetrofitCallback<T> {

        protected ProgressDialog spinner;

        protected RetrofitCallback(ProgressDialog spinner) {
            this.spinner = spinner;
        }

        protected RetrofitCallback() {
        }

        @Override
        public Context getContext() {
            return BaseFragment.this.getActivity();
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            // Base handling runs first. Then the spinner, when one was passed, is dismissed so it
            // does not stay up after an error.
            super.failure(retrofitError);

            if (spinner != null && spinner.isShowing()) {
                spinner.dismiss();
            }
        }
    }

    /**
     * Sends a screen view named after this fragment's class.
     */
    protected void trackScreenView(Tracker tracker) {
        // The tracker keeps this screen name for later hits as well.
        tracker.setScreenName(getClass().getSimpleName());
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }
}
