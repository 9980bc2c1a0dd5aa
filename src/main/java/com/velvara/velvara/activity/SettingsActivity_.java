/*
 * Binds SettingsActivity to the settings layout and routes taps on the avatar and seven other
 * views to superclass methods with the same names. onCreate installs a private notifier, registers
 * this instance, runs the superclass's onCreate, restores the previous notifier and then sets the
 * layout. That layout change calls onViewChanged, which assigns avatar, attaches a handler to each
 * view that exists and calls init() last. No extras or saved state are read. IntentBuilder_ starts
 * the activity from a context or a support fragment.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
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
 * Runs SettingsActivity in the AndroidAnnotations 4 form: reads its extras, binds its views and
 * listeners, and builds the intents that start it.
 */
public final class SettingsActivity_
    extends SettingsActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * Holds this instance's registration and is notified after every content change, which drives
     * the binding.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that init_ registers with this instance's notifier;
        // the previous one returns after the superclass has been created.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged, so avatar and the handlers exist only after
        // the superclass's onCreate.
        setContentView(R.layout.settings);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast; T is inferred from the target, so a view of a mismatched type
        // fails where the result is assigned.
        return ((T) this.findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Only the registration happens here; the bundle argument is unused.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies only after the layout is set, so any content swap
        // re-runs the binding and init().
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

    /**
     * With a plain context, the builder launches through that context.
     */
    public static SettingsActivity_.IntentBuilder_ intent(Context context) {
        return new SettingsActivity_.IntentBuilder_(context);
    }

    /**
     * With a support fragment, the fragment launches, so a result comes back to that fragment.
     */
    public static SettingsActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new SettingsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // avatar is the only view kept in a field; the other seven views are held only long enough
        // to attach their handlers.
        this.avatar = hasViews.internalFindViewById(R.id.avatar);
        View view_backButton = hasViews.internalFindViewById(R.id.backButton);
        View view_profile = hasViews.internalFindViewById(R.id.profile);
        View view_password = hasViews.internalFindViewById(R.id.password);
        View view_socialNetWorks = hasViews.internalFindViewById(R.id.socialNetWorks);
        View view_notifications = hasViews.internalFindViewById(R.id.notifications);
        View view_writingDuration = hasViews.internalFindViewById(R.id.writingDuration);
        View view_logOut = hasViews.internalFindViewById(R.id.logOut);

        // avatar is both a bound field and a click target, and its handler is attached only if the
        // view was found.
        if (this.avatar!= null) {
            this.avatar.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.avatar();
                }
            }
            );
        }
        // Each block below follows the same pattern: a view missing from the layout is skipped,
        // and a view that is present forwards its taps to the matching superclass method.
        if (view_backButton!= null) {
            view_backButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.backButton();
                }
            }
            );
        }
        if (view_profile!= null) {
            view_profile.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.profile();
                }
            }
            );
        }
        if (view_password!= null) {
            view_password.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.password();
                }
            }
            );
        }
        if (view_socialNetWorks!= null) {
            view_socialNetWorks.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.socialNetWorks();
                }
            }
            );
        }
        if (view_notifications!= null) {
            view_notifications.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.notifications();
                }
            }
            );
        }
        if (view_writingDuration!= null) {
            view_writingDuration.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.writingDuration();
                }
            }
            );
        }
        if (view_logOut!= null) {
            view_logOut.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.logOut();
                }
            }
            );
        }
        // init() runs after every handler is attached, so it sees avatar already assigned.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SettingsActivity_.IntentBuilder_>
    {
        /**
         * Set only by the fragment constructor, and it takes priority in startForResult.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SettingsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SettingsActivity_.class);
            // The host activity, not the fragment, becomes the builder's context.
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment launches if one was set; otherwise an Activity context launches
            // for a result, and a plain context starts the activity without a requestCode or
            // options.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
