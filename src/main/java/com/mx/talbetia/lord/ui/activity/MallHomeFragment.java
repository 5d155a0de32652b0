/*
 * Builds the mall home screen as a fragment: a page layout whose list view carries a header
 * (quick-entry buttons, banner pager, brand street, flash-sale panel, hot zone) and a loading
 * footer. onCreateView runs initViews, then starts the banner, shop-list, flash-sale, mall-type
 * and first goods-page loads, each guarded by its own flag. Each request is a JSON body made of a
 * request name and a param map holding the device mid, handed to a task together with a callback
 * object built from this fragment. Banner data is read from LocalStore by loadBanners, then turned
 * into pages by buildBannerViews and into dots by buildPointIndicator. currentPage is shared by
 * advanceBanner and the page-change listener, and clicks are routed by integer action codes to
 * activities or to tabSelectListener.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.talbetia.lord.ui.view.PageNavigator;
import com.mx.talbetia.sdk.qrcode.activity.BarCodeTestActivity;
import com.mx.store59590.R;

import app.event.list.GoodsAdapter;
import app.AppConstants;
import app.AppState;
import model.DataMap;
import app.net.task.GoodsSortTask;
import popup.AreaSelectPopup;
import storage.LocalStore;
import request.BuyEarlyTask;
import task.MallTypeTask;
import callback.TaskCallback;
import request.ShopListTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 商城首页
 */
public class MallHomeFragment extends Fragment {
	/**
	 * Quick-entry buttons: all but searchEdit are found in headView, while searchEdit is found in
	 * homePageView; initViews gives each one a QuickClickListener.
	 */
	private TextView searchEdit, quickEvent, quickFood, quickMessage,
			quickQrcode, quickOrder, quickBrand, quickCollection, quickKefu;
	/**
	 * Brand street logos; logos 1 and 4 to 7 get SectionClickListener codes 2 and 5 to 8, while
	 * slots 2 and 3 are clicked through their title layouts (codes 3 and 4).
	 */
	ImageView brandStreetLog1, brandStreetLog2, brandStreetLog3,
			brandStreetLog4, brandStreetLog5, brandStreetLog6, brandStreetLog7;
	/**
	 * Looked up from headView in initViews; the brand slot names 2 and 3.
	 */
	TextView brandStreetName2, brandStreetName3;
	// 精彩活动
	ViewPager bannerPager;
	/**
	 * Shows the picture of the last banner entry (set in buildBannerViews); click action 11.
	 */
	private ImageView recommendedGoods;
	/**
	 * Flash-sale panel; clicking it (section code 0) opens StartSnapUpActivity.
	 */
	RelativeLayout startEarlyListeningLayout;
	/**
	 * Countdown fields and price labels inside the flash-sale panel.
	 */
	TextView startEarlyDay, startEarlyHour, startEarlyMinute, startEarlySecond,
			startEarlyDescribe, startEarlyOriginalPrice,
			startEarlyDiscountPrice;
	ImageView startEarlyLog;
	/**
	 * Created in initViews as a SnapUpHandler bound to this fragment.
	 */
	Handler snapUpHandler;
	// 热门专区信息
	TextView hotMarketLayChildName1, hotMarketLayChildName2,
			hotMarketLayChildName3, hotMarketLayChildName4,
			hotMarketLayChildName5;
	/**
	 * Hot zone descriptions are cut to 6 characters by truncateText, the names to 4.
	 */
	TextView hotMarketLayChildDescribe1, hotMarketLayChildDescribe2,
			hotMarketLayChildDescribe3, hotMarketLayChildDescribe4,
			hotMarketLayChildDescribe5;
	ImageView hotMarketLayChildLog1, hotMarketLayChildLog2,
			hotMarketLayChildLog3, hotMarketLayChildLog4, hotMarketLayChildLog5;

