// Stands in for the app's server, which can't be had here: the endpoints of the app's REST API
// (util.RestClient) and of the stamp service (global.StampRestClient), each doing its work on the
// records of the Store.
package com.velvara.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvara.server.StandInServer.ApiError;
import com.velvara.server.StandInServer.Part;
import com.velvara.server.StandInServer.Reply;
import com.velvara.server.StandInServer.Req;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Predicate;

/**
 * The routes and what each does. Paths are the interfaces' paths; the stamp service's sit under
 * StandInServer.STAMP_PREFIX.
 */
final class Api {

    static final int LETTERS_PAGE = 10;
    static final int USERS_PAGE = 20;
    static final int STAMPS_PAGE = 20;
    static final int NOTIFICATIONS_PAGE = 20;
    static final int FEEDS_PAGE = 10;
    static final int MIN_PASSWORD = 6;

    static final String REGISTER_PURPOSE = "REGISTER_PHONE_WITH_VELVARA";
    static final String FORGOT_PURPOSE = "FORGOT_PASSWORD";

    private final StandInServer server;
    private final Store s;
    private final Json j;

    Api(StandInServer server) {
        this.server = server;
        this.s = server.store;
        this.j = server.json;
    }

    void register() {
        // Sessions and accounts
        server.route("POST", "/api/v1/user_session", this::logIn);
        server.route("DELETE", "/api/v1/user_session", this::logOut);
        server.route("POST", "/api/v1/user_session/phone", this::logInByPhone);
        server.route("POST", "/api/v1/user_session/facebook", this::facebookLogIn);
        server.route("POST", "/api/v2/user_session/twitter", this::twitterLogIn);
        server.route("POST", "/api/v1/users", this::signUp);
        server.route("POST", "/api/v1/phone_verifications", this::verifyPhone);
        server.route("POST", "/api/v1/password/reset", this::resetPassword);
        server.route("POST", "/api/v1/password/reset_by_phone", this::resetPasswordByPhone);

        server.route("GET", "/api/v1/config", this::config);

        // My profile and settings
        // The older screens' profile carries the user's drafts (their letters center's drafts tab).
        server.route("GET", "/api/v1/my/profile", r -> {
            JsonObject me = me(r.me());
            me.add("drafts", letters(r, drafts(r.me())));
            return me;
        });
        server.route("PUT", "/api/v1/my/profile", this::updateProfile);
        server.route("PUT", "/api/v1/my/password", this::changePassword);
        server.route("POST", "/api/v1/my/avatar", r -> picture(r, "avatar"));
        server.route("POST", "/api/v1/my/cover", r -> picture(r, "cover"));
        server.route("POST", "/api/v1/my/devices", this::registerDevice);
        server.route("POST", "/api/v1/my/facebook/connect", r -> connect(r, "facebook", r.param("token"), r.param("uid"), null));
        server.route("POST", "/api/v1/my/google/connect", r -> connect(r, "google", r.param("token"), r.param("email"), null));
        server.route("POST", "/api/v1/my/twitter/connect", r -> connect(r, "twitter", r.param("token"), r.param("uid"), r.param("secret")));
        for (String provider : new String[]{"facebook", "google", "linkedin", "twitter"}) {
            server.route("POST", "/api/v1/my/" + provider + "/disconnect", r -> disconnect(r, provider));
        }
        server.route("GET", "/api/v1/my/payments/new", this::newPayment);

        // Users and pen pals
        server.route("GET", "/api/v1/users/{id}", this::getUser);
        server.route("GET", "/api/v1/my/penpals", this::penpals);
        server.route("POST", "/api/v1/users/{id}/add_as_penpal", this::addPenpal);
        server.route("POST", "/api/v1/users/{id}/remove_from_penpals", this::removePenpal);
        server.route("POST", "/api/v1/users/{id}/block", this::block);
        server.route("POST", "/api/v1/users/{id}/unblock", this::unblock);
        server.route("GET", "/api/v1/users/{id}/fridge", r -> letters(r, fridge(user(r), r.user)));
        server.route("GET", "/api/v1/users/{id}/fridge/like_statuses", this::likeStatuses);
        server.route("GET", "/api/v1/users/{id}/pinned", r -> letters(r, pinned(user(r), r.user)));
        server.route("GET", "/api/v1/users/{id}/letter_requests", this::letterRequests);
        server.route("POST", "/api/v1/users/{id}/letter_requests", this::purchaseLetterRequest);
        server.route("POST", "/api/v1/users/{id}/letter_campaigns", this::createCampaign);
        server.route("PUT", "/api/v1/letter_campaigns/{id}", this::updateCampaign);

        // My letters
        server.route("GET", "/api/v1/my/letters/received", r -> letters(r, received(r.me())));
        server.route("GET", "/api/v1/my/letters/sent", r -> letters(r, sent(r.me())));
        server.route("GET", "/api/v1/my/letters/private", r -> letters(r, shoebox(r.me())));
        server.route("GET", "/api/v1/my/letters/drafts", r -> letters(r, drafts(r.me())));

        // Letters
        server.route("POST", "/api/v1/letters", this::createLetter);
        server.route("GET", "/api/v1/letters", this::lettersWithTag);
        server.route("PUT", "/api/v1/letters/{id}", this::updateLetter);
        server.route("GET", "/api/v1/letters/{id}", this::getLetter);
        server.route("DELETE", "/api/v1/letters/{id}", this::deleteLetter);
        server.route("GET", "/api/v1/letters/short/{short_id}", this::getLetterByShortId);
        server.route("GET", "/api/v1/letters/retrieve/{retrieve_id}", this::retrieveLetter);
        server.route("GET", "/retrieve/{retrieve_id}", this::retrieveLetter);
        server.route("POST", "/api/v1/letters/{id}/tag", r -> tag(r, true));
        server.route("POST", "/api/v1/letters/{id}/untag", r -> tag(r, false));
        server.route("POST", "/api/v1/letters/{id}/like", r -> like(r, true));
        server.route("POST", "/api/v1/letters/{id}/unlike", r -> like(r, false));
        server.route("POST", "/api/v1/letters/{id}/pin", r -> pin(r, true));
        server.route("POST", "/api/v1/letters/{id}/unpin", r -> pin(r, false));
        server.route("GET", "/api/v1/letters/{id}/likers", this::likers);
        server.route("GET", "/api/v1/letters/{id}/translate", this::translate);
        server.route("POST", "/api/v1/letters/{id}/move_to_fridge", this::moveToFridge);
        server.route("POST", "/api/v1/letters/{id}/move_to_shoebox", this::moveToShoebox);
        server.route("POST", "/api/v1/letters/{id}/request_public", this::requestPublic);
        server.route("POST", "/api/v1/letters/{id}/approve_public", this::approvePublic);
        server.route("POST", "/api/v1/letters/{id}/reading_time_logs", this::readingTime);
        server.route("POST", "/api/v1/letters/{id}/comments", this::addComment);
        server.route("DELETE", "/api/v1/letters/{letter_id}/comments/{id}", this::deleteComment);
        server.route("POST", "/api/v1/letters/{id}/reports", this::report);

        // Writing desk uploads and themes
        server.route("POST", "/api/v1/attachments", r -> cache(r, "attachment"));
        server.route("POST", "/api/v1/signatures", r -> cache(r, "signature"));
        server.route("POST", "/api/v1/papers", this::cachePaper);
        server.route("GET", "/api/v1/themes", this::themes);
        server.route("GET", "/api/v1/themes/tags", this::themeTags);
        server.route("POST", "/api/v1/stamps/send", this::sendStamp);

        // Notifications
        server.route("GET", "/api/v1/my/notifications", this::notifications);
        server.route("POST", "/api/v1/my/notifications/read", this::readAllNotifications);
        server.route("POST", "/api/v1/my/notifications/{id}/read", this::readNotification);

        // Explore feeds and ads
        server.route("GET", "/api/v1/feeds", r -> feedList(r, null));
        server.route("GET", "/api/v1/filters/letters", r -> feedList(r, "letters"));
        server.route("GET", "/api/v1/filters/stamps", r -> feedList(r, "stamps"));
        server.route("GET", "/api/v1/filters/users", r -> feedList(r, "users"));
        server.route("GET", "/api/v1/feeds/{id}", this::feed);
        server.route("GET", "/api/v1/ads", this::ads);

        // Search
        server.route("GET", "/api/v1/search", this::searchAll);
        server.route("GET", "/api/v1/search/letters", r -> Json.array(searchLetters(r)));
        server.route("GET", "/api/v1/search/writers", r -> Json.array(searchWriters(r)));

        // The stamp service
        String stamp = StandInServer.STAMP_PREFIX;
        server.route("GET", stamp + "/api/v1/stamps", this::stamps);
        server.route("POST", stamp + "/api/v1/stamps/clicks", this::stampClicks);
        server.route("GET", stamp + "/api/v1/search/stamps", this::searchStamps);
        server.route("GET", stamp + "/api/v1/stamps/{id}", this::stamp);
        server.route("GET", stamp + "/api/v1/books", r -> books());
        server.route("GET", stamp + "/api/v1/books/{id}", this::book);
        server.route("POST", stamp + "/api/v1/velvara_users", this::velvaraUser);
        server.route("GET", stamp + "/api/v1/users/{id}/purchases", this::purchases);
        server.route("POST", stamp + "/api/v1/users/{id}/purchases", this::postPurchase);
    }

    /* Helpers */

