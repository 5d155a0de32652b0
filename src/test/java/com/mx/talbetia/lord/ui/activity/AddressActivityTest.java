/*
 * Robolectric tests of the address screens against the local server Host starts. The picking flow
 * stores the chosen row in AppState.selectedAddress and finishes. The managing flow opens
 * AddressEditActivity, and the saved edit is read back from the server. A separate test checks
 * that an incomplete form is refused.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mx.store59590.R;

import java.util.Map;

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
public class AddressActivityTest {
	private String token;

	@Before
	public void setUp() throws Exception {
		Host.server();
		ShadowToast.reset();
		// The static selection and the toast history carry over between tests, so both are cleared
		// before each one.
		AppState.selectedAddress = null;
		// Registers and logs in a new user, setting AppState.cityItem, so each test starts with no
		// addresses.
		token = CheckoutFixtures.freshUser();
	}

	private static AddressActivity list(Intent i) {
		AddressActivity a = Robolectric.buildActivity(AddressActivity.class, i).setup().get();
		// The adapter is set only once the list has arrived from the server; the wait gives up
		// after 10000 ms.
		Host.runUntil(() -> a.addressListView.getAdapter() != null, 10000);
		return a;
	}

	@Test
	public void picksAnAddressForTheCheckoutAndEditsOne() throws Exception {
		CheckoutFixtures.address(token, "张三", "1");
		String second = CheckoutFixtures.address(token, "李四", "0");
		Intent pick = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class)
				.putExtra("from", "0").putExtra("id", "hascheckbox");
		AddressActivity a = list(pick);
		assertTrue(Host.visibleText(a).contains("李四的家"));
		// Position 1 is expected to be the second address added, as the aid assertion below
		// checks.
		shadowOf(a.addressListView).performItemClick(1);
		assertEquals(second, AppState.selectedAddress.get("aid"));
		assertTrue(a.isFinishing());

		// With no extras, a tap opens the editor for that address instead of finishing.
		AddressActivity manage = list(new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class));
		shadowOf(manage.addressListView).performItemClick(1);
		Intent edit = shadowOf(manage).getNextStartedActivity();
		assertEquals(second, edit.getStringExtra("aid"));
		AddressEditActivity e = Robolectric.buildActivity(AddressEditActivity.class, edit).setup().get();
		// The editor fills its fields from the server asynchronously, so the test waits for the
		// receiver name.
		Host.runUntil(() -> e.receiverEdit.getText().length() > 0, 10000);
		assertEquals("李四", e.receiverEdit.getText().toString());
		assertFalse(e.defaultCheckBox.isChecked());
		assertEquals(0xFF333333, e.defaultCheckBox.getCurrentTextColor());
		e.phoneEdit.setText("13800001111");
		e.defaultCheckBox.setChecked(true);
		e.findViewById(R.id.save_address).performClick();
		Host.runUntil(() -> e.isFinishing(), 10000);
		// Reads the address back through ADDRESSINFO, proving that the new phone and the checked
		// default flag reached the server.
		Map<String, Object> saved = CheckoutFixtures.result("ADDRESSINFO", "token", token, "aid", second);
		assertEquals("13800001111", saved.get("phone"));
		assertEquals("1", saved.get("isdefault"));
	}

	@Test
	public void anIncompleteAddressIsNotSaved() {
		// With no intent extras the editor starts empty. Only the receiver is filled, so saving
		// must show address_incomplete and keep the screen open.
		AddressEditActivity e = Robolectric.buildActivity(AddressEditActivity.class).setup().get();
		e.receiverEdit.setText("王五");
		e.findViewById(R.id.save_address).performClick();
		Host.runUntil(() -> ShadowToast.getLatestToast() != null, 10000);
		assertEquals(e.getString(R.string.address_incomplete), ShadowToast.getTextOfLatestToast());
		assertFalse(e.isFinishing());
	}
}
