/*
 * Tests the pen-pal picker for sending a stamp. Two pen pals are added through the REST client,
 * and a stamp is created on the server and fetched through the stamp client. The screen is checked
 * to filter its list by the typed text and to refuse a plain send with nobody picked. A long
 * press, once confirmed, must send the stamp to every pen pal, which each recipient's stamp
 * notifications on the server must show.
 */
package com.velvara.velvara.activity;

import static com.velvara.velvara.fragment.StampFragmentTest.stampNotifications;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.velvara.velvara.AppCase;
import com.velvara.velvara.R;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.object.Stamp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import retrofit.client.Response;

/** Job 27: the pen-pal picker of a stamp send: filter, no choice, long press for all. */
public class SendStampActivityTest extends AppCase {

	@Test
	public void aLongPressSendsToAllPenPalsAfterAConfirmAndNothingGoesWithoutAChoice() {
		server().addUser("Oli", "oli@example.com", null, "secret1");
		String piaId = server().addUser("Pia", "pia@example.com", null, "secret1");
		String quinId = server().addUser("Quin", "quin@example.com", null, "secret1");
		// The stamp is fetched back through the stamp client below, so the screen gets the Stamp
		// as the app itself would read it.
		String stampId = server().addStamp(server().addStampBook("Rivers", 0), "Nile", "1st");
		signIn("oli@example.com", "secret1");
		for (String penpal : Arrays.asList(piaId, quinId)) {
			// The explicit type argument sets await's result type, which the lambda alone does not
			// fix.
			AppCase.<Response>await(callback -> VelvaraApplication.getInstance().getRestClient().addPenpal(penpal, callback));
		}
		Stamp stamp = await(callback -> VelvaraApplication.getInstance().getStampRestClient().getStamp(stampId, callback));

		SendStampActivity_ send = Robolectric.buildActivity(SendStampActivity_.class,
				SendStampActivity_.intent(VelvaraApplication.getInstance()).stamp(stamp).get()).setup().get();
		RecyclerView penpals = send.findViewById(R.id.penpalList);
		// getChildCount counts laid-out rows, which equals the number of pen pals in this short
		// list.
		waitUntil("the pen pals", () -> penpals.getChildCount() == 2);
		EditText filter = send.findViewById(R.id.editText);
		// Upper-case "PI" still keeps Pia and drops Quin, so the filter ignores case.
		filter.setText("PI");
		waitUntil("the filtered list", () -> penpals.getChildCount() == 1);
		assertEquals("Pia", ((TextView) penpals.getChildAt(0).findViewById(R.id.nameField)).getText().toString());
		// Emptying the filter brings both pen pals back before the send attempts.
		filter.setText("");

		send.findViewById(R.id.sendButton).performClick();
		// The snackbar is not a dialog, so the test searches the text of every view in the window.
		waitUntil("the snackbar", () -> shownText(send.getWindow().getDecorView()).contains("Choose at least one pen pal."));
		send.findViewById(R.id.sendButton).performLongClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The accepted dialog is replaced by a new showing one once the sends are done.
		waitUntil("the confirmation", () -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());

		// Exactly one notification each: one send per pen pal, with none repeated.
		assertEquals(1, stampNotifications("pia@example.com").size());
		assertEquals(1, stampNotifications("quin@example.com").size());
	}
}