    static JsonObject ok(String message) {
        return Json.obj("result", true, "message", message);
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static String trimmed(String v) {
        return v == null ? null : v.trim();
    }

    private static JsonObject body(Req r) {
        if (r.json == null || !r.json.isJsonObject()) throw new ApiError(400, "A JSON object body is required");
        return r.json.getAsJsonObject();
    }

    private static JsonObject object(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = (page - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static int pages(int count, int size) {
        return Math.max(1, (count + size - 1) / size);
    }

    private Store.User user(Req r) {
        Store.User u = s.users.get(r.param("id"));
        if (u == null) throw new ApiError(404, "User not found");
        return u;
    }

    private int unread(Store.User u) {
        int n = 0;
        for (Store.Notification x : s.notifications.values()) {
            if (x.userId.equals(u.id) && !x.read) n++;
        }
        return n;
    }

    private JsonObject userJson(Store.User u, Store.User viewer) {
        return j.user(u, viewer, fridge(u, viewer), unread(u));
    }

    private JsonObject me(Store.User u) {
        return userJson(u, u);
    }

    /** Answers with the user, signed in under a new session cookie. */
    private Reply signedIn(Store.User u, int status) {
        String token = s.openSession(u);
        return new Reply(status, me(u)).cookie(StandInServer.SESSION_COOKIE + "=" + token + "; Path=/; HttpOnly");
    }

    private String userLink(Store.User u) {
        return Json.appUrl("users/" + u.id);
    }

    private String letterLink(Store.Letter l) {
        return Json.appUrl("letters/" + l.id);
    }

    /* Sessions and accounts */

    private Object logIn(Req r) {
        String email = r.param("email");
        String password = r.param("password");
        if (blank(email) || blank(password)) throw new ApiError(422, "Email and password are required");
        Store.User u = s.userByEmail(email);
        if (u == null || u.password == null || !u.password.equals(password)) {
            throw new ApiError(401, "Invalid email or password");
        }
        return signedIn(u, 200);
    }

    private Object logInByPhone(Req r) {
        String phone = r.param("phone");
        String password = r.param("password");
        if (blank(phone) || blank(password)) throw new ApiError(422, "Phone and password are required");
        Store.User u = s.userByPhone(phone);
        if (u == null || u.password == null || !u.password.equals(password)) {
            throw new ApiError(401, "Invalid phone or password");
        }
        return signedIn(u, 200);
    }

    private Object logOut(Req r) {
        if (r.sessionToken != null) s.sessions.remove(r.sessionToken);
        return new Reply(200, ok("Signed out"))
                .cookie(StandInServer.SESSION_COOKIE + "=; Path=/; Max-Age=0; Expires=Thu, 01 Jan 1970 00:00:00 GMT");
    }

    /**
     * Social tokens are only looked up in the store, keyed "provider:token". No social network is
     * asked, so only tokens put into the store are ever accepted.
     */
    private Store.SocialToken socialToken(String provider, String token) {
        return token == null ? null : s.socialTokens.get(provider + ":" + token);
    }

    /** Signs in with a social network's token: the linked account, one with its e-mail, or a new one. */
    private Object socialLogIn(String provider, Store.SocialToken t) {
        Store.User u = s.userBySocialId(provider, t.uid);
        if (u == null && t.email != null) u = s.userByEmail(t.email);
        if (u == null) {
            u = s.newUser(t.name != null ? t.name : provider + " user " + t.uid);
            u.email = t.email;
        }
        u.socialIds.put(provider, t.uid);
        if ("twitter".equals(provider) && t.name != null && u.twitterUsername == null) {
            u.twitterUsername = t.name.replaceAll("\\s+", "").toLowerCase(Locale.US);
        }
        return signedIn(u, 200);
    }

    private Object facebookLogIn(Req r) {
        Store.SocialToken t = socialToken("facebook", r.param("token"));
        if (t == null || (r.param("uid") != null && !r.param("uid").equals(t.uid))) {
            throw new ApiError(401, "Facebook did not accept this sign-in");
        }
        return socialLogIn("facebook", t);
    }

    private Object twitterLogIn(Req r) {
        Store.SocialToken t = socialToken("twitter", r.param("token"));
        if (t == null || !t.uid.equals(r.param("uid")) || (t.secret != null && !t.secret.equals(r.param("secret")))) {
            throw new ApiError(401, "Twitter did not accept this sign-in");
        }
        return socialLogIn("twitter", t);
    }

    private Object signUp(Req r) {
        JsonObject user = object(body(r), "user");
        if (user == null) throw new ApiError(422, "user is required");
        String name = trimmed(Json.string(user, "name"));
        String email = Store.normaliseEmail(Json.string(user, "email"));
        String phone = Store.normalisePhone(Json.string(user, "phone"));
        String password = Json.string(user, "password");
        List<String> errors = new ArrayList<>();
        // A sign-up through a social network brings that network's token instead of a password.
        Map<String, String> linked = new LinkedHashMap<>();
        JsonObject auths = object(user, "authentications_attributes");
        if (auths != null) {
            for (Map.Entry<String, JsonElement> e : auths.entrySet()) {
                JsonObject a = e.getValue().isJsonObject() ? e.getValue().getAsJsonObject() : new JsonObject();
                String provider = Json.string(a, "provider");
                Store.SocialToken t = socialToken(provider, Json.string(a, "token"));
                if (t == null || !t.uid.equals(Json.string(a, "uid")) || (t.secret != null && !t.secret.equals(Json.string(a, "secret")))) {
                    errors.add(provider + " did not accept this sign-up");
                } else if (s.userBySocialId(provider, t.uid) != null) {
                    errors.add("This " + provider + " account is linked to another user");
                } else {
                    linked.put(provider, t.uid);
                }
            }
        }
        if (blank(name)) errors.add("Name can't be blank");
        if (linked.isEmpty() && (password == null || password.length() < MIN_PASSWORD)) {
            errors.add("Password is too short (minimum is " + MIN_PASSWORD + " characters)");
        }
        if (phone == null && email == null) errors.add("Email or phone is required");
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) errors.add("Email is invalid");
        if (email != null && s.userByEmail(email) != null) errors.add("Email has already been taken");
        Store.PhoneCode code = null;
        if (phone != null) {
            if (s.userByPhone(phone) != null) errors.add("Phone has already been taken");
            code = s.phoneCodes.get(phone);
            String given = Json.string(user, "phone_verification_code");
            if (code == null || !REGISTER_PURPOSE.equals(code.purpose) || !code.code.equals(given)) {
                errors.add("Phone verification code is invalid");
            }
        }
        if (!errors.isEmpty()) throw new ApiError(422, errors.toArray(new String[0]));
        if (code != null) s.phoneCodes.remove(phone);
        Store.User u = s.newUser(name);
        u.email = email;
        u.phone = phone;
        u.password = password;
        u.socialIds.putAll(linked);
        return signedIn(u, 201);
    }

    private Object verifyPhone(Req r) {
        String phone = Store.normalisePhone(r.param("phone"));
        String purpose = r.param("purpose");
        // The older phone screens name the reset "reset_password".
        if ("reset_password".equals(purpose)) purpose = FORGOT_PURPOSE;
        if (phone == null || phone.replace("+", "").length() < 6) throw new ApiError(422, "Phone number is invalid");
        if (FORGOT_PURPOSE.equals(purpose)) {
            if (s.userByPhone(phone) == null) throw new ApiError(404, "No account uses this phone number");
        } else if (REGISTER_PURPOSE.equals(purpose)) {
            if (s.userByPhone(phone) != null) throw new ApiError(422, "Phone has already been taken");
        } else {
            throw new ApiError(422, "Unknown purpose " + purpose);
        }
        Store.PhoneCode code = new Store.PhoneCode();
        // The four-digit code is only kept in the store under the normalised number. Nothing is
        // sent to the phone, although the reply says it was.
        code.code = s.digits(4);
        code.purpose = purpose;
        code.createdAt = s.now();
        s.phoneCodes.put(phone, code);
        return ok("A verification code was sent to " + phone);
    }

    private Object resetPassword(Req r) {
        String email = Store.normaliseEmail(r.param("email"));
        if (email == null) throw new ApiError(422, "Email is required");
        if (s.userByEmail(email) == null) throw new ApiError(404, "No account uses this email address");
        // The 32-character reset token is only stored under the e-mail address. No mail goes out,
        // despite the reply's wording.
        s.resetTokens.put(email, s.token(32));
        return ok("Instructions to reset your password were sent to " + email);
    }

    private Object resetPasswordByPhone(Req r) {
        String phone = Store.normalisePhone(r.param("phone"));
        String given = r.param("phone_verification_code");
        String password = r.param("password");
        Store.User u = s.userByPhone(phone);
        if (u == null) throw new ApiError(404, "No account uses this phone number");
        Store.PhoneCode code = s.phoneCodes.get(phone);
        if (code == null || !FORGOT_PURPOSE.equals(code.purpose) || !code.code.equals(given)) {
            throw new ApiError(422, "Phone verification code is invalid");
        }
        if (password == null || password.length() < MIN_PASSWORD) {
            throw new ApiError(422, "Password is too short (minimum is " + MIN_PASSWORD + " characters)");
        }
        s.phoneCodes.remove(phone);
        u.password = password;
        s.sessions.values().removeIf(id -> id.equals(u.id));
        return signedIn(u, 200);
    }

    /** The countries and languages that the server's public letters come from (the core's Config). */
    private Object config(Req r) {
        Set<String> countries = new LinkedHashSet<>();
        Set<String> languages = new LinkedHashSet<>();
        for (Store.Letter l : s.letters.values()) {
            if (!isPublic(l)) continue;
            // No language is detected: every public letter counts as English, so "en" is the only
            // language this config can list.
            languages.add("en");
            String country = l.fromLocation != null ? Json.string(l.fromLocation, "country") : null;
            if (country != null) countries.add(country);
        }
        JsonArray c = new JsonArray();
        countries.forEach(c::add);
        JsonArray lang = new JsonArray();
        languages.forEach(lang::add);
        List<JsonElement> ads = new ArrayList<>();
        for (Store.Ad a : s.ads) ads.add(j.ad(a));
        return Json.obj("letter_country_codes", c, "letter_languages", lang, "ads", Json.array(ads),
                "settings", Json.obj("global_minimum_writing_duration", Store.GLOBAL_MINIMUM_WRITING_DURATION));
    }

    /* My profile and settings */

    private Object updateProfile(Req r) {
        Store.User me = r.me();
        JsonObject user = object(body(r), "user");
        if (user == null) throw new ApiError(422, "user is required");
        if (user.has("name")) {
            String name = trimmed(Json.string(user, "name"));
            if (blank(name)) throw new ApiError(422, "Name can't be blank");
            me.name = name;
        }
        if (user.has("bio")) me.bio = Json.string(user, "bio");
        if (user.has("country")) me.country = Json.string(user, "country");
        if (user.has("zipcode")) me.zipcode = Json.string(user, "zipcode");
        if (user.has("username")) me.username = Json.string(user, "username");
        if (user.has("minimum_writing_duration")) {
            try {
                me.minimumWritingDuration = Integer.parseInt(Json.string(user, "minimum_writing_duration"));
            } catch (NumberFormatException e) {
                throw new ApiError(422, "Minimum writing duration is not a number");
            }
        }
        if (object(user, "user_address_attributes") != null) me.address = object(user, "user_address_attributes");
        settings(object(user, "push_on"), me.pushOn);
        settings(object(user, "email_on"), me.emailOn);
        return ok("Your profile was updated");
    }

    private static void settings(JsonObject given, Map<String, Boolean> into) {
        if (given == null) return;
        for (Map.Entry<String, JsonElement> e : given.entrySet()) {
            if (!into.containsKey(e.getKey())) throw new ApiError(422, "Unknown notification setting " + e.getKey());
            into.put(e.getKey(), e.getValue().isJsonPrimitive() && (e.getValue().getAsJsonPrimitive().isBoolean()
                    ? e.getValue().getAsBoolean() : "1".equals(e.getValue().getAsString()) || Boolean.parseBoolean(e.getValue().getAsString())));
        }
    }

    private Object changePassword(Req r) {
        Store.User me = r.me();
        String current = r.param("current_password");
        String password = r.param("password");
        if (me.password == null || !me.password.equals(current)) throw new ApiError(422, "Current password is wrong");
        if (password == null || password.length() < MIN_PASSWORD) {
            throw new ApiError(422, "Password is too short (minimum is " + MIN_PASSWORD + " characters)");
        }
        if (!password.equals(r.param("password_confirmation"))) {
            throw new ApiError(422, "Password confirmation doesn't match Password");
        }
        me.password = password;
        return ok("Your password was changed");
    }

    private Part file(Req r, String name) {
        Part p = r.parts.get(name);
        if (p == null || p.bytes.length == 0) throw new ApiError(422, name + " file is required");
        return p;
    }

    private static String extension(Part p) {
        String type = p.contentType != null ? p.contentType.toLowerCase(Locale.US) : "";
        if (type.contains("png")) return "png";
        if (type.contains("gif")) return "gif";
        return "jpg";
    }

    private Object picture(Req r, String kind) {
        Store.User me = r.me();
        Part p = file(r, kind);
        String name = server.saveFile(kind + "-" + s.newId(), extension(p), p.bytes);
        if ("avatar".equals(kind)) {
            me.avatarFile = name;
        } else {
            me.coverFile = name;
        }
        return me(me);
    }

    private Object registerDevice(Req r) {
        Store.User me = r.me();
        String token = r.param("token");
        if (blank(token)) throw new ApiError(422, "Token can't be blank");
        s.devices.removeIf(d -> d.token.equals(token));
        Store.Device d = new Store.Device();
        d.userId = me.id;
        d.token = token;
        d.tokenType = r.param("token_type");
        d.deviceName = r.param("device_name");
        s.devices.add(d);
        return ok("Device registered");
    }

    private Object connect(Req r, String provider, String token, String uid, String secret) {
        Store.User me = r.me();
        Store.SocialToken t = socialToken(provider, token);
        if (t == null || (uid != null && !uid.equalsIgnoreCase(t.uid)) || (t.secret != null && !t.secret.equals(secret))) {
            throw new ApiError(401, provider + " did not accept this connection");
        }
        Store.User other = s.userBySocialId(provider, t.uid);
        if (other != null && other != me) throw new ApiError(422, "This " + provider + " account is linked to another user");
        me.socialIds.put(provider, t.uid);
        if ("twitter".equals(provider) && t.name != null) me.twitterUsername = t.name.replaceAll("\\s+", "").toLowerCase(Locale.US);
        return Json.obj("result", true, "message", provider + " connected", provider + "_id", t.uid);
    }

    private Object disconnect(Req r, String provider) {
        Store.User me = r.me();
        if (me.socialIds.remove(provider) == null) throw new ApiError(422, provider + " is not connected");
        if ("twitter".equals(provider)) me.twitterUsername = null;
        return ok(provider + " disconnected");
    }

    private Object newPayment(Req r) {
        Store.User me = r.me();
        JsonObject card = me.stripeCustomer;
        return Json.obj("client_side_encryption_key", "key-" + me.id, "remote_payment_method", card == null ? null
                : Json.obj("card_type", Json.string(card, "brand"), "last4", String.format("%04d", card.get("last4").getAsInt())));
    }

    /* Users and pen pals */

    private Object getUser(Req r) {
        Store.User u = user(r);
        if (r.user == null || !r.user.id.equals(u.id)) u.viewCount++;
        return userJson(u, r.user);
    }

    private Object penpals(Req r) {
        Store.User me = r.me();
        List<JsonElement> list = new ArrayList<>();
        for (Store.User p : j.users(me.penpals)) {
            list.add(j.shortUser(p, me));
        }
        return Json.array(list);
    }

    private Object addPenpal(Req r) {
        Store.User me = r.me();
        Store.User u = user(r);
        if (u == me) throw new ApiError(422, "You can't add yourself as a pen pal");
        if (s.blockedBetween(me, u)) throw new ApiError(403, "You can't add this user as a pen pal");
        if (me.penpals.add(u.id)) {
            s.notify(u, me, "added_as_penpal", null, "New pen pal", "<b>" + me.name + "</b> added you as a pen pal.", userLink(me));
        }
        return Json.obj("result", true, "message", u.name + " is now your pen pal", "count", me.penpals.size());
    }

    private Object removePenpal(Req r) {
        Store.User me = r.me();
        Store.User u = user(r);
        if (!me.penpals.remove(u.id)) throw new ApiError(422, u.name + " is not your pen pal");
        return Json.obj("result", true, "message", u.name + " was removed from your pen pals", "count", me.penpals.size());
    }

    private Object block(Req r) {
        Store.User me = r.me();
        Store.User u = user(r);
        if (u == me) throw new ApiError(422, "You can't block yourself");
        me.blocked.add(u.id);
        me.penpals.remove(u.id);
        u.penpals.remove(me.id);
        return ok(u.name + " is blocked");
    }

    private Object unblock(Req r) {
        Store.User me = r.me();
        Store.User u = user(r);
        if (!me.blocked.remove(u.id)) throw new ApiError(422, u.name + " is not blocked");
        return ok(u.name + " is unblocked");
    }

    private Object likeStatuses(Req r) {
        List<JsonElement> list = new ArrayList<>();
        for (Store.Letter l : page(fridge(user(r), r.user), r.page(), LETTERS_PAGE)) {
            list.add(Json.obj("_id", l.id, "liked_by_me", r.user != null && l.likers.contains(r.user.id)));
        }
        return Json.array(list);
    }

    /* Letter lists */

    private static final Comparator<Store.Letter> NEWEST_DELIVERED =
            Comparator.comparingLong((Store.Letter l) -> l.deliveredAt).reversed();
    private static final Comparator<Store.Letter> NEWEST_UPDATED =
            Comparator.comparingLong((Store.Letter l) -> l.updatedAt).reversed();

    private List<Store.Letter> select(Predicate<Store.Letter> keep, Comparator<Store.Letter> order) {
        List<Store.Letter> list = new ArrayList<>();
        for (Store.Letter l : s.letters.values()) {
            if (keep.test(l)) list.add(l);
        }
        list.sort(order);
        return list;
    }

    private boolean isPublic(Store.Letter l) {
        return l.delivered != null && l.allowPublic;
    }

    /** Whether the viewer may read the letter by its id. */
    private boolean visible(Store.Letter l, Store.User viewer) {
        if (viewer != null && viewer.id.equals(l.authorId)) return true;
        if (l.delivered == null) return false;
        if (viewer != null && l.sentTo(viewer.id) && !l.hiddenFor.contains(viewer.id)) return true;
        return l.allowPublic;
    }

    /** Public letters from authors the viewer and the author have not blocked. */
    private boolean listed(Store.Letter l, Store.User viewer) {
        return isPublic(l) && !s.blockedBetween(viewer, s.users.get(l.authorId));
    }

    List<Store.Letter> fridge(Store.User u, Store.User viewer) {
        return select(l -> l.fridgeOf.contains(u.id) && isPublic(l) && !l.hiddenFor.contains(u.id)
                && (viewer == null || !s.blockedBetween(viewer, s.users.get(l.authorId))), NEWEST_DELIVERED);
    }

    private List<Store.Letter> pinned(Store.User u, Store.User viewer) {
        return select(l -> l.pinners.contains(u.id) && (visible(l, viewer) && isPublic(l) || (viewer == u && visible(l, u))),
                NEWEST_DELIVERED);
    }

    private List<Store.Letter> received(Store.User me) {
        return select(l -> l.delivered != null && l.sentTo(me.id) && !l.hiddenFor.contains(me.id), NEWEST_DELIVERED);
    }

    private List<Store.Letter> sent(Store.User me) {
        return select(l -> l.delivered != null && me.id.equals(l.authorId), NEWEST_DELIVERED);
    }

    private List<Store.Letter> shoebox(Store.User me) {
        return select(l -> l.delivered != null && l.shoeboxOf.contains(me.id) && visible(l, me), NEWEST_DELIVERED);
    }

    private List<Store.Letter> drafts(Store.User me) {
        return select(l -> l.delivered == null && me.id.equals(l.authorId), NEWEST_UPDATED);
    }

    private JsonArray letters(Req r, List<Store.Letter> all) {
        List<JsonElement> list = new ArrayList<>();
        for (Store.Letter l : page(all, r.page(), LETTERS_PAGE)) {
            list.add(j.letter(l, r.user));
        }
        return Json.array(list);
    }

    private Object lettersWithTag(Req r) {
        String tag = r.param("tag");
        String t = tag != null ? tag.trim().toLowerCase(Locale.US) : null;
        return letters(r, select(l -> listed(l, r.user) && (blank(t) || l.tags.contains(t)), NEWEST_DELIVERED));
    }

    /* Letters */

    private Store.Letter letter(Req r, String param) {
        Store.Letter l = s.letters.get(r.param(param));
        if (l == null || !visible(l, r.user)) throw new ApiError(404, "Letter not found");
        return l;
    }

    private Store.Letter ownLetter(Req r) {
        Store.User me = r.me();
        Store.Letter l = letter(r, "id");
        if (!me.id.equals(l.authorId)) throw new ApiError(403, "Only the author can change this letter");
        return l;
    }

    private Object createLetter(Req r) {
        Store.User me = r.me();
        JsonObject params = body(r);
        Store.Letter l = new Store.Letter();
        l.id = s.newId();
        l.shortId = s.token(8);
        l.retrievalId = s.token(24);
        l.authorId = me.id;
        l.draftType = "none";
        l.createdAt = s.now();
        l.date = l.createdAt;
        apply(l, me, params);
        s.letters.put(l.id, l);
        return new Reply(201, j.letter(l, me));
    }

    private Object updateLetter(Req r) {
        Store.User me = r.me();
        Store.Letter l = ownLetter(r);
        apply(l, me, body(r));
        return j.letter(l, me);
    }

    /** Applies the writing desk's letter parameters, then delivers the letter when asked to. */
    private void apply(Store.Letter l, Store.User me, JsonObject params) {
        JsonObject p = object(params, "letter");
        if (p == null) p = new JsonObject();
        if (p.has("content")) l.content = Json.string(p, "content");
        if (p.has("draft_type")) {
            String type = Json.string(p, "draft_type");
            if (type != null && !type.matches("none|digital_open|digital_private")) {
                throw new ApiError(422, "Draft type " + type + " is not known");
            }
            l.draftType = type != null ? type : "none";
        }
        if (p.has("date")) {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                l.date = f.parse(Json.string(p, "date")).getTime();
            } catch (ParseException | NullPointerException e) {
                throw new ApiError(422, "Date is invalid");
            }
        }
        if (p.has("letter_request_id")) {
            Store.LetterRequest request = s.letterRequests.get(Json.string(p, "letter_request_id"));
            if (request == null || !me.id.equals(request.userId)) throw new ApiError(422, "Letter request not found");
            l.letterRequestId = request.id;
            l.recipientId = request.requesterId;
            l.moreRecipientIds.clear();
            l.sendToType = "uid";
            l.sendTo = request.requesterId;
        }
        JsonObject theme = object(p, "custom_theme");
        if (theme != null) {
            String paperId = Json.string(theme, "paper_id");
            String fontId = Json.string(theme, "font_id");
            if (paperId != null && !s.papers.containsKey(paperId)) throw new ApiError(422, "Paper not found");
            if (fontId != null && !s.fonts.containsKey(fontId)) throw new ApiError(422, "Font not found");
            if (paperId == null && l.theme != null) theme.addProperty("paper_id", Json.string(l.theme, "paper_id"));
            l.theme = theme;
        }
        if (p.has("send_to_type")) recipient(l, me, Json.string(p, "send_to_type"), Json.string(p, "send_to"));
        if (p.has("message_for_recipient")) l.messageForRecipient = Json.string(p, "message_for_recipient");
        if (p.has("letter_address")) {
            l.sendToType = "address";
            l.sendTo = p.get("letter_address").toString();
        }
        if (p.has("tags") && p.get("tags").isJsonArray()) {
            l.tags.clear();
            for (JsonElement t : p.getAsJsonArray("tags")) {
                String tag = t.getAsString().trim().toLowerCase(Locale.US);
                if (!tag.isEmpty() && !l.tags.contains(tag)) l.tags.add(tag);
            }
        }
        JsonObject location = object(p, "from_location_attributes");
        if (location != null) {
            if (location.has("_destroy")) {
                l.fromLocation = null;
            } else {
                JsonObject loc = location.deepCopy();
                if (loc.has("administrative_area_level_1")) {
                    loc.add("administrative_area_level1", loc.remove("administrative_area_level_1"));
                }
                loc.addProperty("_id", l.fromLocation != null ? Json.string(l.fromLocation, "_id") : s.newId());
                // The place as letters show it: "Paris, France", or the one part that is given.
                String locality = Json.string(loc, "locality"), country = Json.string(loc, "country");
                loc.addProperty("short_name", locality != null && country != null ? locality + ", " + country
                        : locality != null ? locality : country != null ? country : "");
                l.fromLocation = loc;
            }
        }
        JsonObject stamp = object(p, "stamp_ref");
        if (stamp != null) l.stamp = stamp;
        JsonObject logs = object(p, "writing_time_logs_attributes");
        if (logs != null) {
            for (Map.Entry<String, JsonElement> e : logs.entrySet()) {
                if (!e.getValue().isJsonObject()) continue;
                long start = instant(Json.string(e.getValue().getAsJsonObject(), "start_at"));
                long end = instant(Json.string(e.getValue().getAsJsonObject(), "end_at"));
                if (end > start) l.writingSeconds += (int) ((end - start) / 1000);
            }
        }
        if (p.has("letter_attachs_attributes") && p.get("letter_attachs_attributes").isJsonArray()) {
            attachments(l, me, p.getAsJsonArray("letter_attachs_attributes"));
        }
        JsonObject signature = object(p, "letter_signature_attributes");
        if (signature != null) {
            if (signature.has("_destroy")) {
                l.signature = null;
            } else {
                Store.Upload u = upload(Json.string(signature, "cached_id"), "signature", me);
                Store.Attachment a = new Store.Attachment();
                a.id = l.signature != null ? l.signature.id : s.newId();
                a.file = u.file;
                a.width = u.width;
                a.height = u.height;
                a.authentic = u.authentic;
                l.signature = a;
                s.uploads.remove(u.id);
            }
        }
        l.updatedAt = s.now();
        String deliver = params.has("deliver") ? Json.string(params, "deliver") : null;
        if (deliver != null) deliver(l, me, deliver, params);
    }

    private static long instant(String iso) {
        if (iso == null) return 0;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return f.parse(iso).getTime();
        } catch (ParseException e) {
            throw new ApiError(422, "Time " + iso + " is invalid");
        }
    }

