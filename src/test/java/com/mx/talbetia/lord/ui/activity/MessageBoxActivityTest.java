/*
 * Robolectric tests drive the message box in three modes chosen by the FROM_LAY extra: shop
 * consultations, a store's news and opening from a push. setUp logs the user out and clears old
 * toasts, so each test starts as a guest with no toast recorded. The find helper walks the view
 * tree depth-first to reach dialog widgets by their type and text.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mx.store59590.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.AppConstants;
import app.AppState;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class MessageBoxActivityTest {

	@Before
	public void setUp() {
		Host.server();
		AppState.cityItem = null;
		ShadowToast.reset();
	}

	static MessageBoxActivity open(String from) {
		return Robolectric.buildActivity(MessageBoxActivity.class, new Intent().putExtra("FROM_LAY", from)).setup().get();
	}

	/** The first view of the type under root (with this text, unless null). */
	static View find(View root, Class<?> type, String text) {
		// Text is compared only through TextView, so passing a non-null text with a type that is
		// not a TextView throws ClassCastException; Button and EditText are both TextViews.
		if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
			return root;
		}
		// Children are searched in order and the first match at any depth wins; for a leaf view
		// the loop body never runs and null is returned.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), type, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void consultIsSentAndListed() throws Exception {
		MessageBoxActivity a = open("shop_message");
		a.findViewById(R.id.editor_btn).performClick();
		// As a guest, the editor button sends the user to login instead of opening the question
		// form.
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		ContentFixtures.freshLogin();
		// A new screen is opened after the login so its list loads for that user; the empty note
		// shows that no consultations exist yet.
		MessageBoxActivity b = open("shop_message");
		assertTrue(Host.runUntil(() -> b.findViewById(R.id.no_message).getVisibility() == View.VISIBLE, 10000));
		b.findViewById(R.id.editor_btn).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		View submit = find(dialog, Button.class, b.getString(R.string.submit));
		submit.performClick();
		// An empty question produces no toast; with nothing to wait for, a short fixed run is used
		// before checking.
		Host.run(300);
		assertEquals(null, ShadowToast.getLatestToast());
		((EditText) find(dialog, EditText.class, null)).setText("腊肉几天到？");
		submit.performClick();
		// Exactly the one question just sent is listed, under the ask key, and the success toast
		// is shown.
		assertTrue(Host.runUntil(() -> b.messageList != null && b.messageList.size() == 1, 10000));
		assertEquals(b.getString(R.string.toast_reminder_colourful9), ShadowToast.getTextOfLatestToast());
		assertEquals("腊肉几天到？", b.messageList.get(0).get("ask"));
	}

	@Test
	public void storeNewsListsTheStoresNewsWithoutConsult() {
		AppConstants.STORE_UID = "101";
		MessageBoxActivity a = open("store_message");
		assertTrue(Host.runUntil(() -> a.messageList != null, 10000));
		assertEquals(2, a.messageAdapter.getCount());
		// In store news mode the consult button is hidden, so no question can be written.
		assertEquals(View.GONE, a.findViewById(R.id.editor_btn).getVisibility());
	}

	@Test
	public void openedFromAPushBackGoesHome() throws Exception {
		ContentFixtures.freshLogin();
		MessageBoxActivity a = open("jpush");
		// Back from a box opened by a push starts HomeShopActivity and finishes this screen, as
		// the two asserts check.
		a.findViewById(R.id.left_return_btn).performClick();
		assertEquals(HomeShopActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
