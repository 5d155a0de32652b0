/*
 * Handles the CHECHORDER reply for the panic-buy checkout screen. It shows the item and its price,
 * and copies the unit price, the count limits and the user's gold onto the activity as ints. It
 * clamps the starting count, sets which pay buttons show and are checked, and then lets
 * updateGoodsCount refresh the totals. A code other than 1000, or a missing map, shows the failure
 * toast instead.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.mx.store59590.R;
import com.mx.talbetia.lord.ui.view.ImageLoader;

import callback.TaskCallback;
import model.DataMap;
import request.MoneyRequestTask;

/**
 * CHECHORDER reply: the item, its unit price, what remains, the count limits, the user's gold and
 * the offered pay types ("3" gold, "2" Alipay, "4" WeChat); the first offered one is picked.
 */
class CheckOrderCallback implements TaskCallback {
	final MyPBCheckOrderActivity activity;
	private final MoneyRequestTask task;

	CheckOrderCallback(MyPBCheckOrderActivity activity, MoneyRequestTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		DataMap<String, Object> r = task.resultMap;
		if (task.resultCode != 1000 || r == null) {
			onFailure();
			return;
		}
		ImageLoader.loadImage((String) r.get("pic"), activity.goodsImage, null);
		activity.goodsDescribe.setText((String) r.get("description"));
		activity.goodsPrice.setText(activity.getResources().getString(R.string.currency_symbol) + r.get("price"));
		activity.remainingNumber.setText((String) r.get("remain"));
		// Price, min, max and gold must be whole-number strings; a value such as "9.9" makes
		// parseInt throw.
		activity.unitPrice = Integer.parseInt((String) r.get("price"));
		activity.minCount = Integer.parseInt((String) r.get("min"));
		activity.maxCount = Integer.parseInt((String) r.get("max"));
		activity.userGold = Integer.parseInt((String) r.get("gold"));
		// Starts at min, or at 1 if min is below 1, and never above max: min 0 and max 5 give 1,
		// min 3 and max 5 give 3, min 3 and max 2 give 2.
		activity.goodsCount = Math.min(Math.max(activity.minCount, 1), activity.maxCount);
		String types = (String) r.get("paytype");
		// Buttons are set WeChat, Alipay, gold. With one radio group, the last offered one stays
		// checked, so paytype "2,4" leaves Alipay checked.
		showPayType(activity.payRadioButton2, types.contains("4"));
		showPayType(activity.payRadioButton1, types.contains("2"));
		showPayType(activity.payRadioButton0, types.contains("3"));
		activity.updateGoodsCount(activity.goodsCount);
	}

	private void showPayType(RadioButton button, boolean offered) {
		button.setVisibility(offered ? View.VISIBLE : View.GONE);
		if (offered) {
			button.setChecked(true);
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
	}
}
