/*
 * Prepares SocialNetWorkWebViewActivity before and after its own setup. onCreate copies the "type"
 * int and the "isLogin" boolean from the launching intent into superclass fields, then calls
 * super.onCreate, then sets the web-view layout. Setting the layout makes onViewChanged bind
 * webViewLayout and call init(). Because extras are read before super.onCreate and views only
 * after it, the superclass sees its extras in onCreate but sees no views until init(). The nested
 * builder writes the same two keys that injectExtras_ reads, and it picks how the activity is
 * started.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import com.velvara.velvara2.R;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Runs SocialNetWorkWebViewActivity in the AndroidAnnotations 4 form: reads its extras, binds its views and
 * listeners, and builds the intents that start it.
 */
public final class SocialNetWorkWebViewActivity_
    extends SocialNetWorkWebViewActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * Per-instance notifier; every setContentView overload fires it, so onViewChanged runs against
     * whatever content was just set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String TYPE_EXTRA = "type";
    public final static String IS_LOGIN_EXTRA = "isLogin";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While init_ and super.onCreate run, this activity's notifier is the current one, so
        // registerOnViewChangedListener in init_ attaches this activity to it; the previous
        // notifier is put back right afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, so webViewLayout is still null during the superclass onCreate
        // and is first assigned just before init().
        setContentView(R.layout.activity_social_network_web_view);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: if the view's real type differs from the field's type, the
        // ClassCastException surfaces at the assignment in onViewChanged, not here.
        return ((T) this.findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Calling any setContentView overload again reruns onViewChanged, which rebinds
        // webViewLayout and calls init() a second time.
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

    public static SocialNetWorkWebViewActivity_.IntentBuilder_ intent(Context context) {
        return new SocialNetWorkWebViewActivity_.IntentBuilder_(context);
    }

    public static SocialNetWorkWebViewActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new SocialNetWorkWebViewActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null if the current layout has no view with this id.
        this.webViewLayout = hasViews.internalFindViewById(R.id.webViewLayout);
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, and then both fields keep
        // their current values; an absent key is also skipped, so a missing "type" leaves the
        // field unchanged rather than setting it to 0.
        if (extras_!= null) {
            if (extras_.containsKey(TYPE_EXTRA)) {
                this.type = extras_.getInt(TYPE_EXTRA);
            }
            if (extras_.containsKey(IS_LOGIN_EXTRA)) {
                this.isLogin = extras_.getBoolean(IS_LOGIN_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras from the new intent; keys missing from it leave the values taken from
        // the previous intent in place.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SocialNetWorkWebViewActivity_.IntentBuilder_>
    {
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SocialNetWorkWebViewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context, and the fragment is kept so that
            // a result can be routed back to it.
            super(fragment.getActivity(), SocialNetWorkWebViewActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A builder made from a fragment starts through that fragment, so onActivityResult
            // reaches the fragment; lastOptions are not passed on this path.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive a result, so requestCode and
                    // lastOptions are dropped and the activity is simply started.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * @param type
         *     the value for this extra
         * @return
         *     the IntentBuilder to chain calls
         */
        public SocialNetWorkWebViewActivity_.IntentBuilder_ type(int type) {
            // Stored under TYPE_EXTRA, the same key that injectExtras_ reads back with getInt.
            return super.extra(TYPE_EXTRA, type);
        }

        /**
         * @param isLogin
         *     the value for this extra
         * @return
         *     the IntentBuilder to chain calls
         */
        public SocialNetWorkWebViewActivity_.IntentBuilder_ isLogin(boolean isLogin) {
            return super.extra(IS_LOGIN_EXTRA, isLogin);
        }
    }
}
