// Stands in for the app's server, which can't be had here: a small working server in memory on
// localhost that answers the app's REST API (util.RestClient) at url() and its stamp service
// (global.StampRestClient) at stampUrl(), with sessions kept in the _velvara_session cookie, and
// uploads kept as files in a temporary folder and served back under /files/.
package com.velvara.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/**
 * The stand-in server. new StandInServer(), start() on a free localhost port, url() for the app's
 * server address, stampUrl() for the stamp service's, stop() at the end. Tests set up records with
 * the public calls below (addUser, lastCodeFor, recordPurchase, ...); everything else goes through
 * HTTP as the app sends it.
 */
public class StandInServer {

    /** The path under url() where the stamp service answers. */
    static final String STAMP_PREFIX = "/stamp-service";

    static final String SESSION_COOKIE = "_velvara_session";

    final Store store = new Store();
    final Json json = new Json(store);
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private ExecutorService executor;
    private Path files;

    public StandInServer() {
        new Api(this).register();
        new OAuthProviders(this).register();
    }

    /* Life cycle */

    /** Starts serving on a free port of 127.0.0.1. */
    public synchronized void start() {
        try {
            files = Files.createTempDirectory("velvara-server");
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::exchange);
        executor = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        // The dispatcher thread takes its daemon flag from the thread that starts the server: a
        // daemon starter lets the JVM exit even when a test never calls stop().
        Thread starter = new Thread(http::start, "stand-in-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (store) {
            store.baseUrl = url();
            Catalogue.seed(this);
        }
    }

    /** "http://127.0.0.1:PORT", the app's server address. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /**
     * "http://localhost:PORT": the same server under another host name, where the social networks'
     * stand-in sign-in pages answer (the app tells its server's pages from outside ones by host).
     */
    public String providerUrl() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    /** The stamp service's address. */
    public String stampUrl() {
        return url() + STAMP_PREFIX;
    }

