package com.velvara.core.object.grpc;

/**
 * Read-only view shared by Attachment and Attachment.Builder, so code can read fields from either
 * one without building first.
 */
public interface AttachmentOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>string _id = 1;</code>
     */
    java.lang.String getId();
    /**
     * <code>string _id = 1;</code>
     */
    com.google.protobuf.ByteString
    getIdBytes();

    /**
     * <code>bytes thumbImage = 2;</code>
     */
    com.google.protobuf.ByteString getThumbImage();

    /**
     * <code>string imageUri = 3;</code>
     */
    java.lang.String getImageUri();
    /**
     * <code>string imageUri = 3;</code>
     */
    com.google.protobuf.ByteString
    getImageUriBytes();

    /**
     * <code>int32 height = 4;</code>
     */
    int getHeight();
}