	/**
	 * Visible only when DEVICE_MID equals SHOP_ID; click action 12 opens the area popup.
	 */
	private RelativeLayout areaSelectLayout;
	private RelativeLayout voiceSearchLayout;
	/**
	 * Shows AppState.areaName, or a built-in default place name when that is null or empty.
	 */
	TextView areaText;
	// 品牌街
	private TextView brandStreetTitle2;
	private RelativeLayout brandStreetTitleLayout2, brandStreetTitleLayout3,
			hotMarketLayChild1, hotMarketLayChild2,
			hotMarketLayChild3, hotMarketLayChild4, hotMarketLayChild5;
	private TextView hotMarketTitle;
	/**
	 * Holds headView as its header and loadingView as its footer, both added in initViews.
	 */
	ListView goodsListView;
	NewPullToRefreshView pullToRefreshView;
	private View headView, homePageView, loadingView;
	GoodsAdapter mallAdapter;
	/**
	 * Both live inside the footer view loadingView.
	 */
	LinearLayout loadingLayout;
	private LinearLayout viewPagerContainer;
	TextView noGoodsText;
	// ViewPager
	// 当前轮播页
	AtomicInteger currentPage = new AtomicInteger(0);
	/**
	 * One view per banner entry, or a single placeholder when there is no data; rebuilt on each
	 * buildBannerViews call.
	 */
	private List<View> bannerViews;
	/**
	 * One dot per banner view, so the dot index always matches the pager page index.
	 */
	private ImageView pointView, pointViews[];
	BannerPagerAdapter bannerAdapter;
	boolean isLoaded = false;
	Context context;
	/**
	 * While a banner load is running this is true and bannerState is 1; loadBanners sets them back
	 * to false and 0, which lets onCreateView start another load.
	 */
	private boolean isBannerLoading = false;
	/**
	 * Set to true before the first request is sent, so recreating the view does not send the same
	 * request again.
	 */
	boolean isShopListLoaded = false, isBuyEarlyLoaded = false;
	/**
	 * bannerList is replaced as a whole by loadBanners; its last element also feeds
	 * recommendedGoods and click action 11.
	 */
	ArrayList<DataMap<String, Object>> bannerList = null, homeShopList = null,
			hotProductList = null;
	boolean isGoodsLoaded = false, refreshEnabled = true;
	boolean isMallTypeLoaded = false;
	// 轮播加载状态
	private int bannerState = 0;
	/**
	 * Built lazily on the first action-12 click and reused after that.
	 */
	AreaSelectPopup areaPopup;
	long lastRefreshTime = 0;
	/**
	 * Set to false in onDestroy.
	 */
	boolean resumed = true;
	Thread autoScrollThread = null;
	/**
	 * Raised before every goods request, so the first request asks for page 1.
	 */
	int pageIndex = 0;
	/**
	 * Used by click codes 9 and 10; setOnTabSelectListener must be called before those clicks can
	 * happen.
	 */
	OnTabSelectListener tabSelectListener;
	/**
	 * A MallHomeHandler built with this fragment.
	 */
	@SuppressLint("HandlerLeak")
	final Handler handler = new MallHomeHandler(this);

	/**
	 * Serves a fixed list of ready-made views; each page object is the view itself, so
	 * isViewFromObject compares by identity.
	 */
	final class BannerPagerAdapter extends PagerAdapter {
		List<View> views = null;
		final MallHomeFragment fragment = MallHomeFragment.this;

		public BannerPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			// The page count equals the view list size, which buildBannerViews keeps equal to the
			// number of banner entries (minimum 1).
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(View view, int index) {
			((ViewPager) view).addView(views.get(index), 0);

			// A fresh click listener carrying the page index is attached every time the page is
			// instantiated.
			views.get(index).setOnClickListener(
					new BannerItemClickListener(this, index));
			// Returning the view itself is what isViewFromObject relies on.
			return views.get(index);
		}

