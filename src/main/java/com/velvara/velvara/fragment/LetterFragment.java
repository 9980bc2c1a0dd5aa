/*
 * Shows one letter. After its views are bound, it fetches the letter either by letterId or by
 * retrieveId. It then renders the address blocks, themed text, signature, stamp, tags, image
 * attachments, counts and up to two comments. letterType derives a Type plus the can* flags: the
 * flags decide which social buttons appear, and setMenu reads them later to hide options menu
 * items, so the menu is invalidated after each render. Menu actions and clicks act on the shared
 * mLetter through the REST client, job manager or new activities. A TextToSpeech engine reads the
 * letter or its translation aloud and posts AudioOn/AudioOff events that the @Subscribe handler
 * changeAudioIcons applies on the main looper.
 */
package com.velvara.velvara.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.velvara.velvara.R;
import com.velvara.velvara.activity.AutographInfoActivity_;
import com.velvara.velvara.activity.BaseActivity;
import com.velvara.velvara.activity.CommentActivity_;
import com.velvara.velvara.activity.ImpressionsListActivity_;
import com.velvara.velvara.activity.PreviewActivity_;
import com.velvara.velvara.activity.WritingDeskActivity_;
import com.velvara.velvara.event.Navigation;
import com.velvara.velvara.global.Constants;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.object.Comment;
import com.velvara.velvara.object.FeedCategory;
import com.velvara.velvara.object.ImageAttachment;
import com.velvara.velvara.object.Letter;
import com.velvara.velvara.object.RealmString;
import com.velvara.velvara.object.ShortUser;
import com.velvara.velvara.object.UserPremium;
import com.velvara.velvara.util.BranchIO;
import com.velvara.velvara.util.DateFormats;
import com.velvara.velvara.util.FeedHelper;
import com.velvara.velvara.util.Files;
import com.velvara.velvara.util.Logger;
import com.velvara.velvara.util.Route;
import com.velvara.velvara.util.SimpleCallback;
import com.velvara.velvara.util.StringUtils;
import com.velvara.velvara.util.ThemedTextViewTarget;
import com.velvara.velvara.util.Typefaces;
import com.velvara.velvara.util.Views;
import com.squareup.otto.Subscribe;

import io.branch.referral.Branch;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.parceler.Parcel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@EFragment(R.layout.letter_fragment)
public class LetterFragment extends BaseFragment {

    /**
     * Used only by otherCommentsButton, which saves the current letter with it before opening the
     * comment screen.
     */
    final FeedHelper helper = VelvaraApplication.getInstance().feedHelper();

    private final String TAG = LetterFragment.class.getSimpleName();

    @ViewById
    LinearLayout attachmentLayout;

    @ViewById
    View authorLayout;

    @ViewById
    SimpleDraweeView authorIcon;

    @ViewById
    TextView authorName;

    @ViewById
    TextView letterContent;

    @ViewById
    FrameLayout letterLayout;

    @ViewById
    View darkOverlay;

    @ViewById
    TextView authorPoBox;

    @ViewById
    TextView letterDateAndLocation;

    @ViewById
    SimpleDraweeView recipientIcon;

    @ViewById
    TextView recipientName;

    @ViewById
    TextView recipientPoBox;

    @ViewById
    View recipientLayout;

    @ViewById
    SimpleDraweeView signatureView;

    @ViewById
    SimpleDraweeView themeView;

    @ViewById
    SimpleDraweeView stampImageView;

    @ViewById
    ImageView stampLinesView;

    @ViewById
    TextView tags;

    @ViewById
    View likedButton;

    @ViewById
    TextView likeCount;

    @ViewById
    TextView commentCount;

    @ViewById
    ImageView likeIcon;

    @ViewById
    NestedScrollView scrollView;

    @ViewById
    TextView likeMessage;

    @ViewById
    View pinnedButton;

    @ViewById
    TextView pinnedCount;

    @ViewById
    ImageView pinnedIcon;

    @ViewById
    TextView pinnedMessage;

    @ViewById
    ImageView pinnedMessageIcon;

    @ViewById
    View likeButton;

    @ViewById
    View commentButton;

    @ViewById
    View pinButton;

    @ViewById
    View likeLayout;

    @ViewById
    ImageView likeMessageIcon;

    @ViewById
    View pinnedLayout;

    @ViewById
    View commentLayout;

    @ViewById
    SimpleDraweeView commentIcon;

    @ViewById
    View secCommentLayout;

    @ViewById
    SimpleDraweeView secCommentIcon;

    @ViewById
    TextView secCommentName;

    @ViewById
    TextView secCommentTime;

    @ViewById
    TextView secCommentContent;

    @ViewById
    ImageView line;
    @ViewById
    Button otherCommentsButton;
    @ViewById
    TextView commentName;
    @ViewById
    TextView commentTime;
    @ViewById
    TextView commentContent;
    @ViewById
    ImageView tagsIcon;

    @ViewById
    ImageView playLetter;
    /**
     * Created by initTts on each init call and stopped and shut down in onDestroyView.
     */
    private TextToSpeech tts;

    /**
     * Restored from saved state or the fragment arguments, then overwritten by letterType whenever
     * a letter is rendered.
     */
    @InstanceState
    @FragmentArg
    Type type;
    /**
     * Rebuilt by every setLetterContent call. It styles letterContent and letterDateAndLocation
     * and receives the paper bitmap.
     */
    ThemedTextViewTarget contentTarget;
    /**
     * Non-null only while a translation is displayed. playLetter, getLetterVoice and getLetterLang
     * switch to this text and the device locale while it is set.
     */
    private String translationString;

