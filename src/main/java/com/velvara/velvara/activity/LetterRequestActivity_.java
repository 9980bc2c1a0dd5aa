/*
 * Subclass of LetterRequestActivity that fills in its User from the launching intent or from saved
 * state, and binds its views and click handlers. Before the base onCreate runs, init_ registers
 * this activity for view notifications, unwraps the user from the intent extras and then, on
 * recreation, takes the user from the saved bundle. Setting the letter_request_activity layout
 * triggers onViewChanged, which assigns the text, image, edit and container views, wires two
 * clickable views to requestLetter() and autografsGuarantee(), and ends by calling init(). The
 * user travels under the key "user" inside Parceler's wrapper, both in the builder's user() method
 * and in onSaveInstanceState.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvara.velvara.R;
import com.velvara.velvara.object.User;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class LetterRequestActivity_
    extends LetterRequestActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * One key is used for both the intent extra and the saved-state entry, so both paths read and
     * write the same slot.
     */
    public final static String USER_EXTRA = "user";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is made current so that the registration in init_ reaches it; the previous
        // notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras and saved state are applied before super.onCreate, so the base class already sees
        // user during its own onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the previous notifier is back, and this call fires onViewChanged
        // through this instance's own notifier.
        setContentView(R.layout.letter_request_activity);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // This runs after injectExtras_, so on recreation the saved user replaces the one from the
        // intent.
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

    public static LetterRequestActivity_.IntentBuilder_ intent(Context context) {
        return new LetterRequestActivity_.IntentBuilder_(context);
    }

    public static LetterRequestActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new LetterRequestActivity_.IntentBuilder_(fragment);
    }

    public static LetterRequestActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new LetterRequestActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        personOfNote = ((TextView) hasViews.internalFindViewById(R.id.personOfNote));
        campaignName = ((TextView) hasViews.internalFindViewById(R.id.campaignName));
        campaignDescription = ((TextView) hasViews.internalFindViewById(R.id.campaignDescription));
        campaignLimit = ((TextView) hasViews.internalFindViewById(R.id.campaignLimit));
        campaignPrice = ((TextView) hasViews.internalFindViewById(R.id.campaignPrice));
        avatarIcon = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.avatarIcon));
        message = ((EditText) hasViews.internalFindViewById(R.id.message));
        mainContent = hasViews.internalFindViewById(R.id.mainContent);
        // These two views are looked up only to attach click listeners and are not kept in fields.
        // If the layout lacks either id, that handler is simply not attached.
        View view_requestLetter = hasViews.internalFindViewById(R.id.requestLetter);
        View view_autografsGuarantee = hasViews.internalFindViewById(R.id.autografsGuarantee);
        if (view_requestLetter!= null) {
            view_requestLetter.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LetterRequestActivity_.this.requestLetter();
                }

            }
            );
        }
        if (view_autografsGuarantee!= null) {
            view_autografsGuarantee.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LetterRequestActivity_.this.autografsGuarantee();
                }

            }
            );
        }
        // Called only after every view and listener is in place.
        init();
    }

    private void injectExtras_() {
        // A launch with no extras, or without the "user" key, leaves user untouched. Otherwise the
        // value is taken out of Parceler's wrapper and cast back to User.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(USER_EXTRA)) {
                user = ((User) org.parceler.Parcels.unwrap(extras_.getParcelable(USER_EXTRA)));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The extras are read again whenever the intent is replaced. A new intent without the
        // "user" key keeps the current user.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The user is stored in Parceler's wrapper, matching the unwrap in
        // restoreSavedInstanceState_.
        savedInstanceState.putParcelable(USER_EXTRA, org.parceler.Parcels.wrap(user));
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A null bundle means a fresh launch, so only the intent's value applies.
        if (savedInstanceState == null) {
            return ;
        }
        // There is no containsKey check here, unlike injectExtras_, because the saved bundle is
        // read exactly as onSaveInstanceState wrote it.
        user = ((User) org.parceler.Parcels.unwrap(savedInstanceState.getParcelable(USER_EXTRA)));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LetterRequestActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, LetterRequestActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LetterRequestActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LetterRequestActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch path is chosen in this order: support fragment, then platform fragment,
            // then an Activity context. Only the support-fragment call omits lastOptions.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot get a result back, so
                        // requestCode is dropped and a plain start is used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public LetterRequestActivity_.IntentBuilder_ user(User user) {
            // The user is wrapped with Parceler so that injectExtras_ can unwrap it. For example,
            // a builder given user(u) puts the wrapped u under "user", and u lands in the user
            // field before the base onCreate runs.
            return super.extra(USER_EXTRA, org.parceler.Parcels.wrap(user));
        }

    }

}
