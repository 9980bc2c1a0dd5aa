/*
 * Robolectric tests for the login screen. Most tests build LoginFacadeActivity_ through login(),
 * which first ends any session left by an earlier test. They then fill form fields, click, and
 * poll until UserSession holds the expected user before checking the next started activity. Texted
 * codes, reset tokens and social tokens are prepared or read through the test server. Facebook and
 * Twitter sign-in finish by answering the screen's activity-for-result with a hand-built result
 * intent. Shared links are simulated by writing Branch session params with referral, which both
 * tests that use it clear once the screen has read them.
 */
package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;
import com.velvara.velvara.AppCase;
import com.velvara.velvara.R;
import com.velvara.velvara.fragment.CreateAccountPhoneFragment_;
import com.velvara.velvara.fragment.SignInFragment_;
import com.velvara.velvara.global.UserSession;

import io.branch.referral.PrefHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.Arrays;

/** The login screen: sign in (Velvara, Facebook, Twitter), create an account, recover a password, a shared link. */
public class LoginFacadeActivityTest extends AppCase {

	@Test
	public void tabsSwitchBetweenSignInAndPhoneRegistration() {
		LoginFacadeActivity_ facade = Robolectric.buildActivity(LoginFacadeActivity_.class).setup().get();
		facade.findViewById(R.id.registerTab).performClick();
		// Fragment transactions are posted to the main looper, so it is idled before the fragment
		// is looked up.
		ShadowLooper.idleMainLooper();
		assertTrue(facade.findViewById(R.id.registerTab).isSelected());
		// Fragments are looked up by their class's simple name as the tag.
		assertNotNull(facade.getSupportFragmentManager().findFragmentByTag(CreateAccountPhoneFragment_.class.getSimpleName()));

		facade.findViewById(R.id.signInTab).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(facade.findViewById(R.id.registerTab).isSelected());
		assertNotNull(facade.getSupportFragmentManager().findFragmentByTag(SignInFragment_.class.getSimpleName()));
	}

	@Test
	public void signInWithEmailAndPasswordOpensExplore() {
		String id = server().addUser("Bea", "bea@example.com", null, "secret1");
		LoginFacadeActivity_ facade = login();
		fill(facade, R.id.userDetail, "bea@example.com", R.id.userPassword, "secret1");
		facade.findViewById(R.id.signInButton).performClick();

		// Sign-in is asynchronous, so the session is polled for before the started activity is
		// checked.
		waitUntil("the session", () -> signedInAs(id));
		assertTrue(starts(nextStarted(), ExploreActivity_.class));
	}

	@Test
	public void verifiedWriterSignedInByPhoneIsAlsoSentToManageCampaigns() {
		// Vera has a phone number but no email, and setVerified makes her a verified writer.
		String id = server().addUser("Vera", null, "+15550111", "secret1");
		server().setVerified(id, true);
		LoginFacadeActivity_ facade = login();
		// The number is typed with spaces and a dash, as "+1 555-0111", and must still match the
		// stored "+15550111".
		fill(facade, R.id.userDetail, "+1 555-0111", R.id.userPassword, "secret1");
		facade.findViewById(R.id.signInButton).performClick();

		// A verified writer gets two started activities in order: ManageCampaignActivity_ with
		// their id as userId, then ExploreActivity_.
		Intent campaigns = nextStarted();
		assertTrue(starts(campaigns, ManageCampaignActivity_.class));
		assertEquals(id, campaigns.getStringExtra("userId"));
		assertTrue(starts(nextStarted(), ExploreActivity_.class));
	}

