/*
 * The constructor builds the request: mid, the city token and the order code as params, wrapped
 * with the request name, serialized to JSON in a MoneyRequestTask aimed at the given URL. send()
 * runs that task with this object as its callback. onSuccess copies the prepay fields of the
 * result map into a PayReq, registers the reply's app id and hands the request to WeChat. The
 * handler gets 1 when sendReq reports success, and 0 on task failure, a code other than 1000, or
 * no data.
 */
package com.mx.talbetia.sdk.wxpay;

import android.content.Context;
import android.os.Handler;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

import app.AppConstants;
import app.AppState;
import callback.TaskCallback;
import model.DataMap;
import request.MoneyRequestTask;

/**
 * 微信支付：向服务器要这笔支付单的预支付数据，交给微信；交出后 handler 收到 what=1，失败 what=0
 */
public class WxPayRequest implements TaskCallback {
	private final Context context;
	private final Handler handler;
	private final MoneyRequestTask task;

	public WxPayRequest(Context context, String payOrderId, Handler handler, String requestName, String url) {
		this.context = context;
		this.handler = handler;
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppConstants.DEVICE_MID);
		param.put("token", AppState.cityItem.get("token"));
		param.put("ordercode", payOrderId);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", requestName);
		map.put("param", param);
		task = new MoneyRequestTask("", context, null, JsonUtil.toJson(map));
		task.url = url;
	}

	public void send() {
		task.execute(new TaskCallback[] { this });
	}

	@Override
	public void onSuccess() {
		DataMap<String, Object> data = task.resultMap;
		// Both a 1000 code and a result map are needed to build the pay request.
		if (task.resultCode != 1000 || data == null) {
			handler.sendEmptyMessage(0);
			return;
		}
		PayReq req = new PayReq();
		// String.valueOf turns a missing key into the text "null" instead of throwing.
		req.appId = String.valueOf(data.get("appid"));
		req.partnerId = String.valueOf(data.get("partnerid"));
		req.prepayId = String.valueOf(data.get("prepayid"));
		req.nonceStr = String.valueOf(data.get("noncestr"));
		req.timeStamp = String.valueOf(data.get("timestamp"));
		req.packageValue = String.valueOf(data.get("package"));
		req.sign = String.valueOf(data.get("sign"));
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		// The app is registered with the id from the reply before sendReq uses it.
		api.registerApp(req.appId);
		handler.sendEmptyMessage(api.sendReq(req) ? 1 : 0);
	}

	@Override
	public void onFailure() {
		handler.sendEmptyMessage(0);
	}
}
