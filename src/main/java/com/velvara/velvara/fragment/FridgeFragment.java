/*
 * Shows one user's profile header above a paged, staggered grid of that user's letters. init must
 * run after user and the views are set: it builds the header and footer, fills the profile via
 * reloadFridge, requests page 1, and then lets the scroll listener request later pages. The fields
 * page, hasMore and isLoading are shared by the scroll listener and the two chained request
 * callbacks so that only one page request runs at a time. The field state decides the penpal
 * button's image and what a tap on it does, and results from the letter detail screen patch the
 * grid in place.
 */
package com.velvara.velvara.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.etsy.android.grid.StaggeredGridView;
import com.google.android.gms.analytics.Tracker;
import com.velvara.velvara.activity.BaseActivity;
import com.velvara.velvara.activity.LetterDetailActivity_;
import com.velvara.velvara.activity.NotificationLogActivity_;
import com.velvara.velvara.activity.PenPalsListActivity_;
import com.velvara.velvara.adapter.LetterCellAdapter;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.model.Letter;
import com.velvara.velvara.model.LetterLikeStatus;
import com.velvara.velvara.model.User;
import com.velvara.velvara.util.ImageLoader;
import com.velvara.velvara.util.Views;
import com.velvara.velvara.view.DINNextLTProBoldTextView;
import com.velvara.velvara.view.DINNextLTProRegularTextView;
import com.velvara.velvara.view.ViewPagerDots;
import com.velvara.velvara2.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class FridgeFragment extends BaseFragment implements Trackable {
    /**
     * The displayed profile; reloadFridge, loadLetterGridView and the penpal requests all
     * dereference it, so it must be non-null before init runs.
     */
    User user;
    ViewGroup activityLog;
    ImageButton penpalsButton;
    CircleImageView avatarImageView;
    TextView name;
    TextView country;
    TextView poBox;
    CircleImageView flag;
    ViewPager viewPager;
    ViewPagerDots dotsViewGroup;

    StaggeredGridView lettersGridView;
    ImageView notificationIcon;
    TextView count;
    private View footView;
    private LetterCellAdapter letterCellAdapter;

    private View bioView;

    /**
     * 0 means the displayed user is the current user, 1 means another user who is already a
     * penpal, and 2 means another user who is not; reloadFridge sets it and the penpal request
     * callbacks flip it between 1 and 2.
     */
    private int state = 0;

    //paging state
    private int page = 1;
    /**
     * Becomes false after a short page or any failed request, and nothing in this class sets it
     * back, so scrolling stops loading.
     */
    private boolean hasMore = true;
    /**
     * True from the moment a page request is issued until either callback of its chain finishes;
     * the scroll listener checks it so the same page is not requested twice.
     */
    private boolean isLoading = false;

    /**
     * Refreshes the unread count whenever the current user is reloaded; init registers it and
     * onDestroy unregisters it.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setNotificationCountView();
        }
    };

    public User getUser() {
        return user;
    }

    protected void init() {
        // The header view may still be attached to an earlier parent, and Android refuses to add a
        // view that already has a parent, so it is detached first.
        Views.removeFromParent(fridgeHeaderView);
        lettersGridView.addHeaderView(fridgeHeaderView);

        footView = getActivity().getLayoutInflater().inflate(R.layout.letter_gridview_foot, null);
        ((TextView) footView.findViewById(R.id.loadMessage)).setTextColor(Color.BLACK);
        lettersGridView.addFooterView(footView);
        // The adapter starts empty and each loaded page is appended to it with addAll.
        letterCellAdapter = new LetterCellAdapter(getActivity(), null);
        lettersGridView.setAdapter(letterCellAdapter);
        lettersGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The header takes grid position 0, so position 1 maps to letter 0; the footer's
                // position maps to an index equal to the count, which the bounds check below
                // rejects.
                int index = position - 1; // account for header
                if (letterCellAdapter.getCount() <= 0 || index < 0 || index >= letterCellAdapter.getCount()) {
                    return;
                }
                Letter letter = letterCellAdapter.getItem(index);

                // Regular letters open the detail screen with type 1 and all others with type 0;
                // request code 21 is handled in onActivityResult.
                int type = 0;
                if (letter.isRegularLetter()) {
                    type = 1;
                }

                LetterDetailActivity_.intent(FridgeFragment.this)
                        .id(letter.getId())
                        .type(type)
                        .startForResult(21);
            }
        });

        reloadFridge();
        loadLetterGridView(page);
        // Retrofit delivers the callbacks later, so setting the flag right after the call still
        // takes effect before any callback clears it.
        isLoading = true;

        penpalsButton.setOnTouchListener(new PenPalsButtonTouchListener());
        activityLog.setOnTouchListener(new NotificationLogTouchListener());

        IntentFilter intentFilter = new IntentFilter("com.velvara.CURRENT_USER_RELOADED");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);

        lettersGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Image loading is paused during a fling and resumed for any other scroll state,
                // which keeps fast scrolling smooth.
                if (SCROLL_STATE_FLING == scrollState)
                    ImageLoader.getInstance().pause();
                else
                    ImageLoader.getInstance().resume();
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the header and footer, so with 32 items, first visible
                // 20 and 12 visible add up to 32 and page 2 is requested, but only if more pages
                // remain and none is in flight.
                if (firstVisibleItem + visibleItemCount == totalItemCount && hasMore && !isLoading) {
                    page++;
                    loadLetterGridView(page);
                    isLoading = true;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Two requests are chained for the same page, first the letters and then their like statuses;
     * the letters are shown only after both succeed. The parameter shadows the page field.
     */
    public void loadLetterGridView(final int page) {
        restClient.fridge(user.getId(), page, new BaseFragment.RetrofitCallback<List<Letter>>() {
            @Override
            public void success(final List<Letter> letters, Response response) {
                restClient.fridgeLikeStatuses(user.getId(), page, new com.velvara.velvara.util.RetrofitCallback<List<LetterLikeStatus>>() {
                    @Override
                    public void success(List<LetterLikeStatus> statuses, Response response) {
                        // a page holds 30 letters; a shorter one is the last
                        if (letters.size() != 30) {
                            // A page of exactly 30 letters leaves paging open, so the next scroll
                            // to the end requests one more page and a short or empty result ends
                            // it.
                            hasMore = false;
                            footView.setVisibility(View.GONE);
                        }

                        // Like statuses are merged into the letters before they reach the adapter,
                        // so each cell shows its like state the first time it is drawn.
                        LetterLikeStatus.mergeToLetters(letters, statuses);
                        letterCellAdapter.addAll(letters);
                        isLoading = false;
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A failed status request ends paging just like a failed letter request,
                        // and the letters already fetched for this page are dropped.
                        hasMore = false;
                        isLoading = false;
                        footView.setVisibility(View.GONE);
                        super.failure(error);
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
                hasMore = false;
                isLoading = false;
                footView.setVisibility(View.GONE);
                super.failure(error);
            }
        });
    }

    View fridgeHeaderView;

    /**
     * Derives state from who is being viewed, fills the header fields, and rebuilds the header
     * pager: the stats page always, the bio page only for a non-empty bio, and the links page only
     * when at least one link exists, so there are one to three pages.
     */
    public void reloadFridge() {
        if (!userManager.isCurrentUser(user)) {
            if (user.isMyPenpal()) {
                state = 1;
            } else {
                state = 2;
            }
        } else {
            state = 0;
            // Only the current user's own profile shows the activity log, so the unread count is
            // refreshed only in state 0.
            setNotificationCountView();
        }
        refreshPenpalButton(state);

        // UI Setting
        ImageLoader.getInstance().displayImage(user.getAvatarUri(), avatarImageView, VelvaraApplication.getAvatarDisplayOptions());
        name.setText(user.getName());
        poBox.setText(user.getPoBoxNumberText());

        // Without a flag URI no flag image is requested and the flag view keeps whatever it showed
        // before.
        if (user.getCountryFlagUri() != null) {
            ImageLoader.getInstance().displayImage(user.getCountryFlagUri(), flag);
        }
        country.setText(user.getCountry());

        // Configure ViewPager
        ArrayList<View> views = new ArrayList<>();

        LayoutInflater inflater = getActivity().getLayoutInflater();

        View detailView = inflater.inflate(R.layout.fridge_detail_message_view, null);
        DINNextLTProBoldTextView fridgeNum = (DINNextLTProBoldTextView) detailView.findViewById(R.id.fridgeNum);
        fridgeNum.setText(user.getViewCount());
        DINNextLTProBoldTextView letterNum = (DINNextLTProBoldTextView) detailView.findViewById(R.id.letterNum);
        letterNum.setText(user.getLettersViewCount());
        DINNextLTProBoldTextView penpalNum = (DINNextLTProBoldTextView) detailView.findViewById(R.id.penpalNum);
        penpalNum.setText(user.getPenpalsCount());
        views.add(detailView);

        if (user.getBio() != null && !user.getBio().equals("")) {
            bioView = inflater.inflate(R.layout.fridge_bio_view, null);
            DINNextLTProRegularTextView bioTextView = (DINNextLTProRegularTextView) bioView.findViewById(R.id.bioTextView);
            bioTextView.setText(user.getBio());
            views.add(bioView);
        }

        View linkedView = inflater.inflate(R.layout.fridge_linked_view, null);
        final ImageButton facebookLink = (ImageButton) linkedView.findViewById(R.id.facebook);
        ImageButton twitterLink = (ImageButton) linkedView.findViewById(R.id.twitter);
        ImageButton linkedInLink = (ImageButton) linkedView.findViewById(R.id.linkedIn);

        // Each link button is hidden when its link is null, so a visible button always has a link
        // for its click handler to parse.
        if (user.getFacebookLink() == null) {
            facebookLink.setVisibility(View.GONE);
        }
        if (user.getTwitterLink() == null) {
            twitterLink.setVisibility(View.GONE);
        }
        if (user.getLinkedinLink() == null) {
            linkedInLink.setVisibility(View.GONE);
        }

        facebookLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opening the link throws ActivityNotFoundException when no installed app
                    // handles the URI, and the user gets a dialog instead of a crash.
                    startActivity((getOpenFacebookIntent()));
                } catch (ActivityNotFoundException e) {
                    alertFailedToOpenLink();
                }
            }
        });

        twitterLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    openTwitterLink();
                } catch (ActivityNotFoundException e) {
                    alertFailedToOpenLink();
                }
            }
        });

        linkedInLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    openLinkedInLink();
                } catch (ActivityNotFoundException e) {
                    alertFailedToOpenLink();
                }
            }
        });

        // The links page is added only when at least one of its buttons is visible, so an empty
        // page never appears.
        if (user.getFacebookLink() != null || user.getTwitterLink() != null || user.getLinkedinLink() != null) {
            views.add(linkedView);
        }

        // The pager shows this list of prebuilt views, and the number of dots always matches the
        // number of pages.
        viewPager.setAdapter(new FridgeViewPagerAdapter(views));

        dotsViewGroup.setDotsCount(views.size());
        viewPager.setOnPageChangeListener(dotsViewGroup.onPageChangeListener());

        // With a bio, the bio page sits at index 1 right after the stats page, so the pager opens
        // on it; otherwise it opens on the stats page.
        if (bioView == null) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * The count comes from the signed-in user, not the displayed one. Above 999 it is shown in
     * whole thousands, so 1500 gives "1k+" and 999 gives "999"; zero shows "0" and uses the
     * inactive look.
     */
    public void setNotificationCountView() {
        updateNotificationCountView(userManager.getCurrentUser().getUnreadNotificationsCount() != 0);
        int counts = userManager.getCurrentUser().getUnreadNotificationsCount();
        String notificationCounts = "";
        if (counts > 999) {
            notificationCounts = (counts / 1000) + "k+";
        } else {
            notificationCounts = counts + notificationCounts;
        }
        count.setText(notificationCounts);
    }

    /**
     * Unread notifications get white text and the active icon, and none get black text and the
     * plain icon.
     */
    public void updateNotificationCountView(boolean hasNotification) {
        if (hasNotification) {
            count.setTextColor(Color.WHITE);
            notificationIcon.setImageResource(R.drawable.activity_log_icon_active);
        } else {
            count.setTextColor(Color.BLACK);
            notificationIcon.setImageResource(R.drawable.activity_log_icon);
        }
    }

    /**
     * Pages come from a fixed list of views; instantiateItem attaches the view and returns that
     * same view as the page key, so isViewFromObject is an identity check. destroyItem only
     * detaches the view, and the list keeps it so it can be attached again.
     */
    private class FridgeViewPagerAdapter extends PagerAdapter {
        private ArrayList<View> pageViews;

        public FridgeViewPagerAdapter(ArrayList<View> views) {
            pageViews = views;
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            // The base class answers POSITION_UNCHANGED, so existing pages are not recreated when
            // the adapter is notified of a change.
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            return pageViews.get(position);
        }
    }

    /**
     * Shown when a social link cannot be opened; its one button just closes the dialog.
     */
    public void alertFailedToOpenLink() {
        new AlertDialog.Builder(getActivity())
                .setTitle(app.getString(R.string.failed_to_open_link))
                .setPositiveButton(R.string.dismiss, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    /**
     * State 0 shows the activity log and the penpal list icon, state 1 hides the log and shows the
     * remove icon, and state 2 hides the log and shows the add icon; any other value changes
     * nothing.
     */
    private void refreshPenpalButton(int state) {
        switch (state) {
            case 0: {
                activityLog.setVisibility(View.VISIBLE);
                penpalsButton.setImageResource(R.drawable.penpals_list);
                break;
            }

            case 1: {
                activityLog.setVisibility(View.GONE);
                penpalsButton.setImageResource(R.drawable.remove_penpals);
                break;
            }

            case 2: {
                activityLog.setVisibility(View.GONE);
                penpalsButton.setImageResource(R.drawable.add_penpals);
                break;
            }
        }
    }


    /**
     * Acts on ACTION_UP and always returns false, so the button's own touch handling still runs
     * after this listener.
     */
    private class PenPalsButtonTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    // The white tint on press is the button's pressed look. Each branch resets it
                    // to black, either when the action starts or once the request ends.
                    penpalsButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    switch (state) {
                        case 0: {
                            // For the signed-in user's own profile, the button opens their penpal
                            // list instead of sending a request.
                            PenPalsListActivity_.intent(getActivity())
                                    .type(0)
                                    .start();
                            penpalsButton.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
                            return false;
                        }

                        case 1: {
                            // The button is made unclickable while the request runs. Only the
                            // success callback flips the state, updates the user and broadcasts
                            // PENPAL_UPDATED; a failure only restores the button.
                            penpalsButton.setClickable(false);
                            restClient.removeFromPenpals(user.getId(), new BaseFragment.RetrofitCallback<Response>() {
                                @Override
                                public void success(Response response, Response response2) {
                                    state = 2;
                                    user.setMyPenpal(false);
                                    refreshPenpalButton(state);
                                    showToast(String.format("You and %s are no longer PenPals.", user.getName()), Toast.LENGTH_SHORT);
                                    penpalsButton.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
                                    penpalsButton.setClickable(true);
                                    Intent intent = new Intent("PENPAL_UPDATED");
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                }

                                @Override
                                public void failure(RetrofitError retrofitError) {
                                    super.failure(retrofitError);
                                    penpalsButton.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
                                    penpalsButton.setClickable(true);
                                }
                            });
                            return false;
                        }

                        case 2: {
                            // This mirrors the removal case with the roles swapped, moving state
                            // from 2 to 1 on success.
                            penpalsButton.setClickable(false);
                            restClient.addPenpal(user.getId(), new BaseFragment.RetrofitCallback<Response>() {
                                @Override
                                public void success(Response response, Response response2) {
                                    state = 1;
                                    user.setMyPenpal(true);
                                    refreshPenpalButton(state);
                                    showToast(String.format("You and %s are now PenPals.", user.getName()), Toast.LENGTH_SHORT);
                                    penpalsButton.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
                                    penpalsButton.setClickable(true);
                                    Intent intent = new Intent("PENPAL_UPDATED");
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                }

                                @Override
                                public void failure(RetrofitError retrofitError) {
                                    super.failure(retrofitError);
                                    penpalsButton.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
                                    penpalsButton.setClickable(true);
                                }
                            });
                            return false;
                        }

                        default:
                            return false;
                    }
                }
                // Every branch of the ACTION_UP case returns, so control never falls through into
                // this case.
                case MotionEvent.ACTION_CANCEL: {
                    penpalsButton.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
                    break;
                }
            }
            return false;
        }
    }

    /**
     * Returns true for every event; consuming ACTION_DOWN is what makes the view deliver the later
     * UP or CANCEL events to this listener.
     */
    private class NotificationLogTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // White text with the plain icon serves as the pressed look, and it is
                    // replaced by the real count look on release or cancel.
                    count.setTextColor(Color.WHITE);
                    notificationIcon.setImageResource(R.drawable.activity_log_icon);
                    break;

                case MotionEvent.ACTION_UP:
                    // The log opens with request code 22, which onActivityResult sends to its
                    // default branch.
                    NotificationLogActivity_.intent(FridgeFragment.this).startForResult(22);
                    setNotificationCountView();
                    break;

                case MotionEvent.ACTION_CANCEL:
                    setNotificationCountView();
                    break;
            }

            return true;
        }
    }

    /**
     * The stored Facebook link is parsed as is; the caller catches ActivityNotFoundException when
     * no app can view it.
     */
    public Intent getOpenFacebookIntent() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(user.getFacebookLink()));
    }

    /**
     * First tries the Twitter app URI built from the user's id; if starting it throws, it falls
     * back to the web link, and an ActivityNotFoundException from that fallback reaches the click
     * handler's catch.
     */
    public void openTwitterLink() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("twitter://user?user_id=%s",
                    user.getTwitterId()))));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(user.getTwitterLink())));
        }
    }

    public void openLinkedInLink() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(user.getLinkedinLink())));
    }

    /**
     * Only results from the letter detail screen, request code 21, change the grid, and a result
     * without data is ignored. Deleted letters are removed by their "id" extra, while updated ones
     * replace their cell with the "letter" parcelable when it is present.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 21:
                if (data == null) {
                    break;
                }
                // 2: the letter was deleted, 1: the letter was changed
                if (resultCode == BaseActivity.RESULT_DELETED) {
                    String id = data.getStringExtra("id");
                    letterCellAdapter.removeById(id);
                    break;
                }
                if (resultCode == BaseActivity.RESULT_UPDATED) {
                    Letter letter = (Letter) data.getParcelableExtra("letter");
                    if (letter != null) {
                        letterCellAdapter.setLetter(letter);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Screen tracking is handed to the base fragment's trackScreenView.
     */
    @Override
    public void trackView(Tracker tracker) {
        trackScreenView(tracker);
    }
}
