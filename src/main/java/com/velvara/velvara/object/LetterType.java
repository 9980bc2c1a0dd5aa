/*
 * Lists letter kinds, each pairing an int code with a lowercase string. Either form converts back
 * to a kind, and anything unrecognized falls back to NONE.
 */
package com.velvara.velvara.object;

public enum LetterType {
    NONE(0, "none"),
    DIGITAL_OPEN(1, "digital_open"),
    DIGITAL_PRIVATE(2, "digital_private");

    private final int value;
    private final String name;

    LetterType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * Only 1 and 2 map to a real kind. For example, 0, -1 or 7 all return NONE.
     */
    public static LetterType fromInt(int val) {
        switch (val) {
            case 1:
                return DIGITAL_OPEN;
            case 2:
                return DIGITAL_PRIVATE;
            default:
                return NONE;
        }
    }

    /**
     * Matching is case-sensitive. Null or any unknown text returns NONE, and so does "none" itself
     * through the fallback.
     */
    public static LetterType fromString(String val) {
        if (DIGITAL_OPEN.getName().equals(val)) return DIGITAL_OPEN;
        if (DIGITAL_PRIVATE.getName().equals(val)) return DIGITAL_PRIVATE;
        return NONE;
    }

    /**
     * Unlike fromString, this tells "none" (valid) apart from null or unknown text (invalid).
     */
    public static boolean isValid(String val) {
        if (DIGITAL_OPEN.getName().equals(val)) return true;
        if (DIGITAL_PRIVATE.getName().equals(val)) return true;
        if (NONE.getName().equals(val)) return true;
        return false;
    }
}
