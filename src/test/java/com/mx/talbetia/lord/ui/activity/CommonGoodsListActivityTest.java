/*
 * Tests the search screen. Extra "from" 1 runs a keyword goods search whose rows go into
 * AppState.goodsList, and an idle scroll appends the next page. Extra "from" 2 searches shops into
 * searchAdapter. A search with no results leaves goodsList null and shows the no-goods button and
 * a no_more_data toast.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.mx.store59590.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.AppState;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class CommonGoodsListActivityTest {

	@Before
	public void setUp() {
		Host.server();
		ShadowToast.reset();
	}

	private static CommonGoodsListActivity search(int from, String word) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CommonGoodsListActivity.class)
				.putExtra("from", from).putExtra("wd", word);
		CommonGoodsListActivity a = Robolectric.buildActivity(CommonGoodsListActivity.class, i).setup().get();
		// isSearching drops back to false once the reply has been handled, so this waits out the
		// first page.
		Host.runUntil(() -> !a.isSearching, 10000);
		return a;
	}

	@Test
	public void keywordSearchListsGoodsAndPagesOn() {
		CommonGoodsListActivity a = search(1, "银");
		assertEquals(2, AppState.goodsList.size());
		assertTrue(Host.visibleText(a).contains("银手镯"));
		// Fires an idle scroll state through a new LoadMoreScrollListener to request the next page
		// without real scrolling.
		new LoadMoreScrollListener(a).onScrollStateChanged(a.goodsList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Host.runUntil(() -> !a.isSearching, 10000);
		// The first page held 2 goods, so index 2 is the first item of the appended page.
		assertEquals("11", AppState.goodsList.get(2).get("id"));
	}

	@Test
	public void shopSearchListsShops() {
		CommonGoodsListActivity a = search(2, "茶");
		assertEquals(1, a.searchAdapter.getCount());
		assertTrue(Host.visibleText(a).contains("花垣茶叶铺"));
	}

	@Test
	public void nothingFoundShowsNoGoods() {
		CommonGoodsListActivity a = search(1, "不存在的东西");
		// No results leaves the shared list null rather than empty.
		assertNull(AppState.goodsList);
		assertEquals(View.VISIBLE, a.noGoodsBtn.getVisibility());
		assertEquals(a.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
		assertTrue(Host.visibleText(a).contains(a.getString(R.string.no_goods)));
	}
}
