/*
 * Drives the order list and order detail screens against the server. The static helpers are shared
 * between tests. order saves a new address and places a one-item order of goods 2, open and detail
 * launch the list or detail screen and wait for their data, and layOut gives the list a 480 by 800
 * size so touch coordinates land on rows. The tests cover filtering and swipe-delete in the list,
 * then paying, cancelling, tracking and confirming receipt on the detail screen, including the
 * hand-off of a pay request to WeChat.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mx.store59590.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.AppState;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

	@Before
	public void setUp() {
		Host.server();
		// cityItem holds the login token, so clearing it stops a login from carrying over from
		// another test; tests that need a user log in themselves.
		AppState.cityItem = null;
		ShadowToast.reset();
	}

	/** Orders goods 2 for the logged-in user, paid by the given way; returns the order code. */
	@SuppressWarnings("unchecked")
	static String order(String token, String payType) throws Exception {
		// The address is saved with an empty aid, and the aid taken from the reply is the one the
		// order uses.
		Map<String, Object> address = (Map<String, Object>) CheckoutFixtures.post("ADDRESSSAVE", "token", token, "aid", "",
				"receiver", "李四", "phone", "13900000000", "address", "吉首市").get("result");
		// goods is a list holding a single map with gid 2; the ordercode from the result
		// identifies the order in later calls.
		Map<String, Object> reply = CheckoutFixtures.post("AOD", "token", token, "aid", address.get("aid"), "paytype", payType,
				"goods", Collections.singletonList(Collections.singletonMap("gid", "2")), "description", "");
		return (String) ((Map<String, Object>) reply.get("result")).get("ordercode");
	}

	static MyOrderActivity open(String from) {
		MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("from", from)).setup().get();
		// Waits until either orders arrive or the empty-state button is visible, so the helper
		// returns for both outcomes.
		assertTrue(Host.runUntil(() -> a.orderList != null || a.noOrderButton.getVisibility() == View.VISIBLE, 10000));
		return a;
	}

	static void layOut(View list) {
		// The list has no real window in the test, so it is measured and laid out by hand; without
		// a size its rows have no bounds for the swipe to hit.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
	}

	@Test
	public void ordersByFilterSwipeDeleteAndOpen() throws Exception {
		String token = ContentFixtures.freshLogin();
		// Pay type 2 gives an unpaid order and pay type 1 does not, so the unpaid filter shows one
		// order and the all filter shows both.
		String unpaid = order(token, "2");
		order(token, "1");
		assertEquals(1, open("home_unpay").orderList.size());
		MyOrderActivity a = open("home_alllist");
		assertEquals(2, a.orderList.size());
		layOut(a.orderListView);
		long t = SystemClock.uptimeMillis();
		// A leftward swipe on the first row, from x 400 to 100 at y around 20, reveals its delete
		// item. The list is laid out again afterwards so that item has bounds before it is found
		// and clicked.
		a.orderListView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 20, 0));
		a.orderListView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 22, 0));
		a.orderListView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 24, 0));
		layOut(a.orderListView);
		View delete = MessageBoxActivityTest.find(a.orderListView, TextView.class, a.getString(R.string.delete));
		delete.performClick();
		// One order is left both in this screen's list and in a freshly opened all-orders list,
		// which shows the delete reached the server.
		assertTrue(Host.runUntil(() -> a.orderList.size() == 1, 10000));
		assertEquals(1, open("home_alllist").orderList.size());
		// Either order could be the one left over, so the order_code passed to the detail screen
		// is checked against the unpaid code and the current first row.
		a.orderListView.performItemClick(null, 0, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(MyOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertTrue(Arrays.asList(unpaid, (String) a.orderList.get(0).get("order_code")).contains(detail.getStringExtra("order_code")));
	}

	static MyOrderDetailActivity detail(String code) {
		MyOrderDetailActivity d = Robolectric.buildActivity(MyOrderDetailActivity.class,
				new Intent().putExtra("order_code", code)).setup().get();
		assertTrue(Host.runUntil(() -> d.orderMap != null, 10000));
		return d;
	}

	@Test
	public void unpaidOrderPaysByItsWayAndCancels() throws Exception {
		String code = order(ContentFixtures.freshLogin(), "2");
		// Order 900 belongs to another account, so the screen shows a toast instead of loading it.
		// A click on its pay button must not break anything, and the toast is then cleared.
		MyOrderDetailActivity other = Robolectric.buildActivity(MyOrderDetailActivity.class, new Intent().putExtra("order_code", "900")).setup().get();
		assertTrue(Host.runUntil(() -> ShadowToast.getLatestToast() != null, 10000)); // another user's order: not loaded
		other.submitOrderButton.performClick();
		ShadowToast.reset();
		MyOrderDetailActivity d = detail(code);
		assertEquals(code, d.orderNumView.getText().toString());
		assertEquals(View.VISIBLE, d.submitOrderButton.getVisibility());
		assertEquals(View.GONE, d.confirmReceiptButton.getVisibility());
		// Paying this order by its own way ends in the payment_failure toast.
		d.submitOrderButton.performClick();
		assertTrue(Host.runUntil(() -> ShadowToast.getLatestToast() != null, 10000));
		assertEquals(d.getString(R.string.payment_failure), ShadowToast.getTextOfLatestToast());
		// Cancelling asks for confirmation in a dialog. The button labelled determine is found
		// among the dialog's views and clicked, after which the status turns to cancelled and the
		// pay button hides.
		d.cancelOrderButton.performClick();
		MessageBoxActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class,
				d.getString(R.string.determine)).performClick();
		assertTrue(Host.runUntil(() -> d.orderStatusView.getText().toString().equals(d.getString(R.string.order_cancelled)), 10000));
		assertEquals(View.GONE, d.submitOrderButton.getVisibility());
	}

	@Test
	public void orderOnTheRoadTracksAndConfirmsReceipt() throws Exception {
		// Order 900 belongs to the seeded account 13800000900, which logs in first; its price
		// shows as ￥12.00.
		assertTrue(LoginActivityTest.logIn("13800000900", "123456").isFinishing());
		MyOrderDetailActivity d = detail("900");
		assertEquals("￥12.00", d.priceView.getText().toString());
		// The tracking fields are compared right after the click, so the tracking tap fills
		// expressName and tradeInfo without waiting on the looper.
		d.findViewById(R.id.right_order_tracking).performClick();
		assertEquals("顺丰速运 12月8日 吉首分拨中心已发出", d.expressName + " " + d.tradeInfo);
		// Tapping the store name records its uid 101 in AppConstants.STORE_UID before it opens
		// HomeStoreActivity.
		d.storeNameView.performClick();
		assertEquals("101", app.AppConstants.STORE_UID);
		assertEquals(HomeStoreActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		// Confirming receipt goes through the same determine dialog; the status then turns to done
		// and the confirm button hides.
		d.confirmReceiptButton.performClick();
		MessageBoxActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class,
				d.getString(R.string.determine)).performClick();
		assertTrue(Host.runUntil(() -> d.orderStatusView.getText().toString().equals(d.getString(R.string.order_done)), 10000));
		assertEquals(View.GONE, d.confirmReceiptButton.getVisibility());
	}

	@Test
	public void unpaidWechatOrderHandsThePayRequestToWeChat() throws Exception {
		String code = order(ContentFixtures.freshLogin(), "4");
		// Sent requests are cleared and WeChat is reported as installed; the finally block turns
		// it back off so later tests see it missing.
		WXAPIFactory.clearSentRequests();
		WXAPIFactory.setInstalled(true);
		try {
			detail(code).submitOrderButton.performClick();
			assertTrue(Host.runUntil(() -> !WXAPIFactory.sentRequests().isEmpty(), 10000));
			// The pay request's prepay id is wx followed by the order code.
			assertEquals("wx" + code, ((PayReq) WXAPIFactory.sentRequests().get(0)).prepayId);
			assertTrue(LoginActivityTest.logIn("13800000900", "123456").isFinishing());
			// Order 901 of the seeded account has a goods line with no name, and it must still
			// produce a second pay request.
			detail("901").submitOrderButton.performClick(); // its goods line has no name
			assertTrue(Host.runUntil(() -> WXAPIFactory.sentRequests().size() == 2, 10000));
		} finally {
			WXAPIFactory.setInstalled(false);
		}
	}
}
