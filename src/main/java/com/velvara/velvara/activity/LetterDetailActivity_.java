/*
 * Connects LetterDetailActivity, shown from activity_letter_detail, to its launch extras, its
 * views and click handlers, and a background thread. onCreate makes this instance's
 * OnViewChangedNotifier current while init_ registers the activity and reads five extras, then
 * restores the previous notifier. The following setContentView notifies it, and onViewChanged
 * assigns the views, hooks each present clickable view to the parent method of the same name and
 * calls init(). downloadPreviewThen moves the parent's work onto BackgroundExecutor, and
 * IntentBuilder_ writes the extras under the same keys injectExtras_ reads.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import com.velvara.velvara.util.Consumer;
import com.velvara.velvara2.R;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Runs LetterDetailActivity in the AndroidAnnotations 4 form: reads its extras, binds its views and
 * listeners, and builds the intents that start it.
 */
public final class LetterDetailActivity_
    extends LetterDetailActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * Per-instance notifier that holds the listeners registered during init_ and is told of every
     * setContentView call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String ID_EXTRA = "id";
    public final static String SHORT_ID_EXTRA = "shortId";
    public final static String TYPE_EXTRA = "type";
    /**
     * Keys do not all match field names: externalView is read from "external_view" and
     * retrievalLink from "retrieve". The builder methods use the same constants, so both sides
     * agree.
     */
    public final static String EXTERNAL_VIEW_EXTRA = "external_view";
    public final static String RETRIEVAL_LINK_EXTRA = "retrieve";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registers and injects extras before super.onCreate, so id, shortId, type and the rest
        // are already set when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the notifier that was current before onCreate, so later registrations elsewhere
        // do not attach to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, which triggers onViewChanged. View lookup,
        // listeners and init() therefore follow the parent's onCreate.
        setContentView(R.layout.activity_letter_detail);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type is inferred from the field assigned in onViewChanged. A
        // mismatched view class throws ClassCastException there, and an absent id gives null.
        return ((T) this.findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the layout is set. A second call assigns every view
        // again, reattaches listeners and re-runs init().
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for callers with a Context; the builder's setters add extras before start or
     * startForResult.
     */
    public static LetterDetailActivity_.IntentBuilder_ intent(Context context) {
        return new LetterDetailActivity_.IntentBuilder_(context);
    }

    /**
     * For support Fragment callers, so a result started through startForResult comes back to that
     * fragment.
     */
    public static LetterDetailActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new LetterDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All views are assigned before any listener is attached, so handlers and init() can use
        // every field. Ids missing from the layout leave their field null.
        this.loadLayout = hasViews.internalFindViewById(R.id.loadLayout);
        this.scrollView = hasViews.internalFindViewById(R.id.scrollView);
        this.othersMenuLayout = hasViews.internalFindViewById(R.id.othersMenuLayout);
        this.buttonsLayout = hasViews.internalFindViewById(R.id.buttonsLayout);
        this.likeLayout = hasViews.internalFindViewById(R.id.likeLayout);
        this.attachmentLayout = hasViews.internalFindViewById(R.id.attachmentLayout);
        this.title = hasViews.internalFindViewById(R.id.title);
        this.likeMessage = hasViews.internalFindViewById(R.id.likeMessage);
        this.commentButton = hasViews.internalFindViewById(R.id.commentButton);
        this.backButton = hasViews.internalFindViewById(R.id.backButton);
        this.replyButton = hasViews.internalFindViewById(R.id.replyButton);
        this.likeButton = hasViews.internalFindViewById(R.id.likeButton);
        this.othersButton = hasViews.internalFindViewById(R.id.othersButton);
        this.deleteButton = hasViews.internalFindViewById(R.id.deleteButton);
        this.moveToShoebox = hasViews.internalFindViewById(R.id.moveToShoebox);
        this.moveToFridge = hasViews.internalFindViewById(R.id.moveToFridge);
        this.share = hasViews.internalFindViewById(R.id.share);
        this.shareToTwitter = hasViews.internalFindViewById(R.id.shareToTwitter);
        this.shareToFacebook = hasViews.internalFindViewById(R.id.shareToFacebook);
        this.shareToInstagram = hasViews.internalFindViewById(R.id.shareToInstagram);
        this.shareToGooglePlus = hasViews.internalFindViewById(R.id.shareToGooglePlus);
        this.delete = hasViews.internalFindViewById(R.id.delete);
        this.otherCommentsButton = hasViews.internalFindViewById(R.id.otherCommentsButton);
        this.translateBar = hasViews.internalFindViewById(R.id.translateBar);
        this.authorName = hasViews.internalFindViewById(R.id.authorName);
        this.commentName = hasViews.internalFindViewById(R.id.commentName);
        this.recipientName = hasViews.internalFindViewById(R.id.recipientName);
        this.secCommentName = hasViews.internalFindViewById(R.id.secCommentName);
        this.authorIcon = hasViews.internalFindViewById(R.id.authorIcon);
        this.commentIcon = hasViews.internalFindViewById(R.id.commentIcon);
        this.recipientIcon = hasViews.internalFindViewById(R.id.recipientIcon);
        this.secCommentIcon = hasViews.internalFindViewById(R.id.secCommentIcon);
        this.authorPoBox = hasViews.internalFindViewById(R.id.authorPoBox);
        this.recipientPoBox = hasViews.internalFindViewById(R.id.recipientPoBox);
        this.translateText = hasViews.internalFindViewById(R.id.translateText);
        this.commentTime = hasViews.internalFindViewById(R.id.commentTime);
        this.secCommentTime = hasViews.internalFindViewById(R.id.secCommentTime);
        this.likeIcon = hasViews.internalFindViewById(R.id.likeIcon);
        this.line = hasViews.internalFindViewById(R.id.line);
        this.signatureView = hasViews.internalFindViewById(R.id.signatureView);
        this.stampLinesView = hasViews.internalFindViewById(R.id.stampLinesView);
        this.stampImageView = hasViews.internalFindViewById(R.id.stampImageView);
        this.commentContent = hasViews.internalFindViewById(R.id.commentContent);
        this.secCommentContent = hasViews.internalFindViewById(R.id.secCommentContent);
        this.commentLayout = hasViews.internalFindViewById(R.id.commentLayout);
        this.secCommentLayout = hasViews.internalFindViewById(R.id.secCommentLayout);
        this.letterLayout = hasViews.internalFindViewById(R.id.letterLayout);
        this.recipientLayout = hasViews.internalFindViewById(R.id.recipientLayout);
        this.authorLayout = hasViews.internalFindViewById(R.id.authorLayout);
        this.letterContent = hasViews.internalFindViewById(R.id.letterContent);
        this.letterDateAndLocation = hasViews.internalFindViewById(R.id.letterDateAndLocation);
        // cancelButton is looked up only to attach its click handler and is not stored as a field.
        View view_cancelButton = hasViews.internalFindViewById(R.id.cancelButton);

        // Every listener below is guarded by a null check, so a layout may omit any of these
        // views. The field then stays null and that handler is simply not attached.
        if (this.backButton!= null) {
            this.backButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    LetterDetailActivity_.this.backButton();
                }
            }
            );
        }
        if (this.likeButton!= null) {
            this.likeButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    LetterDetailActivity_.this.likeButton();
                }
            }
            );
        }
        // likeButton, likeIcon and likeLayout are three separate views, each with its own handler
        // method of the same name.
        if (this.likeIcon!= null) {
            this.likeIcon.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    LetterDetailActivity_.this.likeIcon();
                }
            }
            );
        }
        if (this.replyButton!= null) {
            this.replyButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    LetterDetailActivity_.this.replyButton();
                }
            }
            );
        }
        if (this.translateBar!= null) {
            this.translateBar.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    LetterDetailActivity_.this.translateBar();
                }
            }
            );
        }
        if (this.commentButton!= null) {
            this.commentButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    LetterDetailActivity_.this.commentButton();
                }
            }
            );
        }
        if (this.otherCommentsButton!= null) {
            this.otherCommentsButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    LetterDetailActivity_.this.otherCommentsButton();
                }
            }
            );
        }
        if (this.othersButton!= null) {
            this.othersButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    LetterDetailActivity_.this.othersButton();
                }
            }
            );
        }
        if (this.likeLayout!= null) {
            this.likeLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    LetterDetailActivity_.this.likeLayout();
                }
            }
            );
        }
        if (this.deleteButton!= null) {
            this.deleteButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    LetterDetailActivity_.this.deleteButton();
                }
            }
            );
        }
        // deleteButton and delete are distinct views that call distinct methods, deleteButton()
        // and delete().
        if (this.delete!= null) {
            this.delete.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    LetterDetailActivity_.this.delete();
                }
            }
            );
        }
        if (this.othersMenuLayout!= null) {
            this.othersMenuLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    LetterDetailActivity_.this.othersMenuLayout();
                }
            }
            );
        }
        if (view_cancelButton!= null) {
            view_cancelButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    LetterDetailActivity_.this.cancelButton();
                }
            }
            );
        }
        if (this.share!= null) {
            this.share.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    LetterDetailActivity_.this.share();
                }
            }
            );
        }
        if (this.shareToFacebook!= null) {
            this.shareToFacebook.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    LetterDetailActivity_.this.shareToFacebook();
                }
            }
            );
        }
        if (this.shareToTwitter!= null) {
            this.shareToTwitter.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    LetterDetailActivity_.this.shareToTwitter();
                }
            }
            );
        }
        if (this.shareToInstagram!= null) {
            this.shareToInstagram.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    LetterDetailActivity_.this.shareToInstagram();
                }
            }
            );
        }
        if (this.shareToGooglePlus!= null) {
            this.shareToGooglePlus.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    LetterDetailActivity_.this.shareToGooglePlus();
                }
            }
            );
        }
        if (this.moveToFridge!= null) {
            this.moveToFridge.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    LetterDetailActivity_.this.moveToFridge();
                }
            }
            );
        }
        if (this.moveToShoebox!= null) {
            this.moveToShoebox.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    LetterDetailActivity_.this.moveToShoebox();
                }
            }
            );
        }
        if (this.stampImageView!= null) {
            this.stampImageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    LetterDetailActivity_.this.stampImageView();
                }
            }
            );
        }
        // init() runs last, after all view fields are assigned and every available listener is
        // set.
        init();
    }

    private void injectExtras_() {
        // With no extras bundle, nothing changes. Otherwise only keys present overwrite fields, so
        // absent ones keep their earlier values, whether defaults or values from a previous
        // intent.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ID_EXTRA)) {
                this.id = extras_.getString(ID_EXTRA);
            }
            if (extras_.containsKey(SHORT_ID_EXTRA)) {
                this.shortId = extras_.getString(SHORT_ID_EXTRA);
            }
            if (extras_.containsKey(TYPE_EXTRA)) {
                // getInt and getBoolean return 0 and false when a key holds a value of another
                // type; containsKey only rules out a missing key.
                this.type = extras_.getInt(TYPE_EXTRA);
            }
            if (extras_.containsKey(EXTERNAL_VIEW_EXTRA)) {
                this.externalView = extras_.getBoolean(EXTERNAL_VIEW_EXTRA);
            }
            if (extras_.containsKey(RETRIEVAL_LINK_EXTRA)) {
                this.retrievalLink = extras_.getString(RETRIEVAL_LINK_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras from the new Intent; views are not bound again and init() is not
        // rerun.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Overrides the parent method so a call returns at once; the parent's implementation then runs
     * on a BackgroundExecutor thread with the same consumer.
     */
    @Override
    void downloadPreviewThen(final Consumer<String> consumer) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    // LetterDetailActivity_.super reaches the parent's version. A plain
                    // downloadPreviewThen call here would re-enter this override and keep
                    // scheduling new tasks.
                    LetterDetailActivity_.super.downloadPreviewThen(consumer);
                } catch (Throwable e) {
                    // Any Throwable, errors included, is handed to the default uncaught-exception
                    // handler for the worker thread, as if it had escaped that thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds an Intent aimed at this class. Each setter adds one extra and returns the builder for
     * chaining, and startForResult chooses how to launch it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<LetterDetailActivity_.IntentBuilder_>
    {
        /**
         * Set only by the Fragment constructor; when non-null it takes priority in startForResult.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LetterDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the builder's context and is passed to
            // PostActivityStarter.
            super(fragment.getActivity(), LetterDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // Launching through the support fragment routes the result to it; lastOptions is
                // not passed on this path.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    // An Activity context launches for a result with lastOptions via
                    // ActivityCompat.
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    // Any other Context starts the Intent without requestCode or options, so no
                    // result is delivered.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * @param id
         *     the value for this extra
         * @return
         *     the IntentBuilder to chain calls
         */
        public LetterDetailActivity_.IntentBuilder_ id(String id) {
            // id and shortId are separate extras, each read into its own field by injectExtras_.
            return super.extra(ID_EXTRA, id);
        }

        /**
         * @param shortId
         *     the value for this extra
         * @return
         *     the IntentBuilder to chain calls
         */
        public LetterDetailActivity_.IntentBuilder_ shortId(String shortId) {
            return super.extra(SHORT_ID_EXTRA, shortId);
        }

        /**
         * @param type
         *     the value for this extra
         * @return
         *     the IntentBuilder to chain calls
         */
        public LetterDetailActivity_.IntentBuilder_ type(int type) {
            // Read back with getInt under TYPE_EXTRA; the value keeps its int type in the bundle.
            return super.extra(TYPE_EXTRA, type);
        }

        /**
         * @param externalView
         *     the value for this extra
         * @return
         *     the IntentBuilder to chain calls
         */
        public LetterDetailActivity_.IntentBuilder_ externalView(boolean externalView) {
            // Stored under "external_view", the key injectExtras_ reads into externalView.
            return super.extra(EXTERNAL_VIEW_EXTRA, externalView);
        }

        /**
         * @param retrievalLink
         *     the value for this extra
         * @return
         *     the IntentBuilder to chain calls
         */
        public LetterDetailActivity_.IntentBuilder_ retrievalLink(String retrievalLink) {
            // Stored under "retrieve", the key injectExtras_ reads into retrievalLink.
            return super.extra(RETRIEVAL_LINK_EXTRA, retrievalLink);
        }
    }
}
