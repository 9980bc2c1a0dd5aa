/*
 * Prepares UniversalSearchActivity. Before super.onCreate it copies the searchContent string and
 * the searchType enum from the launching intent. After super.onCreate the search layout is set,
 * and its notification makes onViewChanged bind the result lists, search field and list view, wire
 * the cancel button and a text watcher, and call init(). The two load-success overrides queue the
 * superclass versions on the UI thread, so callers on any thread reach them there. The nested
 * builder writes both extras, sending searchType as a Serializable.
 */
package com.velvara.velvara.activity;

import java.io.Serializable;
import java.util.List;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;
import com.velvara.velvara.activity.UniversalSearchActivity.SearchType;
import com.velvara.velvara.model.SearchLetter;
import com.velvara.velvara.model.SearchWriter;
import com.velvara.velvara2.R;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Runs UniversalSearchActivity in the AndroidAnnotations 4 form: reads its extras, binds its views and
 * listeners, and builds the intents that start it.
 */
public final class UniversalSearchActivity_
    extends UniversalSearchActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * Fired by every setContentView overload, which reruns onViewChanged and init().
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String SEARCH_CONTENT_EXTRA = "searchContent";
    public final static String SEARCH_TYPE_EXTRA = "searchType";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is made current for init_ and super.onCreate so the
        // registration in init_ lands on it; the previous one is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate, so the view fields are null until onViewChanged binds them
        // just before init().
        setContentView(R.layout.universalsearch_activity);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a field whose type does not match its view fails with ClassCastException
        // at the assignment, not here.
        return ((T) this.findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // No saved state is restored, so on recreation both fields come only from the intent's
        // extras.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Calling setContentView again rebinds the fields, adds another text watcher to the new
        // search field and calls init() again.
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

    public static UniversalSearchActivity_.IntentBuilder_ intent(Context context) {
        return new UniversalSearchActivity_.IntentBuilder_(context);
    }

    public static UniversalSearchActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new UniversalSearchActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids missing from the layout leave their fields null; the listener setup below checks for
        // null before use.
        this.universalResultList = hasViews.internalFindViewById(R.id.universalResultList);
        this.lettersResultList = hasViews.internalFindViewById(R.id.lettersResultList);
        this.writersResultList = hasViews.internalFindViewById(R.id.writersResultList);
        this.searchField = hasViews.internalFindViewById(R.id.searchField);
        this.listView = hasViews.internalFindViewById(R.id.listView);
        View view_cancelButton = hasViews.internalFindViewById(R.id.cancelButton);

        if (view_cancelButton!= null) {
            view_cancelButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    UniversalSearchActivity_.this.cancelButton();
                }
            }
            );
        }
        {
            // Looks up the same searchField view again, as a TextView, so a watcher can be
            // attached even though the field's declared type may differ.
            final TextView view = ((TextView) hasViews.internalFindViewById(R.id.searchField));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {

                    // Only afterTextChanged forwards anything; the other two callbacks are
                    // deliberately empty.
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Passes the live Editable, which reflects the field's current full text,
                        // not just the change.
                        UniversalSearchActivity_.this.searchFieldAfterTextChanged(s);
                    }
                }
                );
            }
        }
        // init() runs last, after the views are bound and the cancel and text listeners are
        // attached.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Without extras both fields keep their current values, and an absent key is skipped
        // rather than cleared.
        if (extras_!= null) {
            if (extras_.containsKey(SEARCH_CONTENT_EXTRA)) {
                this.searchContent = extras_.getString(SEARCH_CONTENT_EXTRA);
            }
            if (extras_.containsKey(SEARCH_TYPE_EXTRA)) {
                // The Serializable is cast back to SearchType; any other Serializable stored under
                // this key would throw ClassCastException here.
                this.searchType = ((SearchType) extras_.getSerializable(SEARCH_TYPE_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras from the replacement intent; keys it lacks leave the previous values in
        // place.
        injectExtras_();
    }

    @Override
    public void searchLettersLoadSuccess(final List<SearchLetter> searchLetters, final int page) {
        // UiThreadExecutor posts the task to the main looper with zero delay, so this call returns
        // before the superclass method runs, and that method always runs on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // Captured as final parameters, searchLetters and page reach the superclass
                // exactly as passed, even though the call is deferred.
                UniversalSearchActivity_.super.searchLettersLoadSuccess(searchLetters, page);
            }
        }
        , 0L);
    }

    @Override
    public void searchWritersLoadSuccess(final List<SearchWriter> searchWriters, final int page) {
        // Same deferral as for letters: the writers result is handed to the superclass on the UI
        // thread after this call returns.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                UniversalSearchActivity_.super.searchWritersLoadSuccess(searchWriters, page);
            }
        }
        , 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<UniversalSearchActivity_.IntentBuilder_>
    {
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UniversalSearchActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, and the fragment is kept so it can
            // receive the result.
            super(fragment.getActivity(), UniversalSearchActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment-built request starts through the fragment so its onActivityResult gets
            // the result; otherwise an Activity context uses ActivityCompat with lastOptions, and
            // any other context just starts the activity.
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

        /**
         * @param searchContent
         *     the value for this extra
         * @return
         *     the IntentBuilder to chain calls
         */
        public UniversalSearchActivity_.IntentBuilder_ searchContent(String searchContent) {
            return super.extra(SEARCH_CONTENT_EXTRA, searchContent);
        }

        /**
         * @param searchType
         *     the value for this extra
         * @return
         *     the IntentBuilder to chain calls
         */
        public UniversalSearchActivity_.IntentBuilder_ searchType(SearchType searchType) {
            // The enum is stored as a Serializable under SEARCH_TYPE_EXTRA, and injectExtras_
            // casts it back to SearchType.
            return super.extra(SEARCH_TYPE_EXTRA, ((Serializable) searchType));
        }
    }
}
