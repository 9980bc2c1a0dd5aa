package com.velvara.velvara;

import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Another user's client: talks to the stand-in server over plain HTTP with its own session, apart
 * from the app's, to write the letters and do the likes and comments that the test's user then
 * sees, and to read back what the server keeps.
 */
public class OtherDevice {

	public static final String PASSWORD = "secret1";

	public final String id;
	private final String session;

	private OtherDevice(String id, String session) {
		this.id = id;
		this.session = session;
	}

	/** A new user on the server, signed in with PASSWORD. */
	public static OtherDevice add(String name, String email) {
		AppCase.server().addUser(name, email, null, PASSWORD);
		return signIn(email, PASSWORD);
	}

	/** Signs a user in; fails when the server refuses. */
	public static OtherDevice signIn(String email, String password) {
		try {
			HttpURLConnection c = open("POST", "/api/v1/user_session", null);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			write(c, "email=" + URLEncoder.encode(email, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8"));
			String id = new JsonParser().parse(body(c)).getAsJsonObject().get("_id").getAsString();
			String cookie = c.getHeaderField("Set-Cookie");
			return new OtherDevice(id, cookie.substring(0, cookie.indexOf(';')));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Writes a letter on the default theme's paper, as the writing desk sends it; deliver is
	 * "open_letter", "uid" (to recipientId) or null for a draft. Returns the letter's id.
	 */
	public String writeLetter(String content, String deliver, String recipientId, String... tags) {
		JsonObject letter = letter(content, tags);
		if (recipientId != null) {
			letter.addProperty("send_to_type", "uid");
			letter.addProperty("send_to", recipientId);
		}
		return send(letter, deliver);
	}

	/** The writing desk's letter parameters for the content and tags, on the default theme. */
	public JsonObject letter(String content, String... tags) {
		JsonObject theme = call("GET", "/api/v1/themes", null).getAsJsonArray().get(0).getAsJsonObject();
		JsonObject customTheme = new JsonObject();
		customTheme.addProperty("paper_id", theme.getAsJsonObject("paper").get("_id").getAsString());
		customTheme.addProperty("font_id", theme.getAsJsonObject("font").get("_id").getAsString());
		customTheme.addProperty("ink_color_id", theme.get("ink_color_id").getAsString());
		JsonObject letter = new JsonObject();
		letter.addProperty("content", content);
		letter.add("custom_theme", customTheme);
		letter.add("tags", new Gson().toJsonTree(tags));
		return letter;
	}

	/** Creates the letter and delivers it as deliver says (null: a draft); returns its id. */
	public String send(JsonObject letter, String deliver) {
		JsonObject params = new JsonObject();
		params.add("letter", letter);
		if (deliver != null) params.addProperty("deliver", deliver);
		return call("POST", "/api/v1/letters", params.toString()).getAsJsonObject().get("_id").getAsString();
	}

	/** Uploads a small PNG as the multipart part "image" (with "authentic" when asked). */
	public JsonObject upload(String path, boolean authentic) {
		try {
			HttpURLConnection c = open("POST", path, session);
			c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			String head = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"authentic\"\r\n\r\n" + authentic
					+ "\r\n--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\"i.png\"\r\n"
					+ "Content-Type: image/png\r\n\r\n";
			body.write(head.getBytes(StandardCharsets.UTF_8));
			body.write(Base64.getDecoder().decode(PNG));
			body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				body.writeTo(out);
			}
			return new JsonParser().parse(body(c)).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static final String BOUNDARY = "otherdevice";
	/** A 1 x 1 PNG. */
	private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

	/** The letter as this user reads it from the server. */
	public JsonObject read(String id) {
		return call("GET", "/api/v1/letters/" + id, null).getAsJsonObject();
	}

	/**
	 * A request of the server's API with this user's session and a JSON or form body (or none);
	 * fails on an error status.
	 */
	public JsonElement call(String method, String path, String body) {
		try {
			HttpURLConnection c = open(method, path, session);
			if (body != null) {
				c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
				write(c, body);
			}
			return new JsonParser().parse(body(c));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static HttpURLConnection open(String method, String path, String cookie) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(AppCase.server().url() + path).openConnection();
		c.setRequestMethod(method);
		if (cookie != null) c.setRequestProperty("Cookie", cookie);
		return c;
	}

	private static void write(HttpURLConnection c, String body) throws IOException {
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
	}

	private static String body(HttpURLConnection c) throws IOException {
		int status = c.getResponseCode();
		try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
			String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(c.getRequestMethod() + " " + c.getURL() + ": " + status + " " + body, status < 400);
			return body;
		}
	}
}
