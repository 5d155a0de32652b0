/*
 * Robolectric tests for the round list of one game, opened with game id "1" (or "99") and its
 * title in the Intent. Each test builds the activity and waits on the adapter. It then drives the
 * screen by scrolling, pulling or tapping, and checks both the views and the rounds kept in
 * AppState.roundList. setUp clears AppState.roundList and gives AppState.cityItem an empty token
 * before each screen is built. The static toBottom and pull helpers turn scrolling and a pull
 * gesture into plain calls.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mx.store59590.R;

import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.AppState;
import host.Host;
import model.DataMap;

@RunWith(RobolectricTestRunner.class)
public class GameRoundListActivityTest {

	@Before
	public void setUp() {
		Host.server();
		AppState.roundList = null;
		AppState.cityItem = new DataMap<String, String>();
		AppState.cityItem.put("token", "");
	}

	private GameRoundListActivity open() {
		Intent intent = new Intent().putExtra("id", "1").putExtra("title", "夺金大作战");
		GameRoundListActivity a = Robolectric.buildActivity(GameRoundListActivity.class, intent).setup().get();
		// Rows come back asynchronously, so the screen counts as open only once the adapter
		// exists; the wait gives up after 10000 ms.
		assertTrue(Host.runUntil(() -> a.adapter != null, 10000));
		return a;
	}

	/** Scrolls to the footer and waits for the page request to finish. */
	static void toBottom(android.widget.ListView list, java.util.function.BooleanSupplier until) {
		// Selecting the last position puts the footer on screen, which is what asks for the next
		// page.
		list.setSelection(list.getCount() - 1);
		assertTrue(Host.runUntil(until, 10000));
	}

	/**
	 * Synthesises a downward drag of 800 pixels (y 100 to 900) on the given view, delivered as
	 * down, move and up events.
	 */
	static void pull(View refreshView) {
		refreshView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
		refreshView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 900, 0));
		refreshView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 900, 0));
	}

	@Test
	public void inProgressRoundsPageToTheEndThenRefreshAndCountDown() {
		GameRoundListActivity a = open();
		assertTrue(Host.visibleText(a).contains("夺金大作战"));
		assertEquals(5, a.adapter.getCount());
		// The first page holds 5 rounds, so a total of 7 means exactly one further page of 2
		// arrived and loading is over.
		toBottom(a.listView, () -> AppState.roundList.size() == 7 && !a.loading);
		// A second scroll past those 7 gets an empty page, and only then does the no-more-goods
		// text become visible.
		toBottom(a.listView, () -> a.noGoodsText.getVisibility() == View.VISIBLE);
		// the next page starts after the last row: seven different rounds
		HashSet<Object> ids = new HashSet<Object>();
		for (DataMap<String, Object> r : AppState.roundList) ids.add(r.get("id"));
		assertEquals(7, ids.size());
		// past the end nothing more is asked for
		int page = a.page;
		// The condition is already true, so this only scrolls; the 300 ms run below gives a stray
		// request time to change page if one were sent.
		toBottom(a.listView, () -> true);
		Host.run(300);
		assertEquals(page, a.page);

		long offset = a.timeOffset;
		// Each round's time gets a fractional part, and the countdown must still tick over it; if
		// it failed on that value, timeOffset would stay at offset and the next check would fail.
		for (DataMap<String, Object> r : AppState.roundList) r.put("time", "3600.5"); // a fraction of a second left over
		Host.run(1200);
		assertTrue(a.timeOffset > offset);

		pull(a.refreshView);
		// After the pull the list starts again from page 1 with its 5 first-page rows, and the
		// no-more-goods text is hidden again.
		assertTrue(Host.runUntil(() -> AppState.roundList != null && AppState.roundList.size() == 5 && !a.loading, 10000));
		assertEquals(View.GONE, a.noGoodsText.getVisibility());
		assertEquals(1, a.page);
	}

	@Test
	public void tabsListTheirRoundsAndButtonsOpenThePages() {
		GameRoundListActivity a = open();
		View row = a.listView.getChildAt(0);
		row.findViewById(R.id.get_into).performClick();
		Intent game = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, game.getAction());
		assertTrue(game.getDataString().endsWith("files/game.html?id=1"));
		row.findViewById(R.id.ranking).performClick();
		assertTrue(shadowOf(a).getNextStartedActivity().getDataString().endsWith("files/ranking.html?id=1"));

		a.findViewById(R.id.the_hasin_lay).performClick();
		assertTrue(Host.runUntil(() -> a.adapter != null && a.adapter.getCount() == 2, 10000));
		// The adapter is replaced before the ListView lays out its children; this short run lets
		// getChildAt(0) return a row of the new tab.
		Host.run(100);
		assertEquals(View.GONE, a.listView.getChildAt(0).findViewById(R.id.get_into).getVisibility());
		assertEquals(View.VISIBLE, a.listView.getChildAt(0).findViewById(R.id.start_early_time).getVisibility());

		a.findViewById(R.id.the_has_announced_lay).performClick();
		assertTrue(Host.runUntil(() -> a.adapter != null && a.adapter.getCount() == 3, 10000));
		Host.run(100);
		View ended = a.listView.getChildAt(0);
		assertEquals("10", ((TextView) ended.findViewById(R.id.name)).getText().toString());
		assertEquals(View.VISIBLE, ended.findViewById(R.id.ranking).getVisibility());
		assertEquals(View.GONE, ended.findViewById(R.id.get_into).getVisibility());
		assertEquals(View.GONE, a.noDataLayout.getVisibility());
	}

	@Test
	public void unknownGameShowsNoData() {
		Intent intent = new Intent().putExtra("id", "99").putExtra("title", "x");
		GameRoundListActivity a = Robolectric.buildActivity(GameRoundListActivity.class, intent).setup().get();
		assertTrue(Host.runUntil(() -> a.adapter != null, 10000));
		assertEquals(View.VISIBLE, a.noDataLayout.getVisibility());
		// An id the server has no rounds for still yields an adapter, but with the empty-state
		// layout and its text shown.
		assertTrue(Host.visibleText(a).contains(a.getString(R.string.temporarily_no_data)));
	}
}
