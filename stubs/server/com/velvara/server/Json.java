// Stands in for the app's server, which can't be had here: the JSON that server answers with.
// Keys are snake_case, as the app's Gson (FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES) maps them
// onto the camelCase fields of its object.* and model.* classes (_id stays _id); dates are ISO 8601
// in UTC; errors are {"errors": ["message", ...]}, as RetrofitCallback.parseErrorJson reads them.
package com.velvara.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Builds the JSON shapes of the store's records as one user (the viewer, null when signed out)
 * sees them.
 */
final class Json {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The scheme of the app's own links (app_url), as the app's url_scheme names it. */
    static final String APP_SCHEME = "velvara";

    private final Store s;

    Json(Store store) {
        this.s = store;
    }

    /* Plain helpers */

    static JsonObject error(String... messages) {
        JsonObject o = new JsonObject();
        JsonArray errors = new JsonArray();
        for (String m : messages) {
            errors.add(m);
        }
        o.add("errors", errors);
        return o;
    }

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], value(keysAndValues[i + 1]));
        }
        return o;
    }

    static JsonElement value(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    static String date(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    String fileUrl(String file) {
        return file == null ? null : s.baseUrl + "/files/" + file;
    }

    String apiUrl(String path) {
        return s.baseUrl + "/api/v1/" + path;
    }

    static String appUrl(String path) {
        return APP_SCHEME + "://" + path;
    }

    /* Users */

    boolean isPremium(Store.User u) {
        Store.StampUser su = s.stampUserFor(u.id);
        if (su == null) return false;
        for (Store.Purchase p : s.purchases) {
            if (p.stampUserId.equals(su.id) && "UserPremium".equals(p.purchaseableType)) return true;
        }
        return false;
    }

    JsonObject shortUser(Store.User u, Store.User viewer) {
        if (u == null) return null;
        return obj("_id", u.id,
                "name", u.name,
                "po_box_number", u.poBoxNumber,
                "avatar_uri", fileUrl(u.avatarFile),
                "uri", apiUrl("users/" + u.id),
                "is_premium", isPremium(u),
                "verified", u.verified,
                "is_blocked", viewer != null && viewer.blocked.contains(u.id));
    }

    JsonObject user(Store.User u, Store.User viewer, List<Store.Letter> fridge, int unreadNotifications) {
        boolean me = viewer != null && viewer.id.equals(u.id);
        JsonArray penpals = new JsonArray();
        for (String id : u.penpals) {
            Store.User p = s.users.get(id);
            if (p != null) penpals.add(shortUser(p, viewer));
        }
        int lettersViews = 0;
        for (Store.Letter l : fridge) {
            lettersViews += l.readers.size();
        }
        JsonObject o = obj("_id", u.id,
                "name", u.name,
                "username", u.username,
                "email", me ? u.email : null,
                "bio", u.bio,
                "country", u.country,
                "zipcode", me ? u.zipcode : null,
                "uri", apiUrl("users/" + u.id),
                "po_box_number", u.poBoxNumber,
                "view_count", String.valueOf(u.viewCount),
                "letters_view_count", String.valueOf(lettersViews),
                "penpals_count", String.valueOf(u.penpals.size()),
                "avatar_uri", fileUrl(u.avatarFile),
                "app_cover_uri", fileUrl(u.coverFile),
                "member_since", new SimpleDateFormat("MMMM yyyy", Locale.US).format(new Date(u.createdAt)),
                "fridge_uri", apiUrl("users/" + u.id + "/fridge"),
                "fridge_like_statuses_uri", apiUrl("users/" + u.id + "/fridge/like_statuses"),
                "facebook_id", u.socialIds.get("facebook"),
                "facebook_link", u.socialIds.containsKey("facebook") ? "https://www.facebook.com/" + u.socialIds.get("facebook") : null,
                "twitter_id", u.socialIds.get("twitter"),
                "twitter_username", u.twitterUsername,
                "twitter_link", u.twitterUsername != null ? "https://twitter.com/" + u.twitterUsername : null,
                "linkedin_id", u.socialIds.get("linkedin"),
                "connected_to_google", u.socialIds.containsKey("google"),
                "has_fridge_letters", !fridge.isEmpty(),
                "is_my_penpal", viewer != null && viewer.penpals.contains(u.id),
                "hide_email_notification_settings", u.hideEmailNotificationSettings,
                "is_admin", u.admin,
                "is_premium", isPremium(u),
                "verified", u.verified,
                "is_me", me,
                "is_blocked", viewer != null && viewer.blocked.contains(u.id),
                "minimum_writing_duration", u.minimumWritingDuration,
                "writing_time", writingTime(u),
                "unread_notifications_count", me ? unreadNotifications : 0,
                "unread_count", me ? unreadNotifications : 0,
                "penpals", penpals);
        if (me) {
            o.add("push_on", GSON.toJsonTree(u.pushOn));
            o.add("email_on", GSON.toJsonTree(u.emailOn));
            o.add("user_address", u.address);
            o.add("purchases", purchases(u));
            o.add("stripe_customer", u.stripeCustomer);
        }
        Store.Campaign c = u.currentCampaignId != null ? s.campaigns.get(u.currentCampaignId) : null;
        if (c != null) o.add("current_campaign", campaign(c));
        return o;
    }

    private int writingTime(Store.User u) {
        int seconds = 0;
        for (Store.Letter l : s.letters.values()) {
            if (u.id.equals(l.authorId)) seconds += l.writingSeconds;
        }
        return seconds;
    }

    JsonArray purchases(Store.User u) {
        JsonArray a = new JsonArray();
        Store.StampUser su = s.stampUserFor(u.id);
        if (su == null) return a;
        for (Store.Purchase p : s.purchases) {
            if (p.stampUserId.equals(su.id)) a.add(purchase(p));
        }
        return a;
    }

    JsonObject campaign(Store.Campaign c) {
        int completed = 0;
        int total = 0;
        for (Store.LetterRequest r : s.letterRequests.values()) {
            if (c.id.equals(r.campaignId)) {
                total++;
                if ("completed".equals(r.status)) completed++;
            }
        }
        Store.User owner = s.users.get(c.userId);
        return obj("_id", c.id, "name", c.name, "cause", c.cause, "price", c.price, "limit", c.limit,
                "completed_letter_requests", completed, "total_letter_requests", total,
                "letter_request_count", total, "active", c.active, "verified", owner != null && owner.verified);
    }

    JsonObject letterRequest(Store.LetterRequest r, Store.User viewer) {
        Store.Campaign c = s.campaigns.get(r.campaignId);
        return obj("_id", r.id, "message", r.message, "status", r.status,
                "created_at", date(r.createdAt),
                "uri", apiUrl("users/" + r.userId + "/letter_requests/" + r.id),
                "app_url", appUrl("letter_requests/" + r.id),
                "requester", shortUser(s.users.get(r.requesterId), viewer),
                "letter_campaign", c != null ? campaign(c) : null);
    }

    /* Letters */

    static String letterType(Store.Letter l) {
        return "open_letter".equals(l.delivered) || (l.delivered == null && "digital_open".equals(l.draftType)) ? "open" : "regular";
    }

    private String names(List<Store.User> people, String verbOne, String verbMany) {
        if (people.isEmpty()) return null;
        String first = "<b>" + people.get(0).name + "</b>";
        if (people.size() == 1) return first + " " + verbOne;
        if (people.size() == 2) return first + " and <b>" + people.get(1).name + "</b> " + verbMany;
        return first + " and <b>" + (people.size() - 1) + " others</b> " + verbMany;
    }

    List<Store.User> users(Iterable<String> ids) {
        List<Store.User> list = new ArrayList<>();
        for (String id : ids) {
            Store.User u = s.users.get(id);
            if (u != null) list.add(u);
        }
        return list;
    }

    /** The like state the app reads after a like or unlike (object.Response, model.LikeResponse). */
    JsonObject likeState(Store.Letter l, Store.User viewer) {
        List<Store.User> likers = users(l.likers);
        boolean byAdmin = false;
        for (Store.User u : likers) {
            byAdmin |= u.admin;
        }
        return obj("result", true, "liked", viewer != null && l.likers.contains(viewer.id), "liked_by_admin", byAdmin,
                "count", likers.size(), "message", likers.isEmpty() ? "" : names(likers, "likes this", "like this"), // shown as given: never null
                "uri", apiUrl("letters/" + l.id + "/likers"));
    }

    JsonObject pinState(Store.Letter l, Store.User viewer) {
        List<Store.User> pinners = users(l.pinners);
        return obj("result", true, "pinned", viewer != null && l.pinners.contains(viewer.id),
                "count", pinners.size(), "message", names(pinners, "pinned this", "pinned this"));
    }

    JsonObject letter(Store.Letter l, Store.User viewer) {
        Store.User author = s.users.get(l.authorId);
        Store.User recipient = l.recipientId != null ? s.users.get(l.recipientId) : null;
        List<Store.User> likers = users(l.likers);
        JsonObject like = likeState(l, viewer);
        JsonObject pin = pinState(l, viewer);
        JsonArray attachments = new JsonArray();
        for (Store.Attachment a : l.attachments) {
            attachments.add(attachment(a));
        }
        JsonArray tags = new JsonArray();
        for (String t : l.tags) {
            tags.add(t);
        }
        JsonArray comments = new JsonArray();
        for (Store.Comment c : l.comments) {
            comments.add(comment(c, l, viewer));
        }
        String preview = !l.attachments.isEmpty() ? fileUrl(l.attachments.get(0).file) : null;
        JsonObject theme = letterTheme(l);
        if (preview == null && theme != null && theme.has("paper") && theme.get("paper").isJsonObject()) {
            JsonElement image = theme.getAsJsonObject("paper").get("image_uri");
            preview = image != null && !image.isJsonNull() ? image.getAsString() : null;
        }
        boolean involved = viewer != null && (viewer.id.equals(l.authorId) || l.sentTo(viewer.id));
        JsonObject actions = obj("like_uri", apiUrl("letters/" + l.id + "/like"),
                "unlike_uri", apiUrl("letters/" + l.id + "/unlike"),
                "pin_uri", apiUrl("letters/" + l.id + "/pin"),
                "unpin_uri", apiUrl("letters/" + l.id + "/unpin"),
                "create_reading_time_log", apiUrl("letters/" + l.id + "/reading_time_logs"),
                "translate", apiUrl("letters/" + l.id + "/translate"),
                "move_to_shoebox", involved ? apiUrl("letters/" + l.id + "/move_to_shoebox") : null,
                "move_to_fridge", involved ? apiUrl("letters/" + l.id + "/move_to_fridge") : null,
                "request_public", viewer != null && l.sentTo(viewer.id) && !l.allowPublic
                        ? apiUrl("letters/" + l.id + "/request_public") : null);
        String stampId = l.stamp != null && l.stamp.has("stamp_id") && !l.stamp.get("stamp_id").isJsonNull()
                ? l.stamp.get("stamp_id").getAsString() : null;
        return obj("_id", l.id,
                "uri", apiUrl("letters/" + l.id),
                "short_uri", apiUrl("letters/short/" + l.shortId),
                "type", letterType(l),
                "draft_type", l.draftType,
                "content", l.content,
                "origin_author", author != null ? author.name : null,
                "origin_recipient", recipient != null ? recipient.name : l.sendTo,
                "recipient_id", l.recipientId,
                "send_to_uid", l.recipientId,
                "original_language", "en",
                "preview_image_uri", preview,
                "likers", likers.isEmpty() ? null : like.get("message").getAsString(),
                "liker_uri", likers.size() == 1 ? apiUrl("users/" + likers.get(0).id) : null,
                "like_message", like.get("message"),
                "like_count", likers.size(),
                "liked_by_admin", like.get("liked_by_admin"),
                "liked_by_me", like.get("liked"),
                "pin_message", pin.get("message"),
                "pin_count", l.pinners.size(),
                "pinned_by_me", pin.get("pinned"),
                "stamp_id", stampId,
                "retrieval_link", l.delivered != null ? apiUrl("letters/retrieve/" + l.retrievalId) : null,
                "app_retrieval_link_path", l.delivered != null ? "retrieve/" + l.retrievalId : null,
                "comments_count", l.comments.size(),
                "reading_time", l.readingSeconds,
                "writing_time", l.writingSeconds,
                "read_count", l.readers.size(),
                "allow_public", l.allowPublic,
                "is_read", viewer != null && l.readers.contains(viewer.id),
                "iso_date", date(l.date),
                "created_at", date(l.createdAt),
                "delivered_at", l.delivered != null ? date(l.deliveredAt) : null,
                "theme", theme,
                "author", shortUser(author, viewer),
                "recipient", shortUser(recipient, viewer),
                "from_location", l.fromLocation,
                "signature", l.signature != null ? signature(l.signature) : null,
                "stamp", letterStamp(l),
                "attachments", attachments,
                "tags", tags,
                "comments", comments,
                "actions", actions,
                "letter_request", l.letterRequestId != null && s.letterRequests.containsKey(l.letterRequestId)
                        ? letterRequest(s.letterRequests.get(l.letterRequestId), viewer) : null);
    }

    JsonObject attachment(Store.Attachment a) {
        String url = fileUrl(a.file);
        return obj("_id", a.id, "uri", url, "image_uri", url, "width", a.width, "height", a.height,
                "position", a.position, "authentic", a.authentic);
    }

    JsonObject signature(Store.Attachment a) {
        String url = fileUrl(a.file);
        return obj("_id", a.id, "image_uri", url, "desk_image_uri", url, "list_image_uri", url, "authentic", a.authentic);
    }

    JsonObject comment(Store.Comment c, Store.Letter l, Store.User viewer) {
        boolean deletable = viewer != null && (viewer.id.equals(c.authorId) || viewer.id.equals(l.authorId));
        return obj("_id", c.id, "content", c.content, "created_at", elapsed(c.createdAt), "deletable", deletable,
                "author", shortUser(s.users.get(c.authorId), viewer));
    }

    /** The theme a letter is written in: its paper, font and ink, as the author picked them. */
    private JsonObject letterTheme(Store.Letter l) {
        if (l.theme == null) return null;
        String paperId = string(l.theme, "paper_id");
        String fontId = string(l.theme, "font_id");
        String ink = string(l.theme, "ink_color_id");
        Store.Theme official = null;
        for (Store.Theme t : s.themes.values()) {
            if (t.paperId.equals(paperId) && t.fontId.equals(fontId) && (ink == null || ink.equals(t.inkColorId))) {
                official = t;
            }
        }
        if (official != null) return theme(official);
        Store.Paper paper = paperId != null ? s.papers.get(paperId) : null;
        Store.Font font = fontId != null ? s.fonts.get(fontId) : null;
        return obj("_id", null, "name", paper != null ? paper.name : null, "ink_color_id", ink,
                "ink_color_code", ink, "is_default", false,
                "paper", paper != null ? paper(paper) : null, "font", font != null ? font(font) : null);
    }

    private JsonObject letterStamp(Store.Letter l) {
        if (l.stamp == null) return null;
        String stampId = string(l.stamp, "stamp_id");
        if (stampId == null) stampId = string(l.stamp, "_id");
        Store.Stamp st = stampId != null ? s.stamps.get(stampId) : null;
        if (st != null) return stamp(st);
        JsonObject copy = l.stamp.deepCopy();
        if (copy.has("sponsor_attributes")) copy.add("sponsor", copy.remove("sponsor_attributes"));
        return copy;
    }

    static String string(JsonObject o, String key) {
        JsonElement e = o != null ? o.get(key) : null;
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /* Catalogue */

    JsonObject font(Store.Font f) {
        return obj("_id", f.id, "family", f.family, "uri", fileUrl(f.file), "size", f.size, "line_height", f.lineHeight);
    }

    JsonObject paper(Store.Paper p) {
        String url = fileUrl(p.file);
        JsonObject rendition = obj("uri", url, "image_uri", url, "width", 0, "height", 0);
        JsonObject ios = obj("uri", url, "list", rendition, "detail", rendition.deepCopy());
        return obj("_id", p.id, "name", p.name, "icon_uri", url, "image_uri", url, "image", obj("ios", ios));
    }

    JsonObject theme(Store.Theme t) {
        Store.Paper p = s.papers.get(t.paperId);
        Store.Font f = s.fonts.get(t.fontId);
        return obj("_id", t.id, "name", t.name, "ink_color_id", t.inkColorId, "ink_color_code", t.inkColorCode,
                "is_default", t.isDefault, "paper", p != null ? paper(p) : null, "font", f != null ? font(f) : null);
    }

    JsonObject image(String file) {
        String url = fileUrl(file);
        if (url == null) return null;
        return obj("url", url, "mdpi", obj("url", url), "hdpi", obj("url", url), "xhdpi", obj("url", url),
                "xxhdpi", obj("url", url), "xhdpi_large", obj("url", url));
    }

    JsonObject ad(Store.Ad a) {
        return obj("_id", a.id, "url", a.url, "image", image(a.imageFile));
    }

    /* Notifications */

    JsonObject notification(Store.Notification n) {
        Store.User activist = n.activistId != null ? s.users.get(n.activistId) : null;
        Store.Letter l = n.letterId != null ? s.letters.get(n.letterId) : null;
        String thumb = null;
        if (n.thumbFile != null) thumb = fileUrl(n.thumbFile);
        else if (l != null && !l.attachments.isEmpty()) thumb = fileUrl(l.attachments.get(0).file);
        return obj("_id", n.id, "activist_id", n.activistId,
                "activist_avatar_uri", activist != null ? fileUrl(activist.avatarFile) : null,
                "app_url", n.appUrl, "content", n.content + " <velvara-i>" + ago(n.createdAt) + "</velvara-i>", "subject", n.subject,
                "created_at", date(n.createdAt), "letter_id", n.letterId,
                "activity_type", n.activityType, "letter_thumb_uri", thumb, "is_read", n.read);
    }

    /** How long ago, as a notification's inset: "just now", "5 minutes ago", "2 hours ago", "3 days ago". */
    static String ago(long millis) {
        return System.currentTimeMillis() - millis < 60000 ? "just now" : elapsed(millis) + " ago";
    }

    /** The time since then in words, as a comment's time: "less than a minute", "5 minutes", "2 hours", "3 days". */
    static String elapsed(long millis) {
        long minutes = (System.currentTimeMillis() - millis) / 60000;
        if (minutes < 1) return "less than a minute";
        long n = minutes < 60 ? minutes : minutes < 1440 ? minutes / 60 : minutes / 1440;
        String unit = minutes < 60 ? "minute" : minutes < 1440 ? "hour" : "day";
        return n + " " + unit + (n == 1 ? "" : "s");
    }

    /* The stamp service */

    String stampBase() {
        return s.baseUrl + StandInServer.STAMP_PREFIX;
    }

    JsonObject stamp(Store.Stamp st) {
        Store.Book b = st.bookId != null ? s.books.get(st.bookId) : null;
        String url = fileUrl(st.file);
        return obj("_id", st.id,
                "name", st.name,
                "enabled", st.enabled,
                "default", st.isDefault,
                "purchasable", b != null && b.price > 0,
                "category", st.category,
                "geo_origin", st.geoOrigin,
                "circulation_date", st.circulationDate,
                "detail_description", st.detailDescription,
                "app_url", appUrl("stamps/" + st.id),
                "web_url", stampBase() + "/stamps/" + st.id,
                "uri", stampBase() + "/api/v1/stamps/" + st.id,
                "api_uri", stampBase() + "/api/v1/stamps/" + st.id,
                "short_stamp_uri", stampBase() + "/s/" + st.id,
                "share_copy", "The " + st.name + " stamp",
                "twitter_share", "The " + st.name + " stamp",
                "view_count", String.valueOf(st.views),
                "selection_count", String.valueOf(st.selections),
                "clicks", String.valueOf(st.clicks),
                "engagements", String.valueOf(st.clicks + st.selections),
                "book_id", st.bookId,
                "book_name", b != null ? b.name : null,
                "large_image_url", url, "medium_image_url", url, "small_image_url", url, "thumb_image_url", url,
                "audio_url", null,
                "sponsor", obj("name", st.sponsorName, "web_url", st.sponsorUrl, "app_url", null));
    }

    JsonObject book(Store.Book b, boolean withStamps) {
        String url = fileUrl(b.file);
        JsonArray stamps = new JsonArray();
        int count = 0;
        for (Store.Stamp st : s.stamps.values()) {
            if (b.id.equals(st.bookId)) {
                count++;
                if (withStamps) stamps.add(stamp(st));
            }
        }
        return obj("_id", b.id, "name", b.name, "category", b.category, "purchase_details", b.purchaseDetails,
                "price", b.price, "stamp_count", count,
                "book_stamps_uri", stampBase() + "/api/v1/stamps?book_id=" + b.id,
                "large_image_url", url, "medium_image_url", url, "small_image_url", url, "thumb_image_url", url,
                "stamps", withStamps ? stamps : null);
    }

    JsonObject stampUser(Store.StampUser su) {
        return obj("_id", su.id, "velvara_id", su.velvaraId, "name", su.name, "po_box_number", su.poBoxNumber,
                "avatar_uri", su.avatarUri, "created_at", date(su.createdAt), "updated_at", date(su.updatedAt));
    }

    JsonObject purchase(Store.Purchase p) {
        JsonObject o = obj("_id", p.id, "purchaseable_type", p.purchaseableType, "purchaseable_id", p.purchaseableId,
                "created_at", date(p.createdAt));
        Store.Book b = "Book".equals(p.purchaseableType) ? s.books.get(p.purchaseableId) : null;
        if (b != null) o.add("book", book(b, false));
        return o;
    }

    static JsonObject map(Map<String, ? extends Object> m) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, ? extends Object> e : m.entrySet()) {
            o.add(e.getKey(), value(e.getValue()));
        }
        return o;
    }
}
