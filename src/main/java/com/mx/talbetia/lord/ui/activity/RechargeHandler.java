/*
 * Completes an Alipay recharge. handleMessage takes message 1 with Alipay's result string and, on
 * status "9000", sends a RECHARGE request with the token, the amount and the raw result. This
 * object is also that request's callback, so onSuccess reads the task it has just created. The
 * activity must set amount before the payment message arrives, because it is copied into the
 * request.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.mx.store59590.R;
import com.mx.talbetia.lord.common.util.JsonUtil;

import java.util.HashMap;

import alipay.PayResult;
import app.AppConstants;
import app.AppState;
import callback.TaskCallback;
import request.MoneyRequestTask;

/**
 * Message 1 carries Alipay's answer for a recharge: a paid one is reported (RECHARGE) and the
 * screen closes on the reply; else payment_failure.
 */
class RechargeHandler extends Handler implements TaskCallback {
	final GotoRechargeActivity activity;
	/**
	 * Set by the activity and copied unchanged into the RECHARGE param.
	 */
	String amount;
	/**
	 * Created for each paid message in handleMessage; onSuccess relies on it already being set.
	 */
	private MoneyRequestTask task;

	RechargeHandler(GotoRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			return;
		}
		if (!TextUtils.equals(new PayResult((String) msg.obj).getResultStatus(), "9000")) {
			onFailure();
			return;
		}
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppConstants.DEVICE_MID);
		param.put("token", AppState.cityItem.get("token"));
		param.put("amount", amount);
		// The full Alipay result string is sent to the server as "data".
		param.put("data", msg.obj);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "RECHARGE");
		map.put("param", param);
		task = new MoneyRequestTask("", activity, null, JsonUtil.toJson(map));
		task.execute(new TaskCallback[] { this });
	}

	@Override
	public void onSuccess() {
		// A reply other than 1000 is handled like a failed payment: a payment_failure toast, and
		// the screen stays open.
		if (task.resultCode != 1000) {
			onFailure();
			return;
		}
		Toast.makeText(activity, activity.getResources().getString(R.string.recharge_success), Toast.LENGTH_SHORT).show();
		activity.finish();
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, activity.getResources().getString(R.string.payment_failure), Toast.LENGTH_SHORT).show();
	}
}
