/*
 * Robolectric tests drive checkout from a goods page, a cart and a buy-early list, submit orders
 * with each payment button and read each order back from the server by its code. Each test starts
 * with a fresh user who has one address, and clears the shared selected goods; tearDown sets
 * WeChat back to not installed so that flag does not carry into the next test. checkout builds the
 * screen, filled waits for its goods, and submit picks a payment, submits and confirms the dialog
 * before waiting for a toast.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.mx.store59590.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import org.junit.After;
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
public class MyCheckOrderActivityTest {
	/**
	 * Session token of the user made in setUp, used for the server-side reads of orders and the
	 * cart.
	 */
	private String token;

	@Before
	public void setUp() throws Exception {
		Host.server();
		ShadowToast.reset();
		token = CheckoutFixtures.freshUser();
		CheckoutFixtures.address(token, "张三", "1");
		// selectedGoods is static, so clearing it keeps goods chosen in an earlier test out of
		// this checkout.
		AppState.selectedGoods = null;
	}

	@After
	public void tearDown() {
		WXAPIFactory.setInstalled(false);
	}

	/** Opens the checkout for one goods item and waits until the order is filled in. */
	private static MyCheckOrderActivity checkout(String gid, String storeUid) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MyCheckOrderActivity.class)
				.putExtra("from", "GoodsDetails").putExtra("id", gid).putExtra("uid", storeUid);
		return filled(Robolectric.buildActivity(MyCheckOrderActivity.class, i).setup().get());
	}

	private static MyCheckOrderActivity filled(android.app.Activity checkout) {
		MyCheckOrderActivity a = (MyCheckOrderActivity) checkout;
		// The goods adapter appears before the rest of the order is filled, so a further fixed run
		// lets the remaining loads settle; the runUntil result is not asserted.
		Host.runUntil(() -> a.goodsAdapter != null, 10000);
		Host.run(300);
		return a;
	}

	/** Picks the pay button, taps submit and confirms; waits for the outcome. */
	private static void submit(MyCheckOrderActivity a, View payButton) {
		payButton.performClick();
		a.findViewById(R.id.submit_order).performClick();
		// Submitting asks for confirmation first; whatever toast follows, success or failure, ends
		// the wait.
		CheckoutFixtures.tapDialogButton(a.getString(R.string.determine));
		Host.runUntil(() -> ShadowToast.getLatestToast() != null, 10000);
	}

	private String state(MyCheckOrderActivity a) throws Exception {
		return (String) order(a).get("state");
	}

	private Map<String, Object> order(MyCheckOrderActivity a) throws Exception {
		// Each call reads the order again from the server through OINFO, keyed by the code the
		// activity keeps in orderId.
		return CheckoutFixtures.result("OINFO", "token", token, "order_code", a.orderId);
	}

	@Test
	public void fillsTheOrderAndSubmitsItOffline() throws Exception {
		MyCheckOrderActivity a = checkout("2", "101");
		assertEquals("\t张三", a.nameText.getText().toString());
		// Goods at 12.00 plus freight at 8.00 give the 20.00 total.
		assertEquals("￥12.00", a.orderPriceText.getText().toString());
		assertEquals("￥8.00", a.freightText.getText().toString());
		assertEquals("￥20.00", a.totalSumText.getText().toString());
		assertEquals("满99元包邮", a.freeShippingText.getText().toString());
		assertTrue(Host.visibleText(a).contains("酸萝卜"));
		assertEquals(View.VISIBLE, a.rechargeText.getVisibility()); // gold offered, but not enough of it
		assertEquals(0xFF333333, a.wxPayButton.getCurrentTextColor());

		((android.widget.EditText) a.findViewById(R.id.editText)).setText("下午送");
		// The remark typed above is sent with the order and is read back from the server below.
		submit(a, a.offlinePayButton);
		assertEquals(a.getString(R.string.order_submitted_successfully), ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		assertEquals("wait", state(a));
		assertEquals("下午送", CheckoutFixtures.result("OINFO", "token", token, "order_code", a.orderId).get("remark"));
	}

	@Test
	public void goldShortShowsHavenotGoldAndTheOrderStaysUnpaid() throws Exception {
		MyCheckOrderActivity a = checkout("2", "101");
		submit(a, a.goldPayButton);
		assertEquals(a.getString(R.string.havenot_gold), ShadowToast.getTextOfLatestToast());
		// A refused gold payment still leaves the order on the server, in state unpay.
		assertEquals("unpay", state(a));
	}

	@Test
	public void alipayUnpaidIsReportedAndTheOrderStaysUnpaid() throws Exception {
		MyCheckOrderActivity a = checkout("2", "101");
		submit(a, a.alipayButton);
		Host.runUntil(() -> a.isFinishing(), 10000);
		assertEquals(a.getString(R.string.payment_failure), ShadowToast.getTextOfLatestToast());
		assertEquals("unpay", state(a));
		// The raw Alipay result, with its status field, is kept on the activity and checked here.
		assertTrue(a.payResultString.contains("resultStatus={6001}"));
	}

	@Test
	public void wechatWithoutTheAppLeavesTheOrderUnpaid() throws Exception {
		WXAPIFactory.clearSentRequests();
		MyCheckOrderActivity a = checkout("2", "101");
		submit(a, a.wxPayButton);
		assertEquals("未检测到微信，请安装微信后重试", ShadowToast.getTextOfLatestToast());
		// No request reaches the WeChat API when the app is absent, and the order stays unpaid.
		assertTrue(WXAPIFactory.sentRequests().isEmpty());
		assertEquals("unpay", state(a));
	}

	@Test
	public void wechatInstalledTakesThePayRequestAndTheOrderStaysUnpaid() throws Exception {
		WXAPIFactory.clearSentRequests();
		WXAPIFactory.setInstalled(true);
		MyCheckOrderActivity a = checkout("2", "101");
		a.cartItems.get(0).remove("name"); // a goods line without a name is paid under the placeholder title
		a.wxPayButton.performClick();
		a.findViewById(R.id.submit_order).performClick();
		CheckoutFixtures.tapDialogButton(a.getString(R.string.determine));
		Host.runUntil(() -> a.isFinishing(), 10000);
		PayReq req = (PayReq) WXAPIFactory.sentRequests().get(0);
		assertEquals("wx0000000000000000", req.appId);
		// The prepay id is the order code with a wx prefix; paying only hands off the request, so
		// the order is still unpaid.
		assertEquals("wx" + a.orderId, req.prepayId);
		assertEquals("unpay", state(a));
	}

	@Test
	public void cartSettlePlacesTheStoresLinesAndEmptiesTheCart() throws Exception {
		// Goods 1 is added once and goods 2 twice, so the order below holds two lines, not three.
		for (String gid : new String[] { "1", "2", "2" }) {
			CheckoutFixtures.post("ADDCAR", "token", token, "gid", gid, "pid", "");
		}
		HomeShopActivity home = HomeShopActivityTest.start("welcome");
		CartFragment f = (CartFragment) HomeShopActivityTest.tab(home, 3);
		// The fourth child of the groups layout is tapped once all four are shown, and Host.follow
		// gives the checkout screen that tap started.
		Host.runUntil(() -> f.groupsLayout.getChildCount() == 4, 10000);
		f.groupsLayout.getChildAt(3).performClick();
		MyCheckOrderActivity a = filled(Host.follow(home));
		submit(a, a.offlinePayButton);
		assertEquals(a.getString(R.string.order_submitted_successfully), ShadowToast.getTextOfLatestToast());
		assertEquals(2, ((List<?>) order(a).get("goods")).size());
		assertEquals("90.00", order(a).get("sum"));
		// The cart list answers with code 1001 after settling; JSON numbers are read back as
		// doubles, hence 1001.0.
		assertEquals(1001.0, CheckoutFixtures.post("CARLIST", "token", token).get("code"));
	}

	@Test
	public void buyEarlyCheckoutShowsAndHoldsTheBuyEarlyPrice() throws Exception {
		StartSnapUpActivity s = Robolectric.buildActivity(StartSnapUpActivity.class).setup().get();
		Host.runUntil(() -> s.snapUpAdapter != null, 10000);
		// A row is built from the adapter and its buy button clicked, which starts the checkout
		// that filled then waits on.
		s.snapUpAdapter.getView(0, null, s.listView).findViewById(R.id.snap_item_buy).performClick();
		MyCheckOrderActivity a = filled(Host.follow(s));
		assertEquals("￥39.00", a.orderPriceText.getText().toString());
		submit(a, a.offlinePayButton);
		// The buy-early price is checked twice, on screen and in the sum the server stored.
		assertEquals("47.00", order(a).get("sum"));
	}

	@Test
	public void freeShippingFromNinetyNine() {
		MyCheckOrderActivity a = checkout("4", "102");
		// Goods 4 costs more than the free-shipping threshold, so the freight is 0.00 and the
		// total equals the goods price.
		assertEquals("￥0.00", a.freightText.getText().toString());
		assertEquals("￥299.00", a.totalSumText.getText().toString());
	}

	@Test
	public void closedOrNotJoinedStoresAndZeroSumsAreRefused() {
		MyCheckOrderActivity closed = checkout("6", "103");
		// These submits are refused before any confirmation dialog, so the toast is checked at
		// once.
		closed.findViewById(R.id.submit_order).performClick();
		assertEquals(closed.getString(R.string.closing_time), ShadowToast.getTextOfLatestToast());

		MyCheckOrderActivity away = checkout("12", "105");
		away.findViewById(R.id.submit_order).performClick();
		assertEquals(away.getString(R.string.did_not_come) + away.getString(R.string.app_name),
				ShadowToast.getTextOfLatestToast());

		// submit waits for any toast, so an earlier refusal still recorded would end its wait at
		// once.
		ShadowToast.reset();
		MyCheckOrderActivity zero = checkout("11", "102");
		// A zero-sum order hides Alipay and preselects offline payment.
		assertEquals(View.GONE, zero.alipayButton.getVisibility());
		assertTrue(zero.offlinePayButton.isChecked());
		submit(zero, zero.offlinePayButton);
		assertEquals(zero.getString(R.string.price_zero_submitted_invalid2), ShadowToast.getTextOfLatestToast());
		assertFalse(zero.isFinishing());
	}

	@Test
	public void anAddressPickedElsewhereSurvivesTheRecheck() throws Exception {
		MyCheckOrderActivity a = checkout("2", "101");
		a.findViewById(R.id.edit_btn).performClick();
		Intent pick = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
		// The address picker is opened with from set to 0.
		assertEquals("0", pick.getStringExtra("from"));
		CheckoutFixtures.pick(CheckoutFixtures.address(token, "李四", "0"), "李四");
		// After CheckoutFixtures.pick records the chosen address, onStart is called directly to
		// rerun the start-time check, which must keep that choice instead of going back to the
		// default address.
		a.onStart();
		Host.run(1500);
		assertEquals("\t李四", a.nameText.getText().toString());
	}
}
