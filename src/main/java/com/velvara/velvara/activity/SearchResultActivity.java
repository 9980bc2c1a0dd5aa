/*
 * Shows paged results of a letter or writer search for the text in searchContent; searchType
 * selects letters (0) or writers (1). init adds an invisible header, then initListView picks the
 * title and adapter and requests page 1. Scrolling to the end asks loadMore for the next page,
 * with isLoading and noMore blocking duplicate or useless requests. Tapping a row opens the letter
 * detail screen or the writer's fridge screen. For writer searches, onResume requests page 1
 * again; it clears the adapter only when that page has rows.
 */
package com.velvara.velvara.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvara.velvara.adapter.LetterSearchResultAdapter;
import com.velvara.velvara.adapter.WriterSearchResultAdapter;
import com.velvara.velvara.model.SearchLetter;
import com.velvara.velvara.model.SearchWriter;
import com.velvara.velvara2.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.client.Response;

@EActivity(R.layout.searchresult_activity)
public class SearchResultActivity extends BaseActivity {
    @ViewById
    ListView listView;

    @ViewById
    TextView titleBar;

    @Extra
    String searchContent;

    /**
     * Expected to be LETTER_SEARCH or WRITER_SEARCH; any other value builds no adapter and loads
     * nothing.
     */
    @Extra
    int searchType;

    private final int LETTER_SEARCH = 0;
    private final int WRITER_SEARCH = 1;

    /**
     * The page most recently requested, counted from 1.
     */
    private int page;
    private boolean noMore;
    /**
     * True from a page request until its success callback runs.
     */
    private boolean isLoading;
    private Map<String, String> searchMap;
    private LetterSearchResultAdapter letterSearchAdapter;
    private WriterSearchResultAdapter writerSearchAdapter;
    private View headerView;
    private View footerView;

    @Click
    void backButton() {
        finish();
    }

    @Click
    void cancelButton() {
        // RESULT_OK tells the caller the cancel button was used, which backButton does not report.
        setResult(RESULT_OK);
        finish();
    }

    @AfterViews
    void init() {
        if (searchContent == null)
            finish();
        assert searchContent != null;

        // The invisible header reuses the footer layout to fill list position 0, which is why item
        // clicks subtract one.
        headerView = getLayoutInflater().inflate(R.layout.letter_gridview_foot, null);
        headerView.setVisibility(View.INVISIBLE);
        listView.addHeaderView(headerView);
        footerView = getLayoutInflater().inflate(R.layout.letter_gridview_foot, null);

        initListView();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (searchType) {
                    case LETTER_SEARCH:
                        // -1 because of header view
                        if (i >= 1 && i <= letterSearchAdapter.getCount()) {
                            if (letterSearchAdapter.getCount() != 0) {
                                SearchLetter letter = letterSearchAdapter.getItem(i - 1);
                                // Letters of type "open" open the detail screen with type 0; every
                                // other type opens it with type 1.
                                if ("open".equals(letter.getType())) {
                                    LetterDetailActivity_.intent(SearchResultActivity.this)
                                            .id(letter.getId())
                                            .type(0)
                                            .start();
                                } else {
                                    LetterDetailActivity_.intent(SearchResultActivity.this)
                                            .id(letter.getId())
                                            .type(1)
                                            .start();
                                }
                            }
                        }
                        break;
                    case WRITER_SEARCH:
                        if (i >= 1 && i <= writerSearchAdapter.getCount()) {
                            if (writerSearchAdapter.getCount() != 0) {
                                FridgeActivity_.intent(SearchResultActivity.this)
                                        .userId(writerSearchAdapter.getItem(i - 1).getId())
                                        .start();
                            }
                        }
                        break;
                }

            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible. For example, 1 header plus 20 rows gives 21
                // items; with 11 as the first visible item and 10 visible, 11 + 10 = 21, so page 2
                // is loaded.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    if (!noMore && !isLoading) {
                        listView.addFooterView(footerView);
                        page ++;
                        loadMore(page, searchType);
                        // Set after the request so later onScroll calls before the reply do not
                        // repeat it.
                        isLoading = true;
                    }
                }
            }

        });
    }

    /**
     * page is final so the callbacks can compare it; type chooses which endpoint and adapter are
     * used.
     */
    private void loadMore(final int page, int type) {
        switch (type) {
            case LETTER_SEARCH:
                searchMap = new HashMap<String, String>();
                searchMap.put("q", searchContent);
                searchMap.put("page", "" + page);
                restClient.searchLetter(searchMap, new RetrofitCallback<List<SearchLetter>>() {
                    @Override
                    public void success(List<SearchLetter> searchLetters, Response response) {
                        listView.removeFooterView(footerView);
                        isLoading = false;
                        // An empty page sets noMore and ends paging. Letter pages are always
                        // appended and never cleared.
                        if (searchLetters.size() == 0) {
                            noMore = true;
                        } else {
                            letterSearchAdapter.addAll(searchLetters);
                        }
                    }
                });
                break;
            case WRITER_SEARCH:
                searchMap = new HashMap<String, String>();
                searchMap.put("q", searchContent);
                searchMap.put("page", "" + page);
                restClient.searchWriter(searchMap, new RetrofitCallback<List<SearchWriter>>() {
                    @Override
                    public void success(List<SearchWriter> searchWriters, Response response) {
                        listView.removeFooterView(footerView);
                        isLoading = false;
                        if (searchWriters.size() == 0) {
                            noMore = true;
                        } else {
                            // The clear happens only inside the non-empty branch, so an empty page
                            // 1 leaves the old rows in place.
                            if (page == 1) {
                                writerSearchAdapter.clear();
                            }
                            writerSearchAdapter.addAll(searchWriters);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resets paging and reloads writer results each time the screen resumes, so rows return
        // refreshed; letter results are loaded only once, in initListView.
        if (searchType == WRITER_SEARCH) {
            page = 1;
            noMore = false;
            isLoading = true;
            loadMore(page, WRITER_SEARCH);
        }
    }


    private void initListView() {
        switch (searchType) {
            case LETTER_SEARCH:
                titleBar.setText("LETTER RESULTS");
                letterSearchAdapter = new LetterSearchResultAdapter(this);
                listView.setAdapter(letterSearchAdapter);
                page = 1;
                // Marked as loading before the first request so the scroll listener does not ask
                // for page 2 while page 1 is pending.
                isLoading = true;
                loadMore(page, LETTER_SEARCH);
                break;
            case WRITER_SEARCH:
                titleBar.setText("WRITER RESULTS");
                writerSearchAdapter = new WriterSearchResultAdapter(this);
                listView.setAdapter(writerSearchAdapter);
                page = 1;
                isLoading = true;
                loadMore(page, WRITER_SEARCH);
                break;
        }

    }

}
