/*
 * Protobuf-lite message with a single repeated Feed field, number 1. A Builder adds feeds through
 * copy-on-write on its own instance. Parsing goes through dynamicMethod's MERGE_FROM_STREAM
 * branch, which appends a Feed for each field-1 record and skips any other tag. writeTo and
 * getSerializedSize walk the list in the same order, and the size is cached after the first
 * computation. The default instance is created and frozen in the static block, and parser() lazily
 * builds a parser around it.
 */
package com.velvara.core.object.grpc;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.List;

/**
 * Protobuf-lite message: the answer of ListFeeds and ListObjectFeeds, the feeds in order.
 */
public final class FeedResponse extends
        GeneratedMessageLite<FeedResponse, FeedResponse.Builder> {
    private FeedResponse() {
    }

    public static final int FEEDS_FIELD_NUMBER = 1;
    /**
     * Starts as the shared empty list, which is not modifiable; addFeeds and parsing copy it on
     * their first add.
     */
    private Internal.ProtobufList<Feed> feeds_ = emptyProtobufList();
    /**
     * <code>repeated Feed feeds = 1;</code>
     */
    public List<Feed> getFeedsList() {
        // Returns the internal list itself, not a copy; once the message is made immutable, this
        // list can't be changed through it.
        return feeds_;
    }
    public int getFeedsCount() {
        return feeds_.size();
    }
    public Feed getFeeds(int index) {
        return feeds_.get(index);
    }
    private void addFeeds(Feed value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // A frozen or shared empty list is copied before the first add.
        if (!feeds_.isModifiable()) {
            feeds_ = GeneratedMessageLite.mutableCopy(feeds_);
        }
        feeds_.add(value);
    }

    /**
     * Writes the fields in number order, leaving out those at their default value.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        for (int i = 0; i < feeds_.size(); i++) {
            output.writeMessage(1, feeds_.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; later calls return the cached total, so it stays valid only
        // while feeds_ is unchanged.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < feeds_.size(); i++) {
            // computeMessageSize counts the tag, the length prefix and the encoded Feed, matching
            // what writeMessage emits.
            size += CodedOutputStream.computeMessageSize(1, feeds_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(FeedResponse prototype) {
        // Starts from the empty default and merges the prototype, so the builder gets the
        // prototype's feeds.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code FeedResponse}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<FeedResponse, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public java.util.List<Feed> getFeedsList() {
            return instance.getFeedsList();
        }

        public Builder addFeeds(Feed value) {
            // copyOnWrite gives the builder its own instance before the add, so messages already
            // built from it keep their list.
            copyOnWrite();
            instance.addFeeds(value);
            return this;
        }

    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new FeedResponse();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the list, so any later add must first make a mutable copy.
                feeds_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                FeedResponse other = (FeedResponse) arg1;
                // With a merge visitor, the other message's feeds are appended after this one's.
                feeds_ = visitor.visitList(feeds_, other.feeds_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited
                            // embedded Feed.
                            case 10: {
                                if (!feeds_.isModifiable()) {
                                    feeds_ = GeneratedMessageLite.mutableCopy(feeds_);
                                }
                                feeds_.add(input.readMessage(Feed.parser(), extensionRegistry));
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The partly parsed message is attached to the exception before it is wrapped
                    // unchecked for the caller.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // A finished parse falls through to here and returns the default instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked lazy creation; PARSER is volatile, so other threads see a fully
                // built parser.
                if (PARSER == null) {
                    synchronized (FeedResponse.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<FeedResponse>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Reached for any method the switch doesn't handle.
        throw new UnsupportedOperationException();
    }

    private static final FeedResponse DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new FeedResponse();
        // Frozen so the shared instance, which builders start from, can't be changed.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static FeedResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<FeedResponse> PARSER;

    public static Parser<FeedResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
