package com.velvara.core.object.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Getters shared by FeedRequest and its Builder, so callers can read either form the same way.
 */
public interface FeedRequestOrBuilder
    extends
    MessageLiteOrBuilder {

  /** <code>string page = 1;</code> */
  String getPage();
  /** <code>string page = 1;</code> */
  ByteString getPageBytes();

  /** <code>string object_type = 2;</code> */
  String getObjectType();
  /** <code>string object_type = 2;</code> */
  ByteString getObjectTypeBytes();
}
