/*
 * Shows one letter and the actions allowed on it, loading it by server id, short id or retrieval
 * link, taken from intent extras or parsed from a VIEW intent in openUri. init sends the matching
 * request, and every load path ends in letterLoaded. letterLoaded stores the letter and calls
 * renderLetter, which first runs setVisibility to pick the controls for the numeric type, then
 * draws the content, theme, stamp, attachments, likes and the first two comments. Sharing runs
 * downloadPreviewThen on a background thread, then getBranchIOLink, then shareWithImagePath, and
 * onBackPressed sets sharingCancelled to stop a late share. Every lifecycle callback is forwarded
 * to the Facebook UiLifecycleHelper, and onStop reports the reading time since onStart.
 */
package com.velvara.velvara.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.google.common.io.Closeables;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.global.UserManager;
import com.velvara.velvara.model.Comment;
import com.velvara.velvara.model.ImageAttachment;
import com.velvara.velvara.model.Letter;
import com.velvara.velvara.model.LikeResponse;
import com.velvara.velvara.model.TranslateResponse;
import com.velvara.velvara.model.User;
import com.velvara.velvara.util.AnimationListenerAdaptor;
import com.velvara.velvara.util.BranchIO;
import com.velvara.velvara.util.Consumer;
import com.velvara.velvara.util.DateFormats;
import com.velvara.velvara.util.ImageLoader;
import com.velvara.velvara.util.ThemedTextViewTarget;
import com.velvara.velvara.util.Typefaces;
import com.velvara.velvara.view.DINNextLTProBoldTextView;
import com.velvara.velvara.view.DINNextLTProItalicTextView;
import com.velvara.velvara.view.DINNextLTProRegularTextView;
import com.velvara.velvara.view.FitWidthImageView;
import com.velvara.velvara.view.ImageViewTouchShadowOnTouchListener;
import com.velvara.velvara2.R;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.HttpInstrumentation;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

@EActivity(R.layout.activity_letter_detail)
public class LetterDetailActivity extends BaseActivity {

    private static final String TAG = "LetterDetailActivity";

    /**
     * Request codes for activities started from here. COMMENT_RESULT_CODE goes to the comments
     * list, REQUEST_RETRIEVE to the writing desk when a draft is reopened, and REQUEST_FB_SHARE
     * results are handed to the Facebook helper. onActivityResult also handles a literal request
     * code 2.
     */
    private static final int COMMENT_RESULT_CODE = 1;
    private static final int REQUEST_RETRIEVE = 3;
    private static final int REQUEST_FB_SHARE = 4;


    /**
     * Server id of the letter, which init checks before shortId and retrievalLink. After a load by
     * short id or retrieval link it is replaced with the loaded letter's id, so the RESULT_DELETED
     * intents built later carry a real id.
     */
    @Extra("id")
    String id;

    /**
     * Short code taken from a website URI of the form /l/<code>, loaded through getLetterByShortId
     * when no id is present.
     */
    @Extra("shortId")
    String shortId;


    /**
     * Display mode chosen by the caller and switched on in setVisibility, which titles 0 as open
     * letter, 1 shared, 2 received, 3 sent, 4 drafts and 5 private. For a regular letter,
     * setVisibility may rewrite 0 into 1, 5 or 3 before the switch runs.
     */
    @Extra
    int type;
    /**
     * When true, backButton rebuilds the parent task stack instead of pressing back. onCreate
     * overwrites it for VIEW intents, making it false only when the sender set the INTERNAL_VIEW
     * extra.
     */
    @Extra("external_view")
    boolean externalView;
    /**
     * Full URL fetched with OkHttp in retrieveLetter rather than through restClient; it is set
     * from an extra or built by openUri.
     */
    @Extra("retrieve")
    String retrievalLink;


    @ViewById
    LinearLayout loadLayout;

    @ViewById ScrollView scrollView;

    @ViewById
    ViewGroup othersMenuLayout, buttonsLayout;

    @ViewById
    LinearLayout likeLayout, attachmentLayout;
    @ViewById
    DINNextLTProRegularTextView title, likeMessage;
    @ViewById
    ImageButton
            commentButton,
            backButton,
            replyButton,
            likeButton,
            othersButton;
    @ViewById
    Button deleteButton,
            moveToShoebox,
            moveToFridge,
            share,
            shareToTwitter,
            shareToFacebook,
            shareToInstagram,
            shareToGooglePlus,
            delete,
            otherCommentsButton;

    @ViewById
    LinearLayout translateBar;

    @ViewById
    DINNextLTProBoldTextView
            authorName,
            commentName,
            recipientName,
            secCommentName;
    @ViewById
    CircleImageView
            authorIcon,
            commentIcon,
            recipientIcon,
            secCommentIcon;
    @ViewById
    DINNextLTProRegularTextView
            authorPoBox,
            recipientPoBox;
    @ViewById
    TextView translateText;
    @ViewById
    DINNextLTProItalicTextView
            commentTime,
            secCommentTime;
    @ViewById
    ImageView likeIcon, line;

    @ViewById
    ImageView signatureView;

    @ViewById
    ImageView stampLinesView, stampImageView;


    @ViewById
    DINNextLTProRegularTextView
            commentContent,
            secCommentContent;


    @ViewById
    RelativeLayout commentLayout, secCommentLayout;


    @ViewById
    RelativeLayout
            letterLayout,
            recipientLayout,
            authorLayout;

    @ViewById
    TextView letterContent, letterDateAndLocation;

    /**
     * Receives the theme image that renderLetter loads and applies its theme to letterContent,
     * signatureView, letterLayout and letterDateAndLocation, which init adds to its text views.
     */
    ThemedTextViewTarget contentTarget;

    /**
     * Reset to false at the start of each share and set to true by onBackPressed.
     * downloadPreviewThen reads it on its background thread before handing the preview path back.
     */
    boolean sharingCancelled;



    /**
     * Null until letterLoaded runs. A RESULT_OK from request code 2 also replaces it, without a
     * re-render.
     */
    Letter letter;
    Branch branch;

