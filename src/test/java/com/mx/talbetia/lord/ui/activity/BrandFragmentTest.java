/*
 * Tests the brand tab of the shop home. middleTab writes the enabled-function list to preferences
 * before the activity is built, taps the middle column, and finds the fragment by the tag
 * FragmentPagerAdapter gives pager position 2. The test then checks the featured brand and the
 * shop list against AppState.recommendList. It checks that both kinds of tap open
 * HomeStoreActivity with the right store, and that scrolling past the last shop loads an empty
 * page that ends paging.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;

import com.mx.store59590.R;
import com.mx.talbetia.lord.common.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.AppConstants;
import app.AppState;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class BrandFragmentTest {

	@Before
	public void setUp() {
		Host.server();
		// Both statics are filled by the fragment, so they are cleared to keep earlier tests from
		// leaking in.
		AppState.cityItem = null;
		AppState.recommendList = null;
	}

	/** The shop home with the given enabled functions, and the fragment of its middle tab. */
	static Fragment middleTab(String functions) {
		AppPreferences.getInstance().getEditor().putString("Openfunction", functions).commit();
		FragmentActivity a = Robolectric.buildActivity(HomeShopActivity.class, new Intent().putExtra("from", "home"))
				.setup().get();
		a.findViewById(R.id.home_middle_column).performClick();
		// Lets the pager attach the fragment after the tab click.
		Host.run(100);
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":2");
	}

	@Test
	public void brandTabShowsFeaturedBrandAndShopsThatOpenTheirStores() {
		BrandFragment f = (BrandFragment) middleTab(",3,");
		// Waits until the shop list, the brand info and the last load are all done, up to 10000
		// ms.
		assertTrue(Host.runUntil(() -> f.brandAdapter != null && f.hasBrandInfo && !f.isLoading, 10000));
		assertTrue(Host.visibleText(f.getActivity()).contains("品牌"));
		assertEquals(AppState.recommendList.size(), f.brandAdapter.getCount());
		assertEquals("湘西特产店", f.recommendName1.getText().toString());
		assertEquals(AppState.recommendList.get(1).get("app_name"), f.recommendName2.getText().toString());

		f.recommendImage.performClick();
		Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
		assertEquals(HomeStoreActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(f.brandInfo.get("app_name"), next.getStringExtra("store_name"));
		((View) f.recommendName2.getParent()).performClick();
		next = shadowOf(f.getActivity()).getNextStartedActivity();
		assertEquals(AppState.recommendList.get(1).get("app_name"), next.getStringExtra("store_name"));
		// Tapping a recommended shop also records its uid in AppConstants.STORE_UID.
		assertEquals(AppState.recommendList.get(1).get("uid"), AppConstants.STORE_UID);

		// the page after the last shop is empty: the list keeps its shops and stops paging
		int shops = f.brandAdapter.getCount();
		f.shopList.setSelection(f.shopList.getCount() - 1);
		Host.run(100);
		// Robolectric does not scroll for real, so the test selects the last row and then fires
		// the idle scroll event by hand. That event triggers the next-page load.
		shadowOf(f.shopList).getOnScrollListener().onScrollStateChanged(f.shopList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The no-goods text appears when the page comes back empty; the shop count must stay the
		// same and hasMore must turn false.
		assertTrue(Host.runUntil(() -> f.noGoodsText.getVisibility() == View.VISIBLE, 10000));
		assertFalse(f.hasMore);
		assertEquals(shops, f.brandAdapter.getCount());
	}
}
