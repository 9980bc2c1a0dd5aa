/*
 * Wraps AutographInfoActivity: the letter is unwrapped from the intent and then, on a restart,
 * from saved state, all before the parent's onCreate runs. Views are bound once the layout is set:
 * setting content fires the notifier, and onViewChanged looks up the signature image and eight
 * text views, wires the background tap, then calls init(). The letter crosses every bundle
 * boundary through Parceler: IntentBuilder_.letter and onSaveInstanceState wrap it, and
 * injectExtras_ and the restore step unwrap it.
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
import android.widget.TextView;

import com.velvara.velvara.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvara.velvara.object.Letter;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

/**
 * Runs AutographInfoActivity with its signature and campaign rows bound from
 * autograph_info_activity. The letter travels Parceler-wrapped in the extras and in saved state.
 */
public final class AutographInfoActivity_
    extends AutographInfoActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * One key for both the launch extra and the saved-state entry.
     */
    public final static String LETTER_EXTRA = "letter";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so that the registration in init_ attaches to it; the
        // earlier notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The letter is set before super.onCreate, so the parent can already read it there.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, which ends in onViewChanged and init().
        setContentView(R.layout.autograph_info_activity);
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
        // Fires onViewChanged for this activity after the layout is attached; every setContentView
        // variant does the same.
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

    public static AutographInfoActivity_.IntentBuilder_ intent(Context context) {
        return new AutographInfoActivity_.IntentBuilder_(context);
    }

    public static AutographInfoActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new AutographInfoActivity_.IntentBuilder_(fragment);
    }

    public static AutographInfoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new AutographInfoActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Plain lookups: a missing id gives a null field, and a view of another type gives a
        // ClassCastException.
        signatureView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.signatureView));
        signatureId = ((TextView) hasViews.internalFindViewById(R.id.signatureId));
        personOfNote = ((TextView) hasViews.internalFindViewById(R.id.personOfNote));
        numberOfAutographs = ((TextView) hasViews.internalFindViewById(R.id.numberOfAutographs));
        locationSigned = ((TextView) hasViews.internalFindViewById(R.id.locationSigned));
        autographRequestCauseName = ((TextView) hasViews.internalFindViewById(R.id.autographRequestCauseName));
        autographRequestCauseDescription = ((TextView) hasViews.internalFindViewById(R.id.autographRequestCauseDescription));
        autographRequestCausePrice = ((TextView) hasViews.internalFindViewById(R.id.autographRequestCausePrice));
        deviceUsed = ((TextView) hasViews.internalFindViewById(R.id.deviceUsed));
        View view_background = hasViews.internalFindViewById(R.id.background);
        // The background tap is wired only when the layout has that view; otherwise no listener is
        // set and nothing fails.
        if (view_background!= null) {
            view_background.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Each tap calls the parent's background() handler.
                    AutographInfoActivity_.this.background();
                }

            }
            );
        }
        // Runs after all fields and the listener are set.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // Only a present key replaces letter; the stored value is a Parceler wrapper, and
            // unwrap gives back the Letter.
            if (extras_.containsKey(LETTER_EXTRA)) {
                letter = ((Letter) Parcels.unwrap(extras_.getParcelable(LETTER_EXTRA)));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent replaces letter only when it carries the key; views and init() are not
        // redone.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle_) {
        super.onSaveInstanceState(bundle_);
        // Written on every save, so the restore below can unwrap without checking for the key.
        bundle_.putParcelable(LETTER_EXTRA, Parcels.wrap(letter));
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On a first launch, letter keeps the value taken from the extras.
        if (savedInstanceState == null) {
            return ;
        }
        // Runs after injectExtras_, so the saved letter replaces the one from the intent.
        letter = ((Letter) Parcels.unwrap(savedInstanceState.getParcelable(LETTER_EXTRA)));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AutographInfoActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, AutographInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AutographInfoActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AutographInfoActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the platform fragment, then an Activity context;
            // any other Context starts the activity plainly and gets no result for requestCode.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public AutographInfoActivity_.IntentBuilder_ letter(Letter letter) {
            // Wraps with Parceler so a plain Letter can go into the intent; injectExtras_ unwraps
            // it.
            return super.extra(LETTER_EXTRA, Parcels.wrap(letter));
        }

    }

}
