/*
 * Composes an SMS carrying a retrieval link and lets the user pick phone contacts to send it to,
 * returning the text and numbers to the caller. Device phone rows are read and sorted on a
 * background thread, then handed to the adapter on the UI thread. The searchingContacts flag
 * switches between compose mode, where selectContactsEditText acts as a selection-count label, and
 * search mode, where its text filters the list. Toggling a contact resorts the list so selected
 * ones lead, and the check item returns the results only once at least one contact is selected.
 */
package com.velvara.velvara.activity;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.PorterDuff;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.velvara.velvara.R;
import com.velvara.velvara.adapter.DeviceContactAdapter;
import com.velvara.velvara.view.ContactCell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.FocusChange;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_sms_edit)
public class SMSEditActivity extends BaseActivity {

    /**
     * SMS_BODY and PHONE_NUMBERS are the keys confirmButton puts into the result intent.
     */
    public static final String SMS_BODY = "SMS_BODY";
    public static final String PHONE_NUMBER = "PHONE_NUMBER";
    public static final String PHONE_NUMBERS = "PHONE_NUMBERS";

    @ViewById
    Toolbar mToolbar;

    @ViewById
    ListView listView;

    @ViewById
    EditText selectContactsEditText;

    /**
     * These extras come from the launching intent and are kept across recreation; retrievalLink is
     * formatted into the default message.
     */
    @Extra
    @InstanceState
    String retrievalLink;

    @Extra
    @InstanceState
    String name;

    @Extra
    @InstanceState
    String nameInMessage;

    @Extra
    @InstanceState
    String phoneNumber;

    @ViewById
    EditText editText;

    @ViewById
    TextView keepingLinkTextView;

    @ViewById
    ImageButton searchButton;

    @ViewById
    ImageButton removeButton;

    @ViewById
    ViewGroup topView;

    /**
     * Holds every contact from loadContacts; its filter and sort order decide what the list shows
     * and what getItem returns.
     */
    DeviceContactAdapter adapter;

    @ViewById
    FrameLayout progressBar;

    /**
     * True while the field is a live search box; the data set observer and the text-change handler
     * check it so the count label and the query never mix.
     */
    boolean searchingContacts;

    @AfterViews
    void init() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // retrievalLink fills the placeholder of the delivery message, and the cursor is put at
        // the end so typing appends to it.
        String letterDeliveryMessage = getString(R.string.sms_delivery_message, retrievalLink);
        editText.setText(letterDeliveryMessage);
        editText.setSelection(editText.getText().length());

        adapter = new DeviceContactAdapter(this, R.layout.contact_cell);

