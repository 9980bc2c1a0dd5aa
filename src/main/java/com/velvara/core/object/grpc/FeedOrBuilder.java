/*
 * Read-only view of a feed message, implemented by the message and its builder alike. It covers
 * string identity and label fields (each also available as UTF-8 bytes), three repeated
 * collections, paging counters, two flags and a price.
 */
package com.velvara.core.object.grpc;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface FeedOrBuilder
    extends
    MessageLiteOrBuilder {

  String getId();

  ByteString getIdBytes();

  String getName();

  ByteString getNameBytes();

  /**
   * Each repeated field can be read as a whole list, by zero-based index, or as a count.
   */
  List<Letter> getLettersList();

  Letter getLetters(int index);

  int getLettersCount();

  List<Stamp> getStampsList();

  Stamp getStamps(int index);

  int getStampsCount();

  List<User> getUsersList();

  User getUsers(int index);

  int getUsersCount();

  String getFilterValue();

  ByteString getFilterValueBytes();

  String getFilterName();

  ByteString getFilterNameBytes();

  long getCurrentPage();

  long getTotalPages();

  String getCaption();

  ByteString getCaptionBytes();

  String getObjectType();

  ByteString getObjectTypeBytes();

  String getObjectsUri();

  ByteString getObjectsUriBytes();

  boolean getObjectsLoaded();

  boolean getPremium();

  long getPrice();
}
