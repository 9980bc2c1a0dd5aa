package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.internal.FacebookInitProvider;
import com.velvara.velvara.AppCase;
import com.velvara.velvara.R;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.object.Letter;
import com.velvara.velvara.util.RetrofitCallback;

import org.junit.Before;
import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import retrofit.Callback;
import retrofit.client.Response;

/** Jobs 11, 15, 38 and 39: write, continue, edit and deliver a letter on the writing desk. */
public class WritingDeskActivityTest extends AppCase {

	/** On a device the Facebook SDK's own provider initialises it at start; Robolectric starts no providers. */
	@Before
	public void startFacebookSdk() {
		Robolectric.setupContentProvider(FacebookInitProvider.class);
	}

	@Test
	public void theExploreButtonWritesAnOpenLetter() {
		server().addUser("Ada", "ada@example.com", null, "secret1");
		signIn("ada@example.com", "secret1");
		ExploreActivity_ explore = Robolectric.buildActivity(ExploreActivity_.class).setup().get();
		explore.findViewById(R.id.fab).performClick();
		WritingDeskActivity_ desk = newDesk(nextStarted());

		write(desk, "Hello, world");
		shadowOf(desk).clickMenuItem(R.id.menu_forward);
		desk.findViewById(R.id.openLetterButton);
		desk.blurLayout.findViewById(R.id.openLetterButton).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		confirmDelivered(desk);
		Letter returned = Parcels.unwrap(shadowOf(desk).getResultIntent().getParcelableExtra("letter"));
		assertEquals(desk.savedLetter.get_id(), returned.get_id());

		Letter sent = await(c -> client().sentLettersR(1, c), l -> l.get_id().equals(returned.get_id()));
		assertEquals("Hello, world", sent.getContent());
		assertEquals("open", sent.getType());
		assertEquals("Velvara Post", sent.getStamp().getName());
	}

	@Test
	public void emptyTextIsRefusedBeforeDelivery() {
		server().addUser("Ben", "ben@example.com", null, "secret1");
		signIn("ben@example.com", "secret1");
		WritingDeskActivity_ desk = newDesk(WritingDeskActivity_.intent(VelvaraApplication.getInstance()).get());

		shadowOf(desk).clickMenuItem(R.id.menu_forward);
		ShadowLooper.idleMainLooper();
		assertFalse(desk.blurLayout.getHoverStatus() == com.velvara.velvara.view.BlurLayout.HOVER_STATUS.APPEARED);
		assertEquals(1, list(c -> client().draftsR(1, c)).size());
		assertTrue(list(c -> client().sentLettersR(1, c)).isEmpty());
	}

	@Test
	public void theQuitDialogCancelsSavesOrDiscards() {
		server().addUser("Cy", "cy@example.com", null, "secret1");
		signIn("cy@example.com", "secret1");
		WritingDeskActivity_ desk = newDesk(WritingDeskActivity_.intent(VelvaraApplication.getInstance()).get());
		write(desk, "Kept for later");

		desk.onBackPressed();
		quitDialog().getActionButton(DialogAction.NEGATIVE).performClick();
		assertFalse(desk.isFinishing());
		desk.onBackPressed();
		quitDialog().getActionButton(DialogAction.POSITIVE).performClick();
		waitUntil("the saved draft", desk::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(desk).getResultCode());
		await(c -> client().draftsR(1, c), l -> "Kept for later".equals(l.getContent()));

		WritingDeskActivity_ second = newDesk(WritingDeskActivity_.intent(VelvaraApplication.getInstance()).get());
		write(second, "Never mind");
		second.onBackPressed();
		quitDialog().getActionButton(DialogAction.NEUTRAL).performClick();
		waitUntil("the discarded draft", () -> list(c -> client().draftsR(1, c)).size() == 1);
		waitUntil("the desk to close", second::isFinishing);
	}

	/** Starts the desk from the intent and waits for its first render: the server copy of a new letter and its stamp. */
	static WritingDeskActivity_ newDesk(Intent intent) {
		assertTrue(starts(intent, WritingDeskActivity_.class));
		WritingDeskActivity_ desk = Robolectric.buildActivity(WritingDeskActivity_.class, intent).setup().get();
		waitUntil("the desk", () -> !desk.savedLetter.isLocal() && desk.savedStamp != null);
		return desk;
	}

	static void write(WritingDeskActivity_ desk, String text) {
		((EditText) desk.findViewById(R.id.editText)).setText(text);
	}

	static MaterialDialog quitDialog() {
		ShadowLooper.idleMainLooper();
		return (MaterialDialog) ShadowDialog.getLatestDialog();
	}

	/** Waits for the desk's success dialog and confirms it, which closes the desk with the letter. */
	static void confirmDelivered(WritingDeskActivity_ desk) {
		String delivered = desk.getString(R.string.delivered);
		waitUntil("the delivered dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& delivered.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(desk.isFinishing());
		assertEquals(333, shadowOf(desk).getResultIntent().getIntExtra("requestCode", 0));
	}

	static com.velvara.velvara.util.RestClient client() {
		return VelvaraApplication.getInstance().getRestClient();
	}

	/** The signed-in user's letters of one list, as the server answers them now. */
	static List<Letter> list(Consumer<Callback<List<Letter>>> call) {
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
	static Letter await(Consumer<Callback<List<Letter>>> call, Predicate<Letter> check) {
		Letter[] found = new Letter[1];
		waitUntil("the letter on the server", () -> {
			for (Letter letter : list(call)) {
				if (check.test(letter)) found[0] = letter;
			}
			return found[0] != null;
		});
		return found[0];
	}
}