	@Test
	public void wrongPasswordShowsTheServersErrorAndStays() {
		String id = server().addUser("Cy", "cy@example.com", null, "secret1");
		LoginFacadeActivity_ facade = login();
		fill(facade, R.id.userDetail, "cy@example.com", R.id.userPassword, "wrong-one");
		facade.findViewById(R.id.signInButton).performClick();

		// While the request runs, the ProgressDialog is the latest dialog. The wait ends when the
		// error dialog replaces it.
		waitUntil("the error dialog", () -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		assertEquals("Invalid email or password", text(ShadowDialog.getLatestDialog(), android.R.id.message));
		assertFalse(signedInAs(id));
		// Nothing was started on the application, and the screen stays open.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertFalse(facade.isFinishing());
	}

	@Test
	public void emptyOrShortFieldsAreRefusedByTheForms() {
		LoginFacadeActivity_ facade = login();
		fill(facade, R.id.userDetail, "", R.id.userPassword, "");
		facade.findViewById(R.id.signInButton).performClick();
		// With both fields empty, the email field's layout shows an error.
		assertNotNull(((TextInputLayout) facade.findViewById(R.id.userDetailTil)).getError());

		// A valid email with the three-character password "abc" clears the email error and puts
		// error_invalid_password on the password field.
		fill(facade, R.id.userDetail, "dee@example.com", R.id.userPassword, "abc");
		facade.findViewById(R.id.signInButton).performClick();
		assertNull(((TextInputLayout) facade.findViewById(R.id.userDetailTil)).getError());
		assertEquals(facade.getString(R.string.error_invalid_password),
				((TextInputLayout) facade.findViewById(R.id.userPasswordTil)).getError().toString());

		facade.findViewById(R.id.registerTab).performClick();
		ShadowLooper.idleMainLooper();
		// An empty phone number on the register form is refused the same way, even with a valid
		// password.
		fill(facade, R.id.registerPhone, "", R.id.registerPassword, "secret1");
		facade.findViewById(R.id.registerPhoneButton).performClick();
		assertNotNull(((TextInputLayout) facade.findViewById(R.id.registerPhoneTil)).getError());

		ShadowLooper.idleMainLooper();
		// Idling the looper first lets any posted dialog appear before the check that none was
		// shown.
		assertNull("no request was made", ShadowDialog.getLatestDialog());
	}

	@Test
	public void createAnAccountByPhoneWithTheTextedCode() {
		LoginFacadeActivity_ facade = login();
		facade.findViewById(R.id.registerTab).performClick();
		ShadowLooper.idleMainLooper();
		fill(facade, R.id.registerPhone, "+15550122", R.id.registerPassword, "secret1");
		((EditText) facade.findViewById(R.id.registerUsername)).setText("Phil");
		facade.findViewById(R.id.registerPhoneButton).performClick();

		// latest() waits for the code-entry dialog. The code the server last texted to the number
		// is then typed into it.
		MaterialDialog dialog = (MaterialDialog) latest(MaterialDialog.class);
		// The code is sent asynchronously, so the server may not have recorded it yet when the
		// dialog appears.
		waitUntil("the texted code", () -> server().lastCodeFor("+15550122") != null);
		((EditText) dialog.findViewById(R.id.verificationCode)).setText(server().lastCodeFor("+15550122"));
		dialog.getActionButton(DialogAction.POSITIVE).performClick();

		waitUntil("the session", () -> UserSession.isValid() && "Phil".equals(UserSession.getUser().getName()));
		assertTrue(starts(nextStarted(), ExploreActivity_.class));
	}

	@Test
	public void createAnAccountByEmail() {
		LoginFacadeActivity_ facade = login();
		facade.findViewById(R.id.registerTab).performClick();
		ShadowLooper.idleMainLooper();
		// Switches the register tab from the phone form to the email form.
		facade.findViewById(R.id.registerWithEmail).performClick();
		ShadowLooper.idleMainLooper();
		fill(facade, R.id.registerEmail, "eve@example.com", R.id.registerPassword, "secret1");
		((EditText) facade.findViewById(R.id.registerUsername)).setText("Eve");
		facade.findViewById(R.id.registerEmailButton).performClick();

		waitUntil("the session", () -> UserSession.isValid() && "eve@example.com".equals(UserSession.getUser().getEmail()));
		assertTrue(starts(nextStarted(), ExploreActivity_.class));
	}

	@Test
	public void forgotPasswordByEmailMailsAResetLink() {
		server().addUser("Fay", "fay@example.com", null, "secret1");
		LoginFacadeActivity_ facade = login();
		facade.findViewById(R.id.forgotPassword).performClick();
		ShadowLooper.idleMainLooper();
		((EditText) facade.findViewById(R.id.userDetail)).setText("fay@example.com");
		facade.findViewById(R.id.resetButton).performClick();

		waitUntil("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
		// The server holds a reset token for the address, and the dialog shows reset_notify in
		// MaterialDialog's md_content view.
		assertNotNull(server().lastResetTokenFor("fay@example.com"));
		assertEquals(facade.getString(R.string.reset_notify), text(ShadowDialog.getLatestDialog(), com.afollestad.materialdialogs.R.id.md_content));
	}

	@Test
	public void forgotPasswordByPhoneSetsTheNewOneAndSignsIn() {
		String id = server().addUser("Gus", null, "+15550133", "secret1");
		LoginFacadeActivity_ facade = login();
		facade.findViewById(R.id.forgotPassword).performClick();
		ShadowLooper.idleMainLooper();
		((EditText) facade.findViewById(R.id.userDetail)).setText("+15550133");
		facade.findViewById(R.id.resetButton).performClick();

		// A phone reset uses one dialog that takes both the texted code and the new password, then
		// signs in with them.
		MaterialDialog dialog = (MaterialDialog) latest(MaterialDialog.class);
		((EditText) dialog.findViewById(R.id.verificationCode)).setText(server().lastCodeFor("+15550133"));
		((EditText) dialog.findViewById(R.id.userPassword)).setText("newpass1");
		dialog.getActionButton(DialogAction.POSITIVE).performClick();

		waitUntil("the session", () -> signedInAs(id));
		assertTrue(starts(nextStarted(), ExploreActivity_.class));
	}

	@Test
	public void facebookSignInHandsTheTokenToTheServer() throws Exception {
		server().registerFacebookToken("fb-token-1", "fb-uid-1", "Hal", "hal@example.com");
		// FacebookSdk.getApplicationId is read below, after this provider setup.
		Robolectric.setupContentProvider(FacebookInitProvider.class); // the system starts the SDK's provider
		LoginFacadeActivity_ facade = login();
		facade.findViewById(R.id.facebookSignIn).performClick();

		// FacebookActivity answers with a token result for the request it was started with
		Intent facebook = shadowOf(facade).getNextStartedActivityForResult().intent;
		// The SDK's own request is read back from the started intent, so the token result answers
		// that exact request.
		Parcelable request = facebook.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
		AccessToken token = new AccessToken("fb-token-1", FacebookSdk.getApplicationId(), "fb-uid-1",
				Arrays.asList("public_profile", "email"), null, null, null, null);
		// createTokenResult is looked up by reflection on LoginClient$Result, using the request's
		// runtime class, and made accessible before it is invoked statically with a null target.
		Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
				.getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
		tokenResult.setAccessible(true);
		Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token));
		// Delivers RESULT_OK for the started intent, as FacebookActivity would, so the screen's
		// result handling hands the token to the server.
		shadowOf(facade).receiveResult(facebook, Activity.RESULT_OK, data);

		waitUntil("the session", () -> UserSession.isValid() && "hal@example.com".equals(UserSession.getUser().getEmail()));
		assertTrue(starts(nextStarted(), ExploreActivity_.class));
	}

