package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.mx.store59590.R;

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

	@Test
	public void unpaidRechargeAddsNoGold() throws Exception {
		String token = CheckoutFixtures.freshUser();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), GotoRechargeActivity.class).putExtra("pay_type", "2,4");
		GotoRechargeActivity a = Robolectric.buildActivity(GotoRechargeActivity.class, i).setup().get();
		assertEquals(View.VISIBLE, a.wxPayButton.getVisibility());
		a.findViewById(R.id.recharge_submit).performClick();
		assertEquals(a.getString(R.string.recharge_amount_hint), ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		a.amountEdit.setText("50");
		a.findViewById(R.id.recharge_submit).performClick();
		Host.runUntil(() -> ShadowToast.getLatestToast() != null, 10000);
		assertEquals(a.getString(R.string.payment_failure), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertEquals("0.00", CheckoutFixtures.result("MONEY", "token", token).get("total"));
	}
}
