/*
 * Tests signing a letter at the writing desk. A stroke drawn on the signature screen is saved,
 * handed back to the desk and delivered on the letter. For a verified writer, a successful
 * fingerprint marks the signature authentic, which needs an Android key store that Robolectric
 * lacks. For that case the file registers a small security provider that makes AES keys and keeps
 * them by alias in a static map. The desk helpers come from WritingDeskActivityTest.
 */
package com.velvara.velvara.activity;

import static com.velvara.velvara.activity.WritingDeskActivityTest.awaitLetter;
import static com.velvara.velvara.activity.WritingDeskActivityTest.client;
import static com.velvara.velvara.activity.WritingDeskActivityTest.deliverOpen;
import static com.velvara.velvara.activity.WritingDeskActivityTest.newDesk;
import static com.velvara.velvara.activity.WritingDeskActivityTest.signInAs;
import static com.velvara.velvara.activity.WritingDeskActivityTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.fingerprint.FingerprintManager;
import android.os.SystemClock;
import android.security.keystore.KeyGenParameterSpec;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.velvara.velvara.AppCase;
import com.velvara.velvara.R;
import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.object.Letter;
import com.velvara.velvara.view.signaturepad.views.SignaturePad;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/** Job 13: the hand signature, and a verified writer's autograph confirmed by fingerprint. */
public class SignatureActivityTest extends AppCase {

	@Before
	public void setUp() {
		WritingDeskActivityTest.startAsOnADevice();
		// The saved signature is a .png file, and Robolectric's MimeTypeMap knows no extension
		// until one is added.
		shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
	}

	@Test
	public void aHandSignatureIsUploadedAndGoesOnTheLetter() {
		server().addUser("Quin", "quin@example.com", null, "secret1");
		signInAs("Quin");
		WritingDeskActivity_ desk = newDesk(WritingDeskActivity_.intent(VelvaraApplication.getInstance()).get());
		sign(desk);
		write(desk, "Signed");
		deliverOpen(desk);

		// The delivered letter's id is read from the desk and used to pick that letter out of the
		// sent letters.
		String id = desk.savedLetter.get_id();
		// awaitLetter polls the first page of sent letters until one has this id.
		Letter sent = awaitLetter(c -> client().sentLettersR(1, c), l -> l.get_id().equals(id));
		// Without a fingerprint the signature is not authentic and the desk's authentic logo stays
		// hidden.
		assertFalse(sent.getSignature().isAuthentic());
		assertEquals(View.GONE, desk.authenticLogo.getVisibility());
	}

	@Test
	public void aVerifiedWritersFingerprintMakesTheSignatureAnAutograph() {
		String rae = server().addUser("Rae", "rae@example.com", null, "secret1");
		server().setVerified(rae, true);
		signInAs("Rae");
		// Providers stay registered in Security for the whole JVM, so this one is added only if
		// absent.
		if (Security.getProvider("AndroidKeyStore") == null) {
			Security.addProvider(new AndroidKeyStore());
		}
		// The sensor shadow reports hardware and one enrolled fingerprint, so the desk can ask for
		// a fingerprint after signing.
		ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
		sensor.setIsHardwareDetected(true);
		sensor.setDefaultFingerprints(1);
		WritingDeskActivity_ desk = newDesk(WritingDeskActivity_.intent(VelvaraApplication.getInstance()).get());
		sign(desk);
		// authenticationSucceeds completes the pending fingerprint request; the desk then shows
		// its authentic logo, which the wait polls for.
		sensor.authenticationSucceeds();
		waitUntil("the autograph", () -> desk.authenticLogo.getVisibility() == View.VISIBLE);
		write(desk, "Autographed");
		deliverOpen(desk);

		String id = desk.savedLetter.get_id();
		assertTrue(awaitLetter(c -> client().sentLettersR(1, c), l -> l.get_id().equals(id)).getSignature().isAuthentic());
	}

