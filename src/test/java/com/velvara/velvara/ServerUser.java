package com.velvara.velvara;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * A user of the stand-in server other than the app's: made on the server, signed in with its own
 * session cookie, and acting through the REST API as another device would.
 */
public class ServerUser {

	public static final String PASSWORD = "secret1";

	public final String id;
	private String cookie;

	private ServerUser(String id) {
		this.id = id;
	}

	/** A new user, signed in with PASSWORD. */
	public static ServerUser add(String name, String email) {
		AppCase.server().addUser(name, email, null, PASSWORD);
		return signIn(email, PASSWORD);
	}

	/** Signs a user in; fails when the server refuses. */
	public static ServerUser signIn(String email, String password) {
		ServerUser user = new ServerUser(null);
		HttpURLConnection c = user.send("POST", "/api/v1/user_session", "email=" + URLEncoder.encode(email, StandardCharsets.UTF_8)
				+ "&password=" + URLEncoder.encode(password, StandardCharsets.UTF_8));
		user = new ServerUser(read(c).getAsJsonObject().get("_id").getAsString());
		user.cookie = c.getHeaderField("Set-Cookie").split(";")[0];
		return user;
	}

	/** Calls the API with a JSON body (or none) and answers its JSON; fails on an error status. */
	public JsonElement call(String method, String path, String json) {
		return read(send(method, path, json));
	}

	private static JsonElement read(HttpURLConnection c) {
		try (InputStream in = c.getInputStream()) {
			return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private HttpURLConnection send(String method, String path, String body) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(AppCase.server().url() + path).openConnection();
			c.setRequestMethod(method);
			if (cookie != null) c.setRequestProperty("Cookie", cookie);
			if (body != null) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
				try (OutputStream out = c.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			if (c.getResponseCode() >= 400) throw new AssertionError(method + " " + path + ": " + c.getResponseCode());
			return c;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
