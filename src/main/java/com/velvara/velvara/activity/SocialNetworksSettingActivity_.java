/*
 * Prepares SocialNetworksSettingActivity. Before super.onCreate it resolves five colors and copies
 * the backButtonDisabled, dontRunBranchIO and intent extras; a saved-state bundle then overrides
 * those three fields. After super.onCreate the layout is set. The notification makes onViewChanged
 * bind the profile, tab, layout and connect-button views, attach click listeners that forward to
 * superclass methods, and finally call init(). onSaveInstanceState writes the three fields back
 * under the keys that restoreSavedInstanceState_ reads. The nested builder adds the extras under
 * the keys injectExtras_ expects.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import com.velvara.velvara2.R;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Runs SocialNetworksSettingActivity in the AndroidAnnotations 4 form: reads its extras, binds its views and
 * listeners, and builds the intents that start it.
 */
public final class SocialNetworksSettingActivity_
    extends SocialNetworksSettingActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * Fired by every setContentView overload below; this activity is its listener once init_
     * registers it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String BACK_BUTTON_DISABLED_EXTRA = "backButtonDisabled";
    public final static String DONT_RUN_BRANCH_IO_EXTRA = "dontRunBranchIO";
    public final static String INTENT_EXTRA = "intent";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current while init_ and super.onCreate run, so the
        // registration in init_ lands on it; the previous notifier is restored immediately after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate, so the view fields are null during the superclass onCreate and
        // are first filled just before init() runs.
        setContentView(R.layout.social_networks_setting_activity);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a field whose type does not match the view in the layout fails
        // with ClassCastException at its assignment in onViewChanged.
        return ((T) this.findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // ContextCompat.getColor resolves each color resource on any API level; because this runs
        // before super.onCreate, the five color fields are already set when the superclass
        // onCreate runs.
        this.disconnectedColor = ContextCompat.getColor(this, R.color.disconnectedColor);
        this.facebookColor = ContextCompat.getColor(this, R.color.facebookColor);
        this.googleColor = ContextCompat.getColor(this, R.color.googleColor);
        this.linkedinColor = ContextCompat.getColor(this, R.color.linkedinColor);
        this.twitterColor = ContextCompat.getColor(this, R.color.twitterColor);
        // Extras are read first and saved state second, so after recreation the saved values win
        // over the ones in the intent.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // A later setContentView call reruns onViewChanged, which rebinds every field, attaches
        // fresh listeners and calls init() again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SocialNetworksSettingActivity_.IntentBuilder_ intent(Context context) {
        return new SocialNetworksSettingActivity_.IntentBuilder_(context);
    }

    public static SocialNetworksSettingActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new SocialNetworksSettingActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are bound first; an id missing from the layout yields null, and any listener
        // below for that view is skipped.
        this.profilePicture = hasViews.internalFindViewById(R.id.profilePicture);
        this.profileText = hasViews.internalFindViewById(R.id.profileText);
        this.logoVelvara = hasViews.internalFindViewById(R.id.logoVelvara);
        this.profileVelvara = hasViews.internalFindViewById(R.id.profileVelvara);
        this.signInTab = hasViews.internalFindViewById(R.id.signInTab);
        this.registerTab = hasViews.internalFindViewById(R.id.registerTab);
        this.twitterLayout = hasViews.internalFindViewById(R.id.twitterLayout);
        this.facebookLayout = hasViews.internalFindViewById(R.id.facebookLayout);
        this.linkedInLayout = hasViews.internalFindViewById(R.id.linkedInLayout);
        this.googleLayout = hasViews.internalFindViewById(R.id.googleLayout);
        // The four connect-button fields are only bound here; this method attaches no click
        // listener to them.
        this.twitterConnectButton = hasViews.internalFindViewById(R.id.twitterConnectButton);
        this.facebookConnectButton = hasViews.internalFindViewById(R.id.facebookConnectButton);
        this.linkedInConnectButton = hasViews.internalFindViewById(R.id.linkedInConnectButton);
        this.googleConnectButton = hasViews.internalFindViewById(R.id.googleConnectButton);
        // These views are held only in locals: each may get a click listener, but no field refers
        // to them afterwards.
        View view_activity_back_button = hasViews.internalFindViewById(R.id.activity_back_button);
        View view_social_networks_setting_twitter_image = hasViews.internalFindViewById(R.id.social_networks_setting_twitter_image);
        View view_social_networks_setting_twitter_layout = hasViews.internalFindViewById(R.id.social_networks_setting_twitter_layout);
        View view_social_networks_setting_linkedin_image = hasViews.internalFindViewById(R.id.social_networks_setting_linkedin_image);
        View view_social_networks_setting_linkedin_layout = hasViews.internalFindViewById(R.id.social_networks_setting_linkedin_layout);
        View view_social_networks_setting_facebook_image = hasViews.internalFindViewById(R.id.social_networks_setting_facebook_image);
        View view_social_networks_setting_facebook_layout = hasViews.internalFindViewById(R.id.social_networks_setting_facebook_layout);
        View view_social_networks_setting_google_layout = hasViews.internalFindViewById(R.id.social_networks_setting_google_layout);
        View view_social_networks_setting_google_image = hasViews.internalFindViewById(R.id.social_networks_setting_google_image);

        // Each listener is attached only when its view exists, so a layout without a given tab or
        // image simply gets no handler for it.
        if (this.signInTab!= null) {
            this.signInTab.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Forwards to the superclass handler; the clicked view itself is not passed
                    // on.
                    SocialNetworksSettingActivity_.this.signInView();
                }
            }
            );
        }
        if (this.registerTab!= null) {
            this.registerTab.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    SocialNetworksSettingActivity_.this.registerView();
                }
            }
            );
        }
        if (view_activity_back_button!= null) {
            view_activity_back_button.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    SocialNetworksSettingActivity_.this.backButton();
                }
            }
            );
        }
        // For each network, tapping its image calls the matching ...ConnectButton() method, and
        // tapping its social_networks_setting_*_layout view calls the matching ...Layout() method;
        // the same pairing repeats below for LinkedIn, Facebook and Google.
        if (view_social_networks_setting_twitter_image!= null) {
            view_social_networks_setting_twitter_image.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    SocialNetworksSettingActivity_.this.twitterConnectButton();
                }
            }
            );
        }
        // This id is not R.id.twitterLayout, which is bound to the twitterLayout field above; the
        // listener goes on the social_networks_setting_twitter_layout view instead.
        if (view_social_networks_setting_twitter_layout!= null) {
            view_social_networks_setting_twitter_layout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    SocialNetworksSettingActivity_.this.twitterLayout();
                }
            }
            );
        }
        if (view_social_networks_setting_linkedin_image!= null) {
            view_social_networks_setting_linkedin_image.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    SocialNetworksSettingActivity_.this.linkedInConnectButton();
                }
            }
            );
        }
        if (view_social_networks_setting_linkedin_layout!= null) {
            view_social_networks_setting_linkedin_layout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    SocialNetworksSettingActivity_.this.linkedInLayout();
                }
            }
            );
        }
        if (view_social_networks_setting_facebook_image!= null) {
            view_social_networks_setting_facebook_image.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    SocialNetworksSettingActivity_.this.facebookConnectButton();
                }
            }
            );
        }
        if (view_social_networks_setting_facebook_layout!= null) {
            view_social_networks_setting_facebook_layout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    SocialNetworksSettingActivity_.this.facebookLayout();
                }
            }
            );
        }
        // The Google pair is wired in reverse order to the others, layout before image; the
        // resulting handlers are the same.
        if (view_social_networks_setting_google_layout!= null) {
            view_social_networks_setting_google_layout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    SocialNetworksSettingActivity_.this.googleLayout();
                }
            }
            );
        }
        if (view_social_networks_setting_google_image!= null) {
            view_social_networks_setting_google_image.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    SocialNetworksSettingActivity_.this.googleConnectButton();
                }
            }
            );
        }
        // init() runs only after every field is bound and every listener is attached.
        init();
    }

    private void injectExtras_() {
        // getExtras is null when the intent has no extras, and then all three fields keep their
        // defaults or restored values.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(BACK_BUTTON_DISABLED_EXTRA)) {
                // Only keys that are present overwrite a field, so a missing backButtonDisabled
                // leaves the field as it was rather than forcing false.
                this.backButtonDisabled = extras_.getBoolean(BACK_BUTTON_DISABLED_EXTRA);
            }
            if (extras_.containsKey(DONT_RUN_BRANCH_IO_EXTRA)) {
                this.dontRunBranchIO = extras_.getBoolean(DONT_RUN_BRANCH_IO_EXTRA);
            }
            if (extras_.containsKey(INTENT_EXTRA)) {
                // getParcelable returns the stored Intent; a key present with a null value sets
                // the field to null.
                this.intent = extras_.getParcelable(INTENT_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent re-injects its extras, but saved state is not reapplied here, so
        // present keys from the new intent take effect at once.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle_) {
        super.onSaveInstanceState(bundle_);
        // These literal keys must match the ones in restoreSavedInstanceState_; renaming only one
        // side silently drops that value on recreation.
        bundle_.putBoolean("backButtonDisabled", backButtonDisabled);
        bundle_.putBoolean("dontRunBranchIO", dontRunBranchIO);
        bundle_.putParcelable("intent", intent);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A first launch has no bundle, so the values taken from the extras stand.
        if (savedInstanceState == null) {
            return;
        }
        // Every key is read unconditionally; getBoolean gives false and getParcelable null for a
        // missing key, and that result replaces whatever injectExtras_ set.
        backButtonDisabled = savedInstanceState.getBoolean("backButtonDisabled");
        dontRunBranchIO = savedInstanceState.getBoolean("dontRunBranchIO");
        intent = savedInstanceState.getParcelable("intent");
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SocialNetworksSettingActivity_.IntentBuilder_>
    {
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SocialNetworksSettingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, and the fragment is kept so that a
            // result returns to it.
            super(fragment.getActivity(), SocialNetworksSettingActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment-built request starts through the fragment, so its onActivityResult
            // receives the result; lastOptions are not used on this path.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    // A context that is not an Activity cannot get a result back, so requestCode
                    // is dropped here.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * @param backButtonDisabled
         *     the value for this extra
         * @return
         *     the IntentBuilder to chain calls
         */
        public SocialNetworksSettingActivity_.IntentBuilder_ backButtonDisabled(boolean backButtonDisabled) {
            // Written under BACK_BUTTON_DISABLED_EXTRA, the key that injectExtras_ reads with
            // getBoolean.
            return super.extra(BACK_BUTTON_DISABLED_EXTRA, backButtonDisabled);
        }

        /**
         * @param dontRunBranchIO
         *     the value for this extra
         * @return
         *     the IntentBuilder to chain calls
         */
        public SocialNetworksSettingActivity_.IntentBuilder_ dontRunBranchIO(boolean dontRunBranchIO) {
            // Written under DONT_RUN_BRANCH_IO_EXTRA; if it is never called, the key is absent and
            // the field keeps its default.
            return super.extra(DONT_RUN_BRANCH_IO_EXTRA, dontRunBranchIO);
        }

        /**
         * Saved in instance state so a pending deep link survives recreation until afterLoggedIn
         *  starts it.
         * 
         * @param intent
         *     the value for this extra
         * @return
         *     the IntentBuilder to chain calls
         */
        public SocialNetworksSettingActivity_.IntentBuilder_ intent(Intent intent) {
            // Stored as a Parcelable under INTENT_EXTRA and read back into the intent field, which
            // is separate from the activity's own getIntent().
            return super.extra(INTENT_EXTRA, intent);
        }
    }
}