	/** From the desk's signature button: a stroke on the pad, saved, and handed back to the desk. */
	static void sign(WritingDeskActivity_ desk) {
		desk.findViewById(R.id.signatureButton).performClick();
		ShadowActivity.IntentForResult started = shadowOf(desk).getNextStartedActivityForResult();
		assertTrue(starts(started.intent, SignatureActivity_.class));
		// A new letter has no signature yet, so the desk passes no current signature to the
		// screen.
		assertNull(started.intent.getStringExtra(SignatureActivity_.CURRENT_SIGNATURE_EXTRA));
		SignatureActivity_ screen = Robolectric.buildActivity(SignatureActivity_.class, started.intent).setup().get();
		SignaturePad pad = screen.findViewById(R.id.signature);
		// The four events form one gesture: they share the down time and move over 60 ms from
		// (20,20) to (140,50), so the pad has a stroke to save.
		long now = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 60, 40, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, 100, 30, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 140, 50, 0));
		screen.findViewById(R.id.saveSignature).performClick();
		// Saving may finish the screen only after work off the main thread, so the test polls
		// isFinishing.
		waitUntil("the saved signature", screen::isFinishing);
		// The screen returns result code 1, not RESULT_OK, and that same code and result intent
		// are fed back to the desk as the framework would.
		assertEquals(1, shadowOf(screen).getResultCode());
		shadowOf(desk).receiveResult(started.intent, 1, shadowOf(screen).getResultIntent());
		// Idling lets the desk apply the returned signature before the caller writes and delivers.
		ShadowLooper.idleMainLooper();
	}

	/** The device's Android key store, which Robolectric lacks: AES keys made by its generator and kept by alias. */
	public static class AndroidKeyStore extends Provider {
		/**
		 * The generator and the store share this static map, so a key the generator makes is later
		 * found through the KeyStore by the same alias; entries last for the whole JVM.
		 */
		static final Map<String, Key> KEYS = new HashMap<>();

		/**
		 * These entries let KeyStore.getInstance("AndroidKeyStore") and a KeyGenerator for AES
		 * from this provider resolve to the nested classes by their class names.
		 */
		public AndroidKeyStore() {
			super("AndroidKeyStore", 1.0, "the device's key store");
			put("KeyStore.AndroidKeyStore", Store.class.getName());
			put("KeyGenerator.AES", Generator.class.getName());
		}

		public static class Generator extends KeyGeneratorSpi {
			private String alias;

			@Override protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
				// The alias comes from the KeyGenParameterSpec; any other spec type fails the
				// cast.
				alias = ((KeyGenParameterSpec) spec).getKeystoreAlias();
			}
			@Override protected SecretKey engineGenerateKey() {
				// Makes a 128-bit AES key and files it under the alias from the last spec init;
				// the other init forms leave that alias unchanged.
				SecretKey key = new SecretKeySpec(new byte[16], "AES");
				KEYS.put(alias, key);
				return key;
			}
			/**
			 * Inits without a spec are accepted and ignored, so they set no alias.
			 */
			@Override protected void engineInit(SecureRandom random) { }
			@Override protected void engineInit(int size, SecureRandom random) { }
		}

		/**
		 * Backed by the same map as the generator: load and store do nothing, and the certificate
		 * methods return null or false, so the only entries are keys.
		 */
		public static class Store extends KeyStoreSpi {
			@Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
			@Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
			@Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
			@Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
			@Override public int engineSize() { return KEYS.size(); }
			@Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
			@Override public void engineLoad(InputStream stream, char[] password) { }
			@Override public void engineStore(OutputStream stream, char[] password) { }
			@Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
			@Override public Certificate engineGetCertificate(String alias) { return null; }
			@Override public Date engineGetCreationDate(String alias) { return null; }
			@Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
			/**
			 * Keys given as raw bytes are not stored.
			 */
			@Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { }
			@Override public void engineSetCertificateEntry(String alias, Certificate cert) { }
			@Override public boolean engineIsCertificateEntry(String alias) { return false; }
			@Override public String engineGetCertificateAlias(Certificate cert) { return null; }
		}
	}
}
