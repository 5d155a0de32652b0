/*
 * Runs an order-confirmation screen in one of two modes, chosen by the "from" intent extra.
 * "PBCOrder" shows quantity and payment controls and sends a CHECHORDER request. Any other value
 * shows the address section and sends CHECKADDRESS. Each request method puts the device mid and
 * the session token from AppState.cityItem into a param map, wraps it as a request name plus
 * param, serializes it with JsonUtil and runs it on a task with a callback object that holds this
 * activity. The click handler reads the shared fields goodsCount, maxCount, unitPrice, userGold
 * and payType, and onStart picks up the address left in AppState.selectedAddress.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.AppConstants;
import app.AppState;
import callback.TaskCallback;
import model.DataMap;
import api.ApiUrls;
import request.HintRequest;
import request.MoneyRequestTask;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.KeyboardListenRelativeLayout;
import com.mx.talbetia.lord.ui.view.CustomDialog;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.store59590.R;

import java.util.HashMap;

/**
 * Handles its own clicks: every clickable view wired in initViews reaches onClick, which tells
 * them apart by view id.
 */
public class MyPBCheckOrderActivity extends BaseActivity implements View.OnClickListener {

	RelativeLayout bottomBarLayout;
	private TextView freeShippingView;
	private TextView totalSumView;
	private EditText addressEdit;
	private Button submitOrderButton;
	private Button submitAddressButton;
	/**
	 * Sent as the data field of the ALIPAY request and starts as null.
	 */
	String payData;
	/**
	 * Holds the address copied from AppState.selectedAddress in onStart. While it is null, the
	 * edit button passes "hascheckbox" instead of an aid to AddressActivity.
	 */
	DataMap<String, String> addressMap;
	String addressId;
	String addressText;
	private String fromSource;
	String orderItemId;
	private RelativeLayout bottom2Layout;
	// 商品Id
	String orderBid;

	// 用户金币
	int userGold = 0;

	// 最小购物量
	int minCount = 0;

	// 最大购物量
	int maxCount = 0;

	// 购物量
	int goodsCount = 0;

	// 单价
	int unitPrice = 1;

	// 订单ID
	String orderId = "0";

	// 支付ID
	String orderCode = "0";

	// 支付方式
	String payType = "0";

	// 备用1
	String spareText1 = "";

	// 备用2
	String spareText2 = "";

	// 备用3
	String spareText3 = "";

	// 备用4
	String spareText4 = "";

	// 商品图片
	public ImageView goodsImage;
	// 商品内容
	public TextView goodsDescribe;
	// 单价
	public TextView goodsPrice;
	// 剩余次数
	public TextView remainingNumber;
	/**
	 * Shown and hidden together with remainingNumber in onCreate.
	 */
	public TextView remainingNumberTitle;
	// 减
	public TextView goodsDecrease;
	// 购物数量
	public TextView goodsNum;
	// 加
	public TextView goodsAdd;
	// 包尾
	public TextView packetTail;

	// 用户姓名
	TextView nameView;
	// 电话
	TextView phoneView;
	// 地址
	TextView addressView;

	/**
	 * Its checked-change events go to a CheckedChangeListener that is given this activity.
	 */
	private RadioGroup payTypeGroup;
	RadioButton payRadioButton0;
	RadioButton payRadioButton1;
	RadioButton payRadioButton2;

	private RelativeLayout freeShippingTitleLayout;

	// 返回按钮
	private RelativeLayout leftReturnBtn;
	// 标题栏的标题文本
	private TextView titleView;
	// 编辑地址按钮
	private RelativeLayout editBtnLayout;
	private RelativeLayout distributionLayout;
	private RelativeLayout payLayout;
	private RelativeLayout addressTitleLayout;
	private KeyboardListenRelativeLayout keyboardLayout;

	/**
	 * Both handlers are built with a reference to this activity during field initialization, so
	 * they exist before onCreate runs.
	 */
	@SuppressLint("HandlerLeak")
	Handler checkOrderHandler = new CheckOrderHandler(this);

	@SuppressLint("HandlerLeak")
	Handler submitHandler = new SubmitHandler(this);

