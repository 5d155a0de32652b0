/*
 * Robolectric tests for the goods details screen, opened with a goods id ("gid"). A few ids stand
 * for stores in particular states: 6 is closed, 10 is not in the mall, 9 has no price and 3 has
 * too little stock. The open helper waits for goodsInfo, then gives the store state 500 ms more.
 * The tap helper clicks a bottom button and returns the toast it raised. Favourite, cart and
 * buy-now run against a user made by ContentFixtures.freshLogin, and their results are read back
 * from the server with CheckoutFixtures.post.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mx.store59590.R;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.AppConstants;
import app.AppState;
import host.Host;
import model.DataMap;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsActivityTest {

	@Before
	public void setUp() {
		Host.server();
		AppState.cityItem = null;
		ShadowToast.reset();
	}

	/** Opens a goods item and waits until its details and its store's state are in. */
	static GoodsDetailsActivity open(String gid) {
		GoodsDetailsActivity a = Robolectric.buildActivity(GoodsDetailsActivity.class,
				new Intent().putExtra("gid", gid)).setup().get();
		// goodsInfo is set only once the details request has answered; the store's open and
		// in-mall state arrives separately, hence the further 500 ms run.
		assertTrue(Host.runUntil(() -> a.goodsInfo != null, 10000));
		Host.run(500);
		return a;
	}

	/** Taps a bottom button and returns the toast it showed. */
	static String tap(GoodsDetailsActivity a, int id) {
		// The toast is cleared first so that the one read afterwards can only come from this tap;
		// the wait's result is not checked, so a tap with no toast leaves the reset state to be
		// returned.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		Host.runUntil(() -> ShadowToast.getLatestToast() != null, 10000);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void detailsShowTheGoodsAndTheAttributeChoice() throws Exception {
		// STORE_UID starts at a value no goods uses, so the check at the end proves the store-name
		// tap set it to this goods' store, "101".
		AppConstants.STORE_UID = "999";
		GoodsDetailsActivity a = open("1");
		assertEquals("腊肉 500g", a.goodsNameView.getText().toString());
		assertEquals("￥58.00", a.priceView.getText().toString());
		assertEquals("湘西特产店", a.storeName.getText().toString());
		assertEquals(shadowOf((android.webkit.WebView) a.findViewById(R.id.gd_webView)).getLastLoadedUrl(), a.shareUrl);
		// The share URL is fetched over java.net.URL and must be the same page the WebView loaded,
		// carrying the goods description.
		assertTrue(new String(new java.net.URL(a.shareUrl).openStream().readAllBytes(), "UTF-8").contains("五花腊肉"));
		assertEquals(View.VISIBLE, a.attributesLayout.getVisibility());
		assertEquals(View.GONE, a.businessLayout.getVisibility());
		a.attributesView.performClick();
		PopupWindow popup = HomeStoreActivityTest.field(a, "attributePopup");
		((LinearLayout) popup.getContentView()).getChildAt(1).performClick();
		// Choosing the second entry of the attribute popup reloads the details for product 1002;
		// both the activity's productId and the reloaded goodsInfo must switch to it.
		assertTrue(Host.runUntil(() -> "1002".equals(a.productId) && a.goodsInfo.get("pid").equals("1002"), 10000));
		assertEquals("1000g", a.attributesView.getText().toString());
		assertEquals("1002", ((DataMap<?, ?>) AppState.selectedGoods.get("proM")).get("id"));
		a.storeName.performClick();
		assertEquals(HomeStoreActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("101", AppConstants.STORE_UID);
	}

	@Test
	public void closedAndNotInMallStoresShowTheirNotes() {
		GoodsDetailsActivity closed = open("6");
		assertTrue(Host.runUntil(() -> closed.businessLayout.getVisibility() == View.VISIBLE, 10000));
		GoodsDetailsActivity away = open("10");
		assertTrue(Host.runUntil(() -> away.inMallLayout.getVisibility() == View.VISIBLE, 10000));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void favouriteGoodsNeedsALoginThenIsKept() throws Exception {
		GoodsDetailsActivity a = open("2");
		a.findViewById(R.id.collection).performClick();
		// Without a token the favourite button opens the login screen instead of calling the
		// server.
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		String token = ContentFixtures.freshLogin();
		assertEquals(a.getString(R.string.collection_success), tap(a, R.id.collection));
		// The FAVLIST request with type "1" reads the user's favourite goods back from the server;
		// goods 2 must be first.
		List<Map<String, Object>> favs = (List<Map<String, Object>>) CheckoutFixtures.post("FAVLIST", "token", token, "type", "1").get("result");
		assertEquals("2", favs.get(0).get("id"));
		ShadowToast.reset();
		// Goods id "0" does not exist, so the details never load and only an error toast appears.
		GoodsDetailsActivity gone = Robolectric.buildActivity(GoodsDetailsActivity.class, new Intent().putExtra("gid", "0")).setup().get();
		assertTrue(Host.runUntil(() -> ShadowToast.getLatestToast() != null, 10000)); // no such goods: details not loaded
		gone.findViewById(R.id.collection).performClick();
		// Favourite is tapped twice while goodsInfo is still missing; the test passes as long as
		// neither tap throws.
		gone.findViewById(R.id.collection).performClick();
	}

	@Test
	public void draggingPastTheLastPictureOpensTheDetailsOnce() {
		GoodsDetailsActivity a = open("4");
		// Jumping to picture index 1 without animation leaves the pager on its last picture, as
		// the test's name requires.
		a.viewPager.setCurrentItem(1, false);
		long t = SystemClock.uptimeMillis();
		a.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 50, 0));
		// Moves go to x = 160, 120, 80 and 40 at times t+40 to t+160, a 160-pixel leftward drag in
		// four steps past the last picture.
		for (int x = 160; x > 0; x -= 40) {
			a.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t + 200 - x, MotionEvent.ACTION_MOVE, x, 50, 0));
		}
		assertEquals(HtmlGraphicDetailsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Only one activity may be started, even though several move events cross the threshold.
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void addToCartPutsTheLineOnTheServerOrSaysWhyNot() throws Exception {
		String token = ContentFixtures.freshLogin();
		GoodsDetailsActivity a = open("2");
		assertEquals(a.getString(R.string.added_to_cart), tap(a, R.id.addto_cart));
		List<Map<String, Object>> cart = (List<Map<String, Object>>) CheckoutFixtures.post("CARLIST", "token", token).get("result");
		assertEquals("2", ((List<Map<String, Object>>) cart.get(0).get("cartList")).get(0).get("id"));
		// Each call opens a goods whose store or stock state blocks the cart, so it gets its own
		// toast, for example "did not come" followed by the app name for goods 10.
		assertEquals(a.getString(R.string.did_not_come) + a.getString(R.string.app_name), tap(open("10"), R.id.addto_cart));
		assertEquals(a.getString(R.string.closing_time), tap(open("6"), R.id.addto_cart));
		assertEquals(a.getString(R.string.not_priced_nto_cart), tap(open("9"), R.id.addto_cart));
		assertEquals(a.getString(R.string.inventory_not_enough), tap(open("3"), R.id.addto_cart));
	}

	@Test
	public void buyNowOpensTheCheckoutWithTheChosenAttribute() throws Exception {
		ContentFixtures.freshLogin();
		GoodsDetailsActivity a = Robolectric.buildActivity(GoodsDetailsActivity.class,
				new Intent().putExtra("gid", "1").putExtra("pid", "1001")).setup().get();
		assertTrue(Host.runUntil(() -> a.goodsInfo != null, 10000));
		Host.run(300);
		a.buyLayout.performClick();
		Intent checkout = shadowOf(a).getNextStartedActivity();
		assertEquals(MyCheckOrderActivity.class.getName(), checkout.getComponent().getClassName());
		assertEquals("GoodsDetails", checkout.getStringExtra("from"));
		assertEquals("1", checkout.getStringExtra("id"));
		assertEquals("101", checkout.getStringExtra("uid"));
		// The checkout reads the chosen product from AppState.selectedGoods rather than from the
		// Intent, so it is checked there.
		assertEquals("1001", ((DataMap<?, ?>) AppState.selectedGoods.get("proM")).get("id"));
	}
}
