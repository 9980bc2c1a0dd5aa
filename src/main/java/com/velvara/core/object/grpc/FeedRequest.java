/*
 * Defines a protobuf-lite message with two string fields, page (field 1) and object_type (field
 * 2), plus a nested Builder. Parsing goes through the static parseFrom overloads into the lite
 * runtime, which calls dynamicMethod to create a mutable instance and fill it in the
 * MERGE_FROM_STREAM loop. writeTo and getSerializedSize encode only non-empty strings. The Builder
 * changes its wrapped instance only after copyOnWrite. A frozen default instance is the starting
 * point for parsers, builders and clears.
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

public final class FeedRequest
    extends GeneratedMessageLite<FeedRequest, FeedRequest.Builder>
    implements
        FeedRequestOrBuilder {
  /**
   * Both fields are declared without initializers, so the constructor must set them to "".
   * Otherwise the isEmpty checks in writeTo, getSerializedSize and VISIT would hit null.
   */
  private FeedRequest() {
    page_ = "";
    objectType_ = "";
  }

  public static final int PAGE_FIELD_NUMBER = 1;
  private String page_;
  /** <code>string page = 1;</code> */
  public String getPage() {
    return page_;
  }
  /** <code>string page = 1;</code> */
  public ByteString getPageBytes() {
    // Builds a new UTF-8 ByteString on each call.
    return ByteString.copyFromUtf8(page_);
  }
  /** <code>string page = 1;</code> */
  private void setPage(String value) {
    // Null is rejected, which keeps objectType_ and page_ non-null throughout.
    if (value == null) {
      throw new NullPointerException();
    }

    page_ = value;
  }
  /** <code>string page = 1;</code> */
  private void clearPage() {

    // The default instance holds "", so clearing makes the field be left out when serializing.
    page_ = getDefaultInstance().getPage();
  }
  /** <code>string page = 1;</code> */
  private void setPageBytes(ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Throws for byte sequences that are not valid UTF-8, before any decoding takes place.
    checkByteStringIsUtf8(value);

    page_ = value.toStringUtf8();
  }

  public static final int OBJECT_TYPE_FIELD_NUMBER = 2;
  private String objectType_;
  /** <code>string object_type = 2;</code> */
  public String getObjectType() {
    return objectType_;
  }
  /** <code>string object_type = 2;</code> */
  public ByteString getObjectTypeBytes() {
    return ByteString.copyFromUtf8(objectType_);
  }
  /** <code>string object_type = 2;</code> */
  private void setObjectType(String value) {
    if (value == null) {
      throw new NullPointerException();
    }

    objectType_ = value;
  }
  /** <code>string object_type = 2;</code> */
  private void clearObjectType() {

    objectType_ = getDefaultInstance().getObjectType();
  }
  /** <code>string object_type = 2;</code> */
  private void setObjectTypeBytes(ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);

    objectType_ = value.toStringUtf8();
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Fields equal to "" are not written at all, so an all-empty message encodes to zero bytes.
    if (!page_.isEmpty()) {
      output.writeString(1, getPage());
    }
    if (!objectType_.isEmpty()) {
      output.writeString(2, getObjectType());
    }
  }

  @Override
  public int getSerializedSize() {
    // The cached size is reused while it is not -1. It goes stale if a field changes after the
    // first call.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (!page_.isEmpty()) {
      // For example, page "p1" adds 1 tag byte + 1 length byte + 2 bytes = 4. object_type "x" adds
      // 3, for a total of 7.
      size += CodedOutputStream.computeStringSize(1, getPage());
    }
    if (!objectType_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(2, getObjectType());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static FeedRequest parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static FeedRequest parseFrom(
      ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static FeedRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static FeedRequest parseFrom(
      byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static FeedRequest parseFrom(InputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static FeedRequest parseFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static FeedRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix first, so one stream can carry a sequence of messages.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static FeedRequest parseDelimitedFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static FeedRequest parseFrom(CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static FeedRequest parseFrom(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(FeedRequest prototype) {
    // Copies only the prototype's non-empty fields onto a fresh copy of the default instance.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  public static final class Builder
      extends GeneratedMessageLite.Builder<FeedRequest, Builder>
      implements
          FeedRequestOrBuilder {
    // Construct using com.velvara.core.object.grpc.FeedRequest.newBuilder()
    private Builder() {
      // Wraps the shared frozen default instance until the first setter copies it.
      super(DEFAULT_INSTANCE);
    }

    /** <code>string page = 1;</code> */
    public String getPage() {
      return instance.getPage();
    }
    /** <code>string page = 1;</code> */
    public ByteString getPageBytes() {
      return instance.getPageBytes();
    }
    /** <code>string page = 1;</code> */
    public Builder setPage(String value) {
      // copyOnWrite runs first so that messages already produced by build keep their values.
      copyOnWrite();
      instance.setPage(value);
      return this;
    }
    /** <code>string page = 1;</code> */
    public Builder clearPage() {
      copyOnWrite();
      instance.clearPage();
      return this;
    }
    /** <code>string page = 1;</code> */
    public Builder setPageBytes(ByteString value) {
      copyOnWrite();
      instance.setPageBytes(value);
      return this;
    }

    /** <code>string object_type = 2;</code> */
    public String getObjectType() {
      return instance.getObjectType();
    }
    /** <code>string object_type = 2;</code> */
    public ByteString getObjectTypeBytes() {
      return instance.getObjectTypeBytes();
    }
    /** <code>string object_type = 2;</code> */
    public Builder setObjectType(String value) {
      copyOnWrite();
      instance.setObjectType(value);
      return this;
    }
    /** <code>string object_type = 2;</code> */
    public Builder clearObjectType() {
      copyOnWrite();
      instance.clearObjectType();
      return this;
    }
    /** <code>string object_type = 2;</code> */
    public Builder setObjectTypeBytes(ByteString value) {
      copyOnWrite();
      instance.setObjectTypeBytes(value);
      return this;
    }
  }

  @SuppressWarnings({"unchecked", "fallthrough"})
  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        {
          return new FeedRequest();
        }
      case IS_INITIALIZED:
        {
          // Any non-null result means initialized. No field here is required.
          return DEFAULT_INSTANCE;
        }
      case MAKE_IMMUTABLE:
        {
          return null;
        }
      case NEW_BUILDER:
        {
          return new Builder();
        }
      case VISIT:
        {
          Visitor visitor = (Visitor) arg0;
          FeedRequest other = (FeedRequest) arg1;
          // Presence means non-empty. Under the merge visitor, a non-empty value in the other
          // message replaces this one, and an empty one leaves it alone.
          page_ =
              visitor.visitString(!page_.isEmpty(), page_, !other.page_.isEmpty(), other.page_);
          objectType_ =
              visitor.visitString(
                  !objectType_.isEmpty(), objectType_,
                  !other.objectType_.isEmpty(), other.objectType_);
          if (visitor == MergeFromVisitor.INSTANCE) {}
          return this;
        }
      case MERGE_FROM_STREAM:
        {
          // Merges the fields from the stream into this instance. A repeated tag overwrites the
          // earlier value, so the last occurrence wins.
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              // Tag 10 is field 1 and tag 18 is field 2, both length-delimited: (number << 3) | 2.
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10:
                  {
                    page_ = input.readStringRequireUtf8();
                    break;
                  }
                case 18:
                  {
                    objectType_ = input.readStringRequireUtf8();
                    break;
                  }
                default:
                  {
                    // Unknown tags are skipped. When skipField returns false, reading stops.
                    if (!input.skipField(tag)) {
                      done = true;
                    }
                    break;
                  }
              }
            } catch (InvalidProtocolBufferException e) {
              // Checked parse errors are wrapped in RuntimeException, because dynamicMethod
              // declares none. The partly parsed message is attached to the error.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage())
                      .setUnfinishedMessage(this));
            } finally {
            }
          }
        }
      // MERGE_FROM_STREAM has no return and falls through to here, so after a merge the default
      // instance is returned while the parsed data stays in this.
      case GET_DEFAULT_INSTANCE:
        {
          return DEFAULT_INSTANCE;
        }
      case GET_PARSER:
        {
          // Double-checked locking on the volatile PARSER field means that at most one parser is
          // created and it is fully visible to every thread.
          if (PARSER == null) {
            synchronized (FeedRequest.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
    }
    // Any method kind not handled above ends here.
    throw new UnsupportedOperationException();
  }

  private static final FeedRequest DEFAULT_INSTANCE;

  static {
    // Made immutable once at class load. Builders and parsers copy it instead of changing it.
    DEFAULT_INSTANCE = new FeedRequest();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static FeedRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<FeedRequest> PARSER;

  public static Parser<FeedRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
