/*
 * Checks the partner-app list screen. Each row's download button shows a label that depends on
 * whether the app is installed. A tap either downloads the package and starts the system installer
 * or launches the installed app. A later reply with no rows must leave the six loaded rows in
 * place.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.mx.store59590.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import app.net.task.UniversalServiceListTask;
import callback.TaskCallback;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class UniversalServiceListActivtiyTest {

	@Before
	public void setUp() {
		Host.server();
	}

	private UniversalServiceListActivtiy open() {
		UniversalServiceListActivtiy a = Robolectric.buildActivity(UniversalServiceListActivtiy.class).setup().get();
		assertTrue(Host.runUntil(() -> a.adapter != null, 10000));
		return a;
	}

	private TextView button(UniversalServiceListActivtiy a, int position) {
		// Builds a fresh row view on each call, so the label reflects the adapter's current state
		// for that position and not a recycled view.
		return (TextView) a.adapter.getView(position, null, a.listView).findViewById(R.id.download);
	}

	@Test
	public void downloadMovesTheProgressThenStartsTheInstaller() {
		UniversalServiceListActivtiy a = open();
		assertEquals("下载", button(a, 0).getText().toString());
		button(a, 0).performClick();
		// The label changes as soon as the tap happens. The test then waits for the installer
		// intent, by which time downloadProgress for row 0 reads 100.
		assertEquals("下载中", button(a, 0).getText().toString());
		assertTrue(Host.runUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 10000));
		assertEquals(100, a.downloadProgress[0]);
		Intent install = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The installer is opened with ACTION_VIEW and the Android package MIME type, pointing at
		// the downloaded file.
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("jishou_bus.apk"));
	}

	@Test
	public void theSixthPartnerAppShows() {
		assertEquals("下载", button(open(), 5).getText().toString());
	}

	@Test
	public void aReplyWithNoRowsKeepsTheListWithoutAFailure() {
		UniversalServiceListActivtiy a = open();
		UniversalServiceListTask task = new UniversalServiceListTask("", a, null, "{\"request\":\"JUMP\",\"param\":{\"type\":\"2\"}}", false);
		// A task built by hand with a type 2 request runs through the same load callback the
		// screen uses.
		task.execute(new TaskCallback[] { new UniversalServiceLoadCallback(a, task) });
		assertTrue(Host.runUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED, 10000));
		assertNull(ShadowToast.getLatestToast());
		// No toast appears and the list is not cleared: the adapter still holds the six rows from
		// the first load.
		assertEquals(6, a.adapter.getCount());
	}

	@Test
	public void anInstalledAppShowsOpenAndLaunchesIt() {
		String pkg = "com.example.xiangxi.weather";
		ShadowPackageManager pm = shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		pm.installPackage(info);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// The package gets a launcher activity so that a launch intent for it resolves, and row 1
		// then offers to open it.
		pm.addIntentFilterForActivity(main, launcher);

		UniversalServiceListActivtiy a = open();
		View row = a.adapter.getView(1, null, a.listView);
		TextView open = (TextView) row.findViewById(R.id.download);
		assertEquals("打开", open.getText().toString());
		open.performClick();
		assertEquals(pkg, shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
	}
}
