package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertTrue;

import com.mx.talbetia.lord.common.util.PasswordEncoder;

import app.AppState;

/** Test data for the content screens, made through the stand-in server's own requests. */
final class ContentFixtures {

	private ContentFixtures() {
	}

	/** Registers a fresh user and logs them in through the app; returns the login token. */
	static String freshLogin() throws Exception {
		String phone = RegisterActivityTest.freshPhone();
		CheckoutFixtures.post("UREG", "phone", phone, "pwd", PasswordEncoder.encode("123456"), "mid", "59590", "code", "");
		assertTrue(LoginActivityTest.logIn(phone, "123456").isFinishing());
		return AppState.cityItem.get("token");
	}
}
