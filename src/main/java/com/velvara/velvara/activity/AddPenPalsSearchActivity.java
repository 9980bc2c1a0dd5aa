/*
 * Runs a writer search as the user types and shows the results as a paged list. Each text edit
 * resets paging and asks loadMore for page 1, and scrolling to the end of the list asks for the
 * next page. loadMore cancels any pending search, waits briefly on a background executor, then
 * fetches one page with a blocking call. Back on the UI thread the page is appended; for page 1
 * the adapter is cleared first and the total count is fetched by a separate request. The isLoading
 * and noMore fields are shared by the scroll listener and the task, so scrolling does not start
 * another page while one is pending or after an empty page.
 */
package com.velvara.velvara.activity;

import android.os.AsyncTask;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velvara.velvara.adapter.WriterSearchResultAdapter;
import com.velvara.velvara.model.SearchResult;
import com.velvara.velvara.model.SearchWriter;
import com.velvara.velvara2.R;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

@EActivity(R.layout.addpenpalssearch_activity)
public class AddPenPalsSearchActivity extends BaseActivity {
    @ViewById
    ListView listView;
    @ViewById
    EditText searchField;

    /**
     * Only populated by loadMore results; page 1 clears it before adding rows.
     */
    private WriterSearchResultAdapter adapter;
    private Map<String, String> searchMap;
    /**
     * True from the moment a page is requested until its onPostExecute runs.
     */
    private boolean isLoading;
    /**
     * Set once a page comes back empty or fails, which stops scroll paging until the next edit.
     */
    private boolean noMore;
    /**
     * The page most recently requested, counted from 1.
     */
    private int page;
    private TextView countField;
    private View headerView;
    private View footerView;
    /**
     * The single search that may still be pending; kept so the next call can cancel it.
     */
    private AsyncTask<Editable, Void, List<SearchWriter>> asyncSearchTask;

    @Click
    void cancelButton() {
        finish();
    }

    @AfterViews
    void init() {
        headerView = getLayoutInflater().inflate(R.layout.search_result_list_header, null);
        // Top padding of default_header_height pushes the count label below the screen header.
        headerView.setPadding(
                0,  (int)getResources().getDimension(R.dimen.default_header_height), 0, 0);
        countField = (TextView)headerView.findViewById(R.id.countField);
        countField.setText("");
        // The header takes list position 0, so every result row sits one position above its
        // adapter index.
        listView.addHeaderView(headerView);
        footerView = getLayoutInflater().inflate(R.layout.letter_gridview_foot, null);

        adapter = new WriterSearchResultAdapter(this);
        listView.setAdapter(adapter);
        // The list stays hidden until a page of results or a nonzero total arrives.
        listView.setVisibility(View.GONE);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last row is on screen. For example, 1 header plus 20 rows gives 21
                // items; with 11 as the first visible item and 10 visible, 11 + 10 = 21, so page 2
                // is requested.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    if (!noMore && !isLoading) {
                        listView.addFooterView(footerView);
                        page ++;
                        loadMore(searchField.getEditableText(), page);
                        // Set straight after the request so the many onScroll calls that follow do
                        // not start the same page again.
                        isLoading = true;
                    }
                }
            }

        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the header and count + 1 would be the footer, so only 1..count map
                // to adapter item i - 1.
                if (i >= 1 && i <= adapter.getCount()) {
                    if (adapter.getCount() != 0) {
                        FridgeActivity_.intent(AddPenPalsSearchActivity.this)
                                .userId(adapter.getItem(i - 1).getId())
                                .start();
                    }
                }
            }
        });

    }

    /**
     * Each edit starts a fresh query from page 1 and re-enables paging. loadMore cancels any
     * search still waiting. Page 1 counts as loading, so the list's scroll listener does not ask
     * for page 2 (cancelling page 1) first.
     */
    @AfterTextChange(R.id.searchField)
    void searchFieldAfterTextChanged(final Editable l) {
        noMore = false;
        // If the text is empty, loadMore starts no task, so isLoading stays true and scroll paging
        // stays off until the next edit.
        isLoading = true;
        listView.setSelection(0);
        page = 1;
        loadMore(l, page);
    }

    private void updateTotalCount() {
        // This is a separate request from the page query and uses the current field text. A total
        // of 0 hides the list and leaves the old label, while 7 shows "7 MATCHES".
        restClient.searchAll(searchField.getText().toString(), new RetrofitCallback<SearchResult>() {
            @Override
            public void success(SearchResult searchResult, retrofit.client.Response response) {
                int count = searchResult.getUsersTotalCount();
                if (count == 0) {
                    listView.setVisibility(View.GONE);
                } else {
                    countField.setText(String.format("%s MATCHES", count));
                    listView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loadMore(final Editable l, final int page) {
        if (asyncSearchTask != null) {
            // cancel(false) does not interrupt the sleep, but the task checks isCancelled after
            // waking and skips the request. A cancelled AsyncTask runs no onPostExecute, so its
            // rows never reach the adapter.
            asyncSearchTask.cancel(false);
            asyncSearchTask = null;
        }
        // An empty query hides the list and sends no request.
        if (l.length() == 0) {
            listView.setVisibility(View.GONE);
        } else {
            asyncSearchTask = new AsyncTask<Editable, Void, List<SearchWriter>>() {
                @Override
                protected List<SearchWriter> doInBackground(Editable... strings) {
                    List<SearchWriter> searchWriterLists = null;
                    try {
                        // short delay so that fast typing cancels the pending search
                        Thread.sleep(200);

                        // The page number comes from this call's argument, not from the field.
                        if (!this.isCancelled()) {
                            Editable query = strings[0];
                            searchMap = new HashMap<>();
                            searchMap.put("q", query.toString());
                            searchMap.put("page", "" + page);
                            // Blocking call, which is why it runs inside doInBackground.
                            searchWriterLists = restClient.searchWriter(searchMap);
                        }
                    } catch (InterruptedException e) {
                    } catch (RetrofitError e) {
                        // On failure the result stays null, which onPostExecute treats as the end
                        // of results.
                        Log.w("UniversalSearchActivity", "search request failed:", e);
                    }
                    return searchWriterLists;
                }

                @Override
                protected void onPostExecute(List<SearchWriter> searchWriterLists) {
                    // Clearing here, rather than when the edit happens, keeps the old rows visible
                    // until the new query answers.
                    if (page == 1) {
                        adapter.clear();
                        updateTotalCount();
                    }
                    listView.removeFooterView(footerView);
                    isLoading = false;
                    // A null or empty page stops further paging; rows already shown stay.
                    if (searchWriterLists == null || searchWriterLists.size() == 0) {
                        noMore = true;
                    } else {
                        adapter.addAll(searchWriterLists);
                        listView.setVisibility(View.VISIBLE);
                    }
                }

            };
            // The task runs on the executor given by getExecutorService, not the default AsyncTask
            // executor.
            asyncSearchTask.executeOnExecutor(getExecutorService(), l);
        }
    }


}