	@Test
	public void twitterSignInHandsTheTokenToTheServer() {
		server().registerTwitterToken("4242", "tw-token", "tw-secret", "Ida");
		// Registers the Twitter app's single sign-on activity with Robolectric's package manager,
		// so an intent for it can resolve.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addActivityIfNotPresent(new ComponentName("com.twitter.android", "com.twitter.android.SingleSignOnActivity"));
		LoginFacadeActivity_ facade = login();
		facade.findViewById(R.id.twitterSignIn).performClick();

		Intent twitter = shadowOf(facade).getNextStartedActivityForResult().intent;
		// The result carries token "tk", secret "ts", user_id 4242 and screen name "ida", matching
		// what the server registered. The session name comes back as "Ida", as the server
		// registered it.
		shadowOf(facade).receiveResult(twitter, Activity.RESULT_OK, new Intent()
				.putExtra("tk", "tw-token").putExtra("ts", "tw-secret").putExtra("user_id", 4242L).putExtra("screen_name", "ida"));

		waitUntil("the session", () -> UserSession.isValid() && "Ida".equals(UserSession.getUser().getName()));
		assertTrue(starts(nextStarted(), ExploreActivity_.class));
	}

	@Test
	public void sharedLinkShowsTheSharerAndOpensItsPathAfterSignIn() throws Exception {
		server().addUser("Jo", "jo@example.com", null, "secret1");
		// The params are written before the screen is built, so the screen reads them on creation.
		// They are then cleared so later tests see none.
		referral("letters/L1", "Kim shared a letter with you");
		LoginFacadeActivity_ facade = login();
		referral(null, null);
		assertEquals("Kim shared a letter with you", text(facade, R.id.profileText));
		assertTrue(facade.findViewById(R.id.profileText).isShown());

		fill(facade, R.id.userDetail, "jo@example.com", R.id.userPassword, "secret1");
		facade.findViewById(R.id.signInButton).performClick();
		Intent link = nextStarted();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		// After sign-in, a VIEW intent for the shared path is started under the app's url_scheme,
		// as scheme + "://letters/L1".
		assertEquals(Uri.parse(facade.getString(R.string.url_scheme) + "://letters/L1"), link.getData());
	}

