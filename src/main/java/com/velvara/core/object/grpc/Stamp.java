/*
 * Holds one stamp record as a protocol buffer message with thirteen string or byte fields and one
 * nested Sponsor message, and converts it to and from the protobuf wire format. Callers change
 * values only through the nested Builder, whose mutators call copyOnWrite and then the private
 * field setters on its working instance. writeTo and getSerializedSize walk the fields in
 * ascending number order and skip empty strings, empty bytes and an unset sponsor. The parseFrom
 * family hands input to the base class, which fills a new instance through the MERGE_FROM_STREAM
 * case of dynamicMethod. DEFAULT_INSTANCE, built once at class load with every field empty, serves
 * as the reset value for the clear methods, the prototype for builders and parsers, and the
 * fallback for an unset sponsor.
 */
package com.velvara.core.object.grpc;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Protobuf type {@code Stamp}
 */
public  final class Stamp extends
    GeneratedMessageLite<Stamp, Stamp.Builder> implements
    // @@protoc_insertion_point(message_implements:Stamp)
    StampOrBuilder {
  /**
   * Starts every string at "" and the image at ByteString.EMPTY, so the readers and the isEmpty
   * tests in writeTo and getSerializedSize never meet null. sponsor_ is left null, which is how
   * the message records that no sponsor is set.
   */
  private Stamp() {
    Id_ = "";
    thumbImage_ = com.google.protobuf.ByteString.EMPTY;
    thumbImageUrl_ = "";
    smallImageUrl_ = "";
    mediumImageUrl_ = "";
    apiUri_ = "";
    name_ = "";
    detailDescription_ = "";
    circulationDate_ = "";
    bookName_ = "";
    category_ = "";
    engagements_ = "";
    viewCount_ = "";
  }
  /**
   * Field numbers are combined with the wire type to form the tags matched in MERGE_FROM_STREAM;
   * field 1 as a length-delimited value gives (1 << 3) | 2 = 10.
   */
  public static final int _ID_FIELD_NUMBER = 1;
  /**
   * Not null after construction: the setters reject null and the stream parser assigns only
   * strings it has read.
   */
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
    // Encodes the stored String to UTF-8 on every call instead of keeping a cached ByteString, so
    // repeated calls repeat the encoding work.
    return com.google.protobuf.ByteString.copyFromUtf8(Id_);
  }
  /**
   * <code>string _id = 1;</code>
   */
  private void setId(
      String value) {
    // Null is refused up front because writeTo and getSerializedSize call isEmpty on this field;
    // this private setter is reached only through Builder.setId.
    if (value == null) {
    throw new NullPointerException();
  }
  
    Id_ = value;
  }
  /**
   * <code>string _id = 1;</code>
   */
  private void clearId() {
    
    // Resets to the default instance's value, which is "" because DEFAULT_INSTANCE comes from the
    // private constructor; an empty id is then left out by writeTo.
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
  // Rejects a byte string that is not valid UTF-8 before anything is stored, so a failed call
  // leaves Id_ unchanged; valid input is decoded and kept as a String.
  checkByteStringIsUtf8(value);
    
    Id_ = value.toStringUtf8();
  }

  /**
   * Raw bytes, unlike the other twelve scalar fields: there is no UTF-8 check and no String form,
   * and the getter returns the stored ByteString itself.
   */
  public static final int THUMB_IMAGE_FIELD_NUMBER = 2;
  private com.google.protobuf.ByteString thumbImage_;
  /**
   * <code>bytes thumb_image = 2;</code>
   */
  public com.google.protobuf.ByteString getThumbImage() {
    return thumbImage_;
  }
  /**
   * <code>bytes thumb_image = 2;</code>
   */
  private void setThumbImage(com.google.protobuf.ByteString value) {
    // Any non-null ByteString is accepted, including a zero-length one, which writeTo then omits
    // because it tests isEmpty.
    if (value == null) {
    throw new NullPointerException();
  }
  
    thumbImage_ = value;
  }
  /**
   * <code>bytes thumb_image = 2;</code>
   */
  private void clearThumbImage() {
    
    // Resets to ByteString.EMPTY, read from DEFAULT_INSTANCE, so the image drops out of the
    // serialized form.
    thumbImage_ = getDefaultInstance().getThumbImage();
  }

  public static final int THUMB_IMAGE_URL_FIELD_NUMBER = 3;
  /**
   * Same storage rules as Id_: a non-null String where empty means absent on the wire; its tag is
   * (3 << 3) | 2 = 26.
   */
  private String thumbImageUrl_;
  /**
   * <code>string thumb_image_url = 3;</code>
   */
  public String getThumbImageUrl() {
    return thumbImageUrl_;
  }
  /**
   * <code>string thumb_image_url = 3;</code>
   */
  public com.google.protobuf.ByteString
      getThumbImageUrlBytes() {
    // Builds the UTF-8 view afresh on each call; for the value "a/b" this yields three bytes.
    return com.google.protobuf.ByteString.copyFromUtf8(thumbImageUrl_);
  }
  /**
   * <code>string thumb_image_url = 3;</code>
   */
  private void setThumbImageUrl(
      String value) {
    // Refusing null keeps the invariant that every string field holds a real String, which the
    // serializer depends on.
    if (value == null) {
    throw new NullPointerException();
  }
  
    thumbImageUrl_ = value;
  }
  /**
   * <code>string thumb_image_url = 3;</code>
   */
  private void clearThumbImageUrl() {
    
    thumbImageUrl_ = getDefaultInstance().getThumbImageUrl();
  }
  /**
   * <code>string thumb_image_url = 3;</code>
   */
  private void setThumbImageUrlBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Same UTF-8 check as setIdBytes; when it throws, the previous URL stays in place.
  checkByteStringIsUtf8(value);
    
    thumbImageUrl_ = value.toStringUtf8();
  }

  public static final int SMALL_IMAGE_URL_FIELD_NUMBER = 4;
  /**
   * Tag (4 << 3) | 2 = 34 in MERGE_FROM_STREAM.
   */
  private String smallImageUrl_;
  /**
   * <code>string small_image_url = 4;</code>
   */
  public String getSmallImageUrl() {
    return smallImageUrl_;
  }
  /**
   * <code>string small_image_url = 4;</code>
   */
  public com.google.protobuf.ByteString
      getSmallImageUrlBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(smallImageUrl_);
  }
  /**
   * <code>string small_image_url = 4;</code>
   */
  private void setSmallImageUrl(
      String value) {
    // An empty string and an unset field are the same thing for this field, since no separate
    // has-flag exists for strings, so null cannot be used to mean unset.
    if (value == null) {
    throw new NullPointerException();
  }
  
    smallImageUrl_ = value;
  }
  /**
   * <code>string small_image_url = 4;</code>
   */
  private void clearSmallImageUrl() {
    
    smallImageUrl_ = getDefaultInstance().getSmallImageUrl();
  }
  /**
   * <code>string small_image_url = 4;</code>
   */
  private void setSmallImageUrlBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Validation happens before assignment, so no half-decoded value is ever stored.
  checkByteStringIsUtf8(value);
    
    smallImageUrl_ = value.toStringUtf8();
  }

  public static final int MEDIUM_IMAGE_URL_FIELD_NUMBER = 5;
  /**
   * Tag (5 << 3) | 2 = 42 in MERGE_FROM_STREAM.
   */
  private String mediumImageUrl_;
  /**
   * <code>string medium_image_url = 5;</code>
   */
  public String getMediumImageUrl() {
    return mediumImageUrl_;
  }
  /**
   * <code>string medium_image_url = 5;</code>
   */
  public com.google.protobuf.ByteString
      getMediumImageUrlBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(mediumImageUrl_);
  }
  /**
   * <code>string medium_image_url = 5;</code>
   */
  private void setMediumImageUrl(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    mediumImageUrl_ = value;
  }
  /**
   * <code>string medium_image_url = 5;</code>
   */
  private void clearMediumImageUrl() {
    
    mediumImageUrl_ = getDefaultInstance().getMediumImageUrl();
  }
  /**
   * <code>string medium_image_url = 5;</code>
   */
  private void setMediumImageUrlBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Invalid UTF-8 is rejected here just as readStringRequireUtf8 rejects it when parsing, so both
  // entry paths keep the same rule.
  checkByteStringIsUtf8(value);
    
    mediumImageUrl_ = value.toStringUtf8();
  }

  public static final int API_URI_FIELD_NUMBER = 6;
  /**
   * Tag (6 << 3) | 2 = 50 in MERGE_FROM_STREAM.
   */
  private String apiUri_;
  /**
   * <code>string api_uri = 6;</code>
   */
  public String getApiUri() {
    return apiUri_;
  }
  /**
   * <code>string api_uri = 6;</code>
   */
  public com.google.protobuf.ByteString
      getApiUriBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(apiUri_);
  }
  /**
   * <code>string api_uri = 6;</code>
   */
  private void setApiUri(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    apiUri_ = value;
  }
  /**
   * <code>string api_uri = 6;</code>
   */
  private void clearApiUri() {
    
    apiUri_ = getDefaultInstance().getApiUri();
  }
  /**
   * <code>string api_uri = 6;</code>
   */
  private void setApiUriBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Bytes that pass the check are turned into a String once here, not on each read.
  checkByteStringIsUtf8(value);
    
    apiUri_ = value.toStringUtf8();
  }

  public static final int NAME_FIELD_NUMBER = 7;
  /**
   * Tag (7 << 3) | 2 = 58 in MERGE_FROM_STREAM.
   */
  private String name_;
  /**
   * <code>string name = 7;</code>
   */
  public String getName() {
    return name_;
  }
  /**
   * <code>string name = 7;</code>
   */
  public com.google.protobuf.ByteString
      getNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(name_);
  }
  /**
   * <code>string name = 7;</code>
   */
  private void setName(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    name_ = value;
  }
  /**
   * <code>string name = 7;</code>
   */
  private void clearName() {
    
    // Clearing and setting "" have the same effect on the wire: in both cases writeTo skips field
    // 7.
    name_ = getDefaultInstance().getName();
  }
  /**
   * <code>string name = 7;</code>
   */
  private void setNameBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
    
    name_ = value.toStringUtf8();
  }

  public static final int DETAIL_DESCRIPTION_FIELD_NUMBER = 8;
  /**
   * A long text needs more than one length byte: a 200-byte description costs 1 tag byte, 2 varint
   * length bytes (200 exceeds 127) and 200 data bytes.
   */
  private String detailDescription_;
  /**
   * <code>string detail_description = 8;</code>
   */
  public String getDetailDescription() {
    return detailDescription_;
  }
  /**
   * <code>string detail_description = 8;</code>
   */
  public com.google.protobuf.ByteString
      getDetailDescriptionBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(detailDescription_);
  }
  /**
   * <code>string detail_description = 8;</code>
   */
  private void setDetailDescription(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    detailDescription_ = value;
  }
  /**
   * <code>string detail_description = 8;</code>
   */
  private void clearDetailDescription() {
    
    detailDescription_ = getDefaultInstance().getDetailDescription();
  }
  /**
   * <code>string detail_description = 8;</code>
   */
  private void setDetailDescriptionBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
    
    detailDescription_ = value.toStringUtf8();
  }

  public static final int CIRCULATION_DATE_FIELD_NUMBER = 9;
  /**
   * Kept as free text; nothing in this class checks its format.
   */
  private String circulationDate_;
  /**
   * <code>string circulation_date = 9;</code>
   */
  public String getCirculationDate() {
    return circulationDate_;
  }
  /**
   * <code>string circulation_date = 9;</code>
   */
  public com.google.protobuf.ByteString
      getCirculationDateBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(circulationDate_);
  }
  /**
   * <code>string circulation_date = 9;</code>
   */
  private void setCirculationDate(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    circulationDate_ = value;
  }
  /**
   * <code>string circulation_date = 9;</code>
   */
  private void clearCirculationDate() {
    
    circulationDate_ = getDefaultInstance().getCirculationDate();
  }
  /**
   * <code>string circulation_date = 9;</code>
   */
  private void setCirculationDateBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
    
    circulationDate_ = value.toStringUtf8();
  }

  public static final int BOOK_NAME_FIELD_NUMBER = 10;
  /**
   * Tag (10 << 3) | 2 = 82 in MERGE_FROM_STREAM.
   */
  private String bookName_;
  /**
   * <code>string book_name = 10;</code>
   */
  public String getBookName() {
    return bookName_;
  }
  /**
   * <code>string book_name = 10;</code>
   */
  public com.google.protobuf.ByteString
      getBookNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(bookName_);
  }
  /**
   * <code>string book_name = 10;</code>
   */
  private void setBookName(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    bookName_ = value;
  }
  /**
   * <code>string book_name = 10;</code>
   */
  private void clearBookName() {
    
    bookName_ = getDefaultInstance().getBookName();
  }
  /**
   * <code>string book_name = 10;</code>
   */
  private void setBookNameBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
    
    bookName_ = value.toStringUtf8();
  }

  public static final int CATEGORY_FIELD_NUMBER = 11;
  /**
   * Tag (11 << 3) | 2 = 90 in MERGE_FROM_STREAM.
   */
  private String category_;
  /**
   * <code>string category = 11;</code>
   */
  public String getCategory() {
    return category_;
  }
  /**
   * <code>string category = 11;</code>
   */
  public com.google.protobuf.ByteString
      getCategoryBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(category_);
  }
  /**
   * <code>string category = 11;</code>
   */
  private void setCategory(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    category_ = value;
  }
  /**
   * <code>string category = 11;</code>
   */
  private void clearCategory() {
    
    category_ = getDefaultInstance().getCategory();
  }
  /**
   * <code>string category = 11;</code>
   */
  private void setCategoryBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
    
    category_ = value.toStringUtf8();
  }

  public static final int ENGAGEMENTS_FIELD_NUMBER = 12;
  /**
   * Held as text; no numeric parsing or range check is done in this class. Tag (12 << 3) | 2 = 98.
   */
  private String engagements_;
  /**
   * <code>string Engagements = 12;</code>
   */
  public String getEngagements() {
    return engagements_;
  }
  /**
   * <code>string Engagements = 12;</code>
   */
  public com.google.protobuf.ByteString
      getEngagementsBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(engagements_);
  }
  /**
   * <code>string Engagements = 12;</code>
   */
  private void setEngagements(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    engagements_ = value;
  }
  /**
   * <code>string Engagements = 12;</code>
   */
  private void clearEngagements() {
    
    engagements_ = getDefaultInstance().getEngagements();
  }
  /**
   * <code>string Engagements = 12;</code>
   */
  private void setEngagementsBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
    
    engagements_ = value.toStringUtf8();
  }

  public static final int VIEW_COUNT_FIELD_NUMBER = 13;
  /**
   * Also a string field, so a value such as "1500" costs 1 tag byte, 1 length byte and 4 data
   * bytes; its tag is (13 << 3) | 2 = 106.
   */
  private String viewCount_;
  /**
   * <code>string view_count = 13;</code>
   */
  public String getViewCount() {
    return viewCount_;
  }
  /**
   * <code>string view_count = 13;</code>
   */
  public com.google.protobuf.ByteString
      getViewCountBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(viewCount_);
  }
  /**
   * <code>string view_count = 13;</code>
   */
  private void setViewCount(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    viewCount_ = value;
  }
  /**
   * <code>string view_count = 13;</code>
   */
  private void clearViewCount() {
    
    viewCount_ = getDefaultInstance().getViewCount();
  }
  /**
   * <code>string view_count = 13;</code>
   */
  private void setViewCountBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
    
    viewCount_ = value.toStringUtf8();
  }

  public static final int SPONSOR_FIELD_NUMBER = 14;
  /**
   * The only field whose absence is tracked by null rather than by an empty value; hasSponsor,
   * writeTo and getSerializedSize all test it against null.
   */
  private Sponsor sponsor_;
  /**
   * <code>.Sponsor sponsor = 14;</code>
   */
  public boolean hasSponsor() {
    return sponsor_ != null;
  }
  /**
   * <code>.Sponsor sponsor = 14;</code>
   */
  public Sponsor getSponsor() {
    // Never returns null: an unset sponsor reads as Sponsor's default instance, so callers must
    // use hasSponsor to tell an unset sponsor from an empty one.
    return sponsor_ == null ? Sponsor.getDefaultInstance() : sponsor_;
  }
  /**
   * <code>.Sponsor sponsor = 14;</code>
   */
  private void setSponsor(Sponsor value) {
    // Rejecting null here keeps clearSponsor as the only way to unset the field.
    if (value == null) {
    throw new NullPointerException();
  }
  sponsor_ = value;
    
  }
  /**
   * <code>.Sponsor sponsor = 14;</code>
   */
  private void setSponsor(
      Sponsor.Builder builderForValue) {
    // Stores the result of build() on the given builder, taken at the moment of this call; the
    // method makes no null check of its own.
    sponsor_ = builderForValue.build();
    
  }
  /**
   * <code>.Sponsor sponsor = 14;</code>
   */
  private void mergeSponsor(Sponsor value) {
    // Merges only into an existing, non-default sponsor; the default is detected by reference. In
    // that case a builder copied from the current sponsor takes in the new one, and buildPartial
    // skips the initialization check. In every other case the incoming message simply replaces the
    // current value.
    if (sponsor_ != null &&
        sponsor_ != Sponsor.getDefaultInstance()) {
      sponsor_ =
        Sponsor.newBuilder(sponsor_).mergeFrom(value).buildPartial();
    } else {
      sponsor_ = value;
    }
    
  }
  /**
   * <code>.Sponsor sponsor = 14;</code>
   */
  private void clearSponsor() {  sponsor_ = null;
    
  }

  /**
   * Must agree field by field with getSerializedSize, which predicts the length of this output. A
   * Stamp with every field empty and no sponsor writes nothing at all.
   */
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // For an Id_ of "s1", this writes tag 10, a length byte of 2, then the two characters' bytes.
    if (!Id_.isEmpty()) {
      output.writeString(1, getId());
    }
    if (!thumbImage_.isEmpty()) {
      output.writeBytes(2, thumbImage_);
    }
    if (!thumbImageUrl_.isEmpty()) {
      output.writeString(3, getThumbImageUrl());
    }
    if (!smallImageUrl_.isEmpty()) {
      output.writeString(4, getSmallImageUrl());
    }
    if (!mediumImageUrl_.isEmpty()) {
      output.writeString(5, getMediumImageUrl());
    }
    if (!apiUri_.isEmpty()) {
      output.writeString(6, getApiUri());
    }
    if (!name_.isEmpty()) {
      output.writeString(7, getName());
    }
    if (!detailDescription_.isEmpty()) {
      output.writeString(8, getDetailDescription());
    }
    if (!circulationDate_.isEmpty()) {
      output.writeString(9, getCirculationDate());
    }
    if (!bookName_.isEmpty()) {
      output.writeString(10, getBookName());
    }
    if (!category_.isEmpty()) {
      output.writeString(11, getCategory());
    }
    if (!engagements_.isEmpty()) {
      output.writeString(12, getEngagements());
    }
    if (!viewCount_.isEmpty()) {
      output.writeString(13, getViewCount());
    }
    // A sponsor that was set explicitly but is empty is still written, as tag 114 followed by
    // length 0, because presence here depends on null and not on content.
    if (sponsor_ != null) {
      output.writeMessage(14, getSponsor());
    }
  }

  public int getSerializedSize() {
    // memoizedSerializedSize is -1 until the first computation, and later calls return the cached
    // sum. Nothing in this class resets it, so the result depends on the fields not changing after
    // it is first computed.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // Sums what writeTo will emit; for a Stamp whose only set field is name "ab",
    // computeStringSize(7, "ab") gives 1 tag byte + 1 length byte + 2 data bytes = 4.
    size = 0;
    if (!Id_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(1, getId());
    }
    if (!thumbImage_.isEmpty()) {
      // computeBytesSize counts the tag, the varint length and the raw bytes, so a 300-byte image
      // adds 1 + 2 + 300 = 303.
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(2, thumbImage_);
    }
    if (!thumbImageUrl_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(3, getThumbImageUrl());
    }
    if (!smallImageUrl_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(4, getSmallImageUrl());
    }
    if (!mediumImageUrl_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(5, getMediumImageUrl());
    }
    if (!apiUri_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(6, getApiUri());
    }
    if (!name_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(7, getName());
    }
    if (!detailDescription_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(8, getDetailDescription());
    }
    if (!circulationDate_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(9, getCirculationDate());
    }
    if (!bookName_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(10, getBookName());
    }
    if (!category_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(11, getCategory());
    }
    if (!engagements_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(12, getEngagements());
    }
    if (!viewCount_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(13, getViewCount());
    }
    if (sponsor_ != null) {
      // computeMessageSize counts the tag, the varint length and the nested sponsor's own size, so
      // an empty sponsor still adds 2 bytes.
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(14, getSponsor());
    }
    // Caches the total so that repeated writes and length-prefixed output do not walk the fields
    // again.
    memoizedSerializedSize = size;
    return size;
  }

  public static Stamp parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Each parseFrom overload hands the input to the base class with DEFAULT_INSTANCE as the type
    // prototype; parsing fills a new Stamp, and malformed input surfaces as
    // InvalidProtocolBufferException.
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Stamp parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // The registry is passed on so that the nested sponsor read in case 114 receives it.
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Stamp parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Treats the whole array as exactly one Stamp; trailing bytes of another message would be read
    // as extra fields.
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Stamp parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Stamp parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Reads the stream to its end as one message, so it cannot pick a single Stamp out of a stream
    // holding several; parseDelimitedFrom handles that case.
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Stamp parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Stamp parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Expects a varint byte count before the message, as written by writeDelimitedTo, and reads
    // only that many bytes, so several Stamps can be read one after another from the same stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Stamp parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Stamp parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    // Reads from the caller's CodedInputStream until it reports tag 0, the end condition used in
    // MERGE_FROM_STREAM.
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Stamp parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // The builder starts from the empty default, so every field of the built Stamp is empty and
    // the sponsor unset until set.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Stamp prototype) {
    // mergeFrom applies the merge rules of the VISIT case: non-empty strings and bytes and a set
    // sponsor are taken from prototype, and the rest stay empty.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code Stamp}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Stamp, Builder> implements
      // @@protoc_insertion_point(builder_implements:Stamp)
      StampOrBuilder {
    // Construct using Stamp.newBuilder()
    private Builder() {
      // Gives the base builder DEFAULT_INSTANCE as the prototype for this type; the working Stamp
      // it edits is held in the inherited field instance.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string _id = 1;</code>
     */
    public String getId() {
      // Builder getters read the current working instance directly, with no copy.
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
      // copyOnWrite runs before every change so that a Stamp already returned by build() keeps its
      // values; the private setter on the working instance then checks and stores.
      copyOnWrite();
      // A null value throws NullPointerException from the instance setter after the copy, leaving
      // the field as it was.
      instance.setId(value);
      // Returning this lets calls chain, e.g. newBuilder().setId("s1").setName("n").build().
      return this;
    }
    /**
     * <code>string _id = 1;</code>
     */
    public Builder clearId() {
      copyOnWrite();
      // Puts Id_ back to "" on the working copy only; earlier built Stamps keep their id.
      instance.clearId();
      return this;
    }
    /**
     * <code>string _id = 1;</code>
     */
    public Builder setIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      // Invalid UTF-8 makes the instance setter throw before it assigns, so the builder's id stays
      // as it was.
      instance.setIdBytes(value);
      return this;
    }

    /**
     * <code>bytes thumb_image = 2;</code>
     */
    public com.google.protobuf.ByteString getThumbImage() {
      return instance.getThumbImage();
    }
    /**
     * <code>bytes thumb_image = 2;</code>
     */
    public Builder setThumbImage(com.google.protobuf.ByteString value) {
      // The copy must happen before the write; skipping it would let this change show up in a
      // Stamp that was built earlier.
      copyOnWrite();
      instance.setThumbImage(value);
      return this;
    }
    /**
     * <code>bytes thumb_image = 2;</code>
     */
    public Builder clearThumbImage() {
      copyOnWrite();
      // After this call writeTo leaves out field 2.
      instance.clearThumbImage();
      return this;
    }

    /**
     * <code>string thumb_image_url = 3;</code>
     */
    public String getThumbImageUrl() {
      return instance.getThumbImageUrl();
    }
    /**
     * <code>string thumb_image_url = 3;</code>
     */
    public com.google.protobuf.ByteString
        getThumbImageUrlBytes() {
      return instance.getThumbImageUrlBytes();
    }
    /**
     * <code>string thumb_image_url = 3;</code>
     */
    public Builder setThumbImageUrl(
        String value) {
      copyOnWrite();
      // Same order as setId: copy the working instance, then validate and store.
      instance.setThumbImageUrl(value);
      return this;
    }
    /**
     * <code>string thumb_image_url = 3;</code>
     */
    public Builder clearThumbImageUrl() {
      copyOnWrite();
      instance.clearThumbImageUrl();
      return this;
    }
    /**
     * <code>string thumb_image_url = 3;</code>
     */
    public Builder setThumbImageUrlBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      // UTF-8 checking happens in the instance setter, not here.
      instance.setThumbImageUrlBytes(value);
      return this;
    }

    /**
     * <code>string small_image_url = 4;</code>
     */
    public String getSmallImageUrl() {
      return instance.getSmallImageUrl();
    }
    /**
     * <code>string small_image_url = 4;</code>
     */
    public com.google.protobuf.ByteString
        getSmallImageUrlBytes() {
      return instance.getSmallImageUrlBytes();
    }
    /**
     * <code>string small_image_url = 4;</code>
     */
    public Builder setSmallImageUrl(
        String value) {
      copyOnWrite();
      // Each mutator pairs copyOnWrite with exactly one instance call, so a thrown exception never
      // leaves a partial update across fields.
      instance.setSmallImageUrl(value);
      return this;
    }
    /**
     * <code>string small_image_url = 4;</code>
     */
    public Builder clearSmallImageUrl() {
      copyOnWrite();
      instance.clearSmallImageUrl();
      return this;
    }
    /**
     * <code>string small_image_url = 4;</code>
     */
    public Builder setSmallImageUrlBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      // Decoded once on store; getSmallImageUrl then returns the String without further work.
      instance.setSmallImageUrlBytes(value);
      return this;
    }

    /**
     * <code>string medium_image_url = 5;</code>
     */
    public String getMediumImageUrl() {
      return instance.getMediumImageUrl();
    }
    /**
     * <code>string medium_image_url = 5;</code>
     */
    public com.google.protobuf.ByteString
        getMediumImageUrlBytes() {
      return instance.getMediumImageUrlBytes();
    }
    /**
     * <code>string medium_image_url = 5;</code>
     */
    public Builder setMediumImageUrl(
        String value) {
      copyOnWrite();
      // Null still fails here, because the instance setter checks it after copyOnWrite.
      instance.setMediumImageUrl(value);
      return this;
    }
    /**
     * <code>string medium_image_url = 5;</code>
     */
    public Builder clearMediumImageUrl() {
      copyOnWrite();
      instance.clearMediumImageUrl();
      return this;
    }
    /**
     * <code>string medium_image_url = 5;</code>
     */
    public Builder setMediumImageUrlBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setMediumImageUrlBytes(value);
      return this;
    }

    /**
     * <code>string api_uri = 6;</code>
     */
    public String getApiUri() {
      return instance.getApiUri();
    }
    /**
     * <code>string api_uri = 6;</code>
     */
    public com.google.protobuf.ByteString
        getApiUriBytes() {
      return instance.getApiUriBytes();
    }
    /**
     * <code>string api_uri = 6;</code>
     */
    public Builder setApiUri(
        String value) {
      copyOnWrite();
      // Chaining works as for the other setters; the last call for a field wins.
      instance.setApiUri(value);
      return this;
    }
    /**
     * <code>string api_uri = 6;</code>
     */
    public Builder clearApiUri() {
      copyOnWrite();
      instance.clearApiUri();
      return this;
    }
    /**
     * <code>string api_uri = 6;</code>
     */
    public Builder setApiUriBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setApiUriBytes(value);
      return this;
    }

    /**
     * <code>string name = 7;</code>
     */
    public String getName() {
      return instance.getName();
    }
    /**
     * <code>string name = 7;</code>
     */
    public com.google.protobuf.ByteString
        getNameBytes() {
      return instance.getNameBytes();
    }
    /**
     * <code>string name = 7;</code>
     */
    public Builder setName(
        String value) {
      copyOnWrite();
      // Setting "" is allowed and acts like clearName on the wire.
      instance.setName(value);
      return this;
    }
    /**
     * <code>string name = 7;</code>
     */
    public Builder clearName() {
      copyOnWrite();
      instance.clearName();
      return this;
    }
    /**
     * <code>string name = 7;</code>
     */
    public Builder setNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setNameBytes(value);
      return this;
    }

    /**
     * <code>string detail_description = 8;</code>
     */
    public String getDetailDescription() {
      return instance.getDetailDescription();
    }
    /**
     * <code>string detail_description = 8;</code>
     */
    public com.google.protobuf.ByteString
        getDetailDescriptionBytes() {
      return instance.getDetailDescriptionBytes();
    }
    /**
     * <code>string detail_description = 8;</code>
     */
    public Builder setDetailDescription(
        String value) {
      copyOnWrite();
      // Long values are stored as they are; no length limit is applied in this class.
      instance.setDetailDescription(value);
      return this;
    }
    /**
     * <code>string detail_description = 8;</code>
     */
    public Builder clearDetailDescription() {
      copyOnWrite();
      instance.clearDetailDescription();
      return this;
    }
    /**
     * <code>string detail_description = 8;</code>
     */
    public Builder setDetailDescriptionBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setDetailDescriptionBytes(value);
      return this;
    }

    /**
     * <code>string circulation_date = 9;</code>
     */
    public String getCirculationDate() {
      return instance.getCirculationDate();
    }
    /**
     * <code>string circulation_date = 9;</code>
     */
    public com.google.protobuf.ByteString
        getCirculationDateBytes() {
      return instance.getCirculationDateBytes();
    }
    /**
     * <code>string circulation_date = 9;</code>
     */
    public Builder setCirculationDate(
        String value) {
      copyOnWrite();
      // The value is not parsed or validated as a date.
      instance.setCirculationDate(value);
      return this;
    }
    /**
     * <code>string circulation_date = 9;</code>
     */
    public Builder clearCirculationDate() {
      copyOnWrite();
      instance.clearCirculationDate();
      return this;
    }
    /**
     * <code>string circulation_date = 9;</code>
     */
    public Builder setCirculationDateBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCirculationDateBytes(value);
      return this;
    }

    /**
     * <code>string book_name = 10;</code>
     */
    public String getBookName() {
      return instance.getBookName();
    }
    /**
     * <code>string book_name = 10;</code>
     */
    public com.google.protobuf.ByteString
        getBookNameBytes() {
      return instance.getBookNameBytes();
    }
    /**
     * <code>string book_name = 10;</code>
     */
    public Builder setBookName(
        String value) {
      copyOnWrite();
      // Follows the same copy-then-set order as every other mutator in Builder.
      instance.setBookName(value);
      return this;
    }
    /**
     * <code>string book_name = 10;</code>
     */
    public Builder clearBookName() {
      copyOnWrite();
      instance.clearBookName();
      return this;
    }
    /**
     * <code>string book_name = 10;</code>
     */
    public Builder setBookNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setBookNameBytes(value);
      return this;
    }

    /**
     * <code>string category = 11;</code>
     */
    public String getCategory() {
      return instance.getCategory();
    }
    /**
     * <code>string category = 11;</code>
     */
    public com.google.protobuf.ByteString
        getCategoryBytes() {
      return instance.getCategoryBytes();
    }
    /**
     * <code>string category = 11;</code>
     */
    public Builder setCategory(
        String value) {
      copyOnWrite();
      // A later setCategory replaces the value; nothing accumulates.
      instance.setCategory(value);
      return this;
    }
    /**
     * <code>string category = 11;</code>
     */
    public Builder clearCategory() {
      copyOnWrite();
      instance.clearCategory();
      return this;
    }
    /**
     * <code>string category = 11;</code>
     */
    public Builder setCategoryBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCategoryBytes(value);
      return this;
    }

    /**
     * <code>string Engagements = 12;</code>
     */
    public String getEngagements() {
      return instance.getEngagements();
    }
    /**
     * <code>string Engagements = 12;</code>
     */
    public com.google.protobuf.ByteString
        getEngagementsBytes() {
      return instance.getEngagementsBytes();
    }
    /**
     * <code>string Engagements = 12;</code>
     */
    public Builder setEngagements(
        String value) {
      copyOnWrite();
      // Accepts any non-null text, including non-numeric text.
      instance.setEngagements(value);
      return this;
    }
    /**
     * <code>string Engagements = 12;</code>
     */
    public Builder clearEngagements() {
      copyOnWrite();
      instance.clearEngagements();
      return this;
    }
    /**
     * <code>string Engagements = 12;</code>
     */
    public Builder setEngagementsBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setEngagementsBytes(value);
      return this;
    }

    /**
     * <code>string view_count = 13;</code>
     */
    public String getViewCount() {
      return instance.getViewCount();
    }
    /**
     * <code>string view_count = 13;</code>
     */
    public com.google.protobuf.ByteString
        getViewCountBytes() {
      return instance.getViewCountBytes();
    }
    /**
     * <code>string view_count = 13;</code>
     */
    public Builder setViewCount(
        String value) {
      copyOnWrite();
      // The count travels as text, so "0" is non-empty and is written, whereas "" is skipped.
      instance.setViewCount(value);
      return this;
    }
    /**
     * <code>string view_count = 13;</code>
     */
    public Builder clearViewCount() {
      copyOnWrite();
      instance.clearViewCount();
      return this;
    }
    /**
     * <code>string view_count = 13;</code>
     */
    public Builder setViewCountBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setViewCountBytes(value);
      return this;
    }

    /**
     * <code>.Sponsor sponsor = 14;</code>
     */
    public boolean hasSponsor() {
      // Reflects only whether the working instance's sponsor is non-null, not whether the sponsor
      // has content.
      return instance.hasSponsor();
    }
    /**
     * <code>.Sponsor sponsor = 14;</code>
     */
    public Sponsor getSponsor() {
      // Returns the Sponsor default instance when unset, as the message getter does.
      return instance.getSponsor();
    }
    /**
     * <code>.Sponsor sponsor = 14;</code>
     */
    public Builder setSponsor(Sponsor value) {
      copyOnWrite();
      // The given sponsor replaces any existing one entirely; mergeSponsor combines them instead.
      instance.setSponsor(value);
      return this;
    }
    /**
     * <code>.Sponsor sponsor = 14;</code>
     */
    public Builder setSponsor(
        Sponsor.Builder builderForValue) {
      copyOnWrite();
      // build() is called on the given builder now, so later changes to that builder are not
      // picked up by this call.
      instance.setSponsor(builderForValue);
      return this;
    }
    /**
     * <code>.Sponsor sponsor = 14;</code>
     */
    public Builder mergeSponsor(Sponsor value) {
      copyOnWrite();
      // Combines with an existing non-default sponsor as described in the instance method;
      // otherwise it replaces.
      instance.mergeSponsor(value);
      return this;
    }
    /**
     * <code>.Sponsor sponsor = 14;</code>
     */
    public Builder clearSponsor() {
      copyOnWrite();
      // Sets the sponsor back to null, so hasSponsor turns false and field 14 is no longer
      // written.
      instance.clearSponsor();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:Stamp)
  }
  /**
   * Single dispatch point the base class calls for creation, building, merging, parsing and parser
   * lookup; arg0 and arg1 mean different things in each case.
   */
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // Produces a fresh instance with every field empty, used as the target for building and
        // parsing.
        return new Stamp();
      }
      case IS_INITIALIZED: {
        // Returning a non-null value reports the message as initialized without checking any
        // field; no field of Stamp is required to be set.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Nothing to freeze: Stamp holds only Strings, a ByteString and a message reference, and
        // has no lists or maps.
        return null;
      }
      case NEW_BUILDER: {
        // Each call yields a separate builder tied to DEFAULT_INSTANCE.
        return new Builder();
      }
      case VISIT: {
        // With the merge visitor, a non-empty field of other replaces this one and an empty one
        // leaves this unchanged; each visit call gets both presence flags and both values and
        // returns the value to keep.
        Visitor visitor = (Visitor) arg0;
        Stamp other = (Stamp) arg1;
        Id_ = visitor.visitString(!Id_.isEmpty(), Id_,
            !other.Id_.isEmpty(), other.Id_);
        // Presence of the image is judged by reference against ByteString.EMPTY here, rather than
        // by isEmpty as in writeTo and getSerializedSize.
        thumbImage_ = visitor.visitByteString(
            thumbImage_ != com.google.protobuf.ByteString.EMPTY,
            thumbImage_,
            other.thumbImage_ != com.google.protobuf.ByteString.EMPTY,
            other.thumbImage_);
        thumbImageUrl_ = visitor.visitString(!thumbImageUrl_.isEmpty(), thumbImageUrl_,
            !other.thumbImageUrl_.isEmpty(), other.thumbImageUrl_);
        smallImageUrl_ = visitor.visitString(!smallImageUrl_.isEmpty(), smallImageUrl_,
            !other.smallImageUrl_.isEmpty(), other.smallImageUrl_);
        mediumImageUrl_ = visitor.visitString(!mediumImageUrl_.isEmpty(), mediumImageUrl_,
            !other.mediumImageUrl_.isEmpty(), other.mediumImageUrl_);
        apiUri_ = visitor.visitString(!apiUri_.isEmpty(), apiUri_,
            !other.apiUri_.isEmpty(), other.apiUri_);
        name_ = visitor.visitString(!name_.isEmpty(), name_,
            !other.name_.isEmpty(), other.name_);
        detailDescription_ = visitor.visitString(!detailDescription_.isEmpty(), detailDescription_,
            !other.detailDescription_.isEmpty(), other.detailDescription_);
        circulationDate_ = visitor.visitString(!circulationDate_.isEmpty(), circulationDate_,
            !other.circulationDate_.isEmpty(), other.circulationDate_);
        bookName_ = visitor.visitString(!bookName_.isEmpty(), bookName_,
            !other.bookName_.isEmpty(), other.bookName_);
        category_ = visitor.visitString(!category_.isEmpty(), category_,
            !other.category_.isEmpty(), other.category_);
        engagements_ = visitor.visitString(!engagements_.isEmpty(), engagements_,
            !other.engagements_.isEmpty(), other.engagements_);
        viewCount_ = visitor.visitString(!viewCount_.isEmpty(), viewCount_,
            !other.viewCount_.isEmpty(), other.viewCount_);
        // The merge visitor combines the two sponsors when both are set and otherwise keeps
        // whichever one is non-null.
        sponsor_ = (Sponsor) visitor.visitMessage(sponsor_, other.sponsor_);
        if (visitor == MergeFromVisitor
            .INSTANCE) {
        }
        // Returns this, which now holds the visited values.
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        // done becomes true at end of input (tag 0) or when skipField reports the end of a group.
        boolean done = false;
        try {
          while (!done) {
            // Each tag packs field number and wire type: 114 >> 3 = 14 for sponsor and 114 & 7 = 2
            // for length-delimited. When a string or bytes field repeats in the input, the later
            // value replaces the earlier one.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // The position of default among the cases does not matter, since every case ends in
              // break. Tags not listed, such as 120 for field 15 as a varint, are skipped, and
              // skipField returns false on an end-group tag, which also stops the loop.
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                // readStringRequireUtf8 rejects invalid UTF-8 with InvalidProtocolBufferException,
                // so parsed strings obey the same rule as the set...Bytes methods.
                String s = input.readStringRequireUtf8();
                
                Id_ = s;
                break;
              }
              case 18: {
                
                // Bytes are taken as they are, with no UTF-8 check.
                thumbImage_ = input.readBytes();
                break;
              }
              case 26: {
                String s = input.readStringRequireUtf8();
                
                thumbImageUrl_ = s;
                break;
              }
              case 34: {
                String s = input.readStringRequireUtf8();
                
                smallImageUrl_ = s;
                break;
              }
              case 42: {
                String s = input.readStringRequireUtf8();
                
                mediumImageUrl_ = s;
                break;
              }
              case 50: {
                String s = input.readStringRequireUtf8();
                
                apiUri_ = s;
                break;
              }
              case 58: {
                String s = input.readStringRequireUtf8();
                
                name_ = s;
                break;
              }
              case 66: {
                String s = input.readStringRequireUtf8();
                
                detailDescription_ = s;
                break;
              }
              case 74: {
                String s = input.readStringRequireUtf8();
                
                circulationDate_ = s;
                break;
              }
              case 82: {
                String s = input.readStringRequireUtf8();
                
                bookName_ = s;
                break;
              }
              case 90: {
                String s = input.readStringRequireUtf8();
                
                category_ = s;
                break;
              }
              case 98: {
                String s = input.readStringRequireUtf8();
                
                engagements_ = s;
                break;
              }
              case 106: {
                String s = input.readStringRequireUtf8();
                
                viewCount_ = s;
                break;
              }
              case 114: {
                // If a sponsor is already present, either from an earlier tag 114 in the same
                // input or from before this merge, the newly read message is merged into it
                // instead of replacing it.
                Sponsor.Builder subBuilder = null;
                if (sponsor_ != null) {
                  subBuilder = sponsor_.toBuilder();
                }
                sponsor_ = input.readMessage(Sponsor.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(sponsor_);
                  sponsor_ = subBuilder.buildPartial();
                }
                
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // dynamicMethod declares no checked exceptions, so parse failures leave as a
          // RuntimeException; setUnfinishedMessage attaches this partly filled Stamp to the cause.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Other I/O errors are first turned into InvalidProtocolBufferException with the same
          // message, so the wrapped cause has the same type in both branches.
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // Also reached by fall-through from MERGE_FROM_STREAM after a successful read, since that
      // case has no return statement. The parsed values are in this, and the returned default is
      // not the parse result.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: the volatile PARSER lets threads skip the lock once it is set,
        // and the second null test under the lock keeps two threads from each creating a parser.
        if (PARSER == null) {
              synchronized (Stamp.class) {
                if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser<Stamp>(
                      DEFAULT_INSTANCE);
                }
              }
            }
            // One parser is shared by all callers; it uses DEFAULT_INSTANCE to create each new
            // Stamp.
            return PARSER;
      }
    }
    // Reached only for a MethodToInvoke value that has no case above.
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:Stamp)
  private static final Stamp DEFAULT_INSTANCE;
  static {
    // Created through the private constructor, so all fields are empty; every clear method and
    // every new builder depends on this. makeImmutable is then called on it, and its
    // MAKE_IMMUTABLE case has nothing to freeze.
    DEFAULT_INSTANCE = new Stamp();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static Stamp getDefaultInstance() {
    // The same instance is returned on every call, so comparing against it by reference, as
    // mergeSponsor does for Sponsor, is meaningful.
    return DEFAULT_INSTANCE;
  }

  /**
   * volatile so that a parser published by one thread in GET_PARSER is seen fully built by others.
   */
  private static volatile com.google.protobuf.Parser<Stamp> PARSER;

  public static com.google.protobuf.Parser<Stamp> parser() {
    // getParserForType goes through the GET_PARSER case, so the first call creates the shared
    // parser.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
