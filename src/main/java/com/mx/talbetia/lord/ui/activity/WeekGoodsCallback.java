/*
 * Hands the WEEK goods list to StoreHomeFragment and asks it to render it with the stored context.
 * A failed request only clears weekGoodsLoaded.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;

import callback.TaskCallback;
import request.WeekGoodsRequest;

/**
 * WEEK reply: up to three recommended goods in "today's recommendation"; none hides the block.
 */
class WeekGoodsCallback implements TaskCallback {
	final StoreHomeFragment fragment;
	private final WeekGoodsRequest request;
	private final Context context;

	WeekGoodsCallback(StoreHomeFragment fragment, WeekGoodsRequest request, Context context) {
		this.fragment = fragment;
		this.request = request;
		this.context = context;
	}

	@Override
	public void onSuccess() {
		// The list is stored without any result-code check, so a null list also reaches
		// showWeekGoods.
		fragment.weekGoods = request.resultList;
		fragment.showWeekGoods(context);
	}

	@Override
	public void onFailure() {
		// Only the flag changes here; weekGoods keeps the list it held before.
		fragment.weekGoodsLoaded = false;
	}
}
