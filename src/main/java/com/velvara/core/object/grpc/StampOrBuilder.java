/*
 * Declares read access to a message's fields, shared by the message and its builder. Each text
 * field has a String getter and a ByteString getter for its UTF-8 bytes. The thumb image field is
 * exposed only as raw bytes, and the sponsor field is a nested Sponsor message.
 */
package com.velvara.core.object.grpc;

public interface StampOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    String getId();
    com.google.protobuf.ByteString
    getIdBytes();

    String getName();
    com.google.protobuf.ByteString
    getNameBytes();

    String getSmallImageUrl();
    com.google.protobuf.ByteString
    getSmallImageUrlBytes();

    String getMediumImageUrl();
    com.google.protobuf.ByteString
    getMediumImageUrlBytes();

    String getApiUri();
    com.google.protobuf.ByteString
    getApiUriBytes();

    String getBookName();
    com.google.protobuf.ByteString
    getBookNameBytes();

    String getCategory();
    com.google.protobuf.ByteString
    getCategoryBytes();

    String getEngagements();
    com.google.protobuf.ByteString
    getEngagementsBytes();

    String getViewCount();
    com.google.protobuf.ByteString
    getViewCountBytes();

    String getThumbImageUrl();
    com.google.protobuf.ByteString
    getThumbImageUrlBytes();

    /**
     * Unlike the text fields, this one has no String form, only bytes.
     */
    com.google.protobuf.ByteString getThumbImage();

    /**
     * Only the nested message has a has-method; the string fields offer no presence check beyond
     * being empty.
     */
    boolean hasSponsor();
    Sponsor getSponsor();

    String getCirculationDate();
    com.google.protobuf.ByteString
    getCirculationDateBytes();

    String getDetailDescription();
    com.google.protobuf.ByteString
    getDetailDescriptionBytes();
}
