/*
 * Sets up PenPalsListActivity through a notifier. onCreate registers this activity on its own
 * OnViewChangedNotifier, reads the type, uid and message from the extras or from saved state, and
 * after super.onCreate inflates activity_penpals_list. The overridden setContentView then fires
 * onViewChanged, which binds the toolbar, side bar, two lists and search field, hooks up the
 * search watcher and calls init. One set of key constants serves the intent builder, the extras
 * and the saved state, and setIntent reloads the values. The builder can start the screen from a
 * Context or from either kind of Fragment.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velvara.velvara.R;
import com.velvara.velvara.view.ListSideBarView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Runs PenPalsListActivity with its list, side bar and search field bound from
 * activity_penpals_list. The list type, user id and message come from the extras and are kept in
 * saved state.
 */
public final class PenPalsListActivity_
    extends PenPalsListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during onCreate. Each setContentView overload notifies it,
     * so the views are rebound whenever the content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String TYPE_EXTRA = "type";
    public final static String UID_EXTRA = "uid";
    public final static String LINKED_IN_MESSAGE_EXTRA = "linkedInMessage";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier the static current one and returns the previous one.
        // Registrations made in init_ and during super.onCreate therefore land here, and the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged through the overridden setContentView, which
        // binds the views and calls init.
        setContentView(R.layout.activity_penpals_list);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a view whose real type differs from the one the caller expects
        // fails with ClassCastException at the caller's assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // Saved state is read after the extras, so on recreation the saved values overwrite
        // whatever the intent carries.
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

    public static PenPalsListActivity_.IntentBuilder_ intent(Context context) {
        return new PenPalsListActivity_.IntentBuilder_(context);
    }

    public static PenPalsListActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new PenPalsListActivity_.IntentBuilder_(fragment);
    }

    public static PenPalsListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new PenPalsListActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        sideBar = ((ListSideBarView) hasViews.internalFindViewById(R.id.sideBar));
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        resultList = ((ListView) hasViews.internalFindViewById(R.id.resultList));
        searchField = ((EditText) hasViews.internalFindViewById(R.id.searchField));
        {
            // The same id is looked up again as a TextView only to attach the watcher. If the
            // layout has no searchField, the watcher is skipped.
            final TextView view_searchField = ((TextView) hasViews.internalFindViewById(R.id.searchField));
            if (view_searchField!= null) {
                view_searchField.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Only the final text is forwarded and the two other callbacks stay empty,
                        // so each edit, including clearing the field, reaches afterTextChange.
                        PenPalsListActivity_.this.afterTextChange(s);
                    }

                }
                );
            }
        }
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TYPE_EXTRA)) {
                type = extras_.getInt(TYPE_EXTRA);
            }
            if (extras_.containsKey(UID_EXTRA)) {
                uid = extras_.getString(UID_EXTRA);
            }
            if (extras_.containsKey(LINKED_IN_MESSAGE_EXTRA)) {
                linkedInMessage = extras_.getString(LINKED_IN_MESSAGE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Replacing the intent re-reads its extras, so type, uid and linkedInMessage follow the
        // new intent. Keys missing from the new intent leave the old values in place.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle_) {
        super.onSaveInstanceState(bundle_);
        bundle_.putInt(TYPE_EXTRA, type);
        bundle_.putString(UID_EXTRA, uid);
        bundle_.putString(LINKED_IN_MESSAGE_EXTRA, linkedInMessage);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // A key absent from the bundle gives 0 or null here rather than keeping the value taken
        // from the extras.
        type = savedInstanceState.getInt(TYPE_EXTRA);
        uid = savedInstanceState.getString(UID_EXTRA);
        linkedInMessage = savedInstanceState.getString(LINKED_IN_MESSAGE_EXTRA);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PenPalsListActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, PenPalsListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity is read at construction, so the fragment must already be attached. The
            // fragment is kept so that the start can be routed through it.
            super(fragment.getActivity(), PenPalsListActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PenPalsListActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order is support fragment, then framework fragment, then an Activity context,
            // then any other Context. For example, a builder made from a support fragment calls
            // that fragment's startActivityForResult, so the result returns to that fragment;
            // lastOptions is not passed on that path.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot receive results, so requestCode goes unused here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public PenPalsListActivity_.IntentBuilder_ type(int type) {
            // Stored under TYPE_EXTRA, which injectExtras_ reads back with getInt. For example,
            // intent(this).type(2).uid("a").startForResult(5) starts the list with type 2 and uid
            // "a".
            return super.extra(TYPE_EXTRA, type);
        }

        public PenPalsListActivity_.IntentBuilder_ uid(String uid) {
            return super.extra(UID_EXTRA, uid);
        }

        public PenPalsListActivity_.IntentBuilder_ linkedInMessage(String linkedInMessage) {
            return super.extra(LINKED_IN_MESSAGE_EXTRA, linkedInMessage);
        }

    }

}
