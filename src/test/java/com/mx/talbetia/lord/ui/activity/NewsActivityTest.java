/*
 * Checks that the news screen first loads a fixed page in its web view, then hides the web view
 * and the progress bar once the server's list of three items arrives. It also checks that tapping
 * the second row opens NewsDetailsActivity with that item's id.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

	@Before
	public void setUp() {
		Host.server();
	}

	@Test
	public void newsListReplacesTheFallbackPageAndARowOpensTheArticle() {
		NewsActivity a = Robolectric.buildActivity(NewsActivity.class).setup().get();
		assertEquals("http://news.shop.example", shadowOf(a.webView).getLastLoadedUrl());
		assertTrue(Host.runUntil(() -> a.newsList.getAdapter() != null, 10000));
		assertEquals(View.GONE, a.webView.getVisibility());
		assertEquals(View.GONE, a.progressBar.getVisibility());
		assertEquals(3, a.newsList.getAdapter().getCount());

		// getView builds row 1 on its own, and its click counts as a tap on that row; the id extra
		// 2 belongs to the second item.
		a.newsList.getAdapter().getView(1, null, a.newsList).performClick();
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(NewsDetailsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("2", open.getStringExtra("id"));
	}
}
