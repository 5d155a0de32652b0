/*
 * Applies a money reply to MyCenterFragment. On code 1000, the "paytype" value decides whether the
 * recharge button shows, and a non-negative "total" is formatted into the gold label. Failures are
 * ignored.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import request.MoneyRequestTask;
import callback.TaskCallback;

class PayTypeCallback implements TaskCallback {

	final MyCenterFragment owner;
	private final MoneyRequestTask result;

	PayTypeCallback(MyCenterFragment owner_, MoneyRequestTask result_) {
		owner = owner_;
		result = result_;
	}

	@Override
	public void onSuccess() {
		if (result.resultCode == 1000 && result.resultMap != null && result.resultMap.equals("") == false) {
			if (result.resultMap.get("paytype") != null && result.resultMap.get("paytype").equals("") == false) {
				owner.payType = result.resultMap.get("paytype").toString();
				// Pay type "1" hides the recharge button while keeping its space in the layout as
				// INVISIBLE; any other non-empty value shows it.
				if (owner.payType == null || owner.payType.equals("") || owner.payType.length() == 0 || owner.payType.equals("1") == true) {
					owner.rechargeButton.setVisibility(View.INVISIBLE);
				} else {
					owner.rechargeButton.setVisibility(View.VISIBLE);
				}
			}
			// A negative total fails this check and leaves the gold label unchanged.
			if (result.resultMap.get("total") != null && result.resultMap.get("total").equals("") == false
					&& Float.parseFloat(result.resultMap.get("total").toString()) >= 0) {
				float f = Float.parseFloat(result.resultMap.get("total").toString());
				owner.goldText.setText(owner.moneyFormat.format(f));
			}
		}
	}

	@Override
	public void onFailure() {

	}
}