    private void recipient(Store.Letter l, Store.User me, String type, String to) {
        if (type == null) {
            l.sendToType = null;
            l.sendTo = null;
            l.recipientId = null;
            l.moreRecipientIds.clear();
            return;
        }
        // The users who get the letter, the first being its recipient.
        List<String> ids = new ArrayList<>();
        switch (type) {
            case "uid": {
                // Several pen pals come as their comma-joined ids: each gets the letter.
                for (String id : String.valueOf(to).split(",")) {
                    Store.User u = s.users.get(id.trim());
                    if (u == null) throw new ApiError(422, "Recipient not found");
                    if (u == me) throw new ApiError(422, "You can't send a letter to yourself");
                    if (s.blockedBetween(me, u)) throw new ApiError(403, "You can't send letters to this user");
                    ids.add(u.id);
                }
                break;
            }
            case "email": {
                String email = Store.normaliseEmail(to);
                if (email == null || !email.contains("@")) throw new ApiError(422, "Recipient email is invalid");
                Store.User u = s.userByEmail(email);
                if (u != null && u != me) ids.add(u.id);
                to = email;
                break;
            }
            case "sms": {
                // Several numbers come as "a, b": each number's user gets the letter.
                List<String> phones = new ArrayList<>();
                for (String number : String.valueOf(to).split(",")) {
                    String phone = Store.normalisePhone(number);
                    if (phone == null) throw new ApiError(422, "Recipient phone is invalid");
                    Store.User u = s.userByPhone(phone);
                    if (u != null && u != me) ids.add(u.id);
                    phones.add(phone);
                }
                to = String.join(", ", phones);
                break;
            }
            case "address":
                break;
            default:
                throw new ApiError(422, "Unknown recipient type " + type);
        }
        l.recipientId = ids.isEmpty() ? null : ids.remove(0);
        l.moreRecipientIds.clear();
        l.moreRecipientIds.addAll(ids);
        l.sendToType = type;
        l.sendTo = to;
    }

