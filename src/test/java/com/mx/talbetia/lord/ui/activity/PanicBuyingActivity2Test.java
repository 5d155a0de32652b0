/*
 * Tests the price-zone lists, opened with a type of 5, 10 or 20, whose goods are kept in
 * AppState.panicGoodsList. setUp clears the login and the list and sets the goto_indiana
 * preference to false, so each test starts with no hint pending. open waits until either goods or
 * the empty layout show. toBottom scrolls to the last row and reports the list as idle, which asks
 * for the next page. The tests cover paging to the end, pull-to-refresh, an empty zone and the
 * hint dialog shown on a return visit.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.mx.talbetia.lord.common.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.AppState;
import host.Host;
import model.DataMap;

@RunWith(RobolectricTestRunner.class)
public class PanicBuyingActivity2Test {

	@Before
	public void setUp() {
		Host.server();
		AppState.cityItem = null;
		AppState.panicGoodsList = null;
		AppPreferences.getInstance().getEditor().putBoolean("goto_indiana", false).commit();
	}

	private PanicBuyingActivity2 open(String type) {
		PanicBuyingActivity2 a = Robolectric.buildActivity(PanicBuyingActivity2.class,
				new Intent().putExtra("type", type)).setup().get();
		assertTrue(Host.runUntil(() -> a.goodsAdapter != null || a.noDataLayout.getVisibility() == View.VISIBLE, 10000));
		return a;
	}

	/** Scrolls to the last row and lets the list stop there. */
	private void toBottom(PanicBuyingActivity2 a) {
		a.goodsListView.setSelection(a.goodsListView.getCount() - 1);
		Host.run(100);
		// No real fling happens in the test, so the idle state is passed straight to the list's
		// scroll listener after a short run lets the selection settle.
		shadowOf(a.goodsListView).getOnScrollListener().onScrollStateChanged(a.goodsListView,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void fiveYuanListPagesAfterTheLastBidToTheEnd() {
		PanicBuyingActivity2 a = open("5");
		assertTrue(Host.visibleText(a).contains("5元专区"));
		// Zone 5 first shows 6 goods. The next page starts after the last bid, so the seventh bid
		// is the sixth one plus one, and the list grows to 8.
		assertEquals(6, a.goodsAdapter.getCount());
		Object lastBid = AppState.panicGoodsList.get(5).get("bid");
		toBottom(a);
		assertTrue(Host.runUntil(() -> AppState.panicGoodsList.size() == 8 && !a.loading, 10000));
		assertEquals(Integer.parseInt((String) lastBid) + 1, Integer.parseInt((String) AppState.panicGoodsList.get(6).get("bid")));
		toBottom(a);
		// Reaching the bottom a second time brings nothing new, so the no-more text shows.
		assertTrue(Host.runUntil(() -> a.noGoodsText.getVisibility() == View.VISIBLE, 10000));
		// the end keeps the rows and asks for nothing more
		assertEquals(View.GONE, a.noDataLayout.getVisibility());
		assertEquals(8, a.goodsAdapter.getCount());
		assertFalse(a.firstLoad);
		// A third reach does not start another load.
		toBottom(a);
		assertFalse(a.loading);
	}

	@Test
	public void tenYuanListRefreshesInPlace() {
		PanicBuyingActivity2 a = open("10");
		assertTrue(Host.visibleText(a).contains("10元专区"));
		assertEquals(3, a.goodsAdapter.getCount());
		// Pulling starts a reload at once; when it ends, the list holds the same 3 goods, replaced
		// rather than appended.
		GameRoundListActivityTest.pull(a.refreshView);
		assertTrue(a.loading);
		assertTrue(Host.runUntil(() -> !a.loading, 10000));
		assertEquals(3, AppState.panicGoodsList.size());
		assertEquals(3, a.goodsAdapter.getCount());
	}

	@Test
	public void emptyListShowsNoData() {
		// Zone 20 has no goods, so the empty layout shows and the refresh view hides.
		PanicBuyingActivity2 a = open("20");
		assertEquals(View.VISIBLE, a.noDataLayout.getVisibility());
		assertEquals(View.GONE, a.refreshView.getVisibility());
	}

	@Test
	public void hintOnReturnOpensTheMemberLuckyList() {
		// An unknown token gets no hint, so the seeded account 13800000000 logs in first.
		LoginActivityTest.logIn("13800000000", "123456");
		// the first visit only sets the flag
		PanicBuyingActivity2 first = open("5");
		Host.run(300);
		assertNull(first.goldPopup);
		assertTrue(AppPreferences.getInstance().getPreferences().getBoolean("goto_indiana", false));

		// On the second open the flag is true, and a dialog reports 1 件中奖. Its positive button
		// opens MemberLuckyListActivity for zone 5 and finishes this screen.
		PanicBuyingActivity2 a = open("5");
		assertTrue(Host.runUntil(() -> a.goldPopup != null, 10000));
		assertTrue(a.goldPopup.isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("1 件中奖"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.run(100);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MemberLuckyListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("5", next.getStringExtra("type"));
		assertTrue(a.isFinishing());
		MemberLuckyListActivity lucky = Robolectric.buildActivity(MemberLuckyListActivity.class, next).setup().get();
		assertTrue(Host.visibleText(lucky).contains("5元专区"));
	}

	@Test
	public void unknownTokenGetsNoHint() {
		// A token the server does not know, with the flag already true, must still leave no popup
		// after 500 of host time.
		AppState.cityItem = new DataMap<String, String>();
		AppState.cityItem.put("token", "not-a-token");
		AppPreferences.getInstance().getEditor().putBoolean("goto_indiana", true).commit();
		PanicBuyingActivity2 a = open("5");
		Host.run(500);
		assertNull(a.goldPopup);
	}
}
