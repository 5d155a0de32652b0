/*
 * Tests the one-yuan tab, taken as the middle tab through BrandFragmentTest.middleTab, and the
 * screens its buttons open. click taps a view inside the fragment and returns the intent the
 * hosting activity started, so each button's target and extras are checked in turn.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.mx.store59590.R;
import com.mx.talbetia.lord.common.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.AppState;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class PanicBuyingFragmentTest {

	@Before
	public void setUp() {
		Host.server();
		AppState.cityItem = null;
		AppState.panicGoodsList = null;
		AppPreferences.getInstance().getEditor().putBoolean("goto_indiana", false).commit();
	}

	private static Intent click(PanicBuyingFragment f, int id) {
		f.getView().findViewById(id).performClick();
		return shadowOf(f.getActivity()).getNextStartedActivity();
	}

	@Test
	public void oneYuanTabShowsAdsHeadlinesGoodsAndOpensItsScreens() {
		PanicBuyingFragment f = (PanicBuyingFragment) BrandFragmentTest.middleTab(",28,3,");
		// The tab is ready only when the ads, the goods and the headlines have all arrived. There
		// are 2 ad pages, and the list has one row for each entry of AppState.panicGoodsList.
		assertTrue(Host.runUntil(() -> f.adLoaded && f.listAdapter != null && f.headlines != null, 10000));
		assertEquals(2, f.viewPager.getAdapter().getCount());
		assertEquals(AppState.panicGoodsList.size(), f.listAdapter.getCount());
		assertEquals(View.GONE, f.noGoodsText.getVisibility());
		// A short run lets the headline switcher show its first line, a winner notice.
		Host.run(200);
		assertTrue(((TextView) f.headlinesView.getCurrentView()).getText().toString().startsWith("恭喜 张三 获得"));
		// the page after the last goods is empty: the rows stay and the no-more text shows
		int goods = f.listAdapter.getCount();
		// The idle state is handed to the scroll listener directly to ask for the next page.
		f.goodsList.setSelection(f.goodsList.getCount() - 1);
		Host.run(100);
		shadowOf(f.goodsList).getOnScrollListener().onScrollStateChanged(f.goodsList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(Host.runUntil(() -> f.noGoodsText.getVisibility() == View.VISIBLE, 10000));
		assertEquals(goods, f.listAdapter.getCount());

		Intent next = click(f, R.id.play_introduction);
		assertEquals(HtmlGraphicDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getStringExtra("strUrl").endsWith("files/intro.html"));
		// The five and ten yuan buttons pass types 5 and 10 to the zone list.
		assertEquals("5", click(f, R.id.five_yuan).getStringExtra("type"));
		assertEquals("10", click(f, R.id.ten_yuan).getStringExtra("type"));
		assertEquals(TheSunActivity.class.getName(), click(f, R.id.the_sun).getComponent().getClassName());
		next = click(f, R.id.latest_announcement);
		// The latest announcement intent is launched for real, to check that its list loads and
		// names the winner.
		IRecordsAnnouncedListActivity records = Robolectric.buildActivity(IRecordsAnnouncedListActivity.class, next).setup().get();
		assertTrue(Host.runUntil(() -> records.listView.getAdapter() != null, 10000));
		assertTrue(Host.visibleText(records).contains("获得者：张三"));
	}
}
