/*
 * Protocol Buffers message holding an attachment's string _id, raw thumbImage bytes, an imageUri
 * string and an int32 height. It has no public setters. Changes go through Builder, which makes a
 * writable copy before calling the private setters here, and parsing goes through the static
 * parseFrom methods, which start from DEFAULT_INSTANCE. writeTo and getSerializedSize both leave
 * out fields that hold their default (empty text or bytes, zero height), so an all-default
 * attachment encodes to zero bytes. dynamicMethod answers the protobuf base class's requests for
 * instances, builders, merging, stream parsing and the parser.
 */
package com.velvara.core.object.grpc;

import com.google.protobuf.GeneratedMessageLite;

public final class Attachment extends
        GeneratedMessageLite<Attachment, Attachment.Builder> implements
        AttachmentOrBuilder {
    /**
     * Private, so instances come only from the static block, the NEW_MUTABLE_INSTANCE case or
     * parsing, each starting with default field values.
     */
    private Attachment() {
    }

    /**
     * Field numbers must stay equal to the numbers used in writeTo, getSerializedSize and the tags
     * matched in MERGE_FROM_STREAM; changing one of them alone breaks decoding of data already
     * written.
     */
    public static final int _ID_FIELD_NUMBER = 1;
    /**
     * Never null: it starts empty and both setters refuse null, which writeTo and VISIT rely on
     * when they call isEmpty.
     */
    private java.lang.String Id_ = "";
    /**
     * <code>string _id = 1;</code>
     */
    public java.lang.String getId() {
        return Id_;
    }
    /**
     * <code>string _id = 1;</code>
     */
    public com.google.protobuf.ByteString
    getIdBytes() {
        // Encodes the string to UTF-8 afresh on every call, because no byte form is stored.
        return com.google.protobuf.ByteString.copyFromUtf8(Id_);
    }
    /**
     * <code>string _id = 1;</code>
     */
    private void setId(
            java.lang.String value) {
        // Protobuf strings have no null value, so null is refused here. Clear the field to return
        // it to the empty default.
        if (value == null) {
            throw new NullPointerException();
        }

        Id_ = value;
    }
    /**
     * <code>string _id = 1;</code>
     */
    private void clearId() {

        Id_ = getDefaultInstance().getId();
    }
    /**
     * <code>string _id = 1;</code>
     */
    private void setIdBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes that are not valid UTF-8 are rejected before decoding, so the stored string
        // encodes back to the same bytes.
        checkByteStringIsUtf8(value);

        Id_ = value.toStringUtf8();
    }

    public static final int THUMB_IMAGE_FIELD_NUMBER = 2;
    /**
     * Starts as the shared ByteString.EMPTY; VISIT tests presence by comparing against that exact
     * reference, not by length.
     */
    private com.google.protobuf.ByteString thumbImage_ = com.google.protobuf.ByteString.EMPTY;
    /**
     * <code>bytes thumbImage = 2;</code>
     */
    public com.google.protobuf.ByteString getThumbImage() {
        return thumbImage_;
    }
    /**
     * <code>bytes thumbImage = 2;</code>
     */
    private void setThumbImage(com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }

        thumbImage_ = value;
    }
    /**
     * <code>bytes thumbImage = 2;</code>
     */
    private void clearThumbImage() {

        thumbImage_ = getDefaultInstance().getThumbImage();
    }

    public static final int IMAGE_URI_FIELD_NUMBER = 3;
    private java.lang.String imageUri_ = "";
    /**
     * <code>string imageUri = 3;</code>
     */
    public java.lang.String getImageUri() {
        return imageUri_;
    }
    /**
     * <code>string imageUri = 3;</code>
     */
    public com.google.protobuf.ByteString
    getImageUriBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(imageUri_);
    }
    /**
     * <code>string imageUri = 3;</code>
     */
    private void setImageUri(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        imageUri_ = value;
    }
    /**
     * <code>string imageUri = 3;</code>
     */
    private void clearImageUri() {

        imageUri_ = getDefaultInstance().getImageUri();
    }
    /**
     * <code>string imageUri = 3;</code>
     */
    private void setImageUriBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        imageUri_ = value.toStringUtf8();
    }

    public static final int HEIGHT_FIELD_NUMBER = 4;
    /**
     * Defaults to 0. Since writeTo skips 0, an explicit height of 0 is not sent and reads back the
     * same as an unset one.
     */
    private int height_;
    /**
     * <code>int32 height = 4;</code>
     */
    public int getHeight() {
        return height_;
    }
    /**
     * <code>int32 height = 4;</code>
     */
    private void setHeight(int value) {

        height_ = value;
    }
    /**
     * <code>int32 height = 4;</code>
     */
    private void clearHeight() {

        height_ = 0;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // Fields are written in ascending field-number order and only when non-default.
        // getSerializedSize uses the same four conditions, and the two must stay identical or the
        // reported size will not match the bytes written.
        if (!Id_.isEmpty()) {
            output.writeString(1, getId());
        }
        if (!thumbImage_.isEmpty()) {
            output.writeBytes(2, thumbImage_);
        }
        if (!imageUri_.isEmpty()) {
            output.writeString(3, getImageUri());
        }
        if (height_ != 0) {
            // int32 is written as a sign-extended varint, so any negative height costs ten bytes
            // plus the tag. For example, -1 takes 11 bytes while 300 takes 3.
            output.writeInt32(4, height_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first call computes the size, and later calls
        // return the cached value. This holds because Builder edits a separate copy rather than a
        // built message.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Each present field adds its tag, a length prefix where needed, and its payload. For
        // example, _id "abc" adds 1 + 1 + 3 = 5 bytes and height 300 adds 1 + 2 = 3, giving 8 when
        // the other fields are empty.
        if (!Id_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(1, getId());
        }
        if (!thumbImage_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(2, thumbImage_);
        }
        if (!imageUri_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(3, getImageUri());
        }
        if (height_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(4, height_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static com.velvara.core.object.grpc.Attachment parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Every parseFrom overload hands DEFAULT_INSTANCE to the base class as the prototype;
        // malformed input surfaces as InvalidProtocolBufferException.
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static com.velvara.core.object.grpc.Attachment parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.velvara.core.object.grpc.Attachment parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static com.velvara.core.object.grpc.Attachment parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.velvara.core.object.grpc.Attachment parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static com.velvara.core.object.grpc.Attachment parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.velvara.core.object.grpc.Attachment parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        // Reads a varint length prefix before the body, so several messages can share one stream;
        // the writer must use the matching delimited form.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.velvara.core.object.grpc.Attachment parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.velvara.core.object.grpc.Attachment parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static com.velvara.core.object.grpc.Attachment parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // DEFAULT_INSTANCE supplies the builder through the NEW_BUILDER case. The cast is needed
        // because the base class returns its own builder type.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(com.velvara.core.object.grpc.Attachment prototype) {
        // Starts from defaults and merges prototype in, so only prototype's non-default fields
        // reach the builder.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Single dispatch point the base class calls for message-specific behaviour; any request
        // not listed ends in UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new com.velvara.core.object.grpc.Attachment();
            }
            case IS_INITIALIZED: {
                // A non-null result reports the message as initialized; there are no required
                // fields to check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing needs freezing: the fields are a String, a ByteString and an int, none
                // of them a mutable collection.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                com.velvara.core.object.grpc.Attachment other = (com.velvara.core.object.grpc.Attachment) arg1;
                // The visitor decides what each call does. In a merge, a field that is non-default
                // in other replaces this one: merging height 5 into 0 gives 5, while merging 0
                // into 5 keeps 5.
                Id_ = visitor.visitString(!Id_.isEmpty(), Id_,
                        !other.Id_.isEmpty(), other.Id_);
                // Presence for bytes is tested by reference, so only the shared ByteString.EMPTY
                // counts as unset; any other empty ByteString counts as present.
                thumbImage_ = visitor.visitByteString(
                        thumbImage_ != com.google.protobuf.ByteString.EMPTY,
                        thumbImage_,
                        other.thumbImage_ != com.google.protobuf.ByteString.EMPTY,
                        other.thumbImage_);
                imageUri_ = visitor.visitString(!imageUri_.isEmpty(), imageUri_,
                        !other.imageUri_.isEmpty(), other.imageUri_);
                height_ = visitor.visitInt(height_ != 0, height_,
                        other.height_ != 0, other.height_);
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    // Reads tag by tag until readTag returns 0 at end of input or skipField
                    // returns false. Fields may come in any order, and a repeated field number
                    // overwrites the earlier value.
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown field numbers are skipped rather than kept, so they are
                                // lost if this message is written out again.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // A tag is the field number shifted left 3, OR the wire type: 1<<3 | 2
                            // = 10 for the length-delimited _id, and 18 and 26 are fields 2 and 3
                            // the same way. readStringRequireUtf8 fails on invalid UTF-8.
                            case 10: {
                                java.lang.String s = input.readStringRequireUtf8();

                                Id_ = s;
                                break;
                            }
                            case 18: {

                                thumbImage_ = input.readBytes();
                                break;
                            }
                            case 26: {
                                java.lang.String s = input.readStringRequireUtf8();

                                imageUri_ = s;
                                break;
                            }
                            // 4<<3 | 0 = 32: height arrives as a varint (wire type 0) and is read
                            // as a signed 32-bit int.
                            case 32: {

                                height_ = input.readInt32();
                                break;
                            }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // Parse errors are rethrown unchecked with the partly filled message attached,
                    // so the fields read before the failure remain available.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    throw new RuntimeException(
                            new com.google.protobuf.InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // MERGE_FROM_STREAM has no return, so after a complete parse control falls into this
            // case and returns DEFAULT_INSTANCE; the parsed data is in this, not in that return
            // value.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Lazily creates a single parser. The first check skips locking once PARSER is
                // set, the second, made under the class lock, stops two threads from both creating
                // one, and volatile publishes the result.
                if (PARSER == null) {
                    synchronized (com.velvara.core.object.grpc.Attachment.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<com.velvara.core.object.grpc.Attachment>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final com.velvara.core.object.grpc.Attachment DEFAULT_INSTANCE;
    static {
        // Created and frozen when the class loads. It is the prototype for parsing, newBuilder and
        // the clear methods, so it must never be modified.
        DEFAULT_INSTANCE = new com.velvara.core.object.grpc.Attachment();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.velvara.core.object.grpc.Attachment getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<com.velvara.core.object.grpc.Attachment> PARSER;

    public static com.google.protobuf.Parser<com.velvara.core.object.grpc.Attachment> parser() {
        // getParserForType reaches the GET_PARSER case, so this returns the single lazily made
        // PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Mutable builder over a private message instance: getters read that instance, and setters
     * change it and return this so calls can chain.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    com.velvara.core.object.grpc.Attachment, Builder> implements
            com.velvara.core.object.grpc.AttachmentOrBuilder {
        // Construct using com.velvara.core.object.grpc.Attachment.newBuilder()
        private Builder() {
            // Begins from DEFAULT_INSTANCE; the first change swaps in a writable copy, so the
            // shared default stays untouched.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string _id = 1;</code>
         */
        public java.lang.String getId() {
            return instance.getId();
        }
        /**
         * <code>string _id = 1;</code>
         */
        public com.google.protobuf.ByteString
        getIdBytes() {
            return instance.getIdBytes();
        }
        /**
         * <code>string _id = 1;</code>
         */
        public Builder setId(
                java.lang.String value) {
            // copyOnWrite must come before every change: it gives the builder its own instance, so
            // messages already built from it keep their values.
            copyOnWrite();
            instance.setId(value);
            return this;
        }
        /**
         * <code>string _id = 1;</code>
         */
        public Builder clearId() {
            copyOnWrite();
            instance.clearId();
            return this;
        }
        /**
         * <code>string _id = 1;</code>
         */
        public Builder setIdBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            // Null or non-UTF-8 bytes make the inner setter throw before it assigns, leaving the
            // field unchanged.
            instance.setIdBytes(value);
            return this;
        }

        /**
         * <code>bytes thumbImage = 2;</code>
         */
        public com.google.protobuf.ByteString getThumbImage() {
            return instance.getThumbImage();
        }
        /**
         * <code>bytes thumbImage = 2;</code>
         */
        public Builder setThumbImage(com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setThumbImage(value);
            return this;
        }
        /**
         * <code>bytes thumbImage = 2;</code>
         */
        public Builder clearThumbImage() {
            copyOnWrite();
            instance.clearThumbImage();
            return this;
        }

        /**
         * <code>string imageUri = 3;</code>
         */
        public java.lang.String getImageUri() {
            return instance.getImageUri();
        }
        /**
         * <code>string imageUri = 3;</code>
         */
        public com.google.protobuf.ByteString
        getImageUriBytes() {
            return instance.getImageUriBytes();
        }
        /**
         * <code>string imageUri = 3;</code>
         */
        public Builder setImageUri(
                java.lang.String value) {
            copyOnWrite();
            instance.setImageUri(value);
            return this;
        }
        /**
         * <code>string imageUri = 3;</code>
         */
        public Builder clearImageUri() {
            copyOnWrite();
            instance.clearImageUri();
            return this;
        }
        /**
         * <code>string imageUri = 3;</code>
         */
        public Builder setImageUriBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setImageUriBytes(value);
            return this;
        }

        /**
         * <code>int32 height = 4;</code>
         */
        public int getHeight() {
            return instance.getHeight();
        }
        /**
         * <code>int32 height = 4;</code>
         */
        public Builder setHeight(int value) {
            copyOnWrite();
            // Any int is accepted, including negatives; 0 means the field is left out when
            // written.
            instance.setHeight(value);
            return this;
        }
        /**
         * <code>int32 height = 4;</code>
         */
        public Builder clearHeight() {
            copyOnWrite();
            instance.clearHeight();
            return this;
        }
    }

}
