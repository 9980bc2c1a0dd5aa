/*
 * Builds an OAuth view for the chosen network in init and sends its outcome through the velvara
 * REST or HTTP clients back to the launching activity. The Twitter branch gives a TwitterOAuthView
 * a listener whose success path runs successConnectToTwitter, which calls twitterLogin or
 * twitterConnect on restClient. The LinkedIn branch loads a plain WebView and catches any
 * navigation whose host appears in the server address. It fetches that URL with OkHttp on a
 * background thread, and onLinkedInResponse reads the body and posts the outcome to the UI thread.
 * Both paths share the counted spinner and the needAlert flag, which alertNetWorkError checks
 * before showing its dialog that finishes the activity.
 */
package com.velvara.velvara.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.model.SocialNetworkParam;
import com.velvara.velvara.model.SocialNetworkResult;
import com.velvara.velvara.model.User;
import com.velvara.velvara.view.TwitterOAuthView;
import com.velvara.velvara2.R;
import com.squareup.okhttp.Request;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

import twitter4j.auth.AccessToken;

/**
 * Hosts the OAuth page for Twitter (type 0) or LinkedIn (type 1) inside webViewLayout. With
 * isLogin it signs in through the velvara server; otherwise it links the network to the current
 * account. The outcome goes back to the caller through setResult.
 */
@EActivity(R.layout.activity_social_network_web_view)
public class SocialNetWorkWebViewActivity extends BaseActivity {

	/**
	 * Picks the branch in init: 0 builds the Twitter view and 1 the LinkedIn WebView, while any
	 * other value leaves the layout untouched.
	 */
	@Extra
	int type;
	/**
	 * Chooses between the login calls (twitterLogin and the user_session LinkedIn URL) and the
	 * connect calls, and decides how a successful response body is read. When the launcher does
	 * not pass it, it stays false and the connect path runs.
	 */
	@Extra
	boolean isLogin;
	@ViewById(R.id.webViewLayout)
	FrameLayout webViewLayout;
	/**
	 * Set only in the Twitter branch and null for LinkedIn, so onBackPressed checks it before
	 * using it.
	 */
	TwitterOAuthView oAuthView;
	/**
	 * Cleared by onBackPressed so that a request finishing after the user left shows no error
	 * dialog.
	 */
	boolean needAlert = true;
	ProgressDialog spinner;
	/**
	 * Nesting depth of showSpinner calls: the dialog is made on the step from 0 to 1 and dismissed
	 * when dismissSpinner brings the count back to 0. For example, two showSpinner calls and one
	 * dismissSpinner leave the count at 1 with the dialog still visible.
	 */
	int spinnerCount;

