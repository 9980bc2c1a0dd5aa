/*
 * Shows the user's letters in a staggered grid under four tabs: received, sent, private and
 * drafts. A tab switch goes through changeActiveList, which resets paging, clears the adapter and
 * bumps listGeneration. The tab's loader then either replays saved letters or asks restClient for
 * a page. Its callback passes the letters to loadList only if no switch happened since the
 * request. The scroll listener asks for the next page when the grid's end is visible. Drafts come
 * whole from the user profile and are refreshed by a local broadcast that init registers and
 * onDestroy unregisters.
 */
package com.velvara.velvara.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.etsy.android.grid.StaggeredGridView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.velvara.velvara.activity.BaseActivity;
import com.velvara.velvara.activity.LetterDetailActivity_;
import com.velvara.velvara.adapter.LetterCellAdapter;
import com.velvara.velvara.global.UserManager;
import com.velvara.velvara.model.Letter;
import com.velvara.velvara.model.User;
import com.velvara.velvara.util.ImageLoader;
import com.velvara.velvara2.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

public class LettersCenterFragment extends BaseFragment {

    /**
     * changeActiveList tells the tabs apart by comparing these views by identity.
     */
    LinearLayout sentTab, draftsTab, receivedTab, privateTab;

    StaggeredGridView gridView;

    /**
     * Shown while a tab's first page is loading; loadList hides it again once the grid is shown.
     */
    LinearLayout footLayout;

    /**
     * Read in init only when the fragment is added; otherwise both stay 0.
     */
    private int DefaultColor;
    private int ActiveColor;
    /**
     * 1-based number of the last page asked for; reset to 1 on each tab switch.
     */
    private int page = 1;
    private View footView;
    /**
     * noMore stops paging once a page that is not exactly 30 letters long arrives, or at once for
     * drafts. isLoading blocks further page requests until loadList accepts a reply for the active
     * tab.
     */
    private boolean noMore, isLoading;
    // Bumped on every tab switch; replies to requests made before the switch are dropped.
    private int listGeneration;
    private LetterCellAdapter letterCellAdapter;
    /**
     * When savedGridLetters is non-empty, the next load of any tab shows these letters instead of
     * asking the server; loadListFromSavedState then clears both fields.
     */
    Parcelable gridViewInstanceState;
    ArrayList<Letter> savedGridLetters;

