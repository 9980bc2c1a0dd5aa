/*
 * Covers the preferences screen and its rows across three flows. In the first, the drawer opens
 * preferences and the profile row saves a new name and bio. In the second, the avatar goes from
 * the gallery picker through the crop screen to an upload. Gallery, a content provider with one
 * photo, is registered for this flow, and the needed permissions are granted. In the third, the
 * restore, rate and about rows do their work. Each step finds the next screen by its started
 * intent and builds it with Robolectric.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.etsy.android.grid.StaggeredGridView;
import com.velvara.velvara.AppCase;
import com.velvara.velvara.R;
import com.velvara.velvara.Clicks;
import com.velvara.velvara.global.UserSession;
import com.velvara.velvara.view.DevicePhotoCell;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 31: the preferences screen from the drawer, its rows and pictures. */
public class PreferencesActivityTest extends AppCase {

	@Test
	public void drawerOpensPreferencesWhoseProfileRowSavesNameAndBio() {
		server().addUser("Pia", "pia@example.com", null, "secret1");
		signIn("pia@example.com", "secret1");
		ExploreActivity_ explore = Robolectric.buildActivity(ExploreActivity_.class).setup().get();
		// Clicks.row clicks the drawer row that shows the given text.
		Clicks.row(explore.findViewById(R.id.navigationList), "Preferences");
		Intent prefsIntent = nextStarted();
		assertTrue(starts(prefsIntent, PreferencesActivity.class));

		PreferencesActivity prefs = Robolectric.buildActivity(PreferencesActivity.class, prefsIntent).setup().get();
		Clicks.row(prefs.findViewById(R.id.navigationList), "Profile");
		Intent profileIntent = nextStarted();
		assertTrue(starts(profileIntent, ProfileActivity_.class));

		ProfileActivity_ profile = Robolectric.buildActivity(ProfileActivity_.class, profileIntent).setup().get();
		((EditText) profile.findViewById(R.id.nameEditText)).setText("Pia Lind");
		((EditText) profile.findViewById(R.id.bioEditText)).setText("Writes from Oslo");
		// The check menu item saves the profile asynchronously, so the test polls the session user
		// until the new name appears.
		shadowOf(profile).clickMenuItem(R.id.menu_check);
		waitUntil("the saved profile", () -> "Pia Lind".equals(UserSession.getUser().getName()));
		assertEquals("Writes from Oslo", UserSession.getUser().getBio());
		assertTrue(profile.isFinishing());
	}

	@Test
	public void avatarIsPickedFromTheGalleryCroppedAndUploaded() throws Exception {
		server().addUser("Ola", "ola@example.com", null, "secret1");
		signIn("ola@example.com", "secret1");
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		// Writes a real 300 by 200 JPEG into the cache, so the picker and crop screens have a
		// decodable file.
		ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		// Registers Gallery under the "media" authority, which MediaStore content URIs use, so the
		// picker's photo query reaches it.
		ShadowContentResolver.registerProviderInternal("media", new Gallery(photo.getPath()));
		// Grants the camera and storage permissions, so the picker does not stop at a permission
		// request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);

		PreferencesActivity prefs = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
		Clicks.view(prefs.findViewById(R.id.profilePicture));
		Intent pickerIntent = nextStarted();
		assertTrue(starts(pickerIntent, AttachmentPickerActivity_.class));
		AttachmentPickerActivity_ picker = Robolectric.buildActivity(AttachmentPickerActivity_.class, pickerIntent).setup().get();
		// Idling lets the picker load the gallery cursor into its grid.
		ShadowLooper.idleMainLooper();
		StaggeredGridView grid = picker.findViewById(R.id.gridView);
		for (int i = 0; i < grid.getChildCount(); i++) {
			View cell = grid.getChildAt(i);
			if (cell instanceof DevicePhotoCell && photo.getPath().equals(((DevicePhotoCell) cell).getImagePath())) {
				// Child indexes count from the first visible cell, so adding
				// getFirstVisiblePosition gives the adapter position the click needs.
				grid.performItemClick(cell, grid.getFirstVisiblePosition() + i, 0);
			}
		}
		Intent cropIntent = nextStarted();
		assertTrue(starts(cropIntent, CropAvatarActivity_.class));

		CropAvatarActivity_ crop = Robolectric.buildActivity(CropAvatarActivity_.class, cropIntent).setup().get();
		Clicks.view(crop.findViewById(R.id.doneButton));
		assertTrue(crop.isFinishing());
		// Robolectric does not pass results between activities, so the crop screen's result is
		// handed to the picker by hand.
		shadowOf(picker).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		assertTrue(picker.isFinishing());
		// The avatar URI is set only after the upload, and reading it back confirms the server
		// serves a non-empty file.
		waitUntil("the uploaded avatar", () -> UserSession.getUser().getAvatarUri() != null);
		try (InputStream in = new URL(UserSession.getUser().getAvatarUri()).openStream()) {
			assertTrue(in.readAllBytes().length > 0);
		}
	}

	@Test
	public void restorePurchasesReloadsThePremiumUserRateOpensTheStoreAboutShowsTheBuild() {
		String id = server().addUser("Rita", "rita@example.com", null, "secret1");
		signIn("rita@example.com", "secret1");
		// The purchase is recorded on the server after sign-in, so the local user is still not
		// premium until Restore Purchases reloads it.
		server().recordPurchase(id, "UserPremium", "premium_monthly");
		assertFalse(UserSession.getUser().isPremium());
		PreferencesActivity prefs = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
		RecyclerView rows = prefs.findViewById(R.id.navigationList);

		Clicks.row(rows, "Restore Purchases");
		waitUntil("the premium user", () -> UserSession.getUser().isPremium());

		Clicks.row(rows, "Rate velvara®");
		// The rate row must open the store page for this app's own package name.
		assertEquals("market://details?id=" + prefs.getPackageName(), nextStarted().getDataString());

		Clicks.row(rows, "About velvara®");
		MaterialDialog about = (MaterialDialog) ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		// The about dialog's content must contain this exact string, which the test expects as the
		// build.
		assertTrue(about.getContentView().getText().toString().contains("bc9269a6"));
	}

	/** The device's photo gallery with one picture. */
	static class Gallery extends ContentProvider {
		/**
		 * The file path that the one gallery row reports.
		 */
		final String path;

		Gallery(String path) {
			this.path = path;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Any URI gets the same single row, with the values 1, the path and 0 placed on the
			// caller's projection; MatrixCursor.addRow throws IllegalArgumentException unless the
			// projection has exactly three columns.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] {1, path, 0});
			return cursor;
		}

		/**
		 * Returning true reports the provider as loaded; the remaining operations change nothing.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}
}
