package com.velvara.core.object.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by Paper and its Builder. String getters return empty, never null, when a
 * field is unset.
 */
public interface PaperOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>optional string _id = 1;</code>
   */
  String getId();
  /**
   * <code>optional string _id = 1;</code>
   */
  ByteString
      getIdBytes();

  /**
   * <code>optional bytes miniImage = 2;</code>
   */
  ByteString getMiniImage();

  /**
   * <code>optional string miniImageUri = 3;</code>
   */
  String getMiniImageUri();
  /**
   * <code>optional string miniImageUri = 3;</code>
   */
  ByteString
      getMiniImageUriBytes();

  /**
   * <code>optional string name = 4;</code>
   */
  String getName();
  /**
   * <code>optional string name = 4;</code>
   */
  ByteString
      getNameBytes();
}