    /**
     * Only the drafts tab reacts: its grid content is replaced by the reloaded user's drafts. A
     * null user is ignored.
     */
    private BroadcastReceiver currentUserReloadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) { //current user reloaded
            if (activeTab == Tab.DRAFTS) {
                User user = UserManager.getInstance().getCurrentUser();
                if (user != null) {
                    letterCellAdapter.setLetters(user.getDrafts());
                }
            }
        }
    };

    /**
     * Gives tabs press feedback only: pressing highlights the touched tab, and releasing moves the
     * highlight back to activeTab.
     */
    private class TabOnTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    initTabViews();
                    v.setBackgroundColor(ActiveColor);
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    initTabViews();
                    switch (activeTab) {
                        case RECEIVED:
                            receivedTab.setBackgroundColor(ActiveColor);
                            break;
                        case SENT:
                            sentTab.setBackgroundColor(ActiveColor);
                            break;
                        case PRIVATE:
                            privateTab.setBackgroundColor(ActiveColor);
                            break;
                        case DRAFTS:
                            draftsTab.setBackgroundColor(ActiveColor);
                            break;
                    }
                    break;
                }
            }
            // Leaves the event unconsumed, so the tab view still handles its own touch and click.
            return false;
        }
    }

    public Tab getActiveTab() {
        return activeTab;
    }

    /**
     * The number of each tab is passed to the detail screen as its type.
     */
    public enum Tab {
        RECEIVED(2), SENT(3), DRAFTS(4), PRIVATE(5);

        Tab(int n) {
            this.number = n;
        }

        final int number;

        public int toInt() {
            return number;
        }
    }

    Tab activeTab = Tab.RECEIVED;

    /**
     * Colors are read before loadActiveTab because changeActiveList paints the tabs with them. The
     * footer is added and the adapter set before the first load, whose reply fills that adapter.
     */
    protected void init() {
        // The footer stays hidden until a page of exactly 30 letters arrives.
        footView = getActivity().getLayoutInflater().inflate(R.layout.letter_gridview_foot, null);
        footView.setVisibility(View.GONE);
        gridView.addFooterView(footView);
        letterCellAdapter = new LetterCellAdapter(this.getActivity(), null);
        gridView.setAdapter(letterCellAdapter);

        if (isAdded()) {
            DefaultColor = getResources().getColor(R.color.navigation_background);
            ActiveColor = getResources().getColor(R.color.menuBackgroundColor);
        }

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                currentUserReloadedReceiver, new IntentFilter("com.velvara.CURRENT_USER_RELOADED"));

        // Guards the switch in loadActiveTab against a null tab.
        if (activeTab == null) activeTab = Tab.RECEIVED;
        loadActiveTab();

        gridView.setOnScrollListener(letterGridScrollListener);

        receivedTab.setOnTouchListener(new TabOnTouchListener());
        sentTab.setOnTouchListener(new TabOnTouchListener());
        draftsTab.setOnTouchListener(new TabOnTouchListener());
        privateTab.setOnTouchListener(new TabOnTouchListener());
    }

    private void loadActiveTab() {
        switch (activeTab) {
            case RECEIVED:
                receivedTab();
                break;
            case SENT:
                sentTab();
                break;
            case PRIVATE:
                privateTab();
                break;
            case DRAFTS:
                draftsTab();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(currentUserReloadedReceiver);
    }

    AbsListView.OnScrollListener letterGridScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Image loading pauses during a fling and resumes in any other scroll state.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                ImageLoader.getInstance().pause();
            } else {
                ImageLoader.getInstance().resume();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Fires when the last visible position reaches the total, which includes the footer.
            // For example, with first 20, visible 10 and total 30, it asks for page page+1. Drafts
            // never reach the switch, because draftsTab sets noMore.
            if ((firstVisibleItem + visibleItemCount) == totalItemCount && !noMore) {
                if (!isLoading) {
                    page++;
                    switch (activeTab) {
                        case RECEIVED:
                            loadReceivedLetterListByPage(page);
                            break;
                        case SENT:
                            loadSentLetterListByPage(page);
                            break;
                        case PRIVATE:
                            loadPrivateLetterListByPage(page);
                            break;
                    }
                    isLoading = true;
                }
            }
        }
    };

    /**
     * Each tab method resets the list first, so page is 1 when the loader runs.
     */
    void receivedTab() {
        changeActiveList(receivedTab);
        loadReceivedLetterListByPage(page);
    }

    void sentTab() {
        changeActiveList(sentTab);
        loadSentLetterListByPage(page);
    }

    void draftsTab() {
        changeActiveList(draftsTab);
        // All drafts come in a single profile reply, so scrolling must never ask for another page.
        noMore = true;
        if (savedGridLetters != null && savedGridLetters.size() > 0) {
            loadListFromSavedState(Tab.DRAFTS);
        } else {
            // Captured so a reply arriving after another tab switch is dropped.
            final int generation = listGeneration;
            restClient.myProfile(new RetrofitCallback<User>() {
                public void success(User user, Response response) {
                    // The profile is stored as the current user even if the reply is stale; only
                    // the grid update is skipped.
                    userManager.setCurrentUser(user);
                    if (generation == listGeneration) loadList(user.getDrafts(), Tab.DRAFTS);
                }
            });
        }
    }

    void privateTab() {
        changeActiveList(privateTab);
        loadPrivateLetterListByPage(page);
    }

    /**
     * Saved letters take precedence; in that case the page argument is not used. The other two
     * loaders follow the same pattern.
     */
    private void loadReceivedLetterListByPage(int page) {
        if (savedGridLetters != null && savedGridLetters.size() > 0) {
            loadListFromSavedState(Tab.RECEIVED);
        } else {
            final int generation = listGeneration;
            restClient.receivedLetters(page, new RetrofitCallback<List<Letter>>() {
                public void success(List<Letter> letters, Response response) {
                    if (generation == listGeneration) loadList(letters, Tab.RECEIVED);
                }
            });
        }
    }

    private void loadSentLetterListByPage(int page) {
        if (savedGridLetters != null && savedGridLetters.size() > 0) {
            loadListFromSavedState(Tab.SENT);
        } else {
            final int generation = listGeneration;
            restClient.sentLetters(page, new RetrofitCallback<List<Letter>>() {
                public void success(List<Letter> letters, Response response) {
                    if (generation == listGeneration) loadList(letters, Tab.SENT);
                }
            });
        }
    }

    private void loadPrivateLetterListByPage(int page) {
        if (savedGridLetters != null && savedGridLetters.size() > 0) {
            loadListFromSavedState(Tab.PRIVATE);
        } else {
            final int generation = listGeneration;
            restClient.privateLetters(page, new RetrofitCallback<List<Letter>>() {
                public void success(List<Letter> letters, Response response) {
                    if (generation == listGeneration) loadList(letters, Tab.PRIVATE);
                }
            });
        }
    }

    /**
     * Sets activeTab first so that loadList accepts the list. With 60 saved letters, loadList sets
     * noMore because 60 is not 30. The check below then sets page to 2 and clears noMore, so the
     * next scroll asks for page 3. With 45 letters, paging stays stopped.
     */
    private void loadListFromSavedState(Tab tab) {
        activeTab = tab;
        loadList(savedGridLetters, tab);
        // Restored letters may span several full pages; paging resumes after the last of them.
        int savedSize = savedGridLetters.size();
        if (tab != Tab.DRAFTS && savedSize > 30 && savedSize % 30 == 0) {
            page = savedSize / 30;
            noMore = false;
            footView.setVisibility(View.VISIBLE);
        }
        // Scroll position is restored only after the adapter holds the letters. The saved state is
        // then dropped so later loads use the network.
        gridView.onRestoreInstanceState(gridViewInstanceState);
        savedGridLetters = null;
        gridViewInstanceState = null;
    }

    /**
     * Throws for any view other than the four tabs.
     */
    private void changeActiveList(View v) {
        if (v == receivedTab) {
            activeTab = Tab.RECEIVED;
        } else if (v == sentTab) {
            activeTab = Tab.SENT;
        } else if (v == draftsTab) {
            activeTab = Tab.DRAFTS;
        } else if (v == privateTab) {
            activeTab = Tab.PRIVATE;
        } else {
            throw new IllegalArgumentException("argument 'view' can only be one of receivedTab, sentTab, draftsTab and privateTab");
        }
        trackTabView();
        footView.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);
        footLayout.setVisibility(View.VISIBLE);
        receivedTab.setBackgroundColor(DefaultColor);
        sentTab.setBackgroundColor(DefaultColor);
        draftsTab.setBackgroundColor(DefaultColor);
        privateTab.setBackgroundColor(DefaultColor);
        v.setBackgroundColor(ActiveColor);
        // Every tab switch restarts paging from page 1 with an empty adapter. The caller requests
        // page 1 next, so the page counts as loading: emptying the grid lays it out at once, and
        // its scroll listener must not ask for page 2 first.
        page = 1;
        noMore = false;
        isLoading = true;
        // Replies to requests made before this point no longer match and are ignored.
        listGeneration++;
        letterCellAdapter.clear();
    }

    private void trackTabView() {
        Tracker tracker = app.getAppTracker();
        tracker.setScreenName(getClass().getSimpleName() + " - " + activeTab.toString());
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    /**
     * Lists for a tab other than the active one are ignored. Letters are appended, so later pages
     * extend the grid. A page shorter or longer than 30, even an empty one, ends paging.
     */
    public void loadList(List<Letter> letters, Tab tab) {
        if (activeTab == tab) {
            isLoading = false;
            gridView.setVisibility(View.VISIBLE);
            footLayout.setVisibility(View.GONE);
            if (letters.size() != 30) {
                noMore = true;
                footView.setVisibility(View.GONE);
            } else {
                footView.setVisibility(View.VISIBLE);
            }

            // The click listener is replaced on every accepted page.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions past the adapter's count, such as the footer, are ignored.
                    if (position < letterCellAdapter.getCount()) {
                        Letter letter = letterCellAdapter.getItem(position);
                        // Request code 21 is the one onActivityResult checks.
                        LetterDetailActivity_.intent(LettersCenterFragment.this).
                                id(letter.getId()).type(activeTab.toInt()).startForResult(21);
                    }
                }
            });

            // The received and drafts tabs hide the cell's bottom view; the sent and private tabs
            // show it.
            if (activeTab == Tab.DRAFTS || activeTab == Tab.RECEIVED) {
                letterCellAdapter.setBottomViewHidden(true);
            } else {
                letterCellAdapter.setBottomViewHidden(false);
            }

            if (activeTab == Tab.RECEIVED) {
                letterCellAdapter.setReceivedLetter(true);
            } else {
                letterCellAdapter.setReceivedLetter(false);
            }

            letterCellAdapter.addAll(letters);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A deleted letter is removed from the grid and from the cached user's drafts. Otherwise
        // the next drafts reload would show it again. An updated letter replaces its cell when the
        // result carries one.
        if (requestCode == 21) {
            if (resultCode == BaseActivity.RESULT_DELETED) {
                final String id = data.getStringExtra("id");
                letterCellAdapter.removeById(id);
                User user = userManager.getCurrentUser();
                if (user != null) {
                    List<Letter> drafts = user.getDrafts();
                    if (drafts != null) {
                        Iterables.removeIf(drafts,
                                new Predicate<Letter>() {
                                    @Override
                                    public boolean apply(Letter input) {
                                        return input.getId().equals(id);
                                    }
                                });
                    }
                }
            } else if (resultCode == BaseActivity.RESULT_UPDATED) {
                Letter letter = (Letter) data.getParcelableExtra("letter");
                if (letter != null) {
                    letterCellAdapter.setLetter(letter);
                }
            }
        }
    }

    /**
     * Paired with onSaveGridLettersInstanceState; these values can be put back into
     * gridViewInstanceState and savedGridLetters.
     */
    public Parcelable onSaveGridViewInstanceState() {
        return gridView.onSaveInstanceState();
    }

    public ArrayList<Letter> onSaveGridLettersInstanceState() {
        return letterCellAdapter.getLetters();
    }

    /**
     * Resets every tab to the default color; the caller then highlights one.
     */
    private void initTabViews() {
        receivedTab.setBackgroundColor(DefaultColor);
        sentTab.setBackgroundColor(DefaultColor);
        draftsTab.setBackgroundColor(DefaultColor);
        privateTab.setBackgroundColor(DefaultColor);
    }
}
