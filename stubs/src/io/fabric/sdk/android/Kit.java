/*
 * Stand-in for Fabric (io.fabric.sdk.android:fabric), which Maven Central does not serve. Only the
 * members the app uses are here.
 */
package io.fabric.sdk.android;

/**
 * A component that Fabric.with starts (here: TwitterCore and Crashlytics).
 */
public abstract class Kit {
}