        listView.setAdapter(adapter);
        // A tap on a cell's action button toggles the contact just as tapping the row does.
        adapter.setOnCellActionButtonClickedListener(new ContactCell.OnActionButtonClickedListener() {
            @Override
            public void onContactCellClick(ContactCell contactCell) {
                listViewItemClicked(contactCell.getItem());
            }
        });
        // Outside search mode the field doubles as a label: after each change it counts selected
        // items, so three selected gives the n_contacts_selected text with 3, and none gives the
        // search prompt.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                if (!searchingContacts) {
                    int numSelected = 0;
                    for (int i=0; i<adapter.getCount();++i) {
                        if (adapter.getItem(i).isSelected()) numSelected++;
                    }
                    if (numSelected == 0) selectContactsEditText.setText(R.string.search_contacts);
                    else selectContactsEditText.setText(getString(R.string.n_contacts_selected, numSelected));
                }
            }

            @Override
            public void onInvalidated() {
                if (!searchingContacts) {
                    selectContactsEditText.setText(R.string.search_contacts);
                }
            }
        });

        // loadContacts runs in the background, so setSearchingContacts(false) does not wait for
        // the contacts before putting the screen in compose mode.
        loadContacts();
        setSearchingContacts(false);
    }

    @Background
    void loadContacts() {
        Cursor phones = null;
        try {
            // Each phone data row becomes one Contact, so a person with two numbers appears twice;
            // rows arrive ordered by display name.
            phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
            // Automatic notification is off so the bulk add does not notify on its own;
            // notifyDataSetChanged is called explicitly after it.
            adapter.setNotifyOnChange(false);
            final List<Contact> contacts = new ArrayList<>();
            while (phones.moveToNext())
            {
                String name=phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                Contact contact = new Contact();
                contact.setName(name);
                contact.setPhone(phoneNumber);
                // The cursor position becomes the contact's base sort key in getPosition.
                contact.setOriginalPosition(phones.getPosition());
                contacts.add(contact);
            }

            // Names starting with a letter come first, then other non-empty names, each group
            // compared case-insensitively, and null or empty names last; e.g. "anna" before "Bob"
            // before "+44 Taxi" before a null name.
            Collections.sort(contacts, new Comparator<Contact>() {
                @Override
                public int compare(Contact o1, Contact o2) {
                    String name1 = o1.getName();
                    String name2 = o2.getName();
                    if (name1 != null && name1.length() != 0) {
                        if (name2 != null && name2.length() != 0) {
                            boolean letter1 = Character.isLetter(name1.charAt(0));
                            boolean letter2 = Character.isLetter(name2.charAt(0));
                            if (letter1 == letter2) {
                                return String.CASE_INSENSITIVE_ORDER.compare(name1, name2);
                            } else {
                                if (letter1) return -1;
                                else return 1;
                            }
                        } else return -1;
                    } else return (name2 != null && name2.length() != 0) ? 1 : 0;
                }
            });

            // The list is built off the UI thread; the adapter and progress bar are touched only
            // on it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.addAll(contacts);
                    progressBar.setVisibility(View.GONE);
                    adapter.getFilter().filter(null);
                    adapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            Log.e("SMSEdit", "Could not load contacts", e);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                }
            });
        } finally {
            // The cursor is closed on every path where the query returned one.
            if (phones != null) phones.close();
        }

    }

    @FocusChange
    void editText() {
        // The link-keeping hint is shown only while the message editor has focus.
        if (editText.isFocused() && editText.isFocusableInTouchMode()) {
            keepingLinkTextView.setVisibility(View.VISIBLE);
        }
        else keepingLinkTextView.setVisibility(View.GONE);
    }

    @FocusChange
    void selectContactsEditTextFocusChanged() {
        // Focusing the contact field is enough to enter search mode; losing focus does not leave
        // it.
        if (selectContactsEditText.isFocused()) {
            setSearchingContacts(true);
        }
    }

    @ItemClick
    void listViewItemClicked(Contact item) {
        // Toggling the flag changes getPosition, so the sort below moves selected contacts ahead
        // of the rest; the filter is then re-applied, with the search text in search mode or with
        // none otherwise.
        item.setSelected(!item.isSelected());
        adapter.sort(new Comparator<Contact>() {
            @Override
            public int compare(Contact contact_1, Contact contact_2) {
                return contact_1.compareTo(contact_2);
            }
        });
        if (searchingContacts) {
            adapter.getFilter().filter(selectContactsEditText.getText());
        }
        else adapter.getFilter().filter(null);
        for (int i=0; i<adapter.getCount(); ++i) {
            Contact contact = adapter.getItem(i);
            Log.d("SMSEdit", String.format("%d. %s (position: %d)", i, contact.getName(), contact.getPosition()));
        }
        // Clearing focus hides the link hint through the focus handler above.
        editText.clearFocus();
    }

    @AfterTextChange
    void selectContactsEditText() {
        // Text set while not searching, such as the count label, is ignored so it never becomes a
        // query.
        if (searchingContacts) adapter.getFilter().filter(selectContactsEditText.getText());
    }

    @Click
    void searchButton() {
        // In search mode the first tap clears a non-empty query, and a tap on the empty field
        // leaves search mode.
        if (searchingContacts) {
            if (TextUtils.isEmpty(selectContactsEditText.getText())) setSearchingContacts(false);
            else selectContactsEditText.setText("");
        } else setSearchingContacts(true);
    }

    void backButton() {
        // Back and confirm both first leave search mode, so one press during a search only returns
        // to the compose view.
        if (searchingContacts) {
            setSearchingContacts(false);
        } else {
            onBackPressed();
        }
    }

    void confirmButton() {
        if (searchingContacts) {
            setSearchingContacts(false);
        } else {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(SMS_BODY, editText.getText());
            ArrayList<String> phoneNumbers = new ArrayList<>();
            // Numbers are collected from the items the adapter currently returns, in their current
            // sorted order.
            for (int i=0; i<adapter.getCount(); ++i) {
                Contact item = adapter.getItem(i);
                if (item.isSelected()) {
                    phoneNumbers.add(item.getPhone());
                }
            }
            // With no selected contact an error dialog is shown and the activity stays open.
            if (phoneNumbers.size() > 0) {
                resultIntent.putExtra(PHONE_NUMBERS, phoneNumbers);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
            else {
                noticeDialogBuilder(R.string.error_no_contact_selected_title).setMessage(R.string.error_no_contact_selected).show();
            }
        }
    }

    void setSearchingContacts(boolean searchingContacts) {
        this.searchingContacts = searchingContacts;
        // Entering search mode hides the message area, swaps in the remove-filter icon, empties
        // the field and shows the keyboard; the flag is set before setText, so the empty text runs
        // as a filter that shows every contact.
        if (this.searchingContacts) {
            getSupportActionBar().setTitle(R.string.title_search_contacts);
            topView.setVisibility(View.GONE);
            searchButton.setImageDrawable(getResources().getDrawable(R.drawable.remove_filter_button));
            searchButton.setColorFilter(ContextCompat.getColor(this, R.color.palette_color_one), PorterDuff.Mode.SRC_ATOP);
            selectContactsEditText.setText("");
            ((InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE)).showSoftInput(selectContactsEditText, InputMethodManager.SHOW_IMPLICIT);
            selectContactsEditText.requestFocus();
        }
        else {
            // Leaving search mode clears the filter, and the label text is set after the flag is
            // off so it is not taken as a query.
            adapter.getFilter().filter(null);
            getSupportActionBar().setTitle(R.string.title_activity_sms_edit);
            topView.setVisibility(View.VISIBLE);
            searchButton.setImageDrawable(getResources().getDrawable(R.drawable.magnifying_glass));
            searchButton.setColorFilter(ContextCompat.getColor(this, R.color.palette_color_one), PorterDuff.Mode.SRC_ATOP);
            selectContactsEditText.setText(R.string.search_contacts);
            selectContactsEditText.clearFocus();
            ((InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(selectContactsEditText.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                backButton();
                return true;
            case R.id.menu_check:
                confirmButton();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.attachment_picker, menu);
        return true;
    }

    @lombok.Data
    public static class Contact implements Comparable<Contact> {
        String name;
        String phone;
        boolean selected;
        int originalPosition;

        @Override
        public String toString() {
            // toString returns the name, so anything drawing or matching items by toString sees
            // it.
            return name;
        }

        public int getPosition() {
            // Selected contacts keep their cursor position, while unselected ones are pushed back
            // by 1,000,000; e.g. an unselected row at 2 gets 1000002 and a selected row at 40 gets
            // 40, so the selected one sorts first.
            return selected ? originalPosition : originalPosition + 1000000;
        }

        @Override
        public int compareTo(Contact o) {
            return getPosition() - o.getPosition();
        }
    }
}
