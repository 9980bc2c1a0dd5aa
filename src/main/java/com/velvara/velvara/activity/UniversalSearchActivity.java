/*
 * Searches letters and writers as the user types, either in a universal mode that shows both kinds
 * in two headered lists inside a scroll view, or in a single-type mode that shows one paged list.
 * init runs once the views are bound and again for each new intent: it reads an ACTION_VIEW query,
 * fixes the search type and then sets the field text, which fires searchFieldAfterTextChanged.
 * That handler starts a background task for the first results. In single-type mode, scrolling to
 * the footer calls loadMore for later pages, whose callbacks are searchLettersLoadSuccess,
 * searchWritersLoadSuccess and searchLoadFailure. The text handler, the scroll listener and those
 * callbacks share the page, noMore and isLoading fields to control paging.
 */
package com.velvara.velvara.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvara.velvara.adapter.LetterSearchResultAdapter;
import com.velvara.velvara.adapter.WriterSearchResultAdapter;
import com.velvara.velvara.model.SearchLetter;
import com.velvara.velvara.model.SearchResult;
import com.velvara.velvara.model.SearchWriter;
import com.velvara.velvara.util.Typefaces;
import com.velvara.velvara2.R;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class UniversalSearchActivity extends BaseActivity {
    /**
     * Picks both the layout and the endpoint: UNIVERSAL fills the two lists in universalResultList
     * from one combined request, while LETTER and WRITER fill the single listView and page through
     * it.
     */
    public enum SearchType {
        UNIVERSAL,
        LETTER,
        WRITER,
    }

    /**
     * Both arrive as intent extras; searchType may be absent, in which case init sets it to
     * UNIVERSAL, and an ACTION_VIEW URL can override both.
     */
    @Extra String searchContent;
    @Extra SearchType searchType;

    @ViewById ScrollView universalResultList;
    @ViewById ListView lettersResultList;
    @ViewById ListView writersResultList;
    @ViewById TextView lettersCountField;
    @ViewById TextView writersCountField;
    @ViewById EditText searchField;
    /**
     * The single list used by LETTER and WRITER modes; footerView sits at its bottom and is what
     * triggers paging when it scrolls into view.
     */
    @ViewById ListView listView;
    /**
     * When true, back closes this screen even in a single-type mode instead of returning to a
     * universal search.
     */
    boolean directQuit;
    /**
     * Last page requested by scroll paging: reset to 0 by each new query, raised before each
     * loadMore and lowered again if that page fails.
     */
    int page;
    /**
     * The same two adapters back the single list in single-type modes and the two universal lists,
     * so each mode refills them rather than creating new ones.
     */
    WriterSearchResultAdapter writerAdapter;
    LetterSearchResultAdapter letterAdapter;
    /**
     * At most one pending task per search type is kept, so a new keystroke can cancel the previous
     * request of the same kind.
     */
    private AsyncTask<Editable, Void, SearchResult> asyncSearchTask;
    private AsyncTask<Editable, Void, List<SearchWriter>> asyncSearchWriterTask;
    private AsyncTask<Editable, Void, List<SearchLetter>> asyncSearchLetterTask;
    /**
     * Set once a page comes back empty; it stops the scroll listener from asking for further pages
     * until the next query.
     */
    private boolean noMore;
    /**
     * True while a page request is in flight, so repeated onScroll calls do not send the same page
     * twice.
     */
    private boolean isLoading;
    private View footerView;
    private View letterHeaderView;
    private View writerHeaderView;

    @Click
    void cancelButton(){
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        writerAdapter = new WriterSearchResultAdapter(this);
        letterAdapter = new LetterSearchResultAdapter(this);
        // Inflated once here and added to listView once in init, because init can run several
        // times.
        footerView = getLayoutInflater().inflate(R.layout.letter_gridview_foot, null);
        letterHeaderView = getLayoutInflater().inflate(R.layout.search_result_list_header, null);
        // Two separate header views are needed because a view can have only one parent list.
        writerHeaderView = getLayoutInflater().inflate(R.layout.search_result_list_header, null);
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // Replacing the intent makes getIntent return the new one, so initActionViewIntent reads
        // the new URL when init runs again.
        setIntent(intent);
        init();
    }

    @AfterViews
    void init(){
        // Both containers start hidden; initListViewBySearchType and the search results decide
        // which one becomes visible.
        universalResultList.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        // init also runs from onNewIntent, and without this check the footer would be added to the
        // list a second time.
        if (listView.getFooterViewsCount()==0) listView.addFooterView(footerView);

        footerView.setVisibility(View.VISIBLE);

        initActionViewIntent();

        // Runs after initActionViewIntent so that a URL's type takes precedence, and before
        // initSearchField because setting the text fires the search, which switches on searchType.
        if (searchType == null) {
            searchType = SearchType.UNIVERSAL;
        }
        initSearchField();
        initListViewBySearchType();
    }

    @Override
    public void onBackPressed(){
        // In LETTER or WRITER mode, back opens a universal search carrying the current text
        // instead of closing this screen.
        if (searchType != SearchType.UNIVERSAL && !directQuit){
            UniversalSearchActivity_.intent(this)
                    .searchContent(searchField.getText().toString())
                    .searchType(SearchType.UNIVERSAL)
                    .start();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String search = searchField.getText().toString();
        // Setting the same text again fires the text-change handler, so the search runs again on
        // resume; the cursor then moves to the end of the text.
        searchField.setText(search);
        searchField.setSelection(searchField.length());
    }

    private void initActionViewIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            // If the base activity reports that this view action needs a login, the screen closes
            // without reading the URL.
            if (loginRequiredByActionView(intent)) {
                finish();
            } else {
                String urlString = intent.getData().toString();
                Uri uri = Uri.parse(urlString);
                // The URL is used only when it carries q. For example, q=rain&type=user gives
                // searchContent "rain" in WRITER mode, type=letter gives LETTER mode, and any
                // other type keeps the current searchType.
                if (uri.getQueryParameter("q") != null) {
                    searchContent = uri.getQueryParameter("q");
                    if ("user".equals(uri.getQueryParameter("type"))) {
                        searchType = SearchType.WRITER;
                    } else if ("letter".equals(uri.getQueryParameter("type"))) {
                        searchType = SearchType.LETTER;
                    }
                }
            }
        }
    }

    private void initSearchField() {
        // Setting the text here triggers searchFieldAfterTextChanged, which starts the first
        // search for the incoming content.
        if (searchContent!=null) searchField.setText(searchContent);
        Typeface type = Typefaces.getTypeFace(this, "DINNextLTPro_Regular.ttf");
        searchField.setTypeface(type);
        // Each mode gets its own hint so the user can see what is being searched.
        switch (searchType){
            case WRITER:
                searchField.setHint(R.string.search_writers);
                break;
            case LETTER:
                searchField.setHint(R.string.search_letters);
                break;
            case UNIVERSAL:
                searchField.setHint(R.string.search_hint);
                break;
        }
    }

    private void initListViewBySearchType() {
        switch (searchType) {
            case WRITER:
                // Only the single-list modes get a scroll listener; the universal lists are never
                // paged.
                listView.setOnScrollListener(listOnScrollListener(listView));
                listView.setAdapter(writerAdapter);
                listView.setOnItemClickListener(new onSearchCellClickListener(listView, searchType));
                break;
            case LETTER:
                listView.setOnScrollListener(listOnScrollListener(listView));
                listView.setAdapter(letterAdapter);
                listView.setOnItemClickListener(new onSearchCellClickListener(listView, searchType));
                break;
            case UNIVERSAL:
                // The scroll view is shown, but its two lists stay hidden until results arrive;
                // their headers open a single-type search when tapped.
                universalResultList.setVisibility(View.VISIBLE);
                initListWithHeader(lettersResultList, SearchType.LETTER);
                initListWithHeader(writersResultList, SearchType.WRITER);
                lettersResultList.setAdapter(letterAdapter);
                writersResultList.setAdapter(writerAdapter);
                lettersResultList.setOnItemClickListener(new onSearchCellClickListener(lettersResultList ,SearchType.LETTER));
                writersResultList.setOnItemClickListener(new onSearchCellClickListener(writersResultList ,SearchType.WRITER));
                break;
        }
    }

    /**
     * Builds the paging listener for the single list; it reads the searchType field when it fires
     * rather than the type that was current when it was built.
     */
    private AbsListView.OnScrollListener listOnScrollListener(final ListView listView) {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last row, including the footer, is on screen. With only the footer
                // attached, 0 + 1 == 1, so page goes from 0 to 1 and loads at once. isLoading is
                // cleared when the load succeeds or fails.
                if(firstVisibleItem+visibleItemCount==totalItemCount && !noMore && !isLoading){
                    page++;
                    loadMore(page, searchType);
                    isLoading = true;
                }
            }
        };
    }

    /**
     * Hides the list, attaches that type's header once and labels it. The matching count field is
     * pointed at the header's countField so that the result count is written into the header row.
     */
    private void initListWithHeader(ListView listView, SearchType type) {
        listView.setVisibility(View.GONE);
        switch (type){
            case WRITER:
                TextView writerTypeField = (TextView) writerHeaderView.findViewById(R.id.typeField);
                if(listView.getHeaderViewsCount()==0) listView.addHeaderView(writerHeaderView);
                writerTypeField.setText("WRITER");
                writersCountField = (TextView) writerHeaderView.findViewById(R.id.countField);
                break;
            case LETTER:
                TextView letterTypeField = (TextView) letterHeaderView.findViewById(R.id.typeField);
                if(listView.getHeaderViewsCount()==0) listView.addHeaderView(letterHeaderView);
                letterTypeField.setText("LETTER");
                lettersCountField = (TextView) letterHeaderView.findViewById(R.id.countField);
                break;
        }
    }

    /**
     * Runs after every edit of the search field. Empty text hides all lists; otherwise paging is
     * reset and a background request for the current mode replaces any pending request of that
     * mode.
     */
    @AfterTextChange(R.id.searchField)
    void searchFieldAfterTextChanged(Editable editable){
        // Only visibility changes here; the adapters keep their old rows until the next search
        // fills them.
        if(editable.length() == 0){
            writersResultList.setVisibility(View.GONE);
            lettersResultList.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }else {
            // A new query restarts paging from the first page and re-enables it after an earlier
            // empty page or an unanswered page request.
            noMore = false;
            isLoading = false;
            page = 0;
            switch (searchType) {
                case WRITER:
                    if (asyncSearchWriterTask != null) {
                        // cancel(false) does not interrupt a request already running; the
                        // isCancelled check in onPostExecute is what drops its stale result.
                        asyncSearchWriterTask.cancel(false);
                        asyncSearchWriterTask = null;
                    }
                    asyncSearchWriterTask = new AsyncTask<Editable, Void, List<SearchWriter>>() {
                        @Override
                        protected List<SearchWriter> doInBackground(Editable... data) {
                            String searchContent = data[0].toString();
                            try {
                                // page was reset to 0 just above, so this first request asks for
                                // page 0 of the current text.
                                List<SearchWriter> rs = restClient.searchWriter(searchMap(searchContent, page));
                                return rs;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(List<SearchWriter> rs) {
                            if (isCancelled()) {
                                return;
                            }
                            if (rs != null) {
                                // A result replaces the adapter contents; a failed request, which
                                // returns null, hides the list.
                                writerAdapter.clear();
                                writerAdapter.addAll(rs);
                                listView.setVisibility(View.VISIBLE);
                            } else {
                                listView.setVisibility(View.GONE);
                            }
                        }
                    };
                    asyncSearchWriterTask.executeOnExecutor(getExecutorService(), editable);
                    break;
                case LETTER:
                    if (asyncSearchLetterTask != null) {
                        asyncSearchLetterTask.cancel(false);
                        asyncSearchLetterTask = null;
                    }
                    asyncSearchLetterTask = new AsyncTask<Editable, Void, List<SearchLetter>>() {
                        @Override
                        protected List<SearchLetter> doInBackground(Editable... data) {
                            String searchContent = data[0].toString();
                            try {
                                List<SearchLetter> rs = restClient.searchLetter(searchMap(searchContent, page));
                                return rs;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(List<SearchLetter> rs) {
                            if (isCancelled()) {
                                return;
                            }
                            if (rs != null) {
                                letterAdapter.clear();
                                letterAdapter.addAll(rs);
                                listView.setVisibility(View.VISIBLE);
                            } else {
                                listView.setVisibility(View.GONE);
                            }
                        }
                    };
                    asyncSearchLetterTask.executeOnExecutor(getExecutorService(), editable);
                    break;
                case UNIVERSAL:
                    if (asyncSearchTask != null) {
                        asyncSearchTask.cancel(false);
                        asyncSearchTask = null;
                    }
                    asyncSearchTask = new AsyncTask<Editable, Void, SearchResult>() {
                        @Override
                        protected SearchResult doInBackground(Editable... data) {
                            String searchContent = data[0].toString();
                            try {
                                // The combined endpoint takes only the text and has no page, so
                                // universal results are never extended by paging.
                                SearchResult rs = restClient.searchResult(searchContent);
                                return rs;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(SearchResult rs) {
                            if (isCancelled()) {
                                return;
                            }
                            if (rs != null) {
                                // A missing list is treated as empty, so the size checks and
                                // counts below still work.
                                List<SearchLetter> letters = rs.getLetters() != null ? rs.getLetters() : new ArrayList<SearchLetter>();
                                List<SearchWriter> writers = rs.getWriters() != null ? rs.getWriters() : new ArrayList<SearchWriter>();

                                letterAdapter.clear();
                                if (letters!=null)letterAdapter.addAll(letters);
                                writerAdapter.clear();
                                if (writers!=null)writerAdapter.addAll(writers);

                                // Each list shows only when it has rows. The counts read, for
                                // example, "3 LETTERS" for three, and "1 WRITER" for one or zero.
                                lettersResultList.setVisibility(letters.size() == 0 ? View.GONE : View.VISIBLE);
                                writersResultList.setVisibility(writers.size() == 0 ? View.GONE : View.VISIBLE);
                                lettersCountField.setText(letters.size() + (letters.size() > 1 ? " LETTERS" : " LETTER"));
                                writersCountField.setText(writers.size() + (writers.size() > 1 ? " WRITERS" : " WRITER"));
                            } else {
                                lettersResultList.setVisibility(View.GONE);
                                writersResultList.setVisibility(View.GONE);
                            }
                        }
                    };
                    asyncSearchTask.executeOnExecutor(getExecutorService(), editable);
                    break;
            }
        }
    }

    /**
     * Builds the query map for the paged endpoints; for example "cat" and page 2 give q=cat and
     * page=2, with the page sent as a string.
     */
    final Map<String, String> searchMap(String searchContent, int page){
        Map<String, String> searchMap = new HashMap<String, String>();
        searchMap.put("q", searchContent);
        searchMap.put("page", page+"");
        return searchMap;
    }

    /**
     * Requests one more page through an asynchronous callback, using the field's current text. The
     * page is captured as final so that the callbacks can tell whether a new query has started
     * since. UNIVERSAL has no case and requests nothing.
     */
    private void loadMore(final int page, SearchType type) {
        String searchString = searchField.getText().toString();
        switch (type) {
            case WRITER:
                restClient.searchWriter(searchMap(searchString, page), new RetrofitCallback<List<SearchWriter>>() {
                    @Override
                    public void success(List<SearchWriter> searchWriters, Response response) {
                        searchWritersLoadSuccess(searchWriters, page);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        super.failure(error);
                        searchLoadFailure(page);
                    }
                });
                break;
            case LETTER:
                restClient.searchLetter(searchMap(searchString, page), new RetrofitCallback<List<SearchLetter>>() {
                    @Override
                    public void success(List<SearchLetter> searchLetters, Response response) {
                        searchLettersLoadSuccess(searchLetters, page);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        super.failure(error);
                        searchLoadFailure(page);
                    }
                });
                break;
        }
    }

    /**
     * A page that failed to load is asked for again on the next scroll, unless a new query has
     * restarted paging since.
     */
    void searchLoadFailure(int page) {
        // Example: page 3 fails while page is still 3, so page drops to 2 and the next scroll asks
        // for 3 again; if a new query has reset page to 0, nothing changes.
        if (this.page == page) {
            this.page--;
            isLoading = false;
        }
    }

    /**
     * Runs on the UI thread and is ignored if the mode has changed. Page 1 clears the adapter,
     * replacing the page-0 rows filled by the text-change task. An empty page sets noMore and
     * makes the footer invisible while still keeping its space.
     */
    @UiThread
    public void searchLettersLoadSuccess(List<SearchLetter> searchLetters, int page) {
        if (searchType == SearchType.LETTER) {
            if (page == 1) letterAdapter.clear();
            isLoading = false;
            if (searchLetters==null || searchLetters.size() == 0){
                noMore = true;
                footerView.setVisibility(View.INVISIBLE);
            } else {
                letterAdapter.addAll(searchLetters);
                footerView.setVisibility(View.VISIBLE);
            }
            listView.setVisibility(View.VISIBLE);
        }
    }

    @UiThread
    public void searchWritersLoadSuccess(List<SearchWriter> searchWriters, int page) {
        // Mirrors the letter handler for writers: the result applies only while still in WRITER
        // mode, page 1 replaces earlier rows, and an empty page ends paging.
        if (searchType == SearchType.WRITER) {
            if (page == 1) writerAdapter.clear();
            isLoading = false;
            if (searchWriters==null || searchWriters.size() == 0){
                noMore = true;
                footerView.setVisibility(View.INVISIBLE);
            } else {
                writerAdapter.addAll(searchWriters);
                footerView.setVisibility(View.VISIBLE);
            }
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One listener per list, bound to that list and its result type, so positions are measured
     * against that list's own headers.
     */
    private class onSearchCellClickListener implements AdapterView.OnItemClickListener {

        private SearchType type;
        private ListView listView;

        public onSearchCellClickListener(ListView list, SearchType t) {
            listView = list;
            type = t;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int headerCount = listView.getHeaderViewsCount();
            // In universal mode, a tap on a header row opens a single-type search of this list's
            // type with the current text.
            if (headerCount > position && searchType == SearchType.UNIVERSAL){
                UniversalSearchActivity_.intent(UniversalSearchActivity.this)
                        .searchContent(searchField.getText().toString())
                        .searchType(type)
                        .start();
            } else {
                switch (type){
                    case WRITER:
                        // Positions count the header rows, so headerCount is subtracted. For
                        // example, with one header and three writers, positions 1 to 3 map to
                        // items 0 to 2. The upper bound keeps taps on the footer of the single
                        // list from reaching the adapter.
                        if (writerAdapter.getCount()!=0 && position < writerAdapter.getCount() + headerCount) {
                            FridgeActivity_.intent(UniversalSearchActivity.this).userId(writerAdapter.getItem(position - headerCount).getId()).start();
                        }
                        break;
                    case LETTER:
                        if (letterAdapter.getCount()!=0 && position < letterAdapter.getCount() + headerCount) {
                            SearchLetter searchLetter = letterAdapter.getItem(position-headerCount);
                            // A letter of type "open" opens the detail screen with type 0, and any
                            // other type opens it with 1.
                            int i = ("open".equals(searchLetter.getType()))?0:1;
                            LetterDetailActivity_.intent(UniversalSearchActivity.this).type(i).id(searchLetter.getId()).start();
                        }
                }
            }
        }
    }
}
