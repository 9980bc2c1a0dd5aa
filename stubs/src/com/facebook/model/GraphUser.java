/*
 * Stand-in for a Facebook SDK 3.x class (com.facebook.android:facebook-android-sdk:3.x). 3.x is
 * served but cannot share the class path with the real 4.26.0 used elsewhere (same com.facebook
 * package, overlapping classes), so only the 3.x names that 4.x lacks are here, with only the
 * members the app calls. No Facebook sign-in can happen, so no session is ever opened.
 */
package com.facebook.model;

/**
 * A Facebook user as the Graph API returns it.
 */
public interface GraphUser {

    String getId();
}
