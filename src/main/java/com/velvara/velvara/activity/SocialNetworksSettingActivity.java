/*
 * Shows and edits which Twitter, Facebook, LinkedIn and Google accounts are linked to the current
 * user. init reads the user from userManager and, from the stored ids or the Google flag, colors
 * each row and sets its button text. Tapping a row or its image either asks to disconnect and
 * calls the matching restClient disconnect, or starts a connect. Twitter and LinkedIn connect
 * through SocialNetWorkWebViewActivity for a result, Facebook through the inherited sign-in flow,
 * and Google through googleSignIn. Results come back in onActivityResult, facebookSignedIn or
 * connectedToGoogle, which update the in-memory user and its row.
 */
package com.velvara.velvara.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.Session;
import com.google.common.io.CharStreams;
import com.velvara.velvara.model.User;
import com.velvara.velvara2.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.client.Response;

@EActivity(R.layout.social_networks_setting_activity)
public class SocialNetworksSettingActivity extends LoginFacadeActivity {

	@ViewById
	RelativeLayout twitterLayout, facebookLayout, linkedInLayout, googleLayout;
	@ViewById
	Button twitterConnectButton, facebookConnectButton, linkedInConnectButton, googleConnectButton;
	@ColorRes
	int disconnectedColor, facebookColor, googleColor, linkedinColor, twitterColor;
	
	@Click(R.id.activity_back_button)
	void backButton() {
		onBackPressed();
	}

	/**
	 * Loaded in init. Every connection check reads this object and every connect or disconnect
	 * writes to it, so later taps see the updated state.
	 */
	User user;
	/**
	 * Closes the screen without setting a result.
	 */
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	void startMainActivityByIsLoginIn() {

	}

