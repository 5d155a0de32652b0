/*
 * Applies a ONELIST page to the one-yuan fragment. It ends the pull refresh and the loading-more
 * state, decides from the code whether more pages may load, and shows AppState.panicGoodsList.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.store59590.R;

import app.AppState;
import app.event.list.GoodsListAdapter;
import app.net.task.ListRequestTask;
import callback.TaskCallback;

/**
 * 一元购商品列表（ONELIST）的结果。列表头是广告和按钮，所以没有商品时列表仍然显示，只在底部显示“没有更多”。
 */
class OneListCallback implements TaskCallback {

	final PanicBuyingFragment owner;
	private final ListRequestTask task;
	private final String requestType;

	OneListCallback(PanicBuyingFragment owner, ListRequestTask task, String requestType) {
		this.owner = owner;
		this.task = task;
		this.requestType = requestType;
	}

	@Override
	public void onSuccess() {
		owner.refreshView.onHeaderRefreshComplete();
		owner.loadingMore = false;
		owner.loadingLayout.setVisibility(View.GONE);
		// Any code but 1000 (no goods, or no more) ends paging and shows the no-more text.
		owner.canRefresh = task.resultCode == 1000;
		owner.noGoodsText.setVisibility(owner.canRefresh ? View.GONE : View.VISIBLE);
		// A new adapter is built only when the shared list is a different object from the one the
		// adapter holds; the same list object is only redrawn.
		if (owner.listAdapter == null || owner.listAdapter.items != AppState.panicGoodsList) {
			owner.listAdapter = new GoodsListAdapter(owner.context, AppState.panicGoodsList);
			owner.goodsList.setAdapter(owner.listAdapter);
		} else {
			owner.listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure() {
		// A failed request toasts and resets the refresh and loading state. canRefresh, the
		// no-goods text and the list stay as they were.
		Toast.makeText(owner.context, owner.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
		owner.refreshView.onHeaderRefreshComplete();
		owner.loadingMore = false;
		owner.loadingLayout.setVisibility(View.GONE);
	}
}
