/*
 * Shows one user's profile as a header cell above a two-column staggered grid of that user's
 * letters, with tabs that switch between fridge and pinned letters. init runs after the views are
 * injected: it sets up the grid, infinite scroll and adapter, then fetches the user, whose
 * callback feeds FridgeAdapter.loadHeader. loadHeader stores the user, works out whether the
 * viewer is that user, a penpal or neither, and may start the first letter page. Letter pages are
 * requested through load, and displayLetters appends the letters of each ApiEvent.LetterObjects
 * event it receives. The header buttons and the options menu act on the user and refetch it after
 * a change.
 */
package com.velvara.velvara.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.velvara.velvara.R;
import com.velvara.velvara.activity.BaseActivity;
import com.velvara.velvara.activity.LetterRequestActivity_;
import com.velvara.velvara.activity.ManageCampaignActivity_;
import com.velvara.velvara.activity.ObjectActivity;
import com.velvara.velvara.activity.PenPalsListActivity_;
import com.velvara.velvara.activity.PendingRequestActivity_;
import com.velvara.velvara.activity.PreferencesActivity;
import com.velvara.velvara.activity.WritingDeskActivity_;
import com.velvara.velvara.adapter.ObjectAdapters;
import com.velvara.velvara.event.ApiEvent;
import com.velvara.velvara.global.CallbackFactory;
import com.velvara.velvara.global.Constants;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.object.Letter;
import com.velvara.velvara.object.User;
import com.velvara.velvara.util.BranchIO;
import com.velvara.velvara.util.Consumer;
import com.velvara.velvara.util.DataLoadingSubject;
import com.velvara.velvara.util.InfiniteScrollListener;
import com.velvara.velvara.util.Logger;
import com.velvara.velvara.util.RetrofitCallback;
import com.velvara.velvara.util.Route;
import com.velvara.velvara.util.SimpleCallback;
import com.velvara.velvara.util.Views;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@EFragment(R.layout.fridge_fragment)
public class UserFragment extends BaseFragment implements DataLoadingSubject {

    final private String TAG = UserFragment.class.getSimpleName();

    @ViewById SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewById
    RecyclerView mRecyclerView;
    /**
     * If this is null, init returns before any layout manager or adapter is created, so the
     * fragment stays empty.
     */
    @FragmentArg
    @InstanceState
    String userId;
    private FridgeAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * isDataLoading reads this inverted: false reports loading. load sets it to false for each
     * request, displayLetters sets it back to true after a non-empty page, and leaves it false
     * after an empty one.
     */
    private AtomicBoolean isLoading = new AtomicBoolean(true);
    /**
     * Page counter shared by the scroll listener and the explicit loads. The tab and header loads
     * reset it to 1, onLoadMore pre-increments it, and an empty page resets it to 0.
     */
    private int currentPage = 0;
    private Menu menu;
    private boolean isBlocked;
    /**
     * The viewer's relation to the shown user, null until loadHeader runs. bindHeader skips the
     * header while it is null, and the header's switch statements and setMenu branch on it.
     */
    private Type currentUser;
    /**
     * Which letter list is being paged. It is null until the first explicit load, and onLoadMore
     * does nothing while it is null.
     */
    private Constants.Mode mode;

    /**
     * Opens a user profile by firing an ACTION_VIEW intent at the URI that Route.getUri builds for
     * that user, instead of naming a target activity.
     */
    public static class AvatarClickListener implements View.OnClickListener {
        private Context mContext;
        private String userId;

        public AvatarClickListener(Context context, String userId) {
            super();
            mContext = context;
            this.userId = userId;
        }

        @Override
        public void onClick(View v) {
            String uri = Route.getUri("users", userId);
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            i.putExtra("com.velvara.INTERNAL_VIEW", true);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an activity
            // context.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(i);
        }
    }

