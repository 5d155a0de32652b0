/*
 * Home tab for panic buying: a goods list whose header holds an advert pager, a headline ticker
 * and shortcut buttons. onCreateView inflates and wires the views and starts two background
 * workers. onStart resets the list state and sends the ONELIST and TOPNEW requests, plus HINT when
 * the saved flag and a login token allow it. Each request sends a JSON body of the form {request,
 * param} and hands the reply to a callback class that writes back into the package-visible fields
 * here. AdLoadCallback rebuilds the advert pager when an ADURL reply arrives.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.store59590.R;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.AppPreferences;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.AutoTextView;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import app.AppConstants;
import app.AppState;
import app.event.list.GoodsListAdapter;
import app.net.task.ListRequestTask;
import app.net.task.PayWayListTask;
import app.net.task.PayWayTask;
import callback.TaskCallback;
import widget.GoldAnimationView;
import api.ApiUrls;
import request.HintRequest;
import model.DataMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PanicBuyingFragment extends Fragment implements View.OnClickListener {

    /**
     * Keeps the indicator dots in step with the advert pager and records the selected index in
     * currentPage.
     */
    final class PageChangeListener implements ViewPager.OnPageChangeListener {
		int position;
		public PageChangeListener() {
		}

		@Override
		public void onPageSelected(int state) {
			currentPage.getAndSet(state);

			// Marks the selected dot checked and every other dot normal. This relies on
			// adImageViews having one entry per page, which buildIndicators ensures.
			for (int i = 0; i < adImageViews.length; i++) {
				adImageViews[state].setBackgroundResource(R.drawable.ad_radio_checked);
				if (state != i) {
					adImageViews[i].setBackgroundResource(R.drawable.ad_radio_normal2);
				}
			}
		}

		@Override
		public void onPageScrolled(int state, float pageOffset, int pageOffsetPixels) {
			if (state == adImageViews.length - 1 && state != 0) {

			}
		}

		@Override
		public void onPageScrollStateChanged(int position_) {
			position = position_;
		}
	}

	/**
	 * Pager adapter over a fixed list of advert views. It adds each view to the pager when its
	 * page is created and removes it when the page is destroyed, and each view serves as its own
	 * page key.
	 */
	final class AdPagerAdapter extends PagerAdapter {
		final PanicBuyingFragment fragment = PanicBuyingFragment.this;
		private List<View> pageViews = null;
		public AdPagerAdapter(List<View> list) {
			pageViews = list;
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			((ViewPager) container).addView(pageViews.get(position), 0);

			// The click listener is set again every time the page is created, and it carries the
			// page position.
			pageViews.get(position).setOnClickListener(new AdPageClickListener(this, position));

			return pageViews.get(position);
		}

		@Override
		public void destroyItem(View container, final int position, Object object) {
			((ViewPager)container).removeView(pageViews.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// This holds because instantiateItem returns the page view itself as the key.
			return view == object;
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}
	}

	// 外层layout
	private View mainView;
	// 头部广告
	private View headerView;
	// 尾部的加载更多
	private View footerView;
	// 标题返回键
	private RelativeLayout titleBackButton;
	// 标题
	private TextView titleText, titleNameText;

	NewPullToRefreshView refreshView;
	ListView goodsList;
	LinearLayout loadingLayout;
	TextView noGoodsText;
	RelativeLayout noDataLayout;
	ViewPager viewPager;
	AdPagerAdapter adapter;
	private TextView playIntroText, fiveYuanText, tenYuanText, announcementText, sunText;
	// 手机的宽度
	private int screenWidth;
	/**
	 * onStart sets these back to false and true before the list is requested again.
	 */
	boolean loadingMore = false;
	boolean canRefresh = true;
	// 广告图片页面指示小图标
	private ImageView[] adImageViews;
	// 广告图片指示容器
	private ViewGroup indicatorGroup;
	private ImageView adImageView;
	ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.BLUE);
	int currentIndex = 0;
	boolean resumed = false;
	// 头条（TOPNEW）
	ArrayList<Object> headlines = null;
	GoodsListAdapter listAdapter;
	// 头条滚动
	AutoTextView headlinesView;
	Handler handler;

	/**
	 * 金币动画弹出框
	 */
	PopupWindow dropPopup;
	GoldAnimationView goldAnimationView;

	/**
	 * Advert entries written by AdLoadCallback, each of which may carry a "picture" URL. When this
	 * is null or empty, buildAdViews shows one placeholder page.
	 */
	ArrayList<DataMap<String, String>> adList = null;
	/**
	 * Starts empty and is replaced only when the advert reply has a non-empty "url".
	 */
	String adUrl = "";
	/**
	 * Set in onAttach and cast to Activity for inflating, reading the screen width and starting
	 * screens.
	 */
	Context context;

	private List<View> adViews = null;

	/**
	 * 当前页面
	 */
	AtomicInteger currentPage = new AtomicInteger(0);
	/**
	 * AdLoadCallback sets this true once the pager has its adapter.
	 */
	boolean adLoaded = false;
	/**
	 * Handler created together with the fragment; each message turns the pager to the index in its
	 * what field.
	 */
	@SuppressLint("HandlerLeak")
	final Handler pageHandler = new AdSwitchHandler(this);

	/**
	 * Inflates the gold animation into a full-screen popup centred on parent. The returned popup
	 * is also kept in dropPopup for onPause() and onStart() to close.
	 */
	@SuppressLint("NewApi")
	PopupWindow showGoldAnimation(View parent, boolean isFinish) {

		goldAnimationView = new GoldAnimationView(context);

		// Inflating with a null root drops the layout's own root parameters; the popup supplies
		// the MATCH_PARENT size instead.
		View popContent = ((Activity) context).getLayoutInflater().inflate(R.layout.view_drop_gold_animation, null);

		LinearLayout goldAnimationParent = (LinearLayout) popContent.findViewById(R.id.container);
		goldAnimationParent.addView(goldAnimationView);

		((Activity) context).getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));

		// A 16 ms frame delay gives about 62 frames per second (1000 / 16).
		goldAnimationView.setFrameDelay(16);
		goldAnimationView.setLayerType(View.LAYER_TYPE_NONE, null);

		dropPopup = new PopupWindow(popContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ColorDrawable cd = new ColorDrawable(getResources().getColor(R.color.half_color));
		dropPopup.setBackgroundDrawable(cd);

		// Outside touch plus focus lets a touch outside the popup or a back press close it, and
		// PopupWindow needs the background drawable set just above for that.
		dropPopup.setOutsideTouchable(true);
		dropPopup.setFocusable(true);
		dropPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);

		View iKnowBtn = popContent.findViewById(R.id.btn_ikow);
		// Both buttons get listeners that receive the container holding the animation view.
		iKnowBtn.setOnClickListener(new GoldPopupKnowListener(this, goldAnimationParent));

		View confirmBackBtn = popContent.findViewById(R.id.positiveButton);
		confirmBackBtn.setOnClickListener(new GoldPopupConfirmListener(this, goldAnimationParent));

		return dropPopup;
	}

	@SuppressLint("HandlerLeak")
	private void initViews() {
		// footerView, headerView and mainView must already be inflated, as onCreateView does
		// before it calls this.
		loadingLayout = (LinearLayout) footerView.findViewById(R.id.loading_lay);
		noGoodsText = (TextView) footerView.findViewById(R.id.noGoods);

		titleBackButton = (RelativeLayout) this.mainView.findViewById(R.id.left_return_btn);
		titleText = (TextView) this.mainView.findViewById(R.id.the_title);
		titleNameText = (TextView) this.mainView.findViewById(R.id.title_name);

		titleBackButton.setVisibility(View.GONE);
		titleText.setVisibility(View.GONE);
		titleNameText.setVisibility(View.VISIBLE);

		titleNameText.setText(getResources().getString(R.string.home_panicbuying_text));

		viewPager = (ViewPager) headerView.findViewById(R.id.viewpager_imag);
		indicatorGroup = (ViewGroup) headerView.findViewById(R.id.viewGroup_imag);
		playIntroText = (TextView) headerView.findViewById(R.id.play_introduction);
		fiveYuanText = (TextView) headerView.findViewById(R.id.five_yuan);
		tenYuanText = (TextView) headerView.findViewById(R.id.ten_yuan);
		announcementText = (TextView) headerView.findViewById(R.id.latest_announcement);
		sunText = (TextView) headerView.findViewById(R.id.the_sun);
		headlinesView = (AutoTextView) headerView.findViewById(R.id.the_headlines);

		ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
		// The pager height is two fifths of the screen width; for example, 720 px wide gives 288
		// px.
		lp.height = screenWidth * 2 / 5;
		viewPager.setLayoutParams(lp);

		noDataLayout = (RelativeLayout) this.mainView.findViewById(R.id.no_data);
		refreshView = (NewPullToRefreshView) mainView.findViewById(R.id.list_PullToRefreshView);
		goodsList = (ListView) this.mainView.findViewById(R.id.goods_list);

		playIntroText.setOnClickListener(this);
		fiveYuanText.setOnClickListener(this);
		tenYuanText.setOnClickListener(this);
		announcementText.setOnClickListener(this);
		sunText.setOnClickListener(this);

		// The header and footer are added before any adapter is set, which older ListView versions
		// require.
		goodsList.addHeaderView(headerView);
		goodsList.addFooterView(footerView);

		// 列表监听
		goodsList.setOnScrollListener(new GoodsListScrollListener(this));

		// handler is created here, so it exists only after onCreateView has run.
		handler = new GoodsListHandler(this);
	}

	/**
	 * Displays the image through the application's shared image loader and options, and passes
	 * type on to the listener.
	 */
	private void loadAdImage(String path, ImageView imageView, ImageView.ScaleType type) {
		MyApplication.getInstance().imageLoader.displayImage(path, imageView, MyApplication.getInstance().imageOptions, new AdImageLoadListener(this, type));
	}

	// 启动线程
	private synchronized void startLoading() {
		// Every call starts two workers, the advert rotation thread and the data-loading runnable;
		// onCreateView calls this once each time the view is created.
		new AdRotateThread(this).start();
		new Thread(new LoadDataRunnable(this)).start();
	}

	/**
	 * Returns a new instance of this fragment for the given index.
	 */
	public static PanicBuyingFragment newInstance(int sectionNumber) {

		PanicBuyingFragment fragment = new PanicBuyingFragment();

		Bundle args = new Bundle();
		args.putInt("index", sectionNumber);
		// Unlike constructor parameters, arguments survive when the fragment is re-created.
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Moves currentPage one step forward and wraps it past the last dot, then blocks the calling
	 * thread for two seconds. With 3 dots, 2 becomes 3, which is more than 2, so adding -3 gives
	 * 0. It needs buildIndicators to have run, since it reads adImageViews.length.
	 */
	final void advancePage() {
		currentPage.incrementAndGet();
		if (currentPage.get() > (adImageViews.length - 1))
			currentPage.getAndAdd(-adImageViews.length);
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Creates one ImageView page per advert, or a single placeholder page when there are none, and
	 * wraps the list in a new adapter. The pager only sees that adapter once setAdapter is called,
	 * as AdLoadCallback does.
	 */
	final void buildAdViews() {
		if (adViews != null) {
			adViews = null;
		}

		adViews = new ArrayList<View>();
		if (adList == null || adList.size() == 0) {

			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setBackgroundResource(R.drawable.pb_imag);
			adViews.add(imageView);

		} else {
			for (int i = 0; i < adList.size(); i++) {
				ImageView imageView = new ImageView(context);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// An advert with no picture keeps the placeholder drawable as its page.
				if (adList.get(i).get("picture") != null && adList.get(i).get("picture").equals("") == false) {
					loadAdImage(adList.get(i).get("picture"), imageView, ImageView.ScaleType.CENTER_CROP);
				} else {
					imageView.setBackgroundResource(R.drawable.pb_imag);
				}
				adViews.add(imageView);
			}
		}

		adapter = new AdPagerAdapter(adViews);
	}

	/**
	 * Replaces the dots in indicatorGroup with one 10 by 10 pixel dot per advert page, with the
	 * first one checked. adViews must already be built, so buildAdViews has to run first.
	 */
	final void buildIndicators() {
		if (indicatorGroup != null) {
			indicatorGroup.removeAllViews();
		}

		if (adImageViews != null) {
			adImageViews = null;
		}

		adImageViews = new ImageView[adViews.size()];
		for (int index = 0; index < adViews.size(); index++) {
			adImageView = new ImageView(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(10, 10));
			layoutParams.setMargins(5, 0, 5, 0);
			adImageView.setLayoutParams(layoutParams);
			adImageViews[index] = adImageView;
			// 默认选中第一张图片
			if (index == 0) {
				adImageViews[index].setBackgroundResource(R.drawable.ad_radio_checked);
			} else {
				adImageViews[index].setBackgroundResource(R.drawable.ad_radio_normal2);
			}
			indicatorGroup.addView(adImageViews[index]);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Both fields are set only after showGoldAnimation has run; the animation is stopped before
	 * its popup is closed.
	 */
	@Override
	public void onPause() {
		if (goldAnimationView != null && dropPopup != null) {
			goldAnimationView.stopAnimation();
			dropPopup.dismiss();
		}

		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Drops any earlier goods data and adapter. onStart() repeats this before it requests the list
		// again.
		AppState.panicGoodsList = null;
		listAdapter = null;

		// Uses the Activity from onAttach for the screen width that sizes the advert pager in
		// initViews.
		screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		this.mainView = inflater.inflate(R.layout.home_panicbuying_lay, null);
		this.headerView = inflater.inflate(R.layout.panicbuy_headlan_lay, null);
		this.footerView = inflater.inflate(R.layout.loading_lay, null);

		// initViews must run before the refresh listener is set, because it is what finds
		// refreshView.
		initViews();
		startLoading();

		refreshView.setOnHeaderRefreshListener(new HeaderRefreshListener(this));

		return this.mainView;
	}

	// 获取activity对象
	@Override
	public void onAttach(Activity activity) {
		// context is read from getActivity after the super call, when the fragment is already
		// attached.
		super.onAttach(activity);
		context = getActivity();
	}

	/**
	 * Sends a ONELIST request for the goods list. cid goes under the key "mid" and status is
	 * always "1". loadText, mainView and isRefresh are passed to ListRequestTask, and the reply
	 * goes to OneListCallback along with requestType.
	 */
	public void requestOneList(String bid, String cid, String requestType, String loadText, ViewGroup mainView, boolean isRefresh) {

		HashMap<String, String> paramaterMap = new HashMap<String, String>();
		paramaterMap.put("bid", bid);
		paramaterMap.put("mid", cid);
		paramaterMap.put("action", requestType);
		paramaterMap.put("status", "1");
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("request", "ONELIST");
		paramMap.put("param", paramaterMap);

		String resultString = JsonUtil.toJson(paramMap);

		Log.i("resultString", "ONELIST == " + paramMap);

		ListRequestTask listRequest = new ListRequestTask(loadText, context, mainView, resultString, isRefresh, ApiUrls.SERVER_URL);
		listRequest.execute(new TaskCallback[] { new OneListCallback(this, listRequest, requestType) });
	}

	/**
	 * 获取头条
	 */
	public void requestTopNew(final boolean isRefresh) {
		HashMap<String, String> paramaterMap = new HashMap<String, String>();
		paramaterMap.put("mid", AppConstants.DEVICE_MID);
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("request", "TOPNEW");
		paramMap.put("param", paramaterMap);
		// 转化为json数组字符串
		String resultString = JsonUtil.toJson(paramMap);

		// Passes an empty loading text and no view; isRefresh reaches only TopNewCallback.
		PayWayListTask listRequest = new PayWayListTask("", context, null, resultString);
		listRequest.execute(new TaskCallback[] { new TopNewCallback(this, listRequest, isRefresh) });
	}

	/**
	 * 获取广告图
	 */
	public void requestAd(final boolean isRefresh) {
		HashMap<String, String> paramaterMap = new HashMap<String, String>();
		paramaterMap.put("mid", AppConstants.DEVICE_MID);
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("request", "ADURL");
		paramMap.put("param", paramaterMap);
		// 转化为json数组字符串
		String resultString = JsonUtil.toJson(paramMap);

		// AdLoadCallback applies the reply, rebuilding the advert pager on code 1000.
		PayWayTask listRequest = new PayWayTask("", context, null, resultString);
		listRequest.execute(new TaskCallback[] { new AdLoadCallback(this, listRequest) });
	}

	/**
	 * 获取提示
	 */
	public void requestHint(View tishiPopupContent) {
		// Precondition: AppState.cityItem must be non-null, because the token is read without a
		// check. onStart() only calls this when a token is present.
		HashMap<String, String> paramaterMap = new HashMap<String, String>();
		paramaterMap.put("mid", AppConstants.DEVICE_MID);
		paramaterMap.put("token", AppState.cityItem.get("token"));

		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("request", "HINT");
		paramMap.put("param", paramaterMap);

		String resultString = JsonUtil.toJson(paramMap);

		// This goes to ApiUrls.hintUrl rather than the main server URL, and tishiPopupContent is
		// handed to HintCallback.
		HintRequest hintRequest = new HintRequest("", context, null, resultString, ApiUrls.hintUrl);
		hintRequest.execute(new TaskCallback[] { new HintCallback(this, hintRequest, tishiPopupContent) });
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Each start resets the list flags and the cached goods list, then requests the goods list for
	 * the device mid and the headlines again.
	 */
	@Override
	public void onStart() {
		super.onStart();

		noGoodsText.setVisibility(View.GONE);
		loadingMore = false;
		canRefresh = true;
		AppState.panicGoodsList = null;
		listAdapter = null;

		requestOneList("", AppConstants.DEVICE_MID, "", getResources().getString(R.string.please_later), (ViewGroup) mainView, false);
		requestTopNew(false);

		if (goldAnimationView != null && dropPopup != null) {
			goldAnimationView.stopAnimation();
			dropPopup.dismiss();
		}

		// 退出登录不弹出提示框
		if (AppPreferences.getInstance().getPreferences().getBoolean("goto_indiana", false) == true) {
			// Both branches store true. A start that finds the flag false therefore skips the
			// hint, while a start that finds it true requests the hint when a token exists.
			AppPreferences.getInstance().getEditor().putBoolean("goto_indiana", true).commit();

			if (AppState.cityItem != null && AppState.cityItem.get("token") != null && AppState.cityItem.get("token").length() != 0) {
				requestHint(mainView);
			}
		} else {
			AppPreferences.getInstance().getEditor().putBoolean("goto_indiana", true).commit();
		}
	}

	@Override
	public void onResume() {
		resumed = true;
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Each shortcut calls ImageLoader.scaleView with 0.95 on its own label before opening its
	 * screen. The five and ten yuan buttons share PanicBuyingActivity2 and differ only by the
	 * "type" extra.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// 朝阳
			case R.id.the_sun:
				ImageLoader.scaleView(sunText, 0.95f);
				Intent theSun = new Intent(context, TheSunActivity.class);
				startActivity(theSun);
				break;
			// 玩法介绍
			case R.id.play_introduction:
				ImageLoader.scaleView(playIntroText, 0.95f);
				// Until the advert reply supplies a link, this button only shows the
				// decoration_upgrade toast.
				if (adUrl == null || adUrl.equals("")) {
					Toast.makeText(context, getResources().getString(R.string.decoration_upgrade), Toast.LENGTH_SHORT).show();
				} else {
					String description = getResources().getString(R.string.play_introduction);
					Intent intent = new Intent();
					intent.setClass(context, HtmlGraphicDetailsActivity.class);
					intent.putExtra("title", description);
					intent.putExtra("strUrl", adUrl);
					startActivity(intent);
				}
				break;
			// 5元购
			case R.id.five_yuan:
				ImageLoader.scaleView(fiveYuanText, 0.95f);
				Intent intentFive = new Intent(context, PanicBuyingActivity2.class);
				intentFive.putExtra("type", "5");
				startActivity(intentFive);
				break;
			// 10元购
			case R.id.ten_yuan:
				ImageLoader.scaleView(tenYuanText, 0.95f);
				Intent intentTen = new Intent(context, PanicBuyingActivity2.class);
				intentTen.putExtra("type", "10");
				startActivity(intentTen);
				break;
			// 最新揭晓
			case R.id.latest_announcement:
				ImageLoader.scaleView(announcementText, 0.95f);
				Intent intent = new Intent(context, IRecordsAnnouncedListActivity.class);
				startActivity(intent);
				break;
		}
	}
}
