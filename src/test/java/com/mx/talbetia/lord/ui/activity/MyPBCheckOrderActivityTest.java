/*
 * Tests the checkout screen for a bid item, which is opened with a bid id and an optional from
 * extra. Each test starts from a new user made by CheckoutFixtures.freshUser and checks the
 * outcome on the server through CheckoutFixtures.result. The first test covers count limits and
 * gold payment, and the second the hand-off of a pay request to WeChat. The third opens the screen
 * without from and uses it to choose a delivery address for an item already bought.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mx.store59590.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class MyPBCheckOrderActivityTest {
	private String token;

	@Before
	public void setUp() throws Exception {
		Host.server();
		ShadowToast.reset();
		token = CheckoutFixtures.freshUser();
	}

	@After
	public void tearDown() {
		// WeChat is set back to not installed after every test, since the second test turns it on.
		WXAPIFactory.setInstalled(false);
	}

	private static ActivityController<MyPBCheckOrderActivity> open(String from, String bid) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MyPBCheckOrderActivity.class).putExtra("bid", bid);
		// from is put only when it is given; the address test passes null to open the screen
		// without it.
		if (from != null) {
			i.putExtra("from", from);
		}
		return Robolectric.buildActivity(MyPBCheckOrderActivity.class, i).setup();
	}

	@Test
	public void countStaysWithinLimitsAndGoldPays() throws Exception {
		// The user gets 10 gold; at 2 gold a share this pays for at most 5 shares.
		CheckoutFixtures.gold(token, "10");
		MyPBCheckOrderActivity a = open("PBCOrder", "2").get();
		// maxCount arrives with the item's data, so a value above zero means the screen has
		// loaded.
		Host.runUntil(() -> a.maxCount > 0, 10000);
		assertEquals("1", a.goodsNum.getText().toString());
		assertEquals(0xFF333333, a.payRadioButton0.getCurrentTextColor());
		assertEquals("￥2", ((android.widget.TextView) a.findViewById(R.id.total_sum_check)).getText().toString());
		// The count starts at 1 and a decrease keeps it there. add raises it by one, and
		// packetTail jumps straight to maxCount, which add then cannot go past.
		a.goodsDecrease.performClick();
		assertEquals(1, a.goodsCount);
		a.goodsAdd.performClick();
		assertEquals(2, a.goodsCount);
		a.packetTail.performClick();
		assertEquals(a.maxCount, a.goodsCount);
		a.goodsAdd.performClick();
		assertEquals(a.maxCount, a.goodsCount);

		a.findViewById(R.id.submit_order).performClick(); // 2 gold a share: far too many for 10 gold
		assertEquals(a.getString(R.string.havenot_gold), ShadowToast.getTextOfLatestToast());
		// Lowered to 5 shares, the cost is 5 times 2 gold, equal to the user's 10. The order goes
		// through, the screen finishes and the balance ends at 0.00.
		while (a.goodsCount > 5) {
			a.goodsDecrease.performClick();
		}
		ShadowToast.reset();
		a.findViewById(R.id.submit_order).performClick();
		CheckoutFixtures.tapDialogButton(a.getString(R.string.determine));
		Host.runUntil(() -> ShadowToast.getLatestToast() != null, 10000);
		assertEquals(a.getString(R.string.order_submitted_successfully), ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		assertEquals("0.00", CheckoutFixtures.result("MONEY", "token", token).get("total"));
	}

	@Test
	public void wechatInstalledTakesThePayRequestAndTheOrderStaysUnpaid() throws Exception {
		WXAPIFactory.clearSentRequests();
		WXAPIFactory.setInstalled(true);
		MyPBCheckOrderActivity a = open("PBCOrder", "2").get();
		Host.runUntil(() -> a.maxCount > 0, 10000);
		a.payRadioButton2.performClick(); // WeChat, where the shop offers it
		a.findViewById(R.id.submit_order).performClick();
		CheckoutFixtures.tapDialogButton(a.getString(R.string.determine));
		// After confirming, the pay request goes to WeChat with prepay id wx plus the order code,
		// while the server still lists the order as unpay.
		assertTrue(Host.runUntil(() -> !WXAPIFactory.sentRequests().isEmpty(), 10000));
		assertEquals("wx" + a.orderCode, ((PayReq) WXAPIFactory.sentRequests().get(0)).prepayId);
		assertEquals("unpay", CheckoutFixtures.result("OINFO", "token", token, "order_code", a.orderCode).get("state"));
	}

	@Test
	public void deliveryAddressForABoughtItem() throws Exception {
		// Two addresses are saved, 张三 with the last argument 1 and 李四 with 0; the screen first
		// shows 张三, the one saved with 1.
		CheckoutFixtures.address(token, "张三", "1");
		String other = CheckoutFixtures.address(token, "李四", "0");
		// An item is bought with ADDORDER for bid 1, and its ordercode is used at the end to read
		// the receiver back.
		String order = (String) CheckoutFixtures.result("ADDORDER", "token", token, "bid", "1", "count", 1, "paytype", "3")
				.get("ordercode");
		ActivityController<MyPBCheckOrderActivity> c = open(null, "1");
		MyPBCheckOrderActivity a = c.get();
		Host.runUntil(() -> a.addressId != null, 10000);
		assertEquals("\t张三", a.nameView.getText().toString());

		a.findViewById(R.id.edit_btn).performClick();
		assertEquals(AddressActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// 李四 is picked while the screen is in the background. Taking the screen through pause,
		// stop, restart, start and resume makes it show the chosen address.
		CheckoutFixtures.pick(other, "李四");
		c.pause().stop().restart().start().resume();
		assertEquals("\t李四", a.nameView.getText().toString());

		// Submitting asks for confirmation. The screen then finishes with the address_submitted
		// toast, and the server's order carries the new receiver.
		a.findViewById(R.id.submit_address).performClick();
		CheckoutFixtures.tapDialogButton(a.getString(R.string.determine));
		Host.runUntil(() -> a.isFinishing(), 10000);
		assertEquals(a.getString(R.string.address_submitted), ShadowToast.getTextOfLatestToast());
		Map<String, Object> info = CheckoutFixtures.result("OINFO", "token", token, "order_code", order);
		assertEquals("李四", info.get("receiver"));
	}
}
