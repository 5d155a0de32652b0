/*
 * Robolectric tests check the my-center tab of the home screen for a guest and for a logged-in
 * member: what the header shows, where its buttons lead, changing the head picture and logging
 * out. setUp logs the user out and writes two preference values. open() builds HomeShopActivity,
 * taps the my-center title and finds the fragment by the tag FragmentPagerAdapter gives it. Member
 * tests first log in, either by running LoginTask directly or through HomeShopActivityTest.login.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.mx.store59590.R;
import com.mx.talbetia.lord.common.util.AppPreferences;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.PasswordEncoder;

import java.net.URL;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.AppConstants;
import app.AppState;
import app.net.task.LoginTask;
import callback.TaskCallback;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class MyCenterFragmentTest {

	@Before
	public void setUp() {
		Host.server();
		AppState.cityItem = null;
		// commit saves synchronously, so both values are already stored when the activity is built
		// in open().
		AppPreferences.getInstance().getEditor().putString("Openfunction", ",3,").putString("phone_account", "13800000000").commit();
	}

	private static MyCenterFragment open() {
		FragmentActivity a = Robolectric.buildActivity(HomeShopActivity.class, new Intent().putExtra("from", "home")).setup().get();
		a.findViewById(R.id.myCenter_title).performClick();
		Host.run(100);
		// The tag is the one FragmentPagerAdapter builds from the pager id and the page position,
		// here 4; the lookup returns null until that page exists, which is why a short run follows
		// the tap.
		return (MyCenterFragment) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":4");
	}

	private static void logIn() {
		// Builds a ULOGIN request whose param holds the phone, the encoded password, the device
		// mid and an empty phoneInfo, serialised with JsonUtil for LoginTask.
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("phone", "13800000000");
		param.put("pwd", PasswordEncoder.encode("123456"));
		param.put("mid", AppConstants.DEVICE_MID);
		param.put("phoneInfo", "");
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "ULOGIN");
		map.put("param", param);
		// The callbacks are empty because success is detected only by AppState.cityItem being
		// filled.
		new LoginTask("", RuntimeEnvironment.getApplication(), JsonUtil.toJson(map)).execute(new TaskCallback[] { new TaskCallback() {
			public void onSuccess() {
			}

			public void onFailure() {
			}
		} });
		assertTrue(Host.runUntil(() -> AppState.cityItem != null, 10000));
	}

	private static Intent click(MyCenterFragment f, View v) {
		// getNextStartedActivity returns null when the tap started no activity.
		v.performClick();
		return shadowOf(f.getActivity()).getNextStartedActivity();
	}

	@Test
	public void guestSeesTheLoginButtonAndNoOrders() {
		MyCenterFragment f = open();
		assertEquals("游客", f.accountNumText.getText().toString());
		assertEquals(View.GONE, f.goldLayout.getVisibility());
		assertEquals(LoginActivity.class.getName(), click(f, f.settingButton).getComponent().getClassName());
		((View) f.payCountText.getParent()).performClick();
		// The tappable cell is the parent of the pay count text; for a guest it shows a toast
		// saying there are no orders instead of opening a screen.
		assertEquals("暂无相关订单", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newHeadPictureGoesToTheServerAndBecomesTheLogo() throws Exception {
		// HomeShopActivityTest.login returns the phone it used; the old logo is kept so the change
		// can be shown.
		String phone = HomeShopActivityTest.login(), old = AppState.cityItem.get("logo");
		ShearPicturesActivity s = Robolectric.buildActivity(ShearPicturesActivity.class, new Intent().putExtra("type", "Camera")).setup().get();
		// The camera intent ShearPicturesActivity started is answered with RESULT_OK and an 8x8
		// bitmap in its data extra.
		shadowOf(s).receiveResult(shadowOf(s).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		s.findViewById(R.id.shear_ok).performClick();
		assertTrue(Host.runUntil(s::isFinishing, 10000));
		String logo = AppState.cityItem.get("logo");
		assertNotEquals(old, logo);
		// The new logo must be a URL that serves a non-empty body.
		assertTrue(new URL(logo).openStream().readAllBytes().length > 0);
		HashMap<String, Object> p = new HashMap<String, Object>();
		p.put("phone", phone);
		p.put("pwd", PasswordEncoder.encode("123456"));
		// A fresh ULOGIN sent straight to the server returns the same logo, so the new value was
		// stored there and not only in memory.
		assertEquals(logo, HomeShopActivityTest.send("ULOGIN", p).map().get("logo"));
	}

	@Test
	public void memberSeesPointsBalanceAndBadgesAndLogsOut() {
		logIn();
		MyCenterFragment f = open();
		// Order counts, the pay type and the points line each fill in separately, so all three are
		// waited for.
		assertTrue(Host.runUntil(() -> f.orderCounts != null && f.payType.length() != 0
				&& f.qmjfText.getVisibility() == View.VISIBLE, 10000));
		assertEquals("13800000000", f.accountNumText.getText().toString());
		assertEquals("积分：120", f.qmjfText.getText().toString());
		// The balance must be digits with exactly two decimals, for example 12.50.
		assertTrue(f.goldText.getText().toString().matches("\\d+\\.\\d\\d"));
		assertEquals(View.VISIBLE, f.rechargeButton.getVisibility());
		// unpay may arrive as a float such as 2.0; it is truncated to the int 2 before being
		// compared with the badge text.
		assertEquals(String.valueOf((int) Float.parseFloat(f.orderCounts.get("unpay").toString())), f.payCountText.getText().toString());

		Intent next = click(f, f.rechargeButton);
		assertEquals(GotoRechargeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(f.payType, next.getStringExtra("pay_type"));
		next = click(f, f.getView().findViewById(R.id.my_indiana_records));
		IndianaRecordsListActivity records = Robolectric.buildActivity(IndianaRecordsListActivity.class, next).setup().get();
		assertTrue(Host.runUntil(() -> Host.visibleText(records).contains("参与 3 人次"), 10000));

		f.headImage.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's negative button chooses the camera, as the started intent's type extra
		// Camera shows.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.run(100);
		next = shadowOf(f.getActivity()).getNextStartedActivity();
		assertEquals(ShearPicturesActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Camera", next.getStringExtra("type"));

		f.settingButton.performClick();
		// The settings menu is a PopupWindow, reached through the application shadow's latest
		// popup.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_logout).performClick();
		Host.run(100);
		assertEquals("游客", f.accountNumText.getText().toString());
		assertEquals(View.GONE, f.goldLayout.getVisibility());
	}
}
