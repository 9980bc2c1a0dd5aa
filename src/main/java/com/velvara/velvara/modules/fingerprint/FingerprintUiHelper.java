package com.velvara.velvara.modules.fingerprint;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.widget.TextView;

import javax.inject.Inject;

/**
 * Listens to the fingerprint sensor for one authentication and shows the system's hints in a
 * status view. A match reports onAuthenticated; a finger that does not match, or an error that
 * ends the listening (lockout, timeout, sensor unavailable), reports onError.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintUiHelper extends FingerprintManager.AuthenticationCallback {

    private final FingerprintManager mFingerprintManager;
    private final TextView mStatusTextView;
    private final Callback mCallback;
    private CancellationSignal mCancellationSignal;

    /**
     * Set while stopListening cancels, so the cancellation error that follows is not reported.
     */
    private boolean mSelfCancelled;

    FingerprintUiHelper(FingerprintManager fingerprintManager, TextView statusTextView,
                        Callback callback) {
        mFingerprintManager = fingerprintManager;
        mStatusTextView = statusTextView;
        mCallback = callback;
    }

    /**
     * True when the device has a sensor and at least one fingerprint is enrolled.
     */
    public boolean isFingerprintAuthAvailable() {
        return mFingerprintManager.isHardwareDetected()
                && mFingerprintManager.hasEnrolledFingerprints();
    }

    public void startListening(FingerprintManager.CryptoObject cryptoObject) {
        if (!isFingerprintAuthAvailable()) {
            return;
        }
        mCancellationSignal = new CancellationSignal();
        mSelfCancelled = false;
        // A null handler delivers the callbacks on the main thread.
        mFingerprintManager.authenticate(cryptoObject, mCancellationSignal, 0, this, null);
    }

    public void stopListening() {
        if (mCancellationSignal != null) {
            mSelfCancelled = true;
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        if (!mSelfCancelled) {
            mStatusTextView.setText(errString);
            mCallback.onError();
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // A hint such as "finger moved too fast": the sensor keeps listening.
        mStatusTextView.setText(helpString);
    }

    @Override
    public void onAuthenticationFailed() {
        stopListening();
        mCallback.onError();
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        mCancellationSignal = null;
        mCallback.onAuthenticated();
    }

    public interface Callback {

        void onAuthenticated();

        void onError();
    }

    /**
     * Made by the graph with the FingerprintManager; builds one helper per dialog.
     */
    public static class FingerprintUiHelperBuilder {
        private final FingerprintManager mFingerprintManager;

        @Inject
        public FingerprintUiHelperBuilder(FingerprintManager fingerprintManager) {
            mFingerprintManager = fingerprintManager;
        }

        public FingerprintUiHelper build(TextView statusTextView, Callback callback) {
            return new FingerprintUiHelper(mFingerprintManager, statusTextView, callback);
        }
    }
}