    private void attachments(Store.Letter l, Store.User me, JsonArray edits) {
        for (JsonElement e : edits) {
            if (!e.isJsonObject()) continue;
            JsonObject a = e.getAsJsonObject();
            String id = Json.string(a, "id") != null ? Json.string(a, "id") : Json.string(a, "_id");
            if (a.has("_destroy")) {
                l.attachments.removeIf(x -> x.id.equals(id));
                continue;
            }
            int position = a.has("position") ? a.get("position").getAsInt() : l.attachments.size();
            Store.Attachment existing = null;
            for (Store.Attachment x : l.attachments) {
                if (x.id.equals(id)) existing = x;
            }
            if (existing != null) {
                existing.position = position;
            } else if (Json.string(a, "cached_id") != null) {
                Store.Upload u = upload(Json.string(a, "cached_id"), "attachment", me);
                Store.Attachment x = new Store.Attachment();
                x.id = s.newId();
                x.file = u.file;
                x.width = u.width;
                x.height = u.height;
                x.position = position;
                l.attachments.add(x);
                s.uploads.remove(u.id);
            } else {
                throw new ApiError(422, "Attachment " + id + " not found");
            }
        }
        l.attachments.sort(Comparator.comparingInt(x -> x.position));
    }

    private Store.Upload upload(String cachedId, String kind, Store.User me) {
        Store.Upload u = cachedId != null ? s.uploads.get(cachedId) : null;
        if (u == null || !kind.equals(u.kind) || !me.id.equals(u.ownerId)) {
            throw new ApiError(422, "Cached " + kind + " " + cachedId + " not found");
        }
        return u;
    }

