/*
 * Holds a signature as an immutable protobuf-lite message with an id, an image URI and an
 * authentic flag. Builder is the only outside way to set them. Serialization omits empty strings
 * and a false flag, so those defaults cost no bytes and read back unchanged. dynamicMethod answers
 * the base class's requests to create, merge, parse and supply the shared parser.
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
 * Protobuf-lite message: a Letter's signature image.
 */
public final class Signature extends
        GeneratedMessageLite<Signature, Signature.Builder> {
    /**
     * Private, so new instances come from the static initializer, NEW_MUTABLE_INSTANCE, or the
     * builders and parser.
     */
    private Signature() {
    }

    public static final int _ID_FIELD_NUMBER = 1;
    private String id_ = "";
    /**
     * <code>string _id = 1;</code>
     */
    public String getId() {
        return id_;
    }
    /**
     * Reached from outside only via Builder.setId after copyOnWrite; the same holds for the other
     * two setters.
     */
    private void setId(String value) {
        // Null is rejected; "" is the unset value.
        if (value == null) {
            throw new NullPointerException();
        }
        id_ = value;
    }

    public static final int IMAGE_URI_FIELD_NUMBER = 2;
    private String imageUri_ = "";
    /**
     * <code>string image_uri = 2;</code>
     */
    public String getImageUri() {
        return imageUri_;
    }
    private void setImageUri(String value) {
        // Null is rejected; "" is the unset value.
        if (value == null) {
            throw new NullPointerException();
        }
        imageUri_ = value;
    }

    public static final int AUTHENTIC_FIELD_NUMBER = 3;
    private boolean authentic_ = false;
    /**
     * <code>bool authentic = 3;</code>
     */
    public boolean getAuthentic() {
        return authentic_;
    }
    private void setAuthentic(boolean value) {
        // No null check is needed for a primitive; false is the unset value.
        authentic_ = value;
    }

    /**
     * Writes the fields in number order, leaving out those at their default value.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in number order. Empty strings and false are omitted, so a freshly
        // built Signature serializes to zero bytes.
        if (!id_.isEmpty()) {
            output.writeString(1, id_);
        }
        if (!imageUri_.isEmpty()) {
            output.writeString(2, imageUri_);
        }
        if (authentic_ != false) {
            output.writeBool(3, authentic_);
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // A value other than -1 is the total cached by an earlier call.
        if (size != -1) return size;

        size = 0;
        if (!id_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, id_);
        }
        if (!imageUri_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, imageUri_);
        }
        if (authentic_ != false) {
            // A true flag costs 2 bytes: one tag byte and one varint byte holding 1.
            size += CodedOutputStream.computeBoolSize(3, authentic_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Signature prototype) {
        // Copies every non-empty string and a true authentic flag from prototype onto a builder
        // seeded from the default.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code Signature}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<Signature, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public String getId() {
            return instance.getId();
        }

        public Builder setId(String value) {
            // If build() has already returned the working instance, copyOnWrite copies it first,
            // so the built message keeps its old values.
            copyOnWrite();
            instance.setId(value);
            return this;
        }

        public String getImageUri() {
            return instance.getImageUri();
        }

        public Builder setImageUri(String value) {
            copyOnWrite();
            instance.setImageUri(value);
            return this;
        }

        public boolean getAuthentic() {
            return instance.getAuthentic();
        }

        public Builder setAuthentic(boolean value) {
            copyOnWrite();
            instance.setAuthentic(value);
            return this;
        }

    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // All fields start at "" or false here.
                return new Signature();
            }
            case IS_INITIALIZED: {
                // Non-null means initialized; this message has no required fields.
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
                Signature other = (Signature) arg1;
                // Flags mark which side holds a non-default value. In a merge, other's value
                // replaces this one only when set: other.authentic_ of false leaves a true
                // authentic_ as it is, so a merge can never reset the flag to false.
                id_ = visitor.visitString(!id_.isEmpty(), id_,
                        !other.id_.isEmpty(), other.id_);
                imageUri_ = visitor.visitString(!imageUri_.isEmpty(), imageUri_,
                        !other.imageUri_.isEmpty(), other.imageUri_);
                authentic_ = visitor.visitBoolean(authentic_ != false, authentic_,
                        other.authentic_ != false, other.authentic_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // A tag of 0 marks the end of input. Tags 10 and 18 are fields 1 and 2 as
                        // length-delimited (wire type 2). 24 = (3 << 3) | 0 is field 3 as a
                        // varint.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped.
                                if (!input.skipField(tag)) {
                                    // An end-group tag makes skipField return false and ends
                                    // parsing here.
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                id_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 18: {
                                imageUri_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 24: {
                                // readBool treats any non-zero varint as true.
                                authentic_ = input.readBool();
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The unfinished message is this partly parsed instance, wrapped unchecked for
                    // the caller to unwrap.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Plain I/O errors are reported as InvalidProtocolBufferException too.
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
                // Lazy, single creation: the volatile read avoids locking once set, and the
                // re-check under the lock stops a second parser being made.
                if (PARSER == null) {
                    synchronized (Signature.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<Signature>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Any request without a matching case ends here.
        throw new UnsupportedOperationException();
    }

    private static final Signature DEFAULT_INSTANCE;
    static {
        // The shared frozen default that builders copy and the parser starts from.
        DEFAULT_INSTANCE = new Signature();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Signature getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Signature> PARSER;

    public static Parser<Signature> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
