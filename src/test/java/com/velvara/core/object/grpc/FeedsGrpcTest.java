/*
 * Exercises the Feeds gRPC service, which initializeCore starts on a local port, through the
 * blocking, async and future stubs that Velvara provides. One user delivers an open letter. The
 * test then lists feeds, loads a letter feed together with its objects, and follows each feed's
 * objects URI to stream letters, users and stamps. collect turns an async server stream into a
 * list. It waits on a latch that either the end of the stream or an error releases.
 */
package com.velvara.core.object.grpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velvara.core.Velvara;
import com.velvara.velvara.AppCase;

import org.junit.Test;

import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The core's gRPC Feeds service through its blocking, async and future stubs. */
public class FeedsGrpcTest extends AppCase {

	@Test
	public void stubsListFeedsWithTheirLettersUsersAndStamps() throws Exception {
		initializeCore();
		server().addUser("Fay", "fay@example.com", null, "secret1");
		deliverOpenLetters("fay@example.com", "secret1", "Hello from the feed");

		FeedResponse all = Velvara.feedsBlockingStub().listFeeds(FeedRequest.getDefaultInstance());
		Feed recent = all.getFeeds(0);
		assertEquals("letters-recent", recent.getId());
		// The plain listFeeds answer carries no letters inside the feed; letters come from
		// listFeedsWithObjects or from the feed's objects URI.
		assertEquals(0, recent.getLettersCount());

		Iterator<Feed> letterFeeds = Velvara.feedsBlockingStub()
				.listFeedsWithObjects(FeedRequest.newBuilder().setObjectType("letters").build());
		Feed loaded = letterFeeds.next();
		assertTrue(loaded.getObjectsLoaded());
		Letter letter = loaded.getLetters(0);
		assertEquals("Hello from the feed", letter.getContent());
		assertEquals("Fay", letter.getAuthor().getName());
		// "Wren" is the stamp that deliverOpenLetters attaches to each letter.
		assertEquals("Wren", letter.getStamp().getName());
		assertFalse(letter.getTheme().getFont().getFamily().isEmpty());

		List<Letter> streamed = collect(observer -> Velvara.feedsStub().listFeedLetters(
				FeedObjectRequest.newBuilder().setUri(recent.getObjectsUri()).build(), observer));
		assertEquals(letter.getId(), streamed.get(0).getId());

		FeedResponse userFeeds = Velvara.feedsFutureStub()
				.listObjectFeeds(FeedRequest.newBuilder().setObjectType("users").build()).get(10, TimeUnit.SECONDS);
		Feed newWriters = userFeeds.getFeeds(0);
		assertEquals("users", newWriters.getObjectType());
		List<User> writers = collect(observer -> Velvara.feedsStub().listFeedUsers(
				FeedObjectRequest.newBuilder().setUri(newWriters.getObjectsUri()).build(), observer));
		assertEquals("Fay", writers.get(0).getName());

		Feed stampFeed = Velvara.feedsBlockingStub()
				.listObjectFeeds(FeedRequest.newBuilder().setObjectType("stamps").build()).getFeeds(0);
		List<String> stamps = new ArrayList<>();
		Velvara.feedsBlockingStub().listFeedStamps(FeedObjectRequest.newBuilder().setUri(stampFeed.getObjectsUri()).build())
				.forEachRemaining(s -> stamps.add(s.getName()));
		// The failure message prints the stamp names that were received.
		assertTrue(stamps.toString(), stamps.contains("Wren"));
	}

	/**
	 * Lets a lambda start any async stub call with the observer that collect supplies.
	 */
	private interface Call<T> {
		void start(StreamObserver<T> observer);
	}

	/** Starts an async call and waits for the end of its stream. */
	private static <T> List<T> collect(Call<T> call) throws InterruptedException {
		List<T> messages = new ArrayList<>();
		CountDownLatch done = new CountDownLatch(1);
		call.start(new StreamObserver<T>() {
			@Override
			public void onNext(T value) {
				messages.add(value);
			}

			@Override
			public void onError(Throwable t) {
				// An error also releases the latch, so collect returns the messages received so
				// far instead of waiting out the timeout; the error itself is not checked.
				done.countDown();
			}

			@Override
			public void onCompleted() {
				done.countDown();
			}
		});
		// Fails if neither the end of the stream nor an error arrived within ten seconds.
		assertTrue(done.await(10, TimeUnit.SECONDS));
		return messages;
	}
}
