// Stands in for the app's server, which can't be had here: the records that server keeps (accounts,
// sessions, letters, notifications, uploads, the theme and stamp catalogues, the stamp service's
// users and purchases), held in memory for the life of one StandInServer.
package com.velvara.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The server's records. Callers hold the store's lock (synchronized on the store) while they read
 * or change it; the HTTP side does so for every request.
 */
final class Store {

    /** The notification settings a user has for push and for e-mail, all on for a new account. */
    static final String[] NOTIFICATION_KEYS = {"liked", "commented", "letter_received", "digital_letter_delivered",
            "recipient_public_letter_got_approved", "added_as_penpal", "sns_contact_joined"};
    /** Seconds a letter is written for at least, for a user who set no minimum of their own. */
    static final int GLOBAL_MINIMUM_WRITING_DURATION = 60;

    private final SecureRandom random = new SecureRandom();
    private final AtomicLong sequence = new AtomicLong();
    private final long idEpoch = System.currentTimeMillis() / 1000;

    /** The server's own address, "http://127.0.0.1:PORT", set when the server starts. */
    String baseUrl = "";

    final Map<String, User> users = new LinkedHashMap<>();
    /** Session token (the _velvara_session cookie) to user id. */
    final Map<String, String> sessions = new HashMap<>();
    /** Phone verification codes the server made, by normalised phone number. */
    final Map<String, PhoneCode> phoneCodes = new HashMap<>();
    /** Password reset tokens mailed out, by e-mail address. */
    final Map<String, String> resetTokens = new HashMap<>();
    /** Sign-in tokens of the social networks that a test registered: provider + ":" + token. */
    final Map<String, SocialToken> socialTokens = new HashMap<>();

    final Map<String, Letter> letters = new LinkedHashMap<>();
    final Map<String, Notification> notifications = new LinkedHashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    final List<Report> reports = new ArrayList<>();
    final List<Device> devices = new ArrayList<>();

    final Map<String, Font> fonts = new LinkedHashMap<>();
    final Map<String, Paper> papers = new LinkedHashMap<>();
    final Map<String, Theme> themes = new LinkedHashMap<>();
    final List<Ad> ads = new ArrayList<>();

    final Map<String, Campaign> campaigns = new LinkedHashMap<>();
    final Map<String, LetterRequest> letterRequests = new LinkedHashMap<>();

    /* The stamp service's records. */
    final Map<String, Book> books = new LinkedHashMap<>();
    final Map<String, Stamp> stamps = new LinkedHashMap<>();
    final Map<String, StampUser> stampUsers = new LinkedHashMap<>();
    final List<Purchase> purchases = new ArrayList<>();

    private int nextPoBox = 100001;

    /** A new record id: 24 hex digits, like the ids the app keeps. */
    String newId() {
        return String.format(Locale.US, "%08x%016x", idEpoch, sequence.incrementAndGet());
    }

    /** A random token of the given number of hex digits. */
    String token(int hexDigits) {
        StringBuilder b = new StringBuilder();
        while (b.length() < hexDigits) {
            b.append(Integer.toHexString(random.nextInt(16)));
        }
        return b.toString();
    }