    /**
     * Order matters here. The layout manager must be set before the scroll listener that wraps it,
     * and the adapter must exist before loadUserFromServer, because that call's callback goes
     * straight to adapter.loadHeader.
     */
    @AfterViews
    void init() {
        this.setHasOptionsMenu(true);
        if (userId == null) {
            Logger.log(Log.WARN, TAG, "No user ID found!");
            return;
        }
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mSwipeRefreshLayout.setEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        // InfiniteScrollListener receives this fragment as its DataLoadingSubject. onLoadMore
        // continues whichever list was last loaded explicitly: after the letters tab loads page 1,
        // the first call asks for page 2.
        mRecyclerView.addOnScrollListener(new InfiniteScrollListener(layoutManager, this) {
            @Override
            public void onLoadMore() {
                if(mode != null) {
                    Snackbar.make(mRecyclerView, R.string.loading, Snackbar.LENGTH_SHORT).show();
                    load(mode, ++currentPage, null);
                }
            }
        });
        adapter = new FridgeAdapter(getContext());
        mRecyclerView.setAdapter(adapter);
        loadUserFromServer(userId);
    }

    /**
     * Returns null whenever the host is not an ObjectActivity; loadHeader checks for that before
     * touching the toolbar and the menu.
     */
    private ObjectActivity getObjectActivity() {
        if (getActivity() instanceof ObjectActivity) {
            return (ObjectActivity) getActivity();
        } else {
            return null;
        }
    }


