/*
 * Serves both as the dialog's OK handler and as the callback of the request it sends. onClick
 * closes the dialog and submits the request name with token, mid and the activity's orderCode. A
 * reply makes the activity reload the order; a failure shows a toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.HashMap;

import app.AppConstants;
import app.AppState;
import callback.TaskCallback;
import com.mx.store59590.R;
import com.mx.talbetia.lord.common.util.JsonUtil;
import request.SubmitTask;

/**
 * "OK" of the cancel-order dialog: CANCELORDER for this order, then the order shown anew.
 */
class CancelOrderConfirmListener implements DialogInterface.OnClickListener, TaskCallback {
	final MyOrderDetailActivity activity;
	private final String request;

	CancelOrderConfirmListener(MyOrderDetailActivity activity) {
		this(activity, "CANCELORDER");
	}

	/**
	 * Lets the same flow send a request name other than CANCELORDER with the same parameters.
	 */
	CancelOrderConfirmListener(MyOrderDetailActivity activity, String request) {
		this.activity = activity;
		this.request = request;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("token", AppState.cityItem.get("token"));
		param.put("mid", AppConstants.DEVICE_MID);
		param.put("order_code", activity.orderCode);
		HashMap<String, Object> body = new HashMap<String, Object>();
		body.put("request", request);
		body.put("param", param);
		// Passing this as the callback sends the reply back to the same listener; no view is given
		// to the task.
		new SubmitTask("", activity, null, JsonUtil.toJson(body)).execute(new TaskCallback[] { this });
	}

	@Override
	public void onSuccess() {
		// Reloads whatever code the reply carries, so the screen shows the order as it now stands.
		activity.loadOrderInfo();
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, R.string.failure, Toast.LENGTH_SHORT).show();
	}
}
