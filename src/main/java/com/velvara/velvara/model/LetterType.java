/*
 * Enumerates letter kinds, each with an integer and a string code, and maps either code back to a
 * constant.
 */
package com.velvara.velvara.model;

public enum LetterType {
  NONE(0, "none"),
  DIGITAL_OPEN(1, "digital_open"),
  DIGITAL_PRIVATE(2, "digital_private"),
  PHYSICAL(3, "physical");

  public int getValue() {
    return value;
  }

  public String getName() {
    return name;
  }

  private final int value;
  private final String name;

  LetterType(int value, String name) {
    this.value = value;
    this.name = name;
  }

  /**
   * Any integer outside 0 to 3, such as -1 or 7, falls back to NONE.
   */
  public static LetterType fromInt(int n) {
    switch (n) {
      case 0:
        return NONE;
      case 1:
        return DIGITAL_OPEN;
      case 2:
        return DIGITAL_PRIVATE;
      case 3:
        return PHYSICAL;
      default:
        return NONE;
    }
  }

  /**
   * Matching is exact and case-sensitive; null, "none" or any unknown string yields NONE.
   */
  public static LetterType fromString(String str) {
    return DIGITAL_OPEN.getName().equals(str)   ? DIGITAL_OPEN :
           DIGITAL_PRIVATE.getName().equals(str) ? DIGITAL_PRIVATE :
           PHYSICAL.getName().equals(str)        ? PHYSICAL :
           NONE;
  }
}