    /**
     * Used for the first load and again after penpal, block and unblock changes to refresh the
     * header. On failure nothing happens, so the header keeps its previous state.
     */
    private void loadUserFromServer(final String userId) {
        VelvaraApplication.getInstance().getRestClient().getUserR(userId, new Callback<User>() {
            @Override
            public void success(User user, Response response) {
                adapter.loadHeader(user);
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * Position 0 is always given the header view type, and positions from 1 on map to
     * objects[position - 1]. HEADER_ATTACHED is 0 until loadHeader runs and 1 afterwards, so the
     * item count includes the header only once a user is known.
     */
    class FridgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final String TAG = FridgeAdapter.class.getSimpleName();
        private final Context mContext;
        private final int FRIDGE_HEADER = 0;
        private final int FRIDGE_LETTER = 1;
        private int HEADER_ATTACHED = 0;
        private final List<Letter> objects;
        private final LayoutInflater inflater;
        /**
         * The user object returned by saveToRealm in loadHeader; the header holder reads it when
         * it is built and when it is bound.
         */
        private User user;

        public FridgeAdapter(Context mContext) {
            this.mContext = mContext;
            inflater = LayoutInflater.from(mContext);
            objects = new ArrayList<>();
        }


        /**
         * The FridgeHeader constructor fills in name, location, bio and flag from user, so those
         * fields show data only if loadHeader has set user before the holder is created.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == FRIDGE_HEADER) {
                View v = inflater.inflate(R.layout.fridge_header, parent, false);
                return new FridgeHeader(v);
            } else {
                View v = inflater.inflate(R.layout.letter_cell, parent, false);
                return new ObjectAdapters.LetterGrid.ObjectHolder(v);
            }
        }

        /**
         * Letter rows are shifted by one for the header; for example, adapter position 3 reads
         * objects.get(2).
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                bindHeader((FridgeHeader) holder);
            } else {
                position = position - 1;
                final Letter letter = objects.get(position);
                final int adapterPosition = position;
                final ObjectAdapters.LetterGrid.ObjectHolder mHolder = (ObjectAdapters.LetterGrid.ObjectHolder) holder;
                ObjectAdapters.LetterGrid.bindLetter(mHolder, letter, mContext);

                // The listener receives the whole objects list plus the letter's index in that
                // list, not its adapter position.
                mHolder.cell.setOnClickListener(new LetterFragment.LetterClickListener.Builder()
                        .mContext(mContext)
                        .letterId(letter.realmGet$_id())
                        .letters(objects)
                        .position(adapterPosition)
                        .build());
            }
        }

        /**
         * Does nothing until loadHeader has set both the user and the viewer type; the
         * notifyItemChanged(0) call in loadHeader triggers the bind that fills the stats and
         * buttons.
         */
        private void bindHeader(FridgeHeader holder) {
            if (currentUser == null || user == null)
                return;

            holder.showStats();
            holder.setActionButtonOne();
            holder.setActionButtonTwo();
            holder.setActionButtonThree();
            holder.setExtraButton();
        }

        /**
         * For example, after loadHeader and 10 added letters the count is 1 + 10 = 11.
         */
        @Override
        public int getItemCount() {
            return HEADER_ATTACHED + objects.size();
        }

        /**
         * Called on every successful user fetch. It keeps the Realm-saved user, marks the header
         * as present, works out the viewer type from the fetched user, rebinds row 0, updates the
         * host's toolbar and menu, and starts the first fridge page only when the user has fridge
         * letters and none are shown yet.
         */
        public void loadHeader(User user) {
            this.user = VelvaraApplication.getInstance().feedHelper().saveToRealm(user, User.class);
            HEADER_ATTACHED = 1;
            currentUser = userType(user);
            isBlocked = user.isBlocked() ? false : true;
            notifyItemChanged(0);

            // invalidateOptionsMenu makes onCreateOptionsMenu run again, so setMenu sees the new
            // currentUser.
            if (getObjectActivity() != null) {
                getObjectActivity().invalidateOptionsMenu();
                getObjectActivity().setupToolbarForUser(user);
                getObjectActivity().invalidateOptionsMenu();
            }

            if (this.user != null && this.user.isHasFridgeLetters()) {
                // The empty check stops a repeated fetch, such as the one after a penpal change,
                // from reloading the list; a page-1 load would clear the letters already shown.
                if(objects.isEmpty()) {
                    // Sets mode and currentPage as side effects, so later onLoadMore calls
                    // continue the fridge list from page 2.
                    UserFragment.this.load(mode = Constants.Mode.Fridge, currentPage = 1, null);
                }
            }
        }

        /**
         * The parameter shadows the field, so this.objects is the adapter's list. New letters are
         * appended after the existing ones, and only the new range is reported, offset by the
         * header: with the header and 4 letters shown, adding 3 inserts positions 5 to 7. An empty
         * list changes nothing.
         */
        public void addLetters(List<Letter> objects) {
            if (objects.size() > 0) {
                int current = objects.size();
                int mark = this.objects.size();
                this.objects.addAll(mark, objects);
                notifyItemRangeInserted(HEADER_ATTACHED + mark, current);
            }
        }

        /**
         * Runs when a first page is requested. It clears only when getItemCount exceeds 1, which
         * with the header attached means at least one letter is present; otherwise nothing is
         * cleared or notified.
         */
        public void clearAdapter() {
            synchronized (objects) {
                if (getItemCount() > 1) {
                    objects.clear();
                    notifyDataSetChanged();
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return FRIDGE_HEADER;
            else return FRIDGE_LETTER;
        }

        /**
         * An inner holder class, so it reads user, currentUser, mContext and userId from the
         * adapter and the fragment. ButterKnife wires its annotated fields and click methods, and
         * bindHeader calls showStats and the set methods on each bind.
         */
        class FridgeHeader extends RecyclerView.ViewHolder {
            @BindView(R.id.userName)
            public TextView userName;
            @BindView(R.id.verified)
            public ImageView verified;
            @BindView(R.id.userPoBox)
            public TextView userPoBox;
            @BindView(R.id.userLocation)
            public TextView userLocation;
            @BindView(R.id.countryFlag)
            public SimpleDraweeView countryFlag;
            @BindView(R.id.userBio)
            public TextView userBio;
            @BindView(R.id.userStats)
            public View userStats;
            @BindView(R.id.statOne)
            public TextView statOne;
            @BindView(R.id.statOneDesc)
            public TextView statOneDesc;
            @BindView(R.id.statTwo)
            public TextView statTwo;
            @BindView(R.id.statTwoDesc)
            public TextView statTwoDesc;
            @BindView(R.id.statThree)
            public TextView statThree;
            @BindView(R.id.statThreeDesc)
            public TextView statThreeDesc;
            @BindView(R.id.userActionRow)
            public View userActionRow;
            @BindView(R.id.extra)
            public View extra;
            @BindView(R.id.actionExtra)
            public TextView actionExtra;
            @BindView(R.id.actionExtraDesc)
            public TextView actionExtraDesc;
            @BindView(R.id.actionOne)
            public TextView actionOne;
            @BindView(R.id.actionOneDesc)
            public TextView actionOneDesc;
            @BindView(R.id.actionTwo)
            public TextView actionTwo;
            @BindView(R.id.actionTwoDesc)
            public TextView actionTwoDesc;
            @BindView(R.id.actionThree)
            public TextView actionThree;
            @BindView(R.id.actionThreeDesc)
            public TextView actionThreeDesc;
            @BindView(R.id.actionOneLayout)
            public View actionOneLayout;
            @BindView(R.id.actionTwoLayout)
            public View actionTwoLayout;
            @BindView(R.id.actionThreeLayout)
            public View actionThreeLayout;
            @BindView(R.id.tabSelector)
            public View tabSelector;
            @BindView(R.id.pinsTab)
            public View pinsTab;
            @BindView(R.id.lettersTab)
            public View lettersTab;
            @BindView(R.id.pinTabIcon)
            public ImageView pinTabIcon;
            @BindView(R.id.pinTabText)
            public TextView pinTabText;
            @BindView(R.id.letterTabIcon)
            public ImageView letterTabIcon;
            @BindView(R.id.letterTabText)
            public TextView letterTabText;

            /**
             * Binds the views first, then fills the profile fields only if a user is already
             * known; when user is null the layout's own defaults stay.
             */
            public FridgeHeader(View v) {
                super(v);
                ButterKnife.bind(this, v);
                if (user == null)
                    return;

                CustomImageLoader.displayImage(
                        user.getCountryFlagUri(), countryFlag, true
                );

                if (!TextUtils.isEmpty(user.getName()))
                    userName.setText(user.getName());

                userPoBox.setText(user.poBoxString());

                if (!TextUtils.isEmpty(user.getCountry()))
                    userLocation.setText(user.getCountry());

                if (!TextUtils.isEmpty(user.getFormattedBio())) {
                    userBio.setText(user.getFormattedBio());
                } else {
                    Views.setGone(userBio);
                }

                // Without fridge letters the pins and letters tab row is animated away. Otherwise
                // the letters tab starts selected, which matches the fridge load that loadHeader
                // starts.
                if(!user.isHasFridgeLetters()) {
                    Views.animateToGone(tabSelector);
                } else {
                    setTabs(false, true);
                }

                // Full span makes the header stretch across both grid columns instead of taking
                // one. The cast works because inflating with the RecyclerView as parent, and
                // attachToRoot false, gives itemView that parent's layout params.
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
                layoutParams.setFullSpan(true);
                itemView.setLayoutParams(layoutParams);
            }

            /**
             * The third stat shows Twitter followers when that string is non-empty, and fridge
             * views otherwise.
             */
            public void showStats() {
                statOne.setText(user.getFormattedLettersViewCount());
                statOneDesc.setText(R.string.letter_views);
                statTwo.setText(user.getFormattedPenpalsCount());
                statTwoDesc.setText(R.string.penpals);
                if (!TextUtils.isEmpty(user.getTwitterFollowers())) {
                    statThree.setText(user.getTwitterFollowers());
                    statThreeDesc.setText(R.string.twitter_followers);
                } else {
                    statThree.setText(user.getFormattedViewCount());
                    statThreeDesc.setText(R.string.fridge_views);
                }
            }

            /**
             * Both colors are reset first, so only the Penpal case ends up blue and a later bind
             * for another type returns to the default color. Any type without a case, such as
             * Premium, hides the button.
             */
            public void setActionButtonOne() {
                Views.setVisible(actionOneLayout);
                actionOne.setTextColor(ContextCompat.getColor(mContext, R.color.text_secondary_dark));
                actionOneDesc.setTextColor(ContextCompat.getColor(mContext, R.color.text_secondary_dark));
                switch (currentUser) {
                    case Self:
                        actionOne.setText(R.string.ic_show_penpals);
                        actionOneDesc.setText(R.string.show_penpal);
                        break;
                    case Penpal:
                        actionOne.setText(R.string.ic_remove_penpal);
                        actionOneDesc.setText(R.string.remove_penpal);
                        actionOne.setTextColor(ContextCompat.getColor(mContext, R.color.palette_color_blue));
                        actionOneDesc.setTextColor(ContextCompat.getColor(mContext, R.color.palette_color_blue));
                        break;
                    case Regular:
                        actionOne.setText(R.string.ic_add_penpal);
                        actionOneDesc.setText(R.string.add_penpal);
                        break;
                    default:
                        Views.setGone(actionOneLayout);
                        break;
                }
            }

            /**
             * Uses the same cases as setActionButtonOne. Self opens the penpal list, Penpal asks
             * for confirmation, and Regular adds the penpal, then refetches the user on success so
             * the header switches to the Penpal buttons.
             */
            @OnClick(R.id.actionOneLayout)
            void actionOneClicked() {
                switch (currentUser) {
                    case Self:
                        PenPalsListActivity_.intent(mContext)
                                .type(0)
                                .start();
                        break;
                    case Penpal:
                        showRemovePenpalDialog();
                        break;
                    case Regular:
                        user.addPenpal(new com.velvara.velvara.util.RetrofitCallback<Response>(mContext) {
                            @Override
                            public void success(Response body, Response response) {
                                UserFragment.this.loadUserFromServer(UserFragment.this.userId);
                            }
                        });
                        break;
                    default:
                        Views.setGone(actionOneLayout);
                        break;
                }
            }

            /**
             * autoDismiss(false) and cancelable(false) keep the dialog open after OK until
             * removePenpal succeeds, and the success path then dismisses it and refetches the
             * user. Any other button dismisses it at once.
             */
            private void showRemovePenpalDialog() {
                new MaterialDialog.Builder(mContext)
                        .content(R.string.remove_from_penpal)
                        .negativeText(R.string.cancel)
                        .negativeColor(ContextCompat.getColor(mContext, R.color.palette_color_blue))
                        .positiveText(R.string.ok)
                        .positiveColor(ContextCompat.getColor(mContext, R.color.palette_color_red))
                        .autoDismiss(false)
                        .cancelable(false)
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {
                                switch (which) {
                                    case POSITIVE:
                                        user.removePenpal(new com.velvara.velvara.util.RetrofitCallback<Response>(mContext) {
                                            @Override
                                            public void success(Response body, Response response) {
                                                dialog.dismiss();
                                                UserFragment.this.loadUserFromServer(UserFragment.this.userId);
                                            }
                                        });
                                        break;
                                    default:
                                        dialog.dismiss();
                                }
                            }
                        }).build().show();
            }

            /**
             * Visible only for Self (edit profile) and Penpal (write a letter); every other type
             * hides it.
             */
            public void setActionButtonTwo() {
                Views.setVisible(actionTwoLayout);

                switch (currentUser) {
                    case Self:
                        actionTwo.setText(R.string.ic_settings);
                        actionTwoDesc.setText(R.string.edit_profile);
                        break;
                    case Penpal:
                        actionTwo.setText(R.string.ic_write);
                        actionTwoDesc.setText(R.string.write_penpal);
                        break;
                    default:
                        Views.setGone(actionTwoLayout);
                        break;
                }
            }

            /**
             * Self opens PreferencesActivity; Penpal opens the writing desk with the user's short
             * form preset as the recipient.
             */
            @OnClick(R.id.actionTwoLayout)
            void actionTwoClicked() {
                switch (currentUser) {
                    case Self:
                        Intent i = new Intent(mContext, PreferencesActivity.class);
                        UserFragment.this.startActivity(i);
                        break;
                    case Penpal:
                        WritingDeskActivity_.intent(mContext)
                                .savedUser(user.getShortUser())
                                .start();
                        break;
                    default:
                        Views.setGone(actionTwoLayout);
                        break;
                }
            }

            public void setActionButtonThree() {
                actionThree.setText(R.string.ic_twitter);
                actionThreeDesc.setText(R.string.connect_twitter);

                switch (currentUser) {
                    case Self:
                        if (user.isVerified()) {
                            actionThree.setText(R.string.ic_pending_requests);
                            actionThreeDesc.setText(R.string.pending_requests);
                            break;
                        }
                    default:
                        if (!TextUtils.isEmpty(user.getTwitterUsername())) {
                            actionThreeDesc.setText(String.format("@%s", user.getTwitterUsername()));
                            int highlighted = ContextCompat.getColor(mContext, R.color.palette_color_blue);
                            actionThree.setTextColor(highlighted);
                            actionThreeDesc.setTextColor(highlighted);
                        }
                        break;
                }
            }

            /**
             * Matches the label logic: a verified Self opens pending requests, and every other
             * case goes to connectTwitter.
             */
            @OnClick(R.id.actionThreeLayout)
            void actionThreeClicked() {
                switch (currentUser) {
                    case Self:
                        if (user.isVerified())
                            openPendingRequests();
                        else
                            connectTwitter();
                        break;
                    default:
                        connectTwitter();
                        break;
                }
            }

            public void connectTwitter() {
                if (user.isMe() && TextUtils.isEmpty(user.getTwitterId())) {
                    getObjectActivity().twitterConnect();
                } else if (!TextUtils.isEmpty(user.getTwitterId())) {
                    try {
                        UserFragment.this.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(String.format("twitter://user?user_id=%s", user.getTwitterId()))));
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                } else if (!TextUtils.isEmpty(user.getTwitterLink())) {
                    try {
                        UserFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(user.getTwitterLink())));
                    } catch (Exception ex) {
                        Crashlytics.logException(ex);
                    }
                } else {
                    Snackbar.make(itemView, R.string.twitter_not_connected, Snackbar.LENGTH_SHORT).show();
                }
            }

            /**
             * Verified users get the badge and the extra button. For everyone else both are
             * hidden, and userName's right margin in its RelativeLayout params is set to 0.
             */
            public void setExtraButton() {
                if (user.isVerified()) {
                    Views.setVisible(verified, extra);
                    verified.setColorFilter(ContextCompat.getColor(mContext, R.color.palette_color_blue));
                    actionExtra.setText(R.string.ic_autografs);
                    actionExtraDesc.setText(R.string.autografs);
                } else {
                    Views.setGone(verified, extra);
                    ((RelativeLayout.LayoutParams) userName.getLayoutParams()).rightMargin = 0;
                }
            }

            /**
             * Acts only for verified users. One's own profile opens campaign management; for
             * another user, a current campaign leads to a letter request and no campaign leads to
             * the unavailable dialog. For unverified users the click does nothing.
             */
            @OnClick(R.id.extra)
            void actionExtraClicked() {
                if (user.isVerified()) {
                    if (user.isMe()) {
                        manageCampaign();
                    } else {
                        if (!user.isMe() && user.getCurrentCampaign() != null) {
                            requestLetter();
                        } else if (!user.isMe() && user.getCurrentCampaign() == null){
                            unavailableToAcceptRequest();
                        }
                    }
                }
            }

            private void unavailableToAcceptRequest() {
                new MaterialDialog.Builder(mContext)
                        .title(R.string.come_soon)
                        .content(R.string.come_back_soon_text)
                        .positiveText(R.string.ok)
                        .canceledOnTouchOutside(false)
                        .typeface("Lato-Light.ttf", "Lato-Light.ttf")
                        .positiveColor(ContextCompat.getColor(mContext, R.color.palette_color_blue))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .build()
                        .show();
            }

            private void requestLetter() {
                LetterRequestActivity_.intent(mContext).user(user).start();
            }

            private void openPendingRequests() {
                PendingRequestActivity_.intent(mContext).start();
            }

            /**
             * Passes the fragment's userId, which is the profile being shown.
             */
            private void manageCampaign() {
                ManageCampaignActivity_.intent(mContext)
                        .userId(userId)
                        .start();
            }

            /**
             * Restyles the tabs first, then restarts the pinned list at page 1; load clears the
             * letters already shown before the request.
             */
            @OnClick(R.id.pinsTab)
            public void pins() {
                setTabs(true, false);
                load(mode = Constants.Mode.Pinned, currentPage = 1, null);
            }

            @OnClick(R.id.lettersTab)
            public void letters() {
                setTabs(false, true);
                load(mode = Constants.Mode.Fridge, currentPage = 1, null);
            }

            /**
             * Callers always pass opposite values, so exactly one tab appears selected; each icon
             * and text follows its own flag.
             */
            void setTabs(boolean pins, boolean letters) {
                pinsTab.setSelected(pins);
                lettersTab.setSelected(letters);

                int textSelected = ContextCompat.getColor(mContext, R.color.light_blue);
                int textUnselected = ContextCompat.getColor(mContext, R.color.palette_color_one);

                pinTabIcon.setImageResource(pins ? R.drawable.fridge_pins_on : R.drawable.fridge_pins_off);
                letterTabIcon.setImageResource(letters ? R.drawable.fridge_letters_on : R.drawable.fridge_letters_off);

                pinTabText.setTextColor(pins ? textSelected : textUnselected);
                letterTabText.setTextColor(letters ? textSelected : textUnselected);
            }
        }

    }

