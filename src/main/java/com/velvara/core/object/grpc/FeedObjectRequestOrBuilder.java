/*
 * Read-only view of the page and uri fields, shared by FeedObjectRequest and its Builder.
 */
package com.velvara.core.object.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface FeedObjectRequestOrBuilder extends
        MessageLiteOrBuilder {
    String getPage();

    ByteString getPageBytes();

    String getUri();

    ByteString getUriBytes();
}