    private void deliver(Store.Letter l, Store.User me, String how, JsonObject params) {
        if (blank(l.content)) throw new ApiError(422, "Content can't be blank");
        if (l.delivered != null && !("open_letter".equals(how) && "open_letter".equals(l.delivered))) {
            throw new ApiError(422, "This letter was already delivered");
        }
        stampAllowed(l, me);
        switch (how) {
            case "open_letter":
                l.draftType = "digital_open";
                l.allowPublic = true;
                l.fridgeOf.add(me.id);
                break;
            case "uid":
                if (!"uid".equals(l.sendToType) || l.recipientId == null) throw new ApiError(422, "The letter has no recipient");
                l.draftType = "digital_private";
                break;
            case "email":
            case "sms":
                if (!how.equals(l.sendToType)) {
                    String to = Json.string(params, "send_to");
                    if (to == null) throw new ApiError(422, "The letter has no " + ("sms".equals(how) ? "phone number" : "email address"));
                    recipient(l, me, how, to);
                }
                l.draftType = "digital_private";
                break;
            default:
                throw new ApiError(422, "Unknown delivery " + how);
        }
        boolean first = l.delivered == null;
        l.delivered = how;
        if (first) l.deliveredAt = s.now();
        l.updatedAt = s.now();
        if (first && l.stamp != null) {
            Store.Stamp st = s.stamps.get(Json.string(l.stamp, "stamp_id"));
            if (st != null) st.selections++;
        }
        if (first && l.letterRequestId != null) s.letterRequests.get(l.letterRequestId).status = "completed";
        if (first && l.recipientId != null) {
            List<String> recipients = new ArrayList<>(l.moreRecipientIds);
            recipients.add(0, l.recipientId);
            for (String id : recipients) {
                s.notify(s.users.get(id), me, "letter_received", l, "New letter",
                        "<b>" + me.name + "</b> sent you a letter.", letterLink(l));
            }
        }
    }

    /** A stamp from a book for sale needs the book bought; a premium stamp needs a premium writer. */
    private void stampAllowed(Store.Letter l, Store.User me) {
        if (l.stamp == null) return;
        Store.Stamp st = s.stamps.get(Json.string(l.stamp, "stamp_id"));
        if (st == null) return;
        if ("2nd".equals(st.category) && !j.isPremium(me)) throw new ApiError(403, "The " + st.name + " stamp is for premium members");
        Store.Book b = st.bookId != null ? s.books.get(st.bookId) : null;
        if (b != null && b.price > 0 && !boughtBook(me, b.id)) {
            throw new ApiError(403, "The " + st.name + " stamp is part of " + b.name + ", which you haven't bought");
        }
    }

    private boolean boughtBook(Store.User u, String bookId) {
        Store.StampUser su = s.stampUserFor(u.id);
        if (su == null) return false;
        for (Store.Purchase p : s.purchases) {
            if (p.stampUserId.equals(su.id) && "Book".equals(p.purchaseableType) && bookId.equals(p.purchaseableId)) return true;
        }
        return false;
    }

    private Object getLetter(Req r) {
        Store.Letter l = letter(r, "id");
        markRead(l, r.user);
        return j.letter(l, r.user);
    }

    private void markRead(Store.Letter l, Store.User viewer) {
        if (viewer != null && l.delivered != null && !viewer.id.equals(l.authorId)) l.readers.add(viewer.id);
    }

    private Object getLetterByShortId(Req r) {
        for (Store.Letter l : s.letters.values()) {
            if (l.shortId.equals(r.param("short_id")) && visible(l, r.user)) {
                markRead(l, r.user);
                return j.letter(l, r.user);
            }
        }
        throw new ApiError(404, "Letter not found");
    }

    /** A delivered letter opened by its retrieval link, as e-mail and SMS recipients get it. */
    private Object retrieveLetter(Req r) {
        for (Store.Letter l : s.letters.values()) {
            if (l.delivered != null && l.retrievalId.equals(r.param("retrieve_id"))) {
                boolean firstOpen = l.readers.isEmpty();
                if (r.user != null && !r.user.id.equals(l.authorId)) l.readers.add(r.user.id);
                if (firstOpen && (r.user == null || !r.user.id.equals(l.authorId))
                        && ("email".equals(l.delivered) || "sms".equals(l.delivered))) {
                    if (r.user == null) l.readers.add("retrieval:" + l.retrievalId);
                    s.notify(s.users.get(l.authorId), r.user, "digital_letter_delivered", l, "Letter delivered",
                            "Your letter to " + l.sendTo + " was opened.", letterLink(l));
                }
                return j.letter(l, r.user);
            }
        }
        throw new ApiError(404, "Letter not found");
    }

    private Object deleteLetter(Req r) {
        Store.User me = r.me();
        Store.Letter l = s.letters.get(r.param("id"));
        if (l == null || !visible(l, me)) throw new ApiError(404, "Letter not found");
        if (me.id.equals(l.authorId)) {
            s.letters.remove(l.id);
            s.notifications.values().removeIf(n -> l.id.equals(n.letterId));
        } else if (l.sentTo(me.id)) {
            l.hiddenFor.add(me.id);
            l.fridgeOf.remove(me.id);
            l.shoeboxOf.remove(me.id);
        } else {
            throw new ApiError(403, "You can't delete this letter");
        }
        return ok("The letter was deleted");
    }

    private Object tag(Req r, boolean add) {
        Store.User me = r.me();
        Store.Letter l = letter(r, "id");
        // The author tags; a regular letter's recipient may too.
        if (!me.id.equals(l.authorId) && !("regular".equals(Json.letterType(l)) && l.sentTo(me.id))) {
            throw new ApiError(403, "Only the author or the recipient can tag this letter");
        }
        JsonObject body = body(r);
        if (!body.has("tags") || !body.get("tags").isJsonArray()) throw new ApiError(422, "tags are required");
        for (JsonElement t : body.getAsJsonArray("tags")) {
            String tag = t.getAsString().trim().toLowerCase(Locale.US);
            if (tag.isEmpty()) continue;
            if (add && !l.tags.contains(tag)) l.tags.add(tag);
            if (!add) l.tags.remove(tag);
        }
        return Json.obj("result", true, "count", l.tags.size(), "message", String.join(", ", l.tags));
    }

    private Store.Letter socialLetter(Req r) {
        Store.Letter l = letter(r, "id");
        if (l.delivered == null) throw new ApiError(422, "A draft can't be liked, pinned or commented on");
        return l;
    }

    private Object like(Req r, boolean on) {
        Store.User me = r.me();
        Store.Letter l = socialLetter(r);
        if (on && s.blockedBetween(me, s.users.get(l.authorId))) throw new ApiError(403, "You can't like this letter");
        if (on && l.likers.add(me.id)) {
            s.notify(s.users.get(l.authorId), me, "liked", l, "New like", "<b>" + me.name + "</b> liked your letter.", letterLink(l));
        } else if (!on) {
            l.likers.remove(me.id);
        }
        return j.likeState(l, me);
    }

    private Object pin(Req r, boolean on) {
        Store.User me = r.me();
        Store.Letter l = socialLetter(r);
        if (on) {
            l.pinners.add(me.id);
        } else {
            l.pinners.remove(me.id);
        }
        return j.pinState(l, me);
    }

    private Object likers(Req r) {
        Store.Letter l = letter(r, "id");
        List<JsonElement> list = new ArrayList<>();
        for (Store.User u : j.users(l.likers)) {
            list.add(j.shortUser(u, r.user));
        }
        return Json.array(list);
    }

    private Object translate(Req r) {
        Store.Letter l = letter(r, "id");
        String to = r.param("to");
        if (blank(to)) throw new ApiError(422, "A language to translate to is required");
        // Only translations already stored on the letter are returned. Nothing is translated, and
        // any other target language except one starting with "en" is refused.
        String translation = l.translations.get(to.toLowerCase(Locale.US));
        if (translation != null) return Json.obj("result", true, "content", translation);
        if (!to.toLowerCase(Locale.US).startsWith("en")) {
            throw new ApiError(422, "No translation from English to " + to + " is available");
        }
        return Json.obj("result", true, "content", l.content, "message", "The letter is already in English");
    }

    private Object moveToFridge(Req r) {
        Store.User me = r.me();
        Store.Letter l = letter(r, "id");
        if (l.delivered == null) throw new ApiError(422, "A draft can't go on the fridge");
        if (me.id.equals(l.authorId)) {
            l.allowPublic = true;
        } else if (!l.sentTo(me.id)) {
            throw new ApiError(403, "Only the author or the recipient can put this letter on a fridge");
        } else if (!l.allowPublic) {
            throw new ApiError(422, "The author has not allowed this letter to be public");
        }
        l.fridgeOf.add(me.id);
        l.shoeboxOf.remove(me.id);
        return ok("The letter is on your fridge");
    }

    private Object moveToShoebox(Req r) {
        Store.User me = r.me();
        Store.Letter l = letter(r, "id");
        if (!me.id.equals(l.authorId) && !l.sentTo(me.id)) {
            throw new ApiError(403, "Only the author or the recipient can keep this letter private");
        }
        if (l.delivered == null) throw new ApiError(422, "A draft is private already");
        l.fridgeOf.remove(me.id);
        l.shoeboxOf.add(me.id);
        return ok("The letter is in your private letters");
    }

    private Object requestPublic(Req r) {
        Store.User me = r.me();
        Store.Letter l = letter(r, "id");
        if (!l.sentTo(me.id)) throw new ApiError(403, "Only the recipient can ask to share this letter");
        if (l.allowPublic) throw new ApiError(422, "The letter is public already");
        if (!l.publicRequested) {
            l.publicRequested = true;
            s.notify(s.users.get(l.authorId), me, "letter_requested_public", l, "Share request",
                    "<b>" + me.name + "</b> asked to share your letter on their fridge.", letterLink(l));
        }
        return ok("The author was asked to make the letter public");
    }

