// Stands in for the social networks' OAuth sign-in, which can't be had here: Twitter's OAuth 1.0a
// (request token, authorization page, access token, as twitter4j calls them) and LinkedIn's OAuth 2
// authorization page, at providerUrl(), with the accounts registered by registerTwitterToken and
// registerLinkedInMember; and the app server's side of the LinkedIn connection.
package com.velvara.server;

import com.velvara.server.StandInServer.ApiError;
import com.velvara.server.StandInServer.Reply;
import com.velvara.server.StandInServer.Req;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays Twitter's OAuth 1.0a and LinkedIn's OAuth 2 sign-in in memory. Request tokens, LinkedIn
 * states and LinkedIn codes sit in maps on this object with no expiry, and are removed only by the
 * access-token or callback request, unlike the real providers, whose tokens and codes expire.
 */
class OAuthProviders {

    private final StandInServer server;
    private final Store s;

    /** Twitter: a request token's secret, its callback, and the account that authorised it. */
    private static final class RequestToken {
        String callback;
        String verifier;
        Store.SocialToken account;
    }

    private final Map<String, RequestToken> requestTokens = new HashMap<>();
    /** LinkedIn: the state of an authorisation the server started, to its callback. */
    private final Map<String, String> linkedInStates = new HashMap<>();
    /** LinkedIn: an authorisation code, to the member who granted it. */
    private final Map<String, Store.SocialToken> linkedInCodes = new HashMap<>();

    OAuthProviders(StandInServer server) {
        this.server = server;
        this.s = server.store;
    }

    void register() {
        server.route("POST", "/twitter/oauth/request_token", this::requestToken);
        server.route("GET", "/twitter/oauth/authorize", this::twitterPage);
        server.route("POST", "/twitter/oauth/authorize", this::twitterAuthorize);
        server.route("POST", "/twitter/oauth/access_token", this::accessToken);

        server.route("GET", "/api/v1/my/linkedin/connect", this::linkedInConnect);
        server.route("GET", "/linkedin/oauth/v2/authorization", this::linkedInPage);
        server.route("POST", "/linkedin/oauth/v2/authorization", this::linkedInAuthorize);
        server.route("GET", "/api/v1/my/linkedin/callback", this::linkedInCallback);
    }

    /* Twitter */

    /** The oauth_* parameters of the request's Authorization header. */
    private static Map<String, String> oauthHeader(Req r) {
        Map<String, String> params = new HashMap<>();
        String header = r.headers.get("authorization");
        if (header == null || !header.startsWith("OAuth ")) throw new ApiError(401, "OAuth authorization is required");
        Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(header);
        while (m.find()) params.put(m.group(1), decode(m.group(2)));
        // Only the presence of a consumer key and a signature is checked. The signature is never
        // verified, and the token secret handed out is never stored, whereas Twitter rejects a
        // request whose OAuth signature does not match.
        if (params.get("oauth_consumer_key") == null || params.get("oauth_signature") == null) {
            throw new ApiError(401, "The request is not signed by an application");
        }
        return params;
    }

    private Object requestToken(Req r) {
        oauthHeader(r);
        String callback = r.param("oauth_callback");
        if (callback == null) throw new ApiError(401, "oauth_callback is required");
        RequestToken t = new RequestToken();
        t.callback = callback;
        String token = s.token(24);
        requestTokens.put(token, t);
        return Reply.text(200, "application/x-www-form-urlencoded",
                "oauth_token=" + token + "&oauth_token_secret=" + s.token(32) + "&oauth_callback_confirmed=true");
    }

    /** Twitter's authorization page: the user names the account and allows or declines. */
    private Object twitterPage(Req r) {
        String token = r.param("oauth_token");
        if (!requestTokens.containsKey(token)) throw new ApiError(404, "This authorization request is unknown");
        return Reply.text(200, "text/html; charset=utf-8", "<html><body><form method=\"post\" action=\"/twitter/oauth/authorize\">"
                + "<input type=\"hidden\" name=\"oauth_token\" value=\"" + token + "\">"
                + "<input name=\"username\"><input type=\"submit\" name=\"allow\" value=\"Authorize app\">"
                + "<input type=\"submit\" name=\"cancel\" value=\"Cancel\"></form></body></html>");
    }