    /**
     * Set on each onStart and sent with the stop time from onStop, so each visible period is
     * reported on its own.
     */
    private Date startDate;
    /**
     * Language code of the default locale, read in init. letterLoaded compares it with the
     * letter's original language, and translateBar sends it as the target language.
     */
    private String localLanguage;
    /**
     * Seeded from isLikedByMe in showLikeView, then replaced by every LikeResponse; likeButton
     * reads it to choose between an unlike and a like request.
     */
    private boolean isLiked;
    /**
     * Non-null while letterContent shows translated text; translateBar uses it as the toggle
     * between translating and reverting.
     */
    private String translationString;


    /**
     * Created with a null callback in onCreate. Every lifecycle method below forwards to it, and
     * onActivityResult routes REQUEST_FB_SHARE results through it with its own callback.
     */
    private UiLifecycleHelper fbUIHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The helper gets the saved state before any intent handling, matching the
        // onSaveInstanceState forwarding further down.
        fbUIHelper = new UiLifecycleHelper(this, null);
        fbUIHelper.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            if (loginRequiredByActionView(intent)) {
                finish();
            } else {
                String uriString = intent.getData().toString();
                // A VIEW intent counts as external unless its sender put INTERNAL_VIEW set to
                // true. This decides whether backButton rebuilds the parent stack.
                externalView = !intent.getBooleanExtra("com.velvara.INTERNAL_VIEW", false);
                // openUri only fills id, shortId or retrievalLink here; init reads them later to
                // decide which request to send.
                openUri(Uri.parse(uriString));
            }
        }
    }

    /**
     * Maps a URI onto one of the three identifiers. On the website host, /l/abc gives shortId abc
     * and /retrieve/xyz keeps the whole URI as retrievalLink; fewer than two segments set nothing.
     * On any other host, a single segment is an id (host letters with path /123 gives id 123).
     * retrieve/<code> is rebuilt as <server>/retrieve/<code>, and an http or https URI on the API
     * server host is kept whole. Anything else restarts MainActivity as a new cleared task with
     * the navigation open.
     */
    private void openUri(Uri uri) {
        String websiteHost = getString(R.string.velvara_website_host);
        List<String> pathSegments = uri.getPathSegments();
        if (websiteHost.equals(uri.getHost())) {
            if (pathSegments != null && pathSegments.size() > 1) {
                String path1 = pathSegments.get(0);
                if ("l".equals(path1)) {
                    shortId = pathSegments.get(1);
                } else if ("retrieve".equals(path1)) {
                    retrievalLink = uri.toString();
                }
            }
        } else {
            if (pathSegments.size() == 1) {
                id = pathSegments.get(0);
            } else if (pathSegments.size() == 2 && "retrieve".equals(pathSegments.get(0))) {
                String retrievalCode = pathSegments.get(1);
                retrievalLink = String.format("%s/retrieve/%s", app.getServerAddress(), retrievalCode);
            } else if (uri.getScheme().startsWith("http") && isServerHost(uri)) {
                retrievalLink = uri.toString();
            } else {
                MainActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION).navigationOpen(true).start();
            }
        }
    }

    /**
     * Compares only host names and ignores case; it returns false when the configured server
     * address has no host.
     */
    private boolean isServerHost(Uri uri) {
        String serverHost = Uri.parse(app.getServerAddress()).getHost();
        return serverHost != null && serverHost.equalsIgnoreCase(uri.getHost());
    }

    /**
     * The OkHttp callbacks run off the UI thread, so the parsed letter is handed to letterLoaded
     * through runOnUiThread. A 404 shows the cannot-find error, and a 401 shows an unauthorized
     * dialog whose button logs the user out. Any other failure, including an IOException or a Gson
     * parse error, shows the generic retrieve error; a successful body that parses to null shows
     * nothing.
     */
    private void retrieveLetter(String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        app.getOkHttp2Client().newCall(request).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Log.w(TAG, "Failed to retrieve letter", e);
                alertErrorAndFinish(R.string.error_retrieve_letter);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        Gson gson = VelvaraApplication.getGson();
                        final Letter letter = GsonInstrumentation.fromJson(gson, response.body().charStream(), Letter.class);
                        if (letter != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The id comes from the parsed letter, because a retrieval
                                    // link carries no id of its own.
                                    id = letter.getId();
                                    letterLoaded(letter);
                                }
                            });
                        }
                    } else if (response.code() == 404) {
                        alertErrorAndFinish(R.string.error_cannot_find_letter);
                    } else if (response.code() == 401) {
                        alertError(R.string.error_unauthorized, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                UserManager.getInstance().logout();
                            }
                        });
                    } else {
                        alertErrorAndFinish(R.string.error_retrieve_letter);
                    }
                } catch (JsonSyntaxException | JsonIOException e) {
                    Log.w(TAG, "Failed to retrieve letter", e);
                    alertErrorAndFinish(R.string.error_retrieve_letter);
                } finally {
                    // Runs for success, error codes and parse exceptions alike, so the response
                    // body is released on every path after the response arrives.
                    response.body().close();
                }
            }
        });
    }


    /**
     * Comment results carry the full comment list, which updates the count and redraws the first
     * two comment rows. A draft returned from the writing desk with no data is reported to the
     * caller as deleted, and one with a letter is forwarded as updated; both then finish this
     * screen. Facebook share results show an error dialog with the exception message, or a success
     * toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case COMMENT_RESULT_CODE:
                if (resultCode == RESULT_OK) {
                    // A null list leaves both the count and the comment rows unchanged.
                    ArrayList<Comment> comments = data.getParcelableArrayListExtra("comments");
                    if (comments != null) {
                        letter.setCommentsCount(comments.size());
                        showCommentView(comments);
                    }
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    letter = data.getParcelableExtra("letter");
                }
                break;
            case REQUEST_RETRIEVE:
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        setResult(RESULT_DELETED, new Intent().putExtra("id", id));
                    } else if (data.getParcelableExtra("letter") != null) {
                        setResult(RESULT_UPDATED, data);
                    }
                    finish();
                }
                break;
            case REQUEST_FB_SHARE:
                fbUIHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
                    @Override
                    public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
                        noticeDialogBuilder(R.string.error_facebook_share)
                                .setMessage(error.getLocalizedMessage())
                                .show();
                    }

                    @Override
                    public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
                        Toast.makeText(LetterDetailActivity.this, R.string.share_to_facebook_success, Toast.LENGTH_SHORT).show();
                    }
                });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        fbUIHelper.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fbUIHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        fbUIHelper.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fbUIHelper.onDestroy();
    }

    /**
     * When the screen was not opened from a VIEW intent, the current letter is handed back as
     * RESULT_UPDATED. The parent stack is rebuilt only when a parent intent exists, the letter is
     * loaded, and the view is external or the platform says the task must be recreated. The parent
     * gets BACK_FROM_LETTER_DETAIL_TYPE 0 for open or shared letters and 2 otherwise; in every
     * other case onBackPressed runs, which also cancels a pending share.
     */
    @Click
    void backButton() {
        if (!startByActionViewIntent) {
            Intent intent = new Intent();
            intent.putExtra("letter", letter);
            setResult(RESULT_UPDATED, intent);
        }
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        if (upIntent != null && letter != null && (externalView || NavUtils.shouldUpRecreateTask(this, upIntent))) {
            if (letter.isOpenLetter() || letter.isSharedLetter()) {
                upIntent.putExtra("BACK_FROM_LETTER_DETAIL_TYPE", 0);
            } else {
                upIntent.putExtra("BACK_FROM_LETTER_DETAIL_TYPE", 2);
            }
            TaskStackBuilder.create(this)
                    .addNextIntentWithParentStack(upIntent)
                    .startActivities();
        } else {
            onBackPressed();
        }
    }

    @Click
    void likeButton() {
        // The button stays disabled until the request finishes, either through refreshLikeMessage
        // or the failure handler. This blocks a second like or unlike request while one is pending.
        likeButton.setEnabled(false);
        // Both success paths go through refreshLikeMessage, which enables the button and icon
        // again. The failure paths enable both themselves, because likeIcon may have disabled the
        // icon before calling this.
        if (isLiked) {
            restClient.unlike(letter.getId(), new RetrofitCallback<LikeResponse>() {
                @Override
                public void success(LikeResponse likeResponse, retrofit.client.Response response) {
                    refreshLikeMessage(likeResponse);
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Task")
                            .setAction("Letter Unliked")
                            .build());
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                    likeButton.setEnabled(true);
                    likeIcon.setEnabled(true);
                }
            });
        } else {
            restClient.like(letter.getId(), new RetrofitCallback<LikeResponse>() {
                @Override
                public void success(LikeResponse likeResponse, retrofit.client.Response response) {
                    refreshLikeMessage(likeResponse);
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Task")
                            .setAction("Letter Liked")
                            .build());
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                    likeButton.setEnabled(true);
                    likeIcon.setEnabled(true);
                }
            });
        }
    }

    /**
     * On private letters (type 5) tapping the heart does nothing. Otherwise the icon is disabled
     * for the request and the like button's logic runs.
     */
    @Click
    void likeIcon() {
        if (type != 5) {
        likeIcon.setEnabled(false);
        likeButton();
        }
    }

    /**
     * The server response decides the like count, the liked state and the message, which is HTML.
     * Unlike showLikeView, the bold runs are not recolored here.
     */
    private void refreshLikeMessage(LikeResponse likeResponse) {
        letter.setLikeCount(likeResponse.getCount());
        isLiked = likeResponse.isLiked();
        refreshLikeIcon();
        likeMessage.setText(Html.fromHtml(likeResponse.getMessage()));
        likeButton.setEnabled(true);
        likeIcon.setEnabled(true);
    }

    /**
     * When the viewer wrote a shared letter (type 1), it starts a new letter to the recipient. A
     * draft (type 4) is reopened for editing, with its result handled under REQUEST_RETRIEVE.
     * Otherwise it writes back to the author, and a letter without an author does nothing.
     */
    @Click
    void replyButton() {
        if (type == 1 && userManager.isCurrentUser(letter.getAuthor())) {
            WritingDeskActivity_.intent(this).recipient(letter.getRecipient()).start();
        } else if (type == 4) {
            WritingDeskActivity_.intent(this)
                    .letter(letter)
                    .startForResult(REQUEST_RETRIEVE);
        } else if (letter.getAuthor() != null){
            WritingDeskActivity_.intent(this).recipient(letter.getAuthor()).start();
        }
    }

    /**
     * Toggles between the original and translated text. The first tap disables the bar, shows a
     * spinner and requests a translation into localLanguage, for example fr; a response with
     * content stores it and scrolls to the top. A response without content only shows the server's
     * message and keeps the original text. A later tap restores letter.getContent() and clears
     * translationString, so the next tap translates again.
     */
    @Click
    void translateBar() {
        if (translationString != null) {
            letterContent.setText(letter.getContent());
            translateBar.setBackgroundColor(getResources().getColor(R.color.navigation_background));
            translationString = null;
            scrollView.setScrollY(0);
            Toast.makeText(this, R.string.translation_reverted, Toast.LENGTH_LONG).show();
        } else {
            translateBar.setEnabled(false);
            ProgressDialog translateDialog = spinner(getString(R.string.translating));
            translateDialog.show();
            restClient.translate(letter.getId(), localLanguage, new RetrofitCallback<TranslateResponse>(translateDialog) {
                @Override
                public void success(TranslateResponse translateResponse, retrofit.client.Response response) {
                    if (translateResponse.getContent() != null) {
                        translationString = translateResponse.getContent();
                        letterContent.setText(translationString);

                        translateBar.setBackgroundColor(getResources().getColor(R.color.navigation_background));

                        scrollView.setScrollY(0);
                        Toast.makeText(LetterDetailActivity.this, R.string.translation_success, Toast.LENGTH_LONG).show();
                    } else {
                        // When no translated content comes back, translationString stays null, so
                        // the bar still acts as translate on the next tap.
                        Toast.makeText(LetterDetailActivity.this, translateResponse.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    dismissSpinner(translateDialog);
                    translateBar.setEnabled(true);
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Task")
                            .setAction("Letter Translated")
                            .build());
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                    translateBar.setEnabled(true);
                }
            });
        }
    }

    @Click
    void commentButton() {
        startComment(true);
    }

    @Click
    void otherCommentsButton() {
        startComment(false);
    }

    /**
     * isAdd is true from the comment button and false from the view-all button. Private letters
     * (type 5) open the list with needAddBar(false). The returned list is handled under
     * COMMENT_RESULT_CODE.
     */
    private void startComment(boolean isAdd) {
        if (type == 5) {
            CommentsListActivity_.intent(this).add(isAdd).letterId(letter.getId()).needAddBar(false).startForResult(COMMENT_RESULT_CODE);
        } else {
            CommentsListActivity_.intent(this).add(isAdd).letterId(letter.getId()).startForResult(COMMENT_RESULT_CODE);
        }

    }

    /**
     * Shows the overlay menu with a fade-in while the button panel slides up from the bottom;
     * cancelButton plays the reverse.
     */
    @Click
    void othersButton() {
        othersMenuLayout.setVisibility(View.VISIBLE);
        othersMenuLayout.startAnimation(buildAnimation(R.anim.abc_fade_in));
        buttonsLayout.startAnimation(buildAnimation(R.anim.slide_in_from_bottom));
    }

    /**
     * With a liker URI, the server's user API prefix is stripped to get the id, so
     * <server>/api/v1/users/42 opens the fridge of user 42. Without one, a non-null likers list
     * opens the impressions list for this letter; with neither, nothing happens.
     */
    @Click
    void likeLayout() {
        if (letter.getLikerUri() != null) {
            String id = letter.getLikerUri().replace(app.getServerAddress() + "/api/v1/users/", "");
            FridgeActivity_.intent(this).userId(id).start();
        } else if (letter.getLikers() != null) {
            startActivity(new Intent(this, ImpressionsListActivity_.class).putExtra("id", letter.getId()));
        }
    }

    /**
     * After confirmation a spinner covers the delete request. On success the caller gets
     * RESULT_DELETED with this id and the screen closes.
     */
    @Click
    void deleteButton() {
        confirmDialogBuilder()
                .setPositiveButton(R.string.dialog_delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ProgressDialog spinner = spinner(R.string.deleting);
                        spinner.show();

                        restClient.deleteLetter(letter.getId(), new RetrofitCallback<retrofit.client.Response>(spinner) {
                            @Override
                            public void success(retrofit.client.Response response, retrofit.client.Response response2) {
                                setResult(RESULT_DELETED, new Intent().putExtra("id", id));
                                finish();
                            }
                        });
                    }
                })
                .setTitle(R.string.delete_this_letter)
                .show();
    }

    /**
     * The menu's delete entry runs the same confirm-and-delete flow as deleteButton.
     */
    @Click
    void delete() {
        deleteButton();
    }

    /**
     * Tapping the dimmed overlay outside the buttons closes the menu.
     */
    @Click
    void othersMenuLayout() {
        cancelButton();
    }

    @Click
    void cancelButton() {
        // The overlay is set to GONE only when the fade-out ends, so the animation stays visible
        // while it plays.
        othersMenuLayout.startAnimation(buildAnimation(R.anim.abc_fade_out, new AnimationListenerAdaptor() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onAnimationEnd(Animation animation) {
                othersMenuLayout.setVisibility(View.GONE);
            }
        }));

        buttonsLayout.startAnimation(buildAnimation(R.anim.slide_out_to_bottom));
    }

    /**
     * A null appID asks for no particular target app, and getBranchIOChannel gives no channel.
     */
    @Click
    void share() {
        shareImageTo(null);
    }

    /**
     * With a preview image URI, the image is downloaded first and its local path is shared along
     * with the link. Without one, only the link is fetched and the image path is null. In both
     * paths a null link falls back to the letter's short URI. The menu closes at once while the
     * spinner covers the asynchronous work.
     */
    private void shareImageTo(final String appID) {
        sharingCancelled = false;
        if (letter.getPreviewImageUri() != null) {
            final ProgressDialog spinner = spinner(R.string.preparing_letter_preview);
            spinner.show();
            downLoadPreviewAndShareLetter(appID, spinner);
        } else {
            final ProgressDialog spinner = spinner(R.string.preparing_letter_preview);
            spinner.show();
            getBranchIOLink(appID, new Consumer<String>() {
                @Override
                public void accept(String branchIoLink) {
                    spinner.dismiss();
                    if (branchIoLink == null) {
                        branchIoLink = letter.getShortUri();
                    }
                    shareWithImagePath(appID, null, getContentForShare(appID, branchIoLink));
                }
            });
        }
        cancelButton();
    }

    /**
     * Each target button passes an Android package name as appID. Twitter and Facebook also get
     * their own link channel, and Twitter can use the message that mentions the author.
     */
    @Click
    void shareToFacebook() {
        shareImageTo("com.facebook.katana");
    }

    @Click
    void shareToTwitter() {
        shareImageTo("com.twitter.android");
    }

    @Click
    void shareToInstagram() {
        shareImageTo("com.instagram.android");
    }

    @Click
    void shareToGooglePlus() {
        shareImageTo("com.google.android.apps.plus");
    }

    /**
     * Runs on a background thread and writes the preview to a file such as
     * letter_preview_<millis>.jpeg in the album directory, copying it in 8192-byte chunks.
     */
    @Background
    void downloadPreviewThen(final Consumer<String> consumer) {
        File previewFile = new File(getVelvaraAlbum(), String.format("letter_preview_%d.jpeg", System.currentTimeMillis()));
        InputStream in = null;
        FileOutputStream out = null;
        String previewPath = null;
        boolean complete = false;
        try {
            URL url = new URL(letter.getPreviewImageUri());
            HttpURLConnection urlConnection = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
            in = new BufferedInputStream(urlConnection.getInputStream());
            out = new FileOutputStream(previewFile);

            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            complete = true;
        } catch (MalformedURLException e) {
            // A malformed URI and an I/O failure are both only logged, and previewPath stays null.
            Log.w(TAG, "invalid preview image uri: " + letter.getPreviewImageUri());
        } catch (IOException e) {
            Log.e(TAG, "error when downloading preview image: ", e);
        } finally {
            Closeables.closeQuietly(in);
            // previewPath is assigned only after the whole image was copied and the output stream
            // closes without error, so a failed download, open or close leaves it null.
            if (out != null) {
                try {
                    out.close();
                    if (complete) {
                        previewPath = previewFile.getAbsolutePath();
                    }
                } catch (IOException e) {
                    Log.e(TAG, "error when writing preview image: ", e);
                }
            }
            // sharingCancelled is set by onBackPressed. Checking it here keeps a finished download
            // from opening a share sheet after the user has left. The consumer always runs on the
            // UI thread and receives null when the preview was not fully written and closed.
            if (!sharingCancelled && consumer != null) {
                final String finalPreviewPath = previewPath;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        consumer.accept(finalPreviewPath);
                    }
                });
            }
        }
    }

    /**
     * Builds the data attached to the link: the sharer's name and avatar when logged in, a share
     * text naming the sharer or the someone string, the deep link path letters/<id>, the short URI
     * as the desktop URL, and Open Graph title and image. The callback always runs on the UI
     * thread. It receives the created URL, the short URI when the URL is null, or null when the
     * JSON could not be built.
     */
    void getBranchIOLink(final String appID, final Consumer<String> callback) {
        JSONObject dataToInclude = new JSONObject();
        try {
            if (userManager.isLoggedIn()) {
                dataToInclude.put("user", userManager.getCurrentUser().getName());
                dataToInclude.put("avatar_uri", userManager.getCurrentUser().getAvatarUri());
            }
            String sharer;
            if (userManager.isLoggedIn()) {
                sharer = userManager.getCurrentUser().getName();
            } else {
                sharer = getString(R.string.someone);
            }
            String message = getString(R.string.branch_io_share_message, sharer);
            String ogTitle;
            if (letter.getAuthor() != null)
                ogTitle = getString(R.string.og_title, letter.getAuthor().getName());
            else
                ogTitle = getString(R.string.og_title_author_less);
            dataToInclude.put("share_text", message);
            dataToInclude.put("$deeplink_path", String.format("letters/%s", letter.getId()));
            dataToInclude.put("$desktop_url", letter.getShortUri());
            dataToInclude.put("$og_title", ogTitle);
            dataToInclude.put("$og_image_url", letter.getPreviewImageUri());
            dataToInclude.put("$og_app_id", "YOUR_FACEBOOK_APP_ID");
            dataToInclude.put("$og_type", "lettrsapp:letter");

            // The channel depends on the target app through getBranchIOChannel, and both remaining
            // string arguments are share.
            branch.getShortUrl(BranchIO.TAGS, getBranchIOChannel(appID), "share", "share", dataToInclude, new Branch.BranchLinkCreateListener() {
                @Override
                public void onLinkCreate(String url, BranchError error) {
                    if (callback != null) {
                        if (url == null) {
                            url = letter.getShortUri();
                            if (error != null) {
                                Log.w(TAG, "Error when getting a branch.io url: " + error.toString());
                            }
                        }
                        final String finalUrl = url;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.accept(finalUrl);
                            }
                        });

                    }
                }
            });
        } catch (JSONException e) {
            Log.e(TAG, "HOW CAN THIS BE! I COULD NOT CONSTRUCT A JSON FOR BRANCH IO!", e);
            // Callers replace a null link with the letter's short URI, so a JSON failure still
            // shares something.
            if (callback != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.accept(null);
                    }
                });
            }
        }
    }

    /**
     * Only the Twitter and Facebook packages get a channel; Instagram, Google Plus and the generic
     * share pass null.
     */
    private String getBranchIOChannel(String appID) {
        if ("com.twitter.android".equals(appID)) {
            return "twitter";
        } else {
            if ("com.facebook.katana".equals(appID)) {
                return "facebook";
            } else {
                return null;
            }
        }
    }

    /**
     * Order of steps: the download finishes with a path or null, then the link request runs, then
     * the spinner is dismissed and the share starts. If sharingCancelled was set during the
     * download, the consumer never runs and the rest of the chain is skipped.
     */
    void downLoadPreviewAndShareLetter(final String appID, final ProgressDialog spinner) {
        downloadPreviewThen(new Consumer<String>() {
            @Override
            public void accept(final String path) {
                getBranchIOLink(appID, new Consumer<String>() {
                    @Override
                    public void accept(String branchIoLink) {
                        if (branchIoLink == null) {
                            branchIoLink = letter.getShortUri();
                        }
                        dismissSpinner(spinner);
                        shareWithImagePath(appID, path, getContentForShare(appID, branchIoLink));
                    }
                });

            }
        });
    }

    /**
     * The viewer's own letter gets the my-letter message. For Twitter, a letter whose author has a
     * Twitter username, for example ann, gets a message that mentions ann along with the link.
     * Every other case, including author-less letters, gets the generic message.
     */
    private String getContentForShare(String appID, String shareLink) {
        String content;
        if (userManager.isCurrentUser(letter.getAuthor())) {
            content = getString(R.string.share_message_my_letter, shareLink);
        } else {
            if ("com.twitter.android".equals(appID)) {
                String authorTwitterName = null;
                if (letter.getAuthor() != null) {
                    authorTwitterName = letter.getAuthor().getTwitterUsername();
                }
                if (userManager.isCurrentUser(letter.getAuthor()) || authorTwitterName == null) {
                    content = getString(R.string.generic_share_message, shareLink);
                } else {
                    content = getString(R.string.twitter_share_message_other_letter, authorTwitterName , shareLink);
                }
            } else {
                content = getString(R.string.generic_share_message, shareLink);
            }
        }
        return content;
    }

    /**
     * Author-less letters show the localized someone string.
     */
    private String getAuthorName() {
        return letter.getAuthor() != null ? letter.getAuthor().getName() : getString(R.string.someone);
    }


    /**
     * The menu closes first. If the letter does not allow public display and has an author, a
     * confirmation asks to send the author a request, and the screen stays open after the
     * request-sent toast. Otherwise the letter moves at once, the caller gets RESULT_DELETED with
     * this id, and the screen closes.
     */
    @Click
    void moveToFridge() {
        cancelButton();
        if (!letter.isAllowPublic() && letter.getAuthor() != null) {
            confirmDialogBuilder()
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final ProgressDialog dialog1 = ProgressDialog.show(LetterDetailActivity.this, null, getText(R.string.sending_request));

                            restClient.requestPublic(letter.getId(), new RetrofitCallback<retrofit.client.Response>(dialog1) {
                                @Override
                                public void success(retrofit.client.Response response, retrofit.client.Response response2) {
                                    this.dialog.dismiss();
                                    Toast.makeText(
                                            LetterDetailActivity.this,
                                            R.string.request_sent,
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }).setTitle(R.string.confirm)
                    .setMessage(getString(R.string.allow_public, letter.getAuthor().getName())).show();
        } else {
            final ProgressDialog progressDialog = ProgressDialog.show(LetterDetailActivity.this, null, getText(R.string.moving_to_fridge));
            restClient.moveToFridge(letter.getId(), new RetrofitCallback<retrofit.client.Response>(progressDialog) {
                @Override
                public void success(retrofit.client.Response response, retrofit.client.Response response2) {
                    progressDialog.dismiss();
                    setResult(RESULT_DELETED, new Intent().putExtra("id", id));
                    finish();
                }
            });
        }
    }

    /**
     * Closes the menu, moves the letter, shows a toast, and reports it to the caller as deleted
     * from the current list before finishing.
     */
    @Click
    void moveToShoebox() {
        cancelButton();
        final ProgressDialog progressDialog = ProgressDialog.show(LetterDetailActivity.this, null, getText(R.string.moving_to_shoebox));
        restClient.moveToShoebox(letter.getId(), new RetrofitCallback<retrofit.client.Response>(progressDialog) {
            @Override
            public void success(retrofit.client.Response response, retrofit.client.Response response2) {
                dialog.dismiss();

                Toast.makeText(
                        LetterDetailActivity.this,
                        R.string.moved_to_shoebox,
                        Toast.LENGTH_LONG
                ).show();

                setResult(RESULT_DELETED, new Intent().putExtra("id", id));
                finish();
            }
        });
    }

    /**
     * Action views are hidden and the scroll view is held back until letterLoaded, so nothing
     * appears before setVisibility has picked the controls. contentTarget is built before any
     * request because renderLetter loads the theme into it. The identifiers are tried in order:
     * id, then shortId, then retrievalLink; if none is set, the loading layout stays.
     */
    @AfterViews
    void init() {
        hideAllViews();
        localLanguage = Locale.getDefault().getLanguage();
        scrollView.setVisibility(View.GONE);

        // SRC_ATOP gives the signature's drawn pixels the content text color and keeps their
        // transparency.
        signatureView.setColorFilter(letterContent.getCurrentTextColor(), PorterDuff.Mode.SRC_ATOP);

        contentTarget = new ThemedTextViewTarget(letterContent, signatureView, letterLayout);
        contentTarget.getTextViews().add(letterDateAndLocation);

        if (id != null) {
            restClient.getLetter(id, new RetrofitCallback<Letter>() {
                @Override
                public void success(Letter letter, retrofit.client.Response response) {
                    letterLoaded(letter);
                }
            });
        } else if (shortId != null) {
            restClient.getLetterByShortId(shortId, new RetrofitCallback<Letter>() {
                @Override
                public void success(Letter letter, retrofit.client.Response response) {
                    id = letter.getId();
                    letterLoaded(letter);
                }
            });
        } else if (retrievalLink != null) {
            retrieveLetter(retrievalLink);
        }

        stampImageView.setOnTouchListener(new ImageViewTouchShadowOnTouchListener());
        branch = Branch.getInstance(getApplicationContext());
    }

    /**
     * Runs on the UI thread. The translate bar is hidden when the letter's original language
     * equals the device language, for example en and en; otherwise it keeps its default
     * visibility.
     */
    void letterLoaded(Letter letter) {
        this.letter = letter;
        if (localLanguage.equals(letter.getOriginalLanguage())) {
            translateBar.setVisibility(View.GONE);
        }
        renderLetter(letter);
        loadLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * The stamp view is visible only after its image loaded, and a tap opens the stamp detail only
     * when the letter has a stamp.
     */
    @Click
    void stampImageView() {
        if (letter.getStamp() != null) {
            StampDetailActivity_.intent(this).stamp(letter.getStamp()).start();
        }
    }

    /**
     * Hides every action that setVisibility may show, so each type starts from the same all-hidden
     * state.
     */
    private void hideAllViews() {
        setGone(
                othersMenuLayout,
                replyButton,
                recipientLayout,
                likeButton,
                commentButton,
                translateText,
                deleteButton,
                othersButton,
                likeLayout,
                moveToFridge,
                moveToShoebox,
                delete,
                share,
                shareToFacebook,
                shareToTwitter,
                shareToInstagram,
                shareToGooglePlus
        );
    }

    /**
     * A regular letter shown as type 0 is reclassified: allowPublic makes it 1 and otherwise 5,
     * then 3 if the current user is its author. Every regular letter shows the reply button and
     * recipient section. Example: a regular letter without allowPublic, viewed by its recipient,
     * becomes type 5. It shows the menu, translateText and move to fridge, plus delete because the
     * recipient id matches.
     */
    private void setVisibility(final Letter letter) {
        if (letter.isRegularLetter()) {
            if (type == 0) {
                if (letter.isAllowPublic()) {
                    type = 1;
                } else {
                    type = 5;
                }
                userManager.getCurrentUser(new Consumer<User>() {
                    @Override
                    public void accept(User current) {
                        if (current.isSameUser(letter.getAuthor())) {
                            type = 3;
                        }
                    }
                });
            }
            replyButton.setVisibility(View.VISIBLE);
            recipientLayout.setVisibility(View.VISIBLE);
        }

        switch (type) {
            case 0:
                setVisible(
                        likeButton,
                        commentButton,
                        othersButton,
                        likeLayout
                );
                enableShareButtons();

                title.setText(R.string.open_letter);

                if (userManager.isCurrentUser(letter.getAuthor())) {
                    delete.setVisibility(View.VISIBLE);
                } else {
                    replyButton.setVisibility(View.VISIBLE);
                    replyButton.setImageResource(R.drawable.write);
                }
                break;
            case 1:
                setVisible(
                        likeButton,
                        commentButton,
                        othersButton,
                        likeLayout
                );
                enableShareButtons();

                title.setText(R.string.shared_letter);

                // The reply button appears for anyone but the author. Its icon switches to the
                // write icon unless the viewer is also the recipient.
                if (!userManager.isCurrentUser(letter.getAuthor())) {
                    replyButton.setVisibility(View.VISIBLE);
                    if (!userManager.isCurrentUser(letter.getRecipientId())) {
                        replyButton.setImageResource(R.drawable.write);
                    }
                }

                if (userManager.isCurrentUser(letter.getRecipientId())) {
                    setVisible(delete);
                }
                break;
            case 2:
                setVisible(
                        othersButton,
                        translateText,
                        moveToFridge,
                        moveToShoebox
                );

                if (userManager.isCurrentUser(letter.getRecipientId())) {
                    setVisible(delete);
                }

                title.setText(R.string.received_letter);
                break;
            case 3:
                // Public sent letters get the social controls plus the menu delete. Other sent
                // letters get only translateText, and the author also gets the standalone delete
                // button.
                if (isPublicInSent(letter)) {
                    setVisible(
                            likeButton,
                            commentButton,
                            othersButton,
                            likeLayout,
                            delete
                    );

                    enableShareButtons();

                } else {
                    translateText.setVisibility(View.VISIBLE);
                    if (userManager.isCurrentUser(letter.getAuthor())) {
                        setVisible(deleteButton);
                    }
                }

                title.setText(R.string.sent);
                break;
            case 4:
                setVisible(
                        deleteButton,
                        translateText
                );

                // Drafts may not have a recipient yet, so the recipient section follows whether
                // one is set.
                if (letter.getRecipient() == null) {
                    recipientLayout.setVisibility(View.GONE);
                } else {
                    recipientLayout.setVisibility(View.VISIBLE);
                }

                replyButton.setImageResource(R.drawable.write);
                title.setText(R.string.drafts);
                break;
            case 5:
                setVisible(
                        othersButton,
                        translateText,
                        moveToFridge
                );

                title.setText(R.string.private_letter);

                // Private letters with a recipient id allow deleting only by that recipient;
                // without one, only the author may delete.
                if (letter.getRecipientId()!= null){
                    if (userManager.isCurrentUser(letter.getRecipientId())) {
                        setVisible(delete);
                    }
                } else if (userManager.isCurrentUser(letter.getAuthor())) {
                    setVisible(delete);
                    }
                break;
        }
    }

    /**
     * Each app-specific share button depends on its canShareTo check, while the generic share
     * button is shown for every type that calls this.
     */
    private void enableShareButtons() {
            shareToTwitter.setVisibility(canShareToTwitter() ? View.VISIBLE : View.GONE);
            shareToFacebook.setVisibility(canShareToFacebook() ? View.VISIBLE : View.GONE);
            shareToInstagram.setVisibility(canShareToInstagram() ? View.VISIBLE : View.GONE);
            shareToGooglePlus.setVisibility(canShareToGooglePlus() ? View.VISIBLE : View.GONE);
            setVisible(share);
    }

    /**
     * setVisibility runs first because it can change type, and the like and comment blocks at the
     * end read type. The author, recipient, signature and stamp are each optional and skipped when
     * null. Date and location and the content share the letter's font size and typeface.
     */
    private void renderLetter(Letter theLetter) {
        setVisibility(theLetter);

        if (letter.getAuthor() != null) {
            ImageLoader.getInstance().displayImage(letter.getAuthor().getAvatarUri(), authorIcon, VelvaraApplication.getAvatarDisplayOptions());
            authorLayout.setOnClickListener(new AvatarClickListener(letter.getAuthor().getId()));
            authorPoBox.setText(letter.getAuthor().getPoBoxNumberText());
        }
        authorName.setText(getAuthorName());

        User recipient = letter.getRecipient();
        if (recipient != null) {
            ImageLoader.getInstance().displayImage(recipient.getAvatarUri(), recipientIcon, VelvaraApplication.getAvatarDisplayOptions());
            recipientLayout.setOnClickListener(new AvatarClickListener(recipient.getId()));
            recipientName.setText(recipient.getName());
            recipientPoBox.setText(recipient.getPoBoxNumberText());
        }

        letterDateAndLocation.setText(letter.getDateAndLocation().trim());
        letterContent.setText(letter.getContent());

        letterDateAndLocation.setTextSize(letter.getFontSize());
        letterContent.setTextSize(letter.getFontSize());
        Typefaces.setTypeFace(letterDateAndLocation,letter.getFontName(),letter.getFontPath(),this);
        Typefaces.setTypeFace(letterContent,letter.getFontName(),letter.getFontPath(),this);

        if (letter.getSignature() != null && letter.getSignature().getDeskImageUri() != null) {
            ImageLoader.getInstance().displayImage(letter.getSignature().getDeskImageUri(), signatureView);
        }

        // Both stamp views stay hidden until the stamp image finishes loading, so a failed load
        // leaves no empty stamp frame.
        stampLinesView.setVisibility(View.GONE);
        stampImageView.setVisibility(View.GONE);
        if (letter.getStamp() != null && letter.getStamp().getMediumImageUrl() != null) {
            ImageLoader.getInstance().displayImage(letter.getStamp().getMediumImageUrl(), stampImageView, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    stampLinesView.setVisibility(View.VISIBLE);
                    stampImageView.setVisibility(View.VISIBLE);
                }
            });
        }

        ImageLoader.getInstance().loadImage(letter.getThemeUri(), contentTarget);
        Log.d(TAG,"Loading background: "+letter.getThemeUri());

        contentTarget.setTextColor(letter.getContentColor());

        // Each attachment becomes a full-width image with the default margin on the left, right
        // and bottom, appended to attachmentLayout.
        for (ImageAttachment attachment : letter.getAttachments()) {
            FitWidthImageView imageView = new FitWidthImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            int defaultMargin = (int) getResources().getDimension(R.dimen.default_margin);
            params.setMargins(defaultMargin, 0, defaultMargin, defaultMargin);
            imageView.setLayoutParams(params);
            attachmentLayout.addView(imageView);
            ImageLoader.getInstance().displayImage(attachment.getImageUri(), imageView, VelvaraApplication.getImageDisplayOptions());
        }

        // Open, shared and public sent letters always show likes and comments. Private letters
        // show each only when its count is above zero, and must make likeLayout visible here
        // because case 5 does not.
        if (type == 0 || type == 1 || isPublicInSent(theLetter)) {
            showLikeView(theLetter);
            showCommentView(theLetter.getComments());
        }

        if (type == 5) {
            if (theLetter.getLikeCount() > 0) {
                showLikeView(theLetter);
                likeLayout.setVisibility(View.VISIBLE);
            }
            if (theLetter.getCommentsCount() > 0) {
                showCommentView(theLetter.getComments());
            }
        }
    }

    /**
     * True only in the sent view, for open letters or regular letters that allow public display.
     * For example, a regular letter without allowPublic in type 3 gives false.
     */
    boolean isPublicInSent(Letter theLetter) {
        return type == 3 &&
                (theLetter.isOpenLetter() || (theLetter.isRegularLetter() && theLetter.isAllowPublic()));
    }

    /**
     * Every bold run gets wrapped in a font tag carrying the default active color's integer value.
     * For example, <b>Ann</b> likes this becomes <font color="N"><b>Ann</b></font> likes this.
     */
    private void showLikeView(Letter letter) {
        isLiked = letter.isLikedByMe();
        refreshLikeIcon();
        String message = letter.getLikeMessage();
        String color = String.format("<font color=\"%s\"><b>", getResources().getColor(R.color.default_active_color));
        message = message.replace("<b>", color).replace("</b>", "</b></font>");
        likeMessage.setText(Html.fromHtml(message));
    }

    private void refreshLikeIcon() {
        setLikeIconColor(likeIcon, letter.isLikedByAdmin(), isLiked);
    }

    /**
     * An admin like takes precedence (gold), then the viewer's own like (red), otherwise gray. The
     * method is static and takes the view, so it needs no activity state.
     */
    public static void setLikeIconColor(ImageView likeIcon, boolean likedByAdmin, boolean likedByMe) {
        int likeColor;
        if (likedByAdmin) {
            likeColor = R.color.like_gold;
        } else if (likedByMe) {
            likeColor = R.color.like_red;
        } else {
            likeColor = R.color.like_gray;
        }
        likeIcon.setColorFilter(likeIcon.getContext().getResources().getColor(likeColor), PorterDuff.Mode.SRC_ATOP);
   }

    /**
     * A null list counts as empty, and both rows, the divider and the view-all button are reset
     * before drawing. One comment fills the first row and two fill both. Three or more also show
     * the divider and a view-all button with the total; for example, 5 comments show the first two
     * and a button formatted with 5.
     */
    private void showCommentView(ArrayList<Comment> comments) {
        if (comments == null) {
            comments = new ArrayList<>(0);
        }
        int len = comments.size();

        commentLayout.setVisibility(View.GONE);
        secCommentLayout.setVisibility(View.GONE);

        line.setVisibility(View.GONE);
        otherCommentsButton.setVisibility(View.GONE);

        switch (len) {
            case 0:
                break;
            case 1:
                setCommentOneView(comments.get(0));
                break;
            case 2:
                setCommentOneView(comments.get(0));
                setCommentTwoView(comments.get(1));
                break;
            default:
                setCommentOneView(comments.get(0));
                setCommentTwoView(comments.get(1));
                line.setVisibility(View.VISIBLE);
                otherCommentsButton.setVisibility(View.VISIBLE);
                otherCommentsButton.setText(String.format(getString(R.string.view_all_comments), comments.size()));
                break;
        }
    }

    /**
     * The views are reused on each redraw, so an author-less comment clears the avatar and both
     * click listeners to drop what an earlier author left.
     */
    private void setCommentOneView(Comment comment) {
        commentLayout.setVisibility(View.VISIBLE);
        User author = comment.getAuthor();
        if (author != null) {
            ImageLoader.getInstance().displayImage(author.getAvatarUri(), commentIcon, VelvaraApplication.getAvatarDisplayOptions());
            commentIcon.setOnClickListener(new AvatarClickListener(author.getId()));
            commentName.setText(author.getName());
            commentName.setOnClickListener(new AvatarClickListener(author.getId()));
        } else {
            commentIcon.setImageDrawable(null);
            commentIcon.setOnClickListener(null);
            commentName.setOnClickListener(null);
            commentName.setText(R.string.someone);
        }
        // The n_ago string is formatted with the createdAt value as the comment gives it.
        commentTime.setText(getString(R.string.n_ago, comment.getCreatedAt()));
        commentContent.setText(comment.getContent());
    }

    /**
     * Mirrors setCommentOneView for the second row, clearing the avatar and listeners when the
     * comment has no author.
     */
    private void setCommentTwoView(Comment comment) {
        secCommentLayout.setVisibility(View.VISIBLE);
        User author = comment.getAuthor();
        if (author != null) {
            ImageLoader.getInstance().displayImage(author.getAvatarUri(), secCommentIcon, VelvaraApplication.getAvatarDisplayOptions());
            secCommentIcon.setOnClickListener(new AvatarClickListener(author.getId()));
            secCommentName.setText(author.getName());
            secCommentName.setOnClickListener(new AvatarClickListener(author.getId()));
        } else {
            secCommentIcon.setImageDrawable(null);
            secCommentIcon.setOnClickListener(null);
            secCommentName.setOnClickListener(null);
            secCommentName.setText(R.string.someone);
        }
        secCommentTime.setText(getString(R.string.n_ago, comment.getCreatedAt()));
        secCommentContent.setText(comment.getContent());
    }

    @Override
    protected void onStart() {
        super.onStart();
        startDate = new Date();
    }

    /**
     * The reading time is posted only once a letter is loaded, as the onStart and stop times in
     * ISO 8601. The empty callbacks ignore both success and failure.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (letter != null) {
            Date endDate = new Date();
            restClient.postReadingTime(
                    letter.getId(),
                    DateFormats.ISO_8601.format(startDate),
                    DateFormats.ISO_8601.format(endDate),
                    new RetrofitCallback<retrofit.client.Response>() {
                        @Override
                        public void success(retrofit.client.Response result, retrofit.client.Response response) {
                        }

                        @Override
                        public void failure(RetrofitError error) {
                        }
                    }
            );
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The flag is set after the back navigation, so a preview download still running sees it
        // and skips the share.
        sharingCancelled = true;
    }

    /**
     * When the menu key is pressed, the others menu opens or closes only if its button is visible
     * and a letter is loaded. The key event still goes on to the superclass.
     */
    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        if (keycode == KeyEvent.KEYCODE_MENU) {
            if (othersButton.getVisibility() == View.VISIBLE && letter != null) {
                if (othersMenuLayout.getVisibility() == View.VISIBLE) {
                    cancelButton();
                } else {
                    othersButton();
                }
            }
        }
        return super.onKeyDown(keycode, event);
    }

    /**
     * Opens the fridge screen of the stored user id; it is used for the author, the recipient and
     * both comment rows.
     */
    private class AvatarClickListener implements View.OnClickListener {

        private String userId;

        public AvatarClickListener(String id) {
            userId = id;
        }

        @Override
        public void onClick(View view) {
            FridgeActivity_.intent(LetterDetailActivity.this)
                    .userId(userId)
                    .start();
        }
    }
}
