/*
 * Holds a small record of four values (an identifier string, raw image bytes, an image URI string
 * and a name string) and converts it to and from the protobuf wire format using the lite runtime.
 * Instances are changed only through the private setters, which the nested Builder reaches after
 * copyOnWrite, so a message that has been handed out is not altered later. Reading runs from the
 * static parseFrom methods and the shared parser into dynamicMethod's MERGE_FROM_STREAM case.
 * Writing goes through writeTo, with getSerializedSize caching its total. Empty values are left
 * out of the output, and a field absent from the input stays empty.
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
 * Protobuf message {@code Paper}
 */
public  final class Paper extends
    GeneratedMessageLite<Paper, Paper.Builder> implements
    PaperOrBuilder {
  /**
   * Sets every field to an empty value so getters never return null; these same values are the
   * defaults that the clear methods restore and that writeTo skips.
   */
  private Paper() {
    Id_ = "";
    miniImage_ = ByteString.EMPTY;
    miniImageUri_ = "";
    name_ = "";
  }
  public static final int _ID_FIELD_NUMBER = 1;
  /**
   * Backing field for field number 1; kept non-null because both setters reject null and parsing
   * stores only decoded strings.
   */
  private String Id_;
  /**
   * <code>optional string _id = 1;</code>
   */
  @java.lang.Override
  public String getId() {
    return Id_;
  }
  /**
   * <code>optional string _id = 1;</code>
   */
  @java.lang.Override
  public ByteString
      getIdBytes() {
    // Encodes the stored String as UTF-8 anew on each call instead of returning a cached
    // ByteString.
    return ByteString.copyFromUtf8(Id_);
  }
  /**
   * <code>optional string _id = 1;</code>
   */
  private void setId(
      String value) {
    // Null is refused rather than stored because writeTo and getSerializedSize call isEmpty on
    // this field without a null check.
    if (value == null) {
    throw new NullPointerException();
  }
  
    Id_ = value;
  }
  /**
   * <code>optional string _id = 1;</code>
   */
  private void clearId() {
    
    // Restores the default instance's value, the empty string set in the constructor, so the field
    // is then omitted when serialized.
    Id_ = getDefaultInstance().getId();
  }
  /**
   * <code>optional string _id = 1;</code>
   */
  private void setIdBytes(
      ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Rejects byte strings that are not valid UTF-8 before decoding, so a bad sequence fails here
  // instead of reaching toStringUtf8.
  checkByteStringIsUtf8(value);
    
    Id_ = value.toStringUtf8();
  }

  public static final int MINI_IMAGE_FIELD_NUMBER = 2;
  /**
   * Raw bytes for field 2; unlike the string fields it has no UTF-8 check and no String form.
   */
  private ByteString miniImage_;
  /**
   * <code>optional bytes miniImage = 2;</code>
   */
  @java.lang.Override
  public ByteString getMiniImage() {
    return miniImage_;
  }
  /**
   * <code>optional bytes miniImage = 2;</code>
   */
  private void setMiniImage(ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    miniImage_ = value;
  }
  /**
   * <code>optional bytes miniImage = 2;</code>
   */
  private void clearMiniImage() {
    
    // Resets to the ByteString.EMPTY value held by the default instance.
    miniImage_ = getDefaultInstance().getMiniImage();
  }

  public static final int MINI_IMAGE_URI_FIELD_NUMBER = 3;
  private String miniImageUri_;
  /**
   * <code>optional string miniImageUri = 3;</code>
   */
  @java.lang.Override
  public String getMiniImageUri() {
    return miniImageUri_;
  }
  /**
   * <code>optional string miniImageUri = 3;</code>
   */
  @java.lang.Override
  public ByteString
      getMiniImageUriBytes() {
    return ByteString.copyFromUtf8(miniImageUri_);
  }
  /**
   * <code>optional string miniImageUri = 3;</code>
   */
  private void setMiniImageUri(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    miniImageUri_ = value;
  }
  /**
   * <code>optional string miniImageUri = 3;</code>
   */
  private void clearMiniImageUri() {
    
    miniImageUri_ = getDefaultInstance().getMiniImageUri();
  }
  /**
   * <code>optional string miniImageUri = 3;</code>
   */
  private void setMiniImageUriBytes(
      ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
    
    miniImageUri_ = value.toStringUtf8();
  }

  public static final int NAME_FIELD_NUMBER = 4;
  private String name_;
  /**
   * <code>optional string name = 4;</code>
   */
  @java.lang.Override
  public String getName() {
    return name_;
  }
  /**
   * <code>optional string name = 4;</code>
   */
  @java.lang.Override
  public ByteString
      getNameBytes() {
    return ByteString.copyFromUtf8(name_);
  }
  /**
   * <code>optional string name = 4;</code>
   */
  private void setName(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    name_ = value;
  }
  /**
   * <code>optional string name = 4;</code>
   */
  private void clearName() {
    
    name_ = getDefaultInstance().getName();
  }
  /**
   * <code>optional string name = 4;</code>
   */
  private void setNameBytes(
      ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
    
    name_ = value.toStringUtf8();
  }

  @java.lang.Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields are written in ascending field-number order, 1 to 4, and each empty value is skipped
    // entirely, so a message whose fields are all empty serializes to zero bytes.
    if (!Id_.isEmpty()) {
      output.writeString(1, getId());
    }
    if (!miniImage_.isEmpty()) {
      output.writeBytes(2, miniImage_);
    }
    if (!miniImageUri_.isEmpty()) {
      output.writeString(3, getMiniImageUri());
    }
    if (!name_.isEmpty()) {
      output.writeString(4, getName());
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // memoizedSerializedSize holds -1 until computed; after the first call the cached total is
    // returned without walking the fields again, which relies on the message not changing once
    // built.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Each term counts tag, length prefix and payload; for example a name of "abc" adds 1 tag
    // byte, 1 length byte and 3 data bytes, so 5.
    if (!Id_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(1, getId());
    }
    if (!miniImage_.isEmpty()) {
      size += CodedOutputStream
        .computeBytesSize(2, miniImage_);
    }
    if (!miniImageUri_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(3, getMiniImageUri());
    }
    if (!name_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(4, getName());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static Paper parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    // Each parseFrom overload hands DEFAULT_INSTANCE to the inherited static parser as the
    // prototype, and the parsing ends up in dynamicMethod's MERGE_FROM_STREAM case on a new
    // mutable instance.
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Paper parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Paper parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Paper parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Paper parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Paper parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Paper parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix and then that many bytes, so several messages can be read one
    // after another from a single stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Paper parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Paper parseFrom(
      CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Paper parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Paper prototype) {
    // Starts from an empty builder and merges in prototype, so the builder ends up holding the
    // same values as prototype.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Builder for the {@code Paper} message.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        Paper, Builder> implements
      PaperOrBuilder {
    // Construct using com.velvara.core.object.grpc.Paper.newBuilder()
    private Builder() {
      // The builder begins by wrapping the shared immutable default instance; copyOnWrite must run
      // before the first change so that instance is never modified.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>optional string _id = 1;</code>
     */
    @java.lang.Override
    public String getId() {
      // Builder getters read the current instance directly and do not trigger a copy.
      return instance.getId();
    }
    /**
     * <code>optional string _id = 1;</code>
     */
    @java.lang.Override
    public ByteString
        getIdBytes() {
      return instance.getIdBytes();
    }
    /**
     * <code>optional string _id = 1;</code>
     */
    public Builder setId(
        String value) {
      // copyOnWrite first gives the builder its own mutable instance if the current one may be
      // shared, such as after build(); only then is the private setter applied.
      copyOnWrite();
      instance.setId(value);
      return this;
    }
    /**
     * <code>optional string _id = 1;</code>
     */
    public Builder clearId() {
      copyOnWrite();
      instance.clearId();
      return this;
    }
    /**
     * <code>optional string _id = 1;</code>
     */
    public Builder setIdBytes(
        ByteString value) {
      copyOnWrite();
      instance.setIdBytes(value);
      return this;
    }

    /**
     * <code>optional bytes miniImage = 2;</code>
     */
    @java.lang.Override
    public ByteString getMiniImage() {
      return instance.getMiniImage();
    }
    /**
     * <code>optional bytes miniImage = 2;</code>
     */
    public Builder setMiniImage(ByteString value) {
      // Passing null throws NullPointerException from the message's setter, after the copy has
      // already been made.
      copyOnWrite();
      instance.setMiniImage(value);
      return this;
    }
    /**
     * <code>optional bytes miniImage = 2;</code>
     */
    public Builder clearMiniImage() {
      copyOnWrite();
      instance.clearMiniImage();
      return this;
    }

    /**
     * <code>optional string miniImageUri = 3;</code>
     */
    @java.lang.Override
    public String getMiniImageUri() {
      return instance.getMiniImageUri();
    }
    /**
     * <code>optional string miniImageUri = 3;</code>
     */
    @java.lang.Override
    public ByteString
        getMiniImageUriBytes() {
      return instance.getMiniImageUriBytes();
    }
    /**
     * <code>optional string miniImageUri = 3;</code>
     */
    public Builder setMiniImageUri(
        String value) {
      copyOnWrite();
      instance.setMiniImageUri(value);
      return this;
    }
    /**
     * <code>optional string miniImageUri = 3;</code>
     */
    public Builder clearMiniImageUri() {
      copyOnWrite();
      instance.clearMiniImageUri();
      return this;
    }
    /**
     * <code>optional string miniImageUri = 3;</code>
     */
    public Builder setMiniImageUriBytes(
        ByteString value) {
      copyOnWrite();
      instance.setMiniImageUriBytes(value);
      return this;
    }

    /**
     * <code>optional string name = 4;</code>
     */
    @java.lang.Override
    public String getName() {
      return instance.getName();
    }
    /**
     * <code>optional string name = 4;</code>
     */
    @java.lang.Override
    public ByteString
        getNameBytes() {
      return instance.getNameBytes();
    }
    /**
     * <code>optional string name = 4;</code>
     */
    public Builder setName(
        String value) {
      copyOnWrite();
      instance.setName(value);
      return this;
    }
    /**
     * <code>optional string name = 4;</code>
     */
    public Builder clearName() {
      copyOnWrite();
      instance.clearName();
      return this;
    }
    /**
     * <code>optional string name = 4;</code>
     */
    public Builder setNameBytes(
        ByteString value) {
      copyOnWrite();
      instance.setNameBytes(value);
      return this;
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    // Single entry point through which the lite runtime asks for per-type operations; each case
    // answers one MethodToInvoke request.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Paper();
      }
      case IS_INITIALIZED: {
        // Returns a non-null value without examining any field.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Nothing is frozen here; the fields already hold immutable String and ByteString values.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        Paper other = (Paper) arg1;
        // For each field the visitor receives whether this and other hold a non-empty value plus
        // both values, and its return becomes the new value; for example, a merging visitor keeps
        // this value when other's is empty.
        Id_ = visitor.visitString(!Id_.isEmpty(), Id_,
            !other.Id_.isEmpty(), other.Id_);
        // Presence of the bytes field is judged by identity with ByteString.EMPTY rather than by
        // length.
        miniImage_ = visitor.visitByteString(miniImage_ != ByteString.EMPTY,
            miniImage_, other.miniImage_ != ByteString.EMPTY,
            other.miniImage_);
        miniImageUri_ = visitor.visitString(!miniImageUri_.isEmpty(), miniImageUri_,
            !other.miniImageUri_.isEmpty(), other.miniImageUri_);
        name_ = visitor.visitString(!name_.isEmpty(), name_,
            !other.name_.isEmpty(), other.name_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        // Loops until the input ends or skipField stops it; a field that appears twice keeps the
        // value read last.
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              // readTag returns 0 at the end of input, so this tag ends the loop.
              case 0:
                done = true;
                break;
              default: {
                // Unknown tags are skipped and discarded rather than kept; skipField returns false
                // on an end-group tag, which also ends the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // A tag is the field number times 8 plus wire type 2 for length-delimited data, so
              // 10, 18, 26 and 34 stand for fields 1 to 4.
              case 10: {

                // readStringRequireUtf8 throws InvalidProtocolBufferException on invalid UTF-8,
                // and the catch below wraps that exception.
                Id_ = input.readStringRequireUtf8();
                break;
              }
              case 18: {

                miniImage_ = input.readBytes();
                break;
              }
              case 26: {
                String s = input.readStringRequireUtf8();

                miniImageUri_ = s;
                break;
              }
              case 34: {
                String s = input.readStringRequireUtf8();

                name_ = s;
                break;
              }
            }
          }  catch (InvalidProtocolBufferException e) {
            // Parse errors are rethrown unchecked because dynamicMethod declares no checked
            // exceptions; setUnfinishedMessage attaches this partly filled instance to the error.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // Plain I/O failures are first turned into InvalidProtocolBufferException, so callers
            // see one exception type that carries the partial message.
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
      }
      // After a stream merge completes, control falls through into this case, so MERGE_FROM_STREAM
      // returns the default instance while the parsed values stay in this.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: the volatile PARSER is tested once without the lock and again
        // under it, so at most one parser is created across threads.
        if (PARSER == null) {    
          synchronized (Paper.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<Paper>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Any MethodToInvoke value not handled above ends here.
    throw new UnsupportedOperationException();
  }


  private static final Paper DEFAULT_INSTANCE;
  static {
    // Built once at class load and made immutable; builders, parsers and the clear methods all
    // share it as the empty prototype.
    DEFAULT_INSTANCE = new Paper();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static Paper getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Paper> PARSER;

  public static com.google.protobuf.Parser<Paper> parser() {
    // Goes through getParserForType, which requests GET_PARSER from dynamicMethod, so the lazily
    // created shared parser is returned.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
