/*
 * Fills CommentsListActivity's letterId, add and needAddBar fields from the launching intent,
 * binds its views and button handlers from activity_comments_list, and then hands control to
 * init(). During onCreate this instance's notifier is current only while init_ reads the extras
 * and registers the activity. The setContentView that follows fires it, and onViewChanged assigns
 * the fields and click handlers before calling init(). setIntent reads the extras again when a new
 * intent is delivered. IntentBuilder_ writes the same three keys and starts the activity from a
 * Context or a support Fragment.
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
 * Runs CommentsListActivity in the AndroidAnnotations 4 form: reads its extras, binds its views and
 * listeners, and builds the intents that start it.
 */
public final class CommentsListActivity_
    extends CommentsListActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * Holds this activity as its only registered listener; each setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String LETTER_ID_EXTRA = "letterId";
    public final static String ADD_EXTRA = "add";
    public final static String NEED_ADD_BAR_EXTRA = "needAddBar";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Made current so the registration inside init_ lands on this instance's notifier; the
        // previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate triggers onViewChanged, so init() sees both the
        // injected extras and the bound views.
        setContentView(R.layout.activity_comments_list);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) this.findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Extras are read first, so letterId, add and needAddBar are already set while
        // super.onCreate runs.
        injectExtras_();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static CommentsListActivity_.IntentBuilder_ intent(Context context) {
        return new CommentsListActivity_.IntentBuilder_(context);
    }

    public static CommentsListActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new CommentsListActivity_.IntentBuilder_(supportFragment);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras at all, the three fields keep their defaults or their earlier values.
        if (extras_!= null) {
            if (extras_.containsKey(LETTER_ID_EXTRA)) {
                this.letterId = extras_.getString(LETTER_ID_EXTRA);
            }
            if (extras_.containsKey(ADD_EXTRA)) {
                // getBoolean is called only when the key exists, so an absent key never forces the
                // field to false.
                this.add = extras_.getBoolean(ADD_EXTRA);
            }
            if (extras_.containsKey(NEED_ADD_BAR_EXTRA)) {
                this.needAddBar = extras_.getBoolean(NEED_ADD_BAR_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keys present in the new intent overwrite the fields; keys it lacks leave the old values
        // in place.
        injectExtras_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The generic lookup infers its return type from each field; an id missing from the layout
        // yields null.
        this.listView = hasViews.internalFindViewById(R.id.listView);
        this.addButton = hasViews.internalFindViewById(R.id.addButton);
        this.commentEditText = hasViews.internalFindViewById(R.id.commentEditText);
        this.loadLayout = hasViews.internalFindViewById(R.id.loadLayout);
        this.addCommentLayout = hasViews.internalFindViewById(R.id.addCommentLayout);
        this.noComment = hasViews.internalFindViewById(R.id.noComment);
        // The back button is kept only in a local variable, since it is needed just to attach its
        // click handler.
        View view_backButton = hasViews.internalFindViewById(R.id.backButton);

        if (view_backButton!= null) {
            view_backButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    CommentsListActivity_.this.backButton();
                }
            }
            );
        }
        // Null checks let the layout omit either button without failing; that button's handler is
        // then simply absent.
        if (this.addButton!= null) {
            this.addButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    CommentsListActivity_.this.addButton();
                }
            }
            );
        }
        // Called last, after every field and handler is in place; another setContentView call
        // would run it again.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CommentsListActivity_.IntentBuilder_>
    {
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CommentsListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CommentsListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment launches the activity itself, so the result is delivered to it;
            // this path passes no options bundle.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive results, so the activity is started
                    // plainly, with no request code and no options.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * @param letterId
         *     the value for this extra
         * @return
         *     the IntentBuilder to chain calls
         */
        public CommentsListActivity_.IntentBuilder_ letterId(String letterId) {
            return super.extra(LETTER_ID_EXTRA, letterId);
        }

        /**
         * @param add
         *     the value for this extra
         * @return
         *     the IntentBuilder to chain calls
         */
        public CommentsListActivity_.IntentBuilder_ add(boolean add) {
            // Read back with getBoolean under ADD_EXTRA.
            return super.extra(ADD_EXTRA, add);
        }

        /**
         * When false, the add bar is hidden and the footer spacer is not added.
         * 
         * @param needAddBar
         *     the value for this extra
         * @return
         *     the IntentBuilder to chain calls
         */
        public CommentsListActivity_.IntentBuilder_ needAddBar(boolean needAddBar) {
            return super.extra(NEED_ADD_BAR_EXTRA, needAddBar);
        }
    }
}