    /** A random code of the given number of decimal digits, such as an SMS verification code. */
    String digits(int count) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < count; i++) {
            b.append(random.nextInt(10));
        }
        return b.toString();
    }

    long now() {
        return System.currentTimeMillis();
    }

    static String normalisePhone(String phone) {
        if (phone == null) return null;
        String digits = phone.replaceAll("[^0-9+]", "");
        return digits.isEmpty() ? null : digits;
    }

    static String normaliseEmail(String email) {
        if (email == null) return null;
        String e = email.trim().toLowerCase(Locale.US);
        return e.isEmpty() ? null : e;
    }

    User newUser(String name) {
        User u = new User();
        u.id = newId();
        u.name = name;
        u.poBoxNumber = String.valueOf(nextPoBox++);
        u.createdAt = now();
        for (String key : NOTIFICATION_KEYS) {
            u.pushOn.put(key, true);
            u.emailOn.put(key, true);
        }
        users.put(u.id, u);
        return u;
    }

    User userByEmail(String email) {
        String e = normaliseEmail(email);
        if (e == null) return null;
        for (User u : users.values()) {
            if (e.equals(u.email)) return u;
        }
        return null;
    }

    User userByPhone(String phone) {
        String p = normalisePhone(phone);
        if (p == null) return null;
        for (User u : users.values()) {
            if (p.equals(u.phone)) return u;
        }
        return null;
    }

    User userBySocialId(String provider, String uid) {
        for (User u : users.values()) {
            if (uid != null && uid.equals(u.socialIds.get(provider))) return u;
        }
        return null;
    }

    /** Starts a session for the user and returns its token. */
    String openSession(User u) {
        String token = token(40);
        sessions.put(token, u.id);
        return token;
    }

    /** True when either user has blocked the other. */
    boolean blockedBetween(User a, User b) {
        return a != null && b != null && (a.blocked.contains(b.id) || b.blocked.contains(a.id));
    }

    /** Adds a notification for the user when that user wants it and the two users are on terms. */
    Notification notify(User to, User activist, String activityType, Letter letter, String subject, String content, String appUrl) {
        if (to == null || (activist != null && (to.id.equals(activist.id) || blockedBetween(to, activist)))) {
            return null;
        }
        Notification n = new Notification();
        n.id = newId();
        n.userId = to.id;
        n.activistId = activist != null ? activist.id : null;
        n.activityType = activityType;
        n.letterId = letter != null ? letter.id : null;
        n.subject = subject;
        n.content = content;
        n.appUrl = appUrl;
        n.createdAt = now();
        notifications.put(n.id, n);
        return n;
    }

    StampUser stampUserFor(String velvaraId) {
        for (StampUser s : stampUsers.values()) {
            if (s.velvaraId.equals(velvaraId)) return s;
        }
        return null;
    }

    /* Records */

    static final class User {
        String id;
        String name;
        String username;
        String email;
        String phone;
        String password;
        String bio;
        String country;
        String zipcode;
        String poBoxNumber;
        /** File names of the uploaded avatar and cover, kept among the uploads. */
        String avatarFile;
        String coverFile;
        boolean verified;
        boolean admin;
        boolean hideEmailNotificationSettings;
        /** Seconds; a user who never set one carries the global minimum. */
        int minimumWritingDuration = GLOBAL_MINIMUM_WRITING_DURATION;
        int viewCount;
        long createdAt;
        JsonObject address;
        String currentCampaignId;
        /** The card the payment provider keeps for the user (_id, customer_id, brand, last4), or null. */
        JsonObject stripeCustomer;
        /** provider ("facebook", "twitter", "google", "linkedin") to that network's user id. */
        final Map<String, String> socialIds = new HashMap<>();
        String twitterUsername;
        final Map<String, Boolean> pushOn = new LinkedHashMap<>();
        final Map<String, Boolean> emailOn = new LinkedHashMap<>();
        /** Ids of the users this user added as pen pals, oldest first. */
        final Set<String> penpals = new LinkedHashSet<>();
        final Set<String> blocked = new LinkedHashSet<>();
    }

    static final class PhoneCode {
        String code;
        String purpose;
        long createdAt;
    }

    static final class SocialToken {
        String provider;
        String token;
        String uid;
        String secret;
        String name;
        String email;
    }

    static final class Letter {
        String id;
        String shortId;
        String retrievalId;
        String authorId;
        /** The recipient's user id for letters sent to a user. */
        String recipientId;
        /** The other recipients' user ids of a letter sent to several users or numbers at once. */
        final Set<String> moreRecipientIds = new LinkedHashSet<>();
        /** "uid", "email" or "sms" as the author chose, with the address in sendTo. */
        String sendToType;
        String sendTo;
        String messageForRecipient;
        String content;
        /** digital_open, digital_private or none. */
        String draftType;
        /** How the letter was delivered (open_letter, uid, email, sms), null for a draft. */
        String delivered;
        long createdAt;
        long updatedAt;
        long deliveredAt;
        /** The date the author put on the letter, as epoch millis. */
        long date;
        boolean allowPublic;
        boolean publicRequested;
        String letterRequestId;
        JsonObject theme;
        JsonObject fromLocation;
        JsonObject stamp;
        Attachment signature;
        final List<Attachment> attachments = new ArrayList<>();
        final List<String> tags = new ArrayList<>();
        final List<Comment> comments = new ArrayList<>();
        /** Users who liked or pinned it, in the order they did. */
        final Set<String> likers = new LinkedHashSet<>();
        final Set<String> pinners = new LinkedHashSet<>();
        /** Users whose fridge (public wall) or shoebox (private box) holds the letter. */
        final Set<String> fridgeOf = new LinkedHashSet<>();
        final Set<String> shoeboxOf = new LinkedHashSet<>();
        /** Users who removed the letter from their own lists (a recipient deleting it). */
        final Set<String> hiddenFor = new LinkedHashSet<>();
        final Set<String> readers = new LinkedHashSet<>();
        int readingSeconds;
        int writingSeconds;
        /** What the translation service gives for the content, by language code. */
        final Map<String, String> translations = new LinkedHashMap<>();

        /** Whether the user is the letter's recipient or one of its other recipients. */
        boolean sentTo(String userId) {
            return userId != null && (userId.equals(recipientId) || moreRecipientIds.contains(userId));
        }
    }

    static final class Attachment {
        String id;
        String file;
        int width;
        int height;
        int position;
        boolean authentic;
    }

    static final class Comment {
        String id;
        String authorId;
        String content;
        long createdAt;
    }

    static final class Notification {
        String id;
        String userId;
        String activistId;
        String activityType;
        String letterId;
        String subject;
        String content;
        String appUrl;
        /** A picture for the notification other than the letter's, such as the stamp received. */
        String thumbFile;
        long createdAt;
        boolean read;
    }

    /** An uploaded file: an attachment or signature waiting in the cache, a paper, an avatar. */
    static final class Upload {
        String id;
        String kind;
        String file;
        String contentType;
        String ownerId;
        int width;
        int height;
        boolean authentic;
    }

    static final class Report {
        String letterId;
        String userId;
        Map<String, String> options;
        long createdAt;
    }

    static final class Device {
        String userId;
        String token;
        String tokenType;
        String deviceName;
    }

    static final class Font {
        String id;
        String family;
        String file;
        int size;
        double lineHeight;
    }

    static final class Paper {
        String id;
        String name;
        String file;
        String ownerId;
    }

    static final class Theme {
        String id;
        String name;
        String paperId;
        String fontId;
        String inkColorId;
        String inkColorCode;
        boolean isDefault;
        final List<String> tags = new ArrayList<>();
    }

    static final class Ad {
        String id;
        String kind;
        String url;
        String imageFile;
    }

    static final class Campaign {
        String id;
        String userId;
        String name;
        String cause;
        int price;
        int limit;
        boolean active;
    }

    static final class LetterRequest {
        String id;
        String campaignId;
        String requesterId;
        String userId;
        String message;
        String status;
        long createdAt;
    }

    static final class Book {
        String id;
        String name;
        String category;
        String purchaseDetails;
        String file;
        int price;
    }

    static final class Stamp {
        String id;
        String bookId;
        String name;
        String category;
        String geoOrigin;
        String circulationDate;
        String detailDescription;
        String file;
        boolean isDefault;
        boolean enabled = true;
        String sponsorName;
        String sponsorUrl;
        int clicks;
        int selections;
        int views;
        long createdAt;
    }

    static final class StampUser {
        String id;
        String velvaraId;
        String name;
        String poBoxNumber;
        String avatarUri;
        long createdAt;
        long updatedAt;
    }

    static final class Purchase {
        String id;
        String stampUserId;
        String purchaseableType;
        String purchaseableId;
        long createdAt;
    }
}
