/*
 * Represents one user record as a protobuf lite message and converts it to and from the protobuf
 * wire format. The record has nine text fields, two flags and one byte field. Values are changed
 * only through the nested Builder, which calls the private setters on its own mutable User and
 * returns itself for chaining. writeTo and getSerializedSize emit a field only when it differs
 * from its default. dynamicMethod is the hook the protobuf runtime calls to create instances,
 * merge two messages, read fields from a stream and supply the shared parser. The static parseFrom
 * methods, newBuilder and parser all start from DEFAULT_INSTANCE, which the static block creates
 * and freezes when the class loads.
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

/**
 * The constructor is private, so instances come only from NEW_MUTABLE_INSTANCE and the static
 * block. Every field starts at its proto3 default, so an unset field reads as empty rather than
 * null.
 */
public final class User extends
        GeneratedMessageLite<User, User.Builder> implements
        UserOrBuilder {
    /**
     * Sets each string to "" and avatarImage_ to ByteString.EMPTY, because writeTo,
     * getSerializedSize and VISIT call isEmpty on these fields and none may be null. The two
     * booleans keep Java's default of false.
     */
    private User() {
        Id_ = "";
        name_ = "";
        poBoxNumber_ = "";
        country_ = "";
        countryFlagUri_ = "";
        totalViewCount_ = "";
        avatarUri_ = "";
        avatarImage_ = ByteString.EMPTY;
        uri_ = "";
        bio_ = "";
    }

    /**
     * This number must match tag 10 in MERGE_FROM_STREAM ((1 << 3) | 2, with 2 meaning
     * length-delimited) and the number written in writeTo. If they differ, encoded data and
     * parsing stop agreeing.
     */
    public static final int _ID_FIELD_NUMBER = 1;
    /**
     * Both setters reject null and the constructor sets "", so callers can test isEmpty without a
     * null check.
     */
    private String Id_;

    @Override
    public String getId() {
        return Id_;
    }

    @Override
    public ByteString getIdBytes() {
        // Encodes the current string as UTF-8 into a new ByteString on each call, so repeated
        // calls repeat the encoding work.
        return ByteString.copyFromUtf8(Id_);
    }

    /**
     * Private: outside code changes the field only through Builder.setId, which runs copyOnWrite
     * first.
     */
    private void setId(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        Id_ = value;
    }

    private void clearId() {

        // The default instance's Id_ is the "" set by the constructor. Clearing therefore makes
        // the field look unset, and writeTo then skips field 1.
        Id_ = getDefaultInstance().getId();
    }

    private void setIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Throws on byte sequences that are not valid UTF-8 before the assignment below, so Id_
        // keeps its old value on bad input.
        checkByteStringIsUtf8(value);

        Id_ = value.toStringUtf8();
    }

    /**
     * Read under tag 18 ((2 << 3) | 2) in MERGE_FROM_STREAM.
     */
    public static final int NAME_FIELD_NUMBER = 2;
    private String name_;

    @Override
    public String getName() {
        return name_;
    }

    @Override
    public ByteString getNameBytes() {
        return ByteString.copyFromUtf8(name_);
    }

    private void setName(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        name_ = value;
    }

    private void clearName() {

        name_ = getDefaultInstance().getName();
    }

    private void setNameBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        name_ = value.toStringUtf8();
    }

    /**
     * Read under tag 26 ((3 << 3) | 2).
     */
    public static final int PO_BOX_NUMBER_FIELD_NUMBER = 3;
    private String poBoxNumber_;

    @Override
    public String getPoBoxNumber() {
        return poBoxNumber_;
    }

    @Override
    public ByteString getPoBoxNumberBytes() {
        return ByteString.copyFromUtf8(poBoxNumber_);
    }

    private void setPoBoxNumber(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        poBoxNumber_ = value;
    }

    private void clearPoBoxNumber() {

        poBoxNumber_ = getDefaultInstance().getPoBoxNumber();
    }

    private void setPoBoxNumberBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        poBoxNumber_ = value.toStringUtf8();
    }

    /**
     * Read under tag 34 ((4 << 3) | 2).
     */
    public static final int COUNTRY_FIELD_NUMBER = 4;
    private String country_;

    @Override
    public String getCountry() {
        return country_;
    }

    @Override
    public ByteString getCountryBytes() {
        return ByteString.copyFromUtf8(country_);
    }

    private void setCountry(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        country_ = value;
    }

    private void clearCountry() {

        country_ = getDefaultInstance().getCountry();
    }

    private void setCountryBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        country_ = value.toStringUtf8();
    }

    /**
     * Read under tag 42 ((5 << 3) | 2).
     */
    public static final int COUNTRY_FLAG_URI_FIELD_NUMBER = 5;
    private String countryFlagUri_;

    @Override
    public String getCountryFlagUri() {
        return countryFlagUri_;
    }

    @Override
    public ByteString getCountryFlagUriBytes() {
        return ByteString.copyFromUtf8(countryFlagUri_);
    }

    private void setCountryFlagUri(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        countryFlagUri_ = value;
    }

    private void clearCountryFlagUri() {

        countryFlagUri_ = getDefaultInstance().getCountryFlagUri();
    }

    private void setCountryFlagUriBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        countryFlagUri_ = value.toStringUtf8();
    }

    /**
     * A varint field, so its tag is 48 ((6 << 3) | 0) rather than the length-delimited form used
     * for the strings.
     */
    public static final int IS_PREMIUM_FIELD_NUMBER = 6;
    private boolean isPremium_;

    @Override
    public boolean getIsPremium() {
        return isPremium_;
    }

    private void setIsPremium(boolean value) {

        isPremium_ = value;
    }

    private void clearIsPremium() {

        // Sets false directly instead of reading the default instance, since false is the proto3
        // default and writeTo omits it.
        isPremium_ = false;
    }

    /**
     * Varint tag 56 ((7 << 3) | 0) in MERGE_FROM_STREAM.
     */
    public static final int VERIFIED_FIELD_NUMBER = 7;
    private boolean verified_;

    @Override
    public boolean getVerified() {
        return verified_;
    }

    private void setVerified(boolean value) {

        verified_ = value;
    }

    private void clearVerified() {

        verified_ = false;
    }

    /**
     * Stored as text, not a number: it uses the same UTF-8 string calls as the other text fields,
     * with tag 66 ((8 << 3) | 2).
     */
    public static final int TOTAL_VIEW_COUNT_FIELD_NUMBER = 8;
    private String totalViewCount_;

    @Override
    public String getTotalViewCount() {
        return totalViewCount_;
    }

    @Override
    public ByteString getTotalViewCountBytes() {
        return ByteString.copyFromUtf8(totalViewCount_);
    }

    private void setTotalViewCount(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        totalViewCount_ = value;
    }

    private void clearTotalViewCount() {

        totalViewCount_ = getDefaultInstance().getTotalViewCount();
    }

    private void setTotalViewCountBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        totalViewCount_ = value.toStringUtf8();
    }

    /**
     * Read under tag 74 ((9 << 3) | 2).
     */
    public static final int AVATAR_URI_FIELD_NUMBER = 9;
    private String avatarUri_;

    @Override
    public String getAvatarUri() {
        return avatarUri_;
    }

    @Override
    public ByteString getAvatarUriBytes() {
        return ByteString.copyFromUtf8(avatarUri_);
    }

    private void setAvatarUri(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        avatarUri_ = value;
    }

    private void clearAvatarUri() {

        avatarUri_ = getDefaultInstance().getAvatarUri();
    }

    private void setAvatarUriBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        avatarUri_ = value.toStringUtf8();
    }

    /**
     * Raw bytes, so unlike the text fields it has no UTF-8 check and no separate String accessor.
     * Its tag is 82 ((10 << 3) | 2).
     */
    public static final int AVATAR_IMAGE_FIELD_NUMBER = 10;
    private ByteString avatarImage_;

    @Override
    public ByteString getAvatarImage() {
        return avatarImage_;
    }

    /**
     * Only null is rejected. ByteString is immutable, so the stored value cannot change after it
     * is set.
     */
    private void setAvatarImage(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }

        avatarImage_ = value;
    }

    private void clearAvatarImage() {

        avatarImage_ = getDefaultInstance().getAvatarImage();
    }

    /**
     * Read under tag 90 ((11 << 3) | 2).
     */
    public static final int URI_FIELD_NUMBER = 11;
    private String uri_;

    @Override
    public String getUri() {
        return uri_;
    }

    @Override
    public ByteString getUriBytes() {
        return ByteString.copyFromUtf8(uri_);
    }

    private void setUri(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        uri_ = value;
    }

    private void clearUri() {

        uri_ = getDefaultInstance().getUri();
    }

    private void setUriBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        uri_ = value.toStringUtf8();
    }

    /**
     * Read under tag 98 ((12 << 3) | 2), the highest tag this message reads.
     */
    public static final int BIO_FIELD_NUMBER = 12;
    private String bio_;

    @Override
    public String getBio() {
        return bio_;
    }

    @Override
    public ByteString getBioBytes() {
        return ByteString.copyFromUtf8(bio_);
    }

    private void setBio(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        bio_ = value;
    }

    private void clearBio() {

        bio_ = getDefaultInstance().getBio();
    }

    private void setBioBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        bio_ = value.toStringUtf8();
    }

    /**
     * Writes fields in ascending field-number order and only when non-default. For example, a User
     * whose only set field is name "abc" comes out as five bytes: tag 18, length 3 and the three
     * characters.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (!Id_.isEmpty()) {
            output.writeString(1, getId());
        }
        if (!name_.isEmpty()) {
            output.writeString(2, getName());
        }
        if (!poBoxNumber_.isEmpty()) {
            output.writeString(3, getPoBoxNumber());
        }
        if (!country_.isEmpty()) {
            output.writeString(4, getCountry());
        }
        if (!countryFlagUri_.isEmpty()) {
            output.writeString(5, getCountryFlagUri());
        }
        // A false flag is left out, so readers see false whether the flag was cleared or never
        // set.
        if (isPremium_ != false) {
            output.writeBool(6, isPremium_);
        }
        if (verified_ != false) {
            output.writeBool(7, verified_);
        }
        if (!totalViewCount_.isEmpty()) {
            output.writeString(8, getTotalViewCount());
        }
        if (!avatarUri_.isEmpty()) {
            output.writeString(9, getAvatarUri());
        }
        // isEmpty checks the length, so any zero-length ByteString is skipped, not only
        // ByteString.EMPTY.
        if (!avatarImage_.isEmpty()) {
            output.writeBytes(10, avatarImage_);
        }
        if (!uri_.isEmpty()) {
            output.writeString(11, getUri());
        }
        if (!bio_.isEmpty()) {
            output.writeString(12, getBio());
        }
    }

    /**
     * Must add the same fields under the same conditions as writeTo. Otherwise a length prefix
     * computed from this size would not match the bytes actually written.
     */
    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first computation. After that the stored sum
        // is returned without rescanning the fields.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!Id_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, getId());
        }
        // For name "abc", computeStringSize(2, ...) counts 1 tag byte, 1 length byte and 3 data
        // bytes, 5 in all.
        if (!name_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getName());
        }
        if (!poBoxNumber_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, getPoBoxNumber());
        }
        if (!country_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(4, getCountry());
        }
        if (!countryFlagUri_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(5, getCountryFlagUri());
        }
        // computeBoolSize(6, true) is 2 bytes: one for tag 48 and one for the value.
        if (isPremium_ != false) {
            size += CodedOutputStream
                    .computeBoolSize(6, isPremium_);
        }
        if (verified_ != false) {
            size += CodedOutputStream
                    .computeBoolSize(7, verified_);
        }
        if (!totalViewCount_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(8, getTotalViewCount());
        }
        if (!avatarUri_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(9, getAvatarUri());
        }
        if (!avatarImage_.isEmpty()) {
            size += CodedOutputStream
                    .computeBytesSize(10, avatarImage_);
        }
        if (!uri_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(11, getUri());
        }
        if (!bio_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(12, getBio());
        }
        // Stores the sum so the early return above takes effect on later calls.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Hands DEFAULT_INSTANCE to the runtime, which creates a new mutable User through
     * NEW_MUTABLE_INSTANCE, fills it through MERGE_FROM_STREAM and throws
     * InvalidProtocolBufferException on malformed input.
     */
    public static User parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    /**
     * The registry is passed on to MERGE_FROM_STREAM, which casts it but reads no extensions with
     * it.
     */
    public static User parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static User parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static User parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Reads the stream to its end as one message. To read several messages from one stream, use
     * parseDelimitedFrom.
     */
    public static User parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static User parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then only that many bytes, so messages written back to back
     * can be read one at a time.
     */
    public static User parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static User parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Lets a caller that already holds a CodedInputStream parse one message from it, using the
     * same tag loop as the other overloads.
     */
    public static User parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static User parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The builder's instance starts as a fresh, empty User. The cast holds because NEW_BUILDER in
     * dynamicMethod returns this class's Builder.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(User prototype) {
        // Copies the prototype's non-default fields into the new builder through VISIT with the
        // merge visitor. Fields that are at their default in the prototype stay at the default.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Wraps a mutable User in instance. Getters read it directly, and every change runs
     * copyOnWrite and then the matching private setter of User before returning the builder for
     * chaining.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    User, Builder> implements
            UserOrBuilder {
        // Construct using com.velvara.core.object.grpc.User.newBuilder()
        private Builder() {
            // The runtime's Builder constructor takes DEFAULT_INSTANCE as a template and asks it
            // for a new mutable instance, so the shared default is never written.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string _id = 1;</code>
         */
        @Override
        public String getId() {
            // Reads the builder's current instance, so the result reflects every setter called so
            // far.
            return instance.getId();
        }

        /**
         * <code>string _id = 1;</code>
         */
        @Override
        public ByteString getIdBytes() {
            return instance.getIdBytes();
        }

        /**
         * <code>string _id = 1;</code>
         */
        public Builder setId(
                String value) {
            // copyOnWrite must come before the setter. If build() has already handed out instance,
            // it first moves the builder onto a fresh copy, so the built message does not change.
            copyOnWrite();
            // A null value makes the instance setter throw NullPointerException and leaves the
            // field unchanged.
            instance.setId(value);
            return this;
        }

        /**
         * <code>string _id = 1;</code>
         */
        public Builder clearId() {
            copyOnWrite();
            // Resets to the default "", which writeTo will then leave out.
            instance.clearId();
            return this;
        }

        /**
         * <code>string _id = 1;</code>
         */
        public Builder setIdBytes(
                ByteString value) {
            copyOnWrite();
            // Invalid UTF-8 makes the instance setter throw after copyOnWrite has run, so only the
            // builder's own copy is involved and a built message stays intact.
            instance.setIdBytes(value);
            return this;
        }

        /**
         * <code>string name = 2;</code>
         */
        @Override
        public String getName() {
            return instance.getName();
        }

        /**
         * <code>string name = 2;</code>
         */
        @Override
        public ByteString getNameBytes() {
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
                ByteString value) {
            copyOnWrite();
            instance.setNameBytes(value);
            return this;
        }

        /**
         * <code>string poBoxNumber = 3;</code>
         */
        @Override
        public String getPoBoxNumber() {
            return instance.getPoBoxNumber();
        }

        /**
         * <code>string poBoxNumber = 3;</code>
         */
        @Override
        public ByteString getPoBoxNumberBytes() {
            return instance.getPoBoxNumberBytes();
        }

        /**
         * <code>string poBoxNumber = 3;</code>
         */
        public Builder setPoBoxNumber(
                String value) {
            copyOnWrite();
            instance.setPoBoxNumber(value);
            return this;
        }

        /**
         * <code>string poBoxNumber = 3;</code>
         */
        public Builder clearPoBoxNumber() {
            copyOnWrite();
            instance.clearPoBoxNumber();
            return this;
        }

        /**
         * <code>string poBoxNumber = 3;</code>
         */
        public Builder setPoBoxNumberBytes(
                ByteString value) {
            copyOnWrite();
            instance.setPoBoxNumberBytes(value);
            return this;
        }

        /**
         * <code>string country = 4;</code>
         */
        @Override
        public String getCountry() {
            return instance.getCountry();
        }

        /**
         * <code>string country = 4;</code>
         */
        @Override
        public ByteString getCountryBytes() {
            return instance.getCountryBytes();
        }

        /**
         * <code>string country = 4;</code>
         */
        public Builder setCountry(
                String value) {
            copyOnWrite();
            instance.setCountry(value);
            return this;
        }

        /**
         * <code>string country = 4;</code>
         */
        public Builder clearCountry() {
            copyOnWrite();
            instance.clearCountry();
            return this;
        }

        /**
         * <code>string country = 4;</code>
         */
        public Builder setCountryBytes(
                ByteString value) {
            copyOnWrite();
            instance.setCountryBytes(value);
            return this;
        }

        /**
         * <code>string countryFlagUri = 5;</code>
         */
        @Override
        public String getCountryFlagUri() {
            return instance.getCountryFlagUri();
        }

        /**
         * <code>string countryFlagUri = 5;</code>
         */
        @Override
        public ByteString getCountryFlagUriBytes() {
            return instance.getCountryFlagUriBytes();
        }

        /**
         * <code>string countryFlagUri = 5;</code>
         */
        public Builder setCountryFlagUri(
                String value) {
            copyOnWrite();
            instance.setCountryFlagUri(value);
            return this;
        }

        /**
         * <code>string countryFlagUri = 5;</code>
         */
        public Builder clearCountryFlagUri() {
            copyOnWrite();
            instance.clearCountryFlagUri();
            return this;
        }

        /**
         * <code>string countryFlagUri = 5;</code>
         */
        public Builder setCountryFlagUriBytes(
                ByteString value) {
            copyOnWrite();
            instance.setCountryFlagUriBytes(value);
            return this;
        }

        /**
         * <code>bool isPremium = 6;</code>
         */
        @Override
        public boolean getIsPremium() {
            return instance.getIsPremium();
        }

        /**
         * <code>bool isPremium = 6;</code>
         */
        public Builder setIsPremium(boolean value) {
            // The same copy-then-set order as the string setters. There is no null check because
            // the value is a primitive.
            copyOnWrite();
            instance.setIsPremium(value);
            return this;
        }

        /**
         * <code>bool isPremium = 6;</code>
         */
        public Builder clearIsPremium() {
            copyOnWrite();
            instance.clearIsPremium();
            return this;
        }

        /**
         * <code>bool verified = 7;</code>
         */
        @Override
        public boolean getVerified() {
            return instance.getVerified();
        }

        /**
         * <code>bool verified = 7;</code>
         */
        public Builder setVerified(boolean value) {
            copyOnWrite();
            instance.setVerified(value);
            return this;
        }

        /**
         * <code>bool verified = 7;</code>
         */
        public Builder clearVerified() {
            copyOnWrite();
            instance.clearVerified();
            return this;
        }

        /**
         * <code>string totalViewCount = 8;</code>
         */
        @Override
        public String getTotalViewCount() {
            return instance.getTotalViewCount();
        }

        /**
         * <code>string totalViewCount = 8;</code>
         */
        @Override
        public ByteString getTotalViewCountBytes() {
            return instance.getTotalViewCountBytes();
        }

        /**
         * <code>string totalViewCount = 8;</code>
         */
        public Builder setTotalViewCount(
                String value) {
            copyOnWrite();
            instance.setTotalViewCount(value);
            return this;
        }

        /**
         * <code>string totalViewCount = 8;</code>
         */
        public Builder clearTotalViewCount() {
            copyOnWrite();
            instance.clearTotalViewCount();
            return this;
        }

        /**
         * <code>string totalViewCount = 8;</code>
         */
        public Builder setTotalViewCountBytes(
                ByteString value) {
            copyOnWrite();
            instance.setTotalViewCountBytes(value);
            return this;
        }

        /**
         * <code>string avatarUri = 9;</code>
         */
        @Override
        public String getAvatarUri() {
            return instance.getAvatarUri();
        }

        /**
         * <code>string avatarUri = 9;</code>
         */
        @Override
        public ByteString getAvatarUriBytes() {
            return instance.getAvatarUriBytes();
        }

        /**
         * <code>string avatarUri = 9;</code>
         */
        public Builder setAvatarUri(
                String value) {
            copyOnWrite();
            instance.setAvatarUri(value);
            return this;
        }

        /**
         * <code>string avatarUri = 9;</code>
         */
        public Builder clearAvatarUri() {
            copyOnWrite();
            instance.clearAvatarUri();
            return this;
        }

        /**
         * <code>string avatarUri = 9;</code>
         */
        public Builder setAvatarUriBytes(
                ByteString value) {
            copyOnWrite();
            instance.setAvatarUriBytes(value);
            return this;
        }

        /**
         * <code>bytes avatarImage = 10;</code>
         */
        @Override
        public ByteString getAvatarImage() {
            return instance.getAvatarImage();
        }

        /**
         * <code>bytes avatarImage = 10;</code>
         */
        public Builder setAvatarImage(ByteString value) {
            // The bytes are stored without any UTF-8 check, unlike setAvatarUriBytes.
            copyOnWrite();
            instance.setAvatarImage(value);
            return this;
        }

        /**
         * <code>bytes avatarImage = 10;</code>
         */
        public Builder clearAvatarImage() {
            copyOnWrite();
            instance.clearAvatarImage();
            return this;
        }

        /**
         * <code>string uri = 11;</code>
         */
        @Override
        public String getUri() {
            return instance.getUri();
        }

        /**
         * <code>string uri = 11;</code>
         */
        @Override
        public ByteString getUriBytes() {
            return instance.getUriBytes();
        }

        /**
         * <code>string uri = 11;</code>
         */
        public Builder setUri(
                String value) {
            copyOnWrite();
            instance.setUri(value);
            return this;
        }

        /**
         * <code>string uri = 11;</code>
         */
        public Builder clearUri() {
            copyOnWrite();
            instance.clearUri();
            return this;
        }

        /**
         * <code>string uri = 11;</code>
         */
        public Builder setUriBytes(
                ByteString value) {
            copyOnWrite();
            instance.setUriBytes(value);
            return this;
        }

        /**
         * <code>string bio = 12;</code>
         */
        @Override
        public String getBio() {
            return instance.getBio();
        }

        /**
         * <code>string bio = 12;</code>
         */
        @Override
        public ByteString getBioBytes() {
            return instance.getBioBytes();
        }

        /**
         * <code>string bio = 12;</code>
         */
        public Builder setBio(
                String value) {
            copyOnWrite();
            // Same pattern as setId: copy first, then the null-checked private setter.
            instance.setBio(value);
            return this;
        }

        /**
         * <code>string bio = 12;</code>
         */
        public Builder clearBio() {
            copyOnWrite();
            instance.clearBio();
            return this;
        }

        /**
         * <code>string bio = 12;</code>
         */
        public Builder setBioBytes(
                ByteString value) {
            copyOnWrite();
            instance.setBioBytes(value);
            return this;
        }
    }

    /**
     * The runtime calls this with a MethodToInvoke value instead of through separate virtual
     * methods. Any value without a case below ends in UnsupportedOperationException.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Gives the runtime a fresh User with all fields at their defaults, used as the
                // starting point for parsing and for builders.
                return new User();
            }
            case IS_INITIALIZED: {
                // The runtime treats any non-null result as initialized. No field here is
                // required, so no field is checked.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing needs freezing, because every field holds a String, boolean or
                // ByteString value that cannot change.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // Pairs each field with the same field of other and stores what the visitor returns.
            // Each presence flag is true when the value differs from its default.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                User other = (User) arg1;
                // With the merge visitor, a non-empty other.Id_ replaces Id_ and an empty one
                // keeps it. For example, "" merged over "u1" leaves "u1", so a merge cannot clear
                // a field.
                Id_ = visitor.visitString(
                        !Id_.isEmpty(), Id_,
                        !other.Id_.isEmpty(), other.Id_);
                name_ = visitor.visitString(
                        !name_.isEmpty(), name_,
                        !other.name_.isEmpty(), other.name_);
                poBoxNumber_ = visitor.visitString(
                        !poBoxNumber_.isEmpty(), poBoxNumber_,
                        !other.poBoxNumber_.isEmpty(), other.poBoxNumber_);
                country_ = visitor.visitString(
                        !country_.isEmpty(), country_,
                        !other.country_.isEmpty(), other.country_);
                countryFlagUri_ = visitor.visitString(
                        !countryFlagUri_.isEmpty(), countryFlagUri_,
                        !other.countryFlagUri_.isEmpty(), other.countryFlagUri_);
                // The presence flag equals the value itself, so a false flag in other never
                // overrides a true one in a merge.
                isPremium_ = visitor.visitBoolean(
                        isPremium_ != false, isPremium_,
                        other.isPremium_ != false, other.isPremium_);
                verified_ = visitor.visitBoolean(
                        verified_ != false, verified_,
                        other.verified_ != false, other.verified_);
                totalViewCount_ = visitor.visitString(
                        !totalViewCount_.isEmpty(), totalViewCount_,
                        !other.totalViewCount_.isEmpty(), other.totalViewCount_);
                avatarUri_ = visitor.visitString(
                        !avatarUri_.isEmpty(), avatarUri_,
                        !other.avatarUri_.isEmpty(), other.avatarUri_);
                avatarImage_ = visitor.visitByteString(
                        avatarImage_ != ByteString.EMPTY,
                        avatarImage_,
                        other.avatarImage_ != ByteString.EMPTY,
                        other.avatarImage_);
                uri_ = visitor.visitString(
                        !uri_.isEmpty(), uri_,
                        !other.uri_.isEmpty(), other.uri_);
                bio_ = visitor.visitString(
                        !bio_.isEmpty(), bio_,
                        !other.bio_.isEmpty(), other.bio_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            // Reads tags until the end of input or an end-group tag and assigns each known field.
            // A field that appears twice is overwritten, so the last value on the wire wins.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at the end of input, and the case 0 branch turns that
                        // into the end of the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Unknown field numbers are skipped, not kept. skipField returns false
                            // for an end-group tag, which also ends the loop.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1 with wire type 2. Every case follows the rule tag
                            // = (field << 3) | wire type, e.g. 98 = (12 << 3) | 2.
                            case 10: {
                                // readStringRequireUtf8 throws InvalidProtocolBufferException on
                                // invalid UTF-8, so a bad string aborts the whole parse through
                                // the catch below.
                                String s = input.readStringRequireUtf8();

                                Id_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                name_ = s;
                                break;
                            }
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                poBoxNumber_ = s;
                                break;
                            }
                            case 34: {
                                String s = input.readStringRequireUtf8();

                                country_ = s;
                                break;
                            }
                            case 42: {
                                String s = input.readStringRequireUtf8();

                                countryFlagUri_ = s;
                                break;
                            }
                            // Tag 48 is (6 << 3) | 0, the varint form. A bool field sent
                            // length-delimited, as tag 50, would reach the default branch and be
                            // skipped.
                            case 48: {

                                isPremium_ = input.readBool();
                                break;
                            }
                            case 56: {

                                verified_ = input.readBool();
                                break;
                            }
                            case 66: {
                                String s = input.readStringRequireUtf8();

                                totalViewCount_ = s;
                                break;
                            }
                            case 74: {
                                String s = input.readStringRequireUtf8();

                                avatarUri_ = s;
                                break;
                            }
                            case 82: {

                                // readBytes returns the raw payload without any UTF-8 check,
                                // matching the bytes type of field 10.
                                avatarImage_ = input.readBytes();
                                break;
                            }
                            case 90: {
                                String s = input.readStringRequireUtf8();

                                uri_ = s;
                                break;
                            }
                            case 98: {
                                String s = input.readStringRequireUtf8();

                                bio_ = s;
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Attaches the partly filled instance to the exception and wraps it in an
                    // unchecked exception, since dynamicMethod declares no checked exceptions.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Other I/O failures become InvalidProtocolBufferException carrying the same
                    // message, so callers unwrap a single exception type.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                } finally {
                }
            }
            // MERGE_FROM_STREAM has no return of its own and falls through into this case after a
            // normal end of input. The returned default is not the parsed data, which is in this.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // Creates the parser lazily with double-checked locking. PARSER is volatile, and the
            // second read inside the lock stops two threads from each installing a parser.
            case GET_PARSER: {
                com.google.protobuf.Parser<User> parser = PARSER;
                if (parser == null) {
                    synchronized (User.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        // Reached for any MethodToInvoke value with no case in the switch.
        throw new UnsupportedOperationException();
    }


    /**
     * Shared by the parse methods, newBuilder, the Builder constructor and every clear method that
     * reads a default, so it must never change after the static block.
     */
    private static final User DEFAULT_INSTANCE;
    /**
     * Null until the first GET_PARSER request fills it, then kept for the life of the class.
     */
    private static volatile com.google.protobuf.Parser<User> PARSER;

    static {
        // Created during class initialization, before any static method of this class can run on
        // behalf of a caller.
        DEFAULT_INSTANCE = new User();
        // Marks the shared default as frozen. MAKE_IMMUTABLE has no fields to process here.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Returns the single frozen instance whose fields are all defaults. The clear methods read
     * their reset values from it.
     */
    public static User getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static com.google.protobuf.Parser<User> parser() {
        // The runtime routes this to GET_PARSER in dynamicMethod, so the first call creates PARSER
        // and later calls return the same object.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
