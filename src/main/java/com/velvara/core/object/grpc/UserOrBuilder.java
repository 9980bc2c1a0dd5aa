/*
 * Declares the read accessors a user message and its builder share. Each text field has a String
 * getter paired with a Bytes-suffixed ByteString getter, alongside two boolean flags and one image
 * value.
 */
package com.velvara.core.object.grpc;

public interface UserOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    String getId();
    com.google.protobuf.ByteString
    getIdBytes();

    String getName();
    com.google.protobuf.ByteString
    getNameBytes();

    String getCountry();
    com.google.protobuf.ByteString
    getCountryBytes();

    String getAvatarUri();
    com.google.protobuf.ByteString
    getAvatarUriBytes();

    /**
     * This is the only ByteString getter with no String partner, so the image is exposed as bytes
     * alone.
     */
    com.google.protobuf.ByteString getAvatarImage();

    String getCountryFlagUri();
    com.google.protobuf.ByteString
    getCountryFlagUriBytes();

    boolean getVerified();

    String getBio();
    com.google.protobuf.ByteString
    getBioBytes();

    String getTotalViewCount();
    com.google.protobuf.ByteString
    getTotalViewCountBytes();

    boolean getIsPremium();

    String getUri();
    com.google.protobuf.ByteString
    getUriBytes();

    String getPoBoxNumber();
    com.google.protobuf.ByteString
    getPoBoxNumberBytes();
}
