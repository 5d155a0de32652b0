/*
 * Robolectric tests drive the store home screen, its product tab, a store category list and the
 * brand street list, after setUp calls Host.server() and logs the user out. Each test picks a
 * store by writing the static AppConstants.STORE_UID before building the activity. It then polls
 * with Host.runUntil until the fields that load asynchronously are filled, and reads them directly
 * or by reflection. Each tap is checked through the Intent that Robolectric records as the next
 * started activity.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.mx.store59590.R;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.AppConstants;
import app.AppState;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class HomeStoreActivityTest {

	@Before
	public void setUp() {
		Host.server();
		// AppState.cityItem is static and holds the logged-in user (LoginActivityTest sees its
		// token after a login), so clearing it makes every test start as a guest; the follow test
		// depends on this to reach the login redirect first.
		AppState.cityItem = null;
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the runtime class of the owner, so a field declared in a
		// superclass throws NoSuchFieldException; the unchecked cast is only checked where the
		// caller assigns the result, and a wrong type fails there as ClassCastException.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner);
	}

	/** Opens a store's home and waits for its header and new goods. */
	static StoreHomeFragment openStore(String uid) throws Exception {
		// The intent carries no store id, so the store is chosen through this static field, and it
		// has to be set before the activity is built.
		AppConstants.STORE_UID = uid;
		HomeStoreActivity a = Robolectric.buildActivity(HomeStoreActivity.class,
				new Intent().putExtra("FROM_LAY", "HOMESHOP").putExtra("store_name", "store")).setup().get();
		StoreHomeFragment f = field(a, "mainFragment");
		// assertTrue fails the test when runUntil reports that the header and the new-goods
		// adapter were not both ready within its 10000 limit.
		assertTrue(Host.runUntil(() -> f.storeInfo != null && f.goodsAdapter != null, 10000));
		return f;
	}

	@Test
	public void storeHomeShowsItsStoreAndOpensWhatIsTapped() throws Exception {
		StoreHomeFragment f = openStore("101");
		// Week goods, categories and the event banner load apart from the header, so this second
		// wait is needed before their views are checked.
		assertTrue(Host.runUntil(() -> f.weekGoods != null && f.storeTypes != null
				&& f.eventPicTitleLay.getVisibility() == View.VISIBLE, 10000));
		assertEquals("湘西特产店", f.headerName.getText().toString());
		assertEquals("4", f.allBabyText.getText().toString());
		assertEquals("2", f.newText.getText().toString());
		assertEquals("2", f.broadcastText.getText().toString());
		assertEquals(View.GONE, f.businessText.getVisibility());
		assertEquals("腊肉 500g", f.recommendGoodsName1.getText().toString());
		assertEquals("￥35.00", f.recommendGoodsPrice3.getText().toString());
		assertEquals(2, f.categoryGallery.getChildCount());
		assertEquals(2, f.goodsAdapter.getCount());
		f.recommendGoodsLay1.performClick();
		Intent goods = shadowOf(f.getActivity()).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("1", goods.getStringExtra("gid"));
		// The click goes to the item layout inside the first gallery child, not to the child
		// itself, and the category id 11 arrives in the started intent's id extra.
		f.categoryGallery.getChildAt(0).findViewById(R.id.storehome_category_scroll_item_lay).performClick();
		assertEquals("11", shadowOf(f.getActivity()).getNextStartedActivity().getStringExtra("id"));
		f.eventPic.performClick();
		assertEquals(MallEventActivity.class.getName(),
				shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());

		// its view destroyed and made again (as a pager does): the new one shows what was loaded
		android.support.v4.app.FragmentManager fm = f.getFragmentManager();
		// Detaching and then reattaching destroys and rebuilds the fragment's view but keeps the
		// instance and its loaded fields; the asserts below run with no wait, so the new views
		// must be filled from data the fragment already holds.
		fm.beginTransaction().detach(f).commit();
		fm.executePendingTransactions();
		fm.beginTransaction().attach(f).commit();
		fm.executePendingTransactions();
		assertEquals("腊肉 500g", f.recommendGoodsName1.getText().toString());
		assertEquals(2, f.categoryGallery.getChildCount());
		assertEquals(View.VISIBLE, f.eventPicTitleLay.getVisibility());
		// ListView.getCount includes header and footer views as well as the adapter's rows, so two
		// such views sit around the goods rows.
		assertEquals(f.goodsAdapter.getCount() + 2, f.listView.getCount());
	}

	@Test
	public void closedStoreShowsItsNote() throws Exception {
		AppConstants.STORE_UID = "103";
		// Unlike openStore, no extras are passed; store 103's business note becomes visible once
		// its data has loaded.
		HomeStoreActivity a = Robolectric.buildActivity(HomeStoreActivity.class, new Intent()).setup().get();
		StoreHomeFragment f = field(a, "mainFragment");
		assertTrue(Host.runUntil(() -> f.businessText.getVisibility() == View.VISIBLE, 10000));
	}

	@Test
	public void followAndUnfollowFlipTheButtonAndNeedALogin() throws Exception {
		StoreHomeFragment f = openStore("102");
		f.collectionBtn.performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());
		// The guest tap only redirected to login, so a login is made here before the tap that
		// really follows.
		ContentFixtures.freshLogin();
		String fans = f.headerFans.getText().toString();
		f.collectionBtn.performClick();
		assertTrue(Host.runUntil(() -> f.collectionBtn.getText().toString().equals(f.getString(R.string.already_collected)), 10000));
		// Following adds exactly one to the fan count shown, and unfollowing below restores the
		// original text.
		assertEquals(Integer.parseInt(fans) + 1, Integer.parseInt(f.headerFans.getText().toString()));
		f.collectionBtn.performClick();
		assertTrue(Host.runUntil(() -> f.collectionBtn.getText().toString().equals(f.getString(R.string.focus_on)), 10000));
		assertEquals(fans, f.headerFans.getText().toString());
	}

	@Test
	public void storeTabsAndCategoryList() throws Exception {
		StoreHomeFragment f = openStore("102");
		HomeStoreActivity a = (HomeStoreActivity) f.getActivity();
		((View) field(f, "allBabyLay")).performClick();
		// Tapping the all-goods block switches the activity's pager to page 1, where the product
		// fragment then lists 11 goods.
		assertEquals(1, ((android.support.v4.view.ViewPager) field(a, "pager")).getCurrentItem());
		ProductFragment products = field(a, "productFragment");
		assertTrue(Host.runUntil(() -> products.getView() != null
				&& ((android.widget.ListView) products.getView().findViewById(R.id.store_product_list)).getCount() == 11, 10000));
		((View) field(f, "broadcastLay")).performClick();
		// The news block opens the message box in its store_message mode.
		Intent news = shadowOf(a).getNextStartedActivity();
		assertEquals("store_message", news.getStringExtra("FROM_LAY"));

		StoreBabyCategoryListActivity c = Robolectric.buildActivity(StoreBabyCategoryListActivity.class,
				new Intent().putExtra("id", "21").putExtra("name", "银饰")).setup().get();
		assertTrue(Host.runUntil(() -> c.adapter != null, 10000));
		assertEquals(2, c.adapter.getCount());
		// A next page reaches the shown list only on the main thread: once the request has run in the
		// background, the list is still as it was.
		c.loadCategory(c, String.valueOf(AppState.categoryGoodsList.get(0).get("id")), "DOWN", null, false, "21");
		// SERIAL_EXECUTOR runs its tasks one at a time in the order they were submitted, so once
		// this marker task has counted down, every task queued on it earlier has finished.
		CountDownLatch requested = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(requested::countDown);
		assertTrue(requested.await(10, TimeUnit.SECONDS));
		assertEquals(2, AppState.categoryGoodsList.size());
		assertTrue(Host.runUntil(() -> c.adapter.getCount() == 3, 10000));
		// Paging on from id 5 brings no more goods; hasMore turns false while the rows already
		// shown remain, so the empty view stays hidden.
		c.loadCategory(c, "5", "DOWN", null, false, "21");
		assertTrue(Host.runUntil(() -> !c.hasMore, 10000));
		assertEquals(View.GONE, c.findViewById(R.id.store_empty).getVisibility());
	}

	@Test
	public void brandStreetListsShopsAndOpensOne() throws Exception {
		BrandStreetActivity b = Robolectric.buildActivity(BrandStreetActivity.class).setup().get();
		// Both the adapter and the static brandShopList are filled asynchronously, so the wait
		// covers both before the list size is checked.
		assertTrue(Host.runUntil(() -> b.brandAdapter != null && AppState.brandShopList != null, 10000));
		assertTrue(AppState.brandShopList.size() >= 4);
		assertEquals("湘西特产店", b.recommendedName1.getText().toString());
		((View) field(b, "recommendedLay2")).performClick();
		// The tapped shop is not read from the intent; it is published through STORE_UID, which is
		// checked next.
		Intent store = shadowOf(b).getNextStartedActivity();
		assertEquals(HomeStoreActivity.class.getName(), store.getComponent().getClassName());
		assertEquals("102", AppConstants.STORE_UID);
	}
}
