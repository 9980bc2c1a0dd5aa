/*
 * Sets up the writing-desk screen around WritingDeskActivity: it fills the superclass fields from
 * intent extras and saved state, binds views and click handlers once a layout is set, routes
 * activity results and bus events to superclass handlers, and builds launch intents. In onCreate,
 * init_ runs before super.onCreate, so extras, restored state and afterInject are in place first.
 * setContentView then fires onViewChanged, which binds the views, attaches listeners and calls
 * init last. The same string keys connect IntentBuilder_, injectExtras_, onSaveInstanceState and
 * restoreSavedInstanceState_, with Parceler wrapping the Letter, ShortUser, Stamp and
 * LetterDirtyState values.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvara.velvara.R;
import com.velvara.velvara.event.ApiEvent;
import com.velvara.velvara.event.CachedEvent;
import com.velvara.velvara.object.Letter;
import com.velvara.velvara.object.LetterDirtyState;
import com.velvara.velvara.object.ShortUser;
import com.velvara.velvara.object.Stamp;
import com.velvara.velvara.view.BlurLayout;
import com.squareup.otto.Subscribe;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class WritingDeskActivity_
    extends WritingDeskActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance owns its notifier. onCreate makes it the current static notifier so that the
     * listener registration in init_ lands here and not on another activity's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * These constants hold the same literal strings that onSaveInstanceState and the builder's
     * setters use, so one key such as "isToEdit" serves as intent extra, saved-state entry and
     * builder extra.
     */
    public final static String IS_FROM_DRAFTS_EXTRA = "isFromDrafts";
    public final static String LETTER_REQUEST_ID_EXTRA = "letterRequestId";
    public final static String ON_ACTIVITY_RESULT_EXTRA = "onActivityResult";
    public final static String IS_TO_EDIT_EXTRA = "isToEdit";
    public final static String SAVED_LETTER_EXTRA = "savedLetter";
    public final static String SAVED_USER_EXTRA = "savedUser";
    public final static String SAVED_STAMP_EXTRA = "savedStamp";
    public final static String LETTER_TYPE_SELECTED_EXTRA = "letterTypeSelected";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns whatever notifier was current before. It is put back right after
        // super.onCreate, so only the init_ window sees this activity's notifier as the global
        // one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the injected and restored fields already hold their
        // values when the superclass onCreate body runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the previous notifier is restored. This works because
        // setContentView notifies onViewChangedNotifier_ directly, and onViewChanged therefore
        // runs after super.onCreate has finished.
        setContentView(R.layout.activity_writing_desk);
    }

    /**
     * onViewChanged uses this through the HasViews interface to look up each view by id on this
     * activity.
     */
    @Override
    public <T extends View>
    T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * The order matters: register the listener, read the extras, then overwrite with saved state,
     * then call afterInject. afterInject therefore sees the final values, but no views are bound
     * yet.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // For keys present in both places, saved state wins. For example, an intent with isToEdit
        // true and a saved bundle holding false leaves isToEdit false after recreation.
        restoreSavedInstanceState_(savedInstanceState);
        afterInject();
    }

    /**
     * All three overloads notify after the layout changes. Any later setContentView call rebinds
     * every view field, adds listeners to the new views and runs init again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Fields are reassigned from the current layout on each call. Ids missing from the layout give
     * null, and the checks below then skip attaching listeners to them.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        parentLayout = hasViews.internalFindViewById(R.id.parentLayout);
        editLayer = hasViews.internalFindViewById(R.id.editLayer);
        darkOverlay = hasViews.internalFindViewById(R.id.darkOverlay);
        authenticLogo = hasViews.internalFindViewById(R.id.authenticLogo);
        editText = ((EditText) hasViews.internalFindViewById(R.id.editText));
        signatureButton = ((FloatingActionButton) hasViews.internalFindViewById(R.id.signatureButton));
        mToolbar = ((Toolbar) hasViews.internalFindViewById(R.id.mToolbar));
        dateAndAddressTextView = ((TextView) hasViews.internalFindViewById(R.id.dateAndAddressTextView));
        stampImageView = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.stampImageView));
        signature = ((LinearLayout) hasViews.internalFindViewById(R.id.signature));
        digitalDeliveryLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.digitalDeliveryLayout));
        blurLayout = ((BlurLayout) hasViews.internalFindViewById(R.id.blurLayout));
        paperLoadingProgressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.paperLoadingProgressBar));
        View view_digitalDeliveryCancelButton = hasViews.internalFindViewById(R.id.digitalDeliveryCancelButton);
        View view_sendToFacebookFriend = hasViews.internalFindViewById(R.id.sendToFacebookFriend);
        View view_sendToEmailAddress = hasViews.internalFindViewById(R.id.sendToEmailAddress);
        View view_sendToDeviceContact = hasViews.internalFindViewById(R.id.sendToDeviceContact);
        View view_themes = hasViews.internalFindViewById(R.id.themes);
        View view_stamps = hasViews.internalFindViewById(R.id.stamps);
        View view_photos = hasViews.internalFindViewById(R.id.photos);
        View view_tags = hasViews.internalFindViewById(R.id.tags);
        View view_backButton = hasViews.internalFindViewById(R.id.backButton);
        View view_sendToVelvaraPenPal = hasViews.internalFindViewById(R.id.sendToVelvaraPenPal);
        // Each click listener forwards to the superclass method named after its view id, with no
        // arguments. The clicked view is not passed on.
        if (digitalDeliveryLayout!= null) {
            digitalDeliveryLayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    digitalDeliveryLayout();
                }

            }
            );
        }
        if (view_digitalDeliveryCancelButton!= null) {
            view_digitalDeliveryCancelButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    digitalDeliveryCancelButton();
                }

            }
            );
        }
        if (view_sendToFacebookFriend!= null) {
            view_sendToFacebookFriend.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    sendToFacebookFriend();
                }

            }
            );
        }
        if (editLayer!= null) {
            editLayer.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    editLayer();
                }

            }
            );
        }
        if (view_sendToEmailAddress!= null) {
            view_sendToEmailAddress.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    sendToEmailAddress();
                }

            }
            );
        }
        if (view_sendToDeviceContact!= null) {
            view_sendToDeviceContact.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    sendToDeviceContact();
                }

            }
            );
        }
        if (view_themes!= null) {
            view_themes.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    themes();
                }

            }
            );
        }
        if (signatureButton!= null) {
            signatureButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    signatureButton();
                }

            }
            );
        }
        if (view_stamps!= null) {
            view_stamps.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    stamps();
                }

            }
            );
        }
        if (view_photos!= null) {
            view_photos.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    photos();
                }

            }
            );
        }
        if (view_tags!= null) {
            view_tags.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    tags();
                }

            }
            );
        }
        if (signature!= null) {
            signature.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    signature();
                }

            }
            );
        }
        if (view_backButton!= null) {
            view_backButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    backButton();
                }

            }
            );
        }
        if (stampImageView!= null) {
            stampImageView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    stampImageView();
                }

            }
            );
        }
        if (dateAndAddressTextView!= null) {
            dateAndAddressTextView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    dateAndAddressTextView();
                }

            }
            );
        }
        if (view_sendToVelvaraPenPal!= null) {
            view_sendToVelvaraPenPal.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    sendToVelvaraPenPal();
                }

            }
            );
        }
        {
            // editText is looked up again as a TextView so the anonymous watcher can capture a
            // final reference. afterTextChanged passes that view to onEditText after every change
            // to the text, including changes made in code with setText.
            final TextView view = ((TextView) hasViews.internalFindViewById(R.id.editText));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        onEditText(view);
                    }

                }
                );
            }
        }
        // Called last, so init sees every view field bound and every listener attached.
        init();
    }

    /**
     * Only keys present in the extras are assigned. An absent key leaves the field at its current
     * value, so a field is never reset to a default here. The object extras are unwrapped with
     * Parcels, matching the Parcels.wrap calls in the builder setters.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(LETTER_REQUEST_ID_EXTRA)) {
                letterRequestId = extras_.getString(LETTER_REQUEST_ID_EXTRA);
            }
            if (extras_.containsKey(ON_ACTIVITY_RESULT_EXTRA)) {
                onActivityResult = extras_.getBoolean(ON_ACTIVITY_RESULT_EXTRA);
            }
            if (extras_.containsKey(LETTER_TYPE_SELECTED_EXTRA)) {
                letterTypeSelected = extras_.getBoolean(LETTER_TYPE_SELECTED_EXTRA);
            }
            if (extras_.containsKey(IS_FROM_DRAFTS_EXTRA)) {
                isFromDrafts = extras_.getBoolean(IS_FROM_DRAFTS_EXTRA);
            }
            if (extras_.containsKey(IS_TO_EDIT_EXTRA)) {
                isToEdit = extras_.getBoolean(IS_TO_EDIT_EXTRA);
            }
            if (extras_.containsKey(SAVED_LETTER_EXTRA)) {
                savedLetter = ((Letter) org.parceler.Parcels.unwrap(extras_.getParcelable(SAVED_LETTER_EXTRA)));
            }
            if (extras_.containsKey(SAVED_USER_EXTRA)) {
                savedUser = ((ShortUser) org.parceler.Parcels.unwrap(extras_.getParcelable(SAVED_USER_EXTRA)));
            }
            if (extras_.containsKey(SAVED_STAMP_EXTRA)) {
                savedStamp = ((Stamp) org.parceler.Parcels.unwrap(extras_.getParcelable(SAVED_STAMP_EXTRA)));
            }
        }
    }

    /**
     * A replacement intent re-runs extra injection on the fields, but restored state is not
     * applied again. Keys missing from the new intent therefore keep their earlier values.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Saves both the working state (dirty, currentAddress, removeSignature,
     * deviceCapableOfAuthentication, branchIODeliveryLink) and every extra-backed field. Address
     * is Parcelable itself and is stored directly, while the four object fields are wrapped with
     * Parcels and must be unwrapped with the same casts on restore.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("dirty", org.parceler.Parcels.wrap(dirty));
        outState.putParcelable("currentAddress", currentAddress);
        outState.putBoolean("removeSignature", removeSignature);
        outState.putBoolean("deviceCapableOfAuthentication", deviceCapableOfAuthentication);
        outState.putString("branchIODeliveryLink", branchIODeliveryLink);
        outState.putString("letterRequestId", letterRequestId);
        outState.putBoolean("onActivityResult", onActivityResult);
        outState.putBoolean("letterTypeSelected", letterTypeSelected);
        outState.putBoolean("isFromDrafts", isFromDrafts);
        outState.putBoolean("isToEdit", isToEdit);
        outState.putParcelable("savedLetter", org.parceler.Parcels.wrap(savedLetter));
        outState.putParcelable("savedUser", org.parceler.Parcels.wrap(savedUser));
        outState.putParcelable("savedStamp", org.parceler.Parcels.wrap(savedStamp));
    }

    /**
     * On a first launch the bundle is null and the method returns, leaving the values from
     * injectExtras_ untouched.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // Unlike injectExtras_, every key is read unconditionally. A key absent from a non-null
        // bundle overwrites its field with false for booleans or null for strings and Parcelables.
        dirty = ((LetterDirtyState) org.parceler.Parcels.unwrap(savedInstanceState.getParcelable("dirty")));
        currentAddress = savedInstanceState.getParcelable("currentAddress");
        removeSignature = savedInstanceState.getBoolean("removeSignature");
        deviceCapableOfAuthentication = savedInstanceState.getBoolean("deviceCapableOfAuthentication");
        branchIODeliveryLink = savedInstanceState.getString("branchIODeliveryLink");
        letterRequestId = savedInstanceState.getString("letterRequestId");
        onActivityResult = savedInstanceState.getBoolean("onActivityResult");
        letterTypeSelected = savedInstanceState.getBoolean("letterTypeSelected");
        isFromDrafts = savedInstanceState.getBoolean("isFromDrafts");
        isToEdit = savedInstanceState.getBoolean("isToEdit");
        savedLetter = ((Letter) org.parceler.Parcels.unwrap(savedInstanceState.getParcelable("savedLetter")));
        savedUser = ((ShortUser) org.parceler.Parcels.unwrap(savedInstanceState.getParcelable("savedUser")));
        savedStamp = ((Stamp) org.parceler.Parcels.unwrap(savedInstanceState.getParcelable("savedStamp")));
    }

    /**
     * The superclass runs first. Each request code maps to one handler: for example, 9 calls
     * onSignature and 3 calls onSendToEmail. Codes not listed are ignored, and handlers receive
     * every resultCode, including cancelled ones.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 6:
                onSendToDeviceContact(resultCode, data);
                break;
            case 9:
                onSignature(resultCode, data);
                break;
            case 8:
                onSendToNumber(resultCode, data);
                break;
            case 10:
                onPaperSelection(resultCode, data);
                break;
            case 2:
                onAddingTags(resultCode, data);
                break;
            case 7:
                onStampSelection(resultCode, data);
                break;
            case 4:
                onSendToPenpal(resultCode, data);
                break;
            case 1:
                onAttachmentsSelection(resultCode, data);
                break;
            case 3:
                onSendToEmail(resultCode, data);
                break;
        }
    }

    /**
     * Posts the superclass call to the UI thread through UiThreadExecutor with an empty id and
     * zero delay. Callers on other threads can therefore use it, and the captured path is passed
     * through unchanged.
     */
    @Override
    void newSignature(final String path) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WritingDeskActivity_.super.newSignature(path);
            }

        }
        , 0L);
    }

    /**
     * Uses the same UI-thread hand-off as newSignature, so loadSignature's superclass body always
     * runs on the main thread.
     */
    @Override
    void loadSignature(final String path) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WritingDeskActivity_.super.loadSignature(path);
            }

        }
        , 0L);
    }

    @Subscribe
    @Override
    public void consumeFromCache(CachedEvent.CachedThemes payload) {
        super.consumeFromCache(payload);
    }

    @Subscribe
    @Override
    public void consumeFromServer(ApiEvent.LetterThemes payload) {
        super.consumeFromServer(payload);
    }

    @Subscribe
    @Override
    public void consumeFromCache(CachedEvent.CachedStampbooks payload) {
        super.consumeFromCache(payload);
    }

    @Subscribe
    @Override
    public void stampBooksReceived(ApiEvent.StampBooks payload) {
        super.stampBooksReceived(payload);
    }

    @Subscribe
    @Override
    public void attachmentAttached(CachedEvent.AttachmentCached payload) {
        super.attachmentAttached(payload);
    }

    /**
     * Builds an intent that targets this activity class, and its typed setters store extras under
     * the keys that injectExtras_ reads.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on which constructor ran. With a
         * Context constructor both stay null, and startForResult falls through to the context.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, WritingDeskActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // fragment.getActivity() supplies the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), WritingDeskActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WritingDeskActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then framework fragment, then an Activity context.
            // Only the last two paths pass lastOptions, and the support-fragment call drops them.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is discarded and a plain start is made.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * The key string equals LETTER_REQUEST_ID_EXTRA, and the boolean setters below likewise
         * use the literals of their constants.
         */
        public IntentBuilder_ letterRequestId(String letterRequestId) {
            return super.extra("letterRequestId", letterRequestId);
        }

        public IntentBuilder_ onActivityResult(boolean onActivityResult) {
            return super.extra("onActivityResult", onActivityResult);
        }

        public IntentBuilder_ letterTypeSelected(boolean letterTypeSelected) {
            return super.extra("letterTypeSelected", letterTypeSelected);
        }

        public IntentBuilder_ isFromDrafts(boolean isFromDrafts) {
            return super.extra("isFromDrafts", isFromDrafts);
        }

        public IntentBuilder_ isToEdit(boolean isToEdit) {
            return super.extra("isToEdit", isToEdit);
        }

        /**
         * The value is wrapped with Parcels so the object can travel as a Parcelable extra.
         * injectExtras_ unwraps it and casts it back to Letter.
         */
        public IntentBuilder_ savedLetter(Letter savedLetter) {
            return super.extra("savedLetter", org.parceler.Parcels.wrap(savedLetter));
        }

        public IntentBuilder_ savedUser(ShortUser savedUser) {
            return super.extra("savedUser", org.parceler.Parcels.wrap(savedUser));
        }

        /**
         * The older screens' user and letter, carried over as the desk's own types through the
         * server's JSON form.
         */
        public IntentBuilder_ recipient(com.velvara.velvara.model.User recipient) {
            // Gson serializes the recipient and parses the JSON as ShortUser. JSON names with no
            // ShortUser field are skipped, and ShortUser fields absent from the JSON keep their
            // defaults. The result then goes through savedUser, so it arrives under the
            // "savedUser" key.
            com.google.gson.Gson gson = com.velvara.velvara.global.VelvaraApplication.getGson();
            return savedUser(gson.fromJson(gson.toJson(recipient), ShortUser.class));
        }

        /**
         * The same JSON round trip is applied to a letter, which ends up as the "savedLetter"
         * extra through savedLetter.
         */
        public IntentBuilder_ letter(com.velvara.velvara.model.Letter letter) {
            com.google.gson.Gson gson = com.velvara.velvara.global.VelvaraApplication.getGson();
            return savedLetter(gson.fromJson(gson.toJson(letter), Letter.class));
        }

        /**
         * Wrapped with Parcels like the other object extras, and read back as Stamp by
         * injectExtras_.
         */
        public IntentBuilder_ savedStamp(Stamp savedStamp) {
            return super.extra("savedStamp", org.parceler.Parcels.wrap(savedStamp));
        }

    }

}