		/**
		 * Only removes the view from the pager; it stays in the list, so the same view can be
		 * added again later.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

	}

	/**
	 * Keeps currentPage in step with manual swipes, so advanceBanner continues from the page the
	 * user chose.
	 */
	final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			currentPage.getAndSet(position);
			// Each pass sets the selected dot to focused and every other dot to unfocused; for
			// position 2 of 4 dots, dots 0, 1 and 3 end unfocused and dot 2 focused.
			for (int i = 0; i < pointViews.length; i++) {
				pointViews[position]
						.setBackgroundResource(R.drawable.point_focused);
				if (position != i) {
					pointViews[i]
							.setBackgroundResource(R.drawable.point_unfocused);
				}
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	/**
	 * 构建轮播视图
	 */
	final void buildBannerViews() {
		// A new list each call, so earlier banner views are dropped.
		bannerViews = new ArrayList<View>();

		if (bannerList == null || bannerList.size() == 0
				|| bannerList.equals("")) {
			// Marks the placeholder state; the single default_pic page gives one page and one dot.
			bannerState = 1;
			ImageView bannerView;

			bannerView = new ImageView(getActivity());
			bannerView.setScaleType(ImageView.ScaleType.FIT_XY);
			// 设置图片来源
			bannerView.setBackgroundResource(R.drawable.default_pic);
			bannerViews.add(bannerView);

		} else {

			DataMap<String, Object> bannerMap;
			ImageView bannerView;
			// The last entry does double duty: with 3 banners, entry 2 is both the third page and
			// the recommendedGoods picture.
			if (bannerList.get(bannerList.size() - 1).get("pic") != null) {
				bannerMap = bannerList.get(bannerList.size() - 1);
				loadImage(bannerMap.get("pic").toString(), recommendedGoods,
						ImageView.ScaleType.FIT_XY);
			}
			// An ImageView is added even when an entry has no pic, so the page count always equals
			// bannerList.size(), which buildPointIndicator relies on.
			for (int i = 0; i < bannerList.size(); i++) {
				bannerView = new ImageView(getActivity());
				bannerView.setScaleType(ImageView.ScaleType.FIT_XY);
				// 获取图片来源
				if (bannerList.get(i).get("pic") != null) {
					bannerMap = bannerList.get(i);
					loadImage(bannerMap.get("pic").toString(), bannerView,
							ImageView.ScaleType.FIT_XY);
				}
				bannerViews.add(bannerView);

			}

		}
		// The adapter is created here but not attached to bannerPager.
		bannerAdapter = new BannerPagerAdapter(bannerViews);
	}

	/**
	 * Cuts "name" text to 4 characters and "describe" text to 6; any other type returns str
	 * unchanged, e.g. "abcdefgh" as name gives "abcd". str must not be null.
	 */
	private String truncateText(String str, String type) {
		String text = str;
		if (type.equals("name")) {
			if (str.length() > 4) {
				text = str.substring(0, 4);
			}
		} else if (type.equals("describe")) {
			if (str.length() > 6) {
				text = str.substring(0, 6);
			}
		}
		return text;
	}

	/**
	 * Fills one hot zone or brand slot from entry i; a null or empty field leaves that view as it
	 * was. i must be below list.size(), or list.get throws.
	 */
	public void bindItem(int i, TextView name, TextView describe,
			ImageView logo, ArrayList<DataMap<String, Object>> list) {
		if (list == null || list.equals("") || list.get(i) == null) {
			return;
		}
		if (list.get(i).get("name") != null
				&& !list.get(i).get("name").equals("")) {
			name.setText(truncateText(list.get(i).get("name").toString(),
					"name"));
		}
		if (list.get(i).get("des") != null
				&& !list.get(i).get("des").equals("")) {
			describe.setText(truncateText(list.get(i).get("des").toString(),
					"describe"));
		}
		if (list.get(i).get("img") != null
				&& !list.get(i).get("img").equals("")) {
			// A null scale type is passed on to ImageLoadCallback for slot logos, unlike the
			// FIT_XY used for banners.
			loadImage(list.get(i).get("img").toString(), logo, null);
		}
	}

	/**
	 * Uses the application-wide image loader and its shared display options; the callback gets
	 * this fragment and the scale type.
	 */
	private void loadImage(String url, ImageView logo, final ImageView.ScaleType bannerType) {
		MyApplication.getInstance().imageLoader.displayImage(url, logo,
				MyApplication.getInstance().displayOptions, new ImageLoadCallback(this, bannerType));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		context = getActivity();
	}

	@SuppressLint({ "NewApi", "HandlerLeak" })
	private void initViews() {
		LayoutInflater inflater = getActivity().getLayoutInflater();

		homePageView = inflater.inflate(R.layout.mall_home_page, null);
		headView = inflater.inflate(R.layout.mall_home_head_lan, null);

		loadingView = inflater.inflate(R.layout.loading_lay, null);
		loadingLayout = (LinearLayout) loadingView
				.findViewById(R.id.loading_lay);
		noGoodsText = (TextView) loadingView.findViewById(R.id.noGoods);

		// 切换店铺
		areaSelectLayout = (RelativeLayout) homePageView
				.findViewById(R.id.home_shops_area_select);
		areaText = (TextView) homePageView
				.findViewById(R.id.text_area);
		// Only when the device mid equals the shop id can the user switch areas.
		if(AppConstants.DEVICE_MID.equals(AppConstants.SHOP_ID)){
			areaSelectLayout.setVisibility(View.VISIBLE);
		}else{
			areaSelectLayout.setVisibility(View.GONE);
		}
		if(AppState.areaName==null||AppState.areaName.equals("")){
			areaText.setText("吉首");
		}else{
			areaText.setText(AppState.areaName);
		}
		// Area selection uses QuickClickListener code 12.
		areaSelectLayout.setOnClickListener(new QuickClickListener(12));

		// 搜索
		searchEdit = (TextView) homePageView
				.findViewById(R.id.home_shops_search_edit);
		voiceSearchLayout = (RelativeLayout) homePageView
				.findViewById(R.id.home_shops_voice_search);

		// 快速切换
		quickEvent = (TextView) headView.findViewById(R.id.quick_event);
		quickFood = (TextView) headView.findViewById(R.id.quick_food);
		quickMessage = (TextView) headView
				.findViewById(R.id.quick_message_ima);
		quickQrcode = (TextView) headView
				.findViewById(R.id.quick_qrcode_button);
		quickOrder = (TextView) headView.findViewById(R.id.quick_order);
		quickBrand = (TextView) headView.findViewById(R.id.quick_brand);
		quickCollection = (TextView) headView
				.findViewById(R.id.quick_collection);
		quickKefu = (TextView) headView.findViewById(R.id.quick_kefu);

		// Codes 0 to 9 map, in order, to events, food, messages, QR code, orders, brand,
		// collection, customer service, search and voice search.
		quickEvent.setOnClickListener(new QuickClickListener(0));
		quickFood.setOnClickListener(new QuickClickListener(1));
		quickMessage.setOnClickListener(new QuickClickListener(2));
		quickQrcode.setOnClickListener(new QuickClickListener(3));
		quickOrder.setOnClickListener(new QuickClickListener(4));
		quickBrand.setOnClickListener(new QuickClickListener(5));
		quickCollection.setOnClickListener(new QuickClickListener(6));
		quickKefu.setOnClickListener(new QuickClickListener(7));
		searchEdit.setOnClickListener(new QuickClickListener(8));
		voiceSearchLayout.setOnClickListener(new QuickClickListener(9));

		// 品牌街
		brandStreetTitle2 = (TextView) headView
				.findViewById(R.id.brand_street_title2);
		brandStreetName2 = (TextView) headView
				.findViewById(R.id.brand_street_name2);
		brandStreetName3 = (TextView) headView
				.findViewById(R.id.brand_street_name3);

		brandStreetTitleLayout2 = (RelativeLayout) headView
				.findViewById(R.id.brand_street_log_title2);
		brandStreetTitleLayout3 = (RelativeLayout) headView
				.findViewById(R.id.brand_street_log_title3);

		brandStreetLog1 = (ImageView) headView
				.findViewById(R.id.brand_street_log1);
		brandStreetLog2 = (ImageView) headView
				.findViewById(R.id.brand_street_log2);
		brandStreetLog3 = (ImageView) headView
				.findViewById(R.id.brand_street_log3);
		brandStreetLog4 = (ImageView) headView
				.findViewById(R.id.brand_street_log4);
		brandStreetLog5 = (ImageView) headView
				.findViewById(R.id.brand_street_log5);
		brandStreetLog6 = (ImageView) headView
				.findViewById(R.id.brand_street_log6);
		brandStreetLog7 = (ImageView) headView
				.findViewById(R.id.brand_street_log7);

		// The brand title uses quick code 10 (switches tab), while the brand slots use section
		// codes.
		brandStreetTitle2.setOnClickListener(new QuickClickListener(10));
		brandStreetLog1.setOnClickListener(new SectionClickListener(2));
		brandStreetTitleLayout2.setOnClickListener(new SectionClickListener(3));
		brandStreetTitleLayout3.setOnClickListener(new SectionClickListener(4));
		brandStreetLog4.setOnClickListener(new SectionClickListener(5));
		brandStreetLog5.setOnClickListener(new SectionClickListener(6));
		brandStreetLog6.setOnClickListener(new SectionClickListener(7));
		brandStreetLog7.setOnClickListener(new SectionClickListener(8));

		// 抢购
		startEarlyListeningLayout = (RelativeLayout) headView
				.findViewById(R.id.start_early_listening_lay);
		startEarlyDay = (TextView) headView.findViewById(R.id.start_early_day);
		startEarlyHour = (TextView) headView
				.findViewById(R.id.start_early_hour);
		startEarlyMinute = (TextView) headView
				.findViewById(R.id.start_early_minute);
		startEarlySecond = (TextView) headView
				.findViewById(R.id.start_early_second);
		startEarlyLog = (ImageView) headView.findViewById(R.id.start_early_log);
		startEarlyDescribe = (TextView) headView
				.findViewById(R.id.start_early_describe);
		startEarlyOriginalPrice = (TextView) headView
				.findViewById(R.id.start_early_original_price);
		startEarlyDiscountPrice = (TextView) headView
				.findViewById(R.id.start_early_discount_price);
		startEarlyListeningLayout.setOnClickListener(new SectionClickListener(0));

		// Built only after the flash-sale views are found, so it can reach them.
		snapUpHandler = new SnapUpHandler(this);

		// 每日新品
		recommendedGoods = (ImageView) headView
				.findViewById(R.id.recommended_goods);
		// Quick code 11 opens an event or the about page, based on the last banner entry.
		recommendedGoods.setOnClickListener(new QuickClickListener(11));

		// 热门专区
		hotMarketTitle = (TextView) headView
				.findViewById(R.id.hot_market_title);
		hotMarketLayChild1 = (RelativeLayout) headView
				.findViewById(R.id.hot_market_lay_child1);
		hotMarketLayChild2 = (RelativeLayout) headView
				.findViewById(R.id.hot_market_lay_child2);
		hotMarketLayChild3 = (RelativeLayout) headView
				.findViewById(R.id.hot_market_lay_child3);
		hotMarketLayChild4 = (RelativeLayout) headView
				.findViewById(R.id.hot_market_lay_child4);
		hotMarketLayChild5 = (RelativeLayout) headView
				.findViewById(R.id.hot_market_lay_child5);

		hotMarketLayChildName1 = (TextView) headView
				.findViewById(R.id.hot_market_lay_child_name1);
		hotMarketLayChildName2 = (TextView) headView
				.findViewById(R.id.hot_market_lay_child_name2);
		hotMarketLayChildName3 = (TextView) headView
				.findViewById(R.id.hot_market_lay_child_name3);
		hotMarketLayChildName4 = (TextView) headView
				.findViewById(R.id.hot_market_lay_child_name4);
		hotMarketLayChildName5 = (TextView) headView
				.findViewById(R.id.hot_market_lay_child_name5);

		hotMarketLayChildDescribe1 = (TextView) headView
				.findViewById(R.id.hot_market_lay_child_describe1);
		hotMarketLayChildDescribe2 = (TextView) headView
				.findViewById(R.id.hot_market_lay_child_describe2);
		hotMarketLayChildDescribe3 = (TextView) headView
				.findViewById(R.id.hot_market_lay_child_describe3);
		hotMarketLayChildDescribe4 = (TextView) headView
				.findViewById(R.id.hot_market_lay_child_describe4);
		hotMarketLayChildDescribe5 = (TextView) headView
				.findViewById(R.id.hot_market_lay_child_describe5);

		hotMarketLayChildLog1 = (ImageView) headView
				.findViewById(R.id.hot_market_lay_child_log1);
		hotMarketLayChildLog2 = (ImageView) headView
				.findViewById(R.id.hot_market_lay_child_log2);
		hotMarketLayChildLog3 = (ImageView) headView
				.findViewById(R.id.hot_market_lay_child_log3);
		hotMarketLayChildLog4 = (ImageView) headView
				.findViewById(R.id.hot_market_lay_child_log4);
		hotMarketLayChildLog5 = (ImageView) headView
				.findViewById(R.id.hot_market_lay_child_log5);

		// Section code 9 switches to tab 0; codes 10 to 14 open the hot zone entries 0 to 4.
		hotMarketTitle.setOnClickListener(new SectionClickListener(9));
		hotMarketLayChild1.setOnClickListener(new SectionClickListener(10));
		hotMarketLayChild2.setOnClickListener(new SectionClickListener(11));
		hotMarketLayChild3.setOnClickListener(new SectionClickListener(12));
		hotMarketLayChild4.setOnClickListener(new SectionClickListener(13));
		hotMarketLayChild5.setOnClickListener(new SectionClickListener(14));

		goodsListView = (ListView) homePageView
				.findViewById(R.id.home_goods_list);
		pullToRefreshView = (NewPullToRefreshView) homePageView
				.findViewById(R.id.mallhome_PullToRefreshView);

		// On older Android versions, headers and footers must be added before setAdapter is called
		// on the list.
		goodsListView.addHeaderView(headView);
		goodsListView.addFooterView(loadingView);

		// Scroll events go to a GoodsScrollListener built with this fragment.
		goodsListView.setOnScrollListener(new GoodsScrollListener(this));
	}

	/**
	 * Stores index in the arguments bundle under "index".
	 */
	public static MallHomeFragment newInstance(int index) {
		MallHomeFragment f = new MallHomeFragment();
		Bundle args = new Bundle();
		args.putInt("index", index);
		f.setArguments(args);
		return f;
	}

	// 构建轮播指示图标
	final void buildPointIndicator() {
		// Dots go into the viewGroup container of the header; call this only after
		// buildBannerViews so bannerViews has its final size.
		ViewGroup group = (ViewGroup) headView.findViewById(R.id.viewGroup);
		pointViews = new ImageView[bannerViews.size()];
		for (int i = 0; i < bannerViews.size(); i++) {
			pointView = new ImageView(getActivity());
			// 布局参数
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(10, 10));
			// Each dot is 10×10 raw pixels with 5 pixels of margin on each side, so 4 dots take 80
			// pixels of width.
			params.setMargins(5, 0, 5, 0);
			pointView.setLayoutParams(params);

			pointViews[i] = pointView;
			if (i == 0) {
				pointViews[i].setBackgroundResource(R.drawable.point_focused);
			} else {
				pointViews[i].setBackgroundResource(R.drawable.point_unfocused);
			}
			group.addView(pointViews[i]);
		}
	}