	// 初始化界面
	private void initViews() {
			// This root layout gets the keyboard listener below. It is also the container view
			// handed to every MoneyRequestTask in this class.
			keyboardLayout = (KeyboardListenRelativeLayout) findViewById(R.id.check_order_lay);
		leftReturnBtn = (RelativeLayout) findViewById(R.id.left_return_btn);
		titleView = (TextView) findViewById(R.id.the_title);
		titleView.setText(getResources().getString(R.string.check_the_order));
		addressTitleLayout = (RelativeLayout) findViewById(R.id.the_address_title);
		// 用户姓名
		nameView = (TextView) findViewById(R.id.name);
		// 电话
		phoneView = (TextView) findViewById(R.id.phone);
		// 地址
		addressView = (TextView) findViewById(R.id.address);
		// 编辑地址按钮
		editBtnLayout = (RelativeLayout) findViewById(R.id.edit_btn);
		// 商品图片
		goodsImage = (ImageView) findViewById(R.id.goods_image);
		// 商品内容
		goodsDescribe = (TextView) findViewById(R.id.goods_describe);
		// 单价
		goodsPrice = (TextView) findViewById(R.id.goods_price);
		// 剩余次数
		remainingNumber = (TextView) findViewById(R.id.remaining_number);
		remainingNumberTitle = (TextView) findViewById(R.id.remaining_number_title);
		// 减
		goodsDecrease = (TextView) findViewById(R.id.goods_decrease);
		// 购物数量
		goodsNum = (TextView) findViewById(R.id.goods_num);
		// 加
		goodsAdd = (TextView) findViewById(R.id.goods_add);
		// 包尾
		packetTail = (TextView) findViewById(R.id.the_packet_tail);

		// 支付方式的布局
		payLayout = (RelativeLayout) findViewById(R.id.the_pay_lay);
		payTypeGroup = (RadioGroup) findViewById(R.id.radioGroup);
		payRadioButton0 = (RadioButton) findViewById(R.id.radioGroupButton0);
		payRadioButton1 = (RadioButton) findViewById(R.id.radioGroupButton1);
		payRadioButton2 = (RadioButton) findViewById(R.id.radioGroupButton2);
		// 配送方式的布局
		distributionLayout = (RelativeLayout) findViewById(R.id.the_distribution_lay);
		freeShippingTitleLayout = (RelativeLayout) findViewById(R.id.free_shipping_title);
		freeShippingView = (TextView) findViewById(R.id.free_shipping);
		addressEdit = (EditText) findViewById(R.id.editText);
		// 总价
		totalSumView = (TextView) findViewById(R.id.total_sum_check);
		submitOrderButton = (Button) findViewById(R.id.submit_order);
		submitAddressButton = (Button) findViewById(R.id.submit_address);
		bottom2Layout = (RelativeLayout) findViewById(R.id.bottom_bar2);
		bottomBarLayout = (RelativeLayout) findViewById(R.id.bottom_bar);
		// The address text field starts hidden, but submit_address still reads its text into
		// addressText.
		addressEdit.setVisibility(View.GONE);

		// Listeners are attached only after every view lookup above. All click views share
		// onClick.
		payTypeGroup.setOnCheckedChangeListener(new CheckedChangeListener(this));
		keyboardLayout.setOnKeyboardStateChangedListener(new KeyboardStateListener(this));
		goodsDecrease.setOnClickListener(this);
		goodsAdd.setOnClickListener(this);
		packetTail.setOnClickListener(this);
		leftReturnBtn.setOnClickListener(this);
		editBtnLayout.setOnClickListener(this);
		submitOrderButton.setOnClickListener(this);
		submitAddressButton.setOnClickListener(this);
	}

	// 展示提示确认消息对话框

