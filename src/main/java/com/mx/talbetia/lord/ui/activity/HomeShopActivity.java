/*
 * Hosts the five-page shop screen. It pairs a ViewPager of fragments with a row of tab labels:
 * tapping a tab or swiping moves the pager, and each page change redraws every tab through
 * selectTab. On creation it clears shared shop lists in AppState and reads the stored Openfunction
 * string, which decides whether the middle page is the panic-buying or the brand fragment. It then
 * starts background tasks for auto-login, mall service, location, logo and WX orders, each sent as
 * a JSON body of the form {request, param}. It also manages a pull-down banner or hint, a
 * gold-drop popup, a push-message receiver and a double-press back exit.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.talbetia.lord.common.util.AppPreferences;
import com.mx.talbetia.lord.common.util.ImageLoader;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.PullDoorView;
import com.mx.talbetia.sdk.jpush.JpushUtil;
import com.mx.store59590.R;

import api.ApiUrls;
import app.AppConstants;
import app.AppState;
import app.DeviceInfo;
import callback.TaskCallback;
import model.DataMap;
import request.HintRequest;
import app.net.task.LocationTask;
import app.net.task.LoginTask;
import task.LogoTask;
import task.MallServiceTask;
import task.WxOrderTask;
import widget.GoldAnimationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the tab callbacks of the home and cart fragments, so those pages can move the pager
 * or open other screens through this activity.
 */
