/*
 * Builds the personal-center screen: it inflates a layout, binds its labels and tap areas, and
 * sends every tap through one listener class keyed by a fixed integer position. Login state comes
 * from the shared AppState.cityItem map, where a non-empty "token" value means signed in. When
 * signed in, onCreateView and onResume start asynchronous requests for order-status counts and the
 * QMJF value, which is requested only when a "cid" is present. onResume also starts the MONEY
 * request. Each callback is built with this fragment and its task. The click handlers read the
 * orderCounts and payType fields to decide where to go.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.AppConstants;
import app.AppState;
import app.net.task.UserQmjfTask;
import model.DataMap;
import request.MoneyRequestTask;
import request.OrderStatusTask;
import callback.TaskCallback;
import popup.CenterMenuPopup;
import com.mx.talbetia.lord.common.util.AppPreferences;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.DampView;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.talbetia.lord.ui.view.RoundImageView;
import com.mx.store59590.R;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 我的中心
 */

public class MyCenterFragment extends Fragment {
	/**
	 * Set in onAttach and used by every Intent, Toast, popup and request task here, so it stays
	 * null until the fragment is attached.
	 */
	Context context;

	/**
	 * Re-inflated by each initViews call, so every view field below is re-bound whenever
	 * onCreateView runs; request tasks get it cast to ViewGroup.
	 */
	View rootView;
	// 头像
	RoundImageView headImage;
	// 设置
	TextView settingButton;
	// 账号
	TextView accountNumText;
	// 气泡积分
	TextView qmjfText;
	// 地址管理
	private TextView addressText;
	// 我的订单
	private TextView orderText;
	// 收藏的店铺
	private TextView storeText;
	// 收藏的商品
	private TextView productText;
	// 消息盒子
	private TextView messageText;
	// 记录
	private TextView recordsText;
	// 特色美食
	private TextView foodText;
	// 最新电影
	private TextView movieText;
	// 售后服务
	private TextView afterServiceText;
	// 全网服务
	private TextView universalServiceText;
	// 关于我们
	private TextView aboutText;
	private RelativeLayout headLayout;
	TextView rechargeButton;
	private TextView rechargeRecordText;
	private OnIndexSelectedListener indexListener;// 改变界面的接口
	// 我的---三级菜单
	private CenterMenuPopup menuPopup;
	/**
	 * Created in initViews as a LoginStateHandler wrapping this fragment, and handed to the
	 * CenterMenuPopup built at the same time.
	 */
	private Handler handler;
	// 未支付数量
	private RelativeLayout payLayout;
	// 待配送数量
	private RelativeLayout deliveryLayout;
	// 待收货数量
	private RelativeLayout goodsLayout;
	// 待评价数量
	private RelativeLayout evaluationLayout;
	// 售后、退款数量
	private RelativeLayout refundLayout;
	/**
	 * Count badges inside the five order-status layouts; setting() binds them, but this class
	 * writes no text to them.
	 */
	TextView payCountText;
	TextView deliveryCountText;
	TextView goodsCountText;
	TextView evaluationCountText;
	TextView refundCountText;
	// 我的金石
	LinearLayout goldLayout;
	/**
	 * Balance text inside goldLayout; onResume shows that layout only for a signed-in user and
	 * hides it otherwise.
	 */
	TextView goldText;
	// 我的订单状态
	DataMap<String, Object> orderCounts = null;
	// 是否取了气泡积分
	boolean cidLoaded = false;
	// 支付渠道类型
	String payType = "";
	/**
	 * Always formats with exactly two decimals, e.g. 5 becomes "5.00" and 3.456 becomes "3.46".
	 */
	DecimalFormat moneyFormat = new DecimalFormat("0.00");

	/**
	 * Inflates with a null parent, so the root layout's own layout_* attributes are not applied.
	 * It needs context from onAttach because CenterMenuPopup is built with it, and setting() must
	 * run after the inflate so that findViewById has a tree to search.
	 */
	@SuppressLint("HandlerLeak")
	private void initViews() {
		rootView = getActivity().getLayoutInflater().inflate(R.layout.mall_my_center_page, null);
		handler = new LoginStateHandler(this);
		menuPopup = new CenterMenuPopup(context, handler);
		setting();
	}