    private Object twitterAuthorize(Req r) {
        String token = r.param("oauth_token");
        RequestToken t = requestTokens.get(token);
        if (t == null) throw new ApiError(404, "This authorization request is unknown");
        if (r.param("cancel") != null) return Reply.redirect(withQuery(t.callback, "denied=" + token));
        for (Store.SocialToken account : s.socialTokens.values()) {
            // The account is chosen by its name alone, case-insensitively and without a password,
            // unlike Twitter's sign-in page.
            if ("twitter".equals(account.provider) && account.name != null && account.name.equalsIgnoreCase(r.param("username"))) {
                t.account = account;
                t.verifier = s.token(16);
                return Reply.redirect(withQuery(t.callback, "oauth_token=" + token + "&oauth_verifier=" + t.verifier));
            }
        }
        throw new ApiError(401, "No Twitter account " + r.param("username"));
    }

    /** Trades an authorised request token and its verifier for the account's access token. */
    private Object accessToken(Req r) {
        String token = oauthHeader(r).get("oauth_token");
        RequestToken t = requestTokens.get(token);
        if (t == null || t.verifier == null || !t.verifier.equals(r.param("oauth_verifier"))) {
            throw new ApiError(401, "Invalid request token or verifier");
        }
        requestTokens.remove(token);
        return Reply.text(200, "application/x-www-form-urlencoded", "oauth_token=" + encode(t.account.token)
                + "&oauth_token_secret=" + encode(t.account.secret) + "&user_id=" + t.account.uid
                + "&screen_name=" + encode(t.account.name));
    }

    /* LinkedIn */

    /** The app's connect page: sends the browser to LinkedIn's authorization page. */
    private Object linkedInConnect(Req r) {
        String state = s.token(16);
        String callback = server.url() + "/api/v1/my/linkedin/callback";
        linkedInStates.put(state, callback);
        return Reply.redirect(server.providerUrl() + "/linkedin/oauth/v2/authorization?response_type=code&client_id=velvara"
                + "&redirect_uri=" + encode(callback) + "&state=" + state);
    }

    /** LinkedIn's authorization page: the member signs in with an e-mail address and allows or declines. */
    private Object linkedInPage(Req r) {
        String state = r.param("state");
        if (!linkedInStates.containsKey(state)) throw new ApiError(400, "Unknown state");
        return Reply.text(200, "text/html; charset=utf-8", "<html><body><form method=\"post\" action=\"/linkedin/oauth/v2/authorization\">"
                + "<input type=\"hidden\" name=\"state\" value=\"" + state + "\">"
                + "<input name=\"email\"><input type=\"submit\" name=\"allow\" value=\"Allow\">"
                + "<input type=\"submit\" name=\"cancel\" value=\"Cancel\"></form></body></html>");
    }

    private Object linkedInAuthorize(Req r) {
        String state = r.param("state");
        String callback = linkedInStates.get(state);
        if (callback == null) throw new ApiError(400, "Unknown state");
        if (r.param("cancel") != null) {
            return Reply.redirect(callback + "?error=user_cancelled_authorize&state=" + state);
        }
        // The member is found by e-mail address alone, without a password, and the redirect_uri
        // and client_id sent by linkedInConnect are never checked, unlike LinkedIn, which requires
        // both to match the registered application.
        Store.SocialToken member = s.socialTokens.get("linkedin:" + Store.normaliseEmail(r.param("email")));
        if (member == null) throw new ApiError(401, "No LinkedIn member " + r.param("email"));
        String code = s.token(20);
        linkedInCodes.put(code, member);
        return Reply.redirect(callback + "?code=" + code + "&state=" + state);
    }

    /** LinkedIn's answer, fetched by the app with its session: links the member to the signed-in user. */
    private Object linkedInCallback(Req r) {
        Store.User me = r.me();
        if (r.param("error") != null || linkedInStates.remove(r.param("state")) == null) {
            throw new ApiError(401, "LinkedIn did not allow this connection");
        }
        Store.SocialToken member = linkedInCodes.remove(r.param("code"));
        if (member == null) throw new ApiError(401, "LinkedIn did not allow this connection");
        Store.User other = s.userBySocialId("linkedin", member.uid);
        if (other != null && other != me) throw new ApiError(422, "This linkedin account is linked to another user");
        me.socialIds.put("linkedin", member.uid);
        return Json.obj("result", true, "message", "linkedin connected", "linkedin_id", member.uid);
    }

    private static String withQuery(String url, String query) {
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    private static String encode(String v) {
        try {
            return URLEncoder.encode(v, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String v) {
        try {
            return URLDecoder.decode(v, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
