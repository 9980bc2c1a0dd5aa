/*
 * Subclass of LetterCenterActivity that binds the screen's views into fields of the base class
 * before the base init() runs. onCreate makes this instance's notifier current while the base
 * onCreate runs, then puts the previous one back and sets the letter_center_activity layout.
 * Setting that layout triggers onViewChanged, which looks up the toolbar, view pager and tab
 * layout by id and then calls init(). The static intent methods return a builder that targets this
 * subclass and decides how to launch it from a context or from either kind of fragment.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.velvara.velvara.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LetterCenterActivity_
    extends LetterCenterActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each setContentView overload fires this notifier, so onViewChanged binds the views again and
     * init() runs again after every content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ goes to whichever notifier is current, so this instance's
        // notifier is made current first and the previous one is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The views exist only after this call, so the fields set in onViewChanged are not bound
        // before it.
        setContentView(R.layout.letter_center_activity);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // This cast to the caller's type is unchecked, so a wrong view type surfaces as a
        // ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static LetterCenterActivity_.IntentBuilder_ intent(Context context) {
        return new LetterCenterActivity_.IntentBuilder_(context);
    }

    public static LetterCenterActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new LetterCenterActivity_.IntentBuilder_(fragment);
    }

    public static LetterCenterActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new LetterCenterActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabLayout));
        // init() runs last, so the base class's init() can rely on all three view fields.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LetterCenterActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, LetterCenterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LetterCenterActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LetterCenterActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch path is chosen in this order: support fragment, then platform fragment,
            // then an Activity context, and the result returns to whichever of these starts the
            // activity. The support-fragment call passes no options bundle.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so this is a
                        // plain start and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
