/*
 * Runs the letter composing screen: the user picks a theme or a custom paper, writes text, and
 * adds a signature, stamp, photos, tags, date and place, then saves a draft or delivers the
 * letter. Delivery can go to a user id, an email address, SMS numbers, a Messenger friend or an
 * open post. Edits change savedLetter in place and set flags on dirty. saveLetter first waits on
 * the attachment upload thread, then buildParams turns the letter into JSON and the letter is
 * either created (still local) or queued as an update. The letter is drawn only after both themes
 * and stamps have loaded, a static lock holds back theme drawing while a custom paper is being
 * saved, and a dirty letter is saved again in onStop.
 */
package com.velvara.velvara.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.daimajia.androidanimations.library.Techniques;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.CustomImageLoader;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.jess.ui.TwoWayGridView;
import com.velvara.velvara.R;
import com.velvara.velvara.adapter.SelectionAwareArrayListAdaptor;
import com.velvara.velvara.adapter.ThemeRollerAdapter;
import com.velvara.velvara.adapter.ThemeTagAdapter;
import com.velvara.velvara.event.ApiEvent;
import com.velvara.velvara.event.CachedEvent;
import com.velvara.velvara.global.CallbackFactory;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.modules.fingerprint.FingerprintAuthenticationDialogFragment;
import com.velvara.velvara.modules.retrofit.RetrofitModule;
import com.velvara.velvara.object.ImageAttachment;
import com.velvara.velvara.object.Letter;
import com.velvara.velvara.object.LetterDirtyState;
import com.velvara.velvara.object.LetterType;
import com.velvara.velvara.object.Location;
import com.velvara.velvara.object.Paper;
import com.velvara.velvara.object.Purchase;
import com.velvara.velvara.object.RealmString;
import com.velvara.velvara.object.ShortUser;
import com.velvara.velvara.object.Stamp;
import com.velvara.velvara.object.StampCollection;
import com.velvara.velvara.object.Theme;
import com.velvara.velvara.object.User;
import com.velvara.velvara.object.UserPremium;
import com.velvara.velvara.util.AttachmentsUploadingThread;
import com.velvara.velvara.util.BranchIO;
import com.velvara.velvara.util.DateFormats;
import com.velvara.velvara.util.Iterables;
import com.velvara.velvara.util.LocationListenerAdaptor;
import com.velvara.velvara.util.Logger;
import com.velvara.velvara.util.SimpleCallback;
import com.velvara.velvara.util.ThemedTextViewTarget;
import com.velvara.velvara.util.Typefaces;
import com.velvara.velvara.util.Views;
import com.velvara.velvara.util.WritingDeskHelper;
import com.velvara.velvara.view.BlurLayout;
import com.velvara.velvara.view.DividerItemDecoration;
import com.velvara.velvara.view.PreAddressLayout;
import com.velvara.velvara.view.ThemeCell;
import com.squareup.otto.Subscribe;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;
import io.realm.RealmList;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

@EActivity(R.layout.activity_writing_desk)
public class WritingDeskActivity extends BaseActivity {
  public static final int REQUEST_CODE_ADD_PHOTOS = 1;
  public static final int REQUEST_CODE_EDIT_TAGS = 2;
  public static final int REQUEST_CODE_SEND_TO_EMAIL = 3;
  public static final int REQUEST_CODE_SEND_TO_PENPAL = 4;
  public static final int REQUEST_CODE_SHARE_TO_MESSENGER = 5;
  public static final int REQUEST_CODE_SEND_TO_DEVICE_CONTACT = 6;
  public static final int REQUEST_CODE_STAMP_CHOOSER = 7;
  public static final int REQUEST_CODE_EDIT_SMS = 8;
  public static final int REQUEST_CODE_SIGNATURE = 9;
  public static final int REQUEST_CODE_SELECT_PAPER = 10;
  public static final String TAG = "WritingDeskActivity";
  /**
   * ACTION_SMS_SENT is the broadcast that sendSMSAndDeliver counts, one per number;
   * ACTION_SMS_DELIVERED is requested from SmsManager, but the receiver returns early on it.
   */
  public static final String ACTION_SMS_DELIVERED = "com.velvara.action.SMS_DELIVERED";
  public static final String ACTION_SMS_SENT = "com.velvara.action.SMS_SENT";
  /**
   * Prefix for the OkHttp tags used by the older-device geocoding path; the current time in
   * milliseconds is appended, so each request gets a tag of its own that can be cancelled.
   */
  public static final String WRITING_DESK_GEO_CODING = "WRITING_DESK_GEO_CODING";
  public static final String LETTER_TO = "to";
  /**
   * State of saving the custom paper.
   * MIN_VALUE = FAIL, MAX_VALUE = SUCCESS, 0 = saving.
   */
  private final static AtomicInteger lock = new AtomicInteger(Integer.MIN_VALUE);
  /**
   * SUCCESS and FAIL name the two end states of lock; 0 means a paper upload is running.
   */
  private static final int SUCCESS = Integer.MAX_VALUE;
  private static final int FAIL = Integer.MIN_VALUE;
  /**
   * Started in init and quit in onDestroy; it uploads attachments and the signature, and
   * executeAfterAllImagesCached posts work onto it.
   */
  AttachmentsUploadingThread attachmentsUploadingThread;
  /**
   * Set by the component injection in init, not at construction; loadTheme asks it for the default
   * theme when no theme is given.
   */
  @Inject WritingDeskHelper helper;
  @ViewById Toolbar mToolbar;
  @ViewById ProgressBar paperLoadingProgressBar;
  @ViewById EditText editText;
  @ViewById View parentLayout;
  @ViewById TextView dateAndAddressTextView;
  @ViewById SimpleDraweeView stampImageView;
  @ViewById LinearLayout signature;
  @ViewById View editLayer;
  @ViewById BlurLayout blurLayout;
  @ViewById View darkOverlay;
  @ViewById FloatingActionButton signatureButton;
  @ViewById RelativeLayout digitalDeliveryLayout;
  @ViewById View authenticLogo;
  /**
   * Drained in first-in, first-out order the next time the window gains focus.
   */
  Queue<Runnable> delayedWindowFocusTasksQueue = new LinkedList<>();
  private LocationListener locationListener;
  private LocationManager locationManager;
  /**
   * Tags of geocoding HTTP calls that may still be running; geocode cancels and clears them before
   * a new request, and onDestroy cancels whatever is left.
   */
  ArrayList<String> geoCodingTagList = new ArrayList<>();
  /**
   * Keeps renderLetter from starting the automatic location fetch more than once for this
   * instance.
   */
  private boolean hasTriedAutoAttachLocation;
  @Extra @InstanceState Letter savedLetter;
  @Extra @InstanceState ShortUser savedUser;
  @Extra @InstanceState Stamp savedStamp;
  @Extra @InstanceState String letterRequestId;
  @InstanceState String branchIODeliveryLink;
  @InstanceState Address currentAddress;
  /**
   * Each result handler sets this to true; from then on the cached theme and stamp events are
   * ignored, so coming back from another screen does not start the loading again.
   */
  @Extra @InstanceState boolean onActivityResult = false;
  @Extra @InstanceState boolean letterTypeSelected = false;
  @Extra @InstanceState boolean isFromDrafts = false;
  @Extra @InstanceState boolean isToEdit = false;
  /**
   * True on API 23 (M) and up; newSignature shows the fingerprint dialog only when this is true
   * and the user is verified.
   */
  @InstanceState boolean deviceCapableOfAuthentication;
  /**
   * Comma-joined numbers that the SMS reached; buildParams uses it for an sms send_to only when
   * the letter has no recipient and sendToEmail is null.
   */
  String sendToPhoneNumber;
  BroadcastReceiver smsReceiver;
  /**
   * True from receiver registration until success, failure or timeout; the receiver and the
   * timeout task both check it first, so whichever comes later does nothing.
   */
  boolean waitingForSMSDelivered;
  Timer smsTimeoutTimer;
  /**
   * The polling loop in loadInitialSpinner renders the letter only once themesLoaded and
   * stampsLoaded are both true.
   */
  boolean themesLoaded = false;
  boolean stampsLoaded = false;
  /**
   * Selecting a theme cell while a saved custom paper is shown needs the lock moved from SUCCESS
   * back to FAIL; otherwise loadTheme would record the theme but skip drawing it.
   */
  SelectionAwareArrayListAdaptor.OnThemeCellSelectedListener<Theme> onThemeCellSelectedListener = new SelectionAwareArrayListAdaptor.OnThemeCellSelectedListener<Theme>() {
    @Override public void onThemeCellSelected(Theme theme, ThemeCell cell) {
      lock.compareAndSet(Integer.MAX_VALUE, Integer.MIN_VALUE);
      // The previous cell's progress bar is hidden first, and this cell's bar becomes the one that
      // loadTheme hands to the theme target.
      clearLastThemeLoadingIndicator();

      // show progress bar
      themeLoadingProgressbar = cell.progressBar;
      themeLoadingProgressbar.setVisibility(View.VISIBLE);
      // load theme
      loadTheme(theme);
    }
  };
  private List<StampCollection> stampBooks;
  Date startDate;
  private CallbackManager callbackManager;
  private MessageDialog messageDialog;
  /**
   * Signature taken in this session; it stays null until SignatureActivity returns one. Its upload
   * state decides allImagesAreCached, and its cached id feeds buildSignatureAttributes.
   */
  private ImageAttachment signatureAttachment;
  // stores the unsaved list of image attachments
  private List<ImageAttachment> attachmentEdits;
  // the letter's attachments as they were before the first unsaved edit
  private List<ImageAttachment> attachmentsBeforeEdits;
  /**
   * Progress bar of the theme cell being loaded; it is replaced on each selection and cleared by
   * clearLastThemeLoadingIndicator.
   */
  ProgressBar themeLoadingProgressbar;
  // Dirty Flag
  @InstanceState LetterDirtyState dirty;
  // used when saving a paper or selecting a theme
  private Theme theme;
  /**
   * Both hover views are inflated once in setupHovers; blurLayout shows one of them at a time,
   * swapped in by themes() or showLetterTypeSelection.
   */
  private View themeHover, letterTypeHover;
  /**
   * Created on the main thread in init; it runs the loading poll and the delayed finish after a
   * delete, and onDestroy removes all of its pending callbacks.
   */
  Handler mainThreadHandler;
  private List<Theme> themes;
  /**
   * Set when the signature is deleted; taps on the signature area are then ignored and
   * buildSignatureAttributes emits a destroy entry for the letter's signature.
   */
  @InstanceState boolean removeSignature;
  ThemeRollerAdapter themeRollerAdapter;
  private View openLetterButton;
  private View privateLetterButton;
  private PreAddressLayout preAddressView;
  /**
   * Address typed in the email dialog or picked from contacts; buildParams uses it only when the
   * letter has no recipient.
   */
  String sendToEmail;
  ThemedTextViewTarget editTextTarget;

  /**
   * Serves one location request: the first fix unregisters the listener and starts geocoding, and
   * provider problems close the spinner with a toast. The spinner is null for the silent
   * auto-attach.
   */
  private class WritingDeskLocationListener extends LocationListenerAdaptor {
    private final ProgressDialog spinner;

    public WritingDeskLocationListener(ProgressDialog spinner) {
      this.spinner = spinner;
    }