	// 初始化轮播
	private synchronized void initViewPager() {
		// The pager is built in code rather than inflated, then put into this container.
		viewPagerContainer = (LinearLayout) headView
				.findViewById(R.id.view_pager_content);
		bannerPager = new ViewPager(getActivity());

		// 获取手机屏幕高宽尺寸
		DisplayMetrics outMetrics = new DisplayMetrics();
		// Width is the full screen width and height a quarter of the screen height, e.g. 1080×1920
		// gives 1080×480.
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(outMetrics);
		// 设置banner比例
		bannerPager.setLayoutParams(new ViewGroup.LayoutParams(outMetrics.widthPixels,
				outMetrics.heightPixels * 1 / 4));
		// 添加轮播视图
		viewPagerContainer.addView(bannerPager);
		// Auto-scrolling and banner setup both run on their own threads, started here with this
		// fragment.
		new AutoScrollThread(this).start();
		new Thread(new BannerInitTask(this)).start();

	}

	// 切换到下一个轮播页并等待2秒
	final void advanceBanner() {
		// Steps to the next page and wraps past the last dot: with 3 dots, page 2 becomes 3 and
		// then 0. pointViews must already be built.
		currentPage.incrementAndGet();
		if (currentPage.get() > pointViews.length - 1) {
			currentPage.getAndAdd(-pointViews.length);
		}
		try {
			// Blocks the calling thread for 2 seconds, so this must run off the UI thread; an
			// interrupt just ends the wait early.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Tells code reading resumed that the fragment is gone.
		resumed = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// load header data
		initViews();
		// Starts banner setup only when there is no data, no load running and the state is 0.
		if (bannerList == null && !isBannerLoading && bannerState == 0) {
			isBannerLoading = true;
			bannerState = 1;
			initViewPager();
		}
		// Each load below sets its flag before sending, so it is requested at most once per flag
		// reset.
		if (homeShopList == null && !isShopListLoaded) {
			isShopListLoaded = true;
			loadShopList("1", (ViewGroup) homePageView, false);
		}
		if (AppState.buyEarlyList == null && !isBuyEarlyLoaded) {
			isBuyEarlyLoaded = true;
			loadBuyEarly((ViewGroup) homePageView, false);
		}
		if (hotProductList == null && !isMallTypeLoaded) {
			isMallTypeLoaded = true;
			loadMallTypes("", (ViewGroup) homePageView, false);
		}
		if (AppState.mallGoodsList == null && !isGoodsLoaded) {
			isGoodsLoaded = true;
			// pageIndex goes from 0 to 1 here, so the first goods request is for page 1.
			pageIndex++;
			loadGoodsPage(pageIndex, (ViewGroup) homePageView, false);
		}
		// A pull-down refresh is handled by a HeaderRefreshListener holding this fragment.
		pullToRefreshView
				.setOnHeaderRefreshListener(new HeaderRefreshListener(this));
		return homePageView;
	}

	/**
	 * Sends {"request":"GOODSORT","param":{mid, p, lng, lat}}, with the page number turned into a
	 * string.
	 */
	public void loadGoodsPage(int page, ViewGroup container, boolean isReload) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", AppConstants.DEVICE_MID);
		params.put("p", page + "");
		params.put("lng",AppState.longitude);
		params.put("lat",AppState.latitude);
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("request", "GOODSORT");
		requestParams.put("param", params);
		String jsonParams = JsonUtil.toJson(requestParams);

		GoodsSortTask task = new GoodsSortTask("", context, container,
				jsonParams, isReload);
		// The task gets one callback, which holds both this fragment and the task.
		task.execute(new TaskCallback[] { new GoodsSortCallback(this, task) });
	}