@SuppressLint("ResourceAsColor")
public class HomeShopActivity extends FragmentActivity implements
		View.OnClickListener, MallHomeFragment.OnTabSelectListener,
		CartFragment.CartFragmentListener {

	private TextView mineTab, middleTab, categoryTab, homeTab, cartTab;

	private ViewPager pager;
	private List<Fragment> fragments;
	private MallHomeFragment homeFragment;
	private CategoryFragment categoryFragment;
	private BrandFragment brandFragment;
	private CartFragment cartFragment;
	private MyCenterFragment mineFragment;
	private PanicBuyingFragment oneYuanFragment;

	public DataMap<String, String> cachedData = null;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast. The starting value
	 * of 0 makes the first press always show it.
	 */
	private long lastBackPressTime;
	private TextView hintText;
	private TextView hintButton;
	PullDoorView pullDoorView;
	int pendingX;
	int pendingY;

	/**
	 * Value of the "from" extra, never null. "home" enables auto-login on the shop device and
	 * "welcome" enables the cached banner.
	 */
	private String fromPage = "";
	/**
	 * Stored comma-separated feature list. The middle tab becomes the panic-buying page when it
	 * contains ",28,": ",3,28,5," matches, while "28,5" does not because the leading comma is
	 * missing.
	 */
	private String openFunctions = "";
	int dragStartY = 0;
	int screenHeight = 0;
	GoldAnimationView goldView;
	PopupWindow popupWindow;

	// for receive customer msg from jpush server
	private MessageReceiver messageReceiver;
	/**
	 * Action and extra keys MessageReceiver matches on. A broadcast with this action has its
	 * message extra shown as a toast.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String EXTRA_MESSAGE = "message";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_EXTRAS = "extras";
	/**
	 * Static flag, set true in onResume and false in onPause, that tells other code whether this
	 * screen is in the foreground. It is shared by every instance.
	 */
	public static boolean resumed = false;

	/**
	 * Only page selection is handled. It keeps the highlighted tab in step with the pager whether
	 * the page changed by swipe or by setCurrentItem.
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageSelected(int position) {

			selectTab(position);

		}

		@Override
		public void onPageScrolled(int page, float offset, int offsetInt) {

		}
	}

	/**
	 * Each tab label holds its own pager index. The highlight follows through PageChangeListener,
	 * not here.
	 */
	private class TabClickListener implements View.OnClickListener {

		private int index = 0;

		public TabClickListener(int _index) {
			index = _index;
		}

		@Override
		public void onClick(View v) {
			pager.setCurrentItem(index);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_shop);
		Intent intent = getIntent();
		// A missing extra becomes the empty string, so the later equals calls need no null check.
		fromPage = intent.getStringExtra("from") != null ? intent.getStringExtra("from") : "";
		// Resets shared lists in AppState on every creation of this screen.
		AppState.mallGoodsList = null;
		AppState.brandShopList = null;
		AppState.buyEarlyList = null;
		AppState.areaList = null;
		// Must be read before initTabs and initPager, which both branch on it to pick the middle
		// tab's label and page.
		openFunctions = AppPreferences.getInstance().getPreferences()
				.getString("Openfunction", "");

		// Auto-login runs only on the shop device and only when arriving from the home page.
		// loginWithPhone still returns early unless remember-login is on and both phone and
		// password are non-empty.
		if (AppConstants.DEVICE_MID.equals(AppConstants.SHOP_ID)
				&& fromPage.equals("home")) {

			boolean rememberLogin = AppPreferences.getInstance().getPreferences()
					.getBoolean("check_box_login", false);
			String phone = AppPreferences.getInstance().getPreferences()
					.getString("phone_account", "");

			String pwd = AppPreferences.getInstance().getPreferences()
					.getString("pwd_account", "");
			loginWithPhone(rememberLogin, phone, pwd);
		}

		initAdView();

		lastBackPressTime = 0;

		registerMessageReceiver(); // used for receive msg

		// initTabs must come before initPager because it looks up the ViewPager that initPager
		// configures.
		this.initTabs();
		initPager();
		// The mall service is fetched here only while AppState.mallInfo is still null.
		if (AppState.mallInfo == null) {
			loadMallService(null, null);
		}

		// areaList was reset to null above, so this holds unless something called in between has
		// refilled it.
		if (AppConstants.DEVICE_MID.equals(AppConstants.SHOP_ID)
				&& ((AppState.areaList == null) || (AppState.areaList.size() == 0))) {
			queryLocation("");
		}
		// The logo and WX order tasks run on every creation, each given the check_order_lay view
		// group.
		loadLogo();
		loadWxOrder();
	}

	/**
	 * Builds the page list in the order that matches the tab indices set in initTabs: 0 home, 1
	 * category, 2 panic-buying or brand, 3 cart, 4 my center. Both middle candidates are created,
	 * but only one is added.
	 */
	private void initPager() {

		homeFragment = new MallHomeFragment();
		categoryFragment = new CategoryFragment();
		brandFragment = new BrandFragment();
		cartFragment = new CartFragment();
		mineFragment = new MyCenterFragment();
		oneYuanFragment = new PanicBuyingFragment();
		homeFragment.setOnTabSelectListener(this);
		cartFragment.setCartFragmentListener(this);
		fragments = new ArrayList<Fragment>();
		fragments.add(homeFragment);
		fragments.add(categoryFragment);
		if(openFunctions!=null&&!openFunctions.equals("")&&openFunctions.indexOf(",28,")!=-1){
			fragments.add(oneYuanFragment);
		}else{
			fragments.add(brandFragment);
		}
		
		fragments.add(cartFragment);
		fragments.add(mineFragment);
		pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
		// A limit of 4 with five pages keeps every page alive once created, so switching tabs does
		// not rebuild fragments.
		pager.setOffscreenPageLimit(4);
		pager.setCurrentItem(0, true);
		pager.setOnPageChangeListener(new PageChangeListener());
	}

	private void initTabs() {

		pager = (ViewPager) findViewById(R.id.pager);

		homeTab = (TextView) findViewById(R.id.home_page_title);
		categoryTab = (TextView) findViewById(R.id.category_title);
		middleTab = (TextView) findViewById(R.id.home_middle_column);
		cartTab = (TextView) findViewById(R.id.shopping_cart_title);
		mineTab = (TextView) findViewById(R.id.myCenter_title);
		if(openFunctions!=null&&!openFunctions.equals("")&&openFunctions.indexOf(",28,")!=-1){
			middleTab.setText(getResources().getString(R.string.oneyuan));
			setTabIcon(middleTab, R.drawable.home_middle_column_log, Color.WHITE);
		}else{
			middleTab.setText(getResources().getString(R.string.brand));
			setTabIcon(middleTab, R.drawable.brand_log, Color.WHITE);
		}
		
		// 0xFF66D5DE is the highlight colour used for the selected tab throughout. Tab 0 starts
		// selected to match the first page.
		setTabIcon(homeTab, R.drawable.home_page_log2, 0xFF66D5DE);
		homeTab.setFocusable(true);
		homeTab.setOnClickListener(new TabClickListener(0));
		categoryTab.setOnClickListener(new TabClickListener(1));
		middleTab.setOnClickListener(new TabClickListener(2));
		cartTab.setOnClickListener(new TabClickListener(3));
		mineTab.setOnClickListener(new TabClickListener(4));

	}

	/**
	 * Places the drawable above the text. setCompoundDrawables draws using the drawable's bounds,
	 * so the bounds are first set to its minimum size; the text colour is changed in the same
	 * call.
	 */
	private void setTabIcon(TextView tab, int resid, int color) {
		Drawable dr = getResources().getDrawable(resid);
		dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
		tab.setCompoundDrawables(null, dr, null, null);
		tab.setTextColor(color);
	}

	/**
	 * Resets every tab to its plain white icon, then gives only tabIndex the highlighted icon and
	 * colour. An index outside 0..4 leaves all tabs plain.
	 */
	private void selectTab(int tabIndex) {

		homeTab.setBackgroundDrawable(null);
		categoryTab.setBackgroundDrawable(null);
		middleTab.setBackgroundDrawable(null);
		cartTab.setBackgroundDrawable(null);
		mineTab.setBackgroundDrawable(null);

		setTabIcon(homeTab, R.drawable.home_page_log, Color.WHITE);
		setTabIcon(categoryTab, R.drawable.category_log, Color.WHITE);
		if(openFunctions!=null&&!openFunctions.equals("")&&openFunctions.indexOf(",28,")!=-1){
			setTabIcon(middleTab, R.drawable.home_middle_column_log, Color.WHITE);
		}else{
			setTabIcon(middleTab, R.drawable.brand_log, Color.WHITE);
		}
		// The cart tab gets its alternative icon only when a nonzero int is stored under the saved
		// phone number as key and AppState.cityItem holds a non-empty token.
		String account = AppPreferences.getInstance().getPreferences().getString("phone_account", "");
		
		int ismember = AppPreferences.getInstance().getPreferences().getInt(account, 0);
		
		if(ismember!=0&&AppState.cityItem != null
				&& AppState.cityItem.get("token") != null
				&& AppState.cityItem.get("token").length() != 0){
			setTabIcon(cartTab, R.drawable.shopping_cart_log3, Color.WHITE);
		}else{
			setTabIcon(cartTab, R.drawable.shopping_cart_log, Color.WHITE);
		}
		
		setTabIcon(mineTab, R.drawable.mycenter_log, Color.WHITE);
		switch (tabIndex) {
		case 0:
			setTabIcon(homeTab, R.drawable.home_page_log2, 0xFF66D5DE);
			break;
		case 1:
			setTabIcon(categoryTab, R.drawable.category_log2, 0xFF66D5DE);
			break;
		case 2:
			if(openFunctions!=null&&!openFunctions.equals("")&&openFunctions.indexOf(",28,")!=-1){
				setTabIcon(middleTab, R.drawable.home_middle_column_log2,
						0xFF66D5DE);
			}else{
				setTabIcon(middleTab, R.drawable.brand_log2,
						0xFF66D5DE);
			}
			break;
		case 3:
			setTabIcon(cartTab, R.drawable.shopping_cart_log2,
					0xFF66D5DE);
			break;
		case 4:
			setTabIcon(mineTab, R.drawable.mycenter_log2, 0xFF66D5DE);
			break;
		}
	}

	/**
	 * getCount returns the size of the list passed in, and getItem returns the page at that position
	 * in it.
	 */
	public class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

		/**
		 * Held by reference, so it is the same list the activity built.
		 */
		private List<Fragment> fragments;

		public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {

			super(fm);
			this.fragments = fragments;
		}

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// No titles are given because the tab row is made of separate views.
			return null;
		}

	}

	/**
	 * Sends {"request":"WX","param":{"mid":DEVICE_MID}} as JSON. The callback is built with the
	 * task itself.
	 */
	private void loadWxOrder() {
		HashMap<String, Object> mid = new HashMap<String, Object>();

		mid.put("mid", AppConstants.DEVICE_MID);

		HashMap<String, Object> request = new HashMap<String, Object>();

		request.put("request", "WX");
		request.put("param", mid);
		String result = JsonUtil.toJson(request);

		WxOrderTask wxOrderTask = new WxOrderTask("", this,
				(ViewGroup) findViewById(R.id.check_order_lay), result);

		wxOrderTask.execute(new TaskCallback[] { new WxOrderCallback(this, wxOrderTask) });
	}

	/**
	 * Same request shape as loadWxOrder, with request LOGO.
	 */
	private void loadLogo() {
		HashMap<String, Object> mid = new HashMap<String, Object>();

		mid.put("mid", AppConstants.DEVICE_MID);

		HashMap<String, Object> request = new HashMap<String, Object>();

		request.put("request", "LOGO");
		request.put("param", mid);
		String result = JsonUtil.toJson(request);

		LogoTask logoTask = new LogoTask("", this,
				(ViewGroup) findViewById(R.id.check_order_lay), result);

		logoTask.execute(new TaskCallback[] { new LogoCallback(this, logoTask) });
	}

	/**
	 * Finishing after starting HomeActivity removes this screen from the back stack.
	 */
	private void goToHome() {

		Intent intent = new Intent();
		intent.setClass(this, HomeActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Requests from the home fragment: 0 moves to the category page, 1 opens the brand street
	 * screen on top, and 2 leaves for HomeActivity and finishes this one. Other values are
	 * ignored.
	 */
	@Override
	public void onTabSelected(int selIndex) {

		switch (selIndex) {
		case 0:
			pager.setCurrentItem(1);
			selectTab(1);
			break;

		case 1:
			Intent intent = new Intent();
			intent.setClass(this, BrandStreetActivity.class);
			startActivity(intent);
			break;
		case 2:
			goToHome();

			break;
		}
	}

	/**
	 * The token is added only when cityItem holds a non-empty one, so the same request is sent
	 * with or without a login. reference and pl pass straight to the task; onCreate passes null
	 * for both.
	 */
	public void loadMallService(String reference, ViewGroup pl) {

		HashMap<String, Object> mid = new HashMap<String, Object>();
		mid.put("mid", AppConstants.DEVICE_MID);

		if (AppState.cityItem != null && AppState.cityItem.get("token") != null
				&& AppState.cityItem.get("token").length() != 0) {
			mid.put("token", AppState.cityItem.get("token"));
		}

		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("request", "MALLSERVICE");
		request.put("param", mid);
		String result = JsonUtil.toJson(request);

		MallServiceTask lt = new MallServiceTask(reference, this, pl, result);
		lt.execute(new TaskCallback[] { new MallServiceCallback(this, lt) });
	}

	/**
	 * Logs in with the saved phone account.
	 * 
	 * @param rememberLogin
	 *            whether the saved login is to be used
	 * @param phone
	 *            account phone number
	 * @param password
	 *            the saved password digest, sent as it is
	 */
	public void loginWithPhone(boolean rememberLogin, String phone, String password) {

		if (!rememberLogin || password.length() == 0 || phone.length() == 0) {
			return;
		}

		HashMap<String, Object> mid = new HashMap<String, Object>();
		mid.put("phone", phone);
		mid.put("pwd", password);
		mid.put("mid", AppConstants.DEVICE_MID);
		// Device info is sent in its toString form.
		mid.put("phoneInfo", DeviceInfo.collectDeviceInfo(this).toString());
		HashMap<String, Object> request = new HashMap<String, Object>();

		// The shop device uses the QMSGLOGIN request; every other device uses ULOGIN.
		if (AppConstants.DEVICE_MID.equals(AppConstants.SHOP_ID)) {
			request.put("request", "QMSGLOGIN");
		} else {
			request.put("request", "ULOGIN");
		}
		request.put("param", mid);
		String result = JsonUtil.toJson(request);

		// The task gets no view group, and LoginCallback gets only the activity.
		LoginTask lt = new LoginTask("", this, null, result);
		lt.execute(new TaskCallback[] { new LoginCallback(this) });

	}

	/**
	 * Only index 0 is handled, returning to the home page.
	 */
	@Override
	public void onCartTabSelected(int selIndex) {
		switch (selIndex) {
		case 0:
			pager.setCurrentItem(0);
			selectTab(0);
			break;
		}
	}

	/**
	 * The param carries reference under the key "string"; onCreate passes an empty string. The
	 * request map is logged before sending.
	 */
	public void queryLocation(String reference) {

		HashMap<String, Object> mid = new HashMap<String, Object>();
		mid.put("string", reference);
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("request", "LOCATION");
		request.put("param", mid);
		String resultString = JsonUtil.toJson(request);
		Log.i("resultString", "mid == " + request);
		LocationTask lt = new LocationTask("", this, resultString);
		lt.execute(new TaskCallback[] { new LocationCallback(this, lt) });
	}

	/**
	 * Reads the token from AppState.cityItem without a null check, so callers must make sure
	 * cityItem is set; both calls in initAdView check it first. The request goes to
	 * ApiUrls.hintUrl, and the given view is handed to HintCallback.
	 */
	public void requestHint(View viewGroup) {

		HashMap<String, Object> mid = new HashMap<String, Object>();

		mid.put("mid", AppConstants.DEVICE_MID);
		mid.put("token", AppState.cityItem.get("token"));
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("request", "HINT");
		request.put("param", mid);
		String resultString = JsonUtil.toJson(request);

		HintRequest task = new HintRequest("", this, null, resultString,
				ApiUrls.hintUrl);

		task.execute(new TaskCallback[] { new HintCallback(this, task, viewGroup) });
	}

	/**
	 * Builds a full-screen popup holding a new GoldAnimationView with a 16 ms frame delay, shows
	 * it centred over anchor and returns it. goldView and popupWindow are overwritten on each
	 * call, and onPause uses them to stop and dismiss the latest one.
	 */
	@SuppressLint("NewApi")
	PopupWindow showGoldPopup(View anchor, boolean isRefresh) {
		goldView = new GoldAnimationView(this);

		View content = getLayoutInflater().inflate(
				R.layout.view_drop_gold_animation, null);
		LinearLayout seamLine = (LinearLayout) content
				.findViewById(R.id.container);
		seamLine.addView(goldView);
		// The activity window turns black behind the popup, while the popup itself uses the
		// half_color background.
		this.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.BLACK));// 取值android.R.color.black

		goldView.setFrameDelay(16);

		goldView.setLayerType(View.LAYER_TYPE_NONE, null);

		popupWindow = new PopupWindow(content,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		ColorDrawable cd = new ColorDrawable(getResources().getColor(
				R.color.half_color));
		popupWindow.setBackgroundDrawable(cd);

		// With a background set, being outside-touchable and focusable lets a touch outside or the
		// back key dismiss the popup.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);

		// The close and confirm buttons both get the container holding the animation view.
		content.findViewById(R.id.btn_ikow).setOnClickListener(
				new GoldCloseListener(this, seamLine));
		content.findViewById(R.id.positiveButton).setOnClickListener(
				new GoldConfirmListener(this, seamLine));

		return popupWindow;

	}

	/**
	 * Redraws the cart icon each time the screen becomes visible, so a change in the member flag
	 * or token made on another screen shows up. It then notifies the adapter.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		String account = AppPreferences.getInstance().getPreferences().getString("phone_account", "");
		int ismember = AppPreferences.getInstance().getPreferences().getInt(account, 0);
		if(ismember!=0&&AppState.cityItem != null
				&& AppState.cityItem.get("token") != null
				&& AppState.cityItem.get("token").length() != 0){
			setTabIcon(cartTab, R.drawable.shopping_cart_log3, Color.WHITE);
		}else{
			setTabIcon(cartTab, R.drawable.shopping_cart_log, Color.WHITE);
		}
		pager.getAdapter().notifyDataSetChanged();
	}

	private void initAdView() {

		pullDoorView = (PullDoorView) this.findViewById(R.id.myImage);
		hintText = (TextView) this.findViewById(R.id.tv_hint);
		hintButton = (TextView) this.findViewById(R.id.btn_hint);
		// The hint text fades between 20% and full opacity over 1.5 s, reversing without end.
		AlphaAnimation animation = new AlphaAnimation(0.2f, 1.0f);
		animation.setDuration(1500); // 动画时间毫秒数
		animation.setRepeatMode(Animation.REVERSE); // 动画重复模式
		animation.setRepeatCount(Animation.INFINITE); // 动画重复次数
		hintText.startAnimation(animation);

		String bannerString = AppPreferences.getInstance().getPreferences()
				.getString("guang_gao", "");

		// A banner is considered only when arriving from the welcome screen with a cached
		// guang_gao JSON string. Its "result" list supplies each banner's picture and link.
		if (fromPage.equals("welcome")) {
			if ((bannerString != null) && !bannerString.equals("")
					&& (bannerString.length() != 0)) {
				DataMap<String, ArrayList<DataMap<String, String>>> bannerMap = JsonUtil
						.parse(bannerString, new BannerTypeToken(this));
				ArrayList<DataMap<String, String>> bannerData = bannerMap.get("result");
				// rand runs from 1 to size, so rand - 1 is a valid index. With 3 banners and
				// Math.random() = 0.7: 0.7 * 3 + 1 = 3.1, truncated to 3, picks index 2.
				int rand = (int) (Math.random() * bannerData.size() + 1);

				Drawable drawable = ImageLoader.getCachedDrawable(bannerData.get(rand - 1)
						.get("picture"), this);

				// Only an already cached picture is shown. If it is not cached the door view is
				// hidden, but the link button can still appear.
				if (drawable != null) {
					pullDoorView.setBackgroundDrawable(drawable);
					pullDoorView.setVisibility(View.VISIBLE);

				} else {
					pullDoorView.setVisibility(View.GONE);

				}

				String url = bannerData.get(rand - 1).get("link");

				if ((url != null) && !url.equals("") && (url.length() != 0)) {
					hintButton.setVisibility(View.VISIBLE);
					hintButton.setOnClickListener(new BannerLinkListener(this,
							url));
				} else {
					hintButton.setVisibility(View.GONE);
				}

			} else {
				// With no cached banner, or when arriving from any other page, the door and button
				// are hidden and a hint is requested instead when a token exists.
				pullDoorView.setVisibility(View.GONE);
				hintButton.setVisibility(View.GONE);

				if ((AppState.cityItem != null)
						&& (AppState.cityItem.get("token") != null)
						&& (AppState.cityItem.get("token").length() != 0)) {
					requestHint(pullDoorView);
				}
			}
		} else {
			pullDoorView.setVisibility(View.GONE);
			hintButton.setVisibility(View.GONE);

			if ((AppState.cityItem != null)
					&& (AppState.cityItem.get("token") != null)
					&& (AppState.cityItem.get("token").length() != 0)) {
				requestHint(pullDoorView);
			}
		}

		// Screen height in pixels is stored in the screenHeight field.
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		screenHeight = outMetrics.heightPixels;

		// The touch listener gets the activity and a Scroller with a BounceInterpolator, so
		// scrolls it drives end with a bounce.
		BounceInterpolator bi = new BounceInterpolator();
		final Scroller scroller = new Scroller(this, bi);
		pullDoorView.setOnTouchListener(new DoorTouchListener(this, scroller));
	}

	/**
	 * Back presses more than 2000 ms apart only show a toast. For example, a press at t=10000
	 * (last 0) shows the toast and stores 10000; a press at 11500 is 1500 ms later and exits.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {

				if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
					Toast.makeText(
							getApplicationContext(),
							new StringBuilder()
									.append(getResources().getString(
											R.string.again_to_exit))
									.append("《")
									.append(getResources().getString(
											R.string.app_name)).append("》")
									.toString(), Toast.LENGTH_LONG).show();
					lastBackPressTime = System.currentTimeMillis();
				} else {
					// System.exit ends the whole process, not just this activity.
					System.exit(0);
				}
				// Consumes the key in both branches, so the default back handling never finishes
				// the activity here.
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration done in onCreate through registerMessageReceiver.
		unregisterReceiver(messageReceiver); // used for undergister msg that
												// receive from jpush server
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		resumed = false;
		// Stops the gold animation and closes its popup whenever the screen leaves the foreground.
		if (goldView != null && popupWindow != null) {

			goldView.stopAnimation();
			popupWindow.dismiss();
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		resumed = true;
		super.onResume();
	}

	public void registerMessageReceiver() {
		messageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// The high priority only affects ordering for ordered broadcasts, placing this receiver
		// ahead of lower-priority ones.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(messageReceiver, filter);
	}

	/**
	 * Toasts the message, plus the extras when JpushUtil.isEmpty says they are not empty. The
	 * title extra is not shown.
	 */
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(EXTRA_MESSAGE);
				String extras = intent.getStringExtra(EXTRA_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge + "\n");
				if (!JpushUtil.isEmpty(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}
				Toast.makeText(context, showMsg.toString(), Toast.LENGTH_LONG).show();

			}
		}
	}

}
