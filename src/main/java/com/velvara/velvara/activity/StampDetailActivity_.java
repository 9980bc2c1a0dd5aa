/*
 * Prepares StampDetailActivity. Before super.onCreate it copies the stampBookId string and the
 * stamp Parcelable from the launching intent, then lets a saved bundle replace stampBookId. After
 * super.onCreate the stamp-detail layout is set. Its notification makes onViewChanged bind the
 * pager, images, share controls and sections, attach click listeners that call the superclass
 * handlers, and call init(). Only stampBookId goes through instance state; on each creation stamp
 * comes from the intent's extras. The nested builder writes both extras under the keys
 * injectExtras_ reads.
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
import com.velvara.velvara.model.Stamp;
import com.velvara.velvara2.R;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Runs StampDetailActivity in the AndroidAnnotations 4 form: reads its extras, binds its views and
 * listeners, and builds the intents that start it.
 */
public final class StampDetailActivity_
    extends StampDetailActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * Fired by each setContentView overload, which drives onViewChanged and therefore init().
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String STAMP_BOOK_ID_EXTRA = "stampBookId";
    public final static String STAMP_EXTRA = "stamp";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier while init_ and super.onCreate run, so the listener
        // registered in init_ attaches here; the previous one is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate, so view fields stay null until onViewChanged binds them just
        // before init().
        setContentView(R.layout.activity_stamp_detail);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view whose type differs from its field's type throws
        // ClassCastException at that field's assignment.
        return ((T) this.findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are injected before saved state is restored, so a recreated activity takes
        // stampBookId from the bundle and stamp from the intent.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Calling setContentView again rebinds all fields, reattaches the listeners and calls
        // init() once more.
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

    public static StampDetailActivity_.IntentBuilder_ intent(Context context) {
        return new StampDetailActivity_.IntentBuilder_(context);
    }

    public static StampDetailActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new StampDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id absent from the layout leaves its field null, and the matching listener below is
        // skipped.
        this.stampPager = hasViews.internalFindViewById(R.id.stampPager);
        this.stampRollerView = hasViews.internalFindViewById(R.id.stampRollerView);
        this.stampImageView = hasViews.internalFindViewById(R.id.stampImageView);
        this.viewPagerDots = hasViews.internalFindViewById(R.id.viewPagerDots);
        this.buyButton = hasViews.internalFindViewById(R.id.buyButton);
        this.shareToTwitter = hasViews.internalFindViewById(R.id.shareToTwitter);
        this.shareToFacebook = hasViews.internalFindViewById(R.id.shareToFacebook);
        this.shareToInstagram = hasViews.internalFindViewById(R.id.shareToInstagram);
        this.shareToGooglePlus = hasViews.internalFindViewById(R.id.shareToGooglePlus);
        this.shareMenu = hasViews.internalFindViewById(R.id.shareMenu);
        this.descriptionSection = hasViews.internalFindViewById(R.id.descriptionSection);
        this.buttonsLayout = hasViews.internalFindViewById(R.id.buttonsLayout);
        // These four views are held only in locals, so the superclass cannot reach them except
        // through the handlers wired below.
        View view_backButton = hasViews.internalFindViewById(R.id.backButton);
        View view_shareToOthers = hasViews.internalFindViewById(R.id.shareToOthers);
        View view_othersButton = hasViews.internalFindViewById(R.id.othersButton);
        View view_cancelButton = hasViews.internalFindViewById(R.id.cancelButton);
        // Each listener is attached only if its view was found, and it forwards to the superclass
        // method without the clicked view.
        if (view_backButton!= null) {
            view_backButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    StampDetailActivity_.this.backButton();
                }
            }
            );
        }
        // The four share fields and shareMenu are bound above and also get listeners here, so the
        // superclass can both change them and react to taps on them.
        if (this.shareToFacebook!= null) {
            this.shareToFacebook.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    StampDetailActivity_.this.shareToFacebook();
                }
            }
            );
        }
        if (this.shareToTwitter!= null) {
            this.shareToTwitter.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    StampDetailActivity_.this.shareToTwitter();
                }
            }
            );
        }
        if (this.shareToInstagram!= null) {
            this.shareToInstagram.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    StampDetailActivity_.this.shareToInstagram();
                }
            }
            );
        }
        if (this.shareToGooglePlus!= null) {
            this.shareToGooglePlus.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    StampDetailActivity_.this.shareToGooglePlus();
                }
            }
            );
        }
        if (view_shareToOthers!= null) {
            view_shareToOthers.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    StampDetailActivity_.this.shareToOthers();
                }
            }
            );
        }
        if (view_othersButton!= null) {
            view_othersButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    StampDetailActivity_.this.othersButton();
                }
            }
            );
        }
        if (this.shareMenu!= null) {
            this.shareMenu.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    StampDetailActivity_.this.shareMenu();
                }
            }
            );
        }
        if (view_cancelButton!= null) {
            view_cancelButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    StampDetailActivity_.this.cancelButton();
                }
            }
            );
        }
        // init() comes last, after every view is bound and every listener is set.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras at all, both fields keep their current values.
        if (extras_!= null) {
            if (extras_.containsKey(STAMP_BOOK_ID_EXTRA)) {
                // Set only when the key exists; a present key with a null value does set the field
                // to null.
                this.stampBookId = extras_.getString(STAMP_BOOK_ID_EXTRA);
            }
            if (extras_.containsKey(STAMP_EXTRA)) {
                // stamp is never written to the state bundle; on recreation its value comes again
                // from this extra.
                this.stamp = extras_.getParcelable(STAMP_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent overwrites only the keys it carries, and saved state is not
        // reapplied afterwards.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle_) {
        super.onSaveInstanceState(bundle_);
        // The literal key must match the one in restoreSavedInstanceState_; renaming one side
        // drops stampBookId on recreation.
        bundle_.putString("stampBookId", stampBookId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A fresh launch has no bundle, so the extra's value stands.
        if (savedInstanceState == null) {
            return;
        }
        // Read unconditionally; if the key were missing, getString would return null and replace
        // the value injected from the extras.
        stampBookId = savedInstanceState.getString("stampBookId");
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<StampDetailActivity_.IntentBuilder_>
    {
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, StampDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, and the fragment is kept so it can
            // receive the result.
            super(fragment.getActivity(), StampDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // Going through the fragment routes the result to the fragment's onActivityResult;
                // lastOptions are ignored on this path.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot return a result, so requestCode is dropped.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Passed in by the caller and kept across recreation, so the book can be reloaded after a
         *  configuration change.
         * 
         * @param stampBookId
         *     the value for this extra
         * @return
         *     the IntentBuilder to chain calls
         */
        public StampDetailActivity_.IntentBuilder_ stampBookId(String stampBookId) {
            // Written as a String under STAMP_BOOK_ID_EXTRA, the key that injectExtras_ reads with
            // getString.
            return super.extra(STAMP_BOOK_ID_EXTRA, stampBookId);
        }

        /**
         * @param stamp
         *     the value for this extra
         * @return
         *     the IntentBuilder to chain calls
         */
        public StampDetailActivity_.IntentBuilder_ stamp(Stamp stamp) {
            // Stored as a Parcelable under STAMP_EXTRA, so the Stamp crosses into the new activity
            // through the intent's extras.
            return super.extra(STAMP_EXTRA, stamp);
        }
    }
}