	/**
	 * Binds every view by id, indents the menu labels with two leading tabs, and attaches one
	 * MenuClickListener per view. The position numbers 0 to 19 given here must match the case
	 * labels in MenuClickListener.onClick, or a tap runs the wrong branch or none.
	 */
	private void setting() {
		settingButton = (TextView) rootView.findViewById(R.id.mycenter_editor_btn);
		settingButton.setText(getResources().getString(R.string.set_up));
		accountNumText = (TextView) rootView.findViewById(R.id.mall_myaccount_num);
		qmjfText = (TextView) rootView.findViewById(R.id.my_qmjf);
		headLayout = (RelativeLayout) rootView.findViewById(R.id.mall_mycenter_head);
		DampView centerScrollView = (DampView) rootView.findViewById(R.id.mall_mycenter_scrollview);
		centerScrollView.setView(headLayout);
		headImage = (RoundImageView) rootView.findViewById(R.id.mall_mycenter_head_image);

		payLayout = (RelativeLayout) rootView.findViewById(R.id.mycenter_state_nopay);
		deliveryLayout = (RelativeLayout) rootView.findViewById(R.id.mycenter_state_nodelivery);
		goodsLayout = (RelativeLayout) rootView.findViewById(R.id.mycenter_state_nogoods);
		evaluationLayout = (RelativeLayout) rootView.findViewById(R.id.mycenter_state_noevaluation);
		refundLayout = (RelativeLayout) rootView.findViewById(R.id.mycenter_state_norefund);
		payCountText = (TextView) rootView.findViewById(R.id.mycenter_state_nopay_num);
		deliveryCountText = (TextView) rootView.findViewById(R.id.mycenter_state_nodelivery_num);
		goodsCountText = (TextView) rootView.findViewById(R.id.mycenter_state_nogoods_num);
		evaluationCountText = (TextView) rootView.findViewById(R.id.mycenter_state_noevaluation_num);
		refundCountText = (TextView) rootView.findViewById(R.id.mycenter_state_norefund_num);
		goldLayout = (LinearLayout) rootView.findViewById(R.id.the_gold_lay);
		goldText = (TextView) rootView.findViewById(R.id.the_gold);
		rechargeButton = (TextView) rootView.findViewById(R.id.goto_recharge);
		rechargeRecordText = (TextView) rootView.findViewById(R.id.recharge_record);
		addressText = (TextView) rootView.findViewById(R.id.mall_myaddress);
		orderText = (TextView) rootView.findViewById(R.id.mall_myorder);
		recordsText = (TextView) rootView.findViewById(R.id.my_indiana_records);
		storeText = (TextView) rootView.findViewById(R.id.mall_mystore);
		productText = (TextView) rootView.findViewById(R.id.mall_myproduct);
		messageText = (TextView) rootView.findViewById(R.id.mall_mymessage_box);
		foodText = (TextView) rootView.findViewById(R.id.mall_mythefood);
		movieText = (TextView) rootView.findViewById(R.id.mall_mylatest_movie);
		afterServiceText = (TextView) rootView.findViewById(R.id.mall_myafter_service);
		universalServiceText = (TextView) rootView.findViewById(R.id.mall_universal_service);
		aboutText = (TextView) rootView.findViewById(R.id.mall_myabout_our);

		// 设置边距
		addressText.setText("\t\t" + getResources().getString(R.string.shipping_address));
		orderText.setText("\t\t" + getResources().getString(R.string.my_orders));
		recordsText.setText("\t\t" + getResources().getString(R.string.indiana_records));
		storeText.setText("\t\t" + getResources().getString(R.string.collection_shops));
		productText.setText("\t\t" + getResources().getString(R.string.my_collection));
		messageText.setText("\t\t" + getResources().getString(R.string.the_message_box));
		foodText.setText("\t\t" + getResources().getString(R.string.hot_news));
		movieText.setText("\t\t" + getResources().getString(R.string.my_movie));
		afterServiceText.setText("\t\t" + getResources().getString(R.string.after_sales_service));
		universalServiceText.setText("\t\t" + getResources().getString(R.string.universal_service));
		aboutText.setText("\t\t" + getResources().getString(R.string.about_us));
		// 三级菜单
		settingButton.setOnClickListener(new MenuClickListener(0));
		// Positions 1 to 5 are the order-status areas; only 1 to 3 can open an order list.
		payLayout.setOnClickListener(new MenuClickListener(1));
		deliveryLayout.setOnClickListener(new MenuClickListener(2));
		goodsLayout.setOnClickListener(new MenuClickListener(3));
		evaluationLayout.setOnClickListener(new MenuClickListener(4));
		refundLayout.setOnClickListener(new MenuClickListener(5));
		addressText.setOnClickListener(new MenuClickListener(6));
		orderText.setOnClickListener(new MenuClickListener(7));
		storeText.setOnClickListener(new MenuClickListener(8));
		productText.setOnClickListener(new MenuClickListener(9));
		messageText.setOnClickListener(new MenuClickListener(10));
		foodText.setOnClickListener(new MenuClickListener(11));
		movieText.setOnClickListener(new MenuClickListener(12));
		afterServiceText.setOnClickListener(new MenuClickListener(13));
		aboutText.setOnClickListener(new MenuClickListener(14));
		headImage.setOnClickListener(new MenuClickListener(15));
		rechargeButton.setOnClickListener(new MenuClickListener(16));
		rechargeRecordText.setOnClickListener(new MenuClickListener(17));
		recordsText.setOnClickListener(new MenuClickListener(18));
		// Position 19 is bound last but has its own case; the order of these calls does not matter
		// because each listener carries its own position.
		universalServiceText.setOnClickListener(new MenuClickListener(19));
	}

