/*
 * Fills up to five hot-market cells from the MALLTYPE reply. It pairs the fragment's name,
 * description and logo views by index and hands each set, with the list, to bindItem.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import callback.TaskCallback;
import task.MallTypeTask;

/**
 * Puts MALLTYPE's categories into the five hot-market cells.
 */
class MallTypeCallback implements TaskCallback {
	final MallHomeFragment fragment;
	private final MallTypeTask task;

	MallTypeCallback(MallHomeFragment fragment, MallTypeTask task) {
		this.fragment = fragment;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		// Clears the flag on both success and failure, before any result check.
		fragment.isMallTypeLoaded = false;
		if (task.resultCode != 1000 || task.resultList == null) {
			return;
		}
		fragment.hotProductList = task.resultList;
		MallHomeFragment f = fragment;
		TextView[] names = { f.hotMarketLayChildName1, f.hotMarketLayChildName2, f.hotMarketLayChildName3,
				f.hotMarketLayChildName4, f.hotMarketLayChildName5 };
		TextView[] describes = { f.hotMarketLayChildDescribe1, f.hotMarketLayChildDescribe2,
				f.hotMarketLayChildDescribe3, f.hotMarketLayChildDescribe4, f.hotMarketLayChildDescribe5 };
		ImageView[] logs = { f.hotMarketLayChildLog1, f.hotMarketLayChildLog2, f.hotMarketLayChildLog3,
				f.hotMarketLayChildLog4, f.hotMarketLayChildLog5 };
		// Stops at the shorter of the five cells and the list: three categories fill cells 1 to 3
		// and leave 4 and 5 as they were.
		for (int i = 0; i < names.length && i < f.hotProductList.size(); i++) {
			f.bindItem(i, names[i], describes[i], logs[i], f.hotProductList);
		}
	}

	@Override
	public void onFailure() {
		fragment.isMallTypeLoaded = false;
	}
}
