/*
 * Hosts one letter, stamp or user screen chosen by the route named in the launching intent's
 * action, or a swipeable pager of a feed category's letters. onCreate resolves the Route, inflates
 * the layout and binds views, then renderViewBasedOnRoute picks a toolbar. When the extras carry
 * is_deep_link_flag, it dispatches to a display method that places a fragment in fragmentContainer
 * or fills the ViewPager. The intentFor factories set only the action, so callers add the id,
 * tempFeed and deep-link extras themselves. A lazily created TwitterAuthClient is shared by
 * twitterConnect and onActivityResult, which also displays a letter returned with request code
 * 333.
 */
package com.velvara.velvara.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.AvatarPictureBehavior;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FlingBehavior;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.velvara.velvara.R;
import com.velvara.velvara.fragment.LetterFragment_;
import com.velvara.velvara.fragment.StampFragment_;
import com.velvara.velvara.fragment.UserFragment_;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.object.FeedCategory;
import com.velvara.velvara.object.Letter;
import com.velvara.velvara.object.User;
import com.velvara.velvara.util.Logger;
import com.velvara.velvara.util.Route;
import com.velvara.velvara.util.Views;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.List;
import java.util.Locale;

import org.parceler.Parcels;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ObjectActivity extends BaseActivity {

    /**
     * Extra key for the id of the letter, stamp or user to show; on the retrieve route the same
     * value is passed as the retrieve id instead of a letter id.
     */
    public static final String ID_EXTRA = "id";

    public static final String OBJECT_TYPE_EXTRA = "object";
    /**
     * Created on first use by getTwitterAuthClient, so authorize in twitterConnect and the
     * forwarding in onActivityResult reach the same client.
     */
    TwitterAuthClient authClient;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbarUser)
    Toolbar toolbarUser;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;

    @BindView(R.id.avatarPicture)
    SimpleDraweeView avatarPicture;
    @BindView(R.id.coverPicture)
    SimpleDraweeView coverPicture;

    @BindView(R.id.appBar)
    AppBarLayout appBar;

    private final String TAG = ObjectActivity.class.getSimpleName();
    /**
     * Extra key naming a FeedCategory id; when present on a letter route, the category's letters
     * are shown in the pager and the id extra is not used.
     */
    public static final String TEMP_FEED_EXTRA = "tempFeed";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Route.getRoute maps the action string back to a Route; a null result closes the activity
        // without setting any layout.
        Route route = Route.getRoute(intent.getAction());
        if (route != null) {
            setContentView(R.layout.object_activity);
            // Binding has to follow setContentView so the annotated fields resolve against the
            // inflated layout, and renderViewBasedOnRoute uses them straight away.
            ButterKnife.bind(this);
            renderViewBasedOnRoute(route, intent.getExtras());
        } else {
            finish();
        }
    }

    /**
     * Loads the user's cover and avatar into the collapsing header and attaches scroll behaviors
     * to the avatar and the app bar; it needs the views bound in onCreate.
     */
    public void setupToolbarForUser(User user) {
        CustomImageLoader.displayImage(user.getAppCoverUri(), coverPicture, false);
        CustomImageLoader.displayImage(user.getAvatarUri(), avatarPicture, true);
        ((CoordinatorLayout.LayoutParams) avatarPicture.getLayoutParams()).setBehavior(
                new AvatarPictureBehavior());
        ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).setBehavior(
                new FlingBehavior());
    }

    private void renderViewBasedOnRoute(final Route route, final Bundle bundle) {
        // The user route keeps the collapsing header and its own toolbar, while every other route
        // hides the collapsing header and uses the plain toolbar.
        if (route == Route.USER_ACTION) {
            Views.setGone(toolbar);
            displayToolbar(toolbarUser);
        } else {
            Views.setGone(collapsingToolbar);
            displayToolbar(toolbar);
        }

        // Without extras only the toolbar is set up and no content is displayed.
        if (bundle != null) {
            final boolean isDeepLinkFlag = bundle.getBoolean("is_deep_link_flag", false);
            final String url = bundle.getString("deep_link_uri", "");
            String tempFeedId = bundle.getString(TEMP_FEED_EXTRA, null);
            String id = bundle.getString(ID_EXTRA);

            // Content is loaded only when is_deep_link_flag is true; otherwise the extras are read
            // and nothing more happens.
            if (isDeepLinkFlag) {
                switch (route) {
                    case LETTER_ACTION:
                        // A letter route without tempFeed shows the single letter id; with
                        // tempFeed it shows the category pager instead.
                        if (tempFeedId == null) {
                            displayLetter(id, null);
                        } else {
                            displayLetterList(tempFeedId);
                        }
                        break;
                    case STAMP_ACTION:
                        displayStamp(id);
                        break;
                    case USER_ACTION:
                        displayUser(id);
                        break;
                    case RETRIEVE_ACTION:
                        // Retrieval passes the id as the retrieve id with a null letter id, so the
                        // fragment tag used by displayLetter is null as well.
                        displayLetter(null, id);
                        break;
                    default:
                        Logger.log(Log.DEBUG, TAG, "No object type found!");
                }
            }
        }
    }

    public static Intent intentForLetter(Context context) {
        Intent intent = new Intent(context, ObjectActivity.class);
        intent.setAction(Route.LETTER_ACTION.action);
        return intent;
    }

    public static Intent intentForStamp(Context context) {
        Intent intent = new Intent(context, ObjectActivity.class);
        intent.setAction(Route.STAMP_ACTION.action);
        return intent;
    }

    public static Intent intentForUser(Context context) {
        Intent intent = new Intent(context, ObjectActivity.class);
        intent.setAction(Route.USER_ACTION.action);
        return intent;
    }

    public static Intent intentForLetterRetrieval(Context context) {
        Intent intent = new Intent(context, ObjectActivity.class);
        intent.setAction(Route.RETRIEVE_ACTION.action);
        return intent;
    }

    /**
     * Installs the given toolbar as the action bar with an up arrow drawn from ic_back and the
     * title hidden.
     */
    private void displayToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        }
    }

    /**
     * The letter id doubles as the fragment tag: the fragment under that tag is removed first,
     * then a LetterFragment built with both ids is loaded into fragmentContainer under the same
     * tag.
     */
    private void displayLetter(String id, String retrieve) {
        removeFragmentWithTag(id);
        loadFragmentWithTag(LetterFragment_.builder()
                .letterId(id).retrieveId(retrieve).build(),
                R.id.fragmentContainer, id);
    }

    private void displayLetterList(String categoryId) {
        // The category comes from the application's feed helper. The pager is filled only when it
        // has at least one letter, and it opens at the category's stored position, e.g. position 2
        // shows the third letter.
        FeedCategory category = VelvaraApplication.getInstance().feedHelper().getWithId(FeedCategory.class, categoryId);
        if (category.getLetters() != null && category.getLetters().size() > 0) {
            LetterPagerAdapter letterPagerAdapter = new LetterPagerAdapter(getSupportFragmentManager(), category.getLetters());
            viewPager.setAdapter(letterPagerAdapter);
            viewPager.setCurrentItem(category.getPosition());
        }
    }

    /**
     * Unlike displayLetter, no fragment is removed before this one is loaded under the stamp id
     * tag.
     */
    private void displayStamp(String id) {
        loadFragmentWithTag(StampFragment_.builder()
                .stampId(id).build(), R.id.fragmentContainer, id);
    }

    /**
     * Loads a UserFragment tagged with the user id, again without removing an earlier fragment
     * first.
     */
    private void displayUser(String id) {
        loadFragmentWithTag(UserFragment_.builder()
                .userId(id).build(), R.id.fragmentContainer, id);
    }

    private void displayAd(String id) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the activity rather than navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the Twitter client first, so an authorize flow started by
        // twitterConnect can deliver its callback.
        getTwitterAuthClient().onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // The request code is read from the result data's extras, not the method parameter; a
            // match means a parcelled Letter under letter, which is unwrapped and displayed by its
            // id.
            if (data.getIntExtra("requestCode", -1) == 333) {
                displayLetter(
                        ((Letter) Parcels.unwrap(data.getParcelableExtra("letter"))).get_id(),
                        null);
            }
        }
    }

    /**
     * Creates the client once, checking for null both before and inside a class lock, and returns
     * the same instance on later calls.
     */
    TwitterAuthClient getTwitterAuthClient() {
        if (authClient == null) {
            synchronized (LoginFacadeActivity.class) {
                if (authClient == null) {
                    authClient = new TwitterAuthClient();
                }
            }
        }
        return authClient;
    }

    /**
     * Shows a spinner, runs Twitter authorization, then sends the session's user id, token and
     * secret to the server; each success or failure path dismisses the spinner, and only a server
     * success shows the confirmation snackbar.
     */
    public void twitterConnect() {
        ProgressDialog spinner = spinner(this, R.string.loading);
        spinner.show();
        com.twitter.sdk.android.core.Callback<TwitterSession> callback = new com.twitter.sdk.android.core.Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                final TwitterSession session = result.data;
                Logger.log(Log.WARN, TAG, String.format(Locale.US,
                        "UserId: %s\n",
                        session.getUserId() + ""));
                restClient.twitterConnect(session.getUserId(), session.getAuthToken().token,
                        session.getAuthToken().secret, new com.velvara.velvara.util.RetrofitCallback<Response>(ObjectActivity.this){
                            @Override
                            public void success(Response response, Response response2) {
                                spinner.dismiss();
                                Snackbar.make(toolbar, R.string.connect_twitter_success, Snackbar.LENGTH_SHORT)
                                        .show();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // The base RetrofitCallback failure handling runs before the
                                // spinner is dismissed.
                                super.failure(error);
                                spinner.dismiss();
                            }
                        });
            }

            @Override
            public void failure(TwitterException e) {
                Logger.log(Log.WARN, TAG, "failure" + e.getMessage());
                spinner.dismiss();
            }
        };
        // The authorization result comes back through onActivityResult, which hands it to this
        // same client.
        getTwitterAuthClient().authorize(this, callback);
    }

    /**
     * Supplies the ViewPager with one LetterFragment per letter in the category, each built from
     * the letter's id when the pager requests it.
     */
    private class LetterPagerAdapter extends FragmentStatePagerAdapter {

        private final List<Letter> letters;

        LetterPagerAdapter(FragmentManager fm, List<Letter> letters) {
            super(fm);
            this.letters = letters;
        }

        @Override
        public Fragment getItem(int position) {

            // Positions past the end yield no fragment instead of an index error.
            if (position >= getCount()) {
                return null;
            }

            Letter letter = letters.get(position);
            return LetterFragment_.builder().letterId(letter.get_id()).build();
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return letters != null ? letters.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are 1-based, so position 0 is titled Letter 1.
            return "Letter " + (position+1);
        }
    }

}
