/*
 * Handles one page of new goods on the home tab. Every reply first clears the loading flag and
 * footer and ends the pull refresh. Code 1000 shows the shared AppState.mallGoodsList, building
 * the adapter the first time and later only notifying it. Any other code shows the "no more" text.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.store59590.R;

import app.AppState;
import app.event.list.GoodsAdapter;
import app.net.task.GoodsSortTask;
import callback.TaskCallback;

/**
 * Shows a page of new goods; 1001 (an empty page) shows that there are no more.
 */
class GoodsSortCallback implements TaskCallback {
	final MallHomeFragment fragment;
	private final GoodsSortTask task;

	GoodsSortCallback(MallHomeFragment fragment, GoodsSortTask task) {
		this.fragment = fragment;
		this.task = task;
	}

	/**
	 * Shared by both paths, so the scroll listener can ask for a page again.
	 */
	private void done() {
		fragment.isGoodsLoaded = false;
		fragment.loadingLayout.setVisibility(View.GONE);
		fragment.pullToRefreshView.onHeaderRefreshComplete();
	}

	@Override
	public void onSuccess() {
		done();
		// Any code other than 1000 is read as "no more goods" and shows the text.
		if (task.resultCode == 1000) {
			fragment.noGoodsText.setVisibility(View.GONE);
			if (fragment.mallAdapter == null) {
				fragment.mallAdapter = new GoodsAdapter(fragment.context, AppState.mallGoodsList);
				fragment.goodsListView.setAdapter(fragment.mallAdapter);
			} else {
				fragment.mallAdapter.notifyDataSetChanged();
			}
		} else {
			fragment.noGoodsText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure() {
		done();
		// Steps the page index back, so the next scroll asks for the same page again.
		fragment.pageIndex--;
		Toast.makeText(fragment.context, fragment.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
	}
}
