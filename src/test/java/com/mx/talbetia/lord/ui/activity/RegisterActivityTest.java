/*
 * Tests registration against the server, including SMS codes and the countdown before a new code
 * can be asked for. freshPhone makes a random eleven-digit number starting with 139 so each run
 * registers a new phone, and smsCode reads the last code the server issued for a phone. askCode
 * enters a phone and asks for a code, and submit fills every field, taps register and returns the
 * latest toast text. open checks that the seeded shop requires SMS codes before any test uses the
 * screen.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mx.store59590.R;
import com.mx.talbetia.lord.common.util.AppPreferences;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.AppState;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	@Before
	public void setUp() {
		Host.server();
		AppState.cityItem = null;
	}

	static String freshPhone() {
		// nextInt(100000000) gives 0 to 99999999, padded to eight digits; for example, 42 becomes
		// 13900000042.
		return "139" + String.format("%08d", new Random().nextInt(100000000));
	}

	/** The code the server's SMS stand-in last "sent" to the phone. */
	static String smsCode(String phone) throws Exception {
		try (InputStream in = new URL(Host.server() + "sms?phone=" + phone).openStream()) {
			// The whole reply body is the code, read as UTF-8.
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** Opens the screen and waits for SENDCODE to show the code button (the seed shop requires it). */
	private RegisterActivity open() {
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		assertTrue(Host.runUntil(() -> a.smsBtn.getVisibility() == View.VISIBLE, 10000));
		assertTrue(a.smsRequired);
		return a;
	}

	private void askCode(RegisterActivity a, String phone) {
		((android.widget.EditText) a.findViewById(R.id.account)).setText(phone);
		a.smsBtn.performClick();
		// canSendSms turning false shows that the request was accepted and the countdown began.
		assertTrue(Host.runUntil(() -> !a.canSendSms, 10000));
	}

	private String submit(RegisterActivity a, String phone, String pwd, String affirm, String code) {
		ShadowToast.reset();
		((android.widget.EditText) a.findViewById(R.id.account)).setText(phone);
		((android.widget.EditText) a.findViewById(R.id.password)).setText(pwd);
		((android.widget.EditText) a.findViewById(R.id.affirm_password)).setText(affirm);
		((android.widget.EditText) a.findViewById(R.id.sms_verification)).setText(code);
		a.findViewById(R.id.register).performClick();
		// Waits for either outcome: a success finishes the screen and a refusal shows a toast.
		Host.runUntil(() -> a.isFinishing() || ShadowToast.getLatestToast() != null, 10000);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void registerWithSmsCodeLogsInThenLogsInAgain() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.register_text).performClick();
		// The login screen starts registration for a result, and that result is later delivered
		// back so the login screen finishes too.
		Intent asked = shadowOf(login).getNextStartedActivityForResult().intent;
		RegisterActivity a = open();
		String phone = freshPhone();
		askCode(a, phone);
		submit(a, phone, "abc123", "abc123", smsCode(phone));
		assertTrue(a.isFinishing());
		shadowOf(login).receiveResult(asked, shadowOf(a).getResultCode(), null);
		assertTrue("back where the login was asked for", login.isFinishing());
		// Registering also logs the user in. cityItem holds a token and the phone is saved under
		// phone_account, and a later login with the new password works.
		assertFalse(AppState.cityItem.get("token").isEmpty());
		assertEquals(phone, AppPreferences.getInstance().getPreferences().getString("phone_account", ""));
		AppState.cityItem = null;
		assertTrue(LoginActivityTest.logIn(phone, "abc123").isFinishing());
	}

	@Test
	public void inputChecksShowTheirMessage() {
		RegisterActivity a = open();
		String phone = freshPhone();
		// Each case breaks one rule: a seven-digit phone, a phone with a space, a five-character
		// password, a password with a space, two passwords that differ, and an empty code.
		assertEquals(a.getString(R.string.toast_reminder_colourful12), submit(a, "1390000", "abc123", "abc123", "1"));
		assertEquals(a.getString(R.string.toast_reminder_colourful13), submit(a, "13900000 00", "abc123", "abc123", "1"));
		assertEquals(a.getString(R.string.toast_reminder_colourful15), submit(a, phone, "abc12", "abc12", "1"));
		assertEquals(a.getString(R.string.toast_reminder_colourful16), submit(a, phone, "abc 123", "abc 123", "1"));
		assertEquals(a.getString(R.string.password_isnot_consistent), submit(a, phone, "abc123", "abc124", "1"));
		assertEquals(a.getString(R.string.verification_code_isno), submit(a, phone, "abc123", "abc123", ""));
		assertFalse(a.isFinishing());
	}

	@Test
	public void existingPhoneAndWrongCodeAreRefused() throws Exception {
		RegisterActivity a = open();
		// 13800000000 is already registered, so the submit is refused; asking for a code while
		// that phone is still entered then gives verification_code_isno2.
		assertEquals(a.getString(R.string.user_already_exists), submit(a, "13800000000", "abc123", "abc123", "123456"));
		ShadowToast.reset();
		a.smsBtn.performClick();
		Host.runUntil(() -> ShadowToast.getLatestToast() != null, 10000);
		assertEquals(a.getString(R.string.verification_code_isno2), ShadowToast.getTextOfLatestToast());
		String phone = freshPhone();
		askCode(a, phone);
		// Chooses a code that differs from the real one: 000000, unless that happens to be the
		// code.
		String wrong = smsCode(phone).equals("000000") ? "111111" : "000000";
		assertEquals(a.getString(R.string.verification_code_iswrong), submit(a, phone, "abc123", "abc123", wrong));
		assertFalse(a.isFinishing());
	}

	@Test
	public void countdownLetsTheUserAskAgainAfterSixtySeconds() {
		RegisterActivity a = open();
		askCode(a, freshPhone());
		// The button counts down from 60秒. After 31 seconds it shows 30秒 and still blocks sending,
		// and after another 31 it allows a new request and shows the re_acquisition3 text.
		assertEquals("60秒", a.smsBtn.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertEquals("30秒", a.smsBtn.getText().toString());
		assertFalse(a.canSendSms);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertTrue(a.canSendSms);
		assertEquals(a.getString(R.string.re_acquisition3), a.smsBtn.getText().toString());
	}
}
