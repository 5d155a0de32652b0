/*
 * Robolectric tests cover the favourites screen in its goods and store modes, chosen by the from
 * extra. setUp logs in a fresh user and keeps the token. Favourites are added on the server with
 * AFAV posts before the screen is opened, and open() waits until either the list adapter exists or
 * the empty button shows.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.mx.store59590.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.AppConstants;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {
	private String token;

	@Before
	public void setUp() throws Exception {
		Host.server();
		token = ContentFixtures.freshLogin();
	}

	private MyCollectionActivity open(String from) {
		MyCollectionActivity a = Robolectric.buildActivity(MyCollectionActivity.class, new Intent().putExtra("from", from))
				.setup().get();
		// Either outcome ends the wait, so an account with no favourites does not use the whole
		// limit; the result is not asserted.
		Host.runUntil(() -> a.collectionAdapter != null || a.emptyButton.getVisibility() == View.VISIBLE, 10000);
		return a;
	}

	@Test
	public void favouriteGoodsAndStoresAreListedAndOpen() throws Exception {
		// Type 1 marks goods 2 and type 2 marks store 101 as favourites, which the goods and store
		// screens below list.
		CheckoutFixtures.post("AFAV", "mid", "59590", "token", token, "type", "1", "oid", "2");
		CheckoutFixtures.post("AFAV", "mid", "59590", "token", token, "type", "2", "oid", "101");

		MyCollectionActivity goods = open("GoodsCollection");
		assertEquals(1, goods.collectionAdapter.getCount());
		goods.collectionAdapter.getView(0, null, goods.collectionListView).performClick();
		Intent open = shadowOf(goods).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("2", open.getStringExtra("gid"));

		MyCollectionActivity stores = open("StoreCollection");
		assertTrue(Host.visibleText(stores).contains("湘西特产店"));
		stores.collectionAdapter.getView(0, null, stores.collectionListView).performClick();
		open = shadowOf(stores).getNextStartedActivity();
		assertEquals(HomeStoreActivity.class.getName(), open.getComponent().getClassName());
		// A tapped store is passed through STORE_UID, not an intent extra, just as on the brand
		// street.
		assertEquals("101", AppConstants.STORE_UID);
	}

	@Test
	public void noFavouritesShowsTheEmptyButton() {
		MyCollectionActivity a = open("StoreCollection");
		// With no favourites the list is hidden and the empty button shows the message for stores.
		assertEquals(View.VISIBLE, a.emptyButton.getVisibility());
		assertEquals(a.getString(R.string.havnot_shop_collection), a.emptyButton.getText().toString());
		assertEquals(View.GONE, a.collectionListView.getVisibility());
	}
}