	@Test
	public void sharedLinkResolvedAfterTheScreenOpenedIsShownToo() throws Exception {
		LoginFacadeActivity_ facade = login();
		// Here the params are stored after the screen opened, and only the broadcast tells the
		// screen they arrived.
		String referral = referral("users/U7", "Lee invites you");
		// as LauncherActivity forwards Branch's answer when its session starts
		LocalBroadcastManager.getInstance(facade).sendBroadcast(new Intent("BRANCH_IO_PARAMS_RECEIVED")
				.putExtra("BRANCH_IO_REFERRING_PARAMS", referral));
		// Idling delivers the local broadcast before the text is read.
		ShadowLooper.idleMainLooper();
		referral(null, null);
		assertEquals("Lee invites you", text(facade, R.id.profileText));
	}

	/** Stores the referring params of a shared link where Branch keeps them (none: clears them). */
	private static String referral(String path, String shareText) throws Exception {
		// With a path, the params are a JSON object holding $deeplink_path, user "Kim", an
		// avatar_uri on the test server and share_text. With no path, they are "{}". Either way,
		// Branch's PrefHelper stores them as the session params, which the return value repeats.
		String params = path == null ? "{}" : new JSONObject().put("$deeplink_path", path).put("user", "Kim")
				.put("avatar_uri", server().url() + "/files/kim.png").put("share_text", shareText).toString();
		PrefHelper.getInstance(RuntimeEnvironment.getApplication()).setSessionParams(params);
		return params;
	}

	/** The login screen as the start opens it, without a session (an earlier test's is ended first). */
	private static LoginFacadeActivity_ login() {
		// The screen is built before the logout because logout takes it as its Context.
		LoginFacadeActivity_ facade = Robolectric.buildActivity(LoginFacadeActivity_.class).setup().get();
		if (UserSession.isValid()) {
			UserSession.logout(facade);
		}
		// Idles the main looper so anything the setup or logout posted runs before the test
		// continues.
		ShadowLooper.idleMainLooper();
		return facade;
	}

	/**
	 * The casts throw ClassCastException if either id is not an EditText.
	 */
	private static void fill(Activity screen, int field, String value, int otherField, String otherValue) {
		((EditText) screen.findViewById(field)).setText(value);
		((EditText) screen.findViewById(otherField)).setText(otherValue);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Same lookup inside a dialog, used here for an AlertDialog's message and a MaterialDialog's
	 * content.
	 */
	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/**
	 * Polls until the latest recorded dialog is of the given type, then returns it. The type's
	 * simple name labels the wait.
	 */
	private static Dialog latest(Class<? extends Dialog> type) {
		waitUntil("a " + type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog()));
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * True only with a valid session whose user's _id equals id. A null id throws instead of
	 * returning false.
	 */
	private static boolean signedInAs(String id) {
		return UserSession.isValid() && id.equals(UserSession.getUser().get_id());
	}
}