	public void showConfirmDialog() {
		// The return button uses this dialog instead of finishing at once. The negative button
		// goes to CheckOrderExitListener and the positive button to CheckOrderDismissListener,
		// both given this activity.
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.order_dialog_message));
		builder.setNegativeButton(getResources().getString(R.string.order_dialog_btn2), new CheckOrderExitListener(this));
		builder.setPositiveButton(getResources().getString(R.string.order_dialog_btn), new CheckOrderDismissListener(this));

		builder.create().show();
	}

	// 更新商品数量
	public void updateGoodsCount(int count) {
		// Refreshes both the count label and the total. For example, unitPrice 3 and count 4 show
		// the currency symbol followed by 12. Callers change goodsCount first and then pass it in,
		// so the label and the field match.
		goodsNum.setText(count + "");
		totalSumView.setText(getResources().getString(R.string.currency_symbol) + (unitPrice * count));
	}

	// 检查订单
	public void loadOrderCheck(String bid) {
		// Unlike the other requests, this one also sends filter "1" and the app version code. The
		// bid is null if the activity started without a bid extra, and it is put in the map as it
		// is.
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("mid", AppConstants.DEVICE_MID);
		paramMap.put("token", AppState.cityItem.get("token"));
		paramMap.put("bid", bid);
		paramMap.put("filter", "1");
		paramMap.put("versioncode", AppConstants.VERSION_CODE);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "CHECHORDER");
		map.put("param", paramMap);

		String resultString = JsonUtil.toJson(map);
		Log.i("resultString", "map CHECHORDER== " + map);
		// The empty first argument and the check_order_lay container are the same for every
		// MoneyRequestTask in this class.
		MoneyRequestTask orderCheckTask = new MoneyRequestTask(
				"",
				MyPBCheckOrderActivity.this,
				(ViewGroup) MyPBCheckOrderActivity.this
						.findViewById(R.id.check_order_lay), resultString);

		// CheckOrderCallback receives both the activity and the task that runs it.
		orderCheckTask.execute(new TaskCallback[] { new CheckOrderCallback(
				MyPBCheckOrderActivity.this, orderCheckTask) });
	}

	// 提交订单
	public void submitOrder(String bid, int count, String payTypeValue) {
		// Sends the goods id, chosen count and pay type as an ADDORDER request. The pay type is
		// also handed to SubmitOrderCallback along with the task.
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("mid", AppConstants.DEVICE_MID);
		paramMap.put("token", AppState.cityItem.get("token"));
		paramMap.put("bid", bid);
		paramMap.put("count", count);
		paramMap.put("paytype", payTypeValue);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "ADDORDER");
		map.put("param", paramMap);

		String resultString = JsonUtil.toJson(map);
		Log.i("resultString", "map ADDORDER== " + map);
		MoneyRequestTask submitOrder = new MoneyRequestTask(
				"",
				MyPBCheckOrderActivity.this,
				(ViewGroup) MyPBCheckOrderActivity.this
						.findViewById(R.id.check_order_lay), resultString);

		submitOrder
				.execute(new TaskCallback[] { new SubmitOrderCallback(
						MyPBCheckOrderActivity.this, submitOrder, payTypeValue) });
	}

	// 提交地址
	public void submitAddress(String description, String bid, String id,
			String aid) {
		// The parameter order is description, bid, id, aid, which differs from the order the keys
		// are put in. A caller that swaps id and aid sends each under the other's key.
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("mid", AppConstants.DEVICE_MID);
		paramMap.put("token", AppState.cityItem.get("token"));
		paramMap.put("bid", bid);
		paramMap.put("id", id);
		paramMap.put("aid", aid);
		paramMap.put("description", description);

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "ADDADDRESS");
		map.put("param", paramMap);

		String resultString = JsonUtil.toJson(map);
		MoneyRequestTask submitOrder = new MoneyRequestTask(
				"",
				MyPBCheckOrderActivity.this,
				(ViewGroup) MyPBCheckOrderActivity.this
						.findViewById(R.id.check_order_lay), resultString);

		submitOrder
				.execute(new TaskCallback[] { new SubmitAddressCallback(
						MyPBCheckOrderActivity.this, submitOrder) });
	}

	// 余额支付
	public void payByMoney(String orderCodeValue) {
		// Pays by the order code passed in, not the orderCode field, and sends only mid, token and
		// that code.
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("mid", AppConstants.DEVICE_MID);
		paramMap.put("token", AppState.cityItem.get("token"));
		paramMap.put("ordercode", orderCodeValue);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "PAYBYM");
		map.put("param", paramMap);

		String resultString = JsonUtil.toJson(map);
		MoneyRequestTask payTask = new MoneyRequestTask(
				"",
				MyPBCheckOrderActivity.this,
				(ViewGroup) MyPBCheckOrderActivity.this
						.findViewById(R.id.check_order_lay), resultString);

		payTask.execute(new TaskCallback[] { new PayByMoneyCallback(
				MyPBCheckOrderActivity.this, payTask) });
	}

	// 支付宝支付
	public void payByAlipay() {
		// Reads orderId, orderCode, payData and payType from fields, so they must hold the placed
		// order's values first. With their starting values it sends "0" codes and a null data
		// field. It goes through HintRequest to ApiUrls.PAY_URL with no container view, unlike the
		// other requests.
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("mid", AppConstants.DEVICE_MID);
		paramMap.put("token", AppState.cityItem.get("token"));
		paramMap.put("oid", orderId);
		paramMap.put("ordercode", orderCode);
		paramMap.put("data", payData);
		paramMap.put("paytype", payType);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "ALIPAY");
		map.put("param", paramMap);

		String resultString = JsonUtil.toJson(map);
		HintRequest alipayTask = new HintRequest("",
				MyPBCheckOrderActivity.this, null, resultString,
				ApiUrls.PAY_URL);
		alipayTask.execute(new TaskCallback[] { new AlipayCallback(
				MyPBCheckOrderActivity.this) });
	}

	// 检查地址
	public void checkAddress(String bid) {
		// Sends only mid, token and bid; onCreate calls it on the address-mode path.
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("mid", AppConstants.DEVICE_MID);
		paramMap.put("token", AppState.cityItem.get("token"));
		paramMap.put("bid", bid);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "CHECKADDRESS");
		map.put("param", paramMap);

		String resultString = JsonUtil.toJson(map);
		MoneyRequestTask orderCheckTask = new MoneyRequestTask(
				"",
				MyPBCheckOrderActivity.this,
				(ViewGroup) MyPBCheckOrderActivity.this
						.findViewById(R.id.check_order_lay), resultString);

		orderCheckTask
				.execute(new TaskCallback[] { new CheckAddressCallback(
						MyPBCheckOrderActivity.this, orderCheckTask) });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_btn:
			// Return asks for confirmation through showConfirmDialog rather than calling finish.
			ImageLoader.scaleView(leftReturnBtn, 0.75f);
			showConfirmDialog();
			break;
		case R.id.edit_btn:
			ImageLoader.scaleView(editBtnLayout, 0.75f);
			Intent intentAddress = new Intent(this,
					AddressActivity.class);
			// Passes "0" as from. With a selected address, its aid is passed as id; otherwise the
			// literal "hascheckbox" is passed.
			intentAddress.putExtra("from", "0");
			if (addressMap != null) {
				intentAddress.putExtra("id", addressMap.get("aid"));
			} else {
				intentAddress.putExtra("id", "hascheckbox");
			}

			startActivity(intentAddress);
			break;
		// 提交订单
		case R.id.submit_order:
			ImageLoader.scaleView(submitOrderButton, 0.95f);
			// Nothing happens when orderBid is null or empty, so the submit button does nothing if
			// onCreate got no bid.
			if (orderBid != null && !orderBid.equals("")) {
				if (payType.equals("3")) {
					// With pay type "3", the order cannot go further while userGold is below the
					// sum. For example, userGold 5, unitPrice 1 and goodsCount 6 shows the
					// havenot_gold toast and no confirm dialog.
					if ((userGold - unitPrice * goodsCount) < 0) {
						Toast.makeText(MyPBCheckOrderActivity.this,
								getResources().getString(R.string.havenot_gold), Toast.LENGTH_SHORT).show();
						break;
					}
				}

				// The order request is not sent here. The dialog's positive button goes to
				// CheckOrderRetryListener and the negative button to CheckOrderCloseListener.
				CustomDialog.Builder builder = new CustomDialog.Builder(
						this);
				builder.setMessage(getResources().getString(R.string.sure_to_submit));
				builder.setNegativeButton(getResources().getString(R.string.cancel),
						new CheckOrderCloseListener(this));
				builder.setPositiveButton(getResources().getString(R.string.determine),
						new CheckOrderRetryListener(this));
				builder.create().show();
			}
			break;
		// 减
		case R.id.goods_decrease:
			ImageLoader.scaleView(goodsDecrease, 0.75f);
			// The count never drops below 1. At goodsCount 1, 1 - 1 = 0 fails the test and nothing
			// changes.
			if ((goodsCount - 1) > 0) {
				goodsCount--;
				updateGoodsCount(goodsCount);
			}
			break;
		// 加
		case R.id.goods_add:
			ImageLoader.scaleView(goodsAdd, 0.75f);
			// Stops at maxCount: with maxCount 5 and goodsCount 5, 6 <= 5 fails. While maxCount is
			// 0, its starting value, no press raises the count.
			if ((goodsCount + 1) <= maxCount) {
				goodsCount++;
				updateGoodsCount(goodsCount);
			}
			break;
		// 包尾
		case R.id.the_packet_tail:
			ImageLoader.scaleView(packetTail, 0.75f);
			// Jumps straight to maxCount with no bounds check, whether the current count is above
			// or below it.
			goodsCount = maxCount;
			updateGoodsCount(goodsCount);
			break;
		// 提交地址
		case R.id.submit_address:
			ImageLoader.scaleView(submitAddressButton, 0.95f);
			// The edit text is read before the check, but only addressId decides whether the
			// dialog opens.
			addressText = addressEdit.getText().toString();
			if (addressId != null && !addressId.equals("")) {
				CustomDialog.Builder builder = new CustomDialog.Builder(
						this);
				builder.setMessage(getResources().getString(R.string.sure_to_submit));
				builder.setNegativeButton(getResources().getString(R.string.cancel),
						new CheckOrderConfirmListener(this));
				builder.setPositiveButton(getResources().getString(R.string.determine),
						new SubmitAddressListener(this));
				builder.create().show();
			} else {
				Toast.makeText(
						MyPBCheckOrderActivity.this,getResources().getString(R.string.address_cant_be_empty),
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypb_order_check);
		// Cleared first so that an address chosen on an earlier visit does not appear in onStart,
		// which runs right after onCreate.
		AppState.selectedAddress = null;
		// fromSource来源界面
		if (getIntent().getStringExtra("from") != null
				&& !getIntent().getStringExtra("from").equals("")) {
			fromSource = getIntent().getStringExtra("from");
		}
		// 商品ID
		if (getIntent().getStringExtra("bid") != null
				&& !getIntent().getStringExtra("bid").equals("")) {
			orderBid = getIntent().getStringExtra("bid");
		}

		// Views must be found before the mode branch below sets their visibility.
		initViews();

		// PBCOrder mode shows the price, quantity and payment controls and bottom_bar2. It hides
		// the address title, the distribution layout and the submit-address button.
		if (fromSource != null && fromSource.length() != 0
				&& fromSource.equals("PBCOrder")) {

			addressTitleLayout.setVisibility(View.GONE);
			goodsPrice.setVisibility(View.VISIBLE);

			remainingNumber.setVisibility(View.VISIBLE);
			remainingNumberTitle.setVisibility(View.VISIBLE);
			goodsDecrease.setVisibility(View.VISIBLE);
			goodsAdd.setVisibility(View.VISIBLE);
			packetTail.setVisibility(View.VISIBLE);
			payLayout.setVisibility(View.VISIBLE);

			distributionLayout.setVisibility(View.GONE);

			bottom2Layout.setVisibility(View.VISIBLE);
			submitAddressButton.setVisibility(View.GONE);

			loadOrderCheck(orderBid);

		} else {
			// Any other source shows the address and distribution sections. Price and quantity
			// controls become INVISIBLE, so they keep their space, and the payment section becomes
			// GONE.
			addressTitleLayout.setVisibility(View.VISIBLE);

			goodsPrice.setVisibility(View.INVISIBLE);

			remainingNumber.setVisibility(View.INVISIBLE);
			remainingNumberTitle.setVisibility(View.INVISIBLE);
			goodsDecrease.setVisibility(View.INVISIBLE);
			goodsAdd.setVisibility(View.INVISIBLE);
			packetTail.setVisibility(View.INVISIBLE);
			payLayout.setVisibility(View.GONE);

			distributionLayout.setVisibility(View.VISIBLE);

			bottom2Layout.setVisibility(View.GONE);
			submitAddressButton.setVisibility(View.VISIBLE);

			checkAddress(orderBid);
		}

	}

	@Override
	protected void onStart() {
		// This runs on every start, so an address left in AppState.selectedAddress by AddressActivity
		// is shown when this screen comes back to the front. addressId is assigned only here, and
		// it gates the submit_address flow.
		if (AppState.selectedAddress != null
				&& !AppState.selectedAddress.equals("")) {
			addressMap = AppState.selectedAddress;
			nameView.setText("\t" + addressMap.get("receiver"));
			phoneView.setText("\t" + addressMap.get("phone"));
			addressView.setText(addressMap.get("address"));
			addressId = addressMap.get("aid");
		}

		super.onStart();
	}

}