    /**
     * init checks letterId before retrieveId. If both are null, nothing is fetched and the views
     * stay empty.
     */
    @FragmentArg
    @InstanceState
    String letterId;

    @FragmentArg
    @InstanceState
    String retrieveId;

    /**
     * Set by both fetch callbacks. Menu actions, click handlers and onStop read it, and several of
     * them dereference it without a null check.
     */
    private Letter mLetter;

    /**
     * Runs after view binding and again from onActivityResult. Each call therefore creates a fresh
     * handler, Branch helper and TTS engine, and re-fetches the letter.
     */
    @AfterViews
    void init() {
        // changeAudioIcons posts here because UtteranceProgressListener callbacks arrive on a
        // background thread, while views must be touched on the main thread.
        mainHandler = new Handler(mContext.getMainLooper());
        setHasOptionsMenu(true);
        branch = BranchIO.get(mContext);
        initTts();
        if (letterId != null) {
            loadLetterFromServer(letterId);
        } else if (retrieveId != null) {
            retrieveLetterFromServer(retrieveId);
        }
    }


    /**
     * Request code for CommentActivity_. onActivityResult reloads the whole letter for this code
     * whatever the resultCode is, so new comments and counts appear.
     */
    private static final int REQUEST_CODE_COMMENT = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_COMMENT:
                init();
        }
    }

    /**
     * Fetches by id behind a loading spinner. On success it stores the letter, renders it,
     * rebuilds the attachment column and then fills the like/pin/comment area; any exception
     * thrown in that block is only logged to Crashlytics. On failure the host activity is
     * finished. blockUser and unblockUser also call this to refresh the screen.
     */
    private void loadLetterFromServer(String letterId) {
        final ProgressDialog spinner = spinner(getContext(), R.string.loading);
        spinner.show();

        VelvaraApplication.getInstance()
                .getRestClient()
                .getLetterR(letterId, new Callback<Letter>() {
                    @Override
                    public void success(Letter letter, Response response) {
                        try {
                            mLetter = letter;
                            spinner.dismiss();
                            renderLetter(letter);
                            // Clearing first keeps attachments from piling up when the letter is
                            // reloaded after a block, an unblock or a returning comment screen.
                            attachmentLayout.removeAllViews();

                            for (ImageAttachment imageAttachment : letter.getAttachments()) {
                                SimpleDraweeView attachment = new SimpleDraweeView(getContext());
                                // The ratio is width divided by height as a float: an 800x400
                                // image gives 2.0, so the view later gets half the container width
                                // as its height. A height of 0 gives Infinity and therefore a
                                // zero-height view.
                                resizeViewAndAdd(attachmentLayout, attachment, (float) imageAttachment.getWidth() / imageAttachment.getHeight());
                                // FIT_XY stretches the image into a box that resizeViewAndAdd
                                // already gave the image's own ratio, so it does not distort.
                                attachment.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                                CustomImageLoader.displayImage(imageAttachment.getImageUri(), attachment, false);
                            }
                            renderLikesAndPins(mLetter);
                        } catch (Exception e) {
                            Crashlytics.logException(e);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // When the fragment is detached, this returns without dismissing or
                        // finishing anything.
                        if (!isAdded()) return;
                        try {
                            spinner.dismiss();
                            getBaseActivity().finish();
                        } catch (Exception e) {
                            Crashlytics.log(Log.ERROR, TAG, String.format("Letter: %s\nLetter message: %s", letterId, e.getMessage()));
                        }
                    }
                });
    }


    /**
     * Same flow as loadLetterFromServer, but the letter is fetched through retrieveLetter. Here
     * success returns early when the fragment is detached and has no try/catch, while failure
     * always dismisses the spinner before trying to finish the activity.
     */
    private void retrieveLetterFromServer(String retrieveId) {
        final ProgressDialog spinner = spinner(getContext(), R.string.loading);
        spinner.show();

        VelvaraApplication.getInstance()
                .getRestClient()
                .retrieveLetter(retrieveId, new Callback<Letter>() {
                    @Override
                    public void success(Letter letter, Response response) {
                        if (!isAdded()) return;
                        mLetter = letter;
                        spinner.dismiss();
                        renderLetter(mLetter);
                        attachmentLayout.removeAllViews();

                        for (ImageAttachment imageAttachment : letter.getAttachments()) {
                            SimpleDraweeView attachment = new SimpleDraweeView(mContext);
                            resizeViewAndAdd(attachmentLayout, attachment, (float) imageAttachment.getWidth() / imageAttachment.getHeight());
                            attachment.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                            CustomImageLoader.displayImage(imageAttachment.getImageUri(), attachment, false);
                            Logger.log(Log.DEBUG, TAG, imageAttachment.getImageUri());
                        }

                        renderLikesAndPins(mLetter);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        spinner.dismiss();
                        try {
                            getBaseActivity().finish();
                        } catch(Exception e) {
                            Crashlytics.log(Log.ERROR, TAG, String.format("Letter: %s\nLetter message: %s", retrieveId, e.getMessage()));
                        }
                    }
                });
    }

    /**
     * Fills the three counts, then lets Letter choose the like and pin icons. The two message
     * icons copy whatever drawable those calls left in likeIcon and pinnedIcon, so the copies must
     * come after the set*WithCallback calls.
     */
    void renderLikesAndPins(Letter letter) {

        // Set counts
        likeCount.setText(letter.getLikeCount() + "");
        commentCount.setText(letter.getCommentsCount() + "");
        pinnedCount.setText(letter.getPinCount() + "");

        // Set icons
        letter.setLikeIconWithCallback(likeIcon, likeCount, likeMessage, false);
        letter.setPinnedIconWithCallback(pinnedIcon, pinnedCount, pinnedMessage, false);

        // showCommentView hides every comment row first, then reveals rows according to how many
        // comments there are.
        showCommentView(letter.getComments());

        likeMessageIcon.setImageDrawable(likeIcon.getDrawable());
        pinnedMessageIcon.setImageDrawable(pinnedIcon.getDrawable());
    }

    /**
     * Derives the letter's Type and assigns every can* flag that setMenu reads, along with button
     * visibility. The is* checks run in order and later matches win. For example, a private letter
     * whose recipient is the signed-in user becomes Received, and a regular letter by that user
     * becomes Sent even if it was also open. If no check matches, type keeps its previous value. A
     * null letter returns Open and leaves the flags alone.
     */
    private Type letterType(Letter letter) {
        if (letter == null)
            return Type.Open;

        // Translation is offered whenever the device language code differs from the letter's
        // original one, for example device "de" and letter "en".
        canTranslate = !Locale.getDefault().getLanguage().equals(letter.getOriginalLanguage());
        canReply = false;
        canMoveToPrivate = false;
        canMoveToFridge = false;
        canDelete = false;
        canShare = false;
        canEdit = false;

        if (letter.isOpenLetter()) type = Type.Open;
        if (letter.isSharedLetter()) type = Type.Shared;
        if (letter.isPrivateLetter()) type = Type.Private;
        if (type == Type.Private && UserSession.isSame(letter.getRecipient())) type = Type.Received;
        if (letter.isRegularLetter() && UserSession.isSame(letter.getAuthor())) type = Type.Sent;


        // Authors may delete their own letter; every other viewer may reply instead.
        if (UserSession.isSame(letter.getAuthor()))
            canDelete = true;
        else canReply = true;

        // setMenu uses this to decide whether the block item or the unblock item is hidden.
        canBlock = !letter.getAuthor().isBlocked();

        // Everything starts hidden, so only the cases below reveal buttons. Received, Private and
        // Drafts, and a Sent letter not allowed public, keep them all hidden.
        Views.setGone(likedButton, likeButton, commentButton, pinnedButton, likeLayout, pinnedLayout);

        switch (type) {
            case Sent:
                // A sent letter shows the social buttons and allows sharing only when it is
                // allowed public.
                if (letter.isAllowPublic()) {
                    Views.setVisible(likedButton, likeButton, commentButton, likeLayout, pinnedButton, pinnedLayout);
                    canShare = true;
                } else Views.setGone(likedButton, likeButton, commentButton, likeLayout, pinnedButton, pinnedLayout);
                break;
            case Received:
                canDelete = true;
                canMoveToPrivate = true;
                canMoveToFridge = true;
                break;
            case Shared:
                Views.setVisible(likedButton, likeButton, commentButton, likeLayout, pinnedButton, pinnedLayout);
                canShare = true;
                break;
            case Open:
                Views.setVisible(likedButton, likeButton, commentButton, pinnedButton, likeLayout, pinnedLayout);
                canShare = true;
                if (UserSession.isSame(letter.getAuthor()))
                    canEdit = true;
                break;
        }

        try {
            // Makes the host rebuild the options menu, so onCreateOptionsMenu runs setMenu with
            // the new flags. When the fragment is detached, getBaseActivity is null and the
            // resulting exception is only logged.
            getBaseActivity().invalidateOptionsMenu();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return type;
    }


    /**
     * A null letter leaves the screen untouched. Otherwise type and flags are computed first, then
     * the content is drawn.
     */
    private void renderLetter(Letter letter) {
        if (letter == null) {
            return;
        }

        type = letterType(letter);

        setLetterContent(letter);
    }


    /**
     * Picks a voice name at random from the list for the spoken language. That language is the
     * device language while a translation is shown, otherwise the letter's original language.
     * Codes missing from the map fall back to Constants.EN_VOICES.
     */
    private String getLetterVoice() {
        HashMap<String, String[]> map = Constants.getLanguageMap();
        final String languageCode;

        if (translationString != null)
            languageCode = Locale.getDefault().getLanguage();
        else
            languageCode = mLetter.getOriginalLanguage();

        String[] VOICES;
        if (map.containsKey(languageCode))
            VOICES = map.get(languageCode);
        else VOICES = Constants.EN_VOICES;

        // nextInt(length) returns 0 to length-1, so a list of three voices yields index 0, 1 or 2
        // with equal chance.
        return VOICES[new Random().nextInt(VOICES.length)];
    }

    /**
     * Supplies the locale that playLetter passes to setLanguage: the mapped Locale for the
     * original language, or the device Locale once a translation is shown.
     */
    private Locale getLetterLang() {
        if (translationString == null)
            return Constants.getLangMap().get(mLetter.getOriginalLanguage());
        return Locale.getDefault();
    }

    /**
     * Releases the speech engine together with the view, so no utterance keeps playing or posting
     * events afterwards.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        tts.stop();
        tts.shutdown();
    }

    /**
     * Binds the engine to the package named in the call. The progress listener is attached only
     * when initialization reports SUCCESS; otherwise no audio events are posted and the play icon
     * never changes.
     */
    void initTts() {
        final UtteranceProgressListener utteranceProgressListener = new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                getEventBus().post(Navigation.Audio.AudioOn);
            }

            @Override
            public void onStop(String utteranceId, boolean interrupted) {
                // Interruption and completion both report AudioOff, so the icon returns to its
                // play state either way.
                getEventBus().post(Navigation.Audio.AudioOff);
            }

            @Override
            public void onDone(String utteranceId) {
                getEventBus().post(Navigation.Audio.AudioOff);
            }

            @Override
            public void onError(String utteranceId) {
                // Errors are only logged, and no audio event is posted for them.
                Logger.log(Log.WARN, TAG, utteranceId);
            }
        };

        tts = new TextToSpeech(getActivity(), status -> {
            if (status == TextToSpeech.SUCCESS) {
                tts.setOnUtteranceProgressListener(utteranceProgressListener);
            }
        }, "com.google.android.tts");

    }

    /**
     * Static, so it is shared by every instance of this fragment and replaced on each init.
     */
    private static Handler mainHandler;

    /**
     * Event-bus handler for audio state. It hops to the main looper before touching views. AudioOn
     * shows the audio_off drawable and AudioOff shows audio_on; the button is re-enabled in both
     * cases.
     */
    @Subscribe
    public void changeAudioIcons(final Navigation.Audio action) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                playLetter.setEnabled(true);
                switch (action) {
                    case AudioOn:
                        playLetter.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.audio_off));
                        break;
                    case AudioOff:
                        playLetter.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.audio_on));
                        break;
                }
            }
        });
    }

    /**
     * Static, set in onAttach, and used by init, the click handlers, the comment listeners and tag
     * links, so it holds the context of the most recently attached instance.
     */
    private static Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Falls back to the application instance when onAttach receives null.
        mContext = (context == null) ? VelvaraApplication.getInstance() : context;
    }

    /**
     * Toggles speech. A tap while speaking stops it; otherwise it sets the language and speaks the
     * translation if one is shown, else the original content. QUEUE_FLUSH drops anything already
     * queued, and the fixed "utteranceId" is what the progress listener receives.
     */
    @Click
    void playLetter() {
        Views.animateTada(playLetter);
        if (tts.isSpeaking()) {
            tts.stop();
        } else {
            tts.setLanguage(getLetterLang());
            String text = (translationString != null) ? translationString : mLetter.getContent();

            // API 21 and later take a Bundle plus a separate utterance id; older releases pass the
            // id inside a parameter map under KEY_PARAM_UTTERANCE_ID.
            if (android.os.Build.VERSION.SDK_INT > 20) {
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "utteranceId");
            } else {
                @SuppressWarnings("deprecation") HashMap<String, String> hash = new HashMap<>();
                hash.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "utteranceId");
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, hash);
            }
        }
    }

    /**
     * Opens the autograph details only for a loaded letter that isAuthenticAndRequested reports
     * true; otherwise the tap does nothing.
     */
    @Click
    void signatureView() {
        if (mLetter != null && mLetter.isAuthenticAndRequested()) {
            AutographInfoActivity_.intent(mContext).letter(mLetter).start();
        }

    }

    /**
     * Draws the address blocks, themed text, signature, stamp and tags. Each optional part is
     * hidden with Views.setGone when its data is missing.
     */
    private void setLetterContent(Letter letter) {

        // Set address
        ShortUser author = letter.getAuthor();

        if (author != null) {
            CustomImageLoader.displayImage(author.getAvatarUri(), authorIcon, true);
            authorLayout.setOnClickListener(new UserFragment.AvatarClickListener(getContext(), author.get_id()));
            authorName.setText(getAuthorName(letter));
            authorPoBox.setText(author.getPoBoxNumberText());
        } else {
            Views.setGone(authorLayout);
        }


        ShortUser recipient = letter.getRecipient();
        // The recipient block appears only when there is a recipient who is not the signed-in user
        // and whose id differs from the author's.
        if (recipient != null && !UserSession.isSame(recipient) && !author.get_id().equals(recipient.get_id())) {
            CustomImageLoader.displayImage(recipient.getAvatarUri(), recipientIcon, true);
            recipientLayout.setOnClickListener(new UserFragment.AvatarClickListener(getContext(), recipient.get_id()));
            recipientName.setText(recipient.getName());
            recipientPoBox.setText(recipient.getPoBoxNumberText());
        } else {
            Views.setGone(recipientLayout);
        }

        // Ink color comes from the theme's color code, parsed by Color.parseColor (a form such as
        // "#RRGGBB"); without a theme it is black.
        int inkColor = letter.getTheme() != null ? Color.parseColor(letter.getTheme().getInkColorCode()) : Color.BLACK;
        // The target styles the content view plus the added date view and takes the views listed
        // in getDisableViews. Blur is turned on when the letter has custom paper.
        contentTarget = new ThemedTextViewTarget(letterContent, letterLayout, darkOverlay);
        contentTarget.addTextView(letterDateAndLocation);
        contentTarget.setTextColor(inkColor);
        contentTarget.setTextSize(letter.getTheme().getFont().getSize());
        contentTarget.setBlur(letter.hasCustomPaper());
        contentTarget.getDisableViews().add(stampImageView);
        contentTarget.getDisableViews().add(stampLinesView);
        contentTarget.getDisableViews().add(letterContent);
        contentTarget.getDisableViews().add(letterDateAndLocation);

        // The paper bitmap is requested only when the theme, its paper and the paper's image URI
        // all exist.
        if (letter.getTheme() != null && letter.getTheme().getPaper() != null && letter.getTheme().getPaper().getImageUri() != null) {
            CustomImageLoader.loadBitmap(letter.getTheme().getFullPaperImageURI(), contentTarget);
        }

        letterContent.setText(letter.getLetterContent());
        letterDateAndLocation.setText(letter.getDateAndLocation());

        Typefaces.setTypeFace(letterContent, letter.typefaceName(), letter.typefaceUri(), getBaseActivity());
        Typefaces.setTypeFace(letterDateAndLocation, letter.typefaceName(), letter.typefaceUri(), getBaseActivity());

        if (letter.getSignature() != null && letter.getSignature().getDeskImageUri() != null) {
            CustomImageLoader.displayImage(letter.getSignature().getDeskImageUri(), signatureView, false);
        } else {
            Views.setGone(signatureView);
        }

        // Stamp image and its click listener
        if (letter.getStamp() != null && letter.getStamp().getSmallImageUrl() != null) {
            CustomImageLoader.displayImage(letter.getStamp().getSmallImageUrl(), stampImageView, false);
        } else {
            Views.setGone(stampImageView, stampLinesView);
        }

        // The click listener is attached whenever a stamp exists, even when its image was hidden
        // for lacking a small URL.
        if (letter.getStamp() != null) {
            stampImageView.setOnClickListener(new StampFragment.StampClickListener(getContext(), letter.getStamp(), letter.getStamp().get_id()));
        }

        // Each tag becomes a clickable span that opens its tag route, with ", " between tags and
        // nothing after the last. Tags a and b give "a, b" with two separate links.
        if (letter.getTags() != null && !letter.getTags().isEmpty()) {
            for (int i=0; i<letter.getTags().size(); i++) {
                RealmString tag = letter.getTags().get(i);
                // tag is a new local on each pass, so each lambda opens its own tag rather than
                // the last one.
                tags.append(makeLinkSpan(tag.getValue(), v -> loadLettersWithTag(tag.getValue())));
                if (i < letter.getTags().size() - 1) {
                    tags.append(", ");
                }
            }

            // Without a LinkMovementMethod, ClickableSpans inside a TextView do not receive taps.
            makeLinksFocusable(tags);
        } else {
            Views.setGone(tagsIcon, tags);
        }

    }

    /**
     * Opens the tag route as an ACTION_VIEW intent carrying the same INTERNAL_VIEW extra set to
     * true that likeLayout and LetterClickListener add.
     */
    private void loadLettersWithTag(String tag) {
        String uri = Route.getTagUri(tag);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.putExtra("com.velvara.INTERNAL_VIEW", true);
        mContext.startActivity(intent);
    }

    /**
     * The span covers the whole text, from 0 to its length. EXCLUSIVE_EXCLUSIVE keeps text
     * appended afterwards outside the span, so the ", " separators are not clickable.
     */
    private SpannableString makeLinkSpan(CharSequence text, View.OnClickListener listener) {
        SpannableString link = new SpannableString(text);
        link.setSpan(new ClickableString(listener), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return link;
    }

    private void makeLinksFocusable(TextView tv) {
        MovementMethod m = tv.getMovementMethod();
        // The movement method is replaced only when it is not already a LinkMovementMethod and the
        // view allows link clicks; the instanceof test also covers null.
        if ((m == null) || !(m instanceof LinkMovementMethod)) {
            if (tv.getLinksClickable()) {
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * Taps on any of the three theme-blocker views open a preview of the full paper image, but
     * only for a loaded letter with custom paper.
     */
    @Click({R.id.tv_theme_blocker, R.id.iv_theme_blocker, R.id.iv_theme_lock})
    void unlockPaper(View view) {
        if (mLetter != null && mLetter.hasCustomPaper()) {
            PreviewActivity_.intent(this).viewUri(mLetter.getTheme().getFullPaperImageURI()).start();
        }
    }

    /**
     * Set on every onStart. onStop sends it with the stop time, so each visible period is reported
     * as a separate interval.
     */
    private Date startDate;

    @Override
    public void onStart() {
        super.onStart();
        startDate = new Date();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Report how long the letter was open
        if (mLetter != null) {
            Date endDate = new Date();
            // Both times are formatted with the ISO_8601 formatter. The callbacks are empty, so
            // the outcome of the report is ignored.
            restClient.postReadingTime(mLetter.get_id(), DateFormats.ISO_8601.format(startDate), DateFormats.ISO_8601.format(endDate), new RetrofitCallback<Response>() {
                @Override
                public void failure(RetrofitError error) {}

                @Override
                public void success(Response result, Response response) {}
            });

        }
    }

    /**
     * The comment button and the "view all" button share one path to the comment screen.
     */
    @Click
    void commentButton() {
        otherCommentsButton();
    }

    /**
     * Saves mLetter with the feed helper, then starts the comment screen with the letter's id for
     * a result. onActivityResult handles that result by reloading.
     */
    @Click
    void otherCommentsButton() {
        helper.saveToRealm(mLetter, Letter.class);
        CommentActivity_.intent(this).letterId(mLetter.realmGet$_id()).startForResult(REQUEST_CODE_COMMENT);
    }

    /**
     * Resets every comment row to GONE, then shows rows by count: 0 shows none, 1 shows the first
     * row, 2 shows both. With 3 or more it shows both rows plus the divider and a button whose
     * text is view_all_comments formatted with the total; 5 comments passes 5. A null list counts
     * as empty.
     */
    private void showCommentView(@Nullable List<Comment> comments) {
        if (comments == null) {
            comments = new ArrayList<>(0);
        }
        int commentCount = comments.size();
        commentLayout.setVisibility(View.GONE);
        secCommentLayout.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        otherCommentsButton.setVisibility(View.GONE);
        switch (commentCount) {
            case 0: // No comments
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
     * Fills the first comment row. Without an author, the avatar and both click listeners are
     * cleared and a placeholder name is shown, so a reused row never keeps a previous author's
     * listener.
     */
    private void setCommentOneView(Comment comment) {
        commentLayout.setVisibility(View.VISIBLE);
        ShortUser author = comment.getAuthor();
        if (author != null) {
            CustomImageLoader.displayImage(author.getAvatarUri(), commentIcon, true);
            commentIcon.setOnClickListener(new UserFragment.AvatarClickListener(mContext, author.get_id()));
            commentName.setText(author.getName());
            commentName.setOnClickListener(new UserFragment.AvatarClickListener(mContext, author.get_id()));
        } else {
            commentIcon.setImageDrawable(null);
            commentIcon.setOnClickListener(null);
            commentName.setOnClickListener(null);
            commentName.setText(R.string.someone);
        }
        // createdAt is inserted into n_ago as it is, with no formatting here.
        commentTime.setText(getString(R.string.n_ago, comment.getCreatedAt()));
        commentContent.setText(comment.getContent());
    }

    /**
     * Same logic as setCommentOneView for the second row, except its listeners are built with
     * getContext() instead of mContext.
     */
    private void setCommentTwoView(Comment comment) {
        secCommentLayout.setVisibility(View.VISIBLE);
        ShortUser author = comment.getAuthor();
        if (author != null) {
            CustomImageLoader.displayImage(author.getAvatarUri(), secCommentIcon, true);
            secCommentIcon.setOnClickListener(new UserFragment.AvatarClickListener(getContext(), author.get_id()));
            secCommentName.setText(author.getName());
            secCommentName.setOnClickListener(new UserFragment.AvatarClickListener(getContext(), author.get_id()));
        } else {
            secCommentIcon.setImageDrawable(null);
            secCommentIcon.setOnClickListener(null);
            secCommentName.setOnClickListener(null);
            secCommentName.setText(R.string.someone);
        }
        secCommentTime.setText(getString(R.string.n_ago, comment.getCreatedAt()));
        secCommentContent.setText(comment.getContent());
    }

    /**
     * Sizing waits until the parent has been laid out, so its width is known. The listener sets
     * the child to the parent's width and a height of width/aspectRatio, with 3dp top and bottom
     * margins, then adds it; width 1080 with ratio 1.5 gives height 720. If the observer is not
     * alive, the view is never added.
     */
    private void resizeViewAndAdd(final LinearLayout parentView, final SimpleDraweeView view, final float aspectRatio) {
        final ViewTreeObserver observer = parentView.getViewTreeObserver();

        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    final int containerWidth = parentView.getWidth();
                    // Removed right away so the child is sized and added once, not on every later
                    // layout pass.
                    parentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
                    params.width = containerWidth;
                    // The cast truncates: 1000 / 3.0 gives 333.
                    params.height = (int) (containerWidth / aspectRatio);
                    params.setMargins(0, Views.convertDpToPx(3), 0, Views.convertDpToPx(3));
                    view.setLayoutParams(params);
                    parentView.addView(view);
                }
            });
        }
    }

    private String getAuthorName(Letter letter) {
        // Falls back to the "someone" string when the letter has no author.
        String sender = (letter.getAuthor() != null) ? letter.getAuthor().getName() : getString(R.string.someone);
        return sender;
    }

    /**
     * When there is a liker URI, strips the server address plus "/api/v1/users/" to get the user
     * id and opens that profile. Otherwise, when a likers list exists, it opens the impressions
     * list for the letter; with neither, the tap does nothing.
     */
    @Click
    void likeLayout(View view) {
        if (mLetter.getLikerUri() != null) {
            String userId = mLetter.getLikerUri().replace(Constants.getServerAddress() + "/api/v1/users/", "");
            Intent intent = new Intent(Intent.ACTION_VIEW, StringUtils.generateUriWithIdAndObject(userId, "users"));
            intent.putExtra("com.velvara.INTERNAL_VIEW", true);
            this.startActivity(intent);
        } else if (mLetter.getLikers() != null) {
            ImpressionsListActivity_.intent(this).id(mLetter.get_id()).start();
        }
    }

    private void hideOption(int id) {
        // menu is assigned in onCreateOptionsMenu, so this and showOption work only after the menu
        // has been created.
        menu.findItem(id).setVisible(false);
    }

    private void showOption(int id) {
        menu.findItem(id).setVisible(true);
    }

    /**
     * Filled by letterType and read by setMenu. They stay false until the first letter is
     * rendered.
     */
    private boolean canBlock;
    private boolean canShare;
    private boolean canReply;
    private boolean canMoveToPrivate;
    private boolean canMoveToFridge;
    private boolean canDelete;
    private boolean canEdit;
    private boolean canTranslate;


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing and reinflating each time makes items hidden by an earlier setMenu visible
        // again before the current flags are applied.
        menu.clear();
        inflater.inflate(R.menu.letter_menu, menu);
        this.menu = menu;
        setMenu();
        super.onCreateOptionsMenu(menu, inflater);
    }

    private Menu menu;

    /**
     * Only hides items, since each one starts visible after the fresh inflate. Exactly one of
     * block and unblock is hidden: canBlock true hides unblock, false hides block.
     */
    private void setMenu() {
        if (!canTranslate) hideOption(R.id.menu_translate);
        if (!canDelete) hideOption(R.id.menu_delete);
        if (!canShare) hideOption(R.id.menu_item_share);
        if (!canMoveToFridge) hideOption(R.id.menu_share_to_fridge);
        if (!canMoveToPrivate) hideOption(R.id.menu_item_move_to_private);
        if (!canReply) hideOption(R.id.menu_reply);
        if (!canEdit) hideOption(R.id.menu_edit_letter);
        if (!canBlock) hideOption(R.id.menu_block_user);
        else hideOption(R.id.menu_unblock_user);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled id returns true to consume the selection; any other id goes to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.menu_share_to_fridge:
                moveToFridge(item, mLetter);
                return true;
            case R.id.menu_item_move_to_private:
                moveLetterToPrivate(item);
                return true;
            case R.id.menu_item_share:
                shareImageTo(item);
                return true;
            case R.id.menu_reply:
                replyLetter(item);
                return true;
            case R.id.menu_translate:
                translateLetter(item);
                return true;
            case R.id.menu_delete:
                deleteLetter(item);
                return true;
            case R.id.menu_edit_letter:
                editLetter(item);
                return true;
            case R.id.menu_block_user:
                blockUser(item);
                return true;
            case R.id.menu_unblock_user:
                unblockUser(item);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Disables the item while the request runs. On success it reloads the letter, so letterType
     * recomputes canBlock and the rebuilt menu shows unblock instead.
     */
    private void blockUser(MenuItem item) {
        item.setEnabled(false);
        final String id = mLetter.getAuthor().get_id();
        VelvaraApplication.getInstance().getRestClient().blockUser(id, new Callback<Response>() {
            @Override
            public void success(retrofit.client.Response result, Response response) {
                item.setEnabled(true);
                loadLetterFromServer(mLetter.get_id());
                Snackbar.make(scrollView, R.string.user_blocked_success, Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void failure(RetrofitError error) {
                item.setEnabled(true);
                Snackbar.make(scrollView, R.string.user_block_failed, Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Works like blockUser in reverse. After the reload, canBlock turns true and the block item
     * returns.
     */
    private void unblockUser(MenuItem item) {
        item.setEnabled(false);
        final String id = mLetter.getAuthor().get_id();
        VelvaraApplication.getInstance().getRestClient().unblockUser(id, new Callback<Response>() {
            @Override
            public void success(retrofit.client.Response result, Response response) {
                item.setEnabled(true);
                loadLetterFromServer(mLetter.get_id());
                Snackbar.make(scrollView, R.string.user_unblocked_success, Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void failure(RetrofitError error) {
                item.setEnabled(true);
                Snackbar.make(scrollView, R.string.user_block_failed, Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Non-premium users get the premium alert instead of the writing desk. Premium users open the
     * desk in edit mode for a result with REQUEST_EDIT_LETTER.
     */
    private void editLetter(MenuItem item) {
        item.setEnabled(false);
        if (UserSession.isPremium())
            WritingDeskActivity_.intent(this).savedLetter(mLetter).isToEdit(true).startForResult(REQUEST_EDIT_LETTER);
        else UserPremium.alertForPremium(getBaseActivity());

    }

    public static final int REQUEST_EDIT_LETTER = 333;

    /**
     * Chains two async steps: download the preview image to a file, then build a Branch link for
     * the letter. Only after both does it dismiss the spinner, re-enable the item and open sharing
     * with the file path and a message.
     */
    private void shareImageTo(MenuItem item) {
        item.setEnabled(false);
        final ProgressDialog spinner = spinner(getContext(), R.string.preparing_letter_preview);
        spinner.show();

        Files.downloadFile(getBaseActivity(), mLetter.getPreviewImageUri(), filePath -> BranchIO.getBranchIOLink(getBaseActivity(), mLetter, branchLink -> {
            spinner.dismiss();
            item.setEnabled(true);
            BaseActivity.shareWithImagePath(getContext(), null, filePath, getContentForShare(mLetter, branchLink));
        }));
    }

    /**
     * Own letters use the my-letter share message and other letters the generic one; both embed
     * the Branch link.
     */
    private String getContentForShare(Letter letter, String branchLink) {
        if (UserSession.isSame(letter.getAuthor())) {
            return getString(R.string.share_message_my_letter, branchLink);
        } else {
            return getString(R.string.generic_share_message, branchLink);
        }
    }

    /**
     * Moves the letter to the shoebox. The dialog is also handed to RetrofitCallback, and this
     * override dismisses it itself on success.
     */
    void moveLetterToPrivate(MenuItem item) {
        ProgressDialog mDialog = ProgressDialog.show(mContext, null, getText(R.string.moving_to_shoebox));
        restClient.moveToShoebox("", mLetter.get_id(), new RetrofitCallback<Response>(mDialog) {
            @Override
            public void success(Response result, Response response) {
                dismissSpinner(mDialog);
                Snackbar.make(scrollView, R.string.moved_to_shoebox, Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens the writing desk addressed to the letter's author. The item stays disabled until the
     * menu is rebuilt.
     */
    void replyLetter(MenuItem item) {
        item.setEnabled(false);
        WritingDeskActivity_.intent(this).savedUser(mLetter.getAuthor()).start();
    }


    BranchIO branch;

    /**
     * Toggles between the original and translated text. While a translation is shown, it restores
     * the original content, clears translationString and scrolls to the top. Otherwise it requests
     * a translation into the device language. Success with content stores and shows it; success
     * without content shows the server's message; failure goes through RetrofitCallback and
     * re-enables the item.
     */
    void translateLetter(MenuItem item) {

        if (translationString != null) {
            letterContent.setText(mLetter.getContent());
            translationString = null;
            scrollView.setScrollY(0);
            Snackbar.make(scrollView, R.string.translation_reverted, Snackbar.LENGTH_SHORT).show();
        } else {
            ProgressDialog translateDialog = BaseActivity.spinner(getContext(), getString(R.string.translating));
            translateDialog.show();
            item.setEnabled(false);
            String toLang = Locale.getDefault().getLanguage();

            restClient.translate("", mLetter.get_id(), toLang, new RetrofitCallback<com.velvara.velvara.object.Response>(translateDialog) {
                @Override
                public void success(com.velvara.velvara.object.Response result, Response response) {
                    if (result.getContent() != null) {
                        translationString = result.getContent();
                        letterContent.setText(translationString);
                        scrollView.setScrollY(0);
                        Snackbar.make(scrollView, R.string.translation_success, Snackbar.LENGTH_SHORT).show();
                    } else {
                        Snackbar.make(scrollView, result.getMessage(), Snackbar.LENGTH_SHORT).show();
                    }
                    getBaseActivity().dismissSpinner(translateDialog);
                    item.setEnabled(true);
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                    item.setEnabled(true);
                }
            });
        }
    }

    /**
     * Deletion starts only from the confirm dialog's positive button. The job manager's callback
     * dismisses the spinner and closes the activity.
     */
    void deleteLetter(MenuItem item) {
        getBaseActivity().confirmDialogBuilder(getContext())
                .setPositiveButton(R.string.dialog_delete, (dialog, which) -> {
                    item.setEnabled(false);
                    final ProgressDialog aSpinner = spinner(getContext(), R.string.deleting);
                    aSpinner.show();
                    jobManager.deleteLetter(mLetter, new SimpleCallback() {
                        @Override
                        public void call() {
                            dismissSpinner(aSpinner);
                            item.setEnabled(true);
                            getBaseActivity().finish();
                        }
                    });
                }).setTitle(R.string.delete_this_letter).show();
    }

    private BaseActivity getBaseActivity() {
        // The host is cast to BaseActivity and is null while detached. letterType and the fetch
        // failure paths catch the exceptions this leads to.
        return (BaseActivity) getActivity();
    }


    void moveToFridge(MenuItem item, Letter letter) {
        // A letter not allowed public that has an author needs confirmation first; the request
        // then asks for it to be made public, and the message names the author. Any other letter
        // is moved to the fridge directly.
        if (!letter.isAllowPublic() && letter.getAuthor() != null) {
            getBaseActivity().confirmDialogBuilder(getContext())
                    .setPositiveButton("OK", (dialog, which) -> {
                        ProgressDialog dialog1 = ProgressDialog.show(getBaseActivity(), null, getText(R.string.sending_request));
                        restClient.requestPublic("", letter.get_id(), new RetrofitCallback<Response>(dialog1) {
                            @Override
                            public void success(Response result, Response response) {
                                dismissSpinner(dialog1);
                                Snackbar.make(scrollView, R.string.request_sent, Snackbar.LENGTH_SHORT).show();
                            }
                        });
                    })
                    .setTitle(R.string.confirm)
                    .setMessage(getString(R.string.allow_public, letter.getAuthor().getName())).show();
        } else {
            ProgressDialog mDialog = ProgressDialog.show(getBaseActivity(), null, getText(R.string.moving_to_fridge));
            restClient.moveToFridge("", letter.get_id(), new RetrofitCallback<Response>(mDialog) {
                @Override
                public void success(Response result, Response response) {
                    mDialog.dismiss();
                }
            });
        }
    }

    @Parcel
    public enum Type {
        Open, Shared, Received, Sent, Drafts, Private
    }

    /**
     * Default letterId of LetterClickListener.Builder when letterId is never set.
     */
    public final static String LETTER_EXTRA = "letter";

    /**
     * Opens a letter through its route URI with an ACTION_VIEW intent. When a position other than
     * -1 and a letter list are both given, an id from FeedCategory.getFeedWithRandomId is appended
     * as the tempFeed query parameter.
     */
    public static class LetterClickListener implements View.OnClickListener {

        private final int position;
        private final List<Letter> letters;
        private final String letterId;
        private final Context mContext;

        public static final class Builder {
            private List<Letter> letters;
            private String letterId;
            /**
             * -1 means "no position", which skips the tempFeed parameter in onClick.
             */
            private int position = -1;
            private Context mContext;

            public Builder() {
                letterId = LETTER_EXTRA;
            }

            public Builder letters(List<Letter> val) {
                letters = val;
                return this;
            }

            public Builder letterId(String val) {
                letterId = val;
                return this;
            }

            public Builder mContext(Context val) {
                mContext = val;
                return this;
            }

            public Builder position(int val) {
                position = val;
                return this;
            }

            public LetterClickListener build() {
                return new LetterClickListener(this);
            }

            /**
             * Fires one click without keeping the listener around.
             */
            public void buildAndClick(View view) {
                new LetterClickListener(this).onClick(view);
            }
        }

        private LetterClickListener(Builder builder) {
            position = builder.position;
            letters = builder.letters;
            letterId = builder.letterId;
            mContext = builder.mContext;
        }

        @Override
        public void onClick(View v) {
            String uri = Route.getUri("letters", letterId);
            if (position != -1 && letters != null) {
                String tempFeedId = FeedCategory.getFeedWithRandomId(letters, position);
                // Locale.US keeps the formatting independent of the device locale, producing
                // "<uri>?tempFeed=<id>".
                uri = String.format(Locale.US, "%s?%s=%s", uri, "tempFeed", tempFeedId);
            }

            Intent letterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            letterIntent.putExtra("com.velvara.INTERNAL_VIEW", true);
            // NEW_TASK lets this start an activity from a context that is not an activity, such as
            // the application.
            letterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(letterIntent);
        }
    }

    /**
     * Forwards span taps to a View.OnClickListener and draws the span without an underline.
     * super.updateDrawState is not called, so the link color is not applied either.
     */
    private static class ClickableString extends ClickableSpan {
        private View.OnClickListener mListener;
        public ClickableString(View.OnClickListener listener) {
            mListener = listener;
        }
        @Override
        public void onClick(View widget) {
            mListener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
}
