package com.ibm.watson.developer_cloud.android.text_to_speech.v1;

/**
 * An interface for callbacks about audio playback state.
 */
public interface AudioCallback {

    /**
     * Called when playback has started.
     */
    void playbackStarted();

    /**
     * Called when playback has stopped.
     */
    void playbackStopped();
}
