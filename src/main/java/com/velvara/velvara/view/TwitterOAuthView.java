/*
 * Works in three hops between threads. start builds a Twitter client on the caller's thread and
 * fetches a request token on a new thread. showAuthorizationPage runs on the main thread and
 * installs a WebViewClient that watches for the callback URL, and onCallback reads the callback's
 * query and fetches the access token on another new thread. The client, request token and listener
 * pass from step to step as captured final values, not fields, and every result from a background
 * thread goes through mainHandler, either directly or via fail.
 */
package com.velvara.velvara.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * WebView that runs Twitter's OAuth 1.0a sign-in with twitter4j: it gets a request token, shows
 * Twitter's authorization page, catches the redirect to the callback URL and trades the verifier
 * for an access token. Network calls run on a background thread; the listener is called on the
 * main thread, once per start.
 */
public class TwitterOAuthView extends WebView {
    private static final String TAG = "TwitterOAuthView";

    public enum Result {
        /** The user declined on Twitter's page. */
        CANCELLATION,
        REQUEST_TOKEN_ERROR,
        /** The callback came back without a verifier. */
        AUTHORIZATION_ERROR,
        ACCESS_TOKEN_ERROR
    }

    public interface Listener {
        void onSuccess(TwitterOAuthView view, AccessToken accessToken);

        void onFailure(TwitterOAuthView view, Result result);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TwitterOAuthView(Context context) {
        super(context);
        // Turned on before any page is loaded, so scripts on Twitter's authorization page can run.
        getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Starts the sign-in. With dummyCallbackUrl the callback URL is never loaded, only read for
     * its parameters; otherwise the WebView goes on to load it.
     */
    public void start(String consumerKey, String consumerSecret, final String callbackUrl,
                      final boolean dummyCallbackUrl, final Listener listener) {
        // One client per start, holding the consumer key and secret for both the request-token and
        // the access-token call.
        final Twitter twitter = new TwitterFactory().getInstance();
        twitter.setOAuthConsumer(consumerKey, consumerSecret);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The callback URL is sent with the request, so Twitter redirects to it once
                    // the user has answered.
                    final RequestToken requestToken = twitter.getOAuthRequestToken(callbackUrl);
                    // The WebView may only be used on the main thread, hence the post.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showAuthorizationPage(twitter, requestToken, callbackUrl, dummyCallbackUrl, listener);
                        }
                    });
                } catch (TwitterException e) {
                    Log.w(TAG, "Failed to get a request token", e);
                    fail(listener, Result.REQUEST_TOKEN_ERROR);
                }
            }
        }, TAG).start();
    }

    private void showAuthorizationPage(final Twitter twitter, final RequestToken requestToken,
                                       final String callbackUrl, final boolean dummyCallbackUrl,
                                       final Listener listener) {
        setWebViewClient(new WebViewClient() {
            private boolean handled;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null || !url.startsWith(callbackUrl)) {
                    return false;
                }
                // handled makes a second hit on the callback URL through this client start no
                // second token exchange.
                if (!handled) {
                    handled = true;
                    onCallback(twitter, requestToken, Uri.parse(url), listener);
                }
                // True cancels the load of the callback URL; false lets the WebView go on to load
                // it.
                return dummyCallbackUrl;
            }
        });
        loadUrl(requestToken.getAuthorizationURL());
    }

    private void onCallback(final Twitter twitter, final RequestToken requestToken, Uri callback,
                            final Listener listener) {
        // Called from shouldOverrideUrlLoading on the WebView's thread, so these two failures
        // reach the listener without mainHandler. A denied parameter wins even when a verifier is
        // also present.
        if (callback.getQueryParameter("denied") != null) {
            listener.onFailure(this, Result.CANCELLATION);
            return;
        }
        final String verifier = callback.getQueryParameter("oauth_verifier");
        if (verifier == null) {
            listener.onFailure(this, Result.AUTHORIZATION_ERROR);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, verifier);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(TwitterOAuthView.this, accessToken);
                        }
                    });
                } catch (TwitterException e) {
                    Log.w(TAG, "Failed to get an access token", e);
                    fail(listener, Result.ACCESS_TOKEN_ERROR);
                }
            }
        }, TAG).start();
    }

    /**
     * Posts the failure to the main thread; used from the background threads in start and
     * onCallback.
     */
    private void fail(final Listener listener, final Result result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(TwitterOAuthView.this, result);
            }
        });
    }
}
