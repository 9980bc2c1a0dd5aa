/*
 * Integer job priorities: MIN < SYNC < PREFETCH < UX.
 */
package com.velvara.velvara.job;

public class Priority {
    public static final int MIN = 1;
    public static final int PREFETCH = 3;
    public static final int SYNC = 2;
    public static final int UX = 4;
}
