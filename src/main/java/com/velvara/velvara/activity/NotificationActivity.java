/*
 * Shows the signed-in user's notifications as a paged, date-sectioned list with swipe-to-refresh
 * and infinite scroll, and lets them open, read-mark or approve entries. Page requests go through
 * restClient with a NotificationCallBack, and pages arrive through the @Subscribe method
 * displayNotifications, which edits the shared objects list and notifies the adapter. The
 * isLoading flag, read through isDataLoading, tells the scroll listener whether another page may
 * be requested. The nested adapter binds each Notification to a cell, picks its icon by activity
 * type, and handles clicks and approvals with its own server calls.
 */
package com.velvara.velvara.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.velvara.velvara.R;
import com.velvara.velvara.event.ApiEvent;
import com.velvara.velvara.global.CallbackFactory;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.object.Notification;
import com.velvara.velvara.object.NotificationCenter;
import com.velvara.velvara.util.DataLoadingSubject;
import com.velvara.velvara.util.InfiniteScrollListener;
import com.velvara.velvara.util.VelvaraTagHandler;
import com.velvara.velvara.util.Logger;
import com.velvara.velvara.util.Preconditions;
import com.velvara.velvara.util.RetrofitCallback;
import com.velvara.velvara.util.SimpleCallback;
import com.velvara.velvara.util.Views;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class NotificationActivity extends BaseActivity implements DataLoadingSubject
{
    private final String TAG = NotificationActivity.class.getSimpleName();
    /**
     * Public URI strings naming this screen, one under each scheme.
     */
    public final static String                URI           = "velvara://activities";
    public final static String                STAGING_URI           = "lettrsstaging://activities";

    @BindView(R.id.mRecyclerView)      RecyclerView       mRecyclerView;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    private             RecyclerView.Adapter adapter;
    private             List<Notification>   objects;
    private             LinearLayoutManager  layoutManager;
    @BindView(R.id.toolbar)            Toolbar              toolbar;

    /**
     * Inverted sense: true means another page may be requested, false means a page is in flight or
     * the last page came back empty; isDataLoading reports the opposite.
     */
    private AtomicBoolean isLoading = new AtomicBoolean(true);

    /**
     * Pages are 1-based; 0 only until onCreate makes the first request.
     */
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.notification_activity);
        ButterKnife.bind(this);

        // An invalid session triggers logout, but setup below still runs.
        if (!UserSession.isValid())
        {
            UserSession.logout(this);
        }

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setTitle(R.string.notifications);

        objects = new ArrayList<>();
        layoutManager = new LinearLayoutManager(VelvaraApplication.getInstance(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new NotificationAdapter.Builder().context(this).objects(objects).build();
        mRecyclerView.setAdapter(adapter);

        // Shared by every page request; it only stops the refresh spinner, and checks for null
        // because the view field is cleared when the bindings are released.
        final SimpleCallback callback = new SimpleCallback() {
            @Override
            public void call() {
                if (swipeRefreshLayout != null)
                {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        };

        //
        // Swipe to refresh.
        //
        swipeRefreshLayout.setColorSchemeResources(R.color.palette_color_one, R.color.palette_color_two);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                // Refresh reloads from page 1; displayNotifications clears the list when that page
                // arrives, so rows are replaced, not duplicated.
                currentPage    = 1;   // Set page number to be the first page.
                restClient.notificationsR(currentPage, new CallbackFactory.NotificationCallBack(currentPage, callback));
            }
        });

        //
        // Infinite scroll listener.
        //
        final InfiniteScrollListener scrollListener = new InfiniteScrollListener(layoutManager, this)
        {
            @Override
            public void onLoadMore()
            {
                // Marks a page as in flight so isDataLoading returns true until the page arrives.
                isLoading.set(false);

                currentPage++;
                restClient.notificationsR(currentPage, new CallbackFactory.NotificationCallBack(currentPage, callback));
            }
        };

        mRecyclerView.addOnScrollListener(scrollListener);

        // The first load leaves isLoading true, so scrolling may request page 2 before page 1 has
        // arrived.
        currentPage           = 1;   // Set page number to be the first page.
        restClient.notificationsR(currentPage, new CallbackFactory.NotificationCallBack(currentPage, callback));
    }

    /**
     * Returns a plain explicit intent; no task stack is built here.
     */
    public static Intent intentWithTaskStack(Context context)
    {
        return new Intent(context, NotificationActivity.class);
    }

    @Override
    public void onBackPressed()
    {
        // Clears the unread state locally first, then tells the server without waiting; either
        // result is only logged and the back navigation proceeds at once.
        NotificationCenter.cancelUnreadNotification(this);

        restClient.markAllNotificationsAsRead("", new RetrofitCallback<Response>()
        {
            @Override
            public void success(Response response, Response response2)
            {
                Log.d(TAG, "Marked all notifications as read");
            }

            @Override
            public void failure(RetrofitError e)
            {
                Log.w(TAG, "Failed to mark all notifications as read");
            }
        });

        super.onBackPressed();
    }

    @Subscribe
    public void displayNotifications(ApiEvent.NotificationObjects objects)
    {
        // Page 1 replaces everything: removal is announced before the clear so the adapter sees
        // the old size.
        if(objects.page == 1)
        {
            this.adapter.notifyItemRangeRemoved(0, this.objects.size());
            this.objects.clear();
        }

        // New rows go at the end; after a page-1 clear this is 0.
        int currentPosition = this.objects.size();

        // Indicates no more content
        if(objects.objects.isEmpty())
        {
            // An empty page means the end of the list, so isLoading stays false and isDataLoading
            // keeps returning true.
            isLoading.set(false);
            return;
        }

        this.objects.addAll(currentPosition, objects.objects);
        this.adapter.notifyItemRangeInserted(currentPosition, objects.objects.size());

        // Only reset isLoading on current page
        if (objects.page == currentPage)
        {
            // A late response for an older page still inserts rows but does not re-enable loading;
            // for example, with currentPage 3, a page-2 arrival leaves isLoading false until page
            // 3 arrives.
            isLoading.set(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // Stores the new intent so later getIntent calls return it instead of the one that first
        // created the activity.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean isDataLoading()
    {
        // Inverts isLoading: true while a page is in flight or after an empty page.
        return !isLoading.get();
    }

    /**
     * Renders the Notification list it is given; the activity hands over its own list and mutates
     * it, then calls the notify methods itself.
     */
    public static final class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ObjectHolder>
    {
        private static final String TAG = "NotificationActivity$NotificationAdapter";

        @NonNull  public final List<Notification> objects;
        @NonNull  public final Context            mContext;
        @NonNull  public final VelvaraTagHandler   tagHandler;

        private NotificationAdapter(Builder builder)
        {
            objects   = Preconditions.checkNotNull(builder.objects, "objects == null");
            mContext  = Preconditions.checkNotNull(builder.mContext, "mContext == null");
            // One tag handler is shared by all rows; updateCellState sets its inactive flag before
            // each row's HTML is built.
            tagHandler = new VelvaraTagHandler(mContext, true);
        }

        @Override
        public ObjectHolder onCreateViewHolder(final ViewGroup parent, int viewType)
        {
            View v = LayoutInflater.from(mContext).inflate(R.layout.recent_notifications_cell, parent, false);
            final ObjectHolder holder = new ObjectHolder(v);
            // The listener is attached once per holder and looks up the position at click time, so
            // it stays correct after the holder is recycled.
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View itemView)
                {
                    int position = holder.getLayoutPosition();
                    // Guards against a stale position, such as a click landing while a refresh has
                    // just cleared the list.
                    if(!objects.isEmpty() && position < objects.size() && position >= 0)
                    {
                        Notification notification = objects.get(position);
                        markNotificationReadandOpen(notification, holder, position);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(final ObjectHolder holder, int position)
        {
            final Notification notification = objects.get(position);
            String dateString = notification.getDateString();

            // The date header appears only on the first row of each date group and only when that
            // date text is non-empty.
            if(needSection(position) && !TextUtils.isEmpty(dateString))
            {
                Views.setVisible(holder.date);
                holder.date.setText(dateString);
            }
            else
            {
                Views.setGone(holder.date);
            }

            // Icon precedence: avatar, then the request icon, then the stamp's letter thumbnail,
            // then the letter thumbnail or a local fallback; each branch hides the other two views
            // because holders are reused.
            if(notification.getActivistAvatarUri() != null)
            {
                Views.setGone(holder.letterThumbnail, holder.letterRequest);
                Views.setVisible(holder.avatar);

                CustomImageLoader.displayImage(notification.getActivistAvatarUri(), holder.avatar, true);
            }
            else if(notification.getActivityType() != null && notification.getActivityType().equals("letter_request_sent"))
            {
                Views.setGone(holder.letterThumbnail, holder.avatar);
                Views.setVisible(holder.letterRequest);

                // "res:/" plus a drawable id forms a Fresco resource URI, so a bundled image loads
                // through the same call as remote ones.
                CustomImageLoader.displayImage("res:/" + String.valueOf(R.drawable.auth_sig), holder.letterRequest, true);
            }
            else if (notification.getActivityType() != null && notification.getActivityType().equals("stamp_received"))
            {
                Views.setGone(holder.letterThumbnail, holder.avatar);
                Views.setVisible(holder.letterRequest);

                CustomImageLoader.displayImage(notification.getLetterThumbUri(), holder.letterRequest, true);
            }
            else
            {
                Views.setGone(holder.avatar, holder.letterRequest);
                Views.setVisible(holder.letterThumbnail);

                String thumbUri = notification.getLetterThumbUri() != null
                        ? notification.getLetterThumbUri()
                        : "res:/" + String.valueOf(R.drawable.notification_letter_icon);
                CustomImageLoader.displayImage(thumbUri,
                        holder.letterThumbnail, true);
            }

            // Only public letter requests get an approve button; other rows clear both visibility
            // and listener so a recycled holder does not keep an old handler.
            if (notification.getActivityType() != null && notification.getActivityType().equals("letter_requested_public"))
            {
                holder.approve.setVisibility(View.VISIBLE);
                holder.approve.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        approvePublicRequest(notification);
                    }
                });
            } else
            {
                holder.approve.setVisibility(View.GONE);
                holder.approve.setOnClickListener(null);
            }

            Logger.log(Log.WARN, TAG, notification.getActivityType());
            updateCellState(notification, holder);
        }

        private void markNotificationReadandOpen(final Notification notification, final ObjectHolder holder, final int position)
        {
            // Unread notifications open only after the server accepts the read mark; already-read
            // ones open at once.
            if(!notification.isRead() ){
                VelvaraApplication.getInstance().getRestClient().markNotificationAsRead("", notification.get_id(),
                        new com.velvara.velvara.util.RetrofitCallback<Response>(mContext){
                            @Override
                            public void success(Response response, Response response2)
                            {
                                updateCellState(notification, holder);
                                notification.setRead(true);
                                // Rebinds the row so it picks up the read background and inactive
                                // text.
                                notifyItemChanged(position);
                                openNotification(notification);
                            }
                        });
            } else
            {
                openNotification(notification);
            }
        }

        private void openNotification(Notification notification){
            String appUri = notification.getAppUrl();
            Logger.log(Log.WARN, TAG, "Notification URI: " + appUri);
            Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(appUri));
            // Flags the view intent as started from inside the app.
            open.putExtra("com.velvara.INTERNAL_VIEW", true);
            mContext.startActivity(open);
        }

        private void approvePublicRequest(final Notification notification){
            // The spinner blocks the screen until the call ends; both callbacks dismiss it.
            final ProgressDialog dialog = BaseActivity.spinner(mContext, R.string.approve_public_request);
            VelvaraApplication.getInstance().getRestClient().approvePublic("", notification.getLetterId(),
                    new com.velvara.velvara.util.RetrofitCallback<Response>(mContext)
                    {
                        @Override
                        public void success(Response response, Response response2)
                        {
                            // Removes by object, not position, since the list may have shifted
                            // during the call; a full refresh follows because the old index is
                            // unknown.
                            objects.remove(notification);
                            dialog.dismiss();
                            notifyDataSetChanged();
                        }

                        @Override
                        public void failure(RetrofitError e)
                        {
                            dialog.dismiss();
                            // Dismisses before handing the error to the base callback's own
                            // failure handling.
                            super.failure(e);
                        }
                    });
        }

        /**
         *  Determines if the cell in a specific position is the first cell in a section of dates.
         * @param position position of the cell
         * @return true if this cell is the first in a section of dates otherwise false
         */
        private boolean needSection(int position)
        {
            // Scans from the top for the first row with the same date text and returns true only
            // if that row is this one; with dates [A, A, B], position 1 gives false and position 2
            // gives true. Each bind costs a scan of up to every item.
            String dateString = objects.get(position).getDateString();

            for(int i=0; i<getItemCount(); i++)
            {
                if(dateString.equals(objects.get(i).getDateString()))
                {
                    return i == position;
                }
            }
            return false;
        }

        private void updateCellState(Notification notification, ObjectHolder holder)
        {
            final boolean isRead = notification.isRead();
            // Holds a resolved color, not a resource id: read rows get the second background
            // color, unread rows white.
            final int bgResId = isRead ? ContextCompat.getColor(mContext, R.color.palette_color_bg_two)
                                        : ContextCompat.getColor(mContext, R.color.palette_color_white);
            tagHandler.setInActive(isRead);

            // Split the content into the message and the part starting at the <velvara-i> tag.
            int insetPosition = notification.getContent().indexOf("<velvara-i>");
            if (insetPosition < 0)
            {
                insetPosition = notification.getContent().length();
            }
            String onSiteName = notification.getContent().substring(0, insetPosition);
            String inset = notification.getContent().substring(insetPosition);

            holder.content.setText(notification.getContentHtml(tagHandler, onSiteName));
            holder.timeStamp.setText(notification.getContentHtml(tagHandler, inset));
            holder.itemView.setBackgroundColor(bgResId);
        }

        @Override
        public int getItemCount()
        {
            return objects.size();
        }

        static class ObjectHolder extends RecyclerView.ViewHolder
        {
            /**
             * Views are looked up once per holder so binding does no searches.
             */
            public final TextView content;
            final         TextView timeStamp;
            public final TextView date;
            final         SimpleDraweeView avatar;
            final         SimpleDraweeView letterThumbnail;
            final         SimpleDraweeView letterRequest;
            final         Button approve;
            final         RelativeLayout notificationMessage;

            ObjectHolder(View v)
            {
                super(v);
                date             = ButterKnife.findById(v, R.id.date);
                content          = ButterKnife.findById(v, R.id.content);
                timeStamp        = ButterKnife.findById(v, R.id.timeStamp);
                avatar           = ButterKnife.findById(v, R.id.avatar);
                letterThumbnail  = ButterKnife.findById(v, R.id.letterThumbnail);
                letterRequest    = ButterKnife.findById(v, R.id.letterRequest);
                approve          = ButterKnife.findById(v, R.id.approve);
                notificationMessage = ButterKnife.findById(v, R.id.notificationMessage);
            }
        }

        /**
         * Both objects and context must be set before build, since the adapter constructor
         * null-checks each.
         */
        public static final class Builder
        {
            private List<Notification> objects;
            private Context mContext;

            public Builder objects(List<Notification> objects)
            {
                this.objects = objects;
                return this;
            }

            public Builder context(Context mContext)
            {
                this.mContext = mContext;
                return this;
            }

            public NotificationAdapter build()
            {
                return new NotificationAdapter(this);
            }
        }
    }
}
