/*
 * Checks the message thread screen against the server. setUp logs in a new user, posts a question
 * with UASK, reads the first entry back from MLIST and opens MyMessageChatActivity on that entry's
 * id. Both tests therefore start from a thread holding exactly one message, the posted question.
 * One test covers sending a reply and the other refusing an empty one.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mx.store59590.R;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class MyMessageChatActivityTest {
	private MyMessageChatActivity a;

	@Before
	@SuppressWarnings("unchecked")
	public void setUp() throws Exception {
		Host.server();
		String token = ContentFixtures.freshLogin();
		CheckoutFixtures.post("UASK", "mid", "59590", "token", token, "ask", "有没有小包装？");
		Map<String, Object> first = ((List<Map<String, Object>>) CheckoutFixtures.post("MLIST", "token", token).get("result")).get(0);
		a = Robolectric.buildActivity(MyMessageChatActivity.class, new Intent().putExtra("msgid", (String) first.get("id")))
				.setup().get();
		// The adapter is set only once the thread has loaded, so the tests can count rows right
		// after setUp.
		assertTrue(Host.runUntil(() -> a.messageAdapter != null, 10000));
		// Clears any toast raised while loading, so each test's toast check sees only what its own
		// actions cause.
		ShadowToast.reset();
	}

	@Test
	public void threadShowsAndASentReplyIsAddedToIt() {
		assertTrue(Host.visibleText(a).contains("我：有没有小包装？"));
		a.msgEditText.setText("要两斤的");
		a.sendButton.performClick();
		// The reply becomes the second row, and the sent text is stored under the key ask, the
		// same key as the question.
		assertTrue(Host.runUntil(() -> a.messageAdapter.getCount() == 2, 10000));
		assertEquals(a.getString(R.string.toast_reminder_colourful9), ShadowToast.getTextOfLatestToast());
		assertEquals("", a.msgEditText.getText().toString());
		assertEquals("要两斤的", a.messageList.get(1).get("ask"));
	}

	@Test
	public void emptyReplyIsNotSentAndTheButtonFollowsTheText() {
		a.msgEditText.setText("x");
		assertTrue(a.sendButton.isEnabled());
		a.msgEditText.setText("");
		assertFalse(a.sendButton.isEnabled());
		// The click on the disabled button sends nothing, so after 500 of host time there is still
		// no toast and only one row.
		a.sendButton.performClick();
		Host.run(500);
		assertNull(ShadowToast.getLatestToast());
		assertEquals(1, a.messageAdapter.getCount());
	}
}
