/*
 * Runs the order confirmation screen. onCreate builds goodsList from either the selected items of
 * one cart group or a single product, then starts ORDERCHECK, SHOPINMALL and BUSINESS requests,
 * each through its own task and a callback object holding this activity. The submit button refuses
 * to go on while shopInMallOk or storeInfoOk is false, and otherwise asks for confirmation through
 * a dialog. The chosen address travels through AppState.selectedAddress, which onCreate clears and
 * onStart reads, and onStart also sends ORDERCHECK again. The AOD, MPAY and ALIPAY requests all
 * read the token straight from AppState.cityItem, and payByAlipay takes its data from the orderId,
 * payResultString and selectedPayType fields.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.KeyboardListenRelativeLayout;
import com.mx.talbetia.lord.ui.view.ConfirmDialog;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.store59590.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapter.CheckOrderListAdapter;
import api.ApiUrls;
import app.AppConstants;
import app.AppState;
import callback.TaskCallback;
import model.DataMap;
import request.CheckOrderRequest;
import request.GoldPayRequest;
import request.HintRequest;
import request.OrderSubmitRequest;
import app.net.task.ShopInMallTask;
import app.net.task.StoreInfoTask;

public class MyCheckOrderActivity extends BaseActivity implements
		View.OnClickListener {
	private KeyboardListenRelativeLayout checkOrderLayout;
	private RelativeLayout leftReturnButton;
	private TextView titleText;
	TextView nameText, phoneText, addressText;
	private RelativeLayout editButton;
	ListView goodsListView;
	CheckOrderListAdapter goodsAdapter;
	TextView orderPriceText, freightText, totalSumText, rechargeText;
	private EditText remarkEdit;
	private Button submitButton;
	private RadioGroup paymentGroup;
	RadioButton offlinePayButton, alipayButton, wxPayButton, goldPayButton;
	RelativeLayout freeShippingLayout;
	TextView freeShippingText;
	/**
	 * Formats amounts with exactly two decimals; for example, 12.5 becomes "12.50".
	 */
	DecimalFormat priceFormat = new DecimalFormat("0.00");
	ArrayList<DataMap<String, Object>> cartItems = null;
	float sumPrice = 0.0f;
	float expressFee = 0.00f;
	int userMoney = 0;
	Handler orderCheckHandler;
	private String fromPage;
	/**
	 * One map per order line with the keys gid, count and pid, filled in onCreate. checkOrder
	 * resends this same list on every onStart.
	 */
	List<HashMap<String, String>> goodsList;
	/**
	 * Set in onStart from AppState.selectedAddress; its "aid" becomes the id extra when
	 * AddressActivity is opened.
	 */
	DataMap<String, String> selectedAddress;
	/**
	 * orderId stays "0" until a submitted order replaces it. userId stays "" when there is no
	 * "uid" extra.
	 */
	String orderId = "0", userId = "";
	private String productId;
	/**
	 * Starts empty and is passed as the pay_type extra to GotoRechargeActivity.
	 */
	String payTypes = "";
	/**
	 * addressId gates submission: when it is null or empty, address_cant_be_empty is shown instead
	 * of the confirm dialog. remark is taken from the edit box when submit is pressed.
	 */
	String addressId, remark, payOrderId, selectedPayType, payResultString;
	/**
	 * Both start true, so submit is allowed until a callback clears them. onClick checks shopInMallOk
	 * first, then storeInfoOk.
	 */
	boolean storeInfoOk = true, shopInMallOk = true;
	IWXAPI wxApi;
	
	/**
	 * Puts a left icon on the radio button, and a right icon as well when pIdRight is positive; 0
	 * or a negative id leaves the right side empty. Each drawable gets bounds set to its minimum
	 * size because setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws nothing for
	 * a drawable whose bounds are empty.
	 */
	final void setPayButtonIcons(RadioButton pBtn, int pIdLeft, int pIdRight) {
		Drawable drawableLeft = getResources().getDrawable(pIdLeft);
		drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),
				drawableLeft.getMinimumHeight());

		if (pIdRight > 0) {
			Drawable drawableRight = getResources().getDrawable(pIdRight);
			drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(),
					drawableRight.getMinimumHeight());
			pBtn.setCompoundDrawables(drawableLeft, null, drawableRight, null);
		} else {
			pBtn.setCompoundDrawables(drawableLeft, null, null, null);
		}
	}

	
	
	/**
	 * Sends SHOPINMALL with the given id as sid plus the device mid. The task object itself is
	 * passed to CheckOrderFlagCallback along with this activity.
	 */
	private void loadShopInMall(String userId) {
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("sid", userId);
		paramsMap.put("mid", AppConstants.DEVICE_MID);

		HashMap<String, Object> paramsMapContainer = new HashMap<String, Object>();
		paramsMapContainer.put("request", "SHOPINMALL");
		paramsMapContainer.put("param", paramsMap);
		String resultString = JsonUtil.toJson(paramsMapContainer);
		Log.i("resultString", "map 入驻== " + paramsMapContainer);
		ShopInMallTask inMallTask = new ShopInMallTask("", this, resultString);
		inMallTask.execute(new TaskCallback[] { new CheckOrderFlagCallback(this,
				inMallTask) });
	}

	/**
	 * 打烊
	 * 
	 * @param sid
	 */
	private void loadBusiness(String sid) {
		// Sends BUSINESS with the shop id under the key uid, not sid, and shows the task over
		// check_order_lay. CheckOrderStateCallback receives both the activity and the task.
		HashMap<String, Object> paramsMap_1 = new HashMap<String, Object>();
		paramsMap_1.put("uid", sid);

		HashMap<String, Object> paramsMapContainer_1 = new HashMap<String, Object>();
		paramsMapContainer_1.put("request", "BUSINESS");
		paramsMapContainer_1.put("param", paramsMap_1);
		String resultString_1 = JsonUtil.toJson(paramsMapContainer_1);
		Log.i("resultString", "resultString 打烊== "
				+ paramsMapContainer_1);
		StoreInfoTask storeInfoTask = new StoreInfoTask("", this,
				(ViewGroup) findViewById(R.id.check_order_lay), resultString_1);
		storeInfoTask
				.execute(new TaskCallback[] { new CheckOrderStateCallback(this,
						storeInfoTask) });

	}

	/**
	 * Binds every view that the click handlers and onStart use later, so it must run before them.
	 * The recharge link starts hidden.
	 */
	private void initViews() {
		checkOrderLayout = (KeyboardListenRelativeLayout) findViewById(R.id.check_order_lay);
		leftReturnButton = (RelativeLayout) findViewById(R.id.left_return_btn);
		titleText = (TextView) findViewById(R.id.the_title);
		titleText.setText(getResources().getString(R.string.check_the_order));
		nameText = (TextView) findViewById(R.id.name);
		phoneText = (TextView) findViewById(R.id.phone);
		addressText = (TextView) findViewById(R.id.address);
		editButton = (RelativeLayout) findViewById(R.id.edit_btn);
		goodsListView = (ListView) findViewById(R.id.order_ceck_listview);
		orderPriceText = (TextView) findViewById(R.id.order_price_check);
		freightText = (TextView) findViewById(R.id.freight_check);
		remarkEdit = (EditText) findViewById(R.id.editText);
		totalSumText = (TextView) findViewById(R.id.total_sum_check);
		submitButton = (Button) findViewById(R.id.submit_order);
		freeShippingLayout = (RelativeLayout) findViewById(R.id.free_shipping_title);
		freeShippingText = (TextView) findViewById(R.id.free_shipping);
		paymentGroup = (RadioGroup) findViewById(R.id.radioGroup);
		offlinePayButton = (RadioButton) findViewById(R.id.radioGroupButton0);
		alipayButton = (RadioButton) findViewById(R.id.radioGroupButton1);
		wxPayButton = (RadioButton) findViewById(R.id.radioGroupButton2);
		goldPayButton = (RadioButton) findViewById(R.id.radioGroupButton3);
		rechargeText = (TextView) findViewById(R.id.to_recharge);

		rechargeText.setVisibility(View.GONE);

		// Fixes the goods list at 180 raw pixels tall (not dp) with full width, placed below
		// content_lay.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 180);
		params.addRule(RelativeLayout.BELOW, R.id.content_lay);
		goodsListView.setLayoutParams(params);

		// Payment choice changes go to PaymentTypeChangeListener, and keyboard state changes of
		// the root layout go to KeyboardStateListener; each receives this activity.
		paymentGroup
				.setOnCheckedChangeListener(new PaymentTypeChangeListener(this));
		checkOrderLayout
				.setOnKeyboardStateChangedListener(new KeyboardStateListener(
						this));
		editButton.setOnClickListener(this);
		leftReturnButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		rechargeText.setOnClickListener(this);
	}

	/**
	 * Back does not finish directly. It opens a ConfirmDialog with OrderDialogConfirmListener on
	 * the left and OrderDialogCancelListener on the right, and leaves the outcome to them.
	 */
	public void showCancelDialog() {

		final ConfirmDialog.Builder alert = new ConfirmDialog.Builder(
				MyCheckOrderActivity.this);
		alert.setMessage(getResources().getString(R.string.order_dialog_message));
		alert.setLeftButton(getResources().getString(R.string.order_dialog_btn),
				new OrderDialogConfirmListener(this));
		alert.setRightButton(getResources().getString(R.string.order_dialog_btn2),
				new OrderDialogCancelListener(this));

		alert.create().show();

	}

	/**
	 * Sends MPAY to ApiUrls.MPAY_URL with no progress view. It reads the token straight from
	 * AppState.cityItem, so cityItem must be non-null.
	 */
	public void loadPayOrder(String orderCode) {
		// The order code comes from the caller here, whereas payByAlipay reads the orderId field.
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("mid", AppConstants.DEVICE_MID);
		paramsMap.put("token", AppState.cityItem.get("token"));
		paramsMap.put("ordercode", orderCode);
		paramsMap.put("versioncode", AppConstants.VERSION_CODE);

		HashMap<String, Object> paramsMapContainer = new HashMap<String, Object>();
		paramsMapContainer.put("request", "MPAY");
		paramsMapContainer.put("param", paramsMap);

		String resultString = JsonUtil.toJson(paramsMapContainer);
		GoldPayRequest payTask = new GoldPayRequest("", this,
				null, resultString, ApiUrls.MPAY_URL);
		payTask.execute(new TaskCallback[] { new GoldPayCallback(this,
				payTask) });
	}

	/*
	 * 提交订单
	 */
	public void submitOrder(String remark, List<HashMap<String, String>> goodsList,
			String addressId, float sumPrice, String payType) {
		// Each argument is sent as given: sumPrice goes out as a float under "sum", and the goods
		// maps are nested inside param. payType is sent to the server and also handed to
		// OrderSubmitCallback.
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("mid", AppConstants.DEVICE_MID);
		paramsMap.put("token", AppState.cityItem.get("token"));
		paramsMap.put("description", remark);
		paramsMap.put("goods", goodsList);
		paramsMap.put("aid", addressId);
		paramsMap.put("sum", sumPrice);
		paramsMap.put("paytype", payType);
		paramsMap.put("versioncode", AppConstants.VERSION_CODE);

		HashMap<String, Object> paramsMapContainer = new HashMap<String, Object>();
		paramsMapContainer.put("request", "AOD");
		paramsMapContainer.put("param", paramsMap);

		String resultString = JsonUtil.toJson(paramsMapContainer);
		// the parameters carry the login token, so only the request name is logged
		Log.i("resultString", "resultString AOD== "
				+ paramsMapContainer.get("request"));

		// Unlike ORDERCHECK, this task receives the in_order_to_submit text and a null view.
		OrderSubmitRequest submitTask = new OrderSubmitRequest(
				getResources()
				.getString(R.string.in_order_to_submit), this,
				null, resultString);
		submitTask.execute(new TaskCallback[] { new OrderSubmitCallback(this,
				submitTask, payType) });
	}

	/*
	 * 核对订单
	 */
	public void checkOrder(List<HashMap<String, String>> goodsList) {
		// Called from onCreate and again from every onStart, so the check reruns whenever the
		// screen returns to the foreground, for example after AddressActivity. Because onStart
		// follows onCreate, a fresh launch sends ORDERCHECK twice.
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("mid", AppConstants.DEVICE_MID);
		paramsMap.put("token", AppState.cityItem.get("token"));
		paramsMap.put("goods", goodsList);
		paramsMap.put("versioncode", AppConstants.VERSION_CODE);

		HashMap<String, Object> paramsMapContainer = new HashMap<String, Object>();
		paramsMapContainer.put("request", "ORDERCHECK");
		paramsMapContainer.put("param", paramsMap);

		String resultString = JsonUtil.toJson(paramsMapContainer);
		// the parameters carry the login token, so only the request name is logged
		Log.i("resultString", "map 核对订单== "
				+ paramsMapContainer.get("request"));
		CheckOrderRequest checkTask = new CheckOrderRequest("", this,
				(ViewGroup) findViewById(R.id.check_order_lay), resultString);
		checkTask.execute(new TaskCallback[] { new CheckOrderDataCallback(this,
				checkTask) });
	}

	/**
	 * Uses the fields orderId, payResultString and selectedPayType rather than parameters. orderId is still
	 * "0" if no order has been submitted.
	 */
	public void payByAlipay() {
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("mid", AppConstants.DEVICE_MID);
		paramsMap.put("token", AppState.cityItem.get("token"));
		paramsMap.put("order_code", orderId);
		paramsMap.put("data", payResultString);
		paramsMap.put("paytype", selectedPayType);
		paramsMap.put("versioncode", AppConstants.VERSION_CODE);

		HashMap<String, Object> paramsMapContainer = new HashMap<String, Object>();
		paramsMapContainer.put("request", "ALIPAY");
		paramsMapContainer.put("param", paramsMap);

		String resultString = JsonUtil.toJson(paramsMapContainer);

		// The request object is not stored, and its outcome goes only to EmptyCheckOrderCallback.
		new HintRequest("", this, resultString)
				.execute(new TaskCallback[] { new EmptyCheckOrderCallback(this) });
	}

	/**
	 * As a field initializer, this handler is built while the activity is constructed, before
	 * onCreate, and CheckOrderFinishHandler is given this activity.
	 */
	@SuppressLint("HandlerLeak")
	Handler wxPayHandler = new CheckOrderFinishHandler(this);

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_return_btn:

			ImageLoader.scaleView(leftReturnButton, 0.75f);
			showCancelDialog();

			break;
		// With no address chosen yet, the id extra is the marker "hascheckbox" instead of an aid,
		// and from is always "0".
		case R.id.edit_btn:

			ImageLoader.scaleView(editButton, 0.75f);
			Intent intent = new Intent(this, AddressActivity.class);
			intent.putExtra("from", "0");
			if (selectedAddress != null) {
				intent.putExtra("id", selectedAddress.get("aid"));
			} else {
				intent.putExtra("id", "hascheckbox");
			}

			startActivity(intent);

			break;
		case R.id.to_recharge:

			ImageLoader.scaleView(rechargeText, 0.75f);
			// Recharging needs a non-empty token; without one, LoginActivity opens with no extras.
			if(AppState.cityItem!=null&&AppState.cityItem.get("token")!=null&&AppState.cityItem.get("token").length()!=0){
				Intent intentGotoRecharge = new Intent(this,
						GotoRechargeActivity.class);
				intentGotoRecharge.putExtra("pay_type", payTypes);
				startActivity(intentGotoRecharge);
			}else {
				Intent intentLogin = new Intent();
				intentLogin.setClass(MyCheckOrderActivity.this,
						LoginActivity.class);
				startActivity(intentLogin);
			}

			break;
		case R.id.submit_order:
			ImageLoader.scaleView(submitButton, 0.95f);
			if (!shopInMallOk) {
				// The did_not_come text is shown with app_name appended to it.
				Toast.makeText(MyCheckOrderActivity.this,
						getResources().getString(R.string.did_not_come)
								+ getResources().getString(R.string.app_name),
						Toast.LENGTH_SHORT).show();
			} else if (!storeInfoOk) {
				Toast.makeText(
						MyCheckOrderActivity.this,
						getResources().getString(R.string.closing_time),
						Toast.LENGTH_SHORT).show();
			} else {
				// remark is captured before the address check, so it is stored even when
				// submission is refused.
				remark = remarkEdit.getText().toString();
				if (addressId == null || addressId.equals("")) {
					Toast.makeText(this,
							getResources().getString(R.string.address_cant_be_empty),
							Toast.LENGTH_SHORT).show();
				} else {
					final ConfirmDialog.Builder alert = new ConfirmDialog.Builder(
							MyCheckOrderActivity.this);
					alert.setMessage(getResources().getString(R.string.sure_to_submit));
					// In this dialog cancel is on the left and determine on the right, while
					// showCancelDialog puts its confirm listener on the left.
					alert.setLeftButton(getResources().getString(R.string.cancel),
							new SubmitCancelListener(this));
					alert.setRightButton(getResources().getString(R.string.determine),
							new SubmitConfirmListener(this));

					alert.create().show();
				}

			}
			break;

		default:
			break;
		}
	}

	/**
	 * Like wxPayHandler, this is built at construction time and given this activity;
	 * PayResultHandler handles its messages.
	 */
	@SuppressLint("HandlerLeak")
	Handler alipayHandler = new PayResultHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_check);
		// Clearing the shared selection first means onStart shows an address only after something
		// sets AppState.selectedAddress again while this screen is alive.
		AppState.selectedAddress = null;
		wxApi = WXAPIFactory.createWXAPI(MyCheckOrderActivity.this, null);

		/*
		 * 商品详情or购物车进入结算页面时传来的from
		 */
		if (getIntent().getExtras().get("from") != null
				&& !getIntent().getExtras().get("from").equals("")) {
			// fromPage is set only from a non-empty "from" extra. It is compared with
			// "shoppingcar" below, and any other value takes the single-product path.
			fromPage = getIntent().getExtras().get("from").toString();
		}
		// productId and userId are replaced only by non-empty id and uid extras.
		if (getIntent().getStringExtra("id") != null
				&& !getIntent().getStringExtra("id").equals("")) {
			productId = getIntent().getStringExtra("id");
		}
		if (getIntent().getStringExtra("uid") != null
				&& !getIntent().getStringExtra("uid").equals("")) {
			userId = getIntent().getStringExtra("uid");
		}
		initViews();

		cartItems = new ArrayList<DataMap<String, Object>>();
		goodsList = new ArrayList<HashMap<String, String>>();
		if (fromPage.equals("shoppingcar")) {
			// position picks a group in AppState.cartList. As a string, it is also the key into
			// AppState.cartSelection.
			int position = Integer.valueOf(getIntent().getStringExtra(
					"position"));
			ArrayList<DataMap<String, Object>> itemList = new ArrayList<DataMap<String, Object>>();
			// The group's cartList must exist and be non-empty as text before it is cast to a list
			// of item maps.
			if (AppState.cartList != null
					&& AppState.cartList.size() != 0
					&& AppState.cartList.get(position).get("cartList") != null
					&& !AppState.cartList.get(position).get("cartList")
							.equals("")
					&& AppState.cartList.get(position).get("cartList")
							.toString().length() != 0) {
				itemList = (ArrayList<DataMap<String, Object>>) AppState.cartList
						.get(position).get("cartList");
				for (int i = 0; i < itemList.size(); i++) {
					// An item is included only when this group's selection map contains the item's
					// index as a value, not as a key. Example: with position 1 and a selection map
					// for "1" holding the values "0" and "2", items 0 and 2 of group 1 are added.
					if (AppState.cartSelection != null
							&& AppState.cartSelection.size() != 0
							&& AppState.cartSelection
									.get(String.valueOf(position)) != null
							&& !AppState.cartSelection.get(
									String.valueOf(position)).equals("")
							&& ((HashMap<String, String>) AppState.cartSelection
									.get(String.valueOf(position)))
									.containsValue(String.valueOf(i))) {
						HashMap<String, String> params = new HashMap<String, String>();
						// For each included item, gid, count and pid are copied as strings. An
						// empty id or count, or a missing or empty pid, is sent as an empty
						// string.
						if (itemList.get(i) != null
								&& !itemList.get(i).get("id").equals("")) {
							params.put("gid", itemList.get(i).get("id")
									.toString());
						} else {
							params.put("gid", "");
						}
						if (itemList.get(i) != null
								&& !itemList.get(i).get("count").equals("")) {
							params.put("count", itemList.get(i).get("count")
									.toString());
						} else {
							params.put("count", "");
						}
						if (itemList.get(i) != null
								&& itemList.get(i).get("pid") != null
								&& !itemList.get(i).get("pid").equals("")) {
							params.put("pid", itemList.get(i).get("pid")
									.toString());
						} else {
							params.put("pid", "");
						}
						goodsList.add(params);
					}

				}
			}

		} else {
			// Single-product path: one line whose count is fixed at "1". pid is the id of the
			// promotion map under "proM" in AppState.selectedGoods when that id is present, and
			// empty otherwise.
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("gid", productId);
			params.put("count", "1");
			if (AppState.selectedGoods != null
					&& AppState.selectedGoods.get("proM") != null
					&& !AppState.selectedGoods.get("proM").equals("")) {
				DataMap<String, Object> promotion = (DataMap<String, Object>) AppState.selectedGoods
						.get("proM");
				if (promotion.get("id") != null
						&& !((String) promotion.get("id")).equals("")) {
					params.put("pid", (String) promotion.get("id"));
				} else {
					params.put("pid", "");
				}
			} else {
				params.put("pid", "");
			}

			goodsList.add(params);

		}
		// orderCheckHandler is set before any request starts. ORDERCHECK goes first, then
		// SHOPINMALL and BUSINESS, both keyed by userId.
		orderCheckHandler = new OrderCheckHandler(this);
		this.checkOrder(goodsList);
		loadShopInMall(userId);
		loadBusiness(userId);

	}

	/**
	 * Runs on every return to the screen. It copies a newly chosen address into the header and
	 * addressId, prefixing the name and phone with a tab, then resends ORDERCHECK; super.onStart
	 * is called only after that.
	 */
	@Override
	protected void onStart() {

		if (AppState.selectedAddress != null
				&& !AppState.selectedAddress.equals("")) {
			selectedAddress = AppState.selectedAddress;
			nameText.setText("\t"+selectedAddress.get("receiver"));
			phoneText.setText("\t"+selectedAddress.get("phone"));
			addressText.setText(selectedAddress.get("address"));
			addressId = selectedAddress.get("aid");
		}
		if (goodsList != null) {
			checkOrder(goodsList);
		}

		super.onStart();
	}

}
