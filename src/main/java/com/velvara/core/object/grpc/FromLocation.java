/*
 * Holds four strings describing a place (an id, a short name, a locality and a country) as an
 * immutable protobuf-lite message. Outside code reads the fields directly but can change them only
 * through Builder, which writes to its own working instance. writeTo and getSerializedSize both
 * skip empty strings, so "" and an absent field look the same on the wire. The base class calls
 * dynamicMethod to create instances and builders, merge one message into another, parse from a
 * stream and fetch the lazily created parser.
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
 * Protobuf-lite message: where a Letter was written.
 */
public final class FromLocation extends
        GeneratedMessageLite<FromLocation, FromLocation.Builder> {
    /**
     * Private, so instances come only from the static initializer, the NEW_MUTABLE_INSTANCE case
     * of dynamicMethod, or the builders and parser that use it.
     */
    private FromLocation() {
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
     * Private, so outside code can change the value only through Builder.setId, which calls this
     * after copyOnWrite.
     */
    private void setId(String value) {
        // Null is rejected; "" is the unset value.
        if (value == null) {
            throw new NullPointerException();
        }
        id_ = value;
    }

    public static final int SHORT_NAME_FIELD_NUMBER = 2;
    private String shortName_ = "";
    /**
     * <code>string short_name = 2;</code>
     */
    public String getShortName() {
        return shortName_;
    }
    private void setShortName(String value) {
        // Null is rejected; "" is the unset value.
        if (value == null) {
            throw new NullPointerException();
        }
        shortName_ = value;
    }

    public static final int LOCALITY_FIELD_NUMBER = 3;
    private String locality_ = "";
    /**
     * <code>string locality = 3;</code>
     */
    public String getLocality() {
        return locality_;
    }
    private void setLocality(String value) {
        // Null is rejected; "" is the unset value.
        if (value == null) {
            throw new NullPointerException();
        }
        locality_ = value;
    }

    public static final int COUNTRY_FIELD_NUMBER = 4;
    private String country_ = "";
    /**
     * <code>string country = 4;</code>
     */
    public String getCountry() {
        return country_;
    }
    private void setCountry(String value) {
        // Null is rejected; "" is the unset value.
        if (value == null) {
            throw new NullPointerException();
        }
        country_ = value;
    }

    /**
     * Writes the fields in number order, leaving out those at their default value.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Each non-empty string is written as a one-byte tag, a varint length and its UTF-8 bytes.
        // An empty string is left out, and a parser reading the bytes back still ends up with the
        // same "" default.
        if (!id_.isEmpty()) {
            output.writeString(1, id_);
        }
        if (!shortName_.isEmpty()) {
            output.writeString(2, shortName_);
        }
        if (!locality_.isEmpty()) {
            output.writeString(3, locality_);
        }
        if (!country_.isEmpty()) {
            output.writeString(4, country_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until the first call. After that, the cached total is
        // returned without walking the fields again.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!id_.isEmpty()) {
            // For an id of "abc", this adds 5 bytes: one tag byte, one length byte and three UTF-8
            // bytes.
            size += CodedOutputStream.computeStringSize(1, id_);
        }
        if (!shortName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, shortName_);
        }
        if (!locality_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, locality_);
        }
        if (!country_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, country_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        // The builder starts from the default, so all four fields begin as "".
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(FromLocation prototype) {
        // mergeFrom runs the VISIT case with a merge visitor, so each non-empty field of prototype
        // is copied, while empty ones stay "".
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code FromLocation}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<FromLocation, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public String getId() {
            return instance.getId();
        }

        public Builder setId(String value) {
            // copyOnWrite copies the working instance first if build() has already handed it out,
            // so a message returned earlier does not change with this set.
            copyOnWrite();
            instance.setId(value);
            return this;
        }

        public String getShortName() {
            return instance.getShortName();
        }

        public Builder setShortName(String value) {
            copyOnWrite();
            instance.setShortName(value);
            return this;
        }

        public String getLocality() {
            return instance.getLocality();
        }

        public Builder setLocality(String value) {
            copyOnWrite();
            instance.setLocality(value);
            return this;
        }

        public String getCountry() {
            return instance.getCountry();
        }

        public Builder setCountry(String value) {
            copyOnWrite();
            instance.setCountry(value);
            return this;
        }

    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // A fresh instance with every field at "", which builders and the parser fill in.
                return new FromLocation();
            }
            case IS_INITIALIZED: {
                // A non-null result counts as initialized; no field of this message is required.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing to freeze, since the only fields are immutable strings.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // Each field goes through the visitor with a flag saying whether it is non-empty
                // on each side. In a merge, the other message's value wins only when it is
                // non-empty: this id "a" and other id "" keep "a".
                Visitor visitor = (Visitor) arg0;
                FromLocation other = (FromLocation) arg1;
                id_ = visitor.visitString(!id_.isEmpty(), id_,
                        !other.id_.isEmpty(), other.id_);
                shortName_ = visitor.visitString(!shortName_.isEmpty(), shortName_,
                        !other.shortName_.isEmpty(), other.shortName_);
                locality_ = visitor.visitString(!locality_.isEmpty(), locality_,
                        !other.locality_.isEmpty(), other.locality_);
                country_ = visitor.visitString(!country_.isEmpty(), country_,
                        !other.country_.isEmpty(), other.country_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at the end of input, which ends the loop. A tag is the
                        // field number shifted left three bits plus the wire type, so 10 = (1 <<
                        // 3) | 2 is field 1 as length-delimited, and 18, 26 and 34 are fields 2 to
                        // 4.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped.
                                if (!input.skipField(tag)) {
                                    // skipField returns false on an end-group tag, which also ends
                                    // this message.
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                // readStringRequireUtf8 throws InvalidProtocolBufferException on
                                // malformed UTF-8. If a tag appears twice, the later value
                                // overwrites the earlier one.
                                id_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 18: {
                                shortName_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 26: {
                                locality_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 34: {
                                country_ = input.readStringRequireUtf8();
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The partly filled message is attached as the unfinished message. The
                    // exception is wrapped unchecked because dynamicMethod declares no checked
                    // exceptions.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Other I/O failures are turned into InvalidProtocolBufferException with the
                    // same message, so callers see one exception type.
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
                // PARSER is volatile, so a thread that sees it non-null sees a finished parser;
                // the lock and second check make sure only one is created.
                if (PARSER == null) {
                    synchronized (FromLocation.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<FromLocation>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Reached for any MethodToInvoke value without a case above.
        throw new UnsupportedOperationException();
    }

    private static final FromLocation DEFAULT_INSTANCE;
    static {
        // Created once at class load and frozen; builders, the parser and getDefaultInstance all
        // share it.
        DEFAULT_INSTANCE = new FromLocation();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static FromLocation getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<FromLocation> PARSER;

    public static Parser<FromLocation> parser() {
        // Goes through GET_PARSER, so the parser is created on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