    /**
     * Page 1 empties the adapter first, so a tab switch replaces the grid instead of appending to
     * it; later pages add to it. Each request gets a CallbackFactory.LettersCallBack built from
     * the mode and the optional callback, which every caller here passes as null.
     */
    private void load(Constants.Mode mode, int page, SimpleCallback callback) {
        if (page == 1)
            adapter.clearAdapter();

        // Marks a request as in flight, so isDataLoading returns true until displayLetters sets
        // the flag back.
        isLoading.set(false);

        switch (mode) {
            case Fridge:
                restClient.fridgeLettersR(userId, page, new CallbackFactory.LettersCallBack(mode, callback));
                break;
            case Pinned:
                restClient.pinnedLettersR(userId, page, new CallbackFactory.LettersCallBack(mode, callback));
                break;
        }
    }

    /**
     * Inverts isLoading; see that field for when it turns true or false.
     */
    @Override
    public boolean isDataLoading() {
        return !isLoading.get();
    }

    /**
     * An empty page leaves isLoading false, so isDataLoading keeps returning true, and resets
     * currentPage to 0. A non-empty page is appended and lets loading resume.
     */
    @Subscribe
    public void displayLetters(ApiEvent.LetterObjects event) {
        if(event.objects.isEmpty()) {
            isLoading.set(false);
            currentPage = 0;
        } else {
            adapter.addLetters(event.objects);
            isLoading.set(true);
        }
    }

