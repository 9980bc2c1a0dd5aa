/*
 * Binds SelectTagActivity to the activity_select_tag layout and connects its back and confirm
 * buttons. onCreate installs a private notifier and registers this instance, runs the superclass's
 * onCreate, restores the previous notifier and then sets the layout. That layout change fires
 * onViewChanged, which assigns editText, tagsFlowLayout, separator and trendingTagsTextView and
 * attaches the two click handlers. No extras or saved state are read, and onViewChanged calls no
 * init(). IntentBuilder_ starts the activity from a context, a platform fragment or a support
 * fragment.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velvara.velvara.R;
import com.wefika.flowlayout.FlowLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Runs SelectTagActivity with its tag field and trending tags bound from activity_select_tag.
 */
public final class SelectTagActivity_
    extends SelectTagActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this instance's registration and is notified after every content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that init_ registers with this instance's notifier,
        // and it is put back after the superclass's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, so the view fields are assigned only
        // after the superclass's onCreate.
        setContentView(R.layout.activity_select_tag);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast: the expected type at the call site decides T.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Only the registration happens here; the savedInstanceState argument is not read.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every content change notifies, so a later setContentView reassigns the views and
        // attaches new click handlers.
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

    public static SelectTagActivity_.IntentBuilder_ intent(Context context) {
        return new SelectTagActivity_.IntentBuilder_(context);
    }

    public static SelectTagActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SelectTagActivity_.IntentBuilder_(fragment);
    }

    public static SelectTagActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new SelectTagActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // editText and tagsFlowLayout are cast explicitly, while separator and
        // trendingTagsTextView take their type from the fields they are assigned to.
        editText = ((EditText) hasViews.internalFindViewById(R.id.editText));
        tagsFlowLayout = ((FlowLayout) hasViews.internalFindViewById(R.id.tagsFlowLayout));
        separator = hasViews.internalFindViewById(R.id.separator);
        trendingTagsTextView = hasViews.internalFindViewById(R.id.trendingTagsTextView);
        View view_backButton = hasViews.internalFindViewById(R.id.backButton);
        // A missing button is skipped rather than causing a failure, and each handler forwards to
        // the superclass method of the same name.
        if (view_backButton!= null) {
            view_backButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SelectTagActivity_.this.backButton();
                }

            }
            );
        }
        View view_confirmButton = hasViews.internalFindViewById(R.id.confirmButton);
        if (view_confirmButton!= null) {
            view_confirmButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SelectTagActivity_.this.confirmButton();
                }

            }
            );
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SelectTagActivity_.IntentBuilder_>
    {

        /**
         * At most one fragment is set, by the matching constructor, and startForResult checks the
         * support fragment first.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, SelectTagActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the builder's context.
            super(fragment.getActivity(), SelectTagActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SelectTagActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is the support fragment, then the platform fragment, then an Activity
            // context; a plain Context passes the options but no requestCode.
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

    }

}
