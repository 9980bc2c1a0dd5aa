// Stands in for the app's gRPC feed server (service velvara.Feeds, which the core's FeedsGrpc stubs
// call), which can't be had here. It runs on grpc-netty-shaded 1.19.0 on localhost and answers from
// the REST stand-in's data: it reads that server's feeds and their objects (GET /api/v1/feeds,
// /api/v1/filters/{type}, a feed's objects_uri) as a signed-out reader and turns the JSON into the
// protobuf messages.
package com.velvara.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvara.core.object.grpc.Attachment;
import com.velvara.core.object.grpc.Feed;
import com.velvara.core.object.grpc.FeedObjectRequest;
import com.velvara.core.object.grpc.FeedRequest;
import com.velvara.core.object.grpc.FeedResponse;
import com.velvara.core.object.grpc.FeedsGrpc;
import com.velvara.core.object.grpc.Font;
import com.velvara.core.object.grpc.FromLocation;
import com.velvara.core.object.grpc.Letter;
import com.velvara.core.object.grpc.Paper;
import com.velvara.core.object.grpc.Signature;
import com.velvara.core.object.grpc.Sponsor;
import com.velvara.core.object.grpc.Stamp;
import com.velvara.core.object.grpc.Theme;
import com.velvara.core.object.grpc.User;

import io.grpc.Server;
import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.StreamObserver;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Feeds service on a free port of 127.0.0.1. ListFeeds lists every feed, ListObjectFeeds the
 * feeds of the request's object type (letters, stamps or users); ListFeedsWithObjects streams
 * those feeds (all when no type is given) with the objects of their first page. ListFeedLetters,
 * ListFeedUsers and ListFeedStamps stream the objects of one page of a feed's objects_uri. A page
 * left empty is page 1. A REST answer of 404 becomes NOT_FOUND, any other failure INTERNAL.
 */
public final class FeedsServer {

    private final StandInServer rest;
    private Server server;

    public FeedsServer(StandInServer rest) {
        this.rest = rest;
    }

