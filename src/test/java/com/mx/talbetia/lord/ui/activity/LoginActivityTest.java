/*
 * Robolectric tests drive the login form through a correct login, a wrong password and empty
 * fields. The logIn helper fills the form, taps the login button and waits until the screen
 * finishes or a toast appears, so callers tell success from failure by isFinishing and the latest
 * toast.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.mx.store59590.R;
import com.mx.talbetia.lord.common.util.AppPreferences;
import com.mx.talbetia.lord.common.util.PasswordEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.AppState;
import cn.jpush.android.api.JPushInterface;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void setUp() {
		Host.server();
		AppState.cityItem = null;
	}

	/** Fills the form, taps log in and waits for the screen to finish or a toast. */
	static LoginActivity logIn(String phone, String password) {
		// Robolectric keeps toasts across activities, so the record is cleared first; an older
		// toast would otherwise end the wait below at once.
		ShadowToast.reset();
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		a.accountEdit.setText(phone);
		a.passwordEdit.setText(password);
		a.findViewById(R.id.login_btn).performClick();
		// The result of runUntil is not asserted, so a timeout falls through to the caller's own
		// checks.
		Host.runUntil(() -> a.isFinishing() || ShadowToast.getLatestToast() != null, 10000);
		return a;
	}

	@Test
	public void rightPasswordLogsInRemembersAndReturns() {
		LoginActivity a = logIn("13800000000", "123456");
		assertTrue(a.isFinishing());
		assertFalse(AppState.cityItem.get("token").isEmpty());
		SharedPreferences p = AppPreferences.getInstance().getPreferences();
		assertTrue(p.getBoolean("check_box_login", false));
		assertEquals("13800000000", p.getString("phone_account", ""));
		assertEquals(PasswordEncoder.encode("123456"), p.getString("pwd_account", "")); // no plain password kept
		// The push alias and tags are read only after a further short run, giving the steps that
		// follow a finished login time to set them.
		Host.run(100);
		assertEquals("59552_13800000000", JPushInterface.currentAlias());
		assertTrue(JPushInterface.currentTags().contains("59552"));

		// the remembered password fills the form again and logs in as it is
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// cityItem is cleared after the second screen is built, so any value it holds afterwards
		// can only come from this second login.
		AppState.cityItem = null;
		// Nothing is typed into the form, so the login relies on the phone and encoded password
		// stored by the first login.
		again.findViewById(R.id.login_btn).performClick();
		assertTrue(Host.runUntil(again::isFinishing, 10000));
		assertEquals("13800000000", AppState.cityItem.get("phone"));
	}

	@Test
	public void wrongPasswordShowsMessageAndStays() {
		LoginActivity a = logIn("13800000000", "654321");
		assertFalse(a.isFinishing());
		assertEquals(a.getString(R.string.login_wrong), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyFieldsShowTheirMessage() {
		LoginActivity a = logIn("", "123456");
		assertEquals(a.getString(R.string.account_cannot_empty), ShadowToast.getTextOfLatestToast());
		a.accountEdit.setText("13800000000");
		a.passwordEdit.setText("");
		// The same screen is reused, and the toast is checked at once without waiting, since this
		// validation shows its message synchronously.
		a.findViewById(R.id.login_btn).performClick();
		assertEquals(a.getString(R.string.toast_reminder_colourful14), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}
}
