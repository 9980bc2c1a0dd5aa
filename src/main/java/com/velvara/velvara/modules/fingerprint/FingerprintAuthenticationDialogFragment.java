package com.velvara.velvara.modules.fingerprint;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.support.annotation.StringRes;
import android.widget.TextView;

import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.util.Consumer;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.inject.Inject;

/**
 * Asks for one fingerprint and reports the outcome to the callback exactly once: true for a
 * match; false for a finger that does not match, an error of the sensor, a device without an
 * enrolled fingerprint, or a cancel. The callback is expected to dismiss the dialog.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintAuthenticationDialogFragment extends DialogFragment
        implements FingerprintUiHelper.Callback {

    /**
     * Alias of the key in the Android key store. The key can only be used after the user
     * authenticates, so initialising a cipher with it ties the fingerprint to this app.
     */
    static final String KEY_NAME = "velvara_fingerprint_key";

    @Inject FingerprintUiHelper.FingerprintUiHelperBuilder fingerprintUiHelperBuilder;
    @Inject FingerprintManager fingerprintManager;
    @Inject KeyStore keyStore;
    @Inject KeyGenerator keyGenerator;
    @Inject Cipher cipher;

    @StringRes private int titleText;
    private Consumer<Boolean> callback;
    private FingerprintUiHelper fingerprintUiHelper;
    private boolean reported;

    public void setTitleText(@StringRes int titleText) {
        this.titleText = titleText;
    }

    public void setCallback(Consumer<Boolean> callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the title and callback across a configuration change.
        setRetainInstance(true);
        VelvaraApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TextView statusView = new TextView(getActivity());
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        statusView.setPadding(padding, padding / 2, padding, 0);
        fingerprintUiHelper = fingerprintUiHelperBuilder.build(statusView, this);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(statusView)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        report(false);
                    }
                });
        if (titleText != 0) {
            builder.setTitle(titleText);
        }
        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reported) {
            return;
        }
        if (fingerprintUiHelper.isFingerprintAuthAvailable() && initCipher()) {
            fingerprintUiHelper.startListening(new FingerprintManager.CryptoObject(cipher));
        } else {
            report(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        fingerprintUiHelper.stopListening();
    }

    /**
     * Back key or a touch outside the dialog.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        report(false);
    }

    @Override
    public void onAuthenticated() {
        report(true);
    }

    @Override
    public void onError() {
        report(false);
    }

    private void report(boolean authenticated) {
        if (reported) {
            return;
        }
        reported = true;
        fingerprintUiHelper.stopListening();
        if (callback != null) {
            callback.accept(authenticated);
        }
    }

    /**
     * Makes a new key that needs the user's authentication and readies the cipher with it. False
     * when the key store cannot make or give the key.
     */
    private boolean initCipher() {
        try {
            keyStore.load(null);
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (GeneralSecurityException | IOException e) {
            return false;
        }
    }
}