	/**
	 * Replaces whatever sits in webViewLayout with a fresh view for the selected network and
	 * starts its first load.
	 */
	void init() {
		switch (type) {
		case 0:// 0 twitter, 1 linkedin
			webViewLayout.removeAllViews();
			oAuthView = new TwitterOAuthView(this);
			webViewLayout.addView(oAuthView);
			// The callback URL comes from getTwitterCallbackURL, so staging builds use a fixed
			// staging callback instead of the server address.
			oAuthView.start(app.getTwitterCustomKey(), app.getTwitterCustomSecret(),
					getTwitterCallbackURL(), true,
					new TwitterOAuthView.Listener() {
						@Override
						public void onSuccess(TwitterOAuthView view,
								AccessToken accessToken) {
							// getUserId is numeric, and string concatenation turns it into decimal
							// text, so 12345 becomes "12345" before it is sent as the uid.
							String usernameId = accessToken.getUserId() + "";
							String tokenString = accessToken.getToken();
							String tokenSecret = accessToken.getTokenSecret();
							String userName = accessToken.getScreenName();
							successConnectToTwitter(usernameId, tokenString,
									tokenSecret, userName);
						}

						@Override
						public void onFailure(TwitterOAuthView view,
								TwitterOAuthView.Result result) {
							// Any OAuth failure ends in the generic network error dialog, whose
							// dismiss button finishes the activity.
							alertNetWorkError(null);
						}
					});
			break;
		case 1:
			WebView webview = getLinkedInWebView();
			webview.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url){
			    	   Log.d("LoginFacadeActivity", "Page finished loading");

			   		// A URL with no host is skipped. Only pages whose host is not found in the
			   		// server address lower the spinner count raised in shouldOverrideUrlLoading.
			   		Uri uri = Uri.parse(url);
			   		String host = uri.getHost();
			   		if (host != null && !app.getServerAddress().contains(uri.getHost())) {
			   			// a page outside the velvara server has loaded
			   			dismissSpinner();
			   		}
			   	}

                @Override
                public void onReceivedSslError (WebView view, SslErrorHandler handler,  SslError error)
                {
                  Log.d("LoginFacadeActivity", "SSL Error loading linkedin auth page");
                  // Cancelling stops the page from loading despite the certificate error, and the
                  // user then sees the error dialog that closes the activity.
                  handler.cancel();
                  alertNetWorkError(null);
                }

                @Override
                public void onReceivedError (WebView view, int errorCode, String description, String failingUrl)
                {
                  // This is only logged: no dialog appears and the spinner count is left as it is.
                  Log.d("LoginFacadeActivity", "Error loading linkedin auth page");
                }

				// Navigations to the velvara server are fetched with OkHttp instead, so the JSON
				// body can be read in code. Returning true stops the WebView from loading them.
				// Any other host loads normally in the WebView.
				@Override
		        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every navigation raises the count here. For hosts outside the server,
                    // onPageFinished lowers it again.
                    showSpinner();
					boolean intercepted = false;
			        Uri uri = Uri.parse(url);
		        	// The test is whether the host text appears anywhere inside the full server
		        	// address string, not an equality check between hosts.
		        	if (uri.getHost() != null && app.getServerAddress().contains(uri.getHost())) {
		        		// An error query parameter on the callback means the user declined. The
		        		// activity closes without setResult, so the caller receives
		        		// RESULT_CANCELED.
		        		if (uri.getQueryParameter("error") != null) {
		        			// user denied linkedin access
		        			dismissSpinner();
					    	   finish();
		        			return true;
		        		}
                        showSpinner();
                        // No onPageFinished follows an intercepted navigation, so its raise is
                        // lowered here; the request's raise is lowered when the call completes.
                        dismissSpinner();

                        Request request = new Request.Builder()
                                .url(url)
                                .build();
                        // enqueue runs the request off the UI thread, and both callbacks run on
                        // OkHttp's thread, so every UI change below goes through runOnUiThread.
                        app.getOkHttp2Client().newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissSpinner();
                                        alertNetWorkError(null);
                                    }
                                });
                            }

                            @Override
                            public void onResponse(com.squareup.okhttp.Response r) {
                                try {
                                    // Reading the body can throw IOException. That path lowers the
                                    // spinner and shows the network error, just as a failed call
                                    // does.
                                    onLinkedInResponse(r);
                                } catch (IOException e) {
                                    Log.w("SocialNetWorkWebViewActivity", "Error in onResponse", e);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissSpinner();
                                            alertNetWorkError(null);
                                        }
                                    });
                                }
                            }
                        });
		        		intercepted = true;
		        	}
                    else {
                            Log.d("SocialNetWorkWebViewActivity", "let the webview load url " + url);
                    }
		        return intercepted;
		        }
				@Override
				public void onLoadResource(WebView view, String url) {
					Log.d("SocialNetWorkWebViewActivity", "onLoadResource " + url);
				}
			});
			// The first page is the server endpoint chosen by isLogin. Later navigations pass
			// through shouldOverrideUrlLoading above.
			webview.loadUrl(getLinkedInLoginURL());
		default:

		}

	}

	/**
	 * Sends the Twitter token pair to the server. For login, success signs the user in and returns
	 * RESULT_OK with no data. Any login failure also returns RESULT_OK, but with a
	 * SocialNetworkParam extra, so the presence of data marks the fallback case for the caller.
	 */
	void successConnectToTwitter(final String usernameId,
			final String tokenString, final String tokenSecret, final String name) {
		showSpinner();
		if (isLogin) {
				restClient.twitterLogin(usernameId, tokenString, tokenSecret,
						new RetrofitCallback<User>() {
							@Override
							public void success(User user, retrofit.client.Response response2) {
								userManager.logIn(user, "Via Twitter");
								setResult(RESULT_OK);
								finish();
							}

							@Override
							public void failure(RetrofitError error) {
								// Packs the raw Twitter details so the caller can go on with them;
								// name fills both the name and username fields.
								SocialNetworkParam sNParam = new SocialNetworkParam();
								sNParam.setProvider("twitter");
								sNParam.setUid(usernameId);
								sNParam.setName(name);
								sNParam.setToken(tokenString);
								sNParam.setSecret(tokenSecret);
								sNParam.setUsername(name);
								Intent data = new Intent();
								data.putExtra("SocialNetworkParam", sNParam);
								setResult(RESULT_OK, data);
								finish();
							}
						});

		} else {
			restClient.twitterConnect(usernameId, tokenString, tokenSecret,
					new RetrofitCallback<retrofit.client.Response>(spinner) {
						@Override
						public void success(retrofit.client.Response response,
								retrofit.client.Response response2) {
							StringBuilder stringBuilder = new StringBuilder();
							try {
								// The body is read line by line and joined without separators,
								// which keeps JSON intact because raw line breaks in JSON can only
								// be whitespace between tokens.
								InputStream in = response.getBody().in();
								InputStreamReader isr = new InputStreamReader(
										in);
								BufferedReader br = new BufferedReader(isr);
								String jsonString;
								while ((jsonString = br.readLine()) != null) {
									stringBuilder.append(jsonString);
								}
								if (stringBuilder != null) {
									JSONObject jsonObject = new JSONObject(
											stringBuilder.toString());
									// getString throws JSONException when twitter_id is absent,
									// which lands in the catch and shows the error dialog.
									String id = jsonObject
											.getString("twitter_id");
									if (id != null) {
										Intent data = new Intent();
										data.putExtra("Connection_Id", id);
										setResult(RESULT_OK, data);
										finish();
									}
								}
							} catch (IOException  | JSONException e) {
								alertNetWorkError(null);
							}

						}

					});
		}

	}

    /**
     * Handles the velvara server response to an intercepted LinkedIn callback.
     */
    public void onLinkedInResponse(com.squareup.okhttp.Response response) throws IOException {
        // Called on OkHttp's thread. The status code and the whole body are read here, then every
        // decision runs on the UI thread. A 2xx response expects a User for login or an object
        // with linkedin_id for connect. A 4xx login may carry USER_NOT_FOUND with LinkedIn details
        // to hand back. Any other status shows the server's error text.
        final int statusCode = response.code();
        final String result = response.body().string();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissSpinner();
                if (result != null) {
                    if (statusCode >= 200 && statusCode < 300) {
                        if (isLogin) {
                            try {
                                // Gson maps the body to User. Malformed JSON gives a dialog that
                                // finishes the activity on dismiss, and this dialog is shown even
                                // when needAlert is false.
                                User user = VelvaraApplication.getGson().fromJson(result, User.class);
                                userManager.logIn(user, "Via LinkedIn");
                                setResult(RESULT_OK);
                                finish();
                            } catch (JsonSyntaxException e) {
                                noticeDialogBuilder(R.string.error).setMessage(R.string.unexpected_error_format).setPositiveButton(R.string.dismiss, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface diag, int id) {
                                        finish();
                                    }
                                }).show();
                            }
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // getString throws when linkedin_id is missing, which leads to the
                                // error dialog.
                                final String id = jsonObject.getString("linkedin_id");
                                if (id != null) {
                                    Intent data = new Intent();
                                    data.putExtra("Connection_Id", id);
                                    setResult(RESULT_OK, data);
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                alertNetWorkError(null);
                            }
                        }
                    } else if (statusCode >= 400 && statusCode < 500) {
                        if (isLogin) {
                            SocialNetworkResult snr = null;
                            try {
                                // A body that is not JSON leaves snr null, so the else branch
                                // passes the raw body to alertNetWorkError.
                                snr = VelvaraApplication.getGson().fromJson(result, SocialNetworkResult.class);
                            } catch (JsonSyntaxException e) {
                                Log.w("SocialNetWorkWebViewActivity", "Unreadable login error body", e);
                            }

                            // USER_NOT_FOUND with LinkedIn user details returns RESULT_OK with the
                            // same SocialNetworkParam extra the Twitter login fallback uses, with
                            // provider set to linkedin.
                            if (snr != null && snr.getCode() != null && "USER_NOT_FOUND".equals(snr.getCode())
                                    && snr.getLinkedinUser() != null) {
                                // Need to connect to velvara user account.
                                SocialNetworkParam param =  snr.getLinkedinUser();
                                param.setProvider("linkedin");
                                Intent data = new Intent();
                                data.putExtra("SocialNetworkParam", param);
                                setResult(RESULT_OK, data);
                                finish();

                            } else {
                                alertNetWorkError(result);
                            }

                        } else {
                            alertNetWorkError(result);
                        }
                    } else {
                        alertNetWorkError(result);
                    }

                } else {
                    // error loggin in
                    alertNetWorkError(null);
                }
            }
        });
    }

	/**
	 * Appends the callback path to the server address, so a server address S gives S +
	 * "/oauth/callback?provider=twitter". Staging builds ignore the server address and use the
	 * fixed staging URL.
	 */
	String getTwitterCallbackURL() {
		String url = app.getServerAddress()
				+ "/oauth/callback?provider=twitter";
		if (app.isStaging()) {
			url = "https://staging-server.example/oauth/callback?provider=twitter";
		}
		return url;
	}

	/**
	 * Both URLs start with the server address, which is the form shouldOverrideUrlLoading's host
	 * test recognises.
	 */
	String getLinkedInLoginURL() {
		if (isLogin) {
			return app.getServerAddress()
					+ "/api/v1/user_session/linkedin/new";
		} else {
			return app.getServerAddress() + "/api/v1/my/linkedin/connect";
		}
	}

	/**
	 * err may be a raw response body. If it parses as JSON, parseErrorJson turns it into the
	 * message. If parsing throws, or err is null, the generic network error string is used. When
	 * needAlert is false nothing is shown and the activity stays open.
	 */
	void alertNetWorkError(String err) {
		if (needAlert) {
			if (err != null) {
				try {
					JsonParser parser = new JsonParser();
			        JsonElement jsonElement = parser.parse(err);
			        if (jsonElement != null) {
			            err = BaseActivity.RetrofitCallback.parseErrorJson(jsonElement);
                    }
                } catch (JsonSyntaxException e) {
					err = getResources().getString(R.string.error_network);
				}
			} else {
				err = getResources().getString(R.string.error_network);
			}
			noticeDialogBuilder(R.string.error)
					.setMessage(err)
					.setPositiveButton(R.string.dismiss,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									finish();
								}
							}).show();
		}
	}

	/**
	 * Each call creates a new WebView and drops any earlier view in the layout.
	 */
	public WebView getLinkedInWebView() {
        WebView webView = new WebView(this);
		webViewLayout.removeAllViews();
		webViewLayout.addView(webView);
		return webView;
	}


	/**
	 * Back always leaves the activity without setting a result, so the caller receives
	 * RESULT_CANCELED.
	 */
	@Override
	public void onBackPressed() {
		if (oAuthView != null) {
			oAuthView.clearHistory();
			if (oAuthView.canGoBack()) {
				oAuthView.goBack();
			}
		}
		needAlert = false;
		super.onBackPressed();
	}


	   /**
	    * The dialog is created only on the outermost call. An exception while creating or showing
	    * it is logged and leaves the count unchanged.
	    */
	   public void showSpinner() {
		      try {
		      if (spinnerCount == 0) {
		         spinner = spinner(getString(R.string.loading));
		         spinner.show();
		      }
		      spinnerCount++;
		      } catch (Exception ex) {
		         Log.d("SocialNetworkWebViewActivity", "failed to display spinner: ", ex);
		      }
		   }

		   /**
		    * Lowers the count and, on reaching 0, dismisses the dialog and clears the reference so
		    * the next showSpinner builds a new one.
		    */
		   public void dismissSpinner() {
		      spinnerCount--;
		      if (spinnerCount == 0 && spinner != null) {
		         dismissSpinner(spinner);
		         spinner = null;
		      }
		   }

}
