/*
 * Contract for screens that report their view to an analytics Tracker.
 */
package com.velvara.velvara.fragment;

import com.google.android.gms.analytics.Tracker;

public interface Trackable {

    public void trackView(Tracker tracker);
}
