/*
 * End-to-end Robolectric tests of the writing desk against the test server behind AppCase's
 * server() and the app's REST clients. Each test seeds users, stamps or pen pals and signs in
 * through signInAs. It opens a desk with newDesk, which waits for the desk's server copy of its
 * letter and its stamp, then types text and drives the toolbar menu, the blur layout's buttons and
 * the dialogs. Results are read back by polling the server lists through list and awaitLetter, and
 * each delivery ends in confirmDelivered, which closes the desk. Tests that read a recipient's
 * inbox sign in again as that user, so the shared session changes mid-test.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.internal.FacebookInitProvider;
import com.jess.ui.TwoWayGridView;
import com.velvara.velvara.AppCase;
import com.velvara.velvara.R;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.job.LetterDeleteJob;
import com.velvara.velvara.object.Letter;
import com.velvara.velvara.object.Stamp;
import com.velvara.velvara.object.User;
import com.velvara.velvara.object.UserPremium;
import com.velvara.velvara.util.RetrofitCallback;
import com.velvara.velvara.view.BlurLayout;
import com.velvara.velvara.view.ThemeCell;

import org.junit.Before;
import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Predicate;

import retrofit.Callback;
import retrofit.client.Response;

/** Jobs 11, 12, 15, 38 and 39: write, continue, dress, edit, deliver and delete a letter on the writing desk. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WritingDeskActivityTest extends AppCase {

	@Before
	public void setUp() {
		// Runs before each test because Robolectric gives every test a fresh application, so the
		// provider's start-up work must be repeated each time.
		startAsOnADevice();
	}

	/**
	 * The host's part that the desk needs: on a device the Facebook SDK's own provider initialises
	 * it at start; Robolectric starts no providers.
	 */
	static void startAsOnADevice() {
		Robolectric.setupContentProvider(FacebookInitProvider.class);
	}

	@Test
	public void theExploreButtonWritesAnOpenLetter() {
		server().addUser("Ada", "ada@example.com", null, "secret1");
		signInAs("Ada");
		ExploreActivity_ explore = Robolectric.buildActivity(ExploreActivity_.class).setup().get();
		// The explore screen's floating button starts the desk; nextStarted returns that intent,
		// and newDesk checks that it targets the desk before building one from it.
		explore.findViewById(R.id.fab).performClick();
		WritingDeskActivity_ desk = newDesk(nextStarted());

		write(desk, "Hello, world");
		deliverOpen(desk);
		// The result intent carries the delivered letter, wrapped by Parceler under "letter"; its
		// id must match the desk's own saved copy.
		Letter returned = Parcels.unwrap(shadowOf(desk).getResultIntent().getParcelableExtra("letter"));
		assertEquals(desk.savedLetter.get_id(), returned.get_id());

		// The sent letter is matched by id on the first page of sent letters, so its content, its
		// "open" type and its stamp name are the server's, not the desk's; the letter carries a
		// stamp though none was chosen.
		Letter sent = awaitLetter(c -> client().sentLettersR(1, c), l -> l.get_id().equals(returned.get_id()));
		assertEquals("Hello, world", sent.getContent());
		assertEquals("open", sent.getType());
		assertEquals("Velvara Post", sent.getStamp().getName());
	}

	@Test
	public void emptyTextIsRefusedBeforeDelivery() {
		server().addUser("Ben", "ben@example.com", null, "secret1");
		signInAs("Ben");
		// A bare intent gives the desk no letter, user or stamp, so it starts a new letter of its
		// own.
		WritingDeskActivity_ desk = newDesk(WritingDeskActivity_.intent(VelvaraApplication.getInstance()).get());

		shadowOf(desk).clickMenuItem(R.id.menu_forward);
		// Idling runs any work the forward click posted before the blur layout's state is read;
		// the delivery choices must not have appeared.
		ShadowLooper.idleMainLooper();
		assertNotEquals(BlurLayout.HOVER_STATUS.APPEARED, desk.blurLayout.getHoverStatus());
		// The desk's new letter remains the only draft, and no letter reached the sent list.
		assertEquals(1, list(c -> client().draftsR(1, c)).size());
		assertTrue(list(c -> client().sentLettersR(1, c)).isEmpty());
	}

	@Test
	public void theQuitDialogCancelsSavesOrDiscards() {
		server().addUser("Cy", "cy@example.com", null, "secret1");
		signInAs("Cy");
		WritingDeskActivity_ desk = newDesk(WritingDeskActivity_.intent(VelvaraApplication.getInstance()).get());
		write(desk, "Kept for later");

		desk.onBackPressed();
		// Back raises the quit dialog; its negative button only dismisses it, leaving the desk
		// open.
		lastDialog().getActionButton(DialogAction.NEGATIVE).performClick();
		assertFalse(desk.isFinishing());
		desk.onBackPressed();
		// The positive button saves the draft and closes the desk with RESULT_OK; finishing does
		// not happen at once, so it is polled.
		lastDialog().getActionButton(DialogAction.POSITIVE).performClick();
		waitUntil("the saved draft", desk::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(desk).getResultCode());
		awaitLetter(c -> client().draftsR(1, c), l -> "Kept for later".equals(l.getContent()));

		WritingDeskActivity_ second = newDesk(WritingDeskActivity_.intent(VelvaraApplication.getInstance()).get());
		write(second, "Never mind");
		second.onBackPressed();
		lastDialog().getActionButton(DialogAction.NEUTRAL).performClick();
		// The second desk's new letter made two drafts; the neutral button discards it, so the
		// count falls back to one, the draft kept from the first desk.
		waitUntil("the discarded draft", () -> list(c -> client().draftsR(1, c)).size() == 1);
		waitUntil("the desk to close", second::isFinishing);
	}

	@Test
	public void aDraftIsSavedWhenTheDeskStopsAndContinuesLater() {
		server().addUser("Dee", "dee@example.com", null, "secret1");
		signInAs("Dee");
		ActivityController<WritingDeskActivity_> first = Robolectric.buildActivity(WritingDeskActivity_.class,
				WritingDeskActivity_.intent(VelvaraApplication.getInstance()).get()).setup();
		// Built through a controller rather than newDesk so that pause and stop can be driven by
		// hand; only the server copy is awaited here, not the stamp.
		waitUntil("the desk", () -> !first.get().savedLetter.isLocal());
		write(first.get(), "First thoughts");
		// Pausing and stopping the desk is what uploads the text as a draft; no menu or dialog is
		// used.
		first.pause().stop();
		Letter draft = awaitLetter(c -> client().draftsR(1, c), l -> "First thoughts".equals(l.getContent()));

		// Reopening with the draft and isFromDrafts makes the desk load that letter, whose text
		// reaches the editor only after a delay.
		Intent again = WritingDeskActivity_.intent(VelvaraApplication.getInstance()).savedLetter(draft).isFromDrafts(true).get();
		ActivityController<WritingDeskActivity_> second = Robolectric.buildActivity(WritingDeskActivity_.class, again).setup();
		EditText text = second.get().findViewById(R.id.editText);
		waitUntil("the draft's text", () -> "First thoughts".equals(text.getText().toString()));
		// write replaces the whole text, so the draft becomes "Second thoughts" rather than
		// gaining it.
		write(second.get(), "Second thoughts");
		second.pause().stop();
		awaitLetter(c -> client().draftsR(1, c), l -> "Second thoughts".equals(l.getContent()));

		// A desk opened from drafts shows the delete item; the drafts list ending empty also shows
		// that the reopened desk reused the draft instead of adding a new one.
		assertTrue(second.get().mToolbar.getMenu().findItem(R.id.menu_delete).isVisible());
		shadowOf(second.get()).clickMenuItem(R.id.menu_delete);
		waitUntil("the deleted draft", () -> list(c -> client().draftsR(1, c)).isEmpty());
	}

	@Test
	public void aReplyIsDeliveredToTheAuthor() {
		String eve = server().addUser("Eve", "eve@example.com", null, "secret1");
		server().addUser("Fay", "fay@example.com", null, "secret1");
		signInAs("Fay");
		WritingDeskActivity_ desk = newDesk(WritingDeskActivity_.intent(VelvaraApplication.getInstance())
				.savedUser(user(eve).getShortUser()).get());
		EditText text = desk.findViewById(R.id.editText);
		assertEquals("Dear Eve,\n\n", text.getText().toString());

		text.append("Thank you for your letter.");
		shadowOf(desk).clickMenuItem(R.id.menu_forward);
		// For a reply the forward item raises a MaterialDialog to confirm, instead of the open or
		// private choices.
		lastDialog().getActionButton(DialogAction.POSITIVE).performClick();
		confirmDelivered(desk);
		String id = desk.savedLetter.get_id();
		awaitLetter(c -> client().sentLettersR(1, c), l -> l.get_id().equals(id));

		// Eve's received letter holds the salutation and the appended line together, as they stood
		// in the desk's editor.
		signInAs("Eve");
		Letter received = awaitLetter(c -> client().receivedLettersR(1, c), l -> l.get_id().equals(id));
		assertEquals("Dear Eve,\n\nThank you for your letter.", received.getContent());
	}

	@Test
	public void aChosenStampGoesOnTheLetterButPremiumAndUnpaidStampsAreRefused() {
		String free = server().addStampBook("Coasts", 0);
		String priced = server().addStampBook("Rivers", 299);
		Stamp lighthouse = stamp(server().addStamp(free, "Lighthouse", "1st"));
		Stamp crown = stamp(server().addStamp(free, "Crown", "2nd"));
		Stamp delta = stamp(server().addStamp(priced, "Delta", "1st"));
		server().addUser("Gus", "gus@example.com", null, "secret1");
		signInAs("Gus");

		// Crown and Delta are both refused at the forward item, each with its own gate dialog:
		// Crown's title is the upgrade-to-premium string and Delta's is the name of its stamp
		// book. In neither case does the blur layout with the delivery choices appear.
		for (Stamp refused : new Stamp[] {crown, delta}) {
			WritingDeskActivity_ desk = newDesk(WritingDeskActivity_.intent(VelvaraApplication.getInstance()).savedStamp(refused).get());
			// The desk puts the stamp from the intent on its new letter straight away.
			assertEquals(refused.get_id(), desk.savedLetter.getStamp().get_id());
			write(desk, "Stamped");
			shadowOf(desk).clickMenuItem(R.id.menu_forward);
			String title = String.valueOf(lastDialog().getTitleView().getText());
			assertEquals(refused == crown ? desk.getString(R.string.upgrade_premium) : "Rivers", title);
			assertNotEquals(BlurLayout.HOVER_STATUS.APPEARED, desk.blurLayout.getHoverStatus());
		}

		// Lighthouse, from the same book as Crown, passes the gate and ends up on the sent letter.
		WritingDeskActivity_ desk = newDesk(WritingDeskActivity_.intent(VelvaraApplication.getInstance()).savedStamp(lighthouse).get());
		write(desk, "Stamped");
		deliverOpen(desk);
		String id = desk.savedLetter.get_id();
		assertEquals("Lighthouse", awaitLetter(c -> client().sentLettersR(1, c), l -> l.get_id().equals(id)).getStamp().getName());
	}

	@Test
	public void aPostedLetterIsEditedAndPostedAgain() {
		server().addUser("Hal", "hal@example.com", null, "secret1");
		signInAs("Hal");
		WritingDeskActivity_ first = newDesk(WritingDeskActivity_.intent(VelvaraApplication.getInstance()).get());
		write(first, "Version one");
		deliverOpen(first);
		String id = first.savedLetter.get_id();
		Letter posted = awaitLetter(c -> client().sentLettersR(1, c), l -> l.get_id().equals(id));

		// isToEdit reopens a posted letter for editing; the desk is built directly, and the test
		// waits for the old text to reach the editor.
		Intent edit = WritingDeskActivity_.intent(VelvaraApplication.getInstance()).savedLetter(posted).isToEdit(true).get();
		WritingDeskActivity_ desk = Robolectric.buildActivity(WritingDeskActivity_.class, edit).setup().get();
		EditText text = desk.findViewById(R.id.editText);
		waitUntil("the letter's text", () -> "Version one".equals(text.getText().toString()));
		write(desk, "Version two");
		shadowOf(desk).clickMenuItem(R.id.menu_forward);
		// For an edited letter the forward item asks for confirmation in a platform AlertDialog
		// rather than offering the delivery choices.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		confirmDelivered(desk);
		// The edited letter is found by its new text, and it is still an open letter.
		assertEquals("open", awaitLetter(c -> client().sentLettersR(1, c), l -> "Version two".equals(l.getContent())).getType());
	}

	@Test
	public void aPrivateLetterGoesToAPenPalPickedFromTheList() {
		String ivy = server().addUser("Ivy", "ivy@example.com", null, "secret1");
		server().addUser("Jon", "jon@example.com", null, "secret1");
		signInAs("Jon");
		// A one-element array lets the anonymous callback set a flag that the waitUntil lambda
		// reads, since a lambda can only capture effectively final locals.
		boolean[] added = new boolean[1];
		client().addPenpal(ivy, new RetrofitCallback<Response>() {
			@Override
			public void success(Response answer, Response response) {
				added[0] = true;
			}
		});
		waitUntil("the pen pal", () -> added[0]);
		WritingDeskActivity_ desk = newDesk(WritingDeskActivity_.intent(VelvaraApplication.getInstance()).get());
		write(desk, "Just for you");
		// Ivy is the only pen pal, so the picker must list exactly one row.
		sendToAllPenPals(desk, 1);

		String id = desk.savedLetter.get_id();
		awaitLetter(c -> client().sentLettersR(1, c), l -> l.get_id().equals(id));
		signInAs("Ivy");
		assertEquals("Just for you", awaitLetter(c -> client().receivedLettersR(1, c), l -> l.get_id().equals(id)).getContent());
	}

	@Test
	public void aPremiumWritersLetterGoesToTwoPenPalsAtOnce() {
		String kay = server().addUser("Kay", "kay@example.com", null, "secret1");
		String lex = server().addUser("Lex", "lex@example.com", null, "secret1");
		// Recording a monthly subscription purchase for Mo makes Mo premium once signed in;
		// isPremium is polled because the session learns it only after sign-in.
		server().recordPurchase(server().addUser("Mo", "mo@example.com", null, "secret1"), "UserPremium", UserPremium.MONTHLY_SUBSCRIPTION);
		signInAs("Mo");
		waitUntil("premium", UserSession::isPremium);
		for (String penpal : Arrays.asList(kay, lex)) {
			// The explicit type argument tells await that the callback it hands to addPenpal
			// carries a Response.
			AppCase.<Response>await(callback -> client().addPenpal(penpal, callback));
		}
		WritingDeskActivity_ desk = newDesk(WritingDeskActivity_.intent(VelvaraApplication.getInstance()).get());
		write(desk, "For you both");
		sendToAllPenPals(desk, 2);

		String id = desk.savedLetter.get_id();
		// Each pen pal signs in in turn and must find the same letter id in their received list.
		for (String name : Arrays.asList("Kay", "Lex")) {
			signInAs(name);
			assertEquals("For you both", awaitLetter(c -> client().receivedLettersR(1, c), l -> l.get_id().equals(id)).getContent());
		}
	}

	@Test
	public void aPrivateLetterGoesToAnEmailAddressOrADeviceContact() {
		server().addUser("Kim", "kim@example.com", null, "secret1");
		server().addUser("Lou", "lou@example.com", null, "secret1");
		signInAs("Lou");
		WritingDeskActivity_ desk = newDesk(WritingDeskActivity_.intent(VelvaraApplication.getInstance()).get());
		write(desk, "By e-mail");
		// The e-mail route asks for an address in a MaterialDialog input field; confirming it
		// sends the letter to the user with that address.
		choosePrivateDelivery(desk).findViewById(R.id.sendToEmailAddress).performClick();
		MaterialDialog input = lastDialog();
		input.getInputEditText().setText("kim@example.com");
		input.getActionButton(DialogAction.POSITIVE).performClick();
		confirmDelivered(desk);
		String toKim = desk.savedLetter.get_id();

		WritingDeskActivity_ second = newDesk(WritingDeskActivity_.intent(VelvaraApplication.getInstance()).get());
		write(second, "From my address book");
		choosePrivateDelivery(second).findViewById(R.id.sendToDeviceContact).performClick();
		// The contact route starts a pick activity for result; Robolectric starts nothing, so the
		// intent is read back and answered by hand.
		Intent pick = shadowOf(second).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Registering Contacts under the authority contacts.test makes the answer's content URI
		// resolve to that provider's single row.
		Robolectric.setupContentProvider(Contacts.class, "contacts.test");
		shadowOf(second).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://contacts.test/1")));
		// A platform AlertDialog then asks to confirm the chosen contact.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		confirmDelivered(second);
		String toFriend = second.savedLetter.get_id();
		// The letter's origin recipient is the address from the contact row, which belongs to none
		// of the seeded users.
		assertEquals("friend@mail.example", awaitLetter(c -> client().sentLettersR(1, c), l -> l.get_id().equals(toFriend)).getOriginRecipient());

		signInAs("Kim");
		// Kim reads the e-mailed letter after a new sign-in, as the session had been Lou's.
		assertEquals("By e-mail", awaitLetter(c -> client().receivedLettersR(1, c), l -> l.get_id().equals(toKim)).getContent());
	}

	/** The device's contacts as the e-mail picker hands one back: name, address and photo. */
	public static class Contacts extends ContentProvider {
		/**
		 * Ignores the URI, selection and order: every query returns one row of name, address and a
		 * null photo under the caller's own projection, which must therefore have three columns or
		 * addRow throws.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] {"Friend", "friend@mail.example", null});
			return cursor;
		}

		/**
		 * onCreate returns true so the provider counts as loaded; the write operations change
		 * nothing.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void aPrivateLetterGoesByTextMessageOnceTheMessageIsSent() {
		server().addUser("Mia", "mia@example.com", null, "secret1");
		signInAs("Mia");
		WritingDeskActivity_ desk = newDesk(WritingDeskActivity_.intent(VelvaraApplication.getInstance()).get());
		write(desk, "By text");
		// These extras are what the desk reads back under REQUEST_CODE_EDIT_SMS: the message body
		// and the list of numbers to text.
		Intent sms = new Intent().putExtra("SMS_BODY", "A letter for you")
				.putStringArrayListExtra("PHONE_NUMBERS", new ArrayList<>(Collections.singletonList("+15550199")));
		// callOnActivityResult calls the desk's onActivityResult directly, as if the SMS editing
		// screen had just returned.
		shadowOf(desk).callOnActivityResult(WritingDeskActivity.REQUEST_CODE_EDIT_SMS, Activity.RESULT_OK, sms);
		// The desk sends the text through the default SmsManager, whose shadow keeps the
		// parameters of the last message.
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("+15550199", sent.getDestinationAddress());
		// Replaying the message's sent broadcast with RESULT_OK plays the SMS service's report;
		// only after it does the desk show its delivered dialog.
		desk.sendOrderedBroadcast(shadowOf(sent.getSentIntent()).getSavedIntent(), null, null, null, Activity.RESULT_OK, null, null);
		confirmDelivered(desk);
		String id = desk.savedLetter.get_id();
		assertEquals("+15550199", awaitLetter(c -> client().sentLettersR(1, c), l -> l.get_id().equals(id)).getOriginRecipient());
	}

	@Test
	public void aLetterByTextMessageToTwoNumbersReachesBothOfTheirUsers() {
		// These two users carry phone numbers, so texting those numbers reaches their accounts.
		server().addUser("Ned", "ned@example.com", "+15550177", "secret1");
		server().addUser("Ola", "ola@example.com", "+15550188", "secret1");
		server().addUser("Pam", "pam@example.com", null, "secret1");
		signInAs("Pam");
		WritingDeskActivity_ desk = newDesk(WritingDeskActivity_.intent(VelvaraApplication.getInstance()).get());
		write(desk, "By two texts");
		Intent sms = new Intent().putExtra("SMS_BODY", "A letter for you")
				.putStringArrayListExtra("PHONE_NUMBERS", new ArrayList<>(Arrays.asList("+15550177", "+15550188")));
		shadowOf(desk).callOnActivityResult(WritingDeskActivity.REQUEST_CODE_EDIT_SMS, Activity.RESULT_OK, sms);
		// The device's SMS service sends each number's "sent" report, the one the desk made for it
		// (Robolectric's SmsManager keeps only the last message). The first number's message is
		// also delivered before the second one's is sent: a delivery report does not count as sent.
		for (int message = 0; message < 2; message++) {
			// FLAG_NO_CREATE returns only a pending intent the desk already made, found here by
			// request code 0 and then 1, one for each number.
			PendingIntent sent = PendingIntent.getBroadcast(desk, message, new Intent(WritingDeskActivity.ACTION_SMS_SENT), PendingIntent.FLAG_NO_CREATE);
			desk.sendOrderedBroadcast(shadowOf(sent).getSavedIntent(), null, null, null, Activity.RESULT_OK, null, null);
			// Idling lets the desk's receiver handle the report before the next broadcast goes
			// out.
			ShadowLooper.idleMainLooper();
			if (message == 0) {
				desk.sendOrderedBroadcast(new Intent(WritingDeskActivity.ACTION_SMS_DELIVERED), null, null, null, Activity.RESULT_OK, null, null);
				ShadowLooper.idleMainLooper();
			}
		}
		confirmDelivered(desk);

		String id = desk.savedLetter.get_id();
		for (String name : Arrays.asList("Ned", "Ola")) {
			signInAs(name);
			assertEquals("By two texts", awaitLetter(c -> client().receivedLettersR(1, c), l -> l.get_id().equals(id)).getContent());
		}
	}

	/** The device's geocoding service: every place is in Paris. */
	@Implements(Geocoder.class)
	public static class ParisGeocoder {
		/**
		 * Returns one address whose locality and country are fixed while its coordinates echo the
		 * query; maxResults is ignored.
		 */
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address paris = new Address(Locale.US);
			paris.setLocality("Paris");
			paris.setCountryName("France");
			paris.setLatitude(latitude);
			paris.setLongitude(longitude);
			return Collections.singletonList(paris);
		}
	}

	@Test
	@Config(shadows = ParisGeocoder.class)
	public void theLetterIsDressedWithATaggedThemeTagsADateAndThePlace() {
		// Granting fine location and setting a last known GPS fix lets the desk look up its place,
		// which ParisGeocoder turns into the Paris address.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		android.location.Location here = new android.location.Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(48.85);
		here.setLongitude(2.35);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		server().addUser("Nia", "nia@example.com", null, "secret1");
		signInAs("Nia");
		WritingDeskActivity_ desk = newDesk(WritingDeskActivity_.intent(VelvaraApplication.getInstance()).get());
		TextView dateAndPlace = desk.findViewById(R.id.dateAndAddressTextView);
		// The line holds the date, a newline and then the place; only the place part is awaited.
		waitUntil("the place", () -> dateAndPlace.getText().toString().endsWith("\nParis, France"));

		desk.findViewById(R.id.themes).performClick();
		RecyclerView themeTags = desk.blurLayout.findViewById(R.id.themeTagRoller);
		// The theme tags arrive asynchronously, and five are expected.
		waitUntil("the theme tags", () -> themeTags.getAdapter() != null && themeTags.getAdapter().getItemCount() == 5);
		// A RecyclerView creates its child views only during layout, so it is measured and laid
		// out by hand to give the loop views to click.
		themeTags.measure(0, 0);
		themeTags.layout(0, 0, 2000, 400);
		for (int i = 0; i < themeTags.getChildCount(); i++) {
			TextView tag = themeTags.getChildAt(i).findViewById(R.id.textView);
			if (tag != null && "travel".equals(tag.getText().toString())) themeTags.getChildAt(i).performClick();
		}
		TwoWayGridView themes = desk.blurLayout.findViewById(R.id.themeRollerView);
		// With the travel tag chosen, one cell at position 0 remains, and clicking it puts the Sky
		// theme on the letter.
		waitUntil("the travel theme", () -> themes.getChildCount() == 1 && ((ThemeCell) themes.getChildAt(0)).getPosition() == 0);
		themes.getChildAt(0).performClick();
		assertEquals("Sky", desk.savedLetter.getTheme().getName());
		desk.onBackPressed();

		desk.findViewById(R.id.tags).performClick();
		Intent editTags = nextStarted();
		assertTrue(starts(editTags, EditTagActivity_.class));
		EditTagActivity_ tags = Robolectric.buildActivity(EditTagActivity_.class, editTags).setup().get();
		for (String tag : new String[] {"ocean", "sunset"}) {
			((EditText) tags.findViewById(R.id.editText)).setText(tag);
			tags.findViewById(R.id.addButton).performClick();
		}
		ViewGroup cells = tags.findViewById(R.id.tagContainer);
		// The first cell is "ocean", the first tag added; removing it leaves "sunset" alone, which
		// is the only tag on the sent letter.
		cells.getChildAt(0).findViewById(R.id.imageButton).performClick();
		assertEquals(1, cells.getChildCount());
		shadowOf(tags).clickMenuItem(R.id.menu_check);
		// The tag editor was built apart from the desk, so its result is handed back to the desk
		// by hand.
		shadowOf(desk).receiveResult(editTags, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());

		dateAndPlace.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2020, Calendar.JANUARY, 2);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Picking a date replaces the date part of the line while the place stays.
		assertEquals("January 2, 2020\nParis, France", dateAndPlace.getText().toString());

		write(desk, "Dressed up");
		deliverOpen(desk);
		String id = desk.savedLetter.get_id();
		Letter sent = awaitLetter(c -> client().sentLettersR(1, c), l -> l.get_id().equals(id));
		assertEquals("Sky", sent.getTheme().getName());
		assertEquals(Collections.singletonList("sunset"), sent.getTagStrings());
		// The letter keeps the picked date as the same text the line showed.
		assertEquals("January 2, 2020", sent.getDate());
		assertEquals("Paris", sent.getFromLocation().getLocality());
	}

	@Test
	public void aDraftAlreadyGoneFromTheServerCountsAsDeleted() {
		server().addUser("Tia", "tia@example.com", null, "secret1");
		signInAs("Tia");
		ActivityController<WritingDeskActivity_> first = Robolectric.buildActivity(WritingDeskActivity_.class,
				WritingDeskActivity_.intent(VelvaraApplication.getInstance()).get()).setup();
		waitUntil("the desk", () -> !first.get().savedLetter.isLocal());
		write(first.get(), "Soon gone");
		first.pause().stop();
		Letter draft = awaitLetter(c -> client().draftsR(1, c), l -> "Soon gone".equals(l.getContent()));
		boolean[] gone = new boolean[1];
		// The draft is deleted through the client directly, so the desk opened below does not know
		// it is gone.
		client().deleteLetter(draft.get_id(), new RetrofitCallback<Response>() {
			@Override
			public void success(Response answer, Response response) {
				gone[0] = true;
			}
		});
		waitUntil("the letter deleted elsewhere", () -> gone[0]);

		WritingDeskActivity_ desk = Robolectric.buildActivity(WritingDeskActivity_.class, WritingDeskActivity_
				.intent(VelvaraApplication.getInstance()).savedLetter(draft).isFromDrafts(true).get()).setup().get();
		shadowOf(desk).clickMenuItem(R.id.menu_delete);
		// The id enters LetterDeleteJob's shared deletedLetters set as soon as the item is
		// clicked.
		assertTrue(LetterDeleteJob.deletedLetters.contains(draft.get_id()));
		// It leaves the set once the job is done, even though the server no longer has the letter
		// to delete.
		waitUntil("the delete to count as done", () -> !LetterDeleteJob.deletedLetters.contains(draft.get_id()));
	}

	/** Signs in as the user of that name (e-mail name@example.com); the session before may be another user's. */
	static void signInAs(String name) {
		// All users in these tests are seeded with the same password and an address built from the
		// lower-cased name.
		signIn(name.toLowerCase() + "@example.com", "secret1");
		// Waiting on the session user's name covers a switch from another user, whose session may
		// still be current right after signIn returns.
		waitUntil("the session of " + name, () -> name.equals(UserSession.getUser().getName()));
	}

	/** Starts the desk from the intent and waits for its first render: the server copy of a new letter and its stamp. */
	static WritingDeskActivity_ newDesk(Intent intent) {
		// The intent is checked to target the desk before one is built from it.
		assertTrue(starts(intent, WritingDeskActivity_.class));
		WritingDeskActivity_ desk = Robolectric.buildActivity(WritingDeskActivity_.class, intent).setup().get();
		waitUntil("the desk", () -> !desk.savedLetter.isLocal() && desk.savedStamp != null);
		return desk;
	}

	/**
	 * setText replaces all of the editor's text, so calling write again overwrites rather than
	 * appends.
	 */
	static void write(WritingDeskActivity_ desk, String text) {
		((EditText) desk.findViewById(R.id.editText)).setText(text);
	}

	/** Next, then open letter, then OK: the letter goes out as an open letter. */
	static void deliverOpen(WritingDeskActivity_ desk) {
		// Forward shows the delivery choices in the blur layout; the open letter button then asks
		// for confirmation in a platform AlertDialog.
		shadowOf(desk).clickMenuItem(R.id.menu_forward);
		desk.blurLayout.findViewById(R.id.openLetterButton).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		confirmDelivered(desk);
	}

	/** Private letter to Velvara pen pals: picks all the count pen pals in the picker and hands them to the desk. */
	static void sendToAllPenPals(WritingDeskActivity_ desk, int count) {
		// The pen pal route starts the multi-user selector, which is built here from the started
		// intent.
		choosePrivateDelivery(desk).findViewById(R.id.sendToVelvaraPenPal).performClick();
		Intent pick = nextStarted();
		assertTrue(starts(pick, MultiUserSelectorActivity_.class));
		MultiUserSelectorActivity_ selector = Robolectric.buildActivity(MultiUserSelectorActivity_.class, pick).setup().get();
		RecyclerView penpals = selector.findViewById(R.id.penpalList);
		// count must equal the number of listed pen pals exactly, or the wait is never satisfied.
		waitUntil("the pen pals", () -> penpals.getAdapter().getItemCount() == count);
		penpals.measure(0, 0);
		// The list is laid out by hand so that its rows exist; the tall height keeps all count
		// rows on screen for the loop.
		penpals.layout(0, 0, 800, 2000);
		for (int i = 0; i < count; i++) {
			penpals.getChildAt(i).performClick();
		}
		selector.findViewById(R.id.doneButton).performClick();
		// The selector's result code and intent are handed back to the desk, since the two
		// activities were built apart.
		shadowOf(desk).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
		confirmDelivered(desk);
	}

	/** Next, then private letter: the desk shows the ways to deliver a private letter. */
	static View choosePrivateDelivery(WritingDeskActivity_ desk) {
		shadowOf(desk).clickMenuItem(R.id.menu_forward);
		desk.blurLayout.findViewById(R.id.privateLetterButton).performClick();
		// The private choice opens digitalDeliveryLayout, whose buttons are the ways to deliver;
		// callers click one of them.
		assertEquals(View.VISIBLE, desk.digitalDeliveryLayout.getVisibility());
		return desk.digitalDeliveryLayout;
	}

	static User user(String id) {
		// The callback fills the one-element array, and waitUntil polls until it holds the user.
		User[] user = new User[1];
		client().getUserR(id, new RetrofitCallback<User>() {
			@Override
			public void success(User answer, Response response) {
				user[0] = answer;
			}
		});
		waitUntil("the user", () -> user[0] != null);
		return user[0];
	}

	static Stamp stamp(String id) {
		Stamp[] stamp = new Stamp[1];
		// Stamps come from the stamp REST client rather than the main one.
		VelvaraApplication.getInstance().getStampRestClient().getStamp(id, new RetrofitCallback<Stamp>() {
			@Override
			public void success(Stamp answer, Response response) {
				stamp[0] = answer;
			}
		});
		waitUntil("the stamp", () -> stamp[0] != null);
		return stamp[0];
	}

	/** The dialog the desk shows last (the quit, confirm and gate dialogs are MaterialDialogs). */
	static MaterialDialog lastDialog() {
		// Idling first shows a dialog that the last click posted; the cast throws if the latest
		// dialog is a platform one.
		ShadowLooper.idleMainLooper();
		return (MaterialDialog) ShadowDialog.getLatestDialog();
	}

	/** Waits for the desk's success dialog and confirms it, which closes the desk with the letter. */
	static void confirmDelivered(WritingDeskActivity_ desk) {
		// Only the dialog titled with the delivered string counts, since a confirm AlertDialog may
		// be the latest one before it.
		String delivered = desk.getString(R.string.delivered);
		waitUntil("the delivered dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& delivered.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(desk.isFinishing());
		// The desk's result intent carries 333 under "requestCode"; a missing extra would read 0.
		assertEquals(333, shadowOf(desk).getResultIntent().getIntExtra("requestCode", 0));
	}

	static com.velvara.velvara.util.RestClient client() {
		return VelvaraApplication.getInstance().getRestClient();
	}

	/** The signed-in user's letters of one list, as the server answers them now. */
	static List<Letter> list(Consumer<Callback<List<Letter>>> call) {
		// The callback fills the list and sets done; callers pass page 1, so only the first page
		// is read.
		List<Letter> letters = new ArrayList<>();
		boolean[] done = new boolean[1];
		call.accept(new RetrofitCallback<List<Letter>>() {
			@Override
			public void success(List<Letter> answer, Response response) {
				letters.addAll(answer);
				done[0] = true;
			}
		});
		waitUntil("the letters", () -> done[0]);
		return letters;
	}

	/** The first letter of a list that passes the check, waiting for the background jobs to put it there. */
	static Letter awaitLetter(Consumer<Callback<List<Letter>>> call, Predicate<Letter> check) {
		Letter[] found = new Letter[1];
		waitUntil("the letter on the server", () -> {
			// Each round fetches the list afresh, so a letter that reaches the server between
			// rounds is found on a later round.
			for (Letter letter : list(call)) {
				if (check.test(letter)) found[0] = letter;
			}
			return found[0] != null;
		});
		return found[0];
	}
}
