package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.view.View;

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
		fragment.weekGoods = request.resultList;
		int n = fragment.weekGoods == null ? 0 : fragment.weekGoods.size();
		fragment.todaysRecommendationLay.setVisibility(n == 0 ? View.GONE : View.VISIBLE);
		if (n > 0) {
			fragment.bindEventItem(context, 0, fragment.recommendGoodsImage1, fragment.recommendGoodsName1,
					fragment.recommendGoodsPrice1, fragment.recommendGoodsLay1, fragment.weekGoods);
		}
		if (n > 1) {
			fragment.bindEventItem(context, 1, fragment.recommendGoodsImage2, fragment.recommendGoodsName2,
					fragment.recommendGoodsPrice2, fragment.recommendGoodsLay2, fragment.weekGoods);
		}
		if (n > 2) {
			fragment.bindEventItem(context, 2, fragment.recommendGoodsImage3, fragment.recommendGoodsName3,
					fragment.recommendGoodsPrice3, fragment.recommendGoodsLay3, fragment.weekGoods);
		}
	}

	@Override
	public void onFailure() {
		fragment.weekGoodsLoaded = false;
	}
}
