/*
 * Holds a message with three UTF-8 string fields (id, name, app_url) and converts it between its
 * protobuf wire encoding and Java objects on the protobuf-lite runtime. The message is changed
 * only through private setters, which the nested Builder reaches after copyOnWrite, so built
 * messages and the shared default instance stay unchanged. Encoding runs through writeTo and
 * getSerializedSize, which skip empty strings. Decoding runs from the static parse methods into
 * dynamicMethod's MERGE_FROM_STREAM case. DEFAULT_INSTANCE is the template that every parse and
 * builder starts from.
 */
package com.velvara.core.object.grpc;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protobuf type {@code com.velvara.core.object.grpc.Sponsor}
 */
public  final class Sponsor extends
        com.google.protobuf.GeneratedMessageLite<
                Sponsor, Sponsor.Builder> implements
        SponsorOrBuilder {
    /**
     * Fields start as empty strings, not null, so the isEmpty checks in writeTo, getSerializedSize
     * and VISIT never see null.
     */
    private Sponsor() {
        id_ = "";
        name_ = "";
        appUrl_ = "";
    }
    /**
     * Wire field number of id; the value 1 also appears in writeTo and inside tag 10 of the stream
     * parser, so all three must change together.
     */
    public static final int _ID_FIELD_NUMBER = 1;
    private String id_;
    /**
     * <code>string id = 1;</code>
     */
    public String getId() {
        return id_;
    }
    /**
     * <code>string id = 1;</code>
     */
    public com.google.protobuf.ByteString
    getIdBytes() {
        // Encodes id_ into a new ByteString on each call rather than caching the bytes.
        return com.google.protobuf.ByteString.copyFromUtf8(id_);
    }
    /**
     * <code>string id = 1;</code>
     */
    private void setId(
            String value) {
        // Null is refused because later isEmpty calls would fail on it; the empty string is how a
        // field is unset.
        if (value == null) {
            throw new NullPointerException();
        }
        
        id_ = value;
    }
    /**
     * <code>string id = 1;</code>
     */
    private void clearId() {
        
        // Resets to the default instance's value, which the constructor set to the empty string,
        // so a cleared field is left out of the encoding.
        id_ = getDefaultInstance().getId();
    }
    /**
     * <code>string id = 1;</code>
     */
    private void setIdBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before decoding them, so such input never reaches
        // id_ through this path.
        checkByteStringIsUtf8(value);
        id_ = value.toStringUtf8();
        
    }

    /**
     * Field number 2, matching tag 18 in MERGE_FROM_STREAM.
     */
    public static final int NAME_FIELD_NUMBER = 2;
    private String name_;
    /**
     * <code>string name = 2;</code>
     */
    public String getName() {
        return name_;
    }
    /**
     * <code>string name = 2;</code>
     */
    public com.google.protobuf.ByteString
    getNameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(name_);
    }
    /**
     * <code>string name = 2;</code>
     */
    private void setName(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        
        name_ = value;
    }
    /**
     * <code>string name = 2;</code>
     */
    private void clearName() {
        
        name_ = getDefaultInstance().getName();
    }
    /**
     * <code>string name = 2;</code>
     */
    private void setNameBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        name_ = value.toStringUtf8();
        
    }

    /**
     * Field number 3, matching tag 26 in MERGE_FROM_STREAM.
     */
    public static final int APP_URL_FIELD_NUMBER = 3;
    private String appUrl_;
    /**
     * <code>string app_url = 3;</code>
     */
    public String getAppUrl() {
        return appUrl_;
    }
    /**
     * <code>string app_url = 3;</code>
     */
    public com.google.protobuf.ByteString
    getAppUrlBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(appUrl_);
    }
    /**
     * <code>string app_url = 3;</code>
     */
    private void setAppUrl(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        
        appUrl_ = value;
    }
    /**
     * <code>string app_url = 3;</code>
     */
    private void clearAppUrl() {
        
        appUrl_ = getDefaultInstance().getAppUrl();
    }
    /**
     * <code>string app_url = 3;</code>
     */
    private void setAppUrlBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        appUrl_ = value.toStringUtf8();
        
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
        // Fields are written in ascending field number, and an empty string is omitted entirely
        // because proto3 treats it as the default; a message with all three fields empty encodes
        // to zero bytes.
        if (!id_.isEmpty()) {
            output.writeString(1, getId());
        }
        if (!name_.isEmpty()) {
            output.writeString(2, getName());
        }
        if (!appUrl_.isEmpty()) {
            output.writeString(3, getAppUrl());
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until the size is first computed; after that the cached
        // value is returned, which holds because a built message is not mutated again.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!id_.isEmpty()) {
            // computeStringSize counts the tag, the length varint and the UTF-8 bytes; for
            // example, id "abc" gives 1 + 1 + 3 = 5.
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(1, getId());
        }
        if (!name_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(2, getName());
        }
        if (!appUrl_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(3, getAppUrl());
        }
        memoizedSerializedSize = size;
        return size;
    }


    public static Sponsor parseFrom(com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        // Every parse overload passes DEFAULT_INSTANCE as the template from which the runtime
        // makes a new mutable instance and fills it through MERGE_FROM_STREAM.
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Sponsor parseFrom(com.google.protobuf.ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Sponsor parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Sponsor parseFrom(
            byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Sponsor parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Sponsor parseFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Sponsor parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first, then parses only that many bytes, so several
        // messages can follow one another on one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Sponsor parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Sponsor parseFrom(CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Sponsor parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Calling toBuilder on the immutable default gives a builder over it; the first setter
        // call then copies it before changing anything.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Sponsor prototype) {
        // Starts from the default and merges the prototype into it, taking the prototype's
        // non-empty fields.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code com.velvara.core.object.grpc.Sponsor}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    Sponsor, Builder> implements
            SponsorOrBuilder {
        // Construct using com.velvara.core.object.grpc.Sponsor.newBuilder()
        private Builder() {
            // The builder's instance begins as the shared default, which is why each setter below
            // calls copyOnWrite first.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string id = 1;</code>
         */
        public String getId() {
            return instance.getId();
        }
        /**
         * <code>string id = 1;</code>
         */
        public com.google.protobuf.ByteString
        getIdBytes() {
            return instance.getIdBytes();
        }
        /**
         * <code>string id = 1;</code>
         */
        public Builder setId(
                String value) {
            // copyOnWrite replaces instance with a private copy while it is still shared with the
            // default or with an already built message, so earlier build results do not change.
            copyOnWrite();
            instance.setId(value);
            return this;
        }
        /**
         * <code>string id = 1;</code>
         */
        public Builder clearId() {
            copyOnWrite();
            instance.clearId();
            return this;
        }
        /**
         * <code>string id = 1;</code>
         */
        public Builder setIdBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setIdBytes(value);
            return this;
        }

        /**
         * <code>string name = 2;</code>
         */
        public String getName() {
            return instance.getName();
        }
        /**
         * <code>string name = 2;</code>
         */
        public com.google.protobuf.ByteString
        getNameBytes() {
            return instance.getNameBytes();
        }
        /**
         * <code>string name = 2;</code>
         */
        public Builder setName(
                String value) {
            copyOnWrite();
            instance.setName(value);
            return this;
        }
        /**
         * <code>string name = 2;</code>
         */
        public Builder clearName() {
            copyOnWrite();
            instance.clearName();
            return this;
        }
        /**
         * <code>string name = 2;</code>
         */
        public Builder setNameBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setNameBytes(value);
            return this;
        }

        /**
         * <code>string app_url = 3;</code>
         */
        public String getAppUrl() {
            return instance.getAppUrl();
        }
        /**
         * <code>string app_url = 3;</code>
         */
        public com.google.protobuf.ByteString
        getAppUrlBytes() {
            return instance.getAppUrlBytes();
        }
        /**
         * <code>string app_url = 3;</code>
         */
        public Builder setAppUrl(
                String value) {
            copyOnWrite();
            instance.setAppUrl(value);
            return this;
        }
        /**
         * <code>string app_url = 3;</code>
         */
        public Builder clearAppUrl() {
            copyOnWrite();
            instance.clearAppUrl();
            return this;
        }
        /**
         * <code>string app_url = 3;</code>
         */
        public Builder setAppUrlBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setAppUrlBytes(value);
            return this;
        }

    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // The runtime routes generic operations through this switch, and each case answers one
        // MethodToInvoke.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Sponsor();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Sponsor other = (Sponsor) arg1;
                // visitString receives each side's value and whether it is non-empty; with the
                // merge visitor a non-empty value from other replaces this one, so merging {id:"",
                // name:"b"} into {id:"a"} keeps id "a" and sets name "b".
                id_ = visitor.visitString(!id_.isEmpty(), id_,
                        !other.id_.isEmpty(), other.id_);
                name_ = visitor.visitString(!name_.isEmpty(), name_,
                        !other.name_.isEmpty(), other.name_);
                appUrl_ = visitor.visitString(!appUrl_.isEmpty(), appUrl_,
                        !other.appUrl_.isEmpty(), other.appUrl_);
                MergeFromVisitor mergeVisitor = MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at the end of input, which ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown tags are skipped; skipField returns false on an
                                // end-group tag, which also stops reading.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited
                            // string; tags 18 and 26 encode fields 2 and 3 the same way.
                            case 10: {
                                // readStringRequireUtf8 throws InvalidProtocolBufferException on
                                // bad UTF-8, which sends control to the catch below.
                                String s = input.readStringRequireUtf8();

                                id_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                name_ = s;
                                break;
                            }
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                appUrl_ = s;
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The partly filled message is attached to the exception, which is wrapped as
                    // unchecked because dynamicMethod declares no checked exceptions.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Plain I/O errors are first turned into InvalidProtocolBufferException, so
                    // callers see one exception type carrying the partial message.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                } finally {
                }
            }
            // MERGE_FROM_STREAM has no return and falls into this case on success, so it returns
            // DEFAULT_INSTANCE while the parsed values stay in this instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile PARSER is read without a lock, and only a
                // caller that finds it null takes the class lock and checks again, so a single
                // parser is created.
                if (PARSER == null) {
                    synchronized (Sponsor.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<Sponsor>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Any MethodToInvoke not handled above ends here.
        throw new UnsupportedOperationException();
    }


    private static final Sponsor DEFAULT_INSTANCE;
    static {
        Sponsor defaultInstance = new Sponsor();
        DEFAULT_INSTANCE = defaultInstance;
        // Marks the shared template immutable at class load; builders copy it before writing.
        defaultInstance.makeImmutable();
    }

    public static Sponsor getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Sponsor> PARSER;

    public static com.google.protobuf.Parser<Sponsor> parser() {
        // Goes through getParserForType, which reaches the GET_PARSER case and its lazily created
        // parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