    /**
     * Clears and re-inflates the share menu on every call, then hides the block items through
     * setMenu. loadHeader's invalidateOptionsMenu calls lead back here once the viewer type is
     * known.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.share_menu, menu);
        this.menu = menu;
        setMenu();
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Requires menu to have been stored by onCreateOptionsMenu and id to exist in share_menu.
     */
    private void hideOption(int id) {
        MenuItem item = menu.findItem(id);
        item.setVisible(false);
    }

    /**
     * Self hides both block and unblock; for any other viewer exactly one of the two is hidden,
     * chosen by isBlocked.
     */
    private void setMenu() {
        if (currentUser == Type.Self) {
            hideOption(R.id.menu_block_user);
            hideOption(R.id.menu_unblock_user);
        } else if (!isBlocked)
            hideOption(R.id.menu_block_user);
        else
            hideOption(R.id.menu_unblock_user);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_block_user:
                blockUser(item);
                return true;
            case R.id.menu_unblock_user:
                unblockUser(item);
                return true;
            case R.id.menu_share:
                shareProfile();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The item is disabled while the request runs and re-enabled on either outcome. After success
     * the user is refetched, and loadHeader then updates isBlocked and, when the host is an
     * ObjectActivity, the menu.
     */
    private void blockUser(final MenuItem item) {
        item.setEnabled(false);
        VelvaraApplication.getInstance().getRestClient().blockUser(userId, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                item.setEnabled(true);
                loadUserFromServer(userId);
                Snackbar.make(mRecyclerView, R.string.user_blocked_success, Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void failure(RetrofitError error) {
                item.setEnabled(true);
                Snackbar.make(mRecyclerView, R.string.user_block_failed, Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Follows the same flow as blockUser, but calls unblockUser.
     */
    private void unblockUser(final MenuItem item) {
        item.setEnabled(false);
        VelvaraApplication.getInstance().getRestClient().unblockUser(userId, new Callback<Response>() {
            @Override
            public void success(Response response, Response response1) {
                item.setEnabled(true);
                loadUserFromServer(userId);
                Snackbar.make(mRecyclerView, R.string.user_unblocked_success, Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void failure(RetrofitError error) {
                item.setEnabled(true);
                Snackbar.make(mRecyclerView, R.string.user_block_failed, Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shares a link plus a screenshot of the whole window. Any failure inside the callback is
     * logged, and the spinner is dismissed in that case.
     */
    void shareProfile() {
        final ProgressDialog spinner = spinner(getContext(), R.string.loading);
        spinner.show();
        // Looks the user up by userId through feedHelper instead of using the adapter's copy; the
        // lambda below reads the Twitter link from this object.
        final User mUser = VelvaraApplication.getInstance().feedHelper().getWithId(User.class, userId);
        BranchIO.getBranchIOLink(getActivity(), mUser, new Consumer<String>() {
            @Override
            public void accept(String url) {
                try {
                    String twitterShare;
                    if (mUser.getTwitterLink() != null)
                        twitterShare = String.format("Discover users profile on #velvara @%s", mUser.getTwitterLink());
                    else
                        twitterShare = "Discover users profile on #velvara";
                    // The link is appended last. For example, "Discover users profile on #velvara
                    // <url>".
                    twitterShare = String.format("%s %s", twitterShare, url);
                    Bitmap bitmap = Views.getViewBitmap(UserFragment.this.getActivity().getWindow().getDecorView().getRootView());
                    // The window image is written to a file named from "profile_share", and that
                    // file is what shareWithImagePath attaches next to the text.
                    File file = Views.saveBitmapToFile(UserFragment.this.getContext(), bitmap, "profile_share");
                    spinner.dismiss();
                    BaseActivity.shareWithImagePath(UserFragment.this.getContext(), null, file, twitterShare);
                } catch (Exception e) {
                    Logger.log(Log.WARN, TAG, e.getMessage());
                    spinner.dismiss();
                }
            }
        });
    }

    /**
     * userType only ever returns Self, Penpal or Regular, so Premium reaches only the default
     * branches of the header switches.
     */
    public enum Type {
        Penpal, Self, Regular, Premium;
    }

    /**
     * Checked in order, so the signed-in user's own profile counts as Self before isMyPenpal is
     * consulted.
     */
    private Type userType(User user) {
        if (UserSession.isSame(user))
            return Type.Self;
        else if (user.isMyPenpal())
            return Type.Penpal;
        else
            return Type.Regular;
    }
}