    private Object approvePublic(Req r) {
        Store.User me = r.me();
        Store.Letter l = letter(r, "id");
        if (!me.id.equals(l.authorId)) throw new ApiError(403, "Only the author can make this letter public");
        if (l.delivered == null) throw new ApiError(422, "A draft can't be made public");
        l.allowPublic = true;
        Store.User recipient = l.recipientId != null ? s.users.get(l.recipientId) : null;
        if (l.publicRequested && recipient != null) {
            l.fridgeOf.add(recipient.id);
            l.shoeboxOf.remove(recipient.id);
            s.notify(recipient, me, "recipient_public_letter_got_approved", l, "Share approved",
                    "<b>" + me.name + "</b> approved sharing the letter on your fridge.", letterLink(l));
        }
        l.publicRequested = false;
        s.notifications.values().removeIf(n -> l.id.equals(n.letterId) && "letter_requested_public".equals(n.activityType));
        return ok("The letter is public");
    }

    private Object readingTime(Req r) {
        Store.User me = r.me();
        Store.Letter l = letter(r, "id");
        long start = instant(r.param("started_at"));
        long end = instant(r.param("ended_at"));
        if (end < start) throw new ApiError(422, "The reading ends before it starts");
        l.readingSeconds += (int) ((end - start) / 1000);
        markRead(l, me);
        return Json.obj("result", true, "count", l.readingSeconds);
    }

    private Object addComment(Req r) {
        Store.User me = r.me();
        Store.Letter l = socialLetter(r);
        String content = trimmed(r.param("content"));
        if (blank(content)) throw new ApiError(422, "Content can't be blank");
        if (s.blockedBetween(me, s.users.get(l.authorId))) throw new ApiError(403, "You can't comment on this letter");
        Store.Comment c = new Store.Comment();
        c.id = s.newId();
        c.authorId = me.id;
        c.content = content;
        c.createdAt = s.now();
        l.comments.add(c);
        s.notify(s.users.get(l.authorId), me, "commented", l, "New comment",
                "<b>" + me.name + "</b> commented on your letter: " + content, letterLink(l));
        return new Reply(201, j.comment(c, l, me));
    }

    private Object deleteComment(Req r) {
        Store.User me = r.me();
        Store.Letter l = letter(r, "letter_id");
        Store.Comment c = null;
        for (Store.Comment x : l.comments) {
            if (x.id.equals(r.param("id"))) c = x;
        }
        if (c == null) throw new ApiError(404, "Comment not found");
        if (!me.id.equals(c.authorId) && !me.id.equals(l.authorId)) throw new ApiError(403, "You can't delete this comment");
        l.comments.remove(c);
        return ok("The comment was deleted");
    }

