/*
 * Shows one user's profile: it reads a user id from the launching intent, requests that user and
 * their letters, and fills a header and a two-column letter grid. After the views are bound,
 * afterViews sets up the toolbar, the avatar behavior and the grid adapter, and only then
 * registers both requests. The user request's results go to loadUserDataWithAnimation. The letter
 * request's pages are appended to the shared adapter.
 */
package com.velvara.core.component.ui.activity;

import android.support.design.widget.AvatarPictureBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvara.core.Velvara;
import com.velvara.core.R;
import com.velvara.core.component.ui.adapter.LetterAdapter;
import com.velvara.core.data.ImageLoader;
import com.velvara.core.object.Letter;
import com.velvara.core.object.User;
import com.velvara.core.util.ViewUtils;

import hugo.weaving.DebugLog;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import rx.Subscriber;

import timber.log.Timber;

/**
 * The view fields below are assigned by UserProfileActivity_ when the layout is set. Until then
 * they are null, so nothing may read them before afterViews runs.
 */
@EActivity(resName = "activity_user_profile")
public class UserProfileActivity extends BaseActivity {

    @ViewById Toolbar toolbar;
    @ViewById SimpleDraweeView coverPicture;
    @ViewById SimpleDraweeView avatarPicture;
    @ViewById SimpleDraweeView countryFlag;
    @ViewById TextView userName;
    @ViewById TextView userPoBox;
    @ViewById TextView userLocation;
    @ViewById TextView userBio;

    @ViewById TextView statOne;
    @ViewById TextView statOneDesc;
    @ViewById TextView statTwo;
    @ViewById TextView statTwoDesc;
    @ViewById TextView statThree;
    @ViewById TextView statThreeDesc;

    @ViewById TextView actionOne;
    @ViewById TextView actionTwo;
    @ViewById TextView actionThree;

    @ViewById TextView actionOneDesc;
    @ViewById TextView actionTwoDesc;
    @ViewById TextView actionThreeDesc;

    @ViewById TextView actionExtra;
    @ViewById TextView actionExtraDesc;

    @ViewById ImageView verified;
    @ViewById RecyclerView recyclerView;
    @ViewById View extra;

    /**
     * Set from the intent extra before onCreate reaches the base class, and passed unchanged to
     * both requests in afterViews.
     */
    @Extra String userId;

    /**
     * Created in loadLettersInBottomSheet and null before then, which is why letterSubscriber
     * checks it before appending.
     */
    private LetterAdapter adapter;

    /**
     * Holds the last user passed to loadUserDataWithAnimation, and becomes null again if a null
     * user is delivered.
     */
    private User user;

    /**
     * Each user emitted rebinds the header. Errors are only logged, so on failure the header keeps
     * whatever the layout shows.
     */
    private Subscriber<User> subscriber = new Subscriber<User>() {
        @Override
        public void onCompleted() {
            Timber.d("User loaded!");
        }

        @Override
        public void onError(Throwable e) {
            Timber.e(e, e.getMessage());
        }

        @Override
        public void onNext(User user) {
            loadUserDataWithAnimation(user);
        }
    };

    /**
     * Each emitted list is one page and is appended after the letters already shown, never
     * replacing them.
     */
    private Subscriber<List<Letter>> letterSubscriber = new Subscriber<List<Letter>>() {
        @Override
        public void onCompleted() {
            Timber.d("Letters loaded!");
        }

        @Override
        public void onError(Throwable e) {
            Timber.e(e, e.getMessage());
        }

        @Override
        public void onNext(List<Letter> letters) {
            if (adapter != null) adapter.addItems(letters);
        }
    };

    @DebugLog
    @AfterViews
    void afterViews() {
        // The adapter must exist before the letter request is added below, or pages arriving early
        // would be dropped by the null check in letterSubscriber.
        loadToolBar(toolbar);
        loadAvatarBehaviour();
        loadLettersInBottomSheet();
        // Both subscriptions go into the base class's subscriptions collection so that it holds
        // them alongside any others.
        subscriptions.add(Velvara.getUserWithId(subscriber, userId));
        subscriptions.add(Velvara.getFridgeLettersWithPage(recyclerView, letterSubscriber, userId));
    }

    private void loadAvatarBehaviour() {
        // The cast requires the avatar's parent to be a CoordinatorLayout; any other parent makes
        // it throw ClassCastException here.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) avatarPicture.getLayoutParams();
        params.setBehavior(new AvatarPictureBehavior());
    }

    private void loadLettersInBottomSheet() {
        // Two columns laid out vertically, so letters of different heights fill the columns
        // unevenly.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LetterAdapter(activity);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fills the header from one user. A null user only clears the stored field and leaves every
     * view as it was.
     */
    void loadUserDataWithAnimation(final User user) {
        this.user = user;
        if (user != null) {
            Timber.e(user.toString());
            ImageLoader.load(coverPicture, user.appCoverUri());
            ImageLoader.load(avatarPicture, user.avatarUri());
            ImageLoader.load(countryFlag, user.countryFlagUri());
            if (!TextUtils.isEmpty(user.name())) userName.setText(user.name());
            // The check reads poBoxNumber, but the text shown is poBoxString.
            if (!TextUtils.isEmpty(user.poBoxNumber())) userPoBox.setText(user.poBoxString());
            if (!TextUtils.isEmpty(user.country())) userLocation.setText(user.country());

            // An empty bio hides the view entirely instead of leaving blank space. A later
            // non-empty bio sets the text but does not make the view visible again.
            if (!TextUtils.isEmpty(user.getFormattedBio())) {
                userBio.setText(user.getFormattedBio());
            } else {
                ViewUtils.setGone(userBio);
            }

            // An unverified user leaves the badge in whatever visibility the layout gives it.
            if (user.verified()) {
                ViewUtils.setVisible(verified);
                verified.setColorFilter(ContextCompat.getColor(activity, R.color.light_blue));
            }

            // Each stat pairs a formatted count with a fixed label, and each action pairs an icon
            // string with a description string.
            statOne.setText(user.getFormattedViewCount());
            statOneDesc.setText(R.string.fridge_views);

            statTwo.setText(user.getFormattedLettersViewCount());
            statTwoDesc.setText(R.string.letter_views);

            statThree.setText(user.getFormattedPenpalsCount());
            statThreeDesc.setText(R.string.penpals);

            actionOne.setText(R.string.ic_add_penpal);
            actionOneDesc.setText(R.string.add_penpal);

            actionTwo.setText(R.string.ic_write);
            actionTwoDesc.setText(R.string.write_penpal);

            actionThree.setText(R.string.ic_twitter);
            actionThreeDesc.setText(R.string.connect_twitter);
        }
    }
}