	/**
	 * Connected state means a non-null Twitter id. Disconnecting asks for confirmation first, and
	 * only on server success are the local ids cleared and the row given its off look. Connecting
	 * launches the web view with type 0 and request code 101, without isLogin, so it runs the
	 * connect path and returns the id as Connection_Id.
	 */
	@Click(R.id.social_networks_setting_twitter_image)
	void twitterConnectButton() {
		if (connectedToTwitter()) {
			// disconnect
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.sure_to_disconnect_twitter))
					.setPositiveButton(getString(R.string.disconnect),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialogInterface, int i) {
									dialogInterface.dismiss();
									final ProgressDialog spinner = spinner(R.string.disconnecting_twitter);
									restClient
											.disconnectTwitter(new RetrofitCallback<Response>(
													spinner) {
												@Override
												public void success(
														Response response,
														Response response2) {
													// Clearing the id makes connectedToTwitter false, so
													// the next tap starts a connect.
													user.setTwitterId(null);
													user.setTwitterLink(null);
													twitterLayout
															.setBackgroundColor(disconnectedColor);
													twitterConnectButton
															.setText(R.string.off);
													dismissSpinner(spinner);
													Toast.makeText(
															SocialNetworksSettingActivity.this,
															R.string.disconnect_twitter_success,
															Toast.LENGTH_SHORT)
															.show();
												}
											});
								}
							}).setNegativeButton(R.string.cancel, null).show();

		} else {
			// connect
			SocialNetWorkWebViewActivity_.intent(SocialNetworksSettingActivity.this).type(0).startForResult(101);
		}
	}

	@Click(R.id.social_networks_setting_twitter_layout)
	void twitterLayout() {
		twitterConnectButton();
	}

	/**
	 * Same flow as Twitter, using the LinkedIn id and link, type 1 and request code 100. Without
	 * isLogin the web view loads the connect URL and returns linkedin_id as Connection_Id.
	 */
	@Click(R.id.social_networks_setting_linkedin_image)
	void linkedInConnectButton() {
		if (connectedToLinkedIn()) {
			// disconnect
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.sure_to_disconnect_linkedin))
					.setPositiveButton(getString(R.string.disconnect),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialogInterface, int i) {
									dialogInterface.dismiss();
									final ProgressDialog spinner = spinner(R.string.disconnecting_linkedin);
									restClient
											.disconnectLinkedIn(new RetrofitCallback<Response>(
													spinner) {
												@Override
												public void success(
														Response response,
														Response response2) {
													user.setLinkedinId(null);
													user.setLinkedinLink(null);
													linkedInLayout
															.setBackgroundColor(disconnectedColor);
													linkedInConnectButton
															.setText(R.string.off);
													dismissSpinner(spinner);
													Toast.makeText(
															SocialNetworksSettingActivity.this,
															R.string.disconnect_linkedin_success,
															Toast.LENGTH_SHORT)
															.show();
												}
											});
								}
							}).setNegativeButton(R.string.cancel, null).show();

		} else {
			// connect
			SocialNetWorkWebViewActivity_.intent(SocialNetworksSettingActivity.this).type(1).startForResult(100);
		}
	}

	@Click(R.id.social_networks_setting_linkedin_layout)
	void linkedInLayout() {
		linkedInConnectButton();
	}

	@Click(R.id.social_networks_setting_facebook_image)
	void facebookConnectButton() {
		// Along with clearing the stored ids, a successful disconnect also ends the local Facebook
		// SDK session.
		if (connectedToFacebook()) {
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.sure_to_disconnect_facebook))
					.setPositiveButton(R.string.disconnect,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialogInterface, int i) {
									dialogInterface.dismiss();
									final ProgressDialog spinner = spinner(R.string.disconnecting_facebook);
									restClient
											.disconnectFacebook(new RetrofitCallback<Response>(
													spinner) {
												@Override
												public void success(
														Response r, Response r2) {
													user.setFacebookId(null);
													user.setFacebookLink(null);
													facebookLayout
															.setBackgroundColor(disconnectedColor);
													facebookConnectButton
															.setText(R.string.off);

													//Disconnect from Facebook.
													Session session = Session.getActiveSession();
													// Only an open session is closed and has its token
													// cleared; a null or already closed session needs
													// nothing.
													if (session != null
                                                            && !session.isClosed()) {
														session.closeAndClearTokenInformation();
													}

													dismissSpinner(spinner);
													Toast.makeText(
															SocialNetworksSettingActivity.this,
															R.string.disconnect_facebook_success,
															Toast.LENGTH_SHORT)
															.show();
												}
											});
								}
							}).setNegativeButton(R.string.cancel, null).show();
		} else {
			facebookSignIn();
		}
	}

	@Click(R.id.social_networks_setting_facebook_layout)
	void facebookLayout() {
		facebookConnectButton();
	}

    @Click(R.id.social_networks_setting_google_layout)
    void googleLayout() {
        googleConnectButton();
    }
	
	@Click(R.id.social_networks_setting_google_image)
	void googleConnectButton() {
		// Google state is a boolean flag on the user rather than an id. The disconnect callback is
		// built without the spinner, so its success path dismisses the spinner directly.
		if (user.isConnectedToGoogle()) {
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.sure_to_disconnect_google))
					.setPositiveButton(R.string.disconnect,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									final ProgressDialog  spinner = spinner(R.string.disconnecting_google);
									restClient.disconnectGoogle(new RetrofitCallback<Response>() {
										@Override
										public void success(
                                                Response r, Response r2) {
											dismissSpinner(spinner);
											Toast.makeText(SocialNetworksSettingActivity.this, R.string.disconnect_google_success, Toast.LENGTH_SHORT).show();
											user.setConnectedToGoogle(false);
											googleLayout.setBackgroundColor(disconnectedColor);
											googleConnectButton.setText(R.string.off);
										}
									});
								}
							}).setNegativeButton(R.string.cancel, null).show();
		} else {
		    googleSignIn();
		}
	}

	/** Facebook's sign-in here connects the account: its token goes to connectedToFacebook. */
	@Override
	void facebookSignedIn(AccessToken token) {
		// A new loading dialog is created here and handed to connectedToFacebook, whose success
		// path dismisses it.
		connectedToFacebook(token, spinner(R.string.loading));
	}

	/**
	 * Called after Facebook sign-in. It sends the session token and Facebook user id, then stores the
	 * facebook_id that the server returns.
	 */
	void connectedToFacebook(AccessToken token,
			final ProgressDialog spinner) {
		// On success the body is read whole with CharStreams and the returned facebook_id is
		// stored. If the body cannot be read or the id is missing, the row keeps its off look.
		restClient
				.facebookConnect(token.getToken(), token.getUserId(),new RetrofitCallback<Response>(spinner) {
					@Override
					public void success(Response response, Response response2) {
						dismissSpinner(spinner);
						try {
							InputStream in;
							in = response.getBody().in();

							InputStreamReader isr = new InputStreamReader(in);
							String jsonString = CharStreams.toString(isr);
							if (jsonString != null) {
								JSONObject jsonObject = new JSONObject(
										jsonString);
								String id = jsonObject.getString("facebook_id");
								if (id != null) {
									SocialNetworksSettingActivity.this.user
											.setFacebookId(id);
									facebookLayout
											.setBackgroundColor(facebookColor);
									facebookConnectButton.setText(R.string.on);
								}
							}
						} catch (IOException | JSONException e) {

						}
					}
				});
	}
	
	/**
	 * Sends the Google authorization token and email to googleConnect. On success it dismisses the
	 * given spinner, marks the user connected and gives the row its on look.
	 */
	void connectedToGoogle(final String email, String authorizationToken, final ProgressDialog spinner) {
		restClient.googleConnect(authorizationToken, email, new RetrofitCallback<Response>() {

			@Override
			public void success(Response response1, Response response) {
				dismissSpinner(spinner);
				googleConnectButton.setText(R.string.on);
				googleLayout.setBackgroundColor(googleColor);
				user.setConnectedToGoogle(true);
			}
		});
	
	}

	/**
	 * Rows keep the layout's own starting look unless connected, in which case they get their
	 * network color and on text. This depends on userManager returning a current user.
	 */
	@Override
	void init() {
		user = userManager.getCurrentUser();
		if (connectedToLinkedIn()) {
			linkedInLayout.setBackgroundColor(linkedinColor);
			linkedInConnectButton.setText(R.string.on);
		}
		if (connectedToTwitter()) {
			twitterLayout.setBackgroundColor(twitterColor);
			twitterConnectButton.setText(R.string.on);
		}
		if (connectedToFacebook()) {
			facebookLayout.setBackgroundColor(facebookColor);
			facebookConnectButton.setText(R.string.on);
		}
        if (user.isConnectedToGoogle()) {
			googleLayout.setBackgroundColor(googleColor);
			googleConnectButton.setText(R.string.on);
        }
	}

	/**
	 * Connection is judged only from the locally stored id, with no server check.
	 */
	boolean connectedToTwitter() {
		return user.getTwitterId() != null;
	}

	boolean connectedToFacebook() {
		return user.getFacebookId() != null;
	}

	/**
	 * Google sign-in is not served here (no Google Play services on this device): the connection
	 * is refused with a notice.
	 */
	void googleSignIn() {
		alertError(getString(R.string.label_google) + ": sign-in is not available", null);
	}

	boolean connectedToLinkedIn() {
		return user.getLinkedinId() != null;
	}

	/**
	 * Codes 100 and 101 are the ones used when launching the LinkedIn and Twitter web views, and
	 * each reads the Connection_Id extra. A cancelled or data-less result leaves the row as it
	 * was. Codes 1000 and 1001 are passed to the parent unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("SocialNetworksSettingActivity", "onActivityResult! "+ requestCode);
		if (requestCode == 100) {
			if (resultCode == RESULT_OK && data != null) {
				user.setLinkedinId(data.getStringExtra("Connection_Id"));
				linkedInLayout.setBackgroundColor(linkedinColor);
				linkedInConnectButton.setText(R.string.on);
			}
		} else if (requestCode == 101) {
			if (resultCode == RESULT_OK && data != null) {
				user.setTwitterId(data.getStringExtra("Connection_Id"));
				twitterLayout.setBackgroundColor(twitterColor);
				twitterConnectButton.setText(R.string.on);
			}

		} else if (requestCode == 1001 || requestCode == 1000) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			// Any other code (Facebook's sign-in) is handed to the sign-in SDKs.
			super.onActivityResult(requestCode, resultCode, data);
		}		
	}
	

}