    public synchronized void start() {
        try {
            server = NettyServerBuilder.forAddress(new InetSocketAddress("127.0.0.1", 0))
                    .addService(new Feeds())
                    .build()
                    .start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getPort();
    }

    public synchronized void stop() {
        if (server != null) server.shutdownNow();
        server = null;
    }

    private final class Feeds extends FeedsGrpc.FeedsImplBase {

        @Override
        public void listFeeds(FeedRequest request, StreamObserver<FeedResponse> responseObserver) {
            answer(responseObserver, () -> response(feeds("feeds", request.getPage())));
        }

        @Override
        public void listObjectFeeds(FeedRequest request, StreamObserver<FeedResponse> responseObserver) {
            answer(responseObserver, () -> response(feeds("filters/" + request.getObjectType(), request.getPage())));
        }

        @Override
        public void listFeedsWithObjects(FeedRequest request, StreamObserver<Feed> responseObserver) {
            String path = request.getObjectType().isEmpty() ? "feeds" : "filters/" + request.getObjectType();
            stream(responseObserver, () -> {
                List<Feed> feeds = new ArrayList<>();
                for (JsonElement e : feeds(path, request.getPage())) {
                    String id = e.getAsJsonObject().get("_id").getAsString();
                    JsonObject full = get(rest.url() + "/api/v1/feeds/" + id, "1").getAsJsonObject();
                    feeds.add(feed(full).toBuilder().setObjectsLoaded(true).build());
                }
                return feeds;
            });
        }

        @Override
        public void listFeedLetters(FeedObjectRequest request, StreamObserver<Letter> responseObserver) {
            stream(responseObserver, () -> map(objects(request, "letters"), FeedsServer::letter));
        }

        @Override
        public void listFeedUsers(FeedObjectRequest request, StreamObserver<User> responseObserver) {
            stream(responseObserver, () -> map(objects(request, "users"), FeedsServer::user));
        }

        @Override
        public void listFeedStamps(FeedObjectRequest request, StreamObserver<Stamp> responseObserver) {
            stream(responseObserver, () -> map(objects(request, "stamps"), FeedsServer::stamp));
        }
    }

    private interface Call<T> {
        T run() throws IOException;
    }

    private static <T> void answer(StreamObserver<T> observer, Call<T> call) {
        stream(observer, () -> Collections.singletonList(call.run()));
    }

    private static <T> void stream(StreamObserver<T> observer, Call<List<T>> call) {
        List<T> messages;
        try {
            messages = call.run();
        } catch (StatusRuntimeException e) {
            observer.onError(e);
            return;
        } catch (IOException | RuntimeException e) {
            observer.onError(Status.INTERNAL.withDescription(e.getMessage()).asRuntimeException());
            return;
        }
        for (T message : messages) {
            observer.onNext(message);
        }
        observer.onCompleted();
    }

    /* The REST stand-in's JSON */

    private JsonArray feeds(String path, String page) throws IOException {
        return get(rest.url() + "/api/v1/" + path, page).getAsJsonArray();
    }

    /** The objects of one page of a feed's objects_uri: a list, or a feed holding them under key. */
    private JsonArray objects(FeedObjectRequest request, String key) throws IOException {
        if (!request.getUri().startsWith(rest.url() + "/")) {
            throw Status.NOT_FOUND.withDescription("Feed not found").asRuntimeException();
        }
        JsonElement answer = get(request.getUri(), request.getPage());
        return answer.isJsonArray() ? answer.getAsJsonArray() : answer.getAsJsonObject().getAsJsonArray(key);
    }

    private static JsonElement get(String uri, String page) throws IOException {
        String url = uri + (uri.contains("?") ? "&" : "?") + "page=" + (page.isEmpty() ? "1" : page);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = c.getResponseCode();
            if (code == 404) throw Status.NOT_FOUND.withDescription(uri).asRuntimeException();
            if (code >= 400) throw Status.INTERNAL.withDescription(code + " from " + uri).asRuntimeException();
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return new JsonParser().parse(in);
            }
        } finally {
            c.disconnect();
        }
    }

    private interface Convert<T> {
        T from(JsonObject o);
    }

    private static <T> List<T> map(JsonArray array, Convert<T> convert) {
        List<T> list = new ArrayList<>();
        if (array == null) return list;
        for (JsonElement e : array) {
            list.add(convert.from(e.getAsJsonObject()));
        }
        return list;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long num(JsonObject o, String key) {
        String s = str(o, key);
        return s.isEmpty() ? 0 : Long.parseLong(s);
    }

    private static boolean bool(JsonObject o, String key) {
        return Boolean.parseBoolean(str(o, key));
    }

    private static JsonObject child(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /* JSON to protobuf */

    private static FeedResponse response(JsonArray feeds) {
        FeedResponse.Builder b = FeedResponse.newBuilder();
        for (Feed f : map(feeds, FeedsServer::feed)) {
            b.addFeeds(f);
        }
        return b.build();
    }

    private static Feed feed(JsonObject o) {
        Feed.Builder b = Feed.newBuilder().setId(str(o, "_id")).setTotalPages(num(o, "total_pages"))
                .setCurrentPage(num(o, "page")).setName(str(o, "name")).setCaption(str(o, "caption"))
                .setObjectType(str(o, "object_type")).setObjectsUri(str(o, "objects_uri"))
                .setPrice(num(o, "price")).setFilterName(str(o, "filter_name"))
                .setFilterValue(str(o, "filter_value")).setPremium(bool(o, "premium"));
        map(o.getAsJsonArray("letters"), FeedsServer::letter).forEach(b::addLetters);
        map(o.getAsJsonArray("users"), FeedsServer::user).forEach(b::addUsers);
        map(o.getAsJsonArray("stamps"), FeedsServer::stamp).forEach(b::addStamps);
        return b.build();
    }

    private static Letter letter(JsonObject o) {
        Letter.Builder b = Letter.newBuilder().setId(str(o, "_id")).setContent(str(o, "content"))
                .setDate(str(o, "iso_date")).setUri(str(o, "uri")).setCommentsCount((int) num(o, "comments_count"))
                .setLikeCount((int) num(o, "like_count")).setPinCount((int) num(o, "pin_count"))
                .setAllowPublic(bool(o, "allow_public")).setOriginalLanguage(str(o, "original_language"));
        JsonObject theme = child(o, "theme");
        if (theme != null) b.setTheme(theme(theme));
        JsonObject location = child(o, "from_location");
        if (location != null) {
            b.setFromLocation(FromLocation.newBuilder().setId(str(location, "_id"))
                    .setShortName(str(location, "short_name")).setLocality(str(location, "locality"))
                    .setCountry(str(location, "country")).build());
        }
        JsonObject stamp = child(o, "stamp");
        if (stamp != null) b.setStamp(stamp(stamp));
        JsonObject author = child(o, "author");
        if (author != null) b.setAuthor(user(author));
        JsonObject signature = child(o, "signature");
        if (signature != null) {
            b.setSignature(Signature.newBuilder().setId(str(signature, "_id"))
                    .setImageUri(str(signature, "image_uri")).setAuthentic(bool(signature, "authentic")).build());
        }
        for (JsonObject a : map(o.getAsJsonArray("attachments"), x -> x)) {
            b.addAttachments(Attachment.newBuilder().setId(str(a, "_id")).setImageUri(str(a, "image_uri"))
                    .setHeight((int) num(a, "height")).build());
        }
        return b.build();
    }

    private static Theme theme(JsonObject o) {
        Theme.Builder b = Theme.newBuilder().setId(str(o, "_id")).setInkColorCode(str(o, "ink_color_code"));
        JsonObject paper = child(o, "paper");
        if (paper != null) {
            b.setPaper(Paper.newBuilder().setId(str(paper, "_id")).setName(str(paper, "name"))
                    .setMiniImageUri(str(paper, "icon_uri")).build());
        }
        JsonObject font = child(o, "font");
        if (font != null) {
            b.setFont(Font.newBuilder().setId(str(font, "_id")).setFamily(str(font, "family"))
                    .setSize((int) num(font, "size")).setLineHeight(font.has("line_height") ? font.get("line_height").getAsDouble() : 0)
                    .setUri(str(font, "uri")).build());
        }
        return b.build();
    }

    private static User user(JsonObject o) {
        return User.newBuilder().setId(str(o, "_id")).setName(str(o, "name")).setPoBoxNumber(str(o, "po_box_number"))
                .setCountry(str(o, "country")).setCountryFlagUri(str(o, "country_flag_uri"))
                .setIsPremium(bool(o, "is_premium")).setVerified(bool(o, "verified"))
                .setTotalViewCount(str(o, "view_count")).setAvatarUri(str(o, "avatar_uri"))
                .setUri(str(o, "uri")).setBio(str(o, "bio")).build();
    }

    private static Stamp stamp(JsonObject o) {
        Stamp.Builder b = Stamp.newBuilder().setId(str(o, "_id")).setThumbImageUrl(str(o, "thumb_image_url"))
                .setSmallImageUrl(str(o, "small_image_url")).setMediumImageUrl(str(o, "medium_image_url"))
                .setApiUri(str(o, "api_uri")).setName(str(o, "name")).setDetailDescription(str(o, "detail_description"))
                .setCirculationDate(str(o, "circulation_date")).setBookName(str(o, "book_name"))
                .setCategory(str(o, "category")).setEngagements(str(o, "engagements")).setViewCount(str(o, "view_count"));
        JsonObject sponsor = child(o, "sponsor");
        if (sponsor != null) {
            b.setSponsor(Sponsor.newBuilder().setId(str(sponsor, "_id")).setName(str(sponsor, "name"))
                    .setAppUrl(str(sponsor, "app_url")).build());
        }
        return b.build();
    }
}
