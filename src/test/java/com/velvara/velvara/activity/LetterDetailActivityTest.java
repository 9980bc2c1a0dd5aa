package com.velvara.velvara.activity;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.velvara.velvara.AppCase;
import com.velvara.velvara.global.UserManager;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.model.User;
import com.velvara.velvara2.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LetterDetailActivityTest extends AppCase {

	/** The id of the user's newest letter on their fridge, as the server lists it. */
	private static String fridgeLetter(String userId) throws IOException {
		try (Response r = new OkHttpClient().newCall(new Request.Builder()
				.url(server().url() + "/api/v1/users/" + userId + "/fridge").build()).execute()) {
			return new JsonParser().parse(r.body().string()).getAsJsonArray().get(0).getAsJsonObject().get("_id").getAsString();
		}
	}

	private static LetterDetailActivity_ open(String id) {
		return Robolectric.buildActivity(LetterDetailActivity_.class,
				LetterDetailActivity_.intent(RuntimeEnvironment.getApplication()).id(id).get()).setup().get();
	}

	@Test
	public void opensALetterByIdAndShowsItsContent() throws IOException {
		String lena = server().addUser("Lena", "lena@example.com", null, "secret1");
		deliverOpenLetters("lena@example.com", "secret1", "Dear reader");
		LetterDetailActivity_ detail = open(fridgeLetter(lena));
		TextView content = detail.findViewById(R.id.letterContent);
		waitUntil("the letter", () -> "Dear reader".contentEquals(content.getText()));
	}

	@Test
	public void likeAndUnlikeReachTheServer() throws IOException {
		String lou = server().addUser("Lou", "lou@example.com", null, "secret1");
		server().addUser("Rita", "rita@example.com", null, "secret1");
		deliverOpenLetters("lou@example.com", "secret1", "Hello Rita");
		signIn("rita@example.com", "secret1");
		String id = fridgeLetter(lou);
		LetterDetailActivity_ detail = open(id);
		TextView message = detail.findViewById(R.id.likeMessage);
		waitUntil("the letter", () -> detail.letter != null);

		detail.findViewById(R.id.likeButton).performClick();
		waitUntil("the like", () -> message.getText().toString().equals("Rita likes this"));
		assertEquals(1, likeCount(id));

		detail.findViewById(R.id.likeButton).performClick();
		waitUntil("the unlike", () -> detail.findViewById(R.id.likeButton).isEnabled());
		assertEquals(0, likeCount(id));
	}

	private static int likeCount(String id) throws IOException {
		try (Response r = new OkHttpClient().newCall(new Request.Builder()
				.url(server().url() + "/api/v1/letters/" + id).build()).execute()) {
			return new JsonParser().parse(r.body().string()).getAsJsonObject().get("like_count").getAsInt();
		}
	}

	@Test
	public void websiteLinkOpensTheLetterByShortIdOnceSignedIn() throws IOException {
		String wes = server().addUser("Wes", "wes@example.com", null, "secret1");
		deliverOpenLetters("wes@example.com", "secret1", "From the website");
		String shortId;
		try (Response r = new OkHttpClient().newCall(new Request.Builder()
				.url(server().url() + "/api/v1/letters/" + fridgeLetter(wes)).build()).execute()) {
			String shortUri = new JsonParser().parse(r.body().string()).getAsJsonObject().get("short_uri").getAsString();
			shortId = shortUri.substring(shortUri.lastIndexOf('/') + 1);
		}
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/l/" + shortId));

		LetterDetailActivity_ signedOut = Robolectric.buildActivity(LetterDetailActivity_.class, link).create().get();
		assertTrue(signedOut.isFinishing());
		assertTrue(starts(shadowOf(signedOut).getNextStartedActivity(), LoginFacadeActivity_.class));

		UserManager.getInstance().setCurrentUser(VelvaraApplication.getGson().fromJson("{\"_id\":\"" + wes + "\"}", User.class));
		LetterDetailActivity_ detail = Robolectric.buildActivity(LetterDetailActivity_.class, link).setup().get();
		TextView content = detail.findViewById(R.id.letterContent);
		waitUntil("the letter", () -> "From the website".contentEquals(content.getText()));
	}
}
