/*
 * Handles the CHECKADDRESS reply for the panic-buy checkout screen. It shows the item's picture
 * and description and keeps the order id on the activity. It fills in the server's address only
 * when no address is already held in AppState.selectedAddress. Any result code other than 1000, or
 * a missing map, goes to onFailure, which shows the failure toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store59590.R;
import com.mx.talbetia.lord.ui.view.ImageLoader;

import app.AppState;
import callback.TaskCallback;
import model.DataMap;
import request.MoneyRequestTask;

/**
 * CHECKADDRESS reply: the item, the user's order of it (orderItemId) and the address it goes to,
 * unless one was picked on the address screen.
 */
class CheckAddressCallback implements TaskCallback {
	final MyPBCheckOrderActivity activity;
	private final MoneyRequestTask task;

	CheckAddressCallback(MyPBCheckOrderActivity activity, MoneyRequestTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		DataMap<String, Object> r = task.resultMap;
		// Code 1000 is the only success code here.
		if (task.resultCode != 1000 || r == null) {
			onFailure();
			return;
		}
		ImageLoader.loadImage((String) r.get("pic"), activity.goodsImage, null);
		activity.goodsDescribe.setText((String) r.get("description"));
		activity.orderItemId = (String) r.get("id");
		// An address picked earlier wins, so the reply's address is shown only when nothing was
		// picked and the reply holds an address map.
		if (AppState.selectedAddress == null && r.get("address") instanceof DataMap) {
			activity.addressMap = (DataMap) r.get("address");
			// The tab at the front of each field indents the value after its label.
			activity.nameView.setText("\t" + activity.addressMap.get("receiver"));
			activity.phoneView.setText("\t" + activity.addressMap.get("phone"));
			activity.addressView.setText(activity.addressMap.get("address"));
			activity.addressId = activity.addressMap.get("aid");
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
	}
}
