/*
 * Robolectric tests for the recharge screen, opened with a "pay_type" extra that lists the allowed
 * payment types. They follow a 50-unit recharge through three cases: a pay task that fails, one
 * made to succeed with PayTask.setNextPaid, and a WeChat request. After the failed and WeChat
 * cases, the server's MONEY total stays "0.00" for the new user. WXAPIFactory's installed flag is
 * static, so tearDown puts it back to false.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.mx.store59590.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class GotoRechargeActivityTest {

	@Before
	public void setUp() {
		Host.server();
		ShadowToast.reset();
	}

	@After
	public void tearDown() {
		WXAPIFactory.setInstalled(false);
	}

	private static GotoRechargeActivity open(String payType) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), GotoRechargeActivity.class).putExtra("pay_type", payType);
		return Robolectric.buildActivity(GotoRechargeActivity.class, i).setup().get();
	}

	@Test
	public void unpaidRechargeAddsNoGold() throws Exception {
		String token = CheckoutFixtures.freshUser();
		// Type list "2,4" includes type 4, so the WeChat button is shown and drawn in the normal
		// 0xFF333333 text colour.
		GotoRechargeActivity a = open("2,4");
		assertEquals(View.VISIBLE, a.wxPayButton.getVisibility());
		assertEquals(0xFF333333, a.wxPayButton.getCurrentTextColor());
		a.findViewById(R.id.recharge_submit).performClick();
		// An empty amount is refused at once with a hint toast, before any request is sent.
		assertEquals(a.getString(R.string.recharge_amount_hint), ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		a.amountEdit.setText("50");
		a.findViewById(R.id.recharge_submit).performClick();
		Host.runUntil(() -> ShadowToast.getLatestToast() != null, 10000);
		assertEquals(a.getString(R.string.payment_failure), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertEquals("0.00", CheckoutFixtures.result("MONEY", "token", token).get("total"));
	}

	@Test
	public void paidRechargeShowsInTheRechargeRecords() throws Exception {
		CheckoutFixtures.freshUser();
		// The next pay task reports success, so this screen finishes and the recharge shows among
		// the user's records.
		PayTask.setNextPaid();
		GotoRechargeActivity a = open("2,4");
		a.amountEdit.setText("50");
		a.findViewById(R.id.recharge_submit).performClick();
		assertTrue(Host.runUntil(() -> a.isFinishing(), 10000));
		IRechargeRecordListActivity r = Robolectric.buildActivity(IRechargeRecordListActivity.class).setup().get();
		assertTrue(Host.runUntil(() -> Host.visibleText(r).contains("充值 50.00 元"), 10000));
	}

	@Test
	public void wechatRechargeTakesThePayRequestAndAddsNoGold() throws Exception {
		String token = CheckoutFixtures.freshUser();
		WXAPIFactory.clearSentRequests();
		WXAPIFactory.setInstalled(true);
		// Only type 4 is offered, and the client is reported as installed, so submitting sends a
		// WeChat PayReq instead of finishing.
		GotoRechargeActivity a = open("4");
		a.amountEdit.setText("50");
		a.findViewById(R.id.recharge_submit).performClick();
		assertTrue(Host.runUntil(() -> !WXAPIFactory.sentRequests().isEmpty(), 10000));
		assertTrue(((PayReq) WXAPIFactory.sentRequests().get(0)).prepayId.startsWith("wxR"));
		// Sending the pay request confirms nothing, so the balance stays at zero.
		assertEquals("0.00", CheckoutFixtures.result("MONEY", "token", token).get("total"));
	}
}
