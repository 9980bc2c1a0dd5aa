/*
 * Subclass of UserProfileActivity that wires up its views and intent extras and offers a builder
 * for launching it. In onCreate it copies the userId extra into the field and registers itself
 * with a notifier. It then sets the layout, and each setContentView variant fires that notifier.
 * The notifier runs onViewChanged, which looks up every view field and then calls afterViews.
 * IntentBuilder_ writes the userId extra under the same key that injectExtras_ reads back.
 */
package com.velvara.core.component.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvara.core.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserProfileActivity_
    extends UserProfileActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Shared by IntentBuilder_.userId and injectExtras_, so the sending and receiving sides must
     * use this one key.
     */
    public static final String USER_ID_EXTRA = "userId";
    /**
     * Per-instance notifier that setContentView fires. Only listeners registered while it was
     * installed as the current notifier are called.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier as the current one, so the registration in init_ lands
        // on it. The previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so userId is already set when the base class's onCreate
        // executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Placed after the notifier is restored. This call fires onViewChanged and so afterViews,
        // all within onCreate.
        setContentView(R.layout.activity_user_profile);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content-view change re-runs onViewChanged, rebinding all fields and calling
        // afterViews again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view,
        ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry points for launching this activity. Each form records where the launch starts from,
     * which decides how startForResult starts it.
     */
    public static UserProfileActivity_.IntentBuilder_ intent(Context context) {
        return new UserProfileActivity_.IntentBuilder_(context);
    }

    public static UserProfileActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new UserProfileActivity_.IntentBuilder_(fragment);
    }

    public static UserProfileActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new UserProfileActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        coverPicture = (SimpleDraweeView) hasViews.internalFindViewById(R.id.coverPicture);
        avatarPicture = (SimpleDraweeView) hasViews.internalFindViewById(R.id.avatarPicture);
        countryFlag = (SimpleDraweeView) hasViews.internalFindViewById(R.id.countryFlag);
        userName = (TextView) hasViews.internalFindViewById(R.id.userName);
        userPoBox = (TextView) hasViews.internalFindViewById(R.id.userPoBox);
        userLocation = (TextView) hasViews.internalFindViewById(R.id.userLocation);
        userBio = (TextView) hasViews.internalFindViewById(R.id.userBio);
        statOne = (TextView) hasViews.internalFindViewById(R.id.statOne);
        statOneDesc = (TextView) hasViews.internalFindViewById(R.id.statOneDesc);
        statTwo = (TextView) hasViews.internalFindViewById(R.id.statTwo);
        statTwoDesc = (TextView) hasViews.internalFindViewById(R.id.statTwoDesc);
        statThree = (TextView) hasViews.internalFindViewById(R.id.statThree);
        statThreeDesc = (TextView) hasViews.internalFindViewById(R.id.statThreeDesc);
        actionOne = (TextView) hasViews.internalFindViewById(R.id.actionOne);
        actionTwo = (TextView) hasViews.internalFindViewById(R.id.actionTwo);
        actionThree = (TextView) hasViews.internalFindViewById(R.id.actionThree);
        actionOneDesc = (TextView) hasViews.internalFindViewById(R.id.actionOneDesc);
        actionTwoDesc = (TextView) hasViews.internalFindViewById(R.id.actionTwoDesc);
        actionThreeDesc = (TextView) hasViews.internalFindViewById(R.id.actionThreeDesc);
        actionExtra = (TextView) hasViews.internalFindViewById(R.id.actionExtra);
        actionExtraDesc = (TextView) hasViews.internalFindViewById(R.id.actionExtraDesc);
        verified = (ImageView) hasViews.internalFindViewById(R.id.verified);
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recyclerView);
        extra = (View) hasViews.internalFindViewById(R.id.extra);
        // Called last, after every field is assigned, so afterViews can use any view.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // With no extras, or no userId key, the field keeps its current value, which is null on
        // first creation.
        if (extras_!= null) {
            if (extras_.containsKey(USER_ID_EXTRA)) {
                userId = extras_.getString(USER_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent updates userId but does not call afterViews, so already-started requests
        // keep the old id.
        injectExtras_();
    }

    /**
     * Builds the launch intent. It holds at most one of the two fragment kinds, set by the
     * constructor used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<UserProfileActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UserProfileActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), UserProfileActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UserProfileActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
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

        /**
         * Stores the id under USER_ID_EXTRA, the key injectExtras_ reads, so the launched activity
         * sees it in its userId field.
         */
        public UserProfileActivity_.IntentBuilder_ userId(String userId) {
            return super.extra(USER_ID_EXTRA, userId);
        }

    }

}
