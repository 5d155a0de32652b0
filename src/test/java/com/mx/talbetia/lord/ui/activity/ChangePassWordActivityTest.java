/*
 * Tests ChangePassWordActivity in change mode (no type) and forgot-password mode (type "2"). Each
 * test registers a fresh user through UREG with RegisterTask. The change tests then log in through
 * LoginActivityTest.logIn. Each test fills the fields, taps sure, and checks the toast shown.
 * Success is proved by logging in again with the new password.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.mx.store59590.R;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.PasswordEncoder;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import api.ApiUrls;
import app.AppState;
import app.net.task.RegisterTask;
import callback.TaskCallback;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class ChangePassWordActivityTest {

	@Before
	public void setUp() {
		Host.server();
		// A null cityItem means no one is logged in when each test starts.
		AppState.cityItem = null;
	}

	/** A fresh user registered through UREG. */
	private String newUser(String pwd) {
		String phone = RegisterActivityTest.freshPhone();
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("phone", phone);
		// The password is encoded the same way the app encodes it, so the later logins with the
		// plain text match.
		param.put("pwd", PasswordEncoder.encode(pwd));
		param.put("mid", "59590");
		HashMap<String, Object> req = new HashMap<String, Object>();
		req.put("request", "UREG");
		req.put("param", param);
		RegisterTask task = new RegisterTask("", RuntimeEnvironment.getApplication(), null, JsonUtil.toJson(req), ApiUrls.REGISTER_URL);
		// The callbacks do nothing; the caller polls resultCode instead and expects 1000 within
		// 10000 ms.
		task.execute(new TaskCallback[] { new TaskCallback() {
			public void onSuccess() {
			}
			public void onFailure() {
			}
		} });
		assertTrue(Host.runUntil(() -> task.resultCode == 1000, 10000));
		return phone;
	}

	private ChangePassWordActivity open(String type) {
		return Robolectric.buildActivity(ChangePassWordActivity.class, new Intent().putExtra("type", type)).setup().get();
	}

	private void fill(ChangePassWordActivity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private String sure(ChangePassWordActivity a) {
		// Toasts are reset before each tap, so the returned text comes from this tap. The wait
		// ends when the screen finishes or a toast appears.
		ShadowToast.reset();
		a.findViewById(R.id.sure).performClick();
		Host.runUntil(() -> a.isFinishing() || ShadowToast.getLatestToast() != null, 10000);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void changePasswordThenLogInWithTheNewOne() {
		String phone = newUser("old123");
		assertTrue(LoginActivityTest.logIn(phone, "old123").isFinishing());
		ChangePassWordActivity a = open(null);
		fill(a, R.id.old_password, "old123");
		fill(a, R.id.new_password, "new123");
		fill(a, R.id.affirm_new_password, "new123");
		assertEquals(a.getString(R.string.password_changed), sure(a));
		assertTrue(a.isFinishing());
		// Clears the login so the second logIn really signs in again with the new password.
		AppState.cityItem = null;
		assertTrue(LoginActivityTest.logIn(phone, "new123").isFinishing());
	}

	@Test
	public void wrongOldPasswordAndEmptyNewPasswordShowOneMessage() {
		String phone = newUser("old123");
		LoginActivityTest.logIn(phone, "old123");
		ChangePassWordActivity a = open(null);
		fill(a, R.id.old_password, "bad123");
		// With the new password empty, the local check fires first and only one toast is shown, so
		// the wrong old password is never sent.
		assertEquals(a.getString(R.string.new_password_empty), sure(a));
		assertEquals(1, ShadowToast.shownToastCount());
		fill(a, R.id.new_password, "new123");
		fill(a, R.id.affirm_new_password, "new123");
		// Once the new fields are filled, the request goes out and the server rejects the old
		// password, so the screen stays open.
		assertEquals(a.getString(R.string.old_password_wrong), sure(a));
		assertFalse(a.isFinishing());
	}

	@Test
	public void forgotPasswordBySmsCodeThenLogIn() throws Exception {
		String phone = newUser("old123");
		ChangePassWordActivity a = open("2");
		// Type "2" switches the title to set_password and sends the reset by phone and SMS code
		// instead of the old password.
		assertEquals(a.getString(R.string.set_password), ((android.widget.TextView) a.findViewById(R.id.the_title)).getText().toString());
		fill(a, R.id.account, phone);
		a.smsVerificationBtn.performClick();
		// Sending a code disables the button until the countdown ends.
		assertTrue(Host.runUntil(() -> !a.canSendSms, 10000));
		// Advancing the main looper by 62 s of fake time runs the countdown to its end without
		// real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
		assertTrue(a.canSendSms);
		// The code comes from the test helper for this phone, as the server issued it.
		fill(a, R.id.sms_verification, RegisterActivityTest.smsCode(phone));
		fill(a, R.id.new_password, "new456");
		fill(a, R.id.affirm_new_password, "new456");
		assertEquals(a.getString(R.string.password_changed), sure(a));
		assertTrue(LoginActivityTest.logIn(phone, "new456").isFinishing());
	}
}
