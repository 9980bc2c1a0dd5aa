/*
 * Defines a protobuf-lite message with two string fields, page (field 1) and uri (field 2), plus a
 * nested Builder that constructs it. The static parseFrom overloads pass input to the lite
 * runtime, which calls dynamicMethod to create a mutable instance and run the MERGE_FROM_STREAM
 * loop. writeTo and getSerializedSize work the other way and leave out empty strings. Outside
 * parsing and merging, fields change only through the Builder, whose setters call copyOnWrite
 * before the private setters here. One immutable default instance, made in the static block, is
 * the starting point for builders, parsers and clears.
 */
package com.velvara.core.object.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class FeedObjectRequest extends
        GeneratedMessageLite<FeedObjectRequest, FeedObjectRequest.Builder> implements
        FeedObjectRequestOrBuilder {
    public static final int PAGE_FIELD_NUMBER = 1;
    /**
     * Created lazily in the GET_PARSER branch of dynamicMethod. It is volatile so the
     * double-checked locking there publishes a fully built parser to other threads.
     */
    private static volatile Parser<FeedObjectRequest> PARSER;
    private static final FeedObjectRequest DEFAULT_INSTANCE;
    public static final int URI_FIELD_NUMBER = 2;

    static {
        // The default instance is frozen with makeImmutable before anything else can read it,
        // because parsers and builders copy from it rather than change it.
        FeedObjectRequest defaultInstance = new FeedObjectRequest();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    /**
     * Starts as the empty string, which is the proto3 default. The empty string also means "not
     * set" when serializing and merging.
     */
    private String page_ = "";
    private String uri_ = "";

    private FeedObjectRequest() {
    }

    public static Parser<FeedObjectRequest> parser() {
        // Asks the default instance for its parser, which reaches the GET_PARSER case of
        // dynamicMethod.
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static FeedObjectRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static FeedObjectRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FeedObjectRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FeedObjectRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FeedObjectRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FeedObjectRequest parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FeedObjectRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The delimited variants first read a varint length prefix and then parse exactly that many
     * bytes, so several messages can follow each other on one stream.
     */
    public static FeedObjectRequest parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static FeedObjectRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FeedObjectRequest parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FeedObjectRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(FeedObjectRequest prototype) {
        // Starts from the default instance and merges the prototype into it, so only the
        // prototype's non-empty fields are copied over.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public String getPage() {
        return this.page_;
    }

    public ByteString getPageBytes() {
        // Encodes page_ as UTF-8 on every call and returns a new ByteString. No cached byte form
        // is kept.
        return ByteString.copyFromUtf8(this.page_);
    }

    private void setPage(String value) {
        // A null value throws NullPointerException rather than being stored, so page_ is never
        // null and the isEmpty checks elsewhere cannot fail.
        if (value != null) {
            this.page_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearPage() {
        // Resets to the default instance's value, which is the empty string, so a cleared page is
        // not written by writeTo.
        this.page_ = getDefaultInstance().getPage();
    }

    private void setPageBytes(ByteString value) {
        if (value != null) {
            // Bytes that are not valid UTF-8 are rejected before decoding, so page_ always holds
            // text that can be encoded back to the same bytes.
            checkByteStringIsUtf8(value);
            this.page_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    public String getUri() {
        return this.uri_;
    }

    public ByteString getUriBytes() {
        return ByteString.copyFromUtf8(this.uri_);
    }

    private void setUri(String value) {
        if (value != null) {
            this.uri_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearUri() {
        this.uri_ = getDefaultInstance().getUri();
    }

    private void setUriBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.uri_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Empty strings are skipped, which matches proto3 defaults. A reader parsing the output
        // gets "" back for a missing field either way.
        if (!this.page_.isEmpty()) {
            output.writeString(1, getPage());
        }
        if (!this.uri_.isEmpty()) {
            output.writeString(2, getUri());
        }
    }

    public int getSerializedSize() {
        // A value of -1 means the size has not been computed yet. After the first call the cached
        // size is returned, so it is correct only while page_ and uri_ do not change afterwards.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (!this.page_.isEmpty()) {
            // For example, page "ab" costs 1 tag byte, 1 length byte and 2 data bytes, giving 4.
            size2 = 0 + CodedOutputStream.computeStringSize(1, getPage());
        }
        if (!this.uri_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(2, getUri());
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new FeedObjectRequest();
            // Returning a non-null value tells the runtime the message is initialized. Neither
            // string field is required, so nothing can be missing.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // Merges field by field. The visitor gets presence flags computed as "non-empty".
                // With the merge visitor, the other message's value wins only when it is
                // non-empty, so this page "a" merged with other page "" keeps "a".
                Visitor visitor = (Visitor) arg0;
                FeedObjectRequest other = (FeedObjectRequest) arg1;
                boolean hasPage = !this.page_.isEmpty();
                String page = this.page_;
                boolean otherHasPage = !other.page_.isEmpty();
                String otherPage = other.page_;
                this.page_ = visitor.visitString(hasPage, page, otherHasPage, otherPage);
                this.uri_ = visitor.visitString(!this.uri_.isEmpty(), this.uri_, !other.uri_.isEmpty(), other.uri_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tags until the end of input (tag 0) or until skipField returns false,
                // which ends the loop.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Tag 10 is field 1 with length-delimited wire type ((1 << 3) | 2).
                            // Tag 18 below is field 2 ((2 << 3) | 2).
                            if (tag == 10) {
                                this.page_ = input.readStringRequireUtf8();
                                continue;
                            } else if (tag != 18) {
                                // Unknown fields are skipped and dropped, so they are not kept for
                                // re-serialization.
                                if (input.skipField(tag)) {
                                    continue;
                                }
                            } else {
                                this.uri_ = input.readStringRequireUtf8();
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so parse errors are
                        // wrapped in RuntimeException. The partly merged message is attached with
                        // setUnfinishedMessage.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (FeedObjectRequest.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached only after MERGE_FROM_STREAM breaks out of the switch. The parsed data stays in
        // this instance, and the default instance is what is returned.
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<FeedObjectRequest, Builder> implements
            FeedObjectRequestOrBuilder {
        /**
         * Each builder starts out wrapping the shared default instance. copyOnWrite makes a
         * private copy before the first change.
         */
        private Builder() {
            super(FeedObjectRequest.DEFAULT_INSTANCE);
        }

        public String getPage() {
            return ((FeedObjectRequest) this.instance).getPage();
        }

        public ByteString getPageBytes() {
            return ((FeedObjectRequest) this.instance).getPageBytes();
        }

        public Builder setPage(String value) {
            // copyOnWrite must come before the change so that a message already returned from
            // build is not changed afterwards.
            copyOnWrite();
            ((FeedObjectRequest) this.instance).setPage(value);
            return this;
        }

        public Builder clearPage() {
            copyOnWrite();
            ((FeedObjectRequest) this.instance).clearPage();
            return this;
        }

        public Builder setPageBytes(ByteString value) {
            copyOnWrite();
            ((FeedObjectRequest) this.instance).setPageBytes(value);
            return this;
        }

        public String getUri() {
            return ((FeedObjectRequest) this.instance).getUri();
        }

        public ByteString getUriBytes() {
            return ((FeedObjectRequest) this.instance).getUriBytes();
        }

        public Builder setUri(String value) {
            copyOnWrite();
            ((FeedObjectRequest) this.instance).setUri(value);
            return this;
        }

        public Builder clearUri() {
            copyOnWrite();
            ((FeedObjectRequest) this.instance).clearUri();
            return this;
        }

        public Builder setUriBytes(ByteString value) {
            copyOnWrite();
            ((FeedObjectRequest) this.instance).setUriBytes(value);
            return this;
        }
    }
}
