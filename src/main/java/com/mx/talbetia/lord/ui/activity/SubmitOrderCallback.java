/*
 * Handles the order submission reply on the panic-buy checkout. A code other than 1000 or a null
 * result map counts as failure. Otherwise "oid" and "ordercode" are stored on the activity before
 * payment starts, since each payment path uses orderCode. payType picks the path: "3" calls
 * payByMoney, "2" starts Alipay with the reply's "sum", and "4" sends a WeChat pay request only
 * after checking for support. Any other payType stores the ids and starts no payment.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store59590.R;
import com.mx.talbetia.lord.common.util.ToastUtil;
import com.mx.talbetia.sdk.wxpay.WxPayChecker;
import com.mx.talbetia.sdk.wxpay.WxPayRequest;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import alipay.AlipayPayment;
import api.ApiUrls;
import callback.TaskCallback;
import model.DataMap;
import request.MoneyRequestTask;

/**
 * ADDORDER reply: keeps the order ids and pays by the chosen type: gold "3" by PAYBYM, Alipay "2"
 * (its answer goes to submitHandler), WeChat "4" by WXPAY only where WeChat is installed.
 */
class SubmitOrderCallback implements TaskCallback {
	final MyPBCheckOrderActivity activity;
	private final MoneyRequestTask task;
	private final String payType;

	SubmitOrderCallback(MyPBCheckOrderActivity activity, MoneyRequestTask task, String payType) {
		this.activity = activity;
		this.task = task;
		this.payType = payType;
	}

	@Override
	public void onSuccess() {
		DataMap<String, Object> r = task.resultMap;
		// A rejected code and a missing map both end here with orders_submitted_fail.
		if (task.resultCode != 1000 || r == null) {
			onFailure();
			return;
		}
		activity.orderId = (String) r.get("oid");
		activity.orderCode = (String) r.get("ordercode");
		if (payType.equals("3")) {
			activity.payByMoney(activity.orderCode);
		} else if (payType.equals("2")) {
			// The goods description text is used as both the Alipay subject and body.
			String title = activity.goodsDescribe.getText().toString();
			new AlipayPayment(activity, activity.submitHandler, activity.orderCode, title, title,
					(String) r.get("sum"), activity.orderId, ApiUrls.ALIPAY_NOTIFY_URL).pay();
		} else if (payType.equals("4") && !WxPayChecker.isWxPaySupported(activity, WXAPIFactory.createWXAPI(activity, null))) {
			ToastUtil.show(activity.getApplicationContext(), "未检测到微信，请安装微信后重试");
		} else if (payType.equals("4")) {
			new WxPayRequest(activity, activity.orderCode, new WxPayHandler(activity), "WXPAY",
					ApiUrls.WXPAY_NOTIFY_URL).send();
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, activity.getResources().getString(R.string.orders_submitted_fail), Toast.LENGTH_SHORT).show();
	}
}
