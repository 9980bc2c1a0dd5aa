/*
 * Shows the signed-in user's notifications as a paged list and keeps that list current. init wires
 * pull-to-refresh, row taps and scroll paging, and all three fetch pages through loadMore.
 * loadMore coordinates with the scroll listener through the shared page, isLoading and noMore
 * fields and the footer view. A broadcast receiver, registered in onCreate and unregistered in
 * onDestroy through the same ADM check, inserts notifications that arrive by push at the top of
 * the list. Leaving the screen by back zeroes the unread count and asks the server to mark
 * everything read.
 */
package com.velvara.velvara.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvara.velvara.adapter.NotificationListAdapter;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.model.Notification;
import com.velvara.velvara.util.ImageLoader;
import com.velvara.velvara.view.NotificationCell;
import com.velvara.velvara.view.PullToRefresh;
import com.velvara.velvara2.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class NotificationLogActivity extends BaseActivity {

    /**
     * Holds the notifications in server order; row positions in the list view are offset by one
     * from adapter indexes (see onItemClick).
     */
    private NotificationListAdapter adapter;


    ListView listView;
    private View footerView;
    private PullToRefresh pullToRefresh;
    /**
     * Next page to request, starting at 1; reset to 1 on refresh and on a new view intent, and
     * incremented by the scroll listener.
     */
    private int page = 1;
    /**
     * True while a loadMore request is in flight; it is set before the request and cleared only in
     * the success callback, which keeps the scroll listener from firing duplicate page requests.
     */
    private boolean isLoading;
    /**
     * Set once a page comes back empty, so scrolling to the end stops requesting further pages; a
     * page-1 load clears it again.
     */
    private boolean noMore;
    /**
     * Handles a push payload carried as the "json_string" extra. It acts only when the payload is
     * a JSON object whose "type" is "notifications". It then decodes the "notifications" element
     * as a list and inserts only the first entry at the top. A missing extra is treated as an
     * error, and any parse or cast failure is caught and logged with the raw string.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent i) {
            Log.i("GCMIntentService", "Received intent: " + i.toString());
            String json = i.getExtras().getString("json_string");
            boolean error = Strings.isNullOrEmpty(json);
            try {
                if(!error) {
                    JsonParser parser = new JsonParser();
                    JsonElement tradeElement = parser.parse(json);
                    if (tradeElement.isJsonObject()) {
                        JsonObject jsonObject = tradeElement.getAsJsonObject();
                        String type = jsonObject.getAsJsonPrimitive("type").getAsString();
                        if ("notifications".equals(type)) {
                            JsonElement notificationObject = jsonObject.get("notifications");
                            Gson gson = VelvaraApplication.getGson();
                            // The anonymous TypeToken subclass keeps the generic
                            // List<Notification> type for Gson; a plain List.class would yield
                            // untyped elements.
                            Type type1 = new TypeToken<List<Notification>>() {}.getType();
                            List<Notification> notificationList = gson.fromJson(notificationObject, type1);
                            if(notificationList.size() > 0) {
                                Notification n = notificationList.get(0);
                                adapter.insert(n, 0);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.w("NotificationLogActivity: BroadcastReceiver", "Failed to parse and show received notification. \njson_string: "+json, e);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered one of two ways. With ADM available, messages come through
        // the app-local "ADMMessageForwarding" broadcast. Otherwise it listens for the system C2DM
        // receive action, restricted to senders holding the SEND permission. onDestroy must make
        // the same choice to unregister from the right place.
        IntentFilter filter = new IntentFilter();
        if(app.getAdmHelper().isADMAvailable()) {
            filter.addAction("com.velvara.ADMMessageForwarding");
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        } else {
            filter.addAction("com.google.android.c2dm.intent.RECEIVE");
            registerReceiver(receiver, filter, "com.google.android.c2dm.permission.SEND", null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        String action = intent.getAction();
        // A new view intent while this activity is already open reloads from page 1. The footer is
        // re-added first because loadMore's success path removes it.
        if (Intent.ACTION_VIEW.equals(action)) {
            page = 1;
            listView.addFooterView(footerView);
            loadMore(page);
        }

        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(app.getAdmHelper().isADMAvailable()) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        } else {
            unregisterReceiver(receiver);
        }
    }

    void backButton() {
        onBackPressed();
    }
    
    @Override
    public void onBackPressed() {
        // The local unread count and the system notification are cleared at once, without waiting
        // for the server call. The CURRENT_USER_RELOADED broadcast goes out only once the server
        // confirms.
        userManager.getCurrentUser().setUnreadNotificationsCount(0);
        Notification.cancelUnreadNotification(this);
        restClient.markAllNotificationsAsRead(new com.velvara.velvara.util.RetrofitCallback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                LocalBroadcastManager.getInstance(NotificationLogActivity.this).sendBroadcast(new Intent("com.velvara.CURRENT_USER_RELOADED"));
                Log.d("NotificationLogActivity", "Marked all notifications as read");
            }
            @Override
            public void failure(RetrofitError error) {
                Log.w("NotificationLogActivity", "Failed to mark all notifications as read");
            }
        });
        super.onBackPressed();
    }

    void init() {
        // A view intent that needs login closes the screen before any view is set up or any page
        // is loaded.
        if(Intent.ACTION_VIEW.equals(getIntent().getAction()) && loginRequiredByActionView(getIntent())) {
            finish();
            return;
        }
        footerView = getLayoutInflater().inflate(R.layout.letter_gridview_foot, null);
        pullToRefresh = new PullToRefresh(this, listView, new PullToRefresh.PullToRefreshListener() {
            @Override
            public void onPull(View view) {
                page = 1;
                loadMore(1);
            }
        });

        adapter = new NotificationListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 and positions past the adapter's count are ignored. Adapter rows are
                // read at position - 1, so position 1 maps to adapter index 0.
                if(position == 0 || position > adapter.getCount()) return;

                final Notification notification = adapter.getItem(position - 1);

                if(notification == null || notification.getAppUrl() == null) {
                    return;
                }

                NotificationCell notificationCell = (NotificationCell)view;
                // Already-read rows and "letter_requested_public" rows are opened without being
                // marked read or changing the unread count.
                if(notification.isRead() || "letter_requested_public".equals(notification.getActivityType())) {

                } else {
                    markNotificationAsRead(notification.getId());
                    refreshNotificationState(notification, notificationCell);
                }

                try {
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse( adapter.getItem(position-1).getAppUrl() ));
                    // The extra tells whatever handles the view intent that it came from inside
                    // the app.
                    intent.putExtra("com.velvara.INTERNAL_VIEW", true);
                    startActivity(intent);

                } catch (ActivityNotFoundException anfe) {
                    Log.d("NotificationLogActivity", "ActivityNotFoundException");
                }

            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_FLING) {
                    ImageLoader.getInstance().pause();
                } else {
                    ImageLoader.getInstance().resume();
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is on screen. For example, first visible 10, 5 visible
                // and 15 total gives 10 + 5 = 15, which requests the next page. It does nothing
                // while a request is pending or after an empty page.
                if (firstVisibleItem + visibleItemCount == totalItemCount && !noMore && !isLoading) {
                    page++;
                    listView.addFooterView(footerView);
                    loadMore(page);
                }
            }
        });

        // The footer is shown before the first request; loadMore's success callback removes it
        // whether the page was empty or not.
        listView.addFooterView(footerView);
        loadMore(page);

    }

    /**
     * Updates one tapped row and the unread badge locally. The count drops by one but never below
     * zero: 3 becomes 2, and 0 stays 0. At zero the system notification is cancelled. Otherwise it
     * is rebuilt from the unread rows currently loaded in the adapter.
     */
    public void refreshNotificationState(Notification notification, NotificationCell notificationCell) {
        notification.setRead(true);
        adapter.updateCellState(notification, notificationCell);

        int unreadCount = userManager.getCurrentUser().getUnreadNotificationsCount() - 1;
        if(unreadCount < 0) {
            unreadCount = 0;
        }

        userManager.getCurrentUser().setUnreadNotificationsCount(unreadCount);
        if(unreadCount == 0) {
            Notification.cancelUnreadNotification(this);
        } else {
            List<Notification> listLatest = getTop5UnreadNotifications();
            Notification.showSystemNotification(listLatest, unreadCount, false, this);
        }
    }

    /**
     * Scans the adapter in list order and stops once five unread items are collected or the rows
     * run out, so it can return fewer than five, or none.
     */
    private List<Notification> getTop5UnreadNotifications() {
        List<Notification> list = new ArrayList<>();
        for(int i = 0; i < adapter.getCount() && list.size() < 5; i++) {
            Notification n = adapter.getItem(i);
            if(!n.isRead()) {
                list.add(n);
            }
        }
        return list;
    }

    private void markNotificationAsRead(String id) {
        restClient.markNotificationAsRead(id, new RetrofitCallback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                Log.d("NotificationLogActivity", "marked as read");
            }

            @Override
            public void failure(RetrofitError error) {
                Log.w("NotificationLogActivity", "Failed to mark as read");
            }
        });
    }

    /**
     * Requests one page. On success it hides the pull-to-refresh indicator, and if the header was
     * still visible it shows a "refreshed" toast. A page-1 result replaces the whole list. An
     * empty or null page sets noMore; otherwise the rows are appended.
     */
    private void loadMore(final int page) {
        isLoading = true;
        restClient.notifications(page, new RetrofitCallback<List<Notification>>() {
            @Override
            public void success(List<Notification> otherNotifications, Response response) {
                isLoading = false;
                pullToRefresh.hide();
                if(pullToRefresh.isHeaderVisible()) {
                    Toast.makeText(NotificationLogActivity.this, getString(R.string.refreshed), Toast.LENGTH_SHORT).show();
                }

                if(page == 1) {
                    adapter.clear();
                    noMore = false;
                }

                if(otherNotifications == null || otherNotifications.size() == 0) {
                    noMore = true;
                    listView.removeFooterView(footerView);
                } else {
                    adapter.addAll(otherNotifications);
                    listView.removeFooterView(footerView);
                }
            }
        });
    }

    /**
     * Shows a spinner, asks the server to approve the request for this notification's letter, and
     * on success removes the notification from the list.
     */
    public void approvePublicRequest(final Notification notification, final NotificationCell notificationCell) {
        final ProgressDialog dialog = spinner(R.string.approve_public_request);
        restClient.approvePublic(notification.getLetterId(), new RetrofitCallback<Response>(dialog) {
            @Override
            public void success(Response response, Response response2) {
                dialog.dismiss();
                adapter.remove(notification);
            }
        });
    }
}
