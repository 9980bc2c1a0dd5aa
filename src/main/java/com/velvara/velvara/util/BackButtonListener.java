package com.velvara.velvara.util;

/**
 * Interface definition for a callback that a Fragment, etc. should be able to consume
 * <code>onBackPressed()</code> events.
 */
public interface BackButtonListener {

    /**
     * Called when the user has pressed the <code>onBackPressed()</code> button once. If this
     * code returns <code>true</code> the event has been handled and should not longer be propagated.
     * @return Was this event handled? A value of <code>false</code> indicates that the
     * Main Activity wants to handle this event (with a call to <code>super.onBackPressed()</code>).
     * A <code>true</code> value indicates that the fragment is consuming this event so the Main
     * Activity should not handle it.
     */
    boolean onBackPressed();
}