    @Override
    public void onLocationChanged(android.location.Location location) {
      // A fix that arrives after the permission has been withdrawn is dropped before the location
      // manager is touched.
      if (!checkLocationPermission()) {
        return;
      }
      Log.d(TAG, "geolocation changed!");

      // Updates are requested with zero minimum time and distance, so removing the listener here
      // makes sure only the first fix is geocoded.
      locationManager.removeUpdates(this);
      geocode(location, spinner);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
      // Only the two failure statuses react; any other status leaves the spinner open and keeps
      // waiting.
      if (status == LocationProvider.TEMPORARILY_UNAVAILABLE) {
        dismissSpinner(spinner);
        Toast.makeText(WritingDeskActivity.this, R.string.location_temporarily_unavailable, Toast.LENGTH_SHORT).show();
      } else if (status == LocationProvider.OUT_OF_SERVICE) {
        dismissSpinner(spinner);
        Toast.makeText(WritingDeskActivity.this, R.string.location_out_of_service, Toast.LENGTH_SHORT).show();
      }
    }

    @Override
    public void onProviderDisabled(String provider) {
      dismissSpinner(spinner);
      Toast.makeText(WritingDeskActivity.this, getString(R.string.location_disabled) + " " + provider, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * AndroidAnnotations runs this after injection and before the views exist. Without a letter
   * extra the local draft is used, and the recipient and stamp extras, when given, override the
   * letter's own.
   */
  @AfterInject void afterInject() {
    dirty = new LetterDirtyState();

    if (savedLetter == null) {
      savedLetter = Letter.getLocalDraft();
    }

    if (savedUser != null) {
      savedLetter.setRecipient(savedUser);
    }

    if (savedStamp != null) {
      savedLetter.setStamp(savedStamp);
    }
  }

  @AfterViews void init() {
    // M is API 23, the first level with platform fingerprint support, which
    // showAuthenticationDialog depends on.
    deviceCapableOfAuthentication = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);

    // helper is injected here, so loadTheme must not run before this line.
    VelvaraApplication.getInstance().getComponent().inject(this);
    startDate = new Date();
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
    getSupportActionBar().setTitle(R.string.title_writing_desk);

    callbackManager = CallbackManager.Factory.create();
    messageDialog = new MessageDialog(this);

    BlurLayout.setGlobalDefaultDuration(300);

    // setupHovers must run first: setupClickListeners, setupThemeLoader and setupThemeTags all
    // read views from the hovers it inflates.
    setupHovers();
    setupClickListeners();
    setupThemeLoader();
    setupThemeTags();
    attachmentsUploadingThread = new AttachmentsUploadingThread("AttachmentsUploadingThread", restClient);
    attachmentsUploadingThread.start();

    startDate = new Date();
    mainThreadHandler = new Handler();
    // A custom paper stored by an earlier desk leaves the lock at SUCCESS, which would stop this
    // desk from drawing its theme.
    lock.compareAndSet(SUCCESS, FAIL);
    // Rendering waits for the theme and stamp events to arrive.
    loadInitialSpinner();
  }

  /**
   * Shows a loading dialog and checks both loaded flags every 50 ms, reposting itself until both
   * are true; then it closes the dialog and renders savedLetter. Example: if both flags become
   * true at 120 ms, the checks at 50 and 100 ms fail and the one at 150 ms renders. onDestroy
   * removes the pending poll.
   */
  void loadInitialSpinner() {
    final ProgressDialog spinner = spinner(this, R.string.loading);
    spinner.show();
    final Handler handler = mainThreadHandler;
    handler.postDelayed(new Runnable() {
      public void run() {
        if (!themesLoaded || !stampsLoaded) {
          handler.postDelayed(this, 50);
          return;
        }
        mainThreadHandler.post(new Runnable() {
          @Override
          public void run() {
            // mainThreadHandler was made on the main thread, so the priority raised here is that
            // of the UI thread.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);
            dismissSpinner(spinner);
            renderLetter(savedLetter);
          }
        });
      }
    }, 50);
  }

  /**
   * Otto subscriber for cached themes. While themesLoaded is false the cache is not used and a
   * server request is started; its answer arrives in consumeFromServer. Once loaded, an empty
   * cache starts a refetch and clears the flag, and a non-empty one replaces the themes list
   * without refilling the roller.
   */
  @Subscribe
  public void consumeFromCache(CachedEvent.CachedThemes cachedThemes) {
    if (onActivityResult) {
      return;
    }
    if (!themesLoaded) {
      restClient.getOfficialThemesWithTag(null, new CallbackFactory.ThemesCallback(null, null));
      return;
    }
    if (cachedThemes.themes.isEmpty()) {
      Logger.log(Log.WARN, TAG, "Failed to load themes from cache.");
      restClient.getOfficialThemesWithTag(null, new CallbackFactory.ThemesCallback(null, null));
      themesLoaded = false;
      return;
    }
    Logger.log(Log.INFO, TAG, "Loaded cached themes.");
    this.themes = cachedThemes.themes;

    themesLoaded = true;
  }

  /**
   * An empty server list leaves themesLoaded false, so the initial spinner keeps waiting; a
   * non-empty one becomes the theme list and replaces the roller adapter's content.
   */
  @Subscribe
  public void consumeFromServer(ApiEvent.LetterThemes letterThemes) {
    if (letterThemes.themes.isEmpty()) {
      Logger.log(Log.WARN, TAG, "Failed to load themes from server.");
      themesLoaded = false;
      return;
    }
    Logger.log(Log.INFO, TAG, "Loaded themes from server.");
    this.themes = letterThemes.themes;
    themesLoaded = true;
    themeRollerAdapter.clear();
    themeRollerAdapter.addAll(themes);
  }

  /**
   * Checks run in order: a paper upload in progress (lock at 0), empty text, then the stamp. Once
   * they pass, an edited letter is posted as an open letter after a confirm, a recipient with an
   * id goes to the recipient confirm, and anything else opens the letter type hover.
   */
  void onNextPressed() {
    if (lock.get() == 0) {
      Snackbar.make(paperLoadingProgressBar, R.string.saving_paper, Snackbar.LENGTH_INDEFINITE).show();
      return;
    }
    if (TextUtils.isEmpty(editText.getText().toString())) {
      Snackbar.make(paperLoadingProgressBar, R.string.empty_letter_content, Snackbar.LENGTH_SHORT).show();
      return;
    }
    if (!stampValidated(savedLetter.getStamp())) {
      return;
    }
    if (isToEdit) {
      confirmDialogBuilder(this).setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          deliverLetter("open_letter");
        }
      }).setTitle(R.string.sure_to_post_open_letter).show();
    } else {
      // A recipient object without an id counts as no recipient, so the user picks open or private
      // delivery instead.
      if (savedLetter.getRecipient() == null || savedLetter.getRecipient().get_id() == null) {
        showLetterTypeSelection(false);
      } else {
        confirmUserToSendLetter(savedLetter);
      }
    }
  }

  /**
   * @return true if it is ok for user to go on, false for not
   */
  boolean stampValidated(Stamp stamp) {
    if (stamp == null) {
      return false;
    }
    if (stamp.isPremium() && !UserSession.isPremium()) {
      // not yet premium
      UserPremium.alertForPremium(this);
      return false;
    } else if (stamp.isPremium() && UserSession.isPremium()) {
      return true;
    } else if (!Purchase.isPurchasable(stamp)) {
      return true;
    } else if (Purchase.isPurchased(stamp)) {
      return true;
    } else {
      Purchase.alertForStampPurchase(this, stamp);
      return false;
    }
  }

  /**
   * Closes whatever hover is showing, then shows the letter type hover with the open and private
   * buttons.
   */
  void showLetterTypeSelection(boolean forDelivery) {
    blurLayout.dismissHover();
    blurLayout.setHoverView(letterTypeHover);
    blurLayout.showHover();
  }

  /**
   * Same flow as the cached themes handler: a server fetch while not yet loaded, a refetch on an
   * empty cache, otherwise the stamp books are kept.
   */
  @Subscribe
  public void consumeFromCache(CachedEvent.CachedStampbooks cachedStampbooks) {
    if (onActivityResult) {
      return;
    }
    if (!stampsLoaded) {
      stampClient.getStampBooks(new CallbackFactory.StampBooksCallBack());
      return;
    }
    if (cachedStampbooks.stampbooks.isEmpty()) {
      Logger.log(Log.WARN, TAG, "Failed to load stamps from cache.");
      stampClient.getStampBooks(new CallbackFactory.StampBooksCallBack());
      stampsLoaded = false;
      return;
    }
    Logger.log(Log.INFO, TAG, "Loaded cached stamps.");
    this.stampBooks = cachedStampbooks.stampbooks;
    stampsLoaded = true;
  }

  /**
   * Only the flag changes here; any non-empty server result releases the initial spinner.
   */
  @Subscribe
  public void stampBooksReceived(ApiEvent.StampBooks stampBooks) {
    if (!stampBooks.stampCollections.isEmpty()) {
      stampsLoaded = true;
    }
  }

  /**
   * Draws a theme on the desk: the paper image goes through a ThemedTextViewTarget that also
   * styles the date line, the text and, if present, the signature image with the theme's ink
   * color, size and font. A null theme falls back to the helper's default, and nothing happens if
   * there is none.
   */
  void loadTheme(Theme theme) {
    if (theme == null) {
      theme = helper.defaultTheme();
    }
    if (theme == null) {
      return;
    }
    // The theme is stored on the letter and in the field before the lock check, so a theme picked
    // during a paper upload is still what gets saved even though it is not drawn.
    savedLetter.realmSet$theme(theme);
    this.theme = theme;
    // At 0 (upload running) or SUCCESS (custom paper saved) drawing is skipped, which keeps the
    // custom paper on screen.
    if (lock.get() == 0 || lock.get() == SUCCESS) {
      return;
    }
    // 16 is used when the theme has no font.
    int size = theme.getFont() != null ? theme.getFont().getSize() : 16;
    // The first child of the signature layout, if any, is the signature image that loadSignature
    // added.
    SimpleDraweeView imageView = signature.getChildCount() > 0 ? ((SimpleDraweeView)signature.getChildAt(0)) : null;
    editTextTarget = new ThemedTextViewTarget(editText, imageView, editLayer, themeLoadingProgressbar, darkOverlay);
    editTextTarget.setTextColor(theme.getInkColor());
    editTextTarget.setTextSize(size);
    editTextTarget.addTextView(dateAndAddressTextView);
    editTextTarget.addTextView(editText);
    editTextTarget.setBlurLayout(blurLayout);
    // Blur is on only for custom papers.
    editTextTarget.setBlur(theme.isCustom());

    editText.setHintTextColor(theme.getInkColor());
    if (theme.getFont() != null) {
      Typefaces.setTypeFace(editText, theme.getFont().getFamily(), theme.getFont().getUri(), this);
      editText.setLineSpacing(0, (float) theme.getFont().getLineHeight());

      Typefaces.setTypeFace(dateAndAddressTextView, theme.getFont().getFamily(), theme.getFont().getUri(), this);
      dateAndAddressTextView.setLineSpacing(0, (float) theme.getFont().getLineHeight());
    }

    CustomImageLoader.loadBitmap(theme.getFullPaperImageURI(), editTextTarget);
  }

  /**
   * Makes the first picked image the letter's paper: a custom theme is built from the current
   * theme with the file URI, drawn, and then uploaded. An exception anywhere in this is logged to
   * Crashlytics and not rethrown.
   */
  @OnActivityResult(REQUEST_CODE_SELECT_PAPER) void onPaperSelection(int resultCode, Intent data) {
    onActivityResult = true;
    if (resultCode == Activity.RESULT_OK) {
      List<ImageAttachment> selectedImages = Parcels.unwrap(data.getParcelableExtra("attachmentsParcels"));
      if (selectedImages != null && !selectedImages.isEmpty()) {
        try {
          ImageAttachment paperCandidate = selectedImages.get(0);
          File paperFile = new File(paperCandidate.getLocalPath());
          Theme newTheme = theme.customTheme("file://" + paperFile);
          // A SUCCESS left by an earlier upload would make loadTheme skip drawing; FAIL lets the
          // new paper draw before savePaper moves the lock to 0.
          lock.compareAndSet(SUCCESS, FAIL);
          loadTheme(newTheme);

          // replace paper
          savePaper(paperFile);
        } catch (Exception e) {
          Crashlytics.log(Log.ERROR, TAG, e.getMessage());
        }
      }
    }
  }

  /**
   * Save custom paper on the server
   */
  void savePaper(File paperFile) {
    dirty.theme = true;
    lock.set(0);
    synchronized (lock) {
      Views.setVisible(paperLoadingProgressBar);
      TypedFile file = new TypedFile("image/jpeg", paperFile);
      restClient.cachePaper(file, new retrofit.Callback<Paper>() {
        @Override public void success(Paper paper, Response response) {
          Logger.log(Log.VERBOSE, TAG, String.format("Paper: %s, image: %s", paper.get_id(), paper.getImageUri()));
          Views.setGone(paperLoadingProgressBar);
          // The paper returned by the server replaces the theme's paper, so buildParams sends its
          // id.
          savedLetter.getTheme().setPaper(paper);
          // A fixed ink color id is set together with the saved custom paper.
          savedLetter.getTheme().setInkColorId("51dfd90e637085469600000c");
          Snackbar.make(paperLoadingProgressBar, R.string.custom_paper_saved, Snackbar.LENGTH_LONG).show();
          // SUCCESS keeps later loadTheme calls from drawing over the custom paper until a theme
          // is picked or a new paper chosen.
          lock.set(SUCCESS);
        }

        @Override public void failure(RetrofitError error) {
          Logger.log(Log.WARN, TAG, error.getMessage());
          Views.setGone(paperLoadingProgressBar);
          Snackbar.make(paperLoadingProgressBar, R.string.custom_paper_save_failed, Snackbar.LENGTH_LONG).show();
          // FAIL releases the blocks in onNextPressed and quitDialog and lets themes draw again.
          lock.set(FAIL);
        }
      });
    }
  }

  /**
   * Fetches the tag list and shows it in the theme hover as two horizontal rows with 6 as the
   * divider size.
   */
  void setupThemeTags() {
    VelvaraApplication.getInstance().getRestClient().getThemeTags(new RetrofitCallback<List<String>>() {
      @Override public void success(List<String> tags, Response response) {
        RecyclerView recyclerView = (RecyclerView) themeHover.findViewById(R.id.themeTagRoller);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
        recyclerView.setAdapter(new ThemeTagAdapter(tags));
        recyclerView.addItemDecoration(new DividerItemDecoration(6));
      }
    });
  }

  /**
   * The roller adapter is stored in a field because consumeFromServer refills it; notify-on-change
   * makes those clear and addAll calls refresh the grid.
   */
  void setupThemeLoader() {
    final TwoWayGridView themeRoller = (TwoWayGridView)themeHover.findViewById(R.id.themeRollerView);
    // list View
    themeRollerAdapter = new ThemeRollerAdapter(this, R.layout.theme_cell);
    themeRollerAdapter.setOnThemeCellSelectedListener(onThemeCellSelectedListener);
    themeRoller.setAdapter(themeRollerAdapter);
    themeRollerAdapter.setTwoWayAbsListView(themeRoller);
    themeRollerAdapter.setNotifyOnChange(true);
  }

  void setupClickListeners() {
    final WritingDeskActivity me = this;
    // Open letter: the draft type is set and marked dirty, the hover closes, and
    // deliverLetterDialog asks before posting.
    openLetterButton.setOnClickListener(v -> {
      // show confirm dialog
      me.dirty.draftType = true;
      me.letterTypeSelected = true;
      me.savedLetter.setDraftType(LetterType.DIGITAL_OPEN.getName());
      me.blurLayout.dismissHover();
      me.deliverLetterDialog();
    });

    // Private letter: the draft type is set and marked dirty, then the delivery option panel takes
    // the place of the hover.
    privateLetterButton.setOnClickListener(v -> {
      me.dirty.draftType = true;
      me.letterTypeSelected = true;
      me.savedLetter.setDraftType(LetterType.DIGITAL_PRIVATE.getName());
      me.blurLayout.dismissHover();
      showPrivateDeliveryOptions();
    });
  }

  /**
   * The signature button is hidden here, and the hover's disappear listener leaves it hidden while
   * this panel is visible.
   */
  private void showPrivateDeliveryOptions() {
    Views.setGone(signatureButton);
    Views.animateToVisible(digitalDeliveryLayout);
  }

  /**
   * Tapping the panel background closes it, just like the cancel button.
   */
  @Click void digitalDeliveryLayout() {
    Views.animateToGone(digitalDeliveryLayout);
  }

  @Click void digitalDeliveryCancelButton() {
    Views.animateToGone(digitalDeliveryLayout);
  }

  /**
   * facebookFriend is set before the save so that buildParams, with no recipient, email or phone,
   * uses the email route for the letter. After the save the Messenger dialog shares the letter's
   * retrieval link.
   */
  @Click void sendToFacebookFriend() {
    ProgressDialog dialog = spinner(this, R.string.saving);
    dialog.show();
    facebookFriend = "facebook";
    saveLetter(null, true,
        new RetrofitCallback<Letter>(dialog) {
          @Override
          public void success(Letter letter, Response response) {
            dismissSpinner(dialog);
            deliverToFacebook(letter.getRetrievalLink(), null);
          }
        });
  }

  /**
   * Only a success from the Messenger share delivers the letter, with the email deliver mode. A
   * cancel clears facebookFriend so later saves no longer use the Messenger route, and an error
   * shows a notice. If MessageDialog cannot show link content, nothing is shown and the callback
   * does not fire.
   */
  void deliverToFacebook(String contentUrl, Uri uri) {
    // The share result reaches this callback through callbackManager, which onActivityResult
    // feeds.
    messageDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
      @Override
      public void onSuccess(Sharer.Result result) {
        // send the letter
        deliverLetter("email");
      }

      @Override
      public void onCancel() {
        facebookFriend = null;
      }

      @Override
      public void onError(FacebookException error) {
        noticeDialogBuilder("Failed to share your letter!").create().show();
      }
    });
    if (MessageDialog.canShow(ShareLinkContent.class)) {
      ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
          .setContentUrl(Uri.parse(contentUrl))
          .setImageUrl(Uri.parse("http://assets.example/public_images/invite.png"))
          .setContentTitle(String.format("%s wrote you a hand-signed, stamped letter.", savedLetter.getAuthor().getName()))
          .setContentDescription("Click here to view you letter.")
          .build();
      messageDialog.show(shareLinkContent);
    }
  }

  /**
   * Only events whose resultCode is REQUEST_CODE_SHARE_TO_MESSENGER trigger sharing; the cached
   * local path is used as the content URL.
   */
  @Subscribe
  public void attachmentAttached(CachedEvent.AttachmentCached attachmentCached) {
    if (attachmentCached.resultCode == REQUEST_CODE_SHARE_TO_MESSENGER) {
      // perform the callback
      deliverToFacebook(attachmentCached.localPath, attachmentCached.uri);
    }
  }

  /**
   * Tapping the overlay above the text moves focus into the editor and opens the keyboard.
   */
  @Click void editLayer() {
    editText.requestFocus();
    showSoftKeyboard(editText);
  }

  /**
   * Asks for an address. The input callback does nothing; the text is read when the positive
   * button is pressed, stored in sendToEmail so buildParams picks the email route, and delivered.
   */
  @Click void sendToEmailAddress() {
    new MaterialDialog.Builder(this)
        .content(R.string.email_dialog_text)
        .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
        .positiveText(R.string.submit)
        .input(R.string.someone_email, 0, false, new MaterialDialog.InputCallback() {
          @Override
          public void onInput(MaterialDialog dialog, CharSequence input) {
          }
        })
        .callback(new MaterialDialog.ButtonCallback() {
          @Override
          public void onPositive(MaterialDialog dialog) {
            sendToEmail = dialog.getInputEditText().getText().toString();
            deliverLetter("email");
          }
        })
        .show();
  }

  /**
   * Opens the system picker for email contacts; the result goes to onSendToDeviceContact, and a
   * device with no picker gets a notice instead of a crash.
   */
  @Click void sendToDeviceContact() {
    Intent intent= new Intent(Intent.ACTION_PICK);
    intent.setType(ContactsContract.CommonDataKinds.Email.CONTENT_TYPE);
    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    try {
      startActivityForResult(intent, REQUEST_CODE_SEND_TO_DEVICE_CONTACT);
    } catch (ActivityNotFoundException e){
      noticeDialogBuilder(R.string.failed_to_open_device_contact).show();
    }
  }

  /**
   * Inflates both hover views without a parent, since blurLayout hosts them, and keeps the letter
   * type buttons for setupClickListeners.
   */
  void setupHovers() {
    themeHover = LayoutInflater.from(this).inflate(R.layout.theme_roller, null);
    letterTypeHover = LayoutInflater.from(this).inflate(R.layout.fragment_letter_type, null);
    openLetterButton = letterTypeHover.findViewById(R.id.openLetterButton);
    privateLetterButton = letterTypeHover.findViewById(R.id.privateLetterButton);
    preAddressView = (PreAddressLayout)letterTypeHover.findViewById(R.id.preAddressLayout);

    // Each hover child gets its own fade in and fade out animation, keyed by its view id inside
    // that hover.
    blurLayout.addChildAppearAnimator(themeHover, R.id.themeRollerView, Techniques.FadeInDown);
    blurLayout.addChildDisappearAnimator(themeHover, R.id.themeRollerView, Techniques.FadeOutUp);
    blurLayout.addChildAppearAnimator(themeHover, R.id.themeTagRoller, Techniques.FadeInDown);
    blurLayout.addChildDisappearAnimator(themeHover, R.id.themeTagRoller, Techniques.FadeOutUp);
    blurLayout.addChildAppearAnimator(letterTypeHover, R.id.letterType, Techniques.FadeInDown);
    blurLayout.addChildDisappearAnimator(letterTypeHover, R.id.letterType, Techniques.FadeOutUp);
    blurLayout.setBlurRadius(1);

    // Whenever a hover appears, the signature button and the keyboard are hidden so they don't sit
    // above the blur.
    blurLayout.addAppearListener(new BlurLayout.AppearListener() {
      @Override
      public void onStart() {
        Views.setInvisible(signatureButton);
        hideSoftKeyboard();
      }

      @Override
      public void onEnd() { }
    });
    blurLayout.addDisappearListener(new BlurLayout.DisappearListener() {
      @Override
      public void onEnd() {
        // The signature button comes back when a hover closes, except while the private delivery
        // panel is open.
        if (digitalDeliveryLayout.getVisibility() != View.VISIBLE) {
          Views.setVisible(signatureButton);
        }
      }

      @Override
      public void onStart() {
      }
    });
  }

  /**
   * Closes any open hover first, then shows the theme roller hover.
   */
  @Click void themes() {
    blurLayout.dismissHover();
    blurLayout.setHoverView(themeHover);
    blurLayout.showHover();
  }

  // result 1: new signature taken, 2: signature removed
  @OnActivityResult(REQUEST_CODE_SIGNATURE) void onSignature(int resultCode, Intent data) {
    onActivityResult = true;
    if (resultCode == RESULT_UPDATED) {
      // The local path of the returned signature is what newSignature draws and uploads.
      signatureAttachment = Parcels.unwrap(data.getParcelableExtra("currentSignature"));
      // load image and show it on the letter
      newSignature(signatureAttachment.getLocalPath());
    } else if (resultCode == RESULT_DELETED) {
      newSignature(null);
    }
  }

  /**
   * A signature taken in this session wins over the letter's stored desk image when choosing what
   * the signature screen opens with; with neither, it opens with null.
   */
  @Click void signatureButton() {
    blurLayout.dismissHover();
    String localSrc = signatureAttachment != null ? signatureAttachment.getLocalPath() : null;
    String remoteSrc = savedLetter.getSignature() != null ? savedLetter.getSignature().getDeskImageUri() : null;
    String src =  localSrc != null ? localSrc : remoteSrc;
    SignatureActivity_.intent(this).currentSignature(src).startForResult(REQUEST_CODE_SIGNATURE);
  }

  @Click void stamps() {
    stampImageView();
  }

  /**
   * The picker gets a copy of the attachments, so its edits don't touch the letter's list until
   * onAttachmentsSelection accepts them.
   */
  @Click void photos() {
    List<ImageAttachment> imageAttachments = savedLetter.getAttachments();
    ArrayList<ImageAttachment> selectedAttachments = imageAttachments != null && imageAttachments.size() > 0 ? new ArrayList<>(imageAttachments) : new ArrayList<>();
    AttachmentPickerActivity_.intent(this)
            .attachmentsParcels(Parcels.wrap(selectedAttachments))
            .startForResult(REQUEST_CODE_ADD_PHOTOS);
  }

  /**
   * Current tags go to the tag editor; the edited list comes back in onAddingTags.
   */
  @Click void tags() {
    EditTagActivity_.intent(this).tags(savedLetter.getTagStrings()).startForResult(REQUEST_CODE_EDIT_TAGS);
  }

  /**
   * After the signature was deleted, taps here do nothing; the floating signature button still
   * opens the signature screen.
   */
  @Click void signature() {
    if (removeSignature) {
      return;
    }
    // go to taking the signature
    signatureButton();
  }

  /**
   * The letter and its dirty flag change only when the text really differs from the stored
   * content, so setting the same text again doesn't count as an edit.
   */
  @AfterTextChange(R.id.editText) void onEditText(TextView tv) {
    if (!tv.getText().toString().equals(savedLetter.getContent())) {
      dirty.content = true;
      savedLetter.setContent(tv.getText().toString());
    }
  }

  /**
   * The fingerprint result is written onto the signature before it is queued for upload, so the
   * upload carries the authentic flag; the logo shows for true and hides for false.
   */
  private void showAuthenticationDialog() {
    FingerprintAuthenticationDialogFragment dialog = VelvaraApplication.getInstance().getComponent().fingerPrintDialog();
    dialog.setTitleText(R.string.fingerprint_description_authenticate_letter);
    final WritingDeskActivity self = this;
    dialog.setCallback(authentic -> {
      self.signatureAttachment.setAuthentic(authentic);
      self.attachmentsUploadingThread.cacheSignature(self.signatureAttachment);
      dialog.dismiss();
      if (authentic) {
        Views.setVisible(self.authenticLogo);
      } else {
        Views.setGone(self.authenticLogo);
      }
    });
    dialog.show(getFragmentManager(), TAG);
  }

  /**
   * A null path removes the signature: views are cleared and removeSignature makes the next save
   * send a destroy entry. A new path is drawn, then either confirmed by fingerprint (verified user
   * on API 23 and up) or queued for upload directly.
   */
  @UiThread void newSignature(String path) {
    dirty.signature = true;
    // set signature
    if (path == null) {
      signature.removeAllViewsInLayout();
      Views.setVisible(signatureButton);
      removeSignature = true;
    } else {
      loadSignature("file://" + path);
      if (UserSession.isVerified() && deviceCapableOfAuthentication) {
        showAuthenticationDialog();
      } else {
        attachmentsUploadingThread.cacheSignature(signatureAttachment);
      }
    }
  }

  /**
   * Shows a signature tinted with the letter's ink color via SRC_ATOP, clears removeSignature, and
   * runs loadTheme again so the theme target picks up the new image.
   */
  @UiThread void loadSignature(String src) {
    signature.removeAllViewsInLayout();
    final SimpleDraweeView iv = new SimpleDraweeView(this);
    // The sizing listener is registered before the view is added and runs after the next layout;
    // it then detaches the view and adds it again with the parent's measured width and height.
    resizeViewAndAdd(signature, iv);
    iv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
    iv.getHierarchy().setActualImageColorFilter(new PorterDuffColorFilter(savedLetter.getTheme().getInkColor(), PorterDuff.Mode.SRC_ATOP));
    // Added right away so the image shows before the layout pass.
    signature.addView(iv);
    CustomImageLoader.displayImage(src, iv, false);
    removeSignature = false;
    Views.setVisible(signature, signatureButton);
    loadTheme(savedLetter.getTheme());
  }

  /**
   * Once the parent is laid out, sizes the view to the parent's size and adds it to the parent.
   */
  private void resizeViewAndAdd(final LinearLayout parentView, final SimpleDraweeView view) {
    ViewTreeObserver vto = parentView.getViewTreeObserver();
    if (vto.isAlive()) {
      vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          int parentWidth = parentView.getWidth();
          int parentHeight = parentView.getHeight();
          // The listener removes itself on its first call, so sizing happens once per view.
          parentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 0);
          lp.width = parentWidth;
          lp.height = parentHeight;
          view.setLayoutParams(lp);
          // addView throws IllegalStateException for a view that already has a parent, which is
          // the case after loadSignature's direct add.
          if (view.getParent() != null) {
            ((ViewGroup)view.getParent()).removeView(view);
          }
          parentView.addView(view);
        }
      });
    }
  }

  /**
   * A local letter, not yet on the server, gets a clean signature area, one automatic location
   * attempt, the default theme, a greeting when there is a recipient, and is then created on the
   * server. A server letter gets its text, signature, stamp and theme restored.
   */
  void renderLetter(Letter savedLetter) {
    if (savedLetter == null) {
      return;
    }
    setDateAndAddress(savedLetter.getDate(), savedLetter.getFromLocation());
    if (savedLetter.isLocal()) {
      signature.removeAllViews();
      Views.setInvisible(signature);
      // auto-attach location once
      if (!hasTriedAutoAttachLocation) {
        Logger.log(Log.DEBUG, TAG, "Fetching location...");
        getCurrentLocation(false);
        hasTriedAutoAttachLocation = true;
      }
      loadTheme(null);
      if (savedLetter.getRecipient() != null) {
        // Example: a recipient named Ann gives the text "Dear Ann," followed by a blank line; this
        // also marks the content dirty.
        editText.setText(String.format("Dear %s,\n\n", savedLetter.getRecipient().getName()));
      }
      initialCallForPostingLetter();
      return;
    }
    editText.setText(savedLetter.getLetterContent());

    if (savedLetter.getSignature() != null && savedLetter.getSignature().getDeskImageUri() != null) {
      signature.setVisibility(View.VISIBLE);
      loadSignature(savedLetter.getSignature().getDeskImageUri());
    }
    // load stamp
    loadStamp(savedLetter.getStamp());
    // Theme as the basis to construct the writing desk
    loadTheme(savedLetter.getTheme());
  }

  /**
   * Drafts are skipped. Otherwise the first save creates the letter, because it is still local,
   * and the server copy replaces savedLetter; then the stamp from the extras is shown, or the
   * default stamp is fetched when none was given.
   */
  void initialCallForPostingLetter() {
    if (!isFromDrafts) {
      // you must save the letter first
      saveLetter(null, true, new RetrofitCallback<Letter>() {
        @Override
        public void success(Letter letter, Response response) {
          updateSavedLetter(letter);

          if (WritingDeskActivity.this.savedStamp == null) {
            loadDefaultStamp();
          } else {
            loadStamp(WritingDeskActivity.this.savedStamp);
          }
        }
      });
    }
  }

  void updateSavedLetter(Letter letter) {
    // After this the letter is not local, so later saves go to updateLetter by id.
    dirty.initialCreation = true;
    // A place found while the letter was being created stays on it.
    if (letter.getFromLocation() == null) letter.setFromLocation(savedLetter.getFromLocation());
    this.savedLetter = letter;
  }

  /**
   * Asks the stamp service for the stamp named default; a failure is only logged and the letter
   * keeps no stamp.
   */
  private void loadDefaultStamp() {
    VelvaraApplication.getInstance()
                     .getStampRestClient()
                     .getStamp("default", new retrofit.Callback<Stamp>() {
                       @Override
                       public void success(Stamp stamp, Response response) {
                         loadStamp(stamp);
                       }

                       @Override
                       public void failure(RetrofitError error) {
                         Logger.log(Log.WARN, TAG, "Failed to load default stamp.");
                       }
                     });
  }

  /**
   * An empty date is replaced by today in US_DATE format, and that date is also stored on the
   * letter. Date and address are joined by a newline when both exist, otherwise whichever exists
   * is shown. Example: date D and address A display as "D" on the first line and "A" on the
   * second.
   */
  private void setDateAndAddress(String date, String adr) {
    if (TextUtils.isEmpty(date)) {
      Date d = new Date();
      String formattedDate = DateFormats.US_DATE.format(d);
      savedLetter.setIsoDate(d);
      date = formattedDate;
    }
    StringBuilder b = new StringBuilder();
    if (date != null && adr != null) {
      b.append(date).append("\n").append(adr);
    } else if (date != null) {
      b.append(date);
    } else if (adr != null) {
      b.append(adr);
    }
    dateAndAddressTextView.setText(b.toString());
  }

  /**
   * The place is shown by its short name; a null location shows the date only.
   */
  private void setDateAndAddress(String date, Location location) {
    setDateAndAddress(date, location == null ? null : location.getShortName());
  }

  /**
   * A null stamp is ignored; otherwise the letter, savedStamp and the stamp image are updated
   * together.
   */
  void loadStamp(Stamp stamp) {
    if (stamp == null) {
      return;
    }
    savedLetter.realmSet$stamp(stamp);
    savedStamp = stamp;
    CustomImageLoader.displayImage(savedStamp.getSmallImageUrl(), stampImageView, true);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Home acts like back, forward runs the checks and delivery flow in onNextPressed, and delete
    // removes the letter and finishes.
    int id = item.getItemId();
    switch (id) {
      case android.R.id.home:
        onBackPressed();
        return true;
      case R.id.menu_forward:
        onNextPressed();
        return true;
      case R.id.menu_delete:
        deleteLetterAndFinish(savedLetter);
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.writing_desk_menu, menu);
    // the delete button is only shown for drafts
    menu.findItem(R.id.menu_delete).setVisible(isFromDrafts);
    return true;
  }

  /**
   * Shows the recipient's name, PO box text and avatar in a card; OK delivers to the recipient's
   * id, cancel just closes the dialog.
   */
  private void confirmUserToSendLetter(Letter currentLetter) {
    // show the recipient's info before sending
    PreAddressLayout preAddress = PreAddressLayout.inflateBy(getLayoutInflater());
    preAddress.setMarginEnabled(true);
    ShortUser recipient = currentLetter.getRecipient();
    preAddress.authorName.setText(recipient.getName());
    preAddress.authorPoBox.setText(User.getPoBoxNumberText(recipient));
    CustomImageLoader.displayImage(recipient.getAvatarUri(), preAddress.authorIcon, true);
    new MaterialDialog.Builder(this)
            .customView(preAddress, true)
            .positiveText(R.string.OK)
            .negativeText(R.string.CANCEL)
            .callback(new MaterialDialog.ButtonCallback() {
              @Override
              public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                deliverLetter("uid");
              }

              @Override
              public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
                dialog.dismiss();
              }
            }).show();
  }

  /**
   * Checks fine location permission through the application context.
   */
  private boolean checkLocationPermission() {
    int result = VelvaraApplication.getInstance().checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
    Logger.log(Log.DEBUG, TAG, "Location permission granted? " + (result == PackageManager.PERMISSION_GRANTED));
    return (result == PackageManager.PERMISSION_GRANTED);
  }

  /**
   * Releases everything this screen started: location updates (only while permission is still
   * granted), the upload thread, handler callbacks such as the loading poll and the delayed
   * finish, the SMS timer and receiver, and any tagged geocoding calls.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (checkLocationPermission() && locationManager != null && locationListener != null) {
      locationManager.removeUpdates(locationListener);
    }
    if (attachmentsUploadingThread != null) {
      attachmentsUploadingThread.quit();
    }
    if (mainThreadHandler != null) {
      mainThreadHandler.removeCallbacksAndMessages(null);
    }
    cancelSMSTimeout();
    if (smsReceiver != null) {
      unregisterReceiver(smsReceiver);
    }
    // The tag list is copied before the cancelling loop runs.
    if (geoCodingTagList.size() > 0) {
      // make a copy
      final ArrayList<String> geoCodingTags = (ArrayList<String>) geoCodingTagList.clone();
      // cancel pending geocoding requests
      new AsyncTask<Void, Void, Void>() {
        @Override
        protected Void doInBackground(Void... params) {
          try {
            for (String tag : geoCodingTags) {
              RetrofitModule.cancelCallWithTag(app.getOkHttpClient(), tag);
            }
          } catch (Exception e) {
            Log.w(TAG, "Error when canceling requests", e);
          }
          return null;
        }
      }.doInBackground();
    }
  }

  /**
   * An open hover is closed first. Otherwise a dirty letter asks whether to save, and a clean one
   * finishes with RESULT_CANCELED.
   */
  @Override public void onBackPressed() {
    if (blurLayout.getHoverStatus() == BlurLayout.HOVER_STATUS.APPEARED) {
      blurLayout.dismissHover();
      return;
    }
    if (dirty.isDirty()) {
      quitDialog();
    } else {
      setResult(Activity.RESULT_CANCELED);
      finish();
    }
  }

  /**
   * Refuses to show while a paper upload holds the lock at 0. Save waits for image uploads and
   * saves a draft; discard clears the dirty flags so onStop doesn't save, and deletes the letter
   * if it was newly composed rather than a draft or an edit.
   */
  private void quitDialog() {
    if (lock.get() == 0) {
      Snackbar.make(paperLoadingProgressBar, R.string.saving_paper, Snackbar.LENGTH_INDEFINITE).show();
      return;
    }
    new MaterialDialog.Builder(this)
            .title("Quit!")
            .content(R.string.quit_writing_desk)
            .positiveText(R.string.save)
            .negativeText(R.string.cancel)
            .neutralText(R.string.discard)
            .positiveColor(ContextCompat.getColor(this, R.color.palette_color_blue))
            .negativeColor(ContextCompat.getColor(this, R.color.palette_color_purple))
            .neutralColor(ContextCompat.getColor(this, R.color.palette_color_red))
            .onPositive(new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                final ProgressDialog spinner = spinner(WritingDeskActivity.this, R.string.saving);
                spinner.show();
                ensureAllImagesCachedThen(new Runnable() {
                  @Override
                  public void run() {
                    saveAsDraft(spinner);
                  }
                }, spinner);
              }
            }).onNegative(new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
              }
            }).onNeutral(new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                // can only discard written letters
                if (isFromDrafts || isToEdit) {
                  dirty.cleanAll();
                  WritingDeskActivity.this.finish();
                } else {
                  // otherwise user is composing a new letter so remove it from draft
                  WritingDeskActivity.this.deleteLetterAndFinish(savedLetter);
                }
              }
            }).build().show();
  }

  /**
   * Any dirty letter is saved when the screen stops, including after finish(); the flags are
   * cleared only when that save succeeds.
   */
  @Override protected void onStop() {
    if (this.dirty.isDirty()) {
      this.saveLetter(null, true, new RetrofitCallback<Letter>() {
        @Override
        public void success(Letter letter, Response response) {
          dirty.cleanAll();
        }
      });
    }
    super.onStop();
  }

  /**
   * On success the letter goes back to the caller with RESULT_OK, the user is reloaded and the
   * screen closes.
   */
  void saveAsDraft(final ProgressDialog spinner) {
    saveLetter(null, new RetrofitCallback<Letter>(spinner) {
      @Override public void success(Letter letter, Response response) {
        dismissSpinner(spinner);
        dirty.cleanAll();
        Intent intent = new Intent();
        intent.putExtra("letter", Parcels.wrap(savedLetter));
        setResult(Activity.RESULT_OK, intent);
        // refresh user
        UserSession.reloadUser();
        finish();
      }
    });
  }

  /**
   * The delete is handed to the job manager; the spinner closes and the screen finishes after a
   * fixed 1200 ms, without waiting for the job.
   */
  void deleteLetterAndFinish(final Letter savedLetter) {
    final ProgressDialog spinner = spinner(this, R.string.deleting);
    spinner.show();
    jobManager.deleteLetter(savedLetter, new SimpleCallback() {
      @Override
      public void call() {
        Logger.log(Log.DEBUG, TAG, "Deleted letter -> " + savedLetter.realmGet$_id());
      }
    });
    mainThreadHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        spinner.dismiss();
        finish();
      }
    }, 1200);
  }

  @Click void backButton() {
    onBackPressed();
  }

  /**
   * Should be the only stamp entrance.
   */
  @Click void stampImageView() {
    StampCollectionActivity_.intent(this).startForResult(WritingDeskActivity.REQUEST_CODE_STAMP_CHOOSER);
    // given that we have a stamp
    if (savedStamp != null && savedStamp.get_id() != null) {
      // Opening the chooser also reports a click for the current stamp when it has an id; the
      // result is only logged.
      VelvaraApplication.getInstance()
                       .getStampRestClient()
                       .stampClick(savedStamp.get_id(), new retrofit.Callback<Response>() {
                         @Override
                         public void success(Response response, Response _response) {
                           Logger.log(Log.DEBUG, TAG, "Stamp clicks were sent to the server");
                         }

                         @Override
                         public void failure(RetrofitError error) {
                           Logger.log(Log.WARN, TAG, "Failed to send stamp clicks to the server");
                         }
                       });
    }
  }

  /**
   * The picked stamp is set on the letter and then read back from the letter, so savedStamp is the
   * instance the letter holds.
   */
  @OnActivityResult(REQUEST_CODE_STAMP_CHOOSER) void onStampSelection(int resultCode, Intent data) {
    onActivityResult = true;
    if (resultCode == Activity.RESULT_OK) {
      dirty.stamp = true;
      savedStamp = Parcels.unwrap(data.getParcelableExtra("STAMP"));
      savedLetter.setStamp(savedStamp);
      savedStamp = savedLetter.getStamp();
      loadStamp(savedStamp);
    }
  }

  /**
   * The whole selection becomes the attachment edits and starts uploading;
   * buildAttachmentsAttributes later compares it with the list before edits.
   */
  @OnActivityResult(REQUEST_CODE_ADD_PHOTOS) void onAttachmentsSelection(int resultCode, Intent data) {
    onActivityResult = true;
    if (resultCode == Activity.RESULT_OK) {
      dirty.attachments = true;
      List<ImageAttachment> selectedAttachments = Parcels.unwrap(
              data.getParcelableExtra("attachmentsParcels"));
      attachmentEdits = selectedAttachments;
      uploadAttachments(attachmentEdits);
    }
  }

  /**
   * Tags are saved on the letter as strings and marked dirty.
   */
  @OnActivityResult(REQUEST_CODE_EDIT_TAGS) void onAddingTags(int resultCode, Intent data) {
    onActivityResult = true;
    if (resultCode == RESULT_OK) {
      dirty.tags = true;
      ArrayList<String> tagStrings = data.getStringArrayListExtra("tags");
      savedLetter.saveTagStrings(tagStrings);
    }
  }

  /**
   * The selector returns the chosen id under USER_LIST; it becomes the recipient's id and the
   * letter is delivered to that user.
   */
  @OnActivityResult(REQUEST_CODE_SEND_TO_PENPAL) void onSendToPenpal(int resultCode, Intent data) {
    onActivityResult = true;
    if (resultCode == RESULT_OK) {
      if (savedUser == null) {
        savedUser = new ShortUser();
      }
      // data only has list of user ids
      savedUser.set_id(data.getExtras().getString(MultiUserSelectorActivity.USER_LIST));
      savedLetter.setRecipient(savedUser);
      deliverLetter("uid");
    }
  }

  /**
   * The chosen contact is shown for a confirm before the email delivery.
   */
  @OnActivityResult(REQUEST_CODE_SEND_TO_DEVICE_CONTACT) void onSendToDeviceContact(int resultCode, Intent data) {
    onActivityResult = true;
    if (resultCode == RESULT_OK) {
      didChooseDeviceContactToDeliver(data);
    }
  }

  /**
   * The result carries the message body and numbers that sendSMSAndDeliver sends.
   */
  @OnActivityResult(REQUEST_CODE_EDIT_SMS) void onSendToNumber(int resultCode, Intent data) {
    onActivityResult = true;
    if (resultCode == RESULT_OK) {
      sendSMSAndDeliver(data);
    }
  }

  @OnActivityResult(REQUEST_CODE_SEND_TO_EMAIL) void onSendToEmail(int resultCode, Intent data) {
    onActivityResult = true;
    if (resultCode == RESULT_OK) {
      deliverLetter("email");
    }
  }

  /**
   * Facebook's callback manager needs every activity result so that the Messenger share callback
   * in deliverToFacebook can fire.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    callbackManager.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Finds a position for the letter. The last known location is the last non-null one over all
   * providers, and the network provider is preferred over GPS for live updates. When required,
   * live updates win with a spinner, then the last fix, else a notice. For the silent auto-attach
   * the last fix wins, otherwise live updates are started without a spinner.
   */
  private void getCurrentLocation(boolean required) {
    if (!checkLocationPermission()) {
      return;
    }
    if (locationManager == null) {
      locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    // start the location manager service and make a progress dialog
    ProgressDialog spinner = spinner(this, getText(R.string.getting_current_location));
    String provider = null;
    android.location.Location lastLocation = null;
    for (String p : locationManager.getAllProviders()) {
      android.location.Location l = locationManager.getLastKnownLocation(p);
      if (l != null) {
        lastLocation = l;
      }
    }

    if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
      provider = LocationManager.NETWORK_PROVIDER;
    } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
      provider = LocationManager.GPS_PROVIDER;
    }

    if (required) {
      if (provider != null) {
        spinner.show();
        locationListener = new WritingDeskLocationListener(spinner);
        locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
      } else if (lastLocation != null) {
        Log.d(TAG, "Found last known location within last hour (" + (System.currentTimeMillis() - lastLocation.getTime()) + " ms): " + lastLocation.toString());
        geocode(lastLocation, spinner);
        spinner.show();
      } else {
        noticeDialogBuilder(R.string.location_disabled).show();
      }
    } else {
      if (lastLocation != null) {
        Log.d(TAG, "Found last known location within last hour (" + (System.currentTimeMillis() - lastLocation.getTime()) + " ms): " + lastLocation.toString());
        geocode(lastLocation, null);
      } else {
        if (provider != null) {
          locationListener = new WritingDeskLocationListener(null);
          locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
        }
      }
    }
  }

  /**
   * Turns a position into the letter's place and shows it under the date. On API 25 and up the
   * platform Geocoder is asked for one address on a new thread and the result is applied on the UI
   * thread. Both paths mark the geolocation dirty on success and show a toast on failure.
   */
  void geocode(android.location.Location lastLocation, final ProgressDialog spinner) {
    Log.i(TAG, "Geocoding using Google JSON API...");

    // newer devices geocode the address with the platform Geocoder
    if (Build.VERSION.SDK_INT >= 25) {
      final Geocoder geocoder = new Geocoder(this, Locale.getDefault());
      final double latitude = lastLocation.getLatitude();
      final double longitude = lastLocation.getLongitude();
      // The lookup may block on the network, so it runs on its own thread and the letter and
      // views are updated on the UI thread.
      new Thread(new Runnable() {
        @Override
        public void run() {
          try {
            List<Address> addresses =  geocoder.getFromLocation(latitude, longitude, 1);
            // A null or empty result list counts as a failure.
            final Address address = addresses != null && !addresses.isEmpty() ? addresses.get(0) : null;
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                if (address != null) {
                  dirty.geolocation = true;
                  Location location = Location.fromAddress(address);
                  savedLetter.setFromLocation(location);
                  setDateAndAddress(savedLetter.getDate(), savedLetter.getFromLocation());
                  Snackbar.make(parentLayout, R.string.location_attached, Snackbar.LENGTH_SHORT).show();
                } else {
                  failedToGetLocation(getString(R.string.error_getting_current_address));
                }
              }
            });
          } catch (IOException e) {
            Log.w(TAG, "Failed to get address by geocoder location.", e);
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                failedToGetLocation(getString(R.string.error_getting_current_address));
              }
            });
          }
        }
      }).start();
    } else {
      // On older devices an HTTP geocoding request is sent instead, with earlier tagged calls
      // cancelled first. The URL is formatted with Locale.US so the coordinates use a decimal
      // point: 37.5 and -122.25 become 37.500000 and -122.250000.
      if (geoCodingTagList.size() > 0) {
        // cancel the previous tasks
        new AsyncTask<List<String>, Void, Void>() {
          @Override
          protected Void doInBackground(List<String>... params) {
            if (params.length == 0) {
              throw new IllegalArgumentException("No params given");
            }
            app.getOkHttpClient();
            try {
              for (String tag : params[0]) {
                RetrofitModule.cancelCallWithTag(app.getOkHttpClient(), tag);
              }
            } catch (Exception e) {
              Log.w(TAG, "Error when canceling request", e);
            }
            return null;
          }
        }.doInBackground((ArrayList<String>) geoCodingTagList.clone());
        geoCodingTagList.clear();
      }
      // build the request URL
      String url = String.format(Locale.US, "https://maps.googleapis.com/maps/api/geocode/json?latlng=%f,%f&sensor=true",
          lastLocation.getLatitude(), lastLocation.getLongitude());
      // Call and cancel this call when activity is destroyed
      final String geoCodingTag = WRITING_DESK_GEO_CODING + System.currentTimeMillis();
      // The tag is recorded so a later geocode or onDestroy can cancel this call.
      geoCodingTagList.add(geoCodingTag);
      Request request = new Request.Builder().url(url).tag(geoCodingTag).build();
      app.getOkHttpClient().newCall(request)
          .enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
              runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  failedToGetLocation(getString(R.string.error_getting_current_address));
                  dismissSpinner(spinner);
                }
              });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
              try {
                // A null or empty parsed location gives the generic location error instead of the
                // address error.
                final Location location = Location.fromString(response.body().string());
                runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    dismissSpinner(spinner);
                    if (location == null || location.isEmpty()) {
                      failedToGetLocation();
                    } else {
                      dirty.geolocation = true;
                      savedLetter.setFromLocation(location);
                      setDateAndAddress(savedLetter.getDate(), savedLetter.getFromLocation());
                      Snackbar.make(parentLayout, R.string.location_attached, Snackbar.LENGTH_SHORT).show();
                    }
                  }
                });
              } catch (IOException e) {
                Log.w(TAG, "Failed to parse geo-coding request", e);

                runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    failedToGetLocation(getString(R.string.error_getting_current_address));
                    dismissSpinner(spinner);
                  }
                });
              }
            }
          });
    }
  }

  private void failedToGetLocation() {
    failedToGetLocation(getString(R.string.error_getting_location));
  }

  private void failedToGetLocation(String errorMessage) {
    Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
  }

  /**
   * A letter without an ISO date gets now and is marked dirty before the picker opens. The picked
   * day replaces the date, while Calendar keeps the time of day; monthOfYear is zero-based, as
   * Calendar.MONTH is.
   */
  @Click void dateAndAddressTextView() {
    Date isoDate = savedLetter.getIsoDate();
    if (isoDate == null) {
      isoDate = new Date();
      savedLetter.setIsoDate(isoDate);
      dirty.date = true;
    }
    final Calendar cal = Calendar.getInstance();
    cal.setTime(isoDate);
    final DatePickerDialog datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        cal.set(year, monthOfYear, dayOfMonth);
        savedLetter.setIsoDate(cal.getTime());
        setDateAndAddress(savedLetter.getDate(), savedLetter.getFromLocation());
        dirty.date = true;
      }
    }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
    datePicker.show();
  }

  /**
   * Only the open type asks for a confirm and posts; the private type has its own delivery panel,
   * so here it only logs.
   */
  private void deliverLetterDialog() {
    switch (savedLetter.getDraftLetterType()) {
      case DIGITAL_OPEN:
        confirmDialogBuilder(this).setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            deliverLetter("open_letter");
          }
        }).setTitle(R.string.sure_to_post_open_letter).show();
        break;
      case DIGITAL_PRIVATE:
        Logger.log(Log.DEBUG, "WD", "deliverButton.isSelected()");
        break;
    }
  }

  /**
   * Builds the deliver JSON from a mode and key, value pairs. Example: ("email") gives
   * {"deliver":"email"}, and ("sms", "k", "v") gives {"deliver":"sms","k":"v"}; an odd number of
   * extra strings or a null mode throws IllegalArgumentException.
   */
  void deliverLetter(String deliverParam, String...additionalParamsKeysValues) {
    if (deliverParam == null) {
      throw new IllegalArgumentException("deliverParam cannot be null");
    }
    if (additionalParamsKeysValues != null && additionalParamsKeysValues.length % 2 != 0) {
      throw new IllegalArgumentException("additionalParamsKeysValues' length must be even");
    }
    JsonObject json = new JsonObject();
    json.addProperty("deliver", deliverParam);
    if (additionalParamsKeysValues != null) {
      for (int i = 0; i < additionalParamsKeysValues.length; i+=2) {
        json.addProperty(additionalParamsKeysValues[i], additionalParamsKeysValues[i + 1]);
      }
    }
    deliverLetter(json);
  }

  // used for tracking delivery time
  long deliveryStartAt;
  // used for accompany with deliver letters
  String facebookFriend;
  /**
   * Saves the letter with the deliver keys merged in, behind a spinner that can't be dismissed by
   * touch or back. On success the dirty flags are cleared, and the OK button returns the letter
   * and a requestCode of 333 to the caller with RESULT_OK.
   */
  void deliverLetter(JsonObject deliverLetterParams) {
    deliveryStartAt = System.currentTimeMillis();
    // saving
    final ProgressDialog spinner = new ProgressDialog(this, 0);
    spinner.setMessage(getString(R.string.delivering));
    spinner.show();
    spinner.setCanceledOnTouchOutside(false);
    spinner.setCancelable(false);
    saveLetter(deliverLetterParams, new RetrofitCallback<Letter>(spinner) {
      @Override public void success(Letter letter, Response response) {
        if (spinner.isShowing()) {
          spinner.dismiss();
        }
        dirty.cleanAll();
        noticeDialogBuilder(R.string.delivered).setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            Intent result = new Intent();
            result.putExtra("letter", Parcels.wrap(savedLetter));
            result.putExtra("requestCode", 333);
            setResult(RESULT_OK, result);
            finish();
          }
        }).show();
      }
    });
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (!hasFocus) return;
    // Each queued task runs once, in the order it was added, and the queue is empty afterwards.
    Runnable runnable = delayedWindowFocusTasksQueue.poll();
    while (runnable != null) {
      runnable.run();
      runnable = delayedWindowFocusTasksQueue.poll();
    }
  }

  /**
   * Sends the SMS to every number, then delivers the letter once all sends report OK. Any earlier
   * receiver is dropped. Each send broadcast carries its number and uses the number's index as
   * request code, because PendingIntents that differ only in extras count as equal and
   * FLAG_UPDATE_CURRENT would overwrite them.
   */
  private void sendSMSAndDeliver(Intent data) {
    final CharSequence message = data.getCharSequenceExtra("SMS_BODY");
    final ArrayList<String> phoneNumbers = data.getStringArrayListExtra("PHONE_NUMBERS");
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(ACTION_SMS_DELIVERED);
    intentFilter.addAction(ACTION_SMS_SENT);
    final ProgressDialog spinner = spinner(this, R.string.sending_sms);
    spinner.show();
    if (smsReceiver != null) {
      unregisterReceiver(smsReceiver);
    }
    final ArrayList<String> sentPhoneNumbers = new ArrayList<>(phoneNumbers.size());
    smsReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // Late broadcasts after success, failure or timeout are ignored, and so is the delivery
        // action.
        if (!waitingForSMSDelivered) return;
        if (!ACTION_SMS_SENT.equals(intent.getAction())) return;
        if (getResultCode() == Activity.RESULT_OK) {
          String extra = intent.getStringExtra("PHONE_NUMBER");
          sentPhoneNumbers.add(extra);
          // Example: with two numbers, the second OK joins them as "n1, n2" into
          // sendToPhoneNumber, which buildParams uses when there is no recipient or email.
          if (sentPhoneNumbers.size() == phoneNumbers.size()) {
            sendToPhoneNumber = TextUtils.join(", ", sentPhoneNumbers);
            deliverLetter("sms");
            waitingForSMSDelivered = false;
            cancelSMSTimeout();
            if (smsReceiver != null) {
              unregisterReceiver(smsReceiver);
              smsReceiver = null;
            }
            dismissSpinner(spinner);
          }
        } else {
          // One failed send fails the whole batch.
          failedToSendSMS(spinner);
        }
      }
    };
    registerReceiver(smsReceiver, intentFilter);
    waitingForSMSDelivered = true;

    try {
      for (String num : phoneNumbers) {
        Intent sentIntent =new Intent(ACTION_SMS_SENT);
        sentIntent.putExtra("PHONE_NUMBER", num);
        SmsManager.getDefault().sendTextMessage(num, null, message.toString(), PendingIntent.getBroadcast(this, phoneNumbers.indexOf(num), sentIntent, PendingIntent.FLAG_UPDATE_CURRENT), PendingIntent.getBroadcast(this, 0, new Intent(ACTION_SMS_DELIVERED), 0));
      }
      scheduleSMSTimeout(spinner);
    } catch (IllegalArgumentException e) {
      // SmsManager throws IllegalArgumentException for an empty number or message.
      failedToSendSMS(spinner);
    }
  }

  /**
   * Replaces any earlier timer; after 30 s the check runs on the UI thread and fails the send only
   * if it is still waiting.
   */
  private void scheduleSMSTimeout(final ProgressDialog spinner) {
    cancelSMSTimeout();
    final Timer timer = new Timer();
    smsTimeoutTimer = timer;
    TimerTask timerTask = new TimerTask() {
      @Override
      public void run() {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if (waitingForSMSDelivered) {
              failedToSendSMS(spinner);
            }
          }
        });
      }
    };
    timer.schedule(timerTask, 30000L);
  }

  private void cancelSMSTimeout() {
    if (smsTimeoutTimer != null) {
      smsTimeoutTimer.cancel();
      smsTimeoutTimer = null;
    }
  }

  /**
   * Resets the SMS state before showing the error; the receiver is nulled, so a second call skips
   * unregistering it.
   */
  protected void failedToSendSMS(ProgressDialog spinner) {
    waitingForSMSDelivered = false;
    cancelSMSTimeout();
    if (smsReceiver != null) {
      unregisterReceiver(smsReceiver);
      smsReceiver = null;
    }
    dismissSpinner(spinner);
    noticeDialogBuilder(R.string.error).setMessage(R.string.error_failed_sending_sms).show();
  }

  /**
   * Pending upload tasks are replaced by the new list. The letter's attachments are copied once,
   * before the first edit, as the base that buildAttachmentsAttributes compares against; later
   * edits keep that first copy.
   */
  private void uploadAttachments(List<ImageAttachment> attachments) {
    attachmentsUploadingThread.clearAttachmentTasks();
    attachmentsUploadingThread.cacheAttachments(attachments);
    if (attachmentsBeforeEdits == null) {
      List<ImageAttachment> current = savedLetter.getAttachments();
      attachmentsBeforeEdits = current != null ? new ArrayList<>(current) : new ArrayList<>();
    }
    RealmList<ImageAttachment> imageAttachmentRealmList = new RealmList<>();
    imageAttachmentRealmList.addAll(attachments);
    savedLetter.setAttachments(imageAttachmentRealmList);
  }

  /**
   * Reads the name, address and photo of the picked contact, and only from the first row: the loop
   * body ends with a break. Confirming stores the address in sendToEmail and delivers by email.
   * Errors are logged, and the cursor is closed either way.
   */
  private void didChooseDeviceContactToDeliver(Intent data) {
    Cursor emailCur = null;
    try {
      // Get the URI that points to the selected contact
      Uri contactUri = data.getData();
      // We only need the display name, email address and photo columns
      String[] projection = {ContactsContract.CommonDataKinds.Email.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.DATA, ContactsContract.CommonDataKinds.Email.PHOTO_URI};
      emailCur = getContentResolver().query(contactUri, projection, null, null, null);
      // Retrieve the column indexes of the required data
      int addrIndex = emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
      int nameIndex = emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DISPLAY_NAME);
      int imgIndex = emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.PHOTO_URI);

      while (emailCur.moveToFirst()) {
        final String finalEmail = emailCur.getString(addrIndex);
        String name = emailCur.getString(nameIndex);
        String photoUri = emailCur.getString(imgIndex);

        PreAddressLayout preAddress = PreAddressLayout.inflateBy(getLayoutInflater());
        preAddress.setMarginEnabled(true);
        preAddress.authorName.setText(name);
        preAddress.authorPoBox.setText(finalEmail);
        // A failure to load the contact photo is printed and the card is shown without it.
        if (photoUri != null) {
          try {
            CustomImageLoader.displayImage(photoUri, preAddress.authorIcon, true);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        new AlertDialog.Builder(this)
                .setView(preAddress)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int whichButton) {
                    sendToEmail = finalEmail;
                    deliverLetter("email");
                  }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
        break;
      }
    } catch (Exception e) {
      Log.e("app", "Failed to get email data", e);
    } finally {
      if (emailCur != null) {
        emailCur.close();
      }
    }
  }

  private void clearLastThemeLoadingIndicator() {
    if (themeLoadingProgressbar != null) {
      themeLoadingProgressbar.setVisibility(View.GONE);
      themeLoadingProgressbar = null;
    }
  }

  /**
   * Shortcut that always waits for image uploads before saving.
   */
  void saveLetter(JsonObject deliverLetterParams, final RetrofitCallback<Letter> callback) {
    saveLetter(deliverLetterParams, true, callback);
  }

  /**
   *
   * @param deliverLetterParams
   *         key-values to be later append to the parameters of deliver call
   * @param ensureImages
   *         whether to ensure all images are saved to cache
   * @param callback
   *         the callback after we received the response
   */
  void saveLetter(final JsonObject deliverLetterParams, boolean ensureImages, final RetrofitCallback<Letter> callback) {
    if (ensureImages) {
      // Waits for uploads on the upload thread, then calls itself with ensureImages false; the
      // callback's dialog shows the upload state.
      ensureAllImagesCachedThen(() -> saveLetter(deliverLetterParams, false, callback), callback.dialog);
    } else {
      // Deliver keys are added at the top level next to "letter"; an existing key of the same name
      // is replaced. Example: {"letter":{...},"deliver":"email"}.
      JsonObject params = buildParams(savedLetter);
      if (deliverLetterParams != null) {
        for (Map.Entry<String, JsonElement> entry : deliverLetterParams.entrySet()) {
          params.add(entry.getKey(), entry.getValue());
        }
      }
      if (!savedLetter.isLocal()) {
        updateLetter(params, callback);
      } else {
        createLetter(params, callback);
      }
    }
  }

  /**
   * A successful create clears the dirty flags before the caller's success runs.
   */
  void createLetter(JsonElement params, final RetrofitCallback<Letter> callback) {
    restClient.createLetter(params, new RetrofitCallback<Letter>(callback.dialog) {
      @Override public void success(Letter _savedLetter, Response response) {
        dirty.cleanAll();
        callback.success(_savedLetter, response);
      }
    });
  }

  /**
   * Updates are queued on the job manager. The caller's success runs 1200 ms later with the
   * current savedLetter and a null Response, whatever the job's outcome, so callbacks must not
   * read the response.
   */
  void updateLetter(JsonElement params, final RetrofitCallback<Letter> callback) {
    jobManager.deliverLetter(savedLetter.get_id(), params.toString(), null);
    editText.postDelayed(() -> callback.success(savedLetter, null), DELAY);
  }

  final private int DELAY = 1200;

  /**
   * The runnable is posted to the upload thread and run from there on the UI thread.
   */
  void executeAfterAllImagesCached(Runnable runnable) {
    attachmentsUploadingThread.post(() -> runOnUiThread(runnable));
  }

  /**
   * Runs the task at once when nothing is pending. Otherwise it shows the upload message, queues
   * unfinished attachments and an unsent signature, and rechecks on the upload thread: all
   * uploaded runs the task with the delivering message, anything left closes the dialog and shows
   * an upload error.
   */
  void ensureAllImagesCachedThen(Runnable runnable, final ProgressDialog dialog) {
    if (allImagesAreCached()) {
      runnable.run();
    } else {
      if (dialog != null) {
        dialog.setMessage(getText(R.string.uploading_images));
        if (!dialog.isShowing()) {
          dialog.show();
        }
      }
      attachmentsUploadingThread.cacheAttachments(notCachedImages());
      if (signatureAttachment != null && signatureAttachment.notUploadedYet()) {
        attachmentsUploadingThread.cacheSignature(signatureAttachment);
      }
      final WritingDeskActivity me = this;
      executeAfterAllImagesCached(() -> {
        if (me.allImagesAreCached()) {
          if (dialog != null) {
            dialog.setMessage(me.getText(R.string.delivering));
            if (!dialog.isShowing()) {
              dialog.show();
            }
          }
          runnable.run();
        } else {
          if (dialog != null) {
            me.dismissSpinner(dialog);
          }
          me.noticeDialogBuilder(R.string.error).setMessage(R.string.error_uploading_images).show();
        }
      });
    }
  }

  boolean allImagesAreCached() {
    // With no attachment edits and no signature there is nothing to wait for. Otherwise every
    // edited attachment and the signature, if any, must be uploaded.
    if (attachmentEdits == null && signatureAttachment == null) {
      return true;
    }
    if (attachmentEdits != null && Iterables.any(attachmentEdits, new Predicate<ImageAttachment>() {
        @Override
        public boolean test(ImageAttachment imageAttachment) {
          return imageAttachment.notUploadedYet();
        }
      })) {
      return false;
    }
    return signatureAttachment == null || signatureAttachment.uploaded();
  }

  /**
   * Returns null rather than an empty list when every edited attachment is uploaded; only
   * attachmentEdits are checked, not the signature.
   */
  List<ImageAttachment> notCachedImages() {
    List<ImageAttachment> notCachedImages = new ArrayList<>();
    if (attachmentEdits != null) {
      for (ImageAttachment attachment : attachmentEdits) {
        if (attachment.notUploadedYet()) {
          notCachedImages.add(attachment);
        }
      }
    }
    return notCachedImages.size() > 0 ? notCachedImages : null;
  }

  /**
   * The short form includes attachments and the signature.
   */
  JsonObject buildParams(Letter letter) {
    return buildParams(letter, true);
  }

  /**
   * @param forUpdate whether attachments and signatures should be included
   */
  JsonObject buildParams(Letter letter, boolean forUpdate) {
    if (letter == null) {
      return null;
    }

    JsonObject params = new JsonObject();
    JsonObject letterParams = new JsonObject();

    params.add("letter", letterParams);

    if (letter.getDate() == null || TextUtils.isEmpty(letter.getDate())) {
      letter.setIsoDate(new Date());
    }

    // basics
    letterParams.addProperty("content", String.valueOf(letter.getContent()));
    letterParams.addProperty("draft_type", letter.getDraftType());
    letterParams.addProperty("date", DateFormats.DATE_ONLY.format(letter.getIsoDate()));
    // request params
    if(!TextUtils.isEmpty(letterRequestId)){
      letterParams.addProperty("letter_request_id", letterRequestId);
    }

    // theme
    JsonObject themeParams = new JsonObject();
    Theme theme = letter.getTheme();
    // Papers with the id custom_paper_id are left out of the request, while ink and font ids are
    // always sent.
    if (!theme.getPaper().get_id().equals("custom_paper_id")) {
      themeParams.addProperty("paper_id", theme.getPaper().get_id());
    }
    themeParams.addProperty("ink_color_id", theme.getInkColorId());
    themeParams.addProperty("font_id", theme.getFont().get_id());
    letterParams.add("custom_theme", themeParams);

    // who to send to
    if (letter.getRecipient() != null) {
      letterParams.addProperty("send_to_type", "uid");
      letterParams.addProperty("send_to", letter.getRecipient().get_id());
    } else if (sendToEmail != null) {
      letterParams.addProperty("send_to_type", "email");
      letterParams.addProperty("send_to", sendToEmail);
    } else if (sendToPhoneNumber != null) {
      letterParams.addProperty("send_to_type", "sms");
      letterParams.addProperty("send_to", sendToPhoneNumber);
    } else if (facebookFriend != null) {
      // letters for a facebook friend are sent as email
      letterParams.addProperty("send_to_type", "email");
      letterParams.addProperty("send_to", "facebook_letter@mail.example");
    }
    // tags
    JsonArray tags = new JsonArray();
    if (letter.getTags() != null) {
      for (RealmString tag : letter.getTags()) {
        tags.add(new JsonPrimitive(tag.getValue()));
      }
    }

    if (tags.size() > 0) {
      letterParams.add("tags", tags);
    }

    // locations
    JsonObject location = new JsonObject();
    // get current location params
    Location loc = letter.getFromLocation();
    if (loc != null) {
      // A place marked for removal sends only its id and _destroy; otherwise address, coordinates
      // and address parts are sent.
      if (loc.isToBeDestroyed()) {
        location.addProperty("id", loc.get_id());
        location.addProperty("_destroy", "1");
      } else {
        // address
        location.addProperty("address", loc.getAddress());
        // lat lng
        location.addProperty("lat", loc.getLat());
        location.addProperty("lng", loc.getLng());
        location.addProperty("locality", loc.getLocality());
        location.addProperty("administrative_area_level_1", loc.getAdministrativeAreaLevel1());
        location.addProperty("country", loc.getCountry());
        location.addProperty("postal_code", loc.getPostalCode());
      }
    }

    if (location.entrySet().size() > 0) {
      letterParams.add("from_location_attributes", location);
    }

    // stamp
    if (letter.getStamp() != null) {
      JsonObject stamp = buildStampAttributes(letter.getStamp());
      letterParams.add("stamp_ref", stamp);
    }
    // One writing time log under key "0", running from the letter's date to now.
    if (letter.getIsoDate() != null) {
      // time log
      Date now = new Date();
      JsonObject timeLog = new JsonObject();
      JsonObject defaultLog = new JsonObject();
      defaultLog.addProperty("end_at", DateFormats.ISO_8601.format(now));
      defaultLog.addProperty("start_at", DateFormats.ISO_8601.format(letter.getIsoDate()));
      timeLog.add("0", defaultLog);
      letterParams.add("writing_time_logs_attributes", timeLog);
    }
    if (forUpdate) {
      // attachments
      JsonArray attachment = buildAttachmentsAttributes(letter, attachmentEdits);
      if (attachment != null) {
        letterParams.add("letter_attachs_attributes", attachment);
      }
      // signature
      JsonObject signature = buildSignatureAttributes(letter, signatureAttachment, removeSignature);
      if (signature != null) {
        letterParams.add("letter_signature_attributes", signature);
      }
    }
    return params;
  }

  /**
   * Builds the attachment changes: positions for kept images, positions and cached ids
   * for new images, and destroy entries for images that were removed.
   */
  JsonArray buildAttachmentsAttributes(Letter letter, List<ImageAttachment> attachmentEdits) {
    JsonArray attachments = new JsonArray();
    List<ImageAttachment> originalAttachments = attachmentsBeforeEdits != null ? attachmentsBeforeEdits : letter.getAttachments();
    if (attachmentEdits != null) {
      for (ImageAttachment a : attachmentEdits) {
        boolean alreadyExists = exists(originalAttachments, a);
        JsonObject attachment = new JsonObject();
        boolean useId = a.get_id() != null;
        if (useId) {
          attachment.addProperty("id", a.get_id());
        }
        if (alreadyExists) {
          attachment.addProperty("position", a.getPosition());
        } else {
          // check cached, only for new images
          if (a.getCachedId() != null) {
            attachment.addProperty("position", a.getPosition());
            attachment.addProperty("cached_id", a.getCachedId());
          }
        }
        Log.d(TAG, String.format("%s%s at position %d", a.getLocalPath(), a.getImageUri(), a.getPosition()));
        if (attachment.entrySet().size() != 0) {
          attachments.add(attachment);
        } else {
          Log.w(TAG, "imageAttachment has no edits " + a);
        }
      }
    }
    if (originalAttachments != null && attachmentEdits != null) {
      // append destroys
      for (ImageAttachment a : originalAttachments) {
        if (!exists(attachmentEdits, a)) {
          JsonObject destroy = new JsonObject();
          destroy.addProperty("_id", a.get_id());
          destroy.addProperty("_destroy", true);
          attachments.add(destroy);
        }
      }
    }
    return attachments.size() > 0 ? attachments : null;
  }

  /**
   * build stamp attributes
   */
  JsonObject buildStampAttributes(Stamp stamp) {
    JsonObject stampParams = new JsonObject();
    stampParams.addProperty("_id", stamp.get_id());
    stampParams.addProperty("stamp_id", stamp.get_id());
    stampParams.addProperty("enabled", stamp.isEnabled());
    stampParams.addProperty("name", stamp.getName());
    stampParams.addProperty("app_url", stamp.getAppUrl());
    stampParams.addProperty("web_url", stamp.getWebUrl());
    stampParams.addProperty("circulation_date", stamp.getCirculationDate());
    stampParams.addProperty("category", stamp.getCategory());
    stampParams.addProperty("geo_origin", stamp.getGeoOrigin());
    stampParams.addProperty("share_copy", stamp.getShareCopy());
    stampParams.addProperty("twitter_share", stamp.getTwitterShare());

    stampParams.addProperty("uri", stamp.getUri());
    stampParams.addProperty("api_uri", stamp.getApiUri());
    stampParams.addProperty("short_stamp_uri", stamp.getShortStampUri());

    stampParams.addProperty("view_count", stamp.getViewCount());
    stampParams.addProperty("selection_count", stamp.getSelectionCount());
    stampParams.addProperty("clicks", stamp.getClicks());
    stampParams.addProperty("engagements", stamp.getEngagements());
    stampParams.addProperty("book_name", stamp.getBookName());
    stampParams.addProperty("detail_description", stamp.getDetailDescription());
    stampParams.addProperty("large_image_url", stamp.getLargeImageUrl());
    stampParams.addProperty("medium_image_url", stamp.getMediumImageUrl());
    stampParams.addProperty("small_image_url", stamp.getSmallImageUrl());
    stampParams.addProperty("thumb_image_url", stamp.getThumbImageUrl());
    stampParams.addProperty("audio_url", stamp.getAudioUrl());
    stampParams.addProperty("book_id", stamp.getBookId());

    JsonObject sponsor = new JsonObject();
    sponsor.addProperty("name", stamp.getSponsor().getName());
    sponsor.addProperty("app_url", stamp.getSponsor().getAppUrl());
    sponsor.addProperty("web_url", stamp.getSponsor().getWebUrl());
    stampParams.add("sponsor_attributes", sponsor);
    return stampParams;
  }

  /**
   * build signature attributes
   * <pre>
   * "letter_signature_attributes": {
   *   "cached_id": "cached-file-id"
   * }
   * </pre>
   */
  JsonObject buildSignatureAttributes(Letter letter, ImageAttachment currentSignature, boolean removeSignature) {
    if (removeSignature && letter.getSignature() != null) {
      JsonObject remove = new JsonObject();
      remove.addProperty("id", letter.getSignature().get_id());
      remove.addProperty("_destroy", true);
      return remove;
    }
    if (currentSignature == null) {
      return null;
    }
    if (currentSignature.getCachedId() == null) {
      Log.w(TAG, "Signature hasn't been cached when building signature attributes");
      return null;
    }
    JsonObject signature = new JsonObject();
    if (letter.getSignature() != null) {
      signature.addProperty("id", letter.getSignature().get_id());
    }
    signature.addProperty("cached_id", currentSignature.getCachedId());
    return signature;
  }

  /**
   * Matches by id only, and only for non-null ids; a null or empty list or a null attachment gives
   * false, so images without an id never count as existing.
   */
  private boolean exists(List<ImageAttachment> attachments, ImageAttachment a) {
    if (attachments == null || attachments.size() == 0 || a == null) {
      return false;
    }
    for (int i = 0, z = attachments.size(); i < z; i ++) {
      ImageAttachment _a = attachments.get(i);
      if (_a.get_id() != null && _a.get_id().equals(a.get_id())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Builds a Branch short link for sharing the letter by SMS. Author details are added only for a
   * valid session, and the share text falls back to a generic author name. Every data entry is
   * copied as a control parameter. A JSONException calls the listener with nulls; other exceptions
   * go to Crashlytics and the listener is not called.
   */
  final void getBranchIOShortUrl(Letter letter, Branch.BranchLinkCreateListener callback) {
    JSONObject dataBag = new JSONObject();
    try {
      final User user = UserSession.getUser();
      if (UserSession.isValid()) {
        dataBag.put("user", user.getName());
        dataBag.put("avatar_uri", user.getAvatarUri());
        dataBag.put("author_uid", user.get_id());
      }

      String author = getString(R.string.someone);
      dataBag.put("share_text", getString(R.string.branch_io_delivery_message, UserSession.isValid() && user.getName() != null ? user.getName() : author));

      dataBag.put("$deeplink_path", letter.getAppRetrievalLinkPath());
      dataBag.put("retrieval_link", letter.getRetrievalLink());
      BranchUniversalObject branchUniversalObject = new BranchUniversalObject();
      System.out.println("Try to getShortUrl at WritingDeskActivity");
      LinkProperties linkProperties = new LinkProperties()
              .setChannel("sms")
              .setFeature("share")
              .setStage("delivery");

      for (String tag : BranchIO.TAGS) {
        linkProperties.addTag(tag);
      }
      // copy all these properties over to the control parameters
      for (Iterator<String> iter = dataBag.keys();iter.hasNext();){
        String key = iter.next();
        try {
          // Each value is cast to String; an entry that can't be read is logged and skipped.
          linkProperties.addControlParameter(key, (String) dataBag.get(key));
        } catch (JSONException e) {
          Log.i("getBranchIOShortUrl", e.toString());
        }
      }
      // the listener receives the generated short url
      branchUniversalObject.generateShortUrl(this, linkProperties, callback);
    } catch (JSONException e) {
      Log.e("LetterDetailActivity", "HOW CAN THIS BE! I COULD NOT CONSTRUCT A JSON FOR BRANCH IO!", e);
      if (callback != null) {
        callback.onLinkCreate(null, null);
      }
    } catch (Exception e) {
      Crashlytics.logException(e);
    }
  }

  @Click
  void sendToVelvaraPenPal() {
    // The selected user id comes back in onSendToPenpal, which delivers the letter.
    MultiUserSelectorActivity_.intent(this).startForResult(REQUEST_CODE_SEND_TO_PENPAL);
  }
}
