/*
 * Binds SearchResultActivity to the searchresult_activity layout, fills searchContent and
 * searchType from the intent, and wires the back and cancel buttons. onCreate installs a private
 * notifier, registers this instance and reads the extras. It then runs the superclass's onCreate,
 * restores the previous notifier and sets the layout. That layout change calls onViewChanged,
 * which assigns listView and titleBar, attaches the click handlers and finally calls init(). No
 * instance state is saved here, so the fields come only from the intent, and IntentBuilder_ starts
 * the activity from a context or a support fragment.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
 * Runs SearchResultActivity in the AndroidAnnotations 4 form: reads its extras, binds its views and
 * listeners, and builds the intents that start it.
 */
public final class SearchResultActivity_
    extends SearchResultActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * Holds this instance's registration and is told of every content change, which drives
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * These keys are written by IntentBuilder_ and read by injectExtras_; they must match for a
     * value to reach its field.
     */
    public final static String SEARCH_CONTENT_EXTRA = "searchContent";
    public final static String SEARCH_TYPE_EXTRA = "searchType";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that init_ registers with this instance's notifier,
        // and the previous one is restored after the superclass has been created.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the view fields and click handlers exist only
        // from this call on.
        setContentView(R.layout.searchresult_activity);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast; T is inferred from the field being assigned, so a view of
        // another type fails at that assignment.
        return ((T) this.findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static SearchResultActivity_.IntentBuilder_ intent(Context context) {
        return new SearchResultActivity_.IntentBuilder_(context);
    }

    public static SearchResultActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new SearchResultActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // No explicit casts are needed here, because T is inferred from each field's declared
        // type.
        this.listView = hasViews.internalFindViewById(R.id.listView);
        this.titleBar = hasViews.internalFindViewById(R.id.titleBar);
        View view_backButton = hasViews.internalFindViewById(R.id.backButton);
        View view_cancelButton = hasViews.internalFindViewById(R.id.cancelButton);

        // A handler is attached only when the layout has that button, so a layout without one
        // leaves that action unwired instead of failing.
        if (view_backButton!= null) {
            view_backButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    SearchResultActivity_.this.backButton();
                }
            }
            );
        }
        if (view_cancelButton!= null) {
            view_cancelButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    SearchResultActivity_.this.cancelButton();
                }
            }
            );
        }
        // init() runs last, after listView, titleBar and both handlers are in place.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Each extra is read only when present; without any extras both fields keep their
        // defaults.
        if (extras_!= null) {
            if (extras_.containsKey(SEARCH_CONTENT_EXTRA)) {
                this.searchContent = extras_.getString(SEARCH_CONTENT_EXTRA);
            }
            if (extras_.containsKey(SEARCH_TYPE_EXTRA)) {
                this.searchType = extras_.getInt(SEARCH_TYPE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras from the new intent; keys that are absent from it leave the earlier
        // values unchanged.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SearchResultActivity_.IntentBuilder_>
    {
        /**
         * Set only by the fragment constructor; when it is non-null the fragment launches, so the
         * fragment's onActivityResult receives the result.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SearchResultActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SearchResultActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Without a fragment, an Activity context launches for a result, and any other context
            // just starts the activity, with no requestCode and no options.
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
        public SearchResultActivity_.IntentBuilder_ searchContent(String searchContent) {
            // For example, searchContent("shoes") arrives as searchContent equal to "shoes" once
            // injectExtras_ runs in the started activity.
            return super.extra(SEARCH_CONTENT_EXTRA, searchContent);
        }

        /**
         * @param searchType
         *     the value for this extra
         * @return
         *     the IntentBuilder to chain calls
         */
        public SearchResultActivity_.IntentBuilder_ searchType(int searchType) {
            return super.extra(SEARCH_TYPE_EXTRA, searchType);
        }
    }
}
