/*
 * Robolectric tests cover the event list and the event detail screen. One test opens the first
 * listed event and checks its title, date, goods and share fields, handing the Intent the list
 * started straight to the detail activity. The other test opens an event id that has no data.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.AppConstants;
import app.event.list.EventListAdapter;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class MallEventActivityTest {

	@Before
	public void setUp() {
		Host.server();
	}

	@Test
	public void eventListOpensAnEventWithItsGoodsAndShare() {
		MallEventListActivity list = Robolectric.buildActivity(MallEventListActivity.class).setup().get();
		assertTrue(Host.runUntil(() -> list.eventListView.getAdapter() != null, 10000));
		assertEquals(2, list.eventListView.getAdapter().getCount());
		((EventListAdapter) list.eventListView.getAdapter()).getView(0, null, list.eventListView).performClick();
		// A row view is built straight from the adapter and clicked, so no laid-out ListView row
		// is needed.
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals("1", open.getStringExtra("id"));

		MallEventActivity event = Robolectric.buildActivity(MallEventActivity.class, open).setup().get();
		assertTrue(Host.runUntil(() -> event.goodsAdapter != null, 10000));
		assertEquals("年货节", event.titleText.getText().toString());
		assertEquals("2024-01-20", event.timeText.getText().toString());
		assertEquals(2, event.goodsAdapter.getCount());
		assertEquals(View.VISIBLE, event.goodsHeaderView.getVisibility());
		assertTrue(Host.visibleText(event).contains("腊肉 500g"));
		// The share text is the first 30 characters of the info text plus an ellipsis; substring
		// would throw if the info were shorter than 30.
		assertEquals(event.infoText.getText().toString().substring(0, 30) + "...", event.shareContent);
		assertTrue(event.shareUrl.endsWith("share/mid/" + AppConstants.DEVICE_MID));
	}

	@Test
	public void aMissingEventLeavesTheScreenEmpty() {
		MallEventActivity event = Robolectric.buildActivity(MallEventActivity.class,
				new Intent().putExtra("id", "999")).setup().get();
		// Nothing becomes non-null to wait for, so a fixed run is used; afterwards the title is
		// still empty and no goods adapter exists.
		Host.run(1500);
		assertEquals(0, event.titleText.getText().length());
		assertEquals(null, event.goodsAdapter);
	}
}
