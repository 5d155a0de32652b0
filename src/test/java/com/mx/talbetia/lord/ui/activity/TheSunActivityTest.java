/*
 * Drives the list screen backed by the static AppState.panicGoodsList against the local server
 * that Host.server starts. Each test opens the activity and waits on its adapter and isRefreshing
 * fields. It then pages to the end, refreshes, opens the picture pager and plays a video inline.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.mx.store59590.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.AppState;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class TheSunActivityTest {

	@Before
	public void setUp() {
		Host.server();
		AppState.panicGoodsList = null;
	}

	private TheSunActivity open() {
		TheSunActivity a = Robolectric.buildActivity(TheSunActivity.class).setup().get();
		// Setup does not wait for the network reply, so the screen counts as open only once an
		// adapter exists and no refresh is running.
		assertTrue(Host.runUntil(() -> a.adapter != null && !a.isRefreshing, 10000));
		return a;
	}

	private static void toBottom(TheSunActivity a) {
		a.listView.setSelection(a.listView.getCount() - 1);
		Host.run(100);
		// Selecting the last row fires no scroll callback here, so the idle state is handed to the
		// scroll listener directly to trigger the next page load.
		shadowOf(a.listView).getOnScrollListener().onScrollStateChanged(a.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void postsPageByTheLastIdRefreshAndOpenPictures() {
		TheSunActivity a = open();
		assertTrue(Host.visibleText(a).contains("晒友7"));
		assertEquals(5, a.adapter.getCount());
		toBottom(a);
		// The second page adds two rows, 5 + 2 = 7, and the last of them, at index 6, carries id
		// 1.
		assertTrue(Host.runUntil(() -> a.adapter.getCount() == 7 && !a.isRefreshing, 10000));
		assertEquals("1", AppState.panicGoodsList.get(6).get("id"));
		assertEquals(View.GONE, a.emptyView.getVisibility());
		toBottom(a);
		// A further scroll to the bottom gets no rows, so the empty view shows, hasMore turns
		// false and the count stays at 7.
		assertTrue(Host.runUntil(() -> a.emptyView.getVisibility() == View.VISIBLE, 10000));
		assertFalse(a.hasMore);
		assertEquals(7, a.adapter.getCount());

		GameRoundListActivityTest.pull(a.refreshView);
		assertTrue(Host.runUntil(() -> !a.isRefreshing, 10000));
		// A pull refresh replaces the list rather than extending it, so the count drops back to
		// the first page's 5.
		assertEquals(5, a.adapter.getCount());

		a.listView.setSelection(0);
		Host.run(100);
		a.listView.getChildAt(0).findViewById(R.id.sun_pic_lay1).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("TheSun", next.getStringExtra("from"));
		ArrayList<?> pictures = (ArrayList<?>) next.getSerializableExtra("pictureList");
		assertTrue(pictures.get(0).toString().endsWith("files/goods.png"));
		ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, next).setup().get();
		assertEquals("1/" + pictures.size(), ((TextView) pager.findViewById(R.id.image_index)).getText().toString());
	}

	@Test
	public void videoPlaysInlineAndStopsWhenScrolledAway() {
		TheSunActivity a = open();
		View row = a.listView.getChildAt(0);
		View player = row.findViewById(R.id.sun_video);
		assertEquals(View.GONE, player.getVisibility());
		row.findViewById(R.id.sun_video_lay).performClick();
		assertTrue(Host.runUntil(() -> a.isPlaying, 10000));
		assertEquals(0, a.playingPosition);
		assertEquals(View.VISIBLE, a.listView.getChildAt(0).findViewById(R.id.sun_video).getVisibility());

		a.listView.setSelection(4);
		Host.run(100);
		// From position 4, a visible count of 1 leaves row 0, the playing one, off screen, so
		// playback stops and playingPosition goes back to -1.
		shadowOf(a.listView).getOnScrollListener().onScroll(a.listView, a.listView.getFirstVisiblePosition(), 1, a.listView.getCount());
		assertFalse(a.isPlaying);
		assertEquals(-1, a.playingPosition);
	}
}
