/*
 * Holds the result of a like request: two liked flags, a count, a uri and a message, read through
 * getters.
 */
package com.velvara.velvara.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = true)
@ToString
public class LikeResponse extends MongoDocument {
  private boolean liked;
  private boolean likedByAdmin;
  private int count;

  private String uri;
  private String message;
}