	/**
	 * 获取气泡积分
	 * 
	 * @param cid
	 */
	void loadQmjfByCid(String cid) {
		// Builds {"request":"QMJF","param":{"mid":DEVICE_MID,"cid":cid}}, serializes it with
		// JsonUtil and runs UserQmjfTask with rootView as its container; IntegralCallback receives
		// this fragment and the task.
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppConstants.DEVICE_MID);
		param.put("cid", cid);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "QMJF");
		map.put("param", param);

		String reqJson = JsonUtil.toJson(map);
		UserQmjfTask task = new UserQmjfTask("", context,((ViewGroup) rootView) ,reqJson);
		task.execute(new TaskCallback[] { new IntegralCallback(this, task) });
	}

	/**
	 * The index goes into the arguments Bundle under "index" because framework-recreated fragments
	 * keep their arguments but not constructor values.
	 */
	public static MyCenterFragment newInstance(int index) {
		MyCenterFragment fragment = new MyCenterFragment();
		Bundle args = new Bundle();
		args.putInt("index", index);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Runs on every onCreateView, so the whole view tree and all listeners are rebuilt each
		// time the view is recreated.
		initViews();
		// The first load only runs when signed in, no counts are held and cidLoaded is still
		// false. cidLoaded is set before the requests so a later onCreateView on the same instance
		// skips this block. Example: token "abc" with cid "" requests order status, skips QMJF,
		// and leaves cidLoaded true.
		if (AppState.cityItem != null
				&& AppState.cityItem.get("token") != null
				&& AppState.cityItem.get("token").length() != 0&& orderCounts == null&&!cidLoaded) {
			cidLoaded = true;
			loadOrderStatus(((ViewGroup) rootView) ,false);
			if (AppState.cityItem.get("cid") != null&& AppState.cityItem.get("cid").length() != 0) {
				loadQmjfByCid(AppState.cityItem.get("cid"));
			}
		}
		return rootView;
	}

	/**
	 * 获取余额
	 */
	public void loadMoney() {
		// Reads the token straight from AppState.cityItem, so the map must be non-null; onResume
		// calls this only in its signed-in branch. The request carries the token, the device mid
		// and filter "1". Unlike the other tasks, MoneyRequestTask gets a null container, and
		// PayTypeCallback receives this fragment.
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("token", AppState.cityItem.get("token"));
		param.put("mid", AppConstants.DEVICE_MID);
		param.put("filter", "1");
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "MONEY");
		map.put("param", param);
		String reqJson = JsonUtil.toJson(map);
		MoneyRequestTask task = new MoneyRequestTask("",context, null, reqJson);
		task.execute(new TaskCallback[] { new PayTypeCallback(this,task) });
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onCreateView and the tasks depend on this assignment happening before the view is
		// created.
		context = getActivity();
	}

	/**
	 * 加载订单状态
	 */
	public void loadOrderStatus(ViewGroup viewGroup,boolean showLoading) {
		// Sends {"request":"ORDERSTATUS","param":{"mid":DEVICE_MID,"token":token}} through
		// OrderStatusTask using rootView as the container, with OrderStatusCallback holding this
		// fragment. Both callers pass rootView and false. Like loadMoney, it reads
		// AppState.cityItem without a null check.
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppConstants.DEVICE_MID);
		param.put("token", AppState.cityItem.get("token"));

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "ORDERSTATUS");
		map.put("param", param);
		String reqJson = JsonUtil.toJson(map);
		OrderStatusTask task = new OrderStatusTask("",context, (ViewGroup) rootView, reqJson);
		task.execute(new TaskCallback[] { new OrderStatusCallback(this, task) });
	}

	/**
	 * Stores the listener that later callers of this fragment supply.
	 */
	public void setIndexListener(OnIndexSelectedListener listener) {
		indexListener = listener;
	}

	@Override
	public void onResume() {
		// Runs after onCreateView on the first display too, so a signed-in user gets order status
		// and QMJF requested twice at startup: once from onCreateView and again here.
		super.onResume();
		// Signed in: refresh the header, re-request order status, QMJF (when cid is non-empty) and
		// money on every resume, and show the balance area. Otherwise: show the login label, the
		// tourist text and the default head image, and hide the balance area.
		if (AppState.cityItem != null
				&& AppState.cityItem.get("token") != null
				&& AppState.cityItem.get("token").length() != 0) {
			settingButton.setText(getResources().getString(R.string.set_up));
			// Falls back to an empty string when no "phone_account" preference is stored.
			String phoneAccount = AppPreferences.getInstance().getPreferences().getString("phone_account", "");
			accountNumText.setText(phoneAccount);
			// A missing or empty "logo" keeps whatever image the head view already holds.
			if (AppState.cityItem.get("logo") != null&& !AppState.cityItem.get("logo").equals("")) {
				ImageLoader.loadImage(AppState.cityItem.get("logo"), headImage,ImageView.ScaleType.CENTER_CROP);
			}
			loadOrderStatus(((ViewGroup) rootView) ,false);
			if (AppState.cityItem.get("cid") != null
					&& AppState.cityItem.get("cid").length() != 0) {
				loadQmjfByCid(AppState.cityItem.get("cid"));
			}
			goldLayout.setVisibility(View.VISIBLE);
			loadMoney();
		} else {
			settingButton.setText(getResources().getString(R.string.the_login));
			accountNumText.setText(getResources().getString(R.string.tourists));
			headImage.setImageDrawable(getResources().getDrawable(
					R.drawable.head));
			goldLayout.setVisibility(View.GONE);
		}
	}

	public interface OnIndexSelectedListener {
		public void onIndexSelected(int index);
	}

	/**
	 * One instance per tappable view; the constructor overwrites the default position of 100, and
	 * a position with no matching case does nothing on click.
	 */
	class MenuClickListener implements View.OnClickListener {
		final MyCenterFragment fragment = MyCenterFragment.this;
		private int position = 100;

		public MenuClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Each case first plays a scale animation on its own view: 0.8 for settings, 0.85 for
			// the two recharge entries, 0.95 for the rest.
			switch (position) {
			case 0:
				// 按钮动画
				ImageLoader.scaleView(settingButton, 0.8f);
				// Signed out goes to LoginActivity with no "from" extra. Signed in shows the
				// settings popup anchored below the button, shifted 90 pixels right.
				if (AppState.cityItem == null
						|| AppState.cityItem.get("token") == null
						|| AppState.cityItem.get("token").length() == 0) {
					// 登录
					Intent intent = new Intent();
					intent.setClass(context, LoginActivity.class);
					startActivity(intent);
				} else {
					// 设置下拉列表
					menuPopup.showAsDropDown(settingButton, 90, 0);
				}
				break;
			case 1:// 未付款
				// 按钮动画
				ImageLoader.scaleView(payLayout, 0.95f);
				// A tap shows the reminder toast when no counts are held or the "unpay" value is
				// an empty string. Otherwise it opens the login screen when signed out, or the
				// filtered order list. Example: counts {"unpay":"2"} with a token opens
				// MyOrderActivity with from "home_unpay" and status "1".
				if (orderCounts == null || orderCounts.size() == 0) {
					Toast.makeText(context,R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
				} else {
					if (orderCounts.get("unpay").toString() == null|| orderCounts.get("unpay").toString().length() == 0
							|| orderCounts.get("unpay").toString().equals("")) {
						Toast.makeText(context,R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
					} else {
						// 登录
						if (AppState.cityItem == null|| AppState.cityItem.get("token") == null|| AppState.cityItem.get("token").length() == 0) {
							Intent intent = new Intent();
							intent.putExtra("from", "home");
							intent.setClass(context, LoginActivity.class);
							startActivity(intent);
						} else {
							// 我的订单
							Intent intent = new Intent(context,MyOrderActivity.class);
							intent.putExtra("from", "home_unpay");
							intent.putExtra("status", "1");// 未付款
							startActivity(intent);
						}
					}
				}
				break;
			case 2:// 待配送
					// 按钮动画
				ImageLoader.scaleView(deliveryLayout, 0.95f);
				// Same checks as position 1, using the "wait" key; the order list opens with from
				// "home_wait" and status "2".
				if (orderCounts == null || orderCounts.size() == 0) {
					Toast.makeText(context,R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
				} else {
					if (orderCounts.get("wait").toString() == null|| orderCounts.get("wait").toString().length() == 0|| orderCounts.get("wait").toString().equals("")) {
						Toast.makeText(context,R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
					} else {
						// 登录
						if (AppState.cityItem == null|| AppState.cityItem.get("token") == null|| AppState.cityItem.get("token").length() == 0) {
							Intent intent = new Intent();
							intent.putExtra("from", "home");
							intent.setClass(context, LoginActivity.class);
							startActivity(intent);
						} else {
							// 我的订单
							Intent intent = new Intent(context,MyOrderActivity.class);
							intent.putExtra("from", "home_wait");
							intent.putExtra("status", "2");
							startActivity(intent);
						}
					}
				}
				break;
			case 3:// 待收货
					// 按钮动画
				ImageLoader.scaleView(goodsLayout, 0.95f);
				// Same checks as position 1, using the "road" key; the order list opens with from
				// "home_road" and status "3".
				if (orderCounts == null || orderCounts.size() == 0) {
					Toast.makeText(context,R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
				} else {
					if (orderCounts.get("road").toString() == null|| orderCounts.get("road").toString().length() == 0|| orderCounts.get("road").toString().equals("")) {
						Toast.makeText(context,R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
					} else {
						// 登录
						if (AppState.cityItem == null|| AppState.cityItem.get("token") == null|| AppState.cityItem.get("token").length() == 0) {
							Intent intent = new Intent();
							intent.putExtra("from", "home");
							intent.setClass(context, LoginActivity.class);
							startActivity(intent);
						} else {
							// 我的订单
							Intent intent = new Intent(context,	MyOrderActivity.class);
							intent.putExtra("from", "home_road");
							intent.putExtra("status", "3");
							startActivity(intent);
						}
					}
				}
				break;
			case 4:// 待评价
					// 按钮动画
				ImageLoader.scaleView(evaluationLayout, 0.95f);
				// Positions 4 and 5 only show the reminder toast, whatever the counts or login
				// state.
				Toast.makeText(context,R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
				break;
			case 5:// 退款
					// 按钮动画
				ImageLoader.scaleView(refundLayout, 0.95f);
				Toast.makeText(context,R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
				break;
			case 6:// 地址管理
					// 按钮动画
				ImageLoader.scaleView(addressText, 0.95f);
				// A signed-out tap goes to login without a "from" extra, unlike the order and
				// collection entries, which pass "home".
				if (AppState.cityItem == null|| AppState.cityItem.get("token") == null|| AppState.cityItem.get("token").length() == 0) {
					// 登录
					Intent intent = new Intent();
					intent.setClass(context, LoginActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(context, AddressActivity.class);
					startActivity(intent);
				}
				break;
			case 7:
				// 我的订单
				ImageLoader.scaleView(orderText, 0.95f);
				if (AppState.cityItem == null|| AppState.cityItem.get("token") == null|| AppState.cityItem.get("token").length() == 0) {
					// 登录
					Intent intent = new Intent();
					intent.putExtra("from", "home");
					intent.setClass(context, LoginActivity.class);
					startActivity(intent);
				} else {
					// Opens the full order list: from is "home_alllist" and no status filter is
					// given.
					Intent intent = new Intent(context, MyOrderActivity.class);
					intent.putExtra("from", "home_alllist");
					startActivity(intent);
				}
				break;
			case 8:
				// 收藏的店铺
				ImageLoader.scaleView(storeText, 0.95f);
				if (AppState.cityItem == null|| AppState.cityItem.get("token") == null|| AppState.cityItem.get("token").length() == 0) {
					// 登录
					Intent intent = new Intent();
					intent.putExtra("from", "home");
					intent.setClass(context, LoginActivity.class);
					startActivity(intent);
				} else {
					// Positions 8 and 9 open the same collection screen; the "from" extra alone
					// chooses shops ("StoreCollection") or goods ("GoodsCollection").
					Intent intent = new Intent(context,MyCollectionActivity.class);
					intent.putExtra("from", "StoreCollection");
					startActivity(intent);
				}
				break;
			case 9:
				// 收藏的商品
				ImageLoader.scaleView(productText, 0.95f);
				if (AppState.cityItem == null|| AppState.cityItem.get("token") == null|| AppState.cityItem.get("token").length() == 0) {
					// 登录
					Intent intent = new Intent();
					intent.putExtra("from", "home");
					intent.setClass(context, LoginActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(context,MyCollectionActivity.class);
					intent.putExtra("from", "GoodsCollection");
					startActivity(intent);
				}
				break;
			case 10:// 消息盒子
					// 按钮动画
				ImageLoader.scaleView(messageText, 0.95f);
				// The message box opens without a login check. The intent variable declared here
				// stays in scope for the later cases, which assign it before use, so moving or
				// renaming this declaration breaks their compilation.
				Intent intent = new Intent(context, MessageBoxActivity.class);
				intent.putExtra("FROM_LAY", "shop_message");
				startActivity(intent);
				break;
			case 11:// 特色美食（热点新闻）
					// 按钮动画
				ImageLoader.scaleView(foodText, 0.95f);
				// Nothing happens when mallInfo is missing or empty, or when the "news" address is
				// absent or empty.
				if (AppState.mallInfo != null&& AppState.mallInfo.size() != 0) {
					if (AppState.mallInfo.get("news") != null&& !AppState.mallInfo.get("news").equals("")) {
						String newsUrl = AppState.mallInfo.get("news");
						intent = new Intent(context, HtmlActivity.class);
						intent.putExtra("addressUrl", newsUrl);
						startActivity(intent);
					}
				}
				break;
			case 12:// 最新电影
					// 按钮动画
				ImageLoader.scaleView(movieText, 0.95f);
				if (AppState.mallInfo != null&& AppState.mallInfo.size() != 0) {
					// Like position 11, but with the "movie" address: nothing opens when mallInfo
					// is empty or the address is missing or empty.
					if (AppState.mallInfo.get("movie") != null&& !AppState.mallInfo.get("movie").equals("")) {
						String movieUrl = AppState.mallInfo.get("movie");
						intent = new Intent(context, HtmlActivity.class);
						intent.putExtra("addressUrl", movieUrl);
						startActivity(intent);
					}
				}
				break;
			case 13:
				// 售后服务
				ImageLoader.scaleView(afterServiceText, 0.95f);
				// After-sales service, about-us (14) and universal service (19) open with no login
				// check.
				Intent intent2 = new Intent(context, AfterServiceActivity.class);
				startActivity(intent2);
				break;
			case 14:
				// 关于我们
				ImageLoader.scaleView(aboutText, 0.95f);
				Intent aboutIntent = new Intent(context, AboutOurActivity.class);
				startActivity(aboutIntent);
				break;
			case 15:// 点击头像
					// 判断是否登录
				ImageLoader.scaleView(headImage, 0.95f);
				if (AppState.cityItem == null|| AppState.cityItem.get("token") == null|| AppState.cityItem.get("token").length() == 0) {
					intent = new Intent();
					intent.putExtra("from", "home");
					intent.setClass(context, LoginActivity.class);
					startActivity(intent);
				} else {
					// Only a signed-in user gets the picture dialog; the negative button offers
					// the camera and the positive one the photo source. Both listeners receive
					// this MenuClickListener, not the fragment.
					new AlertDialog.Builder(context)
							.setTitle(getResources().getString(R.string.modify_the_picture) + "...")
							.setNegativeButton(getResources().getString(R.string.camera_picture),new CameraOptionListener(this))
							.setPositiveButton(getResources().getString(R.string.photo_picture),new PhotoOptionListener(this)).show();
				}
				break;
			case 16:// 去充值
				ImageLoader.scaleView(rechargeButton, 0.85f);
				if (AppState.cityItem == null|| AppState.cityItem.get("token") == null|| AppState.cityItem.get("token").length() == 0) {
					intent = new Intent();
					intent.setClass(context, LoginActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent(context, GotoRechargeActivity.class);
					// Passes payType as it is, starting from an empty string, so the recharge
					// screen gets "" until a value is assigned elsewhere.
					intent.putExtra("pay_type", payType);
					startActivity(intent);
				}
				break;
			case 17:// 充值记录
				ImageLoader.scaleView(rechargeRecordText, 0.85f);
				if (AppState.cityItem == null|| AppState.cityItem.get("token") == null|| AppState.cityItem.get("token").length() == 0) {
					intent = new Intent();
					intent.setClass(context, LoginActivity.class);
					startActivity(intent);
				} else {
					// Recharge records require login, like positions 16 and 18; signed-out taps go
					// to login without a "from" extra.
					intent = new Intent(context, IRechargeRecordListActivity.class);
					startActivity(intent);
				}
				break;
			case 18:
				// 云购记录
				ImageLoader.scaleView(recordsText, 0.95f);
				if (AppState.cityItem == null|| AppState.cityItem.get("token") == null|| AppState.cityItem.get("token").length() == 0) {
					intent = new Intent();
					intent.setClass(context, LoginActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent(context, IndianaRecordsListActivity.class);
					startActivity(intent);
				}
				break;
			case 19:
				// 全网服务
				ImageLoader.scaleView(universalServiceText, 0.95f);
				// Opens the universal service list without checking login state.
				intent = new Intent(context,UniversalServiceListActivtiy.class);
				startActivity(intent);
				break;
			}
		}
	}
}