    private Object report(Req r) {
        Store.User me = r.me();
        Store.Letter l = letter(r, "id");
        String commentId = r.param("comment_id");
        if (commentId != null && l.comments.stream().noneMatch(c -> c.id.equals(commentId))) {
            throw new ApiError(404, "Comment not found");
        }
        Store.Report report = new Store.Report();
        report.letterId = l.id;
        report.userId = me.id;
        report.options = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : r.form.entrySet()) {
            report.options.put(e.getKey(), String.join(",", e.getValue()));
        }
        report.createdAt = s.now();
        s.reports.add(report);
        return ok("Thank you, the report was sent");
    }

    /* Writing desk uploads and themes */

    private Object cache(Req r, String kind) {
        Store.User me = r.me();
        Part p = file(r, "image");
        Store.Upload u = new Store.Upload();
        u.id = s.newId();
        u.kind = kind;
        u.ownerId = me.id;
        u.contentType = p.contentType;
        u.file = server.saveFile(kind + "-" + u.id, extension(p), p.bytes);
        int[] size = StandInServer.imageSize(p.bytes);
        u.width = size[0];
        u.height = size[1];
        u.authentic = "true".equalsIgnoreCase(trimmed(r.param("authentic"))) && me.verified;
        s.uploads.put(u.id, u);
        return new Reply(201, Json.obj("cached_id", u.id, "image_uri", j.fileUrl(u.file), "width", u.width,
                "height", u.height, "authentic", u.authentic));
    }

    private Object cachePaper(Req r) {
        Store.User me = r.me();
        Part p = file(r, "image");
        Store.Paper paper = new Store.Paper();
        paper.id = s.newId();
        paper.name = "custom";
        paper.ownerId = me.id;
        paper.file = server.saveFile("paper-" + paper.id, extension(p), p.bytes);
        s.papers.put(paper.id, paper);
        return new Reply(201, j.paper(paper));
    }

    private Object themes(Req r) {
        String tag = r.param("tag");
        List<JsonElement> list = new ArrayList<>();
        for (Store.Theme t : s.themes.values()) {
            if (blank(tag) || t.tags.contains(tag.trim().toLowerCase(Locale.US))) list.add(j.theme(t));
        }
        return Json.array(list);
    }

    private Object themeTags(Req r) {
        Set<String> tags = new LinkedHashSet<>();
        for (Store.Theme t : s.themes.values()) {
            tags.addAll(t.tags);
        }
        JsonArray a = new JsonArray();
        for (String t : tags) {
            a.add(t);
        }
        return a;
    }

    private Object sendStamp(Req r) {
        Store.User me = r.me();
        if (r.param("user_id") != null && !me.id.equals(r.param("user_id"))) throw new ApiError(403, "You can only send stamps as yourself");
        Store.Stamp st = s.stamps.get(r.param("stamp_id"));
        if (st == null) throw new ApiError(404, "Stamp not found");
        List<String> targets = r.params("target_ids[]");
        if (targets.isEmpty()) throw new ApiError(422, "No one to send the stamp to");
        List<Store.User> to = new ArrayList<>();
        for (String id : targets) {
            Store.User u = s.users.get(id);
            if (u == null) throw new ApiError(404, "User " + id + " not found");
            if (!to.contains(u)) to.add(u);
        }
        for (Store.User u : to) {
            Store.Notification n = s.notify(u, me, "stamp_received", null, "New stamp",
                    "<b>" + me.name + "</b> sent you the " + st.name + " stamp.", Json.appUrl("stamps/" + st.id));
            if (n != null) n.thumbFile = st.file;
        }
        return Json.obj("result", true, "count", to.size(), "message", "The stamp was sent");
    }

    /* Notifications */

    private Object notifications(Req r) {
        Store.User me = r.me();
        List<Store.Notification> mine = new ArrayList<>();
        for (Store.Notification n : s.notifications.values()) {
            if (n.userId.equals(me.id)) mine.add(n);
        }
        mine.sort(Comparator.comparingLong((Store.Notification n) -> n.createdAt).reversed());
        List<JsonElement> list = new ArrayList<>();
        for (Store.Notification n : page(mine, r.page(), NOTIFICATIONS_PAGE)) {
            list.add(j.notification(n));
        }
        return Json.array(list);
    }

    private Object readNotification(Req r) {
        Store.User me = r.me();
        Store.Notification n = s.notifications.get(r.param("id"));
        if (n == null || !n.userId.equals(me.id)) throw new ApiError(404, "Notification not found");
        n.read = true;
        return Json.obj("result", true, "count", unread(me));
    }

    private Object readAllNotifications(Req r) {
        Store.User me = r.me();
        for (Store.Notification n : s.notifications.values()) {
            if (n.userId.equals(me.id)) n.read = true;
        }
        return Json.obj("result", true, "count", 0);
    }

    /* Explore feeds, made from the server's own letters, stamps and users */

    /** One feed category: its id says what it holds, e.g. "letters-recent" or "stamps-book-ID". */
    private static final class Feed {
        String id;
        String objectType;
        String name;
        String caption;
        String filterName;
        String filterValue;
        String orderName;
        int price;
        boolean premium;
    }

    private List<Feed> feeds(String objectType) {
        List<Feed> all = new ArrayList<>();
        if (objectType == null || "letters".equals(objectType)) {
            all.add(feed("letters-recent", "letters", "Recent letters", "Open letters, newest first", null, null, "recent"));
            all.add(feed("letters-popular", "letters", "Most liked", "The open letters with the most likes", null, null, "likes"));
            Map<String, Integer> tagCounts = new LinkedHashMap<>();
            for (Store.Letter l : s.letters.values()) {
                if (!isPublic(l)) continue;
                for (String t : l.tags) {
                    tagCounts.merge(t, 1, Integer::sum);
                }
            }
            List<String> tags = new ArrayList<>(tagCounts.keySet());
            tags.sort(Comparator.comparing((String t) -> -tagCounts.get(t)).thenComparing(t -> t));
            for (String t : tags) {
                all.add(feed("letters-tag-" + t, "letters", "#" + t, "Open letters tagged " + t, "tag", t, "recent"));
            }
        }
        if (objectType == null || "stamps".equals(objectType)) {
            all.add(feed("stamps-new", "stamps", "New stamps", "The newest stamps", null, null, "new"));
            for (Store.Book b : s.books.values()) {
                Feed f = feed("stamps-book-" + b.id, "stamps", b.name, b.purchaseDetails, "book", b.id, "new");
                f.price = b.price;
                all.add(f);
            }
            if (!stampsOf(null, "2nd", null, null).isEmpty()) {
                Feed f = feed("stamps-premium", "stamps", "Premium stamps", "Stamps for premium members", "category", "2nd", "new");
                f.premium = true;
                all.add(f);
            }
        }
        if (objectType == null || "users".equals(objectType)) {
            all.add(feed("users-new", "users", "New writers", "Writers who joined lately", null, null, "recent"));
            all.add(feed("users-popular", "users", "Popular writers", "Writers with the most pen pals", null, null, "penpals"));
        }
        if (objectType == null && !s.ads.isEmpty()) {
            all.add(feed("ads-featured", "ads", "Featured", null, "kind", "featured", null));
        }
        return all;
    }

    private static Feed feed(String id, String type, String name, String caption, String filterName, String filterValue, String order) {
        Feed f = new Feed();
        f.id = id;
        f.objectType = type;
        f.name = name;
        f.caption = caption;
        f.filterName = filterName;
        f.filterValue = filterValue;
        f.orderName = order;
        return f;
    }

    private Feed feedWithId(String id) {
        for (Feed f : feeds(null)) {
            if (f.id.equals(id)) return f;
        }
        if (id.startsWith("letters-tag-")) {
            String t = id.substring("letters-tag-".length());
            return feed(id, "letters", "#" + t, "Open letters tagged " + t, "tag", t, "recent");
        }
        if (id.equals("ads-featured")) return feed(id, "ads", "Featured", null, "kind", "featured", null);
        throw new ApiError(404, "Feed not found");
    }

    private List<Store.Letter> feedLetters(Feed f, Store.User viewer) {
        if ("likes".equals(f.orderName)) {
            return select(l -> listed(l, viewer) && !l.likers.isEmpty(),
                    Comparator.comparingInt((Store.Letter l) -> -l.likers.size()).thenComparing(NEWEST_DELIVERED));
        }
        return select(l -> listed(l, viewer) && (f.filterValue == null || l.tags.contains(f.filterValue)), NEWEST_DELIVERED);
    }

    private List<Store.User> feedUsers(Feed f, Store.User viewer) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : s.users.values()) {
            if (viewer != null && (u == viewer || s.blockedBetween(viewer, u))) continue;
            list.add(u);
        }
        if ("penpals".equals(f.orderName)) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Store.User u : s.users.values()) {
                for (String p : u.penpals) {
                    counts.merge(p, 1, Integer::sum);
                }
            }
            list.removeIf(u -> !counts.containsKey(u.id));
            list.sort(Comparator.comparingInt((Store.User u) -> -counts.get(u.id)).thenComparing(u -> u.name));
        } else {
            list.sort(Comparator.comparingLong((Store.User u) -> u.createdAt).reversed());
        }
        return list;
    }

    private List<Store.Stamp> feedStamps(Feed f) {
        return stampsOf("book".equals(f.filterName) ? f.filterValue : null,
                "category".equals(f.filterName) ? f.filterValue : null, "new", null);
    }

    private int feedSize(Feed f, Store.User viewer) {
        switch (f.objectType) {
            case "letters":
                return feedLetters(f, viewer).size();
            case "users":
                return feedUsers(f, viewer).size();
            case "stamps":
                return feedStamps(f).size();
            default:
                return adsOf(f.filterValue).size();
        }
    }

    private JsonObject feedJson(Feed f, Store.User viewer, int page, int feedType) {
        int size = "letters".equals(f.objectType) ? LETTERS_PAGE : "users".equals(f.objectType) ? USERS_PAGE : STAMPS_PAGE;
        String objectsUri;
        if ("stamps".equals(f.objectType)) {
            String filter = "book".equals(f.filterName) ? "book_id=" + f.filterValue + "&"
                    : "category".equals(f.filterName) ? "category=" + f.filterValue + "&" : "";
            objectsUri = j.stampBase() + "/api/v1/stamps?" + filter + "sort=new";
        } else {
            objectsUri = j.apiUrl("feeds/" + f.id);
        }
        return Json.obj("_id", f.id, "uri", j.apiUrl("feeds/" + f.id), "objects_uri", objectsUri,
                "name", f.name, "short_caption", f.name, "caption", f.caption, "object_type", f.objectType,
                "filter_name", f.filterName, "filter_value", f.filterValue, "order_name", f.orderName,
                "page", page, "total_pages", pages(feedSize(f, viewer), size), "price", f.price, "premium", f.premium,
                "feed_type", feedType, "letters", new JsonArray(), "stamps", new JsonArray(), "users", new JsonArray(),
                "ads", new JsonArray());
    }

    private static int feedType(String objectType) {
        if (objectType == null) return 1;
        switch (objectType) {
            case "letters":
                return 2;
            case "stamps":
                return 3;
            default:
                return 4;
        }
    }

    private Object feedList(Req r, String objectType) {
        List<JsonElement> list = new ArrayList<>();
        for (Feed f : page(feeds(objectType), r.page(), FEEDS_PAGE)) {
            list.add(feedJson(f, r.user, 1, feedType(objectType)));
        }
        return Json.array(list);
    }

    private Object feed(Req r) {
        Feed f = feedWithId(r.param("id"));
        int page = r.page();
        JsonObject o = feedJson(f, r.user, page, feedType(f.objectType));
        JsonArray objects = new JsonArray();
        switch (f.objectType) {
            case "letters":
                for (Store.Letter l : page(feedLetters(f, r.user), page, LETTERS_PAGE)) {
                    objects.add(j.letter(l, r.user));
                }
                o.add("letters", objects);
                break;
            case "users":
                for (Store.User u : page(feedUsers(f, r.user), page, USERS_PAGE)) {
                    objects.add(userJson(u, r.user));
                }
                o.add("users", objects);
                break;
            case "stamps":
                for (Store.Stamp st : page(feedStamps(f), page, STAMPS_PAGE)) {
                    objects.add(j.stamp(st));
                }
                o.add("stamps", objects);
                break;
            default:
                if (page == 1) {
                    for (Store.Ad a : adsOf(f.filterValue)) {
                        objects.add(j.ad(a));
                    }
                }
                o.add("ads", objects);
        }
        return o;
    }

    private List<Store.Ad> adsOf(String kind) {
        List<Store.Ad> list = new ArrayList<>();
        for (Store.Ad a : s.ads) {
            if (kind == null || kind.equals(a.kind)) list.add(a);
        }
        return list;
    }

    private Object ads(Req r) {
        List<JsonElement> list = new ArrayList<>();
        for (Store.Ad a : adsOf(r.param("kind"))) {
            list.add(j.ad(a));
        }
        return Json.array(list);
    }

    /* Search over the server's own users and letters */

    private static boolean matches(String text, String query) {
        return text != null && text.toLowerCase(Locale.US).contains(query);
    }

    private String query(Req r) {
        String q = r.param("q");
        if (q == null) q = r.param("query");
        if (blank(q)) throw new ApiError(422, "A search term is required");
        return q.trim().toLowerCase(Locale.US);
    }

    private List<Store.Letter> letterMatches(String q, Store.User viewer) {
        return select(l -> listed(l, viewer) && (matches(l.content, q) || l.tags.contains(q.replace("#", ""))
                || matches(s.users.get(l.authorId).name, q)), NEWEST_DELIVERED);
    }

    private List<Store.User> writerMatches(String q, Store.User viewer) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : s.users.values()) {
            if (viewer != null && s.blockedBetween(viewer, u)) continue;
            if (matches(u.name, q) || matches(u.username, q) || q.replace("#", "").equals(u.poBoxNumber)
                    || (u.email != null && u.email.equals(q))) {
                list.add(u);
            }
        }
        list.sort(Comparator.comparing((Store.User u) -> u.name.toLowerCase(Locale.US)));
        return list;
    }

    private JsonObject searchLetter(Store.Letter l) {
        Store.User author = s.users.get(l.authorId);
        JsonElement theme = j.letter(l, null).get("theme");
        String themeUri = null;
        if (theme.isJsonObject() && theme.getAsJsonObject().has("paper") && theme.getAsJsonObject().get("paper").isJsonObject()) {
            themeUri = Json.string(theme.getAsJsonObject().getAsJsonObject("paper"), "image_uri");
        }
        return Json.obj("_id", l.id, "author", author.name, "category", l.tags.isEmpty() ? null : l.tags.get(0),
                "date", new SimpleDateFormat("MMMM d, yyyy", Locale.US).format(new java.util.Date(l.date)),
                "theme_uri", themeUri, "uri", j.apiUrl("letters/" + l.id), "type", Json.letterType(l),
                "created_at", Json.date(l.createdAt), "content", l.content);
    }

    private JsonObject searchWriter(Store.User u, Store.User viewer) {
        return Json.obj("_id", u.id, "name", u.name, "uri", j.apiUrl("users/" + u.id), "avatar_uri", j.fileUrl(u.avatarFile),
                "country", u.country, "category", u.verified ? "verified" : "writer",
                "po_box_number", Integer.parseInt(u.poBoxNumber),
                "in_address_book", viewer != null && viewer.penpals.contains(u.id));
    }

    private List<JsonElement> searchLetters(Req r) {
        List<JsonElement> list = new ArrayList<>();
        for (Store.Letter l : page(letterMatches(query(r), r.user), r.page(), LETTERS_PAGE)) {
            list.add(searchLetter(l));
        }
        return list;
    }

    private List<JsonElement> searchWriters(Req r) {
        List<JsonElement> list = new ArrayList<>();
        for (Store.User u : page(writerMatches(query(r), r.user), r.page(), USERS_PAGE)) {
            list.add(searchWriter(u, r.user));
        }
        return list;
    }

    private Object searchAll(Req r) {
        String q = query(r);
        List<Store.Letter> letters = letterMatches(q, r.user);
        List<Store.User> writers = writerMatches(q, r.user);
        List<JsonElement> l = new ArrayList<>();
        for (Store.Letter x : page(letters, 1, LETTERS_PAGE)) {
            l.add(searchLetter(x));
        }
        List<JsonElement> w = new ArrayList<>();
        for (Store.User x : page(writers, 1, USERS_PAGE)) {
            w.add(searchWriter(x, r.user));
        }
        return Json.obj("letters", Json.array(l), "writers", Json.array(w),
                "letters_total_count", letters.size(), "users_total_count", writers.size());
    }

    /* The stamp service */

    private List<Store.Stamp> stampsOf(String bookId, String category, String sort, String q) {
        List<Store.Stamp> list = new ArrayList<>();
        for (Store.Stamp st : s.stamps.values()) {
            if (!st.enabled) continue;
            if (bookId != null && !bookId.equals(st.bookId)) continue;
            if (category != null && !category.equals(st.category)) continue;
            if (q != null && !matches(st.name, q) && !matches(st.detailDescription, q)) continue;
            list.add(st);
        }
        if ("popular".equals(sort)) {
            list.sort(Comparator.comparingInt((Store.Stamp st) -> -(st.clicks + st.selections)));
        } else if ("new".equals(sort)) {
            list.sort(Comparator.comparingLong((Store.Stamp st) -> st.createdAt).reversed());
        }
        return list;
    }

    private Object stamps(Req r) {
        String q = r.param("q");
        List<JsonElement> list = new ArrayList<>();
        for (Store.Stamp st : page(stampsOf(r.param("book_id"), r.param("category"), r.param("sort"),
                blank(q) ? null : q.trim().toLowerCase(Locale.US)), r.page(), STAMPS_PAGE)) {
            list.add(j.stamp(st));
        }
        return Json.array(list);
    }

    private Object searchStamps(Req r) {
        List<JsonElement> list = new ArrayList<>();
        for (Store.Stamp st : page(stampsOf(null, null, null, query(r)), r.page(), STAMPS_PAGE)) {
            list.add(j.stamp(st));
        }
        return Json.array(list);
    }

    private Object stamp(Req r) {
        String id = r.param("id");
        Store.Stamp found = null;
        for (Store.Stamp st : s.stamps.values()) {
            if (st.id.equals(id) || ("default".equals(id) && st.isDefault)) found = st;
        }
        if (found == null) throw new ApiError(404, "Stamp not found");
        found.views++;
        return j.stamp(found);
    }

    private Object stampClicks(Req r) {
        String ids = r.param("stamp_ids");
        if (blank(ids)) throw new ApiError(422, "stamp_ids is required");
        int counted = 0;
        for (String id : ids.split(",")) {
            Store.Stamp st = s.stamps.get(id.trim());
            if (st != null) {
                st.clicks++;
                counted++;
            }
        }
        return Json.obj("result", true, "count", counted);
    }

    private Object books() {
        List<JsonElement> list = new ArrayList<>();
        for (Store.Book b : s.books.values()) {
            list.add(j.book(b, true));
        }
        return Json.array(list);
    }

    private Object book(Req r) {
        Store.Book b = s.books.get(r.param("id"));
        if (b == null) throw new ApiError(404, "Stamp book not found");
        return j.book(b, true);
    }

    static Store.StampUser newStampUser(Store s, String velvaraId, String name, String poBox, String avatar) {
        Store.StampUser su = new Store.StampUser();
        su.id = s.newId();
        su.velvaraId = velvaraId;
        su.name = name;
        su.poBoxNumber = poBox;
        su.avatarUri = avatar;
        su.createdAt = s.now();
        su.updatedAt = su.createdAt;
        s.stampUsers.put(su.id, su);
        return su;
    }

    /** Finds or makes the stamp service's user for a velvara user, keeping its details current. */
    private Object velvaraUser(Req r) {
        JsonObject u = object(body(r), "velvara_user");
        String velvaraId = u != null ? Json.string(u, "velvara_id") : null;
        if (blank(velvaraId)) throw new ApiError(422, "velvara_id is required");
        Store.StampUser su = s.stampUserFor(velvaraId);
        if (su == null) {
            return new Reply(201, j.stampUser(newStampUser(s, velvaraId, Json.string(u, "name"),
                    Json.string(u, "po_box_number"), Json.string(u, "avatar_uri"))));
        }
        su.name = Json.string(u, "name");
        su.poBoxNumber = Json.string(u, "po_box_number");
        su.avatarUri = Json.string(u, "avatar_uri");
        su.updatedAt = s.now();
        return j.stampUser(su);
    }

    private Store.StampUser stampUser(Req r) {
        Store.StampUser su = s.stampUsers.get(r.param("id"));
        if (su == null) throw new ApiError(404, "Stamp user not found");
        return su;
    }

    private Object purchases(Req r) {
        Store.StampUser su = stampUser(r);
        List<JsonElement> list = new ArrayList<>();
        for (Store.Purchase p : s.purchases) {
            if (p.stampUserId.equals(su.id)) list.add(j.purchase(p));
        }
        return Json.array(list);
    }

    /**
     * A store transaction is recorded only once the store confirms it, and there is no store to ask
     * here: the purchase is refused. Tests record purchases with StandInServer.recordPurchase.
     */
    private Object postPurchase(Req r) {
        stampUser(r);
        JsonObject purchase = object(body(r), "purchase");
        if (purchase == null || blank(Json.string(purchase, "purchase_token"))) throw new ApiError(422, "purchase_token is required");
        throw new ApiError(402, "The store could not confirm this purchase");
    }

    /* Letter requests to verified writers */

    private Object letterRequests(Req r) {
        Store.User me = r.me();
        Store.User u = user(r);
        if (u != me) throw new ApiError(403, "You can only see your own letter requests");
        List<Store.LetterRequest> pending = new ArrayList<>();
        for (Store.LetterRequest x : s.letterRequests.values()) {
            if (x.userId.equals(me.id) && "pending".equals(x.status)) pending.add(x);
        }
        pending.sort(Comparator.comparingLong((Store.LetterRequest x) -> x.createdAt));
        List<JsonElement> list = new ArrayList<>();
        for (Store.LetterRequest x : page(pending, r.page(), LETTERS_PAGE)) {
            list.add(j.letterRequest(x, me));
        }
        return Json.array(list);
    }

    /** Reads and checks {"letter_campaign": {name, cause, price, limit, active}} into the campaign. */
    private void campaignParams(Store.Campaign c, Req r) {
        JsonObject p = object(body(r), "letter_campaign");
        if (p == null) throw new ApiError(422, "letter_campaign is required");
        List<String> errors = new ArrayList<>();
        if (p.has("name")) c.name = trimmed(Json.string(p, "name"));
        if (p.has("cause")) c.cause = trimmed(Json.string(p, "cause"));
        try {
            if (p.has("price")) c.price = p.get("price").getAsInt();
            if (p.has("limit")) c.limit = p.get("limit").getAsInt();
        } catch (RuntimeException e) {
            throw new ApiError(422, "Price and limit must be numbers");
        }
        if (p.has("active")) c.active = p.get("active").getAsBoolean();
        if (blank(c.name)) errors.add("Name can't be blank");
        if (blank(c.cause)) errors.add("Cause can't be blank");
        if (c.price < 299) errors.add("Price must be at least 299 cents");
        if (c.limit < 1 || c.limit > 9999) errors.add("Limit must be between 1 and 9999");
        if (!errors.isEmpty()) throw new ApiError(422, errors.toArray(new String[0]));
    }

    private Object createCampaign(Req r) {
        Store.User me = r.me();
        if (!me.id.equals(r.param("id"))) throw new ApiError(403, "You can only run your own campaigns");
        if (!me.verified) throw new ApiError(403, "Only verified writers can run letter campaigns");
        Store.Campaign c = new Store.Campaign();
        c.id = s.newId();
        c.userId = me.id;
        c.active = true;
        campaignParams(c, r);
        s.campaigns.put(c.id, c);
        me.currentCampaignId = c.id;
        return new Reply(201, j.campaign(c));
    }

    private Object updateCampaign(Req r) {
        Store.User me = r.me();
        Store.Campaign c = s.campaigns.get(r.param("id"));
        if (c == null) throw new ApiError(404, "Campaign not found");
        if (!me.id.equals(c.userId)) throw new ApiError(403, "You can only change your own campaigns");
        Store.Campaign edited = new Store.Campaign();
        edited.name = c.name;
        edited.cause = c.cause;
        edited.price = c.price;
        edited.limit = c.limit;
        edited.active = c.active;
        campaignParams(edited, r);
        c.name = edited.name;
        c.cause = edited.cause;
        c.price = edited.price;
        c.limit = edited.limit;
        c.active = edited.active;
        return j.campaign(c);
    }

    /** Pays for a letter from a verified writer's campaign, with a card token the provider accepts. */
    private Object purchaseLetterRequest(Req r) {
        Store.User me = r.me();
        if (!me.id.equals(r.param("id"))) throw new ApiError(403, "You can only request letters as yourself");
        Store.Campaign c = s.campaigns.get(r.param("campaign_id"));
        Store.User writer = c != null ? s.users.get(c.userId) : null;
        if (c == null || writer == null || !c.active) throw new ApiError(404, "Campaign not found");
        if (writer == me) throw new ApiError(422, "You can't request a letter from yourself");
        int taken = 0;
        for (Store.LetterRequest x : s.letterRequests.values()) {
            if (c.id.equals(x.campaignId)) taken++;
        }
        if (c.limit > 0 && taken >= c.limit) throw new ApiError(422, "This campaign has no letters left");
        boolean cardOnFile = r.param("token") == null && me.stripeCustomer != null;
        // A card token passes only if the store holds it as a "payment" social token. No payment
        // provider is called and nothing is charged.
        if (!cardOnFile && socialToken("payment", r.param("token")) == null) throw new ApiError(402, "The payment was declined");
        Store.LetterRequest req = new Store.LetterRequest();
        req.id = s.newId();
        req.campaignId = c.id;
        req.requesterId = me.id;
        req.userId = writer.id;
        req.message = r.param("message");
        req.status = "pending";
        req.createdAt = s.now();
        s.letterRequests.put(req.id, req);
        s.notify(writer, me, "letter_request_sent", null, "Letter request",
                "<b>" + me.name + "</b> asked you for a letter.", Json.appUrl("letter_requests/" + req.id));
        return new Reply(201, Json.obj("_id", req.id, "purchaseable_type", "LetterRequest", "purchaseable_id", req.id,
                "created_at", Json.date(req.createdAt)));
    }
}
