/*
 * Exercises the attachment picker that the writing desk starts for a result, for photos and for a
 * paper of the user's own. setUp runs before each test: it starts the app as on a device, grants
 * the camera and storage permissions and puts one blue PNG into the emulated media store. Each
 * test signs a user into the fake server, drives the desk, runs the picker and hands its result
 * back. It then polls the server through the client until the stored letter shows the expected
 * attachments or paper.
 */
package com.velvara.velvara.activity;

import static com.velvara.velvara.activity.WritingDeskActivityTest.awaitLetter;
import static com.velvara.velvara.activity.WritingDeskActivityTest.client;
import static com.velvara.velvara.activity.WritingDeskActivityTest.deliverOpen;
import static com.velvara.velvara.activity.WritingDeskActivityTest.newDesk;
import static com.velvara.velvara.activity.WritingDeskActivityTest.signInAs;
import static com.velvara.velvara.activity.WritingDeskActivityTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.etsy.android.grid.StaggeredGridView;
import com.velvara.velvara.AppCase;
import com.velvara.velvara.R;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.object.Letter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Jobs 12 and 40: photos and an own paper picked from the gallery, uploaded before the letter is saved. */
public class AttachmentPickerActivityTest extends AppCase {

	@Before
	public void setUp() throws IOException {
		WritingDeskActivityTest.startAsOnADevice();
		// Granted before any screen opens, so a permission check on the way to the gallery passes
		// without a system dialog.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// A photo in the device's gallery.
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues photo = new ContentValues();
		photo.put(MediaStore.Images.Media.DISPLAY_NAME, "beach.png");
		photo.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		// Inserting the row only registers the image; the query below reads the row's DATA column
		// to learn its file path, and the PNG is written there so the entry has real bytes behind
		// it.
		Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (Cursor row = resolver.query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
			row.moveToFirst();
			File file = new File(row.getString(0));
			// The directory may not exist in the test file system, and FileOutputStream fails when
			// the parent is missing.
			file.getParentFile().mkdirs();
			try (OutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}

	@Test
	public void photosAreUploadedBeforeTheLetterIsSaved() {
		server().addUser("Ola", "ola@example.com", null, "secret1");
		signInAs("Ola");
		WritingDeskActivity_ desk = newDesk(WritingDeskActivity_.intent(VelvaraApplication.getInstance()).get());
		// Under Robolectric the picker is not launched; the desk's request is recorded by its
		// shadow and read back on the next line.
		desk.findViewById(R.id.photos).performClick();
		pickTheGalleryPhoto(desk, shadowOf(desk).getNextStartedActivityForResult());

		write(desk, "See the picture");
		deliverOpen(desk);
		// Read after deliverOpen, when savedLetter carries its id; awaitLetter then polls the
		// first page of sent letters until that id shows up.
		String id = desk.savedLetter.get_id();
		Letter sent = awaitLetter(c -> client().sentLettersR(1, c), l -> l.get_id().equals(id));
		assertEquals(1, sent.getAttachments().size());
	}

	@Test
	public void aStoredPhotoRemovedInThePickerIsGoneFromTheSavedLetter() {
		server().addUser("Ray", "ray@example.com", null, "secret1");
		signInAs("Ray");
		ActivityController<WritingDeskActivity_> first = Robolectric.buildActivity(WritingDeskActivity_.class,
				WritingDeskActivity_.intent(VelvaraApplication.getInstance()).get()).setup();
		// Waits until the desk's letter is no longer local, so the photo is attached to a letter
		// the server already holds.
		waitUntil("the desk", () -> !first.get().savedLetter.isLocal());
		first.get().findViewById(R.id.photos).performClick();
		pickTheGalleryPhoto(first.get(), shadowOf(first.get()).getNextStartedActivityForResult());
		write(first.get(), "With a photo");
		first.pause().stop();
		// The wait only passes once page 1 of drafts holds a letter with exactly one attachment,
		// after the desk was paused and stopped.
		Letter draft = awaitLetter(c -> client().draftsR(1, c), l -> l.getAttachments() != null && l.getAttachments().size() == 1);

		ActivityController<WritingDeskActivity_> second = Robolectric.buildActivity(WritingDeskActivity_.class, WritingDeskActivity_
				.intent(VelvaraApplication.getInstance()).savedLetter(draft).isFromDrafts(true).get()).setup();
		second.get().findViewById(R.id.photos).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(second.get()).getNextStartedActivityForResult();
		AttachmentPickerActivity_ picker = Robolectric.buildActivity(AttachmentPickerActivity_.class, pick.intent).setup().get();
		ViewGroup selected = picker.findViewById(R.id.selectedAttachmentsView);
		assertEquals(1, selected.getChildCount());
		selected.getChildAt(0).findViewById(R.id.removeButton).performClick();
		shadowOf(picker).clickMenuItem(R.id.menu_check);
		// The picker's result goes back to the second desk under the same request intent, and
		// stopping that desk afterwards saves the draft again.
		shadowOf(second.get()).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		second.pause().stop();

		// The draft counts as emptied whether attachments come back null or as an empty list.
		awaitLetter(c -> client().draftsR(1, c), l -> l.get_id().equals(draft.get_id())
				&& (l.getAttachments() == null || l.getAttachments().isEmpty()));
	}

	@Test
	public void anOwnPaperIsUploadedAndTheLetterIsWrittenOnIt() {
		server().addUser("Pat", "pat@example.com", null, "secret1");
		signInAs("Pat");
		WritingDeskActivity_ desk = newDesk(WritingDeskActivity_.intent(VelvaraApplication.getInstance()).get());
		desk.findViewById(R.id.themes).performClick();
		RecyclerView themeTags = desk.blurLayout.findViewById(R.id.themeTagRoller);
		waitUntil("the theme tags", () -> themeTags.getAdapter() != null && themeTags.getAdapter().getItemCount() > 0);
		themeTags.measure(0, 0);
		// A RecyclerView creates no child views until measured and laid out; measure(0, 0) passes
		// unspecified specs, and the 2000 by 400 box lets the first tag cell exist.
		themeTags.layout(0, 0, 2000, 400);
		themeTags.getChildAt(0).findViewById(R.id.customTheme).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(desk).getNextStartedActivityForResult();
		// The desk asks for paper mode through this boolean extra, read as false when missing.
		assertTrue(pick.intent.getBooleanExtra(AttachmentPickerActivity_.IS_PAPER_PICKER_EXTRA, false));
		pickTheGalleryPhoto(desk, pick);
		// The paper id is used only once it differs from "custom_paper_id", so the comparison
		// below checks the stored paper's id.
		waitUntil("the stored paper", () -> !"custom_paper_id".equals(desk.savedLetter.getTheme().getPaper().get_id()));

		write(desk, "On my own paper");
		deliverOpen(desk);
		String id = desk.savedLetter.get_id();
		String paper = desk.savedLetter.getTheme().getPaper().get_id();
		assertEquals(paper, awaitLetter(c -> client().sentLettersR(1, c), l -> l.get_id().equals(id)).getTheme().getPaper().get_id());
	}

	/** The picker the desk started: the gallery's photo is tapped and confirmed, and the result goes back to the desk. */
	static void pickTheGalleryPhoto(WritingDeskActivity_ desk, ShadowActivity.IntentForResult pick) {
		assertTrue(starts(pick.intent, AttachmentPickerActivity_.class));
		AttachmentPickerActivity_ picker = Robolectric.buildActivity(AttachmentPickerActivity_.class, pick.intent).setup().get();
		StaggeredGridView gallery = picker.findViewById(R.id.gridView);
		ListAdapter cells = gallery.getAdapter();
		// The adapter must hold exactly three cells; position 2 is tapped as the gallery photo.
		assertEquals(3, cells.getCount());
		// The grid is never laid out, so getView builds the cell with nothing to reuse, and
		// performItemClick gets that view, its position and its adapter id.
		gallery.performItemClick(cells.getView(2, null, gallery), 2, cells.getItemId(2));
		shadowOf(picker).clickMenuItem(R.id.menu_check);
		Intent result = shadowOf(picker).getResultIntent();
		shadowOf(desk).receiveResult(pick.intent, shadowOf(picker).getResultCode(), result);
	}
}