    /** Stops serving and deletes the uploaded files. */
    public synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        executor.shutdownNow();
        http = null;
        try (Stream<Path> walk = Files.walk(files)) {
            walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            // The temporary folder is left behind.
        }
    }

    private volatile long latencyMillis;

    /** Answers every request this much later (0: at once), as a device's network is slower than localhost. */
    public void setLatency(long millis) {
        latencyMillis = millis;
    }

    /* Test setup */

    /**
     * Creates an account directly, as if signed up; email or phone may be null. Returns the user id.
     */
    public String addUser(String name, String email, String phone, String password) {
        synchronized (store) {
            Store.User u = store.newUser(name);
            u.email = Store.normaliseEmail(email);
            u.phone = Store.normalisePhone(phone);
            u.password = password;
            return u.id;
        }
    }

    /** Marks a user verified (verified writers can run letter campaigns). */
    public void setVerified(String userId, boolean verified) {
        synchronized (store) {
            user(userId).verified = verified;
        }
    }

    /** The last verification code the server made for the phone number, or null. */
    public String lastCodeFor(String phone) {
        synchronized (store) {
            Store.PhoneCode code = store.phoneCodes.get(Store.normalisePhone(phone));
            return code != null ? code.code : null;
        }
    }

    /** The last password reset token the server mailed to the address, or null. */
    public String lastResetTokenFor(String email) {
        synchronized (store) {
            return store.resetTokens.get(Store.normaliseEmail(email));
        }
    }

    /** The devices registered for the user's pushes (POST /api/v1/my/devices), as "token_type token (device_name)". */
    public List<String> devicesOf(String userId) {
        synchronized (store) {
            List<String> devices = new ArrayList<>();
            for (Store.Device d : store.devices) {
                if (d.userId.equals(userId)) devices.add(d.tokenType + " " + d.token + " (" + d.deviceName + ")");
            }
            return devices;
        }
    }

    /**
     * Records a purchase for a user (a velvara user id) at the stamp service, as the store would
     * after a payment: purchaseableType "Book" with a book id, or "UserPremium" with a product id.
     * This is the only way a purchase is recorded. Returns the purchase id.
     */
    public String recordPurchase(String userId, String purchaseableType, String purchaseableId) {
        synchronized (store) {
            Store.User u = user(userId);
            Store.StampUser su = store.stampUserFor(u.id);
            if (su == null) {
                su = Api.newStampUser(store, u.id, u.name, u.poBoxNumber, json.fileUrl(u.avatarFile));
            }
            Store.Purchase p = new Store.Purchase();
            p.id = store.newId();
            p.stampUserId = su.id;
            p.purchaseableType = purchaseableType;
            p.purchaseableId = purchaseableId;
            p.createdAt = store.now();
            store.purchases.add(p);
            return p.id;
        }
    }

    /**
     * Registers a Facebook access token, as Facebook would know it: signing in with it finds the
     * account linked to facebookUid (or with that e-mail address) or makes one with this name.
     */
    public void registerFacebookToken(String token, String facebookUid, String name, String email) {
        registerSocial("facebook", token, facebookUid, null, name, email);
    }

    /** Registers a Twitter session (user id, token and secret), as Twitter would know it. */
    public void registerTwitterToken(String twitterUid, String token, String secret, String name) {
        registerSocial("twitter", token, twitterUid, secret, name, null);
    }

    /** Registers a LinkedIn member, who signs in on the LinkedIn stand-in's page with this e-mail address. */
    public void registerLinkedInMember(String linkedinUid, String name, String email) {
        registerSocial("linkedin", Store.normaliseEmail(email), linkedinUid, null, name, email);
    }

    /** Registers a Google authorisation token for the e-mail address. */
    public void registerGoogleToken(String token, String email) {
        registerSocial("google", token, email, null, null, email);
    }

    /**
     * Registers a card token as one the payment provider accepts; a letter request is paid only
     * with such a token.
     */
    public void registerPaymentToken(String token) {
        registerSocial("payment", token, token, null, null, null);
    }

    /**
     * Keeps a card for the user at the payment provider, as after an earlier payment: the user's
     * JSON shows it (stripe_customer) and a letter request without a token is charged to it.
     */
    public void registerPaymentCustomer(String userId, String brand, int last4) {
        synchronized (store) {
            JsonObject customer = new JsonObject();
            customer.addProperty("_id", store.newId());
            customer.addProperty("customer_id", "cus_" + store.token(14));
            customer.addProperty("brand", brand);
            customer.addProperty("last4", last4);
            user(userId).stripeCustomer = customer;
        }
    }

    private void registerSocial(String provider, String token, String uid, String secret, String name, String email) {
        synchronized (store) {
            Store.SocialToken t = new Store.SocialToken();
            t.provider = provider;
            t.token = token;
            t.uid = uid;
            t.secret = secret;
            t.name = name;
            t.email = Store.normaliseEmail(email);
            store.socialTokens.put(provider + ":" + token, t);
        }
    }

    /** Adds a stamp book to the stamp service; price in cents, 0 for a free book. Returns its id. */
    public String addStampBook(String name, int price) {
        synchronized (store) {
            return Catalogue.book(this, name, "Classic", price).id;
        }
    }

    /** Adds a stamp to a book; category "2nd" makes it a premium stamp. Returns its id. */
    public String addStamp(String bookId, String name, String category) {
        synchronized (store) {
            return Catalogue.stamp(this, bookId, name, category, false).id;
        }
    }

    /** Gives the translation service's text for the letter's content in a language ("fr", ...). */
    public void addTranslation(String letterId, String language, String text) {
        synchronized (store) {
            store.letters.get(letterId).translations.put(language, text);
        }
    }

    /** The reports sent about the letter (POST .../reports), each as its options "key=value, ...". */
    public List<String> reportsOn(String letterId) {
        synchronized (store) {
            List<String> reports = new ArrayList<>();
            for (Store.Report r : store.reports) {
                if (r.letterId.equals(letterId)) reports.add(r.options.toString());
            }
            return reports;
        }
    }

    /** Adds an ad of a kind ("featured" or "tiles") leading to url. Returns its id. */
    public String addAd(String kind, String url) {
        synchronized (store) {
            Store.Ad a = new Store.Ad();
            a.id = store.newId();
            a.kind = kind;
            a.url = url;
            a.imageFile = Catalogue.picture(this, "ad-" + a.id, new Color(0x3F51B5));
            store.ads.add(a);
            return a.id;
        }
    }

    private Store.User user(String userId) {
        Store.User u = store.users.get(userId);
        if (u == null) throw new IllegalArgumentException("No user " + userId);
        return u;
    }

    /* Files */

    /** Keeps the bytes as a file of the server and returns its name (served at /files/NAME). */
    String saveFile(String stem, String extension, byte[] bytes) {
        String name = stem + (extension != null ? "." + extension : "");
        try {
            Files.write(files.resolve(name), bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return name;
    }

    static byte[] png(int width, int height, Color color) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.setColor(color.darker());
        g.drawRect(2, 2, width - 5, height - 5);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Width and height of an uploaded image, or {0, 0} when the bytes are no image Java reads. */
    static int[] imageSize(byte[] bytes) {
        try {
            BufferedImage image = ImageIO.read(new java.io.ByteArrayInputStream(bytes));
            if (image != null) return new int[]{image.getWidth(), image.getHeight()};
        } catch (IOException | RuntimeException e) {
            // Not an image.
        }
        return new int[]{0, 0};
    }

    /* Routing */

    interface Handler {
        Object handle(Req r);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, String pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(pattern);
            this.names = names;
            this.handler = handler;
        }
    }

    /** Adds a route; {name} in the path stands for one path segment, read by Req.param(name). */
    void route(String method, String path, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{([a-z_]+)\\}").matcher(path);
        StringBuilder regex = new StringBuilder();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(path.substring(last)));
        routes.add(new Route(method, regex.toString(), names, handler));
    }

    /** A failed request: its HTTP status and the messages of the error body. */
    static final class ApiError extends RuntimeException {
        final int status;
        final String[] messages;

        ApiError(int status, String... messages) {
            super(messages.length > 0 ? messages[0] : "HTTP " + status);
            this.status = status;
            this.messages = messages;
        }
    }

    /** An answer with a status other than 200, or with a session cookie to set. */
    static final class Reply {
        final int status;
        final JsonElement body;
        final List<String> cookies = new ArrayList<>();

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }

        /** A page or a form-encoded answer instead of JSON, and where a redirect leads. */
        String text, type, location;

        Reply cookie(String value) {
            cookies.add(value);
            return this;
        }

        static Reply text(int status, String type, String text) {
            Reply reply = new Reply(status, null);
            reply.type = type;
            reply.text = text;
            return reply;
        }

        static Reply redirect(String location) {
            Reply reply = new Reply(302, null);
            reply.location = location;
            return reply;
        }
    }

    /** One request as the handlers read it. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> pathParams = new HashMap<>();
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final Map<String, List<String>> form = new LinkedHashMap<>();
        final Map<String, Part> parts = new LinkedHashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
        JsonElement json;
        String sessionToken;
        Store.User user;

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** A path, query, form or multipart text parameter, or null. */
        String param(String name) {
            if (pathParams.containsKey(name)) return pathParams.get(name);
            List<String> values = params(name);
            return values.isEmpty() ? null : values.get(0);
        }

        List<String> params(String name) {
            List<String> values = new ArrayList<>();
            if (query.containsKey(name)) values.addAll(query.get(name));
            if (form.containsKey(name)) values.addAll(form.get(name));
            Part p = parts.get(name);
            if (p != null && p.filename == null) values.add(new String(p.bytes, StandardCharsets.UTF_8));
            return values;
        }

        /** The page asked for, 1 when none or a bad one was given. */
        int page() {
            try {
                return Math.max(1, Integer.parseInt(param("page")));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        /** The signed-in user; a request without a session fails with 401. */
        Store.User me() {
            if (user == null) throw new ApiError(401, "You need to sign in or sign up before continuing.");
            return user;
        }
    }

    static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] bytes;
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status;
        byte[] body;
        String contentType = "application/json; charset=utf-8";
        List<String> cookies = Collections.emptyList();
        try {
            String path = ex.getRequestURI().getRawPath();
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            Req r = read(ex);
            if (latencyMillis > 0) {
                try {
                    Thread.sleep(latencyMillis);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            Object result;
            synchronized (store) {
                result = dispatch(r);
            }
            if (result instanceof Reply) {
                Reply reply = (Reply) result;
                status = reply.status;
                body = Json.GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
                cookies = reply.cookies;
                if (reply.text != null) {
                    body = reply.text.getBytes(StandardCharsets.UTF_8);
                    contentType = reply.type;
                }
                if (reply.location != null) {
                    body = new byte[0];
                    ex.getResponseHeaders().set("Location", reply.location);
                }
            } else {
                status = 200;
                body = Json.GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            body = Json.GSON.toJson(Json.error(e.messages)).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = Json.GSON.toJson(Json.error("Internal error: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        for (String c : cookies) {
            ex.getResponseHeaders().add("Set-Cookie", c);
        }
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Object dispatch(Req r) {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(r.method)) continue;
            for (int i = 0; i < route.names.size(); i++) {
                r.pathParams.put(route.names.get(i), decode(m.group(i + 1)));
            }
            String token = r.cookies.get(SESSION_COOKIE);
            String headerToken = r.headers.get("x-auth-token");
            if (token == null && headerToken != null && !headerToken.isEmpty()) token = headerToken;
            if (token != null && store.sessions.containsKey(token)) {
                r.sessionToken = token;
                r.user = store.users.get(store.sessions.get(token));
            }
            return route.handler.handle(r);
        }
        if (pathKnown) throw new ApiError(405, "Method " + r.method + " is not allowed on " + r.path);
        throw new ApiError(404, "No route matches " + r.method + " " + r.path);
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path file = files.resolve(decode(name)).normalize();
        if (!file.startsWith(files) || !Files.isRegularFile(file)) {
            byte[] body = Json.GSON.toJson(Json.error("No file " + name)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(404, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
            return;
        }
        String type = Files.probeContentType(file);
        String lower = name.toLowerCase(Locale.US);
        if (lower.endsWith(".png")) type = "image/png";
        else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) type = "image/jpeg";
        else if (lower.endsWith(".ttf")) type = "font/ttf";
        byte[] bytes = Files.readAllBytes(file);
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseUrlEncoded(String text, Map<String, List<String>> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.computeIfAbsent(URLDecoder.decode(k, "UTF-8"), x -> new ArrayList<>()).add(URLDecoder.decode(v, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
                throw new ApiError(400, "Malformed parameters");
            }
        }
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req(ex.getRequestMethod(), ex.getRequestURI().getRawPath());
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), r.query);
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) r.headers.put(h.getKey().toLowerCase(Locale.US), h.getValue().get(0));
        }
        List<String> cookieHeaders = ex.getRequestHeaders().get("Cookie");
        if (cookieHeaders != null) {
            for (String header : cookieHeaders) {
                for (String c : header.split(";")) {
                    int eq = c.indexOf('=');
                    if (eq > 0) r.cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
                }
            }
        }
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = r.headers.getOrDefault("content-type", "").toLowerCase(Locale.US);
        if (body.length > 0) {
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), r.form);
            } else if (type.startsWith("multipart/")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(r.headers.get("content-type"));
                if (!m.find()) throw new ApiError(400, "Multipart body without a boundary");
                parseMultipart(body, m.group(1), r.parts);
            } else if (type.startsWith("application/json")) {
                try {
                    r.json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                } catch (JsonSyntaxException e) {
                    throw new ApiError(400, "Malformed JSON body");
                }
            }
        }
        return r;
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, Part> into) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0) break;
            int next = indexOf(body, delimiter, headersEnd + 4);
            if (next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.US);
                if (lower.startsWith("content-disposition:")) {
                    Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(line);
                    if (name.find()) part.name = name.group(1);
                    Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(line);
                    if (file.find()) part.filename = file.group(1);
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring("content-type:".length()).trim();
                }
            }
            int end = next - 2; // CRLF before the next delimiter
            part.bytes = java.util.Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, end));
            if (part.name != null) into.put(part.name, part);
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
