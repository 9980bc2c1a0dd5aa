package com.velvara.velvara.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.velvara.velvara.AppCase;
import com.velvara.velvara.R;
import com.velvara.velvara.fragment.CreateAccountPhoneFragment_;
import com.velvara.velvara.fragment.SignInFragment_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class LoginFacadeActivityTest extends AppCase {

	@Test
	public void tabsSwitchBetweenSignInAndPhoneRegistration() {
		LoginFacadeActivity_ facade = Robolectric.buildActivity(LoginFacadeActivity_.class).setup().get();
		facade.findViewById(R.id.registerTab).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(facade.findViewById(R.id.registerTab).isSelected());
		assertNotNull(facade.getSupportFragmentManager().findFragmentByTag(CreateAccountPhoneFragment_.class.getSimpleName()));

		facade.findViewById(R.id.signInTab).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(facade.findViewById(R.id.registerTab).isSelected());
		assertNotNull(facade.getSupportFragmentManager().findFragmentByTag(SignInFragment_.class.getSimpleName()));
	}
}
