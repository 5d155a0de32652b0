/*
 * Runs the splash screen against the local server and checks what it starts: welcome text, skip to
 * the shop home, saved-login sign-in, area lookup from a location, the stored function list, the
 * upgrade dialog and download, and the door ad cache. setUp clears the static AppState fields the
 * tests read, since they outlive each test.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;

import com.mx.store59590.R;
import com.mx.talbetia.lord.common.util.AppPreferences;
import com.mx.talbetia.lord.common.util.ImageLoader;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.PasswordEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.AppState;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Before
	public void setUp() {
		Host.server();
		AppState.cityItem = null;
		AppState.areaList = null;
		AppState.areaName = null;
	}

	@After
	public void tearDown() {
		// Only the upgrade test sets this property, and clearing it after every test keeps it out
		// of the tests that expect no dialog.
		System.clearProperty("shop.server.version");
	}

	private WelcomeActivity start() {
		return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
	}

	private void saveLogin(String phone, String password) {
		AppPreferences.getInstance().getEditor().putBoolean("check_box_login", true)
				.putString("phone_account", phone).putString("pwd_account", PasswordEncoder.encode(password)).commit();
	}

	@Test
	public void splashShowsWelcomeThenSkipOpensTheShopHome() {
		WelcomeActivity activity = start();
		String welcome = activity.getString(R.string.app_name) + activity.getString(R.string.youre_welcome);
		assertTrue(Host.visibleText(activity).contains(welcome));
		shadowOf(activity.getMainLooper()).idleFor(java.time.Duration.ofMillis(800));
		assertEquals(View.VISIBLE, activity.skipButton.getVisibility());

		activity.skipButton.performClick();
		assertTrue(Host.runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000));
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeShopActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("welcome", home.getStringExtra("from"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backLeavesTheSplash() {
		WelcomeActivity activity = start();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void savedLoginSignsInAtStartAndAWrongPasswordDoesNot() {
		saveLogin("13800000000", "123456");
		start();
		// Sign-in counts as done once AppState.cityItem holds a token, and its phone must match
		// the saved one.
		assertTrue(Host.runUntil(() -> AppState.cityItem != null && AppState.cityItem.get("token") != null, 10000));
		assertEquals("13800000000", AppState.cityItem.get("phone"));

		AppState.cityItem = null;
		saveLogin("13800000000", "wrong-password");
		start();
		// A failed sign-in gives nothing to wait for, so the looper runs 1.5 s and cityItem must
		// still be null or empty.
		Host.run(1500);
		assertTrue(AppState.cityItem == null || AppState.cityItem.isEmpty());
	}

	@Test
	public void locationAtStartFetchesTheAreas() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(28.31);
		here.setLongitude(109.74);
		// The permissions and a last known GPS fix are set before start, so the splash can read a
		// position; AppState.latitude then holds it as the text 28.31.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		start();
		assertTrue(Host.runUntil(() -> AppState.areaList != null, 10000));
		assertFalse(AppState.areaList.isEmpty());
		assertEquals(AppState.areaList.get(0).get("name"), AppState.areaName);
		assertEquals("28.31", AppState.latitude);
	}

	@Test
	public void enabledFunctionsAreStoredAsTheHomeScreenReadsThem() {
		start();
		// Searching for ",28," matches function id 28 as a whole item in the comma-separated list,
		// not as part of 128 or 280.
		assertTrue(Host.runUntil(() -> AppPreferences.getInstance().getPreferences().getString("Openfunction", "")
				.indexOf(",28,") != -1, 10000));
	}

	@Test
	public void newerVersionShowsTheUpgradeDialogAndDownloadsThenInstalls() {
		System.setProperty("shop.server.version", "2");
		ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class).create();
		c.get().skipButton.performClick(); // the splash ends before the update check has answered
		WelcomeActivity activity = c.start().resume().visible().get();
		assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing(), 10000));
		// 3.5 s more of looper time shows the splash does not move on while the dialog is up.
		Host.run(3500);
		assertFalse("the splash waits for the upgrade", activity.isFinishing());

		// Confirming shows the progress layout at once. When the download ends at 100, shown as
		// 100%, the installer is started for a result with request code 2.
		activity.positiveButton.performClick();
		assertEquals(View.VISIBLE, activity.progressLayout.getVisibility());
		ShadowActivity shadow = shadowOf(activity);
		assertTrue(Host.runUntil(() -> shadow.peekNextStartedActivityForResult() != null, 10000));
		ShadowActivity.IntentForResult install = shadow.getNextStartedActivityForResult();
		assertEquals(2, install.requestCode);
		assertEquals("application/vnd.android.package-archive", install.intent.getType());
		assertEquals(100, activity.progressBar.getProgress());
		assertEquals("100%", activity.progressText.getText().toString());
	}

	@Test
	public void doorAdFetchedAtStartShowsOnTheNextStartFromTheSplash() {
		String picture = Host.server() + "files/door.png";
		start();
		// The first start caches the door picture in ImageLoader. The second start then hands it
		// to the home screen, whose pullDoorView must show.
		assertTrue(Host.runUntil(() -> ImageLoader.getCachedDrawable(picture, RuntimeEnvironment.getApplication()) != null, 10000));
		WelcomeActivity again = start();
		again.skipButton.performClick();
		assertTrue(Host.runUntil(() -> shadowOf(again).peekNextStartedActivity() != null, 10000));
		assertEquals(View.VISIBLE, ((HomeShopActivity) Host.follow(again)).pullDoorView.getVisibility());
	}

	@Test
	public void noNewerVersionShowsNoDialog() {
		start();
		// Two seconds give the version check time to answer; afterwards there must be no dialog,
		// or none showing.
		Host.run(2000);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog == null || !dialog.isShowing());
	}
}
