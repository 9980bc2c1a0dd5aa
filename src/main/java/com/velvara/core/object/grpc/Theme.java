/*
 * Holds a protobuf-lite theme message with four fields: an id string, a Paper sub-message, a Font
 * sub-message and an ink color code string. Empty strings and null sub-messages are left off the
 * wire. Every setter is private and is reached only through the nested Builder, which calls
 * copyOnWrite on its wrapped instance before each change. The static parseFrom overloads hand
 * DEFAULT_INSTANCE to the library, which calls dynamicMethod to create a mutable instance and run
 * the MERGE_FROM_STREAM tag loop. writeTo and getSerializedSize test the same presence conditions,
 * so the bytes written match the size computed.
 */
package com.velvara.core.object.grpc;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Extends the lite base class with its own Builder as type argument, so inherited methods such as
 * toBuilder and parseFrom are typed to Theme.
 */
public final class Theme extends
        GeneratedMessageLite<Theme,
                Theme.Builder> implements
        ThemeOrBuilder {
    /**
     * Both strings start empty so their getters never return null and writeTo can call isEmpty
     * without a null check; paper_ and font_ stay null, which means absent.
     */
    private Theme() {
        Id_ = "";
        inkColorCode_ = "";
    }
    /**
     * Each field number is combined with a wire type to form the tags matched in
     * MERGE_FROM_STREAM.
     */
    public static final int _ID_FIELD_NUMBER = 1;
    private String Id_;
    /**
     * <code>string _id = 1;</code>
     */
    public String getId() {
        return Id_;
    }
    /**
     * <code>string _id = 1;</code>
     */
    public com.google.protobuf.ByteString
    getIdBytes() {
        // Encodes a new ByteString from the stored String on every call; nothing is cached.
        return com.google.protobuf.ByteString.copyFromUtf8(Id_);
    }
    /**
     * <code>string _id = 1;</code>
     */
    private void setId(
            String value) {
        // Null is rejected because this field marks unset with the empty string, not with null.
        if (value == null) {
            throw new NullPointerException();
        }

        Id_ = value;
    }
    /**
     * <code>string _id = 1;</code>
     */
    private void clearId() {

        // Resets to the default instance's value, which the private constructor set to the empty
        // string, so writeTo then skips field 1.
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
        // Rejects bytes that are not valid UTF-8 before they are decoded into the String field.
        checkByteStringIsUtf8(value);

        Id_ = value.toStringUtf8();
    }

    public static final int PAPER_FIELD_NUMBER = 2;
    private Paper paper_;
    /**
     * <code>Paper paper = 2;</code>
     */
    public boolean hasPaper() {
        // Presence depends on nullness alone: an empty Paper that has been set still counts as
        // present and is written as a zero-length sub-message.
        return paper_ != null;
    }
    /**
     * <code>Paper paper = 2;</code>
     */
    public Paper getPaper() {
        // Never returns null; an absent paper reads as Paper's default instance, so only hasPaper
        // tells absence apart from an empty value.
        return paper_ == null ? Paper.getDefaultInstance() : paper_;
    }
    /**
     * <code>Paper paper = 2;</code>
     */
    private void setPaper(Paper value) {
        if (value == null) {
            throw new NullPointerException();
        }
        paper_ = value;

    }
    /**
     * <code>Paper paper = 2;</code>
     */
    private void setPaper(
            Paper.Builder builderForValue) {
        paper_ = builderForValue.build();

    }
    /**
     * <code>Paper paper = 2;</code>
     */
    private void mergePaper(Paper value) {
        // When the field is null or holds the shared default instance, value simply replaces it.
        // Otherwise value is merged over the current paper through a builder, and buildPartial
        // skips the initialization check.
        if (paper_ != null &&
                paper_ != Paper.getDefaultInstance()) {
            paper_ =
                    Paper.newBuilder(paper_).mergeFrom(value).buildPartial();
        } else {
            paper_ = value;
        }

    }
    /**
     * <code>Paper paper = 2;</code>
     */
    private void clearPaper() {  paper_ = null;

    }

    public static final int FONT_FIELD_NUMBER = 3;
    private Font font_;
    /**
     * <code>Font font = 3;</code>
     */
    public boolean hasFont() {
        return font_ != null;
    }
    /**
     * <code>Font font = 3;</code>
     */
    public Font getFont() {
        return font_ == null ? Font.getDefaultInstance() : font_;
    }
    /**
     * <code>Font font = 3;</code>
     */
    private void setFont(Font value) {
        if (value == null) {
            throw new NullPointerException();
        }
        font_ = value;

    }
    /**
     * <code>Font font = 3;</code>
     */
    private void setFont(
            Font.Builder builderForValue) {
        font_ = builderForValue.build();

    }
    /**
     * <code>Font font = 3;</code>
     */
    private void mergeFont(Font value) {
        // Uses the same rule as mergePaper: a null or default font is replaced by value rather
        // than merged into.
        if (font_ != null &&
                font_ != Font.getDefaultInstance()) {
            font_ =
                    Font.newBuilder(font_).mergeFrom(value).buildPartial();
        } else {
            font_ = value;
        }

    }
    /**
     * <code>Font font = 3;</code>
     */
    private void clearFont() {  font_ = null;

    }

    public static final int INK_COLOR_CODE_FIELD_NUMBER = 4;
    private String inkColorCode_;
    /**
     * <pre>
     * ink color
     * </pre>
     *
     * <code>string ink_color_code = 4;</code>
     */
    public String getInkColorCode() {
        return inkColorCode_;
    }
    /**
     * <pre>
     * ink color
     * </pre>
     *
     * <code>string ink_color_code = 4;</code>
     */
    public com.google.protobuf.ByteString
    getInkColorCodeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(inkColorCode_);
    }
    /**
     * <pre>
     * ink color
     * </pre>
     *
     * <code>string ink_color_code = 4;</code>
     */
    private void setInkColorCode(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        inkColorCode_ = value;
    }
    /**
     * <pre>
     * ink color
     * </pre>
     *
     * <code>string ink_color_code = 4;</code>
     */
    private void clearInkColorCode() {

        // Resets to the empty string held by the default instance, so writeTo skips field 4.
        inkColorCode_ = getDefaultInstance().getInkColorCode();
    }
    /**
     * <pre>
     * ink color
     * </pre>
     *
     * <code>string ink_color_code = 4;</code>
     */
    private void setInkColorCodeBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        inkColorCode_ = value.toStringUtf8();
    }

    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in ascending field-number order, skipping empty strings and null
        // sub-messages, so a new Theme serializes to zero bytes.
        if (!Id_.isEmpty()) {
            output.writeString(1, getId());
        }
        if (paper_ != null) {
            output.writeMessage(2, getPaper());
        }
        if (font_ != null) {
            output.writeMessage(3, getFont());
        }
        if (!inkColorCode_.isEmpty()) {
            output.writeString(4, getInkColorCode());
        }
    }

    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until this method first runs. After that the cached total
        // is returned, which depends on the message not changing after it is built.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!Id_.isEmpty()) {
            // Example: a three-character ASCII id costs 1 tag byte, 1 length byte and 3 data
            // bytes, 5 bytes in all.
            size += CodedOutputStream
                    .computeStringSize(1, getId());
        }
        if (paper_ != null) {
            // A message field's size is its tag, a varint length prefix and the sub-message's own
            // serialized size.
            size += CodedOutputStream
                    .computeMessageSize(2, getPaper());
        }
        if (font_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(3, getFont());
        }
        if (!inkColorCode_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(4, getInkColorCode());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static Theme parseFrom(
            com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        // Each parseFrom overload passes DEFAULT_INSTANCE as the template; the library creates a
        // mutable instance from it and fills it through MERGE_FROM_STREAM.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Theme parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Theme parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Theme parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Theme parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Theme parseFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Theme parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first, so several Themes can be read one after another from
        // one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Theme parseDelimitedFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Theme parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Theme parseFrom(
            CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from the immutable default instance; copyOnWrite in the builder replaces it with
        // a private copy before the first change.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Theme prototype) {
        // Merges the prototype into a new builder, so the builder starts out holding the
        // prototype's field values.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }


    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // This is the one dispatch point the lite runtime calls for creation, merging, parsing and
        // parser lookup; a method value with no case here throws UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Theme();
            }
            case IS_INITIALIZED: {
                // No field is required, so this check returns the default instance.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // The message has no repeated or map fields, so becoming immutable needs no work
                // here.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Theme other = (Theme) arg1;
                // A string counts as set when it is non-empty, and the visitor picks which side's
                // value to keep from these flags; in a merge, other.Id_ wins only when it is
                // non-empty.
                Id_ = visitor.visitString(!Id_.isEmpty(), Id_,
                        !other.Id_.isEmpty(), other.Id_);
                paper_ = visitor.visitMessage(paper_, other.paper_);
                font_ = visitor.visitMessage(font_, other.font_);
                inkColorCode_ = visitor.visitString(!inkColorCode_.isEmpty(), inkColorCode_,
                        !other.inkColorCode_.isEmpty(), other.inkColorCode_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {

                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                try {
                    while (!done) {
                        // readTag returns 0 at end of input, which ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown tags are skipped so input with extra fields still
                                // parses; skipField returns false on an end-group tag, which also
                                // stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // A tag is the field number shifted left 3 bits, ORed with wire type 2
                            // (length-delimited): 1<<3|2 = 10, and likewise 18, 26 and 34 for
                            // fields 2, 3 and 4.
                            case 10: {
                                // readStringRequireUtf8 rejects invalid UTF-8, the same rule
                                // setIdBytes applies.
                                String s = input.readStringRequireUtf8();

                                Id_ = s;
                                break;
                            }
                            case 18: {
                                // If a paper was already read earlier in the same input, the new
                                // occurrence is merged into it instead of replacing it; font
                                // follows the same steps.
                                Paper.Builder subBuilder = null;
                                if (paper_ != null) {
                                    subBuilder = paper_.toBuilder();
                                }
                                paper_ = input.readMessage(Paper.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(paper_);
                                    paper_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 26: {
                                Font.Builder subBuilder = null;
                                if (font_ != null) {
                                    subBuilder = font_.toBuilder();
                                }
                                font_ = input.readMessage(Font.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(font_);
                                    font_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 34: {
                                String s = input.readStringRequireUtf8();

                                inkColorCode_ = s;
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Parse errors are rethrown inside a RuntimeException with the partly filled
                    // message attached to the cause.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Plain I/O errors become InvalidProtocolBufferException with their message
                    // text kept, so callers see one exception type.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                } finally {
                }
            }
            // MERGE_FROM_STREAM has no return of its own and falls through to this case, so a
            // finished stream merge returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: PARSER is volatile, so one thread creates it under the
                // class lock and other threads then read the finished parser without locking.
                if (PARSER == null) {    synchronized (Theme.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser<Theme>(
                                DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final Theme DEFAULT_INSTANCE;
    static {
        // Created once at class load and made immutable. It then serves as the template for
        // parsing and builders, and as the source of reset values in clearId and
        // clearInkColorCode.
        DEFAULT_INSTANCE = new Theme();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Theme getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Theme> PARSER;

    public static Parser<Theme> parser() {
        // Goes through the GET_PARSER case, so the parser is created on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
    /**
     * Builder holds a mutable Theme in instance. Each mutator calls copyOnWrite first so a message
     * already returned from build is not changed, then delegates to the private setter and returns
     * this for chaining.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Theme, Builder> implements
            ThemeOrBuilder {
        // Construct using Theme.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>string _id = 1;</code>
         */
        public String getId() {
            // Getters read the wrapped instance directly and do not trigger copyOnWrite.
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
                String value) {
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
            instance.setIdBytes(value);
            return this;
        }

        /**
         * <code>Paper paper = 2;</code>
         */
        public boolean hasPaper() {
            return instance.hasPaper();
        }
        /**
         * <code>Paper paper = 2;</code>
         */
        public Paper getPaper() {
            return instance.getPaper();
        }
        /**
         * <code>Paper paper = 2;</code>
         */
        public Builder setPaper(Paper value) {
            copyOnWrite();
            instance.setPaper(value);
            return this;
        }
        /**
         * <code>Paper paper = 2;</code>
         */
        public Builder setPaper(
                Paper.Builder builderForValue) {
            copyOnWrite();
            // Delegates to the private overload, which calls build on the given builder at this
            // point.
            instance.setPaper(builderForValue);
            return this;
        }
        /**
         * <code>Paper paper = 2;</code>
         */
        public Builder mergePaper(Paper value) {
            copyOnWrite();
            instance.mergePaper(value);
            return this;
        }
        /**
         * <code>Paper paper = 2;</code>
         */
        public Builder clearPaper() {  copyOnWrite();
            instance.clearPaper();
            return this;
        }

        /**
         * <code>Font font = 3;</code>
         */
        public boolean hasFont() {
            return instance.hasFont();
        }
        /**
         * <code>Font font = 3;</code>
         */
        public Font getFont() {
            return instance.getFont();
        }
        /**
         * <code>Font font = 3;</code>
         */
        public Builder setFont(Font value) {
            copyOnWrite();
            instance.setFont(value);
            return this;
        }
        /**
         * <code>Font font = 3;</code>
         */
        public Builder setFont(
                Font.Builder builderForValue) {
            copyOnWrite();
            instance.setFont(builderForValue);
            return this;
        }
        /**
         * <code>Font font = 3;</code>
         */
        public Builder mergeFont(Font value) {
            copyOnWrite();
            instance.mergeFont(value);
            return this;
        }
        /**
         * <code>Font font = 3;</code>
         */
        public Builder clearFont() {  copyOnWrite();
            instance.clearFont();
            return this;
        }

        /**
         * <pre>
         * ink color
         * </pre>
         *
         * <code>string ink_color_code = 4;</code>
         */
        public String getInkColorCode() {
            return instance.getInkColorCode();
        }
        /**
         * <pre>
         * ink color
         * </pre>
         *
         * <code>string ink_color_code = 4;</code>
         */
        public com.google.protobuf.ByteString
        getInkColorCodeBytes() {
            return instance.getInkColorCodeBytes();
        }
        /**
         * <pre>
         * ink color
         * </pre>
         *
         * <code>string ink_color_code = 4;</code>
         */
        public Builder setInkColorCode(
                String value) {
            copyOnWrite();
            instance.setInkColorCode(value);
            return this;
        }
        /**
         * <pre>
         * ink color
         * </pre>
         *
         * <code>string ink_color_code = 4;</code>
         */
        public Builder clearInkColorCode() {
            copyOnWrite();
            instance.clearInkColorCode();
            return this;
        }
        /**
         * <pre>
         * ink color
         * </pre>
         *
         * <code>string ink_color_code = 4;</code>
         */
        public Builder setInkColorCodeBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setInkColorCodeBytes(value);
            return this;
        }
    }

}
