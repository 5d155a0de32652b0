/*
 * Shows one order's details and drives its actions: store link, cancel, pay, confirm receipt and
 * parcel tracking. onCreate reads order_code from the intent and loadOrderInfo posts an OINFO
 * request, with OrderInfoCallback handling the reply; orderMap, goodsList, payType, payOrderId,
 * tradeInfo and expressName are fields that the submit and tracking branches of onClick read.
 * Submit pays by payType: AlipayPayment with payHandler, a WeChat WxPayRequest with wxPayHandler,
 * or payByMpay posting an MPAY request. Cancel and confirm receipt only open a ConfirmDialog whose
 * listeners receive this activity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import adapter.OrderDetailAdapter;
import api.ApiUrls;
import callback.TaskCallback;
import app.AppConstants;
import app.AppState;
import model.DataMap;
import alipay.AlipayPayment;
import popup.OrderTrackingPopup;
import app.net.task.ShopInMallTask;
import request.GoldPayRequest;
import request.HintRequest;
import task.OrderInfoTask;

import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.ToastUtil;
import com.mx.talbetia.lord.ui.view.ConfirmDialog;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.talbetia.sdk.wxpay.WxPayChecker;
import com.mx.talbetia.sdk.wxpay.WxPayRequest;
import com.mx.store59590.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class MyOrderDetailActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * payType picks the route in the submit handler: "2" uses AlipayPayment, "4" uses WeChat and
     * "5" uses MPAY. Any other value does nothing.
     */
    String orderCode, payType, payData, tradeInfo, payOrderId;
    /**
     * Stays null until filled; the store, submit and payment branches check it before reading
     * keys.
     */
    DataMap<String, Object> orderMap = null;
    ArrayList<DataMap<String, String>> goodsList = null;
    /**
     * Always two decimal places; e.g. 5 formats as "5.00" and 3.5 as "3.50".
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");

    ListView detailListView; // 订单详情列表
    OrderDetailAdapter orderDetailAdapter; // 订单详情列表的适配器
    TextView orderNumView, // 订单编号
            orderStatusView, // 订单状态
            nameView, // 收件人
            phoneView, // 电话
            addressView, // 地址
            storeNameView, // 店铺名称
            payWayView, // 订单支付方式
            priceView, // 商品金额
            freightView, // 快递费
            totalSumView, // 订单总价
            orderTimeView, // 订单时间
            leaveMsgView, // 留言内容
            noTextView; // 暂无
    ImageView storeLogoView,
            payResultView; // 商家LOGO\支付结果

    /**
     * Inflated in initViews and added as the list's header and footer; most of the detail
     * TextViews and buttons live inside them.
     */
    private View headView, footView;
    /**
     * Created in onCreate and created again on each WeChat submit.
     */
    private IWXAPI wxApi;
    private RelativeLayout leftReturnLayout, trackingLayout; // 左返回键,右快递信息

    private TextView titleView; // 标题
    Button cancelOrderButton, // 取消订单
            submitOrderButton, // 提交订单
            confirmReceiptButton; // 确认收货

    /**
     * Built anew on each tracking click that has tradeInfo.
     */
    private OrderTrackingPopup trackingPopup;
    String expressName = ""; // 快递名称
    boolean canSubmit = true; // 是否可以操作提交订单按钮

    /**
     * Handed to AlipayPayment on the payType "2" route.
     */
    @SuppressLint("HandlerLeak")
    Handler payHandler = new PayHandler(this);
    /**
     * Handed to WxPayRequest on the payType "4" route.
     */
    @SuppressLint("HandlerLeak")
    Handler wxPayHandler = new WxPayHandler(this);

    /**
     * Bounds are set to the drawable's minimum size first, because setCompoundDrawables draws with
     * the bounds already on the drawable; the top, right and bottom slots are cleared.
     */
    private void setLeftDrawable(TextView textView, int id) {
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 方法功能：加载商家Logo
     *
     * @param url       商家Logo地址
     * @param logoImage Logo显示控件
     */
    void loadStoreLogo(String url, ImageView logoImage) {
        // Uses the app-wide loader and its shared displayOptions; StoreLogoLoadListener, built
        // with this activity, receives the load events, and url is passed as given.
        MyApplication.getInstance().imageLoader.displayImage(url, logoImage, MyApplication.getInstance().displayOptions, new StoreLogoLoadListener(this));
    }

    /**
     * 方法功能：加载商家信息
     *
     * @param merchantCode 商家code
     */
    final void loadShopInMall(String merchantCode) {
        HashMap<String, Object> paramvlues = new HashMap<String, Object>();
        paramvlues.put("sid", merchantCode);
        paramvlues.put("mid", AppConstants.DEVICE_MID);

        HashMap<String, Object> postValues = new HashMap<String, Object>();
        postValues.put("request", "SHOPINMALL");
        postValues.put("param", paramvlues);
        String resultString = JsonUtil.toJson(postValues);
        ShopInMallTask shopTask = new ShopInMallTask("", MyOrderDetailActivity.this, (ViewGroup) findViewById(R.id.order_detail), resultString);
        TaskCallback[] callbacks = new TaskCallback[]{new OrderShopInMallCallback(MyOrderDetailActivity.this, shopTask)};
        shopTask.execute(callbacks);
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        leftReturnLayout = (RelativeLayout) findViewById(R.id.left_return_btn);
        titleView = (TextView) findViewById(R.id.the_title);
        titleView.setText(getResources().getString(
                R.string.order_details));
        trackingLayout = (RelativeLayout) findViewById(R.id.right_order_tracking);
        trackingLayout.setVisibility(View.VISIBLE);
        detailListView = (ListView) findViewById(R.id.order_detial_listview);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent, so the layout_ attributes on their XML roots are not applied;
        // the InflateParams annotation silences the lint warning for this.
        headView = inflater.inflate(R.layout.my_order_details_head_lay, null);
        footView = inflater.inflate(R.layout.my_order_details_bottom_lay, null);
        orderNumView = (TextView) headView.findViewById(R.id.order_num);
        orderStatusView = (TextView) headView.findViewById(R.id.order_status);
        nameView = (TextView) headView.findViewById(R.id.name);
        phoneView = (TextView) headView.findViewById(R.id.phone);
        addressView = (TextView) headView.findViewById(R.id.address);
        storeNameView = (TextView) headView.findViewById(R.id.store_name);
        storeLogoView = (ImageView) headView.findViewById(R.id.store_log);
        payResultView = (ImageView) headView.findViewById(R.id.result_payment);
        payWayView = (TextView) footView.findViewById(R.id.order_pay_way);
        priceView = (TextView) footView.findViewById(R.id.order_price);
        freightView = (TextView) footView.findViewById(R.id.freight);
        totalSumView = (TextView) footView.findViewById(R.id.total_sum);
        orderTimeView = (TextView) footView.findViewById(R.id.order_time);
        leaveMsgView = (TextView) footView.findViewById(R.id.Leave_msg_text);
        noTextView = (TextView) footView.findViewById(R.id.no_text);
        // Starts with the leave-message text hidden and the noTextView placeholder shown.
        leaveMsgView.setVisibility(View.GONE);
        noTextView.setVisibility(View.VISIBLE);
        cancelOrderButton = (Button) footView.findViewById(R.id.cancel_order);
        submitOrderButton = (Button) footView.findViewById(R.id.submit_order1);
        confirmReceiptButton = (Button) footView
                .findViewById(R.id.confirm_receipt);
        detailListView.addHeaderView(headView);
        detailListView.addFooterView(footView);
        leftReturnLayout.setOnClickListener(this);
        trackingLayout.setOnClickListener(this);
        storeNameView.setOnClickListener(this);
        cancelOrderButton.setOnClickListener(this);
        submitOrderButton.setOnClickListener(this);
        confirmReceiptButton.setOnClickListener(this);
    }

    /**
     * 方法功能：支付宝在线支付
     */
    public void payByAlipay() {
        HashMap<String, Object> paramvlues = new HashMap<String, Object>();
        paramvlues.put("mid", AppConstants.DEVICE_MID);
        paramvlues.put("token", AppState.cityItem.get("token"));
        paramvlues.put("order_code", orderMap.get("order_code").toString());
        paramvlues.put("data", payData);
        paramvlues.put("paytype", payType);
        paramvlues.put("versioncode", AppConstants.VERSION_CODE);
        HashMap<String, Object> postValues = new HashMap<String, Object>();
        postValues.put("request", "ALIPAY");
        postValues.put("param", paramvlues);
        String resultString = JsonUtil.toJson(postValues);
        HintRequest alipayTask = new HintRequest("", MyOrderDetailActivity.this, resultString);
        TaskCallback[] callbacks = new TaskCallback[]{new AlipayCallback(MyOrderDetailActivity.this)};
        alipayTask.execute(callbacks);
    }

    /**
     * Called from the submit branch with the order code for payType "5"; the key here is ordercode
     * rather than order_code, and GoldPayRequest posts to ApiUrls.MPAY_URL with MpayCallback
     * holding the task.
     */
    public void payByMpay(String ordercode) {
        HashMap<String, Object> paramvlues = new HashMap<String, Object>();
        paramvlues.put("mid", AppConstants.DEVICE_MID);
        paramvlues.put("token", AppState.cityItem.get("token"));
        paramvlues.put("ordercode", ordercode);
        paramvlues.put("versioncode", AppConstants.VERSION_CODE);
        HashMap<String, Object> postValues = new HashMap<String, Object>();
        postValues.put("request", "MPAY");
        postValues.put("param", paramvlues);
        String resultString = JsonUtil.toJson(postValues);
        GoldPayRequest mpayTask = new GoldPayRequest("", MyOrderDetailActivity.this, null, resultString, ApiUrls.MPAY_URL);
        TaskCallback[] callbacks = new TaskCallback[]{new MpayCallback(
                MyOrderDetailActivity.this, mpayTask)};
        mpayTask.execute(callbacks);
    }

    /**
     * 方法功能：加载订单详情数据
     */
    public void loadOrderInfo() {
        HashMap<String, Object> paramvlues = new HashMap<String, Object>();
        paramvlues.put("token", AppState.cityItem.get("token"));
        paramvlues.put("mid", AppConstants.DEVICE_MID);
        paramvlues.put("order_code", orderCode);
        paramvlues.put("versioncode", AppConstants.VERSION_CODE);
        HashMap<String, Object> postValues = new HashMap<String, Object>();
        postValues.put("request", "OINFO");
        postValues.put("param", paramvlues);
        String resultString = JsonUtil.toJson(postValues);
        OrderInfoTask orderInfoTask = new OrderInfoTask("", MyOrderDetailActivity.this, (ViewGroup) findViewById(R.id.order_detail), resultString, "1");
        TaskCallback[] callbacks = new TaskCallback[]{new OrderInfoCallback(MyOrderDetailActivity.this, orderInfoTask)};
        orderInfoTask.execute(callbacks);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_return_btn:
                ImageLoader.scaleView(leftReturnLayout, 0.75f);
                finish();
                break;
            case R.id.store_name:
                // The store link works only when the order has both uid and app_name. Either
                // branch leaves STORE_UID equal to the order's uid before HomeStoreActivity
                // starts.
                if (orderMap != null && !orderMap.equals("") && orderMap.get("uid") != null && !orderMap.get("uid").equals("")
                        && orderMap.get("app_name") != null && !orderMap.get("app_name").equals("")) {
                    ImageLoader.scaleView(storeNameView, 0.95f);
                    if (AppConstants.STORE_UID != null && !AppConstants.STORE_UID.equals("")) {
                        AppConstants.STORE_UID = "";
                        AppConstants.STORE_UID = orderMap.get("uid").toString();
                    } else {
                        AppConstants.STORE_UID = orderMap.get("uid").toString();
                    }
                    Intent intent = new Intent(MyOrderDetailActivity.this, HomeStoreActivity.class);
                    intent.putExtra("FROM_LAY", "HOMESHOP");
                    intent.putExtra("store_name", orderMap.get("app_name").toString());
                    startActivity(intent);
                }
                break;
            case R.id.cancel_order:
                ImageLoader.scaleView(cancelOrderButton, 0.9f);
                // Nothing is cancelled here: the dialog's negative and positive listeners, each
                // built with this activity, run only after the user chooses.
                ConfirmDialog.Builder dialogBuilder = new com.mx.talbetia.lord.ui.view.ConfirmDialog.Builder(MyOrderDetailActivity.this);
                dialogBuilder.setMessage(getResources().getString(R.string.sure_cancel_order));
                dialogBuilder.setNegativeButton(getResources().getString(R.string.cancel), new CancelOrderCancelListener(this));
                dialogBuilder.setPositiveButton(getResources().getString(R.string.determine), new CancelOrderConfirmListener(this));
                dialogBuilder.create().show();
                break;
            case R.id.submit_order1:
                ImageLoader.scaleView(submitOrderButton, 0.9f);
                // As with the store link, STORE_UID ends up as the order's uid, once the order
                // is in and has one.
                if (orderMap != null && orderMap.get("uid") != null) {
                    if (AppConstants.STORE_UID != null && !AppConstants.STORE_UID.equals("")) {
                        AppConstants.STORE_UID = "";
                        AppConstants.STORE_UID = orderMap.get("uid").toString();
                    } else {
                        AppConstants.STORE_UID = orderMap.get("uid").toString();
                    }
                }

                // When canSubmit is false only a toast is shown, joining the did_not_come and
                // app_name strings.
                if (canSubmit) {
                    // Payment needs a non-empty orderMap with sum present and not the string "0",
                    // and type exactly "0"; otherwise the click does nothing beyond the STORE_UID
                    // step above.
                    if (orderMap != null && orderMap.size() != 0
                            && orderMap.get("sum") != null
                            && !orderMap.get("sum").equals("0")
                            && orderMap.get("type") != null
                            && !orderMap.get("type").equals("")
                            && orderMap.get("type").equals("0")) {
                        // The subject falls back to a placeholder and the body falls back to the
                        // subject; only the first goods entry is read, so a non-null goodsList
                        // must hold at least one item.
                        String subject = "商品标题";
                        if (goodsList != null && goodsList.get(0).get("name") != null
                                && !goodsList.get(0).get("name").equals("")) {
                            subject = goodsList.get(0).get("name").toString();
                        }
                        String body = subject;
                        if (goodsList != null
                                && goodsList.get(0).get("description") != null
                                && !goodsList.get(0).get("description").equals("")) {
                            body = goodsList.get(0).get("description").toString();
                        }
                        // order_code and sum must be present here, since toString on a missing key
                        // throws.
                        String outTradeNo = orderMap.get("order_code").toString();
                        String totalFee = orderMap.get("sum").toString();
                        // Holds the order's uid, or stays empty; only the Alipay route uses it.
                        String mShareToken = "";
                        if (orderMap != null && !orderMap.equals("")
                                && orderMap.get("uid") != null
                                && !orderMap.get("uid").equals("")) {
                            mShareToken = orderMap.get("uid").toString();
                        }

                        // payType must be non-null here, or this equals throws
                        // NullPointerException.
                        if (payType.equals("2")) {
                            new AlipayPayment(MyOrderDetailActivity.this,
                                    this.payHandler, outTradeNo, subject, body,
                                    totalFee, mShareToken, ApiUrls.PAY_URL).pay();
                        } else if (payType.equals("4")) {
                            // A fresh IWXAPI replaces the one from onCreate before the support
                            // check; without a supported WeChat install a toast is shown and
                            // nothing is sent.
                            wxApi = WXAPIFactory.createWXAPI(
                                    MyOrderDetailActivity.this, null);
                            if (WxPayChecker.isWxPaySupported(MyOrderDetailActivity.this,
                                    wxApi)) {
                                // These AppState fields are overwritten with order values before
                                // the WeChat request: payOrderId, the order code, the sum and the
                                // title (the first item's name, or the placeholder).
                                AppState.payOrderId = this.payOrderId;
                                AppState.payOrderCode = orderMap.get("order_code")
                                        .toString();
                                AppState.payTotal = orderMap.get("sum").toString();
                                AppState.paySubject = subject;
                                // The request carries payOrderId, not the order code, and is given
                                // wxPayHandler and ApiUrls.WXPAY_URL.
                                new WxPayRequest(MyOrderDetailActivity.this, this.payOrderId,
                                        this.wxPayHandler, "WXPAY", ApiUrls.WXPAY_URL).send();
                            } else {
                                ToastUtil.showToast(getApplicationContext(),
                                        "未检测到微信，请安装微信后重试");
                            }
                        }else if (payType.equals("5")) {
                            payByMpay(outTradeNo);
                        }  
                    }
                } else {
                    Toast.makeText(
                            MyOrderDetailActivity.this,
                            getResources().getString(R.string.did_not_come)
                                    + getResources().getString(R.string.app_name),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.confirm_receipt:
                ImageLoader.scaleView(confirmReceiptButton, 0.9f);
                // Like cancel, receipt is only confirmed through the dialog's listeners, each
                // built with this activity.
                ConfirmDialog.Builder editReceiptBuilder = new com.mx.talbetia.lord.ui.view.ConfirmDialog.Builder(MyOrderDetailActivity.this);
                editReceiptBuilder.setMessage(getResources().getString(R.string.to_confirm_receipt2));
                editReceiptBuilder.setNegativeButton(getResources().getString(R.string.cancel), new ConfirmReceiptCancelListener(this));
                editReceiptBuilder.setPositiveButton(getResources().getString(R.string.determine), new ConfirmReceiptConfirmListener(this));
                editReceiptBuilder.create().show();
                break;
            case R.id.right_order_tracking:
                ImageLoader.scaleView(trackingLayout, 0.75f);
                // The popup opens only when tradeInfo holds text; it is anchored to the
                // order_detail root at bottom-right with no offset, and expressName may still be
                // its empty default.
                if (this.tradeInfo != null
                        && !this.tradeInfo.equals("")
                        && this.tradeInfo.length() != 0) {

                    trackingPopup = new OrderTrackingPopup(MyOrderDetailActivity.this, expressName, tradeInfo);
                    trackingPopup.showAtLocation(
                            (View) findViewById(R.id.order_detail), Gravity.BOTTOM
                            | Gravity.RIGHT, 0, 0);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_order_details);
        // wxApi is created here and again on each WeChat submit.
        this.wxApi = WXAPIFactory.createWXAPI(MyOrderDetailActivity.this, null);
        initViews();
        // getStringExtra gives null when the extra is absent; loadOrderInfo reads this field, so
        // it must be set first.
        this.orderCode = getIntent().getStringExtra("order_code");
        loadOrderInfo();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
