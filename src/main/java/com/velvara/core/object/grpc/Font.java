/*
 * Protobuf-lite message for a font: three strings, an int32 and a double, using proto3 defaults,
 * so "" and 0 mean unset. Values are set only through the Builder, which copies its instance
 * before each write; the private setters reject null strings. writeTo and getSerializedSize skip
 * every default-valued field and go in field-number order. MERGE_FROM_STREAM decodes the five
 * known tags into the fields, letting a later occurrence overwrite an earlier one, and skips all
 * others. The default instance is built in the static block and frozen there.
 */
package com.velvara.core.object.grpc;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Protobuf-lite message: the font of a Theme (family, size, line height and the font file's uri).
 */
public final class Font extends
        GeneratedMessageLite<Font, Font.Builder> {
    private Font() {
    }

    public static final int _ID_FIELD_NUMBER = 1;
    private String id_ = "";
    /**
     * <code>string _id = 1;</code>
     */
    public String getId() {
        return id_;
    }
    private void setId(String value) {
        // Null is rejected; "" is the unset value.
        if (value == null) {
            throw new NullPointerException();
        }
        id_ = value;
    }

    public static final int FAMILY_FIELD_NUMBER = 2;
    private String family_ = "";
    /**
     * <code>string family = 2;</code>
     */
    public String getFamily() {
        return family_;
    }
    private void setFamily(String value) {
        // Null is rejected; "" is the unset value.
        if (value == null) {
            throw new NullPointerException();
        }
        family_ = value;
    }

    public static final int SIZE_FIELD_NUMBER = 3;
    /**
     * 0 is both the initial value and "not present", so a size of 0 is never written.
     */
    private int size_ = 0;
    /**
     * <code>int32 size = 3;</code>
     */
    public int getSize() {
        return size_;
    }
    private void setSize(int value) {
        size_ = value;
    }

    public static final int LINE_HEIGHT_FIELD_NUMBER = 4;
    /**
     * 0D is the unset value; writeTo and VISIT treat it as absent.
     */
    private double lineHeight_ = 0D;
    /**
     * <code>double line_height = 4;</code>
     */
    public double getLineHeight() {
        return lineHeight_;
    }
    private void setLineHeight(double value) {
        lineHeight_ = value;
    }

    public static final int URI_FIELD_NUMBER = 5;
    private String uri_ = "";
    /**
     * <code>string uri = 5;</code>
     */
    public String getUri() {
        return uri_;
    }
    private void setUri(String value) {
        // Null is rejected; "" is the unset value.
        if (value == null) {
            throw new NullPointerException();
        }
        uri_ = value;
    }

    /**
     * Writes the fields in number order, leaving out those at their default value.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!id_.isEmpty()) {
            output.writeString(1, id_);
        }
        if (!family_.isEmpty()) {
            output.writeString(2, family_);
        }
        if (size_ != 0) {
            // A negative size is sign-extended and encoded as a ten-byte varint.
            output.writeInt32(3, size_);
        }
        // -0.0 == 0D holds in Java, so a negative zero line height is left out and reads back as
        // 0.0.
        if (lineHeight_ != 0D) {
            output.writeDouble(4, lineHeight_);
        }
        if (!uri_.isEmpty()) {
            output.writeString(5, uri_);
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 means not yet computed; otherwise the cached total is reused, which holds only while
        // the fields are unchanged.
        if (size != -1) return size;

        size = 0;
        if (!id_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, id_);
        }
        if (!family_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, family_);
        }
        if (size_ != 0) {
            // computeInt32Size counts the tag plus the varint, so a negative size costs ten bytes
            // here too.
            size += CodedOutputStream.computeInt32Size(3, size_);
        }
        if (lineHeight_ != 0D) {
            size += CodedOutputStream.computeDoubleSize(4, lineHeight_);
        }
        if (!uri_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, uri_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Font prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code Font}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<Font, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public String getId() {
            return instance.getId();
        }

        /**
         * copyOnWrite runs before the null check in the instance setter, so a null throws only
         * after the builder has taken its private copy.
         */
        public Builder setId(String value) {
            copyOnWrite();
            instance.setId(value);
            return this;
        }

        public String getFamily() {
            return instance.getFamily();
        }

        public Builder setFamily(String value) {
            copyOnWrite();
            instance.setFamily(value);
            return this;
        }

        public int getSize() {
            return instance.getSize();
        }

        public Builder setSize(int value) {
            copyOnWrite();
            instance.setSize(value);
            return this;
        }

        public double getLineHeight() {
            return instance.getLineHeight();
        }

        /**
         * Any double is accepted, including NaN; NaN != 0D, so NaN counts as set and is written.
         */
        public Builder setLineHeight(double value) {
            copyOnWrite();
            instance.setLineHeight(value);
            return this;
        }

        public String getUri() {
            return instance.getUri();
        }

        public Builder setUri(String value) {
            copyOnWrite();
            instance.setUri(value);
            return this;
        }

    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Font();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // There are no list fields to freeze, and strings and primitives are already
            // immutable, so nothing needs doing.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Font other = (Font) arg1;
                // Presence is judged by a non-default value, so a merge takes the other message's
                // value only where it is non-default and can't reset a field to its default.
                id_ = visitor.visitString(!id_.isEmpty(), id_,
                        !other.id_.isEmpty(), other.id_);
                family_ = visitor.visitString(!family_.isEmpty(), family_,
                        !other.family_.isEmpty(), other.family_);
                size_ = visitor.visitInt(size_ != 0, size_,
                        other.size_ != 0, other.size_);
                lineHeight_ = visitor.visitDouble(lineHeight_ != 0D, lineHeight_,
                        other.lineHeight_ != 0D, other.lineHeight_);
                uri_ = visitor.visitString(!uri_.isEmpty(), uri_,
                        !other.uri_.isEmpty(), other.uri_);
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
                            // A tag of 0 means the end of input.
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
                            // Tags are field number << 3 | wire type: 10 and 18 are fields 1 and 2
                            // as length-delimited strings, 24 is field 3 as a varint, 33 is field
                            // 4 as fixed64, and 42 is field 5 as a string.
                            case 10: {
                                // Invalid UTF-8 throws InvalidProtocolBufferException, caught
                                // below.
                                id_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 18: {
                                family_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 24: {
                                size_ = input.readInt32();
                                break;
                            }
                            case 33: {
                                lineHeight_ = input.readDouble();
                                break;
                            }
                            case 42: {
                                uri_ = input.readStringRequireUtf8();
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The exception carries the partly filled message before it is rethrown
                    // unchecked.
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
                // Double-checked lazy creation with a volatile field, so only one parser is
                // published.
                if (PARSER == null) {
                    synchronized (Font.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<Font>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final Font DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new Font();
        // Freezing the shared default lets builders start from it safely, since copyOnWrite copies
        // it before any change.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Font getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Font> PARSER;

    public static Parser<Font> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
