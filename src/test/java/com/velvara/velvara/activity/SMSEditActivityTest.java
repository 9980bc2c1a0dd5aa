package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;

import com.velvara.velvara.AppCase;
import com.velvara.velvara.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SMSEditActivityTest extends AppCase {

	/** The device's address book: three contacts with a phone number each. */
	public static class DeviceContacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// Every query returns the same three rows with only name and number columns, whatever
			// its URI, selection or sort order, so any order or filtering the tests see comes from
			// the screen.
			MatrixCursor phones = new MatrixCursor(new String[] {
					ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
			// The rows go in unsorted, with one name led by a digit and one in lower case; the
			// screen lists them as amy, Zoe, 42 Club, so it sorts letters before digits and
			// ignores case.
			phones.addRow(new Object[] {"42 Club", "+15550142"});
			phones.addRow(new Object[] {"Zoe", "+15550126"});
			phones.addRow(new Object[] {"amy", "+15550101"});
			return phones;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		/**
		 * The screen only reads contacts, so getType, insert, delete and update change nothing and
		 * return null or 0.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	/**
	 * Both fields are set in openWithTheContacts before each test.
	 */
	private SMSEditActivity_ screen;
	private ListView list;

	@Before
	public void openWithTheContacts() {
		// Registering under ContactsContract.AUTHORITY routes the screen's queries on the contacts
		// content URIs to DeviceContacts.
		Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
		screen = Robolectric.buildActivity(SMSEditActivity_.class,
				SMSEditActivity_.intent(RuntimeEnvironment.getApplication()).retrievalLink("https://example.com/r/ab12").get()).setup().get();
		list = screen.findViewById(R.id.listView);
		// Contacts load asynchronously, so the adapter is polled until it holds all three.
		waitUntil("the contacts", () -> list.getAdapter().getCount() == 3);
	}

	/**
	 * Collects each adapter item's toString in display order, which the assertions compare as a
	 * bracketed list.
	 */
	private List<String> shownNames() {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(list.getAdapter().getItem(i).toString());
		return names;
	}

	@Test
	public void theChosenContactsGetTheMessageWithTheLink() {
		assertEquals(screen.getString(R.string.sms_delivery_message, "https://example.com/r/ab12"),
				((EditText) screen.findViewById(R.id.editText)).getText().toString());
		assertEquals("[amy, Zoe, 42 Club]", shownNames().toString());

		// Position 1 is Zoe; once picked, she moves to the top and the others follow as 42 Club
		// then amy, an order that differs from the unpicked listing.
		list.performItemClick(null, 1, 0);
		assertEquals("[Zoe, 42 Club, amy]", shownNames().toString());
		assertEquals(screen.getString(R.string.n_contacts_selected, 1), ((EditText) screen.findViewById(R.id.selectContactsEditText)).getText().toString());
		((EditText) screen.findViewById(R.id.editText)).setText("Read my letter");
		// The check action finishes with RESULT_OK, the edited text under SMS_BODY and only the
		// picked contact's number under PHONE_NUMBERS.
		shadowOf(screen).clickMenuItem(R.id.menu_check);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("Read my letter", shadowOf(screen).getResultIntent().getCharSequenceExtra(SMSEditActivity.SMS_BODY).toString());
		assertEquals(Collections.singletonList("+15550126"), shadowOf(screen).getResultIntent().getStringArrayListExtra(SMSEditActivity.PHONE_NUMBERS));
	}

	@Test
	public void sendingToNobodyIsRefused() {
		// With no contact picked, the check action shows the no-contact dialog and the screen
		// stays open.
		shadowOf(screen).clickMenuItem(R.id.menu_check);
		assertEquals(screen.getString(R.string.error_no_contact_selected_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void searchingNarrowsTheContacts() {
		// After the search button, the selection field filters the list; "zo" keeps only Zoe, so
		// matching ignores case.
		screen.findViewById(R.id.searchButton).performClick();
		((EditText) screen.findViewById(R.id.selectContactsEditText)).setText("zo");
		waitUntil("the filter", () -> list.getAdapter().getCount() == 1);
		assertEquals("[Zoe]", shownNames().toString());
		// After two more presses the full list of three is shown again.
		screen.findViewById(R.id.searchButton).performClick();
		screen.findViewById(R.id.searchButton).performClick();
		waitUntil("the whole list", () -> list.getAdapter().getCount() == 3);
	}
}
