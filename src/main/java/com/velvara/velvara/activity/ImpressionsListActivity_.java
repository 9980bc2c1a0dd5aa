/*
 * Binds ImpressionsListActivity to the activity_impressions_list layout. During onCreate, init_
 * registers this activity on its own OnViewChangedNotifier, reads the extra and then the saved
 * bundle, all before the parent's onCreate runs. setContentView then triggers onViewChanged, which
 * assigns listView and loadLayout and calls init(). IntentBuilder_ builds the launching Intent
 * from a Context, a framework Fragment or a support Fragment.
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
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velvara.velvara.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Runs ImpressionsListActivity with its list bound from activity_impressions_list. The letter
 * id comes from the "id" extra and is kept in saved state.
 */
public final class ImpressionsListActivity_
    extends ImpressionsListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that carries this activity as listener and is told of each
     * setContentView call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String ID_EXTRA = "id";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current while init_ registers the listener; the old
        // notifier is put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_impressions_list);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Must run while onViewChangedNotifier_ is current so the registration lands on this
        // instance.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // Runs after injectExtras_, so on recreation the saved id replaces the value from the
        // extra. With a null bundle, as on first launch, the extra's value stays.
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

    public static ImpressionsListActivity_.IntentBuilder_ intent(Context context) {
        return new ImpressionsListActivity_.IntentBuilder_(context);
    }

    public static ImpressionsListActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ImpressionsListActivity_.IntentBuilder_(fragment);
    }

    public static ImpressionsListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ImpressionsListActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Explicit casts throw ClassCastException here if the layout's views have other types; a
        // missing id assigns null.
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        loadLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.loadLayout));
        // init() runs only after both views are assigned.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ID_EXTRA)) {
                id = extras_.getString(ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle_) {
        super.onSaveInstanceState(bundle_);
        // Saved under "id", the same key the extra uses, so restoreSavedInstanceState_ reads it
        // back with that key.
        bundle_.putString(ID_EXTRA, id);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // getString returns null when the key is missing, so a saved bundle without "id" clears
        // the value taken from the extra.
        id = savedInstanceState.getString(ID_EXTRA);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ImpressionsListActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, each by its matching constructor; startForResult checks the
         * support fragment first.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ImpressionsListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ImpressionsListActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ImpressionsListActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // The framework Fragment path forwards lastOptions along with the request
                    // code, unlike the support fragment path above.
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity Context starts the Intent with options but without
                        // requestCode, so no result is returned.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public ImpressionsListActivity_.IntentBuilder_ id(String id) {
            return super.extra(ID_EXTRA, id);
        }

    }

}
