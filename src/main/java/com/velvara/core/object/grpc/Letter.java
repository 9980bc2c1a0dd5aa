/*
 * Defines an immutable protocol-buffer message with fifteen fields (five strings, three int32
 * counts, a boolean, five nested messages and a repeated attachment list), plus its Builder.
 * Reading bytes goes through the static parseFrom methods into the MERGE_FROM_STREAM branch of
 * dynamicMethod, which fills a fresh instance tag by tag. Writing goes through getSerializedSize
 * and writeTo, which must agree on which fields are emitted and in what order. The private setters
 * change the message in place and are reached only through Builder, which calls copyOnWrite first
 * so that messages already built are not changed. All paths start from the shared, frozen
 * DEFAULT_INSTANCE.
 */
package com.velvara.core.object.grpc;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * String, number and boolean fields follow "default means absent": an empty string, zero or false
 * is never written and counts as unset when merging. The nested message fields are absent only
 * when null.
 */
public final class Letter extends
        GeneratedMessageLite<Letter, Letter.Builder> implements
        LetterOrBuilder {
    /**
     * Each constant matches the number passed to writeTo and getSerializedSize. The wire tags in
     * MERGE_FROM_STREAM are (number << 3) | wire type, so field 1 as a length-delimited string
     * reads as tag 10.
     */
    public static final int _ID_FIELD_NUMBER = 1;
    public static final int CONTENT_FIELD_NUMBER = 2;
    public static final int THEME_FIELD_NUMBER = 3;
    public static final int DATE_FIELD_NUMBER = 4;
    public static final int URI_FIELD_NUMBER = 5;
    public static final int COMMENTS_COUNT_FIELD_NUMBER = 6;
    public static final int LIKE_COUNT_FIELD_NUMBER = 7;
    public static final int PIN_COUNT_FIELD_NUMBER = 8;
    public static final int ALLOW_PUBLIC_FIELD_NUMBER = 9;
    public static final int ORIGINAL_LANGUAGE_FIELD_NUMBER = 10;
    public static final int FROM_LOCATION_FIELD_NUMBER = 11;
    public static final int STAMP_FIELD_NUMBER = 12;
    public static final int AUTHOR_FIELD_NUMBER = 13;
    public static final int SIGNATURE_FIELD_NUMBER = 14;
    public static final int ATTACHMENTS_FIELD_NUMBER = 15;
    /**
     * The shared empty message, frozen in the static block. Parsing, newBuilder, and Builder's
     * constructor all start from it, and the getters of unset nested fields on other types work
     * the same way.
     */
    private static final Letter DEFAULT_INSTANCE;
    /**
     * Volatile so that the double-checked lazy setup in GET_PARSER publishes a fully built parser
     * to every thread.
     */
    private static volatile Parser<Letter> PARSER;

    static {
        DEFAULT_INSTANCE = new Letter();
        // makeImmutable runs the MAKE_IMMUTABLE branch below, which freezes the attachments list.
        // Mutators then have to copy it before adding to it, so the shared instance cannot be
        // changed through its list.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private int bitField0_;
    /**
     * Starts as "" and is never null, because every setter rejects null. The isEmpty checks in
     * writeTo, getSerializedSize and VISIT depend on that.
     */
    private String Id_ = "";
    private String content_ = "";
    /**
     * Null means absent. The getters return the type's default instance instead of null, so
     * callers must use hasTheme to tell "unset" from "set to an empty Theme".
     */
    private Theme theme_;
    private String date_ = "";
    private String uri_ = "";
    /**
     * Any int is accepted, including negatives. Zero is treated as unset and left off the wire.
     */
    private int commentsCount_;
    private int likeCount_;
    private int pinCount_;
    private boolean allowPublic_;
    private String originalLanguage_ = "";
    private FromLocation fromLocation_;
    private Stamp stamp_;
    private User author_;
    private Signature signature_;
    /**
     * Starts as the library's shared empty list, which cannot be changed. The list is replaced by
     * a mutable copy before the first change, through ensureAttachmentsIsMutable or inline in the
     * parser.
     */
    private Internal.ProtobufList<Attachment> attachments_ = emptyProtobufList();

    /**
     * Private, so instances come only from the static block, the NEW_MUTABLE_INSTANCE branch, or
     * the builder path.
     */
    private Letter() {
    }

    public static Letter getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Letter> parser() {
        // Returns the lazily created parser from the GET_PARSER branch, so repeated calls share
        // one instance.
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Every parseFrom overload hands DEFAULT_INSTANCE to the library as the prototype. The library
     * creates a new instance and runs MERGE_FROM_STREAM on it. Malformed input surfaces as
     * InvalidProtocolBufferException, and the partly read message is attached to it.
     */
    public static Letter parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Letter parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Letter parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Letter parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Letter parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Letter parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, then exactly that many bytes. Several messages can
     * therefore be written one after another on one stream and read back one at a time.
     */
    public static Letter parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Letter parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Letter parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Letter parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // The builder begins as a view of the empty default instance. Its first mutation copies
        // it, so DEFAULT_INSTANCE itself stays empty.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Letter prototype) {
        // Merges rather than copies. Only the prototype's non-default fields are taken. For
        // example, a prototype with content "hi" and likeCount 0 gives a builder with content "hi"
        // and likeCount still 0 (unset).
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public String getId() {
        return Id_;
    }

    @Override
    public ByteString getIdBytes() {
        // Encodes the current string to UTF-8 on every call, so the returned ByteString is new
        // each time and is not cached.
        return ByteString.copyFromUtf8(Id_);
    }

    /**
     * Private and mutates in place. It is reached only through Builder.setId after copyOnWrite,
     * which keeps built messages unchanged.
     */
    private void setId(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        Id_ = value;
    }

    private void clearId() {

        // Restores the default instance's value, which is the "" from the field initializer, so
        // the field is no longer written.
        Id_ = getDefaultInstance().getId();
    }

    private void setIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before decoding them, so the string field never
        // holds replacement characters silently produced by toStringUtf8.
        checkByteStringIsUtf8(value);

        Id_ = value.toStringUtf8();
    }

    @Override
    public String getContent() {
        return content_;
    }

    @Override
    public ByteString getContentBytes() {
        return ByteString.copyFromUtf8(content_);
    }

    private void setContent(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        content_ = value;
    }

    private void clearContent() {

        content_ = getDefaultInstance().getContent();
    }

    private void setContentBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        content_ = value.toStringUtf8();
    }

    @Override
    public boolean hasTheme() {
        // Presence is judged by null alone. Setting Theme.getDefaultInstance() explicitly still
        // makes this true, and writeTo then emits field 3 as a zero-length message.
        return theme_ != null;
    }

    @Override
    public Theme getTheme() {
        return theme_ == null ? Theme.getDefaultInstance() : theme_;
    }

    private void setTheme(Theme value) {
        if (value == null) {
            throw new NullPointerException();
        }
        theme_ = value;

    }

    private void setTheme(
            Theme.Builder builderForValue) {
        // Builds the value now. Later changes to builderForValue do not reach this message. A null
        // builder fails at build() with a NullPointerException.
        theme_ = builderForValue.build();

    }

    private void mergeTheme(Theme value) {
        // Merges only when a real value is already present. For example, an existing Theme with
        // one field set merged with a value setting a second field keeps both. When theme_ is null
        // or the default instance, the value replaces it outright. Merging into an unset field
        // therefore stores the caller's object itself.
        if (theme_ != null &&
                theme_ != Theme.getDefaultInstance()) {
            theme_ =
                    Theme.newBuilder(theme_).mergeFrom(value).buildPartial();
        } else {
            theme_ = value;
        }

    }

    private void clearTheme() {
        // Resets to null rather than to the default instance, so hasTheme turns false and field 3
        // is no longer written.
        theme_ = null;

    }

    @Override
    public String getDate() {
        return date_;
    }

    @Override
    public ByteString getDateBytes() {
        return ByteString.copyFromUtf8(date_);
    }

    private void setDate(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        date_ = value;
    }

    private void clearDate() {

        date_ = getDefaultInstance().getDate();
    }

    private void setDateBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        date_ = value.toStringUtf8();
    }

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

    @Override
    public int getCommentsCount() {
        return commentsCount_;
    }

    private void setCommentsCount(int value) {

        // Stores the value without a check. Zero is indistinguishable from "never set", and a
        // negative value is written as a ten-byte varint, the usual int32 encoding.
        commentsCount_ = value;
    }

    private void clearCommentsCount() {

        commentsCount_ = 0;
    }

    @Override
    public int getLikeCount() {
        return likeCount_;
    }

    private void setLikeCount(int value) {

        likeCount_ = value;
    }

    private void clearLikeCount() {

        likeCount_ = 0;
    }

    @Override
    public int getPinCount() {
        return pinCount_;
    }

    private void setPinCount(int value) {

        pinCount_ = value;
    }

    private void clearPinCount() {

        pinCount_ = 0;
    }

    @Override
    public boolean getAllowPublic() {
        return allowPublic_;
    }

    private void setAllowPublic(boolean value) {

        // Only true is written. Setting false is the same as clearing.
        allowPublic_ = value;
    }

    private void clearAllowPublic() {

        allowPublic_ = false;
    }

    @Override
    public String getOriginalLanguage() {
        return originalLanguage_;
    }

    @Override
    public ByteString getOriginalLanguageBytes() {
        return ByteString.copyFromUtf8(originalLanguage_);
    }

    private void setOriginalLanguage(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        originalLanguage_ = value;
    }

    private void clearOriginalLanguage() {

        originalLanguage_ = getDefaultInstance().getOriginalLanguage();
    }

    private void setOriginalLanguageBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        originalLanguage_ = value.toStringUtf8();
    }

    @Override
    public boolean hasFromLocation() {
        return fromLocation_ != null;
    }

    @Override
    public FromLocation getFromLocation() {
        return fromLocation_ == null ? FromLocation.getDefaultInstance() : fromLocation_;
    }

    private void setFromLocation(FromLocation value) {
        if (value == null) {
            throw new NullPointerException();
        }
        fromLocation_ = value;

    }

    private void setFromLocation(
            FromLocation.Builder builderForValue) {
        fromLocation_ = builderForValue.build();

    }

    private void mergeFromLocation(FromLocation value) {
        // Follows the same rule as mergeTheme: an existing non-default value is merged field by
        // field, and otherwise the incoming value replaces it.
        if (fromLocation_ != null &&
                fromLocation_ != FromLocation.getDefaultInstance()) {
            fromLocation_ =
                    FromLocation.newBuilder(fromLocation_).mergeFrom(value).buildPartial();
        } else {
            fromLocation_ = value;
        }

    }

    private void clearFromLocation() {
        // Null makes hasFromLocation false and drops field 11 from the output.
        fromLocation_ = null;

    }

    @Override
    public boolean hasStamp() {
        return stamp_ != null;
    }

    @Override
    public Stamp getStamp() {
        return stamp_ == null ? Stamp.getDefaultInstance() : stamp_;
    }

    private void setStamp(Stamp value) {
        if (value == null) {
            throw new NullPointerException();
        }
        stamp_ = value;

    }

    private void setStamp(
            Stamp.Builder builderForValue) {
        stamp_ = builderForValue.build();

    }

    private void mergeStamp(Stamp value) {
        // Merges into an existing non-default stamp, and otherwise stores the value as is.
        if (stamp_ != null &&
                stamp_ != Stamp.getDefaultInstance()) {
            stamp_ =
                    Stamp.newBuilder(stamp_).mergeFrom(value).buildPartial();
        } else {
            stamp_ = value;
        }

    }

    private void clearStamp() {
        stamp_ = null;

    }

    @Override
    public boolean hasAuthor() {
        return author_ != null;
    }

    @Override
    public User getAuthor() {
        return author_ == null ? User.getDefaultInstance() : author_;
    }

    private void setAuthor(User value) {
        if (value == null) {
            throw new NullPointerException();
        }
        author_ = value;

    }

    private void setAuthor(
            User.Builder builderForValue) {
        author_ = builderForValue.build();

    }

    private void mergeAuthor(User value) {
        // Merges into an existing non-default author, and otherwise stores the value as is.
        if (author_ != null &&
                author_ != User.getDefaultInstance()) {
            author_ =
                    User.newBuilder(author_).mergeFrom(value).buildPartial();
        } else {
            author_ = value;
        }

    }

    private void clearAuthor() {
        author_ = null;

    }

    @Override
    public boolean hasSignature() {
        return signature_ != null;
    }

    @Override
    public Signature getSignature() {
        return signature_ == null ? Signature.getDefaultInstance() : signature_;
    }

    private void setSignature(Signature value) {
        if (value == null) {
            throw new NullPointerException();
        }
        signature_ = value;

    }

    private void setSignature(
            Signature.Builder builderForValue) {
        signature_ = builderForValue.build();

    }

    private void mergeSignature(Signature value) {
        // Merges into an existing non-default signature, and otherwise stores the value as is.
        if (signature_ != null &&
                signature_ != Signature.getDefaultInstance()) {
            signature_ =
                    Signature.newBuilder(signature_).mergeFrom(value).buildPartial();
        } else {
            signature_ = value;
        }

    }

    private void clearSignature() {
        signature_ = null;

    }

    @Override
    public List<Attachment> getAttachmentsList() {
        // Returns the backing list itself, not a copy. On a built message it has been frozen by
        // MAKE_IMMUTABLE, so attempts to change it through this reference fail.
        return attachments_;
    }

    public List<? extends AttachmentOrBuilder>
    getAttachmentsOrBuilderList() {
        return attachments_;
    }

    @Override
    public int getAttachmentsCount() {
        return attachments_.size();
    }

    @Override
    public Attachment getAttachments(int index) {
        // Uses the List contract, so an index outside 0 to count minus 1 throws
        // IndexOutOfBoundsException.
        return attachments_.get(index);
    }

    public AttachmentOrBuilder getAttachmentsOrBuilder(
            int index) {
        return attachments_.get(index);
    }

    private void ensureAttachmentsIsMutable() {
        // The list is either the shared empty one or frozen after building. Copying it once here
        // lets the following set, add or remove proceed, and leaves other holders of the old list
        // untouched.
        if (!attachments_.isModifiable()) {
            attachments_ =
                    GeneratedMessageLite.mutableCopy(attachments_);

        }
    }

    private void setAttachments(
            int index, Attachment value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureAttachmentsIsMutable();
        // Replaces an existing element only. An index equal to the size throws, unlike
        // addAttachments(int, value), which inserts.
        attachments_.set(index, value);
    }

    private void setAttachments(
            int index, Attachment.Builder builderForValue) {
        ensureAttachmentsIsMutable();
        attachments_.set(index, builderForValue.build());
    }

    private void addAttachments(Attachment value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureAttachmentsIsMutable();
        attachments_.add(value);
    }

    private void addAttachments(
            int index, Attachment value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureAttachmentsIsMutable();
        attachments_.add(index, value);
    }

    private void addAttachments(
            Attachment.Builder builderForValue) {
        ensureAttachmentsIsMutable();
        attachments_.add(builderForValue.build());
    }

    private void addAttachments(
            int index, Attachment.Builder builderForValue) {
        ensureAttachmentsIsMutable();
        attachments_.add(index, builderForValue.build());
    }

    private void addAllAttachments(
            Iterable<? extends Attachment> values) {
        ensureAttachmentsIsMutable();
        // Copies the values into the now-mutable list in iteration order after the existing
        // elements.
        AbstractMessageLite.addAll(
                values, attachments_);
    }

    private void clearAttachments() {
        // Swaps in the shared empty list rather than clearing in place, so a list reference handed
        // out earlier keeps its elements.
        attachments_ = emptyProtobufList();
    }

    private void removeAttachments(int index) {
        ensureAttachmentsIsMutable();
        // Removes the element and shifts the later ones down by one, so the indexes past it
        // change.
        attachments_.remove(index);
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {

        if (!Id_.isEmpty()) {
            output.writeString(1, getId());
        }
        if (!content_.isEmpty()) {
            output.writeString(2, getContent());
        }
        if (theme_ != null) {
            output.writeMessage(3, getTheme());
        }
        if (!date_.isEmpty()) {
            output.writeString(4, getDate());
        }
        if (!uri_.isEmpty()) {
            output.writeString(5, getUri());
        }
        if (commentsCount_ != 0) {
            output.writeInt32(6, commentsCount_);
        }
        if (likeCount_ != 0) {
            output.writeInt32(7, likeCount_);
        }
        if (pinCount_ != 0) {
            output.writeInt32(8, pinCount_);
        }
        if (allowPublic_ != false) {
            output.writeBool(9, allowPublic_);
        }
        if (!originalLanguage_.isEmpty()) {
            output.writeString(10, getOriginalLanguage());
        }
        if (fromLocation_ != null) {
            output.writeMessage(11, getFromLocation());
        }
        if (stamp_ != null) {
            output.writeMessage(12, getStamp());
        }
        if (author_ != null) {
            output.writeMessage(13, getAuthor());
        }
        if (signature_ != null) {
            output.writeMessage(14, getSignature());
        }
        for (int i = 0; i < attachments_.size(); i++) {
            // Each attachment is written as its own field 15 entry, even an empty one. The list
            // order is kept, and the parser appends entries back in the same order.
            output.writeMessage(15, attachments_.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 marks "not yet computed". Any other value is a cached result from an earlier call on
        // this instance.
        if (size != -1) return size;

        size = 0;
        if (!Id_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, getId());
        }
        if (!content_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getContent());
        }
        if (theme_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(3, getTheme());
        }
        if (!date_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(4, getDate());
        }
        if (!uri_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(5, getUri());
        }
        if (commentsCount_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(6, commentsCount_);
        }
        if (likeCount_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(7, likeCount_);
        }
        if (pinCount_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(8, pinCount_);
        }
        if (allowPublic_ != false) {
            size += CodedOutputStream
                    .computeBoolSize(9, allowPublic_);
        }
        if (!originalLanguage_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(10, getOriginalLanguage());
        }
        if (fromLocation_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(11, getFromLocation());
        }
        if (stamp_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(12, getStamp());
        }
        if (author_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(13, getAuthor());
        }
        if (signature_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(14, getSignature());
        }
        for (int i = 0; i < attachments_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(15, attachments_.get(i));
        }
        // The cache is never invalidated. That is correct only because a built message is not
        // mutated: changes go through Builder, which copies the instance first.
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Letter();
            }
            case IS_INITIALIZED: {
                // A non-null result reports the message as initialized. There are no required
                // fields here, so no check is made.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the only mutable container. All other fields are replaced rather than
                // changed in place, so nothing else needs freezing.
                attachments_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // Applies a library visitor field by field against other, for example to merge or
                // compare. The boolean before each value tells the visitor whether that side
                // counts as set, using the same default rules as writeTo.
                Visitor visitor = (Visitor) arg0;
                Letter other = (Letter) arg1;
                // An empty Id_ reports "not set". When merging, a non-empty other.Id_ wins, and an
                // empty one leaves this value in place.
                Id_ = visitor.visitString(!Id_.isEmpty(), Id_,
                        !other.Id_.isEmpty(), other.Id_);
                content_ = visitor.visitString(!content_.isEmpty(), content_,
                        !other.content_.isEmpty(), other.content_);
                theme_ = (Theme) visitor.visitMessage(theme_, other.theme_);
                date_ = visitor.visitString(!date_.isEmpty(), date_,
                        !other.date_.isEmpty(), other.date_);
                uri_ = visitor.visitString(!uri_.isEmpty(), uri_,
                        !other.uri_.isEmpty(), other.uri_);
                commentsCount_ = visitor.visitInt(commentsCount_ != 0, commentsCount_,
                        other.commentsCount_ != 0, other.commentsCount_);
                likeCount_ = visitor.visitInt(likeCount_ != 0, likeCount_,
                        other.likeCount_ != 0, other.likeCount_);
                pinCount_ = visitor.visitInt(pinCount_ != 0, pinCount_,
                        other.pinCount_ != 0, other.pinCount_);
                allowPublic_ = visitor.visitBoolean(allowPublic_ != false, allowPublic_,
                        other.allowPublic_ != false, other.allowPublic_);
                originalLanguage_ = visitor.visitString(!originalLanguage_.isEmpty(), originalLanguage_,
                        !other.originalLanguage_.isEmpty(), other.originalLanguage_);
                fromLocation_ = (FromLocation) visitor.visitMessage(fromLocation_, other.fromLocation_);
                stamp_ = (Stamp) visitor.visitMessage(stamp_, other.stamp_);
                author_ = (User) visitor.visitMessage(author_, other.author_);
                signature_ = (Signature) visitor.visitMessage(signature_, other.signature_);
                attachments_ = visitor.visitList(attachments_, other.attachments_);
                // Only a merge folds in other's presence bits. Other visitors, such as an equality
                // check, leave the bits unchanged.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tag by tag until the end of input or an end-group tag. A field repeated in
                // the input overwrites earlier scalar values, so the last one wins.
                while (!done) {
                    try {
                        // readTag returns 0 at the end of the input, which ends the loop through
                        // case 0.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0: {
                                done = true;
                                break;
                            }
                            case 10: {
                                // Tag 10 is field 1 with wire type 2. readStringRequireUtf8 fails
                                // on invalid UTF-8 rather than storing a damaged string.
                                String s = input.readStringRequireUtf8();

                                Id_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                content_ = s;
                                break;
                            }
                            case 26: {
                                // Tag 26 is field 3. When a theme was already read, the new
                                // occurrence is merged into it, following the wire format's rule
                                // that repeated singular messages merge. A first occurrence is
                                // stored as read.
                                Theme.Builder subBuilder = null;
                                if (theme_ != null) {
                                    subBuilder = theme_.toBuilder();
                                }
                                theme_ = input.readMessage(Theme.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(theme_);
                                    theme_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 34: {
                                String s = input.readStringRequireUtf8();

                                date_ = s;
                                break;
                            }
                            case 42: {
                                String s = input.readStringRequireUtf8();

                                uri_ = s;
                                break;
                            }
                            case 48: {

                                // Tag 48 is field 6 with wire type 0 (varint). The value replaces
                                // any earlier one.
                                commentsCount_ = input.readInt32();
                                break;
                            }
                            case 56: {

                                likeCount_ = input.readInt32();
                                break;
                            }
                            case 64: {

                                pinCount_ = input.readInt32();
                                break;
                            }
                            case 72: {

                                // Tag 72 is field 9 as a varint. Any non-zero varint reads as
                                // true.
                                allowPublic_ = input.readBool();
                                break;
                            }
                            case 82: {
                                String s = input.readStringRequireUtf8();

                                originalLanguage_ = s;
                                break;
                            }
                            case 90: {
                                // Tag 90 is field 11. Repeated occurrences merge into the location
                                // read so far.
                                FromLocation.Builder subBuilder = null;
                                if (fromLocation_ != null) {
                                    subBuilder = fromLocation_.toBuilder();
                                }
                                fromLocation_ = input.readMessage(FromLocation.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(fromLocation_);
                                    fromLocation_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 98: {
                                Stamp.Builder subBuilder = null;
                                if (stamp_ != null) {
                                    subBuilder = stamp_.toBuilder();
                                }
                                stamp_ = input.readMessage(Stamp.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(stamp_);
                                    stamp_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 106: {
                                User.Builder subBuilder = null;
                                if (author_ != null) {
                                    subBuilder = author_.toBuilder();
                                }
                                author_ = input.readMessage(User.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(author_);
                                    author_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 114: {
                                Signature.Builder subBuilder = null;
                                if (signature_ != null) {
                                    subBuilder = signature_.toBuilder();
                                }
                                signature_ = input.readMessage(Signature.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(signature_);
                                    signature_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 122: {
                                // Tag 122 is field 15. The list may still be the shared empty one,
                                // so it is copied to a mutable one before the first append. Each
                                // occurrence adds one element.
                                if (!attachments_.isModifiable()) {
                                    attachments_ =
                                            GeneratedMessageLite.mutableCopy(attachments_);
                                }
                                attachments_.add(
                                        input.readMessage(Attachment.parser(), extensionRegistry));
                                break;
                            }
                            default: {
                                // Unknown tags are skipped, so data from newer field sets still
                                // parses. skipField returns false on an end-group tag, which stops
                                // the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Both failure kinds are wrapped unchecked and carry this partly filled
                        // instance, so the caller can recover what was parsed before the error.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the unsynchronized read avoids locking after the first
                // call, and the re-check inside the lock stops two threads from each creating a
                // parser.
                if (PARSER == null) {
                    synchronized (Letter.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<Letter>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
        }
        // Any operation not listed above is rejected here.
        throw new UnsupportedOperationException();
    }

    /**
     * Wraps a private Letter instance. Each mutator calls copyOnWrite and then the message's
     * private setter, and returns this so calls can be chained. Getters read straight from the
     * wrapped instance.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Letter, Builder> implements
            LetterOrBuilder {
        private Builder() {
            // Starts from the frozen default instance. The first mutation replaces it with a
            // private copy.
            super(DEFAULT_INSTANCE);
        }


        @Override
        public String getId() {
            return instance.getId();
        }

        @Override
        public ByteString getIdBytes() {
            return instance.getIdBytes();
        }

        public Builder setId(
                String value) {
            // copyOnWrite must run before the setter. Otherwise the change would land on an
            // instance that an earlier build() may have returned, or on DEFAULT_INSTANCE itself.
            copyOnWrite();
            instance.setId(value);
            return this;
        }

        public Builder clearId() {
            copyOnWrite();
            instance.clearId();
            return this;
        }

        public Builder setIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setIdBytes(value);
            return this;
        }

        @Override
        public String getContent() {
            return instance.getContent();
        }

        @Override
        public ByteString getContentBytes() {
            return instance.getContentBytes();
        }

        public Builder setContent(
                String value) {
            copyOnWrite();
            instance.setContent(value);
            return this;
        }

        public Builder clearContent() {
            copyOnWrite();
            instance.clearContent();
            return this;
        }

        public Builder setContentBytes(
                ByteString value) {
            copyOnWrite();
            instance.setContentBytes(value);
            return this;
        }

        @Override
        public boolean hasTheme() {
            return instance.hasTheme();
        }

        @Override
        public Theme getTheme() {
            return instance.getTheme();
        }

        public Builder setTheme(Theme value) {
            copyOnWrite();
            instance.setTheme(value);
            return this;
        }

        public Builder setTheme(
                Theme.Builder builderForValue) {
            copyOnWrite();
            instance.setTheme(builderForValue);
            return this;
        }

        public Builder mergeTheme(Theme value) {
            copyOnWrite();
            instance.mergeTheme(value);
            return this;
        }

        public Builder clearTheme() {
            copyOnWrite();
            instance.clearTheme();
            return this;
        }

        @Override
        public String getDate() {
            return instance.getDate();
        }

        @Override
        public ByteString getDateBytes() {
            return instance.getDateBytes();
        }

        public Builder setDate(
                String value) {
            copyOnWrite();
            instance.setDate(value);
            return this;
        }

        public Builder clearDate() {
            copyOnWrite();
            instance.clearDate();
            return this;
        }

        public Builder setDateBytes(
                ByteString value) {
            copyOnWrite();
            instance.setDateBytes(value);
            return this;
        }

        @Override
        public String getUri() {
            return instance.getUri();
        }

        @Override
        public ByteString getUriBytes() {
            return instance.getUriBytes();
        }

        public Builder setUri(
                String value) {
            copyOnWrite();
            instance.setUri(value);
            return this;
        }

        public Builder clearUri() {
            copyOnWrite();
            instance.clearUri();
            return this;
        }

        public Builder setUriBytes(
                ByteString value) {
            copyOnWrite();
            instance.setUriBytes(value);
            return this;
        }

        @Override
        public int getCommentsCount() {
            return instance.getCommentsCount();
        }

        public Builder setCommentsCount(int value) {
            copyOnWrite();
            instance.setCommentsCount(value);
            return this;
        }

        public Builder clearCommentsCount() {
            copyOnWrite();
            instance.clearCommentsCount();
            return this;
        }

        @Override
        public int getLikeCount() {
            return instance.getLikeCount();
        }

        public Builder setLikeCount(int value) {
            copyOnWrite();
            instance.setLikeCount(value);
            return this;
        }

        public Builder clearLikeCount() {
            copyOnWrite();
            instance.clearLikeCount();
            return this;
        }

        @Override
        public int getPinCount() {
            return instance.getPinCount();
        }

        public Builder setPinCount(int value) {
            copyOnWrite();
            instance.setPinCount(value);
            return this;
        }

        public Builder clearPinCount() {
            copyOnWrite();
            instance.clearPinCount();
            return this;
        }

        @Override
        public boolean getAllowPublic() {
            return instance.getAllowPublic();
        }

        public Builder setAllowPublic(boolean value) {
            copyOnWrite();
            instance.setAllowPublic(value);
            return this;
        }

        public Builder clearAllowPublic() {
            copyOnWrite();
            instance.clearAllowPublic();
            return this;
        }

        @Override
        public String getOriginalLanguage() {
            return instance.getOriginalLanguage();
        }

        @Override
        public ByteString getOriginalLanguageBytes() {
            return instance.getOriginalLanguageBytes();
        }

        public Builder setOriginalLanguage(
                String value) {
            copyOnWrite();
            instance.setOriginalLanguage(value);
            return this;
        }

        public Builder clearOriginalLanguage() {
            copyOnWrite();
            instance.clearOriginalLanguage();
            return this;
        }

        public Builder setOriginalLanguageBytes(
                ByteString value) {
            copyOnWrite();
            instance.setOriginalLanguageBytes(value);
            return this;
        }

        @Override
        public boolean hasFromLocation() {
            return instance.hasFromLocation();
        }

        @Override
        public FromLocation getFromLocation() {
            return instance.getFromLocation();
        }

        public Builder setFromLocation(FromLocation value) {
            copyOnWrite();
            instance.setFromLocation(value);
            return this;
        }

        public Builder setFromLocation(
                FromLocation.Builder builderForValue) {
            copyOnWrite();
            instance.setFromLocation(builderForValue);
            return this;
        }

        public Builder mergeFromLocation(FromLocation value) {
            copyOnWrite();
            instance.mergeFromLocation(value);
            return this;
        }

        public Builder clearFromLocation() {
            copyOnWrite();
            instance.clearFromLocation();
            return this;
        }

        @Override
        public boolean hasStamp() {
            return instance.hasStamp();
        }

        @Override
        public Stamp getStamp() {
            return instance.getStamp();
        }

        public Builder setStamp(Stamp value) {
            copyOnWrite();
            instance.setStamp(value);
            return this;
        }

        public Builder setStamp(
                Stamp.Builder builderForValue) {
            copyOnWrite();
            instance.setStamp(builderForValue);
            return this;
        }

        public Builder mergeStamp(Stamp value) {
            copyOnWrite();
            instance.mergeStamp(value);
            return this;
        }

        public Builder clearStamp() {
            copyOnWrite();
            instance.clearStamp();
            return this;
        }

        @Override
        public boolean hasAuthor() {
            return instance.hasAuthor();
        }

        @Override
        public User getAuthor() {
            return instance.getAuthor();
        }

        public Builder setAuthor(User value) {
            copyOnWrite();
            instance.setAuthor(value);
            return this;
        }

        public Builder setAuthor(
                User.Builder builderForValue) {
            copyOnWrite();
            instance.setAuthor(builderForValue);
            return this;
        }

        public Builder mergeAuthor(User value) {
            copyOnWrite();
            instance.mergeAuthor(value);
            return this;
        }

        public Builder clearAuthor() {
            copyOnWrite();
            instance.clearAuthor();
            return this;
        }

        @Override
        public boolean hasSignature() {
            return instance.hasSignature();
        }

        @Override
        public Signature getSignature() {
            return instance.getSignature();
        }

        public Builder setSignature(Signature value) {
            copyOnWrite();
            instance.setSignature(value);
            return this;
        }

        public Builder setSignature(
                Signature.Builder builderForValue) {
            copyOnWrite();
            instance.setSignature(builderForValue);
            return this;
        }

        public Builder mergeSignature(Signature value) {
            copyOnWrite();
            instance.mergeSignature(value);
            return this;
        }

        public Builder clearSignature() {
            copyOnWrite();
            instance.clearSignature();
            return this;
        }

        @Override
        public List<Attachment> getAttachmentsList() {
            // Wraps the list because the builder's instance list may still be modifiable. Callers
            // must go through the add, set and remove methods so that copyOnWrite runs.
            return Collections.unmodifiableList(
                    instance.getAttachmentsList());
        }

        @Override
        public int getAttachmentsCount() {
            return instance.getAttachmentsCount();
        }

        @Override
        public Attachment getAttachments(int index) {
            return instance.getAttachments(index);
        }

        public Builder setAttachments(
                int index, Attachment value) {
            copyOnWrite();
            // The message-level setter rejects a null value and throws for an index outside the
            // current list.
            instance.setAttachments(index, value);
            return this;
        }

        public Builder setAttachments(
                int index, Attachment.Builder builderForValue) {
            copyOnWrite();
            instance.setAttachments(index, builderForValue);
            return this;
        }

        public Builder addAttachments(Attachment value) {
            copyOnWrite();
            instance.addAttachments(value);
            return this;
        }

        public Builder addAttachments(
                int index, Attachment value) {
            copyOnWrite();
            instance.addAttachments(index, value);
            return this;
        }

        public Builder addAttachments(
                Attachment.Builder builderForValue) {
            copyOnWrite();
            instance.addAttachments(builderForValue);
            return this;
        }

        public Builder addAttachments(
                int index, Attachment.Builder builderForValue) {
            copyOnWrite();
            instance.addAttachments(index, builderForValue);
            return this;
        }

        public Builder addAllAttachments(
                Iterable<? extends Attachment> values) {
            copyOnWrite();
            instance.addAllAttachments(values);
            return this;
        }

        public Builder clearAttachments() {
            copyOnWrite();
            instance.clearAttachments();
            return this;
        }

        public Builder removeAttachments(int index) {
            // Copies the instance first, then removes the element at index. Later indexes shift
            // down by one.
            copyOnWrite();
            instance.removeAttachments(index);
            return this;
        }
    }
}
