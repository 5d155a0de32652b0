/*
 * Tests the product list screen, which picks its source from the FROM_LAY extra plus optional id
 * and name extras keyed by a prefix. open builds that intent and waits for the adapter. ids joins
 * the ids in AppState.productList with spaces, for example 1 2 3, so a whole list is compared as
 * one string.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppConstants;
import app.AppState;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class ProductListActivityTest {

	@Before
	public void setUp() {
		Host.server();
		AppState.productList = null;
	}

	private static ProductListActivity open(String from, String idKey, String id) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class).putExtra("FROM_LAY", from);
		if (idKey != null) {
			// For the prefix MallType_product this puts MallType_product_id and
			// MallType_product_name, and the name 茶叶 becomes the title.
			i.putExtra(idKey + "_id", id).putExtra(idKey + "_name", "茶叶");
		}
		ProductListActivity a = Robolectric.buildActivity(ProductListActivity.class, i).setup().get();
		Host.runUntil(() -> a.productAdapter != null, 10000);
		return a;
	}

	private static String ids() {
		String ids = "";
		for (model.DataMap<String, Object> g : AppState.productList) {
			ids += " " + g.get("id");
		}
		return ids.trim();
	}

	@Test
	public void storeDiscountGoodsRefreshAndPageOnceToTheNoMoreFooter() throws Exception {
		// Discount goods are read for the store held in STORE_UID.
		AppConstants.STORE_UID = "101";
		ProductListActivity a = open("store_discount_product", null, null);
		assertEquals("优惠商品", a.titleText.getText().toString());
		assertEquals("1 2", ids());

		ProductListScrollListener bottom = new ProductListScrollListener(a);
		// Two idle events in a row start only one page load: once loading ends the list is 1 2 3
		// and no longer.
		bottom.onScrollStateChanged(a.productListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		bottom.onScrollStateChanged(a.productListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// After a 1500 sleep the list is still 1 2 until the main looper runs, which shows that
		// the page is applied on the main thread.
		Thread.sleep(1500);
		assertEquals("the page reaches the list on the main thread", "1 2", ids());
		Host.runUntil(() -> !a.loading, 10000);
		assertEquals("1 2 3", ids());
		assertEquals(4, a.productListView.getAdapter().getCount()); // three rows and the footer

		// The next page is empty, so the no-more text shows.
		bottom.onScrollStateChanged(a.productListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Host.runUntil(() -> !a.loading, 10000);
		assertEquals(View.VISIBLE, a.noGoodsText.getVisibility());
		assertFalse(a.firstLoad);

		// A header refresh reloads from the first page, which leaves only 1 and 2.
		new ProductListRefreshListener(a).onHeaderRefresh(a.refreshView);
		Host.runUntil(() -> AppState.productList.size() == 2, 10000);
		assertEquals("1 2", ids());
	}

	@Test
	public void mallCategoryGoodsListed() {
		ProductListActivity a = open("MallType", "MallType_product", "3");
		assertEquals("茶叶", a.titleText.getText().toString());
		assertEquals("6 7", ids());
		assertTrue(Host.visibleText(a).contains("古丈毛尖 250g"));
	}
}
