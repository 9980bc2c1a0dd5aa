package com.velvara.core.object.grpc;

/**
 * Shared by Sponsor and its Builder so reading code can accept either. The string getters have no
 * has-method, so unset and "" look the same.
 */
public interface SponsorOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>string id = 1;</code>
     */
    String getId();
    /**
     * <code>string id = 1;</code>
     */
    com.google.protobuf.ByteString
    getIdBytes();

    /**
     * <code>string name = 2;</code>
     */
    String getName();
    /**
     * <code>string name = 2;</code>
     */
    com.google.protobuf.ByteString
    getNameBytes();

    /**
     * <code>string app_url = 3;</code>
     */
    String getAppUrl();
    /**
     * <code>string app_url = 3;</code>
     */
    com.google.protobuf.ByteString
    getAppUrlBytes();
}