	/**
	 * empty is passed to ShopListTask unchanged; onCreateView passes "1".
	 */
	public void loadShopList(String empty, ViewGroup container, boolean isReload) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", AppConstants.DEVICE_MID);
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("request", "SHOPLIST");
		requestParams.put("param", params);
		String jsonParams = JsonUtil.toJson(requestParams);

		ShopListTask task = new ShopListTask("", context, container,
				jsonParams, empty, isReload);
		task.execute(new TaskCallback[] { new ShopListCallback(this, task) });
	}

	public void loadBuyEarly(ViewGroup container, boolean isReload) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", AppConstants.DEVICE_MID);
		// limit "1" asks for a single flash-sale entry.
		params.put("limit", "1");
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("request", "BUYEARLY");
		requestParams.put("param", params);
		String jsonParams = JsonUtil.toJson(requestParams);

		BuyEarlyTask task = new BuyEarlyTask("", context, container,
				jsonParams, isReload);
		task.execute(new TaskCallback[] { new BuyEarlyCallback(this, task) });
	}

	/**
	 * Same request pattern as the others, with request name MALLTYPE and only the mid.
	 */
	public void loadMallTypes(String empty, ViewGroup container,
			boolean isReload) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", AppConstants.DEVICE_MID);
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("request", "MALLTYPE");
		requestParams.put("param", params);
		String jsonParams = JsonUtil.toJson(requestParams);

		MallTypeTask task = new MallTypeTask("", context, container,
				jsonParams, isReload);
		task.execute(new TaskCallback[] { new MallTypeCallback(this, task) });
	}

	/**
	 * Reads the cached banner JSON from LocalStore instead of the network, keeps the result list
	 * when code is 1000, and returns the raw string.
	 */
	public String loadBanners() {
		String response = LocalStore.getBannerJson();
		if (response != null && !response.equals("")) {
			HashMap<String, Object> jsonMap = JsonUtil.parse(response,
					new BannerTypeToken(this));
			if (jsonMap != null && jsonMap.get("code") != null
					&& !jsonMap.get("code").equals("")) {
				// Parsed through Double because the JSON code may arrive as a decimal, e.g.
				// "1000.0" becomes 1000.
				int code = Double.valueOf(jsonMap.get("code").toString())
						.intValue();
				if (code == 1000) {
					@SuppressWarnings("unchecked")
					ArrayList<DataMap<String, Object>> results = (ArrayList<DataMap<String, Object>>) jsonMap
							.get("result");
					if (bannerList == null) {
						bannerList = results;
					} else {
						// The old list is emptied before bannerList points at the new results.
						bannerList.removeAll(bannerList);
						bannerList = results;
					}
				}
			}
		}

		// The state is reset whether or not parsing succeeded, so onCreateView may try again.
		isBannerLoading = false;
		bannerState = 0;
		return response;
	}

	/**
	 * Handles the section codes 0 and 2 to 14; each one scales the clicked view for feedback, then
	 * opens a screen, using the code to pick a list index.
	 */
	private class SectionClickListener implements View.OnClickListener {
		/**
		 * Always overwritten by the constructor; 100 falls to the default case.
		 */
		private int action = 100;

		public SectionClickListener(int ac) {
			action = ac;
		}

		@Override
		public void onClick(View v) {
			switch (action) {
			case 0:
				ImageLoader.scaleView(startEarlyListeningLayout, 0.98f);
				Intent intent9 = new Intent(context, StartSnapUpActivity.class);
				startActivity(intent9);
				break;
			case 2:
				ImageLoader.scaleView(brandStreetLog1, 0.95f);
				// Brand codes 2 to 8 pass homeShopList indices 0 to 6 to HomeStoreActivity.
				PageNavigator.navigate(0, context,
						HomeStoreActivity.class, "HOMESHOP", homeShopList, null);
				break;
			case 3:
				ImageLoader.scaleView(brandStreetTitleLayout2, 0.9f);
				PageNavigator.navigate(1, context,
						HomeStoreActivity.class, "HOMESHOP", homeShopList, null);
				break;
			case 4:
				ImageLoader.scaleView(brandStreetTitleLayout3, 0.9f);
				PageNavigator.navigate(2, context,
						HomeStoreActivity.class, "HOMESHOP", homeShopList, null);
				break;
			case 5:
				ImageLoader.scaleView(brandStreetLog4, 0.9f);
				PageNavigator.navigate(3, context,
						HomeStoreActivity.class, "HOMESHOP", homeShopList, null);
				break;
			case 6:
				ImageLoader.scaleView(brandStreetLog5, 0.9f);
				PageNavigator.navigate(4, context,
						HomeStoreActivity.class, "HOMESHOP", homeShopList, null);
				break;
			case 7:
				ImageLoader.scaleView(brandStreetLog6, 0.9f);
				PageNavigator.navigate(5, context,
						HomeStoreActivity.class, "HOMESHOP", homeShopList, null);
				break;
			case 8:
				ImageLoader.scaleView(brandStreetLog7, 0.9f);
				PageNavigator.navigate(6, context,
						HomeStoreActivity.class, "HOMESHOP", homeShopList, null);
				break;
			case 9:
				ImageLoader.scaleView(hotMarketTitle, 0.9f);
				// Switches the host to tab 0 through the listener.
				tabSelectListener.onTabSelected(0);
				break;
			case 10:
				ImageLoader.scaleView(hotMarketLayChild1, 0.95f);
				// Hot zone codes 10 to 14 pass hotProductList indices 0 to 4 to
				// ProductListActivity.
				PageNavigator.navigate(0, context,
						ProductListActivity.class, "HOMESHOP", hotProductList, null);
				break;
			case 11:
				ImageLoader.scaleView(hotMarketLayChild2, 0.95f);
				PageNavigator.navigate(1, context,
						ProductListActivity.class, "HOMESHOP", hotProductList, null);
				break;
			case 12:
				ImageLoader.scaleView(hotMarketLayChild3, 0.95f);
				PageNavigator.navigate(2, context,
						ProductListActivity.class, "HOMESHOP", hotProductList, null);
				break;
			case 13:
				ImageLoader.scaleView(hotMarketLayChild4, 0.95f);
				PageNavigator.navigate(3, context,
						ProductListActivity.class, "HOMESHOP", hotProductList, null);
				break;
			case 14:
				ImageLoader.scaleView(hotMarketLayChild5, 0.95f);
				PageNavigator.navigate(4, context,
						ProductListActivity.class, "HOMESHOP", hotProductList, null);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Handles the quick codes 0 to 12; codes 4 and 6 open the login page when there is no token.
	 */
	class QuickClickListener implements View.OnClickListener {
		private int action = 100;
		final MallHomeFragment fragment = MallHomeFragment.this;

		public QuickClickListener(int ac) {
			action = ac;
		}

		@Override
		public void onClick(View v) {
			switch (action) {
			case 0: // 热点直播点进入热点直播
				ImageLoader.scaleView(quickEvent, 0.9f);
				Intent intent0 = new Intent(context, MallEventListActivity.class);
				startActivity(intent0);
				break;
			case 1:// 美食直播
				ImageLoader.scaleView(quickFood, 0.9f);
				Intent intent1 = new Intent(context, NewsActivity.class);
				startActivity(intent1);
				break;
			case 2:// 短信点进入短信页面
				ImageLoader.scaleView(quickMessage, 0.9f);
				Intent intent2 = new Intent();
				intent2.setClass(context, MessageBoxActivity.class);
				intent2.putExtra("FROM_LAY", "shop_message");
				startActivity(intent2);
				break;
			case 3:// 二维码
				ImageLoader.scaleView(quickQrcode, 0.9f);
				Intent intent3 = new Intent(context, BarCodeTestActivity.class);
				intent3.putExtra("uid", AppConstants.DEVICE_MID);
				intent3.putExtra("app_name",
						getResources().getString(R.string.app_name));
				intent3.putExtra("app_log", AppState.shopLogo);
				startActivity(intent3);
				break;
			case 4: // 全部订单
				ImageLoader.scaleView(quickOrder, 0.9f);
				// A null cityItem, a missing token or an empty token all count as logged out.
				if (AppState.cityItem == null
						|| AppState.cityItem.get("token") == null
						|| AppState.cityItem.get("token").length() == 0) {
					Intent gotPageLogin = new Intent();
					gotPageLogin.putExtra("from", "home");
					gotPageLogin.setClass(context, LoginActivity.class);
					startActivity(gotPageLogin);
				} else {
					Intent gotPageOrder = new Intent();
					gotPageOrder.setClass(context, MyOrderActivity.class);
					gotPageOrder.putExtra("from", "home_alllist");
					startActivity(gotPageOrder);
				}
				break;
			case 5: // 品牌街点进入品牌街
				ImageLoader.scaleView(quickBrand, 0.97f);
				Intent intent5 = new Intent();
				intent5.setClass(context, BrandStreetActivity.class);
				startActivity(intent5);
				break;
			case 6: // 游戏点进入游戏
				ImageLoader.scaleView(quickCollection, 0.9f);
				if (AppState.cityItem == null
						|| AppState.cityItem.get("token") == null
						|| AppState.cityItem.get("token").length() == 0) {
					Intent gotPageLogin = new Intent();
					gotPageLogin.putExtra("from", "home");
					gotPageLogin.setClass(context, LoginActivity.class);
					startActivity(gotPageLogin);
				} else {
					Intent gotPageGame = new Intent(context,
							GameIntegralListActivity.class);
					startActivity(gotPageGame);
				}
				break;
			case 7:// 客服
				ImageLoader.scaleView(quickKefu, 0.9f);
				// Empty strings are kept when mallInfo lacks phone or address.
				String phone = "", address = "";
				if (AppState.mallInfo != null
						&& AppState.mallInfo.size() != 0) {
					if (AppState.mallInfo.get("phone") != null
							&& !AppState.mallInfo.get("phone").equals("")) {
						phone = AppState.mallInfo.get("phone");
					}
					if (AppState.mallInfo.get("address") != null
							&& !AppState.mallInfo.get("address").equals("")) {
						address = AppState.mallInfo.get("address");
					}

				}
				ImageLoader.showContact(context, phone, address);
				break;
			case 8:
				// Two scale steps in a row give this view its own press effect.
				ImageLoader.scaleView(searchEdit, 0.9f);
				ImageLoader.scaleView(searchEdit, 0.97f);
				Intent intent8 = new Intent();
				intent8.setClass(context, SearchActivity.class);
				intent8.putExtra("from", "A");
				startActivity(intent8);
				break;
			case 9:
				ImageLoader.scaleView(voiceSearchLayout, 0.9f);
				Intent intent9 = new Intent();
				intent9.setClass(context, SearchActivity.class);
				intent9.putExtra("from", "B");
				startActivity(intent9);
				break;
			case 10:
				ImageLoader.scaleView(brandStreetTitle2, 0.9f);
				tabSelectListener.onTabSelected(1);
				break;
			case 11: // 每日新品，进入活动或关于我们
				ImageLoader.scaleView(recommendedGoods, 0.95f);
				// Opens the about page when the last banner entry has no id, otherwise opens that
				// event by id.
				if (bannerList == null || bannerList.size() == 0
						|| bannerList.equals("")
						|| bannerList.get(bannerList.size() - 1).get("id") == null
						|| bannerList.get(bannerList.size() - 1).get("id")
								.equals("")) {
					Intent intent11 = new Intent(context, AboutOurActivity.class);
					startActivity(intent11);
				} else {
					Intent intent11 = new Intent();
					intent11.setClass(context, MallEventActivity.class);
					intent11.putExtra("id", bannerList
							.get(bannerList.size() - 1).get("id").toString());
					intent11.putExtra("from", "homeShop");
					startActivity(intent11);
				}
				break;
			case 12:// 店铺切换
				ImageLoader.scaleView(areaSelectLayout, 0.95f);
				// The popup and its select listener are created once; later clicks only show it
				// again.
				if (areaPopup == null) {
					areaPopup = new AreaSelectPopup(context, AppState.areaList);
					areaPopup.showAsDropDown(areaSelectLayout);
					areaPopup.setOnAreaSelectListener(new AreaSelectListener(this));
					Log.d("TAG", "succeed----examplestore--------->");
				} else {
					areaPopup.showAsDropDown(areaSelectLayout);
				}
				break;
			default:
				break;
			}
		}
	}


	/**
	 * Implemented by the host to switch tabs; positions 0 and 1 are used here.
	 */
	public interface OnTabSelectListener {
		void onTabSelected(int position);
	}

	/**
	 * Must be called before the hot zone or brand title is clicked.
	 */
	public void setOnTabSelectListener(OnTabSelectListener listener) {
		tabSelectListener = listener;
	}
}
