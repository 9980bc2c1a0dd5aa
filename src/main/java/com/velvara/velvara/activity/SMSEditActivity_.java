/*
 * Starts an SMS editing screen, taking four string extras that also survive recreation. onCreate
 * installs this instance's notifier, registers itself, reads extras, then restores saved state,
 * runs the parent onCreate and sets the layout. Setting the layout triggers onViewChanged, which
 * binds nine views, wires clicks, item clicks, focus and text listeners, and then calls init.
 * loadContacts runs the parent's loading body on a background thread. The four key constants are
 * shared by the extras, the saved state and IntentBuilder_.
 */
package com.velvara.velvara.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.velvara.velvara.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Runs SMSEditActivity with its views bound from activity_sms_edit: the message and search fields' focus and text
 * listeners, the contact list's item clicks, the search button, the contacts loaded on a background worker. The
 * retrieval link, names and phone number come from the extras and are kept in saved state.
 */
public final class SMSEditActivity_ extends SMSEditActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity's listener so each content change reaches onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Each key names both an intent extra and a saved-state entry.
     */
    public final static String RETRIEVAL_LINK_EXTRA = "retrievalLink";
    public final static String NAME_EXTRA = "name";
    public final static String NAME_IN_MESSAGE_EXTRA = "nameInMessage";
    public final static String PHONE_NUMBER_EXTRA = "phoneNumber";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping first makes registration in init_ land on this instance's notifier; the
        // previous one is restored after the parent onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged, since the listener is already held by this instance's notifier.
        setContentView(R.layout.activity_sms_edit);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Saved state is read after the extras, so it wins. With intent name "a" and saved name
        // "b", name ends as "b". A key missing from a non-null bundle leaves null.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after every layout change rebinds all views and calls init again.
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

    public static SMSEditActivity_.IntentBuilder_ intent(Context context) {
        return new SMSEditActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Nine lookups, each null if the layout lacks the id; only the views that get listeners
        // are null-checked.
        mToolbar = ((Toolbar) hasViews.internalFindViewById(R.id.mToolbar));
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        selectContactsEditText = ((EditText) hasViews.internalFindViewById(R.id.selectContactsEditText));
        editText = ((EditText) hasViews.internalFindViewById(R.id.editText));
        keepingLinkTextView = ((TextView) hasViews.internalFindViewById(R.id.keepingLinkTextView));
        searchButton = ((ImageButton) hasViews.internalFindViewById(R.id.searchButton));
        removeButton = ((ImageButton) hasViews.internalFindViewById(R.id.removeButton));
        topView = ((ViewGroup) hasViews.internalFindViewById(R.id.topView));
        progressBar = ((FrameLayout) hasViews.internalFindViewById(R.id.progressBar));
        if (searchButton!= null) {
            searchButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SMSEditActivity_.this.searchButton();
                }

            }
            );
        }
        if (listView!= null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Each adapter item is cast to Contact, so the list's adapter must hold
                    // Contact objects at every position.
                    listViewItemClicked(((Contact) parent.getAdapter().getItem(position)));
                }

            }
            );
        }
        if (editText!= null) {
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Fires on both gaining and losing focus; hasFocus is not passed on.
                    SMSEditActivity_.this.editText();
                }

            }
            );
        }
        if (selectContactsEditText!= null) {
            selectContactsEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // As with editText, both focus directions call the handler.
                    selectContactsEditTextFocusChanged();
                }

            }
            );
            selectContactsEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Called after each edit is applied, so the handler reads the updated text.
                    SMSEditActivity_.this.selectContactsEditText();
                }

            }
            );
        }
        // Runs after every view and listener is bound.
        init();
    }

    @Override
    void loadContacts() {
        // Queued with zero delay; the parent's body then runs off the main thread, so it cannot
        // touch views directly.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    // The qualified super call reaches the parent's body, avoiding a call back
                    // into this override.
                    SMSEditActivity_.super.loadContacts();
                } catch (Throwable e) {
                    // A failure is handed to the thread's default uncaught handler, which usually
                    // ends the process.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // Each key is checked on its own, so a missing one leaves its field unchanged.
        if (extras_!= null) {
            if (extras_.containsKey(RETRIEVAL_LINK_EXTRA)) {
                retrievalLink = extras_.getString(RETRIEVAL_LINK_EXTRA);
            }
            if (extras_.containsKey(NAME_EXTRA)) {
                name = extras_.getString(NAME_EXTRA);
            }
            if (extras_.containsKey(NAME_IN_MESSAGE_EXTRA)) {
                nameInMessage = extras_.getString(NAME_IN_MESSAGE_EXTRA);
            }
            if (extras_.containsKey(PHONE_NUMBER_EXTRA)) {
                phoneNumber = extras_.getString(PHONE_NUMBER_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A newer intent's extras replace the current values, but only for keys it contains.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle_) {
        super.onSaveInstanceState(bundle_);
        // Stored under the same keys as the extras, and restoreSavedInstanceState_ reads them
        // back.
        bundle_.putString(RETRIEVAL_LINK_EXTRA, retrievalLink);
        bundle_.putString(NAME_EXTRA, name);
        bundle_.putString(NAME_IN_MESSAGE_EXTRA, nameInMessage);
        bundle_.putString(PHONE_NUMBER_EXTRA, phoneNumber);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // With no bundle, as on a fresh start, the injected extras stay as they are.
        if (savedInstanceState == null) {
            return ;
        }
        // These assignments overwrite the values just read from the extras.
        retrievalLink = savedInstanceState.getString(RETRIEVAL_LINK_EXTRA);
        name = savedInstanceState.getString(NAME_EXTRA);
        nameInMessage = savedInstanceState.getString(NAME_IN_MESSAGE_EXTRA);
        phoneNumber = savedInstanceState.getString(PHONE_NUMBER_EXTRA);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SMSEditActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, SMSEditActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Unlike the request code, lastOptions is also passed on the non-Activity path.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public SMSEditActivity_.IntentBuilder_ retrievalLink(String retrievalLink) {
            // Each setter writes under the key that injectExtras_ reads back into the matching
            // field.
            return super.extra(RETRIEVAL_LINK_EXTRA, retrievalLink);
        }

        public SMSEditActivity_.IntentBuilder_ name(String name) {
            return super.extra(NAME_EXTRA, name);
        }

        public SMSEditActivity_.IntentBuilder_ nameInMessage(String nameInMessage) {
            return super.extra(NAME_IN_MESSAGE_EXTRA, nameInMessage);
        }

        public SMSEditActivity_.IntentBuilder_ phoneNumber(String phoneNumber) {
            return super.extra(PHONE_NUMBER_EXTRA, phoneNumber);
        }

    }

}
