/*
 * Subclass of LoginFacadeActivity that loads three launch options from the intent or saved state,
 * binds the login screen's views, and routes the two tab buttons and the SignIn bus event to the
 * base class. Before the base onCreate runs, init_ registers for view notifications, reads the
 * backButtonDisabled and dontRunBranchIO flags and a forwarded Intent from the extras, and then
 * lets saved state override them. Setting the activity_login_facade layout fires onViewChanged,
 * which assigns the picture, text, tab and logo views, attaches the tab click handlers and calls
 * init(). The builder's three setters write the same keys that injectExtras_ and
 * onSaveInstanceState use.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvara.velvara.R;
import com.velvara.velvara.event.SignIn;
import com.velvara.velvara.view.DINNextLTProRegularTextView;
import com.squareup.otto.Subscribe;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginFacadeActivity_
    extends LoginFacadeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * This key holds a nested Intent stored as a Parcelable. All three keys name both the intent
     * extras and the saved-state entries.
     */
    public final static String INTENT_EXTRA = "intent";
    public final static String BACK_BUTTON_DISABLED_EXTRA = "backButtonDisabled";
    public final static String DONT_RUN_BRANCH_IO_EXTRA = "dontRunBranchIO";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is made current so that the registration in init_ reaches it, and the
        // previous one is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The flags and the forwarded Intent are already set when the base onCreate runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged through this instance's notifier, which binds the
        // views and then calls init().
        setContentView(R.layout.activity_login_facade);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LoginFacadeActivity_.IntentBuilder_ intent(Context context) {
        return new LoginFacadeActivity_.IntentBuilder_(context);
    }

    public static LoginFacadeActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new LoginFacadeActivity_.IntentBuilder_(fragment);
    }

    public static LoginFacadeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new LoginFacadeActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        profilePicture = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.profilePicture));
        profileText = ((DINNextLTProRegularTextView) hasViews.internalFindViewById(R.id.profileText));
        signInTab = ((Button) hasViews.internalFindViewById(R.id.signInTab));
        registerTab = ((Button) hasViews.internalFindViewById(R.id.registerTab));
        logoVelvara = hasViews.internalFindViewById(R.id.logoVelvara);
        profileVelvara = hasViews.internalFindViewById(R.id.profileVelvara);
        // The null checks let a layout without one of the tabs still load. Both buttons are also
        // kept in fields.
        if (signInTab!= null) {
            signInTab.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginFacadeActivity_.this.signInView();
                }

            }
            );
        }
        if (registerTab!= null) {
            registerTab.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginFacadeActivity_.this.registerView();
                }

            }
            );
        }
        // Called after all views and both tab listeners are set.
        init();
    }

    @Subscribe
    @Override
    public void signInEvent(final SignIn event) {
        super.signInEvent(event);
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // Each key is applied only if it is present, so a missing flag keeps the field's
            // current value. For example, a builder given only backButtonDisabled(true) sets that
            // flag and leaves dontRunBranchIO unchanged.
            if (extras_.containsKey(BACK_BUTTON_DISABLED_EXTRA)) {
                backButtonDisabled = extras_.getBoolean(BACK_BUTTON_DISABLED_EXTRA);
            }
            if (extras_.containsKey(DONT_RUN_BRANCH_IO_EXTRA)) {
                dontRunBranchIO = extras_.getBoolean(DONT_RUN_BRANCH_IO_EXTRA);
            }
            if (extras_.containsKey(INTENT_EXTRA)) {
                // The forwarded Intent is taken as is; it needs no unwrapping because Intent is
                // itself Parcelable.
                intent = extras_.getParcelable(INTENT_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The extras are read again whenever the intent is replaced, and keys missing from the new
        // intent leave their fields unchanged.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // All three values are always written, so the restore step reads them without checking for
        // keys.
        savedInstanceState.putBoolean(BACK_BUTTON_DISABLED_EXTRA, backButtonDisabled);
        savedInstanceState.putBoolean(DONT_RUN_BRANCH_IO_EXTRA, dontRunBranchIO);
        savedInstanceState.putParcelable(INTENT_EXTRA, intent);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // These values override the ones from the intent. For a missing key, getBoolean gives
        // false and getParcelable gives null.
        backButtonDisabled = savedInstanceState.getBoolean(BACK_BUTTON_DISABLED_EXTRA);
        dontRunBranchIO = savedInstanceState.getBoolean(DONT_RUN_BRANCH_IO_EXTRA);
        intent = savedInstanceState.getParcelable(INTENT_EXTRA);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LoginFacadeActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, LoginFacadeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LoginFacadeActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LoginFacadeActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch path is chosen in this order: support fragment, then platform fragment,
            // then an Activity context. The support-fragment branch passes no options.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity has no way to get a result, so
                        // requestCode is ignored here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public LoginFacadeActivity_.IntentBuilder_ backButtonDisabled(boolean backButtonDisabled) {
            // These setters share the keys read by injectExtras_. For example,
            // backButtonDisabled(true) puts true under "backButtonDisabled", and that becomes the
            // field's value on launch.
            return super.extra(BACK_BUTTON_DISABLED_EXTRA, backButtonDisabled);
        }

        public LoginFacadeActivity_.IntentBuilder_ dontRunBranchIO(boolean dontRunBranchIO) {
            return super.extra(DONT_RUN_BRANCH_IO_EXTRA, dontRunBranchIO);
        }

        public LoginFacadeActivity_.IntentBuilder_ intent(Intent intent) {
            // Despite sharing its name with the static intent(...) factories, this is an instance
            // setter that nests an Intent under "intent". The launch Intent used in startForResult
            // is a separate object.
            return super.extra(INTENT_EXTRA, intent);
        }

    }

}
