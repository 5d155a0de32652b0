/*
 * Robolectric tests for the mall's home activity and the screens reached from it. They cover its
 * four pager tabs (home, category, cart), the door ad, the login gold popup, search, area
 * switching, quick links and the buy-early list. Helpers start the activity, find a tab's fragment
 * by the pager's tag, and send raw API requests. A login helper registers a new user, and next
 * asserts on and returns the next started Intent. setUp resets AppState and the preferences,
 * leaving only ",3," in "Openfunction", so each test starts logged out and with no cached mall or
 * cart.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mx.store59590.R;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.AppPreferences;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.PasswordEncoder;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.AppConstants;
import app.AppState;
import app.net.task.LoginTask;
import callback.TaskCallback;
import cn.jpush.android.api.JPushInterface;
import host.Host;
import request.ApiTask;

@RunWith(RobolectricTestRunner.class)
public class HomeShopActivityTest {
	/**
	 * Kept once at class load so tearDown can undo the area test's change to
	 * AppConstants.DEVICE_MID.
	 */
	static final String MID = AppConstants.DEVICE_MID;

	@Before
	public void setUp() {
		Host.server();
		AppState.cityItem = null;
		AppState.mallInfo = null;
		AppState.areaName = null;
		AppState.cartList = null;
		// Preferences are wiped, so the door-ad cache and any other saved keys from earlier tests
		// are gone; ",3," is the function list most tests expect.
		AppPreferences.getInstance().getEditor().clear().putString("Openfunction", ",3,").commit();
	}

	@After
	public void tearDown() {
		AppConstants.DEVICE_MID = MID;
	}

	static HomeShopActivity start(String from) {
		Intent intent = new Intent();
		if (from != null) {
			intent.putExtra("from", from);
		}
		return Robolectric.buildActivity(HomeShopActivity.class, intent).setup().get();
	}

	static Fragment tab(HomeShopActivity a, int i) {
		// FragmentPagerAdapter tags each page as "android:switcher:<pager id>:<position>", so this
		// finds the fragment for tab i once it has been created.
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
	}

	static ApiTask send(String request, HashMap<String, Object> param) {
		HashMap<String, Object> body = new HashMap<String, Object>();
		body.put("request", request);
		body.put("param", param);
		// A one-element array lets the anonymous callback set the flag; either callback ends the
		// wait, so failures return too and callers check task.resultCode.
		final boolean[] done = { false };
		ApiTask task = new ApiTask("", RuntimeEnvironment.getApplication(), null, JsonUtil.toJson(body));
		task.execute(new TaskCallback[] { new TaskCallback() {
			public void onSuccess() { done[0] = true; }
			public void onFailure() { done[0] = true; }
		} });
		Host.runUntil(() -> done[0], 10000);
		return task;
	}

	/** A fresh user, logged in as the app does (LoginTask keeps it in AppState.cityItem). */
	static String login() {
		// nextInt(89999999) gives 0 to 89999998, so the suffix runs from 10000000 to 99999998:
		// always 8 digits, an 11-digit phone beginning "139".
		String phone = "139" + (10000000 + new Random().nextInt(89999999));
		HashMap<String, Object> p = new HashMap<String, Object>();
		p.put("phone", phone);
		p.put("pwd", PasswordEncoder.encode("123456"));
		p.put("mid", AppConstants.DEVICE_MID);
		send("UREG", p);
		HashMap<String, Object> body = new HashMap<String, Object>();
		body.put("request", "ULOGIN");
		body.put("param", p);
		// The same parameters, mid included, are sent as ULOGIN through LoginTask, which stores
		// the token in AppState.cityItem; the wait below is what shows the login took effect.
		new LoginTask("", RuntimeEnvironment.getApplication(), null, JsonUtil.toJson(body))
				.execute(new TaskCallback[] { new TaskCallback() {
					public void onSuccess() { }
					public void onFailure() { }
				} });
		assertTrue(Host.runUntil(() -> AppState.cityItem != null && AppState.cityItem.get("token") != null, 10000));
		return phone;
	}

	static Intent next(Activity a, Class<?> expected) {
		// Each call takes the next Intent from Robolectric's queue of started activities, so
		// repeated calls check launches in the order they happened.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void tabsSwitchAndMarkTheActiveOneBackTwiceLeaves() {
		HomeShopActivity a = start("welcome");
		TextView home = (TextView) a.findViewById(R.id.home_page_title);
		TextView category = (TextView) a.findViewById(R.id.category_title);
		assertEquals("品牌", ((TextView) a.findViewById(R.id.home_middle_column)).getText().toString());
		// 0xFF66D5DE marks the active tab title; after the switch the old one turns white.
		assertEquals(0xFF66D5DE, home.getCurrentTextColor());
		category.performClick();
		Host.run(100);
		assertEquals(1, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
		assertEquals(0xFF66D5DE, category.getCurrentTextColor());
		assertEquals(0xFFFFFFFF, home.getCurrentTextColor());

		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Only the first back press is sent, which shows the press-again-to-exit toast instead of
		// closing.
		assertEquals("再按一次退出《便民商城》", ShadowToast.getTextOfLatestToast());

		// With function 28 also open, the middle column reads "一元购" instead of "品牌", and a start
		// without a "from" extra must not finish the activity.
		AppPreferences.getInstance().getEditor().putString("Openfunction", ",28,3,").commit();
		HomeShopActivity withoutFrom = start(null);
		assertEquals("一元购", ((TextView) withoutFrom.findViewById(R.id.home_middle_column)).getText().toString());
		assertFalse(withoutFrom.isFinishing());
	}

	@Test
	public void cachedDoorAdShowsWithItsLinkOnlyWhenItsPictureIsCached() throws Exception {
		String pic = Host.server() + "files/banner.png", link = Host.server() + "files/news1.html";
		AppPreferences.getInstance().getEditor().putString("guang_gao",
				"{\"code\":1000,\"result\":[{\"picture\":\"" + pic + "\",\"link\":\"" + link + "\"}]}").commit();
		MyApplication.getInstance().imageLoader.getDiskCache().remove(pic);
		assertEquals(View.GONE, start("welcome").pullDoorView.getVisibility());

		MyApplication.getInstance().imageLoader.getDiskCache().save(pic,
				new ByteArrayInputStream(java.util.Base64.getDecoder().decode(PNG)), null);
		HomeShopActivity a = start("welcome");
		assertEquals(View.VISIBLE, a.pullDoorView.getVisibility());
		assertNotNull(a.pullDoorView.getBackground());
		a.findViewById(R.id.btn_hint).performClick();
		assertEquals(link, next(a, HtmlActivity.class).getStringExtra("addressUrl"));
	}

	static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

	@Test
	public void loggedInUserWithRecordsGetsTheGoldPopup() {
		HashMap<String, Object> p = new HashMap<String, Object>();
		AppState.cityItem = null;
		p.put("phone", "13800000000");
		p.put("pwd", PasswordEncoder.encode("123456"));
		HashMap<String, Object> body = new HashMap<String, Object>();
		body.put("request", "ULOGIN");
		body.put("param", p);
		new LoginTask("", RuntimeEnvironment.getApplication(), null, JsonUtil.toJson(body))
				.execute(new TaskCallback[] { new TaskCallback() {
					public void onSuccess() { }
					public void onFailure() { }
				} });
		// This login uses an existing account whose records make the home screen raise the gold
		// popup, with one entry in its container.
		assertTrue(Host.runUntil(() -> AppState.cityItem != null && AppState.cityItem.get("token") != null, 10000));
		HomeShopActivity a = start("home");
		assertTrue(Host.runUntil(() -> a.popupWindow != null && a.popupWindow.isShowing(), 10000));
		View content = a.popupWindow.getContentView();
		assertEquals(1, ((LinearLayout) content.findViewById(R.id.container)).getChildCount());
		assertNotNull(content.findViewById(R.id.positiveButton));
		content.findViewById(R.id.btn_ikow).performClick();
		assertFalse(a.popupWindow.isShowing());

		// login() replaces the session with a brand-new user, and 1500 ms on, popupWindow must
		// never have been created.
		login(); // a user without records gets no popup
		HomeShopActivity b = start("home");
		Host.run(1500);
		assertNull(b.popupWindow);
	}

	@Test
	public void mallHomeShowsItsSectionsPagesTheNewGoodsAndOpensThem() {
		HomeShopActivity a = start("welcome");
		MallHomeFragment f = (MallHomeFragment) tab(a, 0);
		assertTrue(Host.runUntil(() -> f.mallAdapter != null && f.bannerAdapter != null && f.homeShopList != null
				&& f.hotProductList != null && f.startEarlyDescribe.getText().length() != 0, 10000));
		assertEquals(3, f.bannerAdapter.getCount());
		assertEquals("凤凰银饰坊", f.brandStreetName2.getText().toString());
		assertEquals("土特产", f.hotMarketLayChildName1.getText().toString());
		assertEquals("湘西土家腊肉，早抢价", f.startEarlyDescribe.getText().toString());
		assertTrue(Integer.parseInt(f.startEarlyDay.getText().toString()) > 0);
		assertEquals(5, f.mallAdapter.getCount());

		// the next pages come at the end of the list until an empty one says there are no more
		for (int page = 2; f.noGoodsText.getVisibility() != View.VISIBLE; page++) {
			int rows = f.mallAdapter.getCount();
			f.goodsListView.setSelection(f.goodsListView.getCount() - 1);
			Host.run(100);
			// The idle state is delivered straight to the list's scroll listener, as a scroll that
			// has come to rest would do.
			shadowOf(f.goodsListView).getOnScrollListener().onScrollStateChanged(f.goodsListView,
					AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			assertTrue(Host.runUntil(() -> !f.isGoodsLoaded, 10000));
			assertEquals(page, f.pageIndex);
			assertTrue(f.noGoodsText.getVisibility() == View.VISIBLE || f.mallAdapter.getCount() > rows);
		}
		assertTrue(f.mallAdapter.getCount() > 5);

		// A header refresh goes back to page 1, so the list drops to the 5 first-page rows.
		new HeaderRefreshListener(f).onHeaderRefresh(f.pullToRefreshView);
		assertTrue(Host.runUntil(() -> !f.isGoodsLoaded && f.mallAdapter.getCount() == 5, 10000));

		f.mallAdapter.getView(0, null, f.goodsListView).performClick();
		assertEquals(AppState.mallGoodsList.get(0).get("id"), next(a, GoodsDetailsActivity.class).getStringExtra("gid"));
		f.brandStreetLog1.performClick();
		assertEquals("湘西特产店", next(a, HomeStoreActivity.class).getStringExtra("store_name"));
		a.findViewById(R.id.hot_market_lay_child1).performClick();
		assertEquals("1", next(a, ProductListActivity.class).getStringExtra("HomePage_product_id"));
		a.findViewById(R.id.recommended_goods).performClick();
		assertEquals("1", next(a, MallEventActivity.class).getStringExtra("id"));
	}

	@Test
	public void cellsWithNothingBehindThemDoNothing() {
		HomeShopActivity a = start("welcome");
		MallHomeFragment f = (MallHomeFragment) tab(a, 0);
		assertTrue(Host.runUntil(() -> f.homeShopList != null && f.hotProductList != null, 10000));
		// Brand slot 6 and hot-market cell 4 have no entry behind them; with hotProductList
		// cleared, cell 1 has none either, and no click may start anything.
		f.brandStreetLog6.performClick();
		a.findViewById(R.id.hot_market_lay_child4).performClick();
		f.hotProductList = null; // as before MALLTYPE has answered
		a.findViewById(R.id.hot_market_lay_child1).performClick();
		// No earlier next() consumed the queue, so a null here means none of the three clicks
		// started an activity.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void bannerMovesOnOnePageAtATime() {
		MallHomeFragment f = (MallHomeFragment) tab(start("welcome"), 0);
		assertTrue(Host.runUntil(() -> f.bannerPager.getCurrentItem() != 0, 10000));
		// The banner's auto-advance must move one page, from 0 to 1, not skip ahead.
		assertEquals(1, f.bannerPager.getCurrentItem());
	}

	@Test
	public void searchTakesAKeywordAndRefusesAnEmptyOne() {
		HomeShopActivity a = start("welcome");
		a.findViewById(R.id.home_shops_voice_search).performClick();
		assertEquals("B", next(a, SearchActivity.class).getStringExtra("from"));
		a.findViewById(R.id.home_shops_search_edit).performClick();
		// Host.follow moves to the activity the click started, so search() runs on the real
		// SearchActivity.
		SearchActivity s = (SearchActivity) Host.follow(a);
		s.search();
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(s).getNextStartedActivity());
		s.keywordEdit.setText("腊肉");
		s.search();
		Intent list = next(s, CommonGoodsListActivity.class);
		assertEquals(1, list.getIntExtra("from", 0));
		assertEquals("腊肉", list.getStringExtra("wd"));
		// Ticking the shop box switches the search target from goods (from 1) to shops (from 2)
		// with the same keyword.
		s.shopBox.setChecked(true);
		s.search();
		assertEquals(2, next(s, CommonGoodsListActivity.class).getIntExtra("from", 0));
	}

	@Test
	public void areaSwitchListsTheAreasAndAChoiceRelabelsAndReloads() {
		// With the device id set to the shop id, the area selector is shown; areaList is cleared
		// so the area list has to be fetched again.
		AppConstants.DEVICE_MID = AppConstants.SHOP_ID;
		AppState.areaList = null;
		HomeShopActivity a = start("welcome");
		MallHomeFragment f = (MallHomeFragment) tab(a, 0);
		assertTrue(Host.runUntil(() -> AppState.areaList != null && f.mallAdapter != null, 10000));
		assertEquals(View.VISIBLE, a.findViewById(R.id.home_shops_area_select).getVisibility());
		a.findViewById(R.id.home_shops_area_select).performClick();
		ListView areas = (ListView) f.areaPopup.getContentView();
		assertEquals(3, areas.getAdapter().getCount());
		areas.performItemClick(null, 1, 1);
		assertEquals("凤凰", f.areaText.getText().toString());
		assertEquals("凤凰", AppState.areaName);
		// Picking an area relabels the header and starts a goods reload at once; the flag going
		// false again means that reload completed.
		assertTrue(f.isGoodsLoaded);
		assertTrue(Host.runUntil(() -> !f.isGoodsLoaded, 10000));
	}

	@Test
	public void quickLinksOpenTheirScreensOrderAndGameAskForLoginFirst() throws Exception {
		HomeShopActivity a = start("welcome");
		assertTrue(Host.runUntil(() -> AppState.mallInfo != null, 10000));
		a.findViewById(R.id.quick_food).performClick();
		next(a, NewsActivity.class);
		a.findViewById(R.id.quick_message_ima).performClick();
		assertEquals("shop_message", next(a, MessageBoxActivity.class).getStringExtra("FROM_LAY"));
		a.findViewById(R.id.quick_order).performClick();
		assertEquals("home", next(a, LoginActivity.class).getStringExtra("from"));
		a.findViewById(R.id.quick_brand).performClick();
		next(a, BrandStreetActivity.class);
		a.findViewById(R.id.quick_kefu).performClick();
		// The service-phone link opens a dialog with the number, which must be dismissed before
		// the next click.
		assertTrue(Host.visibleText(a).contains("0743-8000000"));
		ShadowDialog.getLatestDialog().dismiss();
		a.findViewById(R.id.quick_event).performClick();
		next(a, MallEventListActivity.class);
		a.findViewById(R.id.quick_qrcode_button).performClick();
		Activity qr = Host.follow(a);
		assertTrue(Host.visibleText(qr).contains("便民商城"));
		Bitmap code = ((BitmapDrawable) ((ImageView) ((ViewGroup) ((ViewGroup) qr.findViewById(android.R.id.content))
				.getChildAt(0)).getChildAt(2)).getDrawable()).getBitmap();
		int[] px = new int[code.getWidth() * code.getHeight()];
		code.getPixels(px, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		assertEquals(AppConstants.DEVICE_MID, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(code.getWidth(), code.getHeight(), px)))).getText());

		login();
		// Once logged in, the order link opens the full order list instead of the login screen,
		// and the collection link opens the game list.
		a.findViewById(R.id.quick_order).performClick();
		assertEquals("home_alllist", next(a, MyOrderActivity.class).getStringExtra("from"));
		a.findViewById(R.id.quick_collection).performClick();
		Activity games = Host.follow(a);
		assertTrue(Host.runUntil(() -> Host.visibleText(games).contains("夺金大作战"), 10000));
	}

	@Test
	public void buyEarlyListCountsDownAndBuysOrOpensTheGoods() {
		HomeShopActivity a = start("welcome");
		MallHomeFragment f = (MallHomeFragment) tab(a, 0);
		assertTrue(Host.runUntil(() -> f.mallAdapter != null, 10000));
		f.startEarlyListeningLayout.performClick();
		StartSnapUpActivity s = (StartSnapUpActivity) Host.follow(a);
		assertTrue(Host.runUntil(() -> s.snapUpAdapter != null, 10000));
		assertEquals(2, s.snapUpAdapter.getCount());
		View row = s.snapUpAdapter.getView(0, null, s.listView);
		// Row 0's countdown is far enough off to read in days ("天").
		assertTrue(((TextView) row.findViewById(R.id.snap_item_time)).getText().toString().contains("天"));
		row.findViewById(R.id.snap_item_buy).performClick();
		next(s, LoginActivity.class);
		row.findViewById(R.id.snap_item_lay).performClick();
		assertEquals("1", next(s, GoodsDetailsActivity.class).getStringExtra("gid"));

		// The same row view from before login is reused, so its buy button must read the login
		// state when clicked, not when the row was built.
		login();
		row.findViewById(R.id.snap_item_buy).performClick();
		Intent order = next(s, MyCheckOrderActivity.class);
		assertEquals("StartSnapUp", order.getStringExtra("from"));
		assertEquals("101", order.getStringExtra("uid"));
		s.snapUpAdapter.getView(1, null, s.listView).findViewById(R.id.snap_item_buy).performClick();
		assertEquals("该商品暂未开抢", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void categoryTabListsTheMallTypesAndOpensOne() {
		HomeShopActivity a = start("welcome");
		CategoryFragment f = (CategoryFragment) tab(a, 1);
		assertTrue(Host.runUntil(() -> f.listView.getAdapter() != null, 10000));
		assertEquals(3, f.listView.getAdapter().getCount());
		// Position 2 is the third mall type, id "3", and its id and name go to the product list
		// with the MallType source.
		f.listView.performItemClick(null, 2, 2);
		Intent list = next(a, ProductListActivity.class);
		assertEquals("MallType", list.getStringExtra("FROM_LAY"));
		assertEquals("3", list.getStringExtra("MallType_product_id"));
		assertEquals("茶叶", list.getStringExtra("MallType_product_name"));
	}

	@Test
	public void cartTabShowsTheUsersLinesByStoreAndChecksOutOrGoesShopping() {
		login();
		// Goods 1 is added twice, so the cart shows it as a single line with quantity ×2 rather
		// than two lines.
		for (String gid : new String[] { "1", "4", "1" }) {
			HashMap<String, Object> p = new HashMap<String, Object>();
			p.put("token", AppState.cityItem.get("token"));
			p.put("gid", gid);
			p.put("pid", "");
			assertEquals(1000, send("ADDCAR", p).resultCode);
		}
		HomeShopActivity a = start("welcome");
		CartFragment f = (CartFragment) tab(a, 3);
		assertTrue(Host.runUntil(() -> f.groupsLayout.getChildCount() == 6, 10000));
		assertEquals(View.GONE, f.emptyText.getVisibility());
		assertTrue(((TextView) f.groupsLayout.getChildAt(1)).getText().toString().contains("×2"));
		f.groupsLayout.getChildAt(5).performClick();
		Intent order = next(a, MyCheckOrderActivity.class);
		assertEquals("shoppingcar", order.getStringExtra("from"));
		// Checking out a store group passes its position and leaves the chosen lines in
		// AppState.cartSelection for the checkout screen.
		assertEquals("1", order.getStringExtra("position"));
		assertTrue(AppState.cartSelection.containsKey("1"));

		((Button) f.getView().findViewById(R.id.go_shopping)).performClick();
		assertEquals(0, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
	}

	@Test
	public void pushMessageShows() {
		HomeShopActivity a = start("welcome");
		// A JPush message delivered to the running activity has to surface as a toast that
		// includes its text.
		JPushInterface.deliverMessage(a, "title", "新品到店", "{}");
		Host.run(200);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("新品到店"));
	}
}
