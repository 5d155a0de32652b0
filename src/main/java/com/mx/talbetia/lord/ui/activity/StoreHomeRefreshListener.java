/*
 * Pull-to-refresh handler for StoreHomeFragment: refetches each section that already holds data,
 * with a null view group and isRefresh true, setting that section's loaded flag first.
 */
package com.mx.talbetia.lord.ui.activity;

import app.AppState;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

class StoreHomeRefreshListener implements NewPullToRefreshView.OnHeaderRefreshListener{
	final StoreHomeFragment fragment;
	StoreHomeRefreshListener(StoreHomeFragment homeFragment) {
		fragment = homeFragment;
	}
	@Override
	public void onHeaderRefresh(NewPullToRefreshView view) {
		
		// A section with no data yet is skipped, so a pull never retries a section that has not
		// received data.
		if (fragment.storeInfo != null) {
			fragment.storeInfoLoaded=true;
			fragment.requestStoreInfo(fragment.context, null, true);
		}
		if (fragment.eventInfo != null) {
			fragment.eventLoaded = true;
			fragment.loadEventInfo();
		}
		if(fragment.weekGoods!=null){
			fragment.weekGoodsLoaded = true;
			fragment.requestWeekGoods(fragment.context, null, true);		
		}
		if(fragment.storeTypes!=null){
			fragment.storeTypesLoaded = true;
			fragment.requestStoreTypes(fragment.context, null, true);		
		}
		if(AppState.newGoodsList!=null){
			fragment.newGoodsLoaded = true;
			fragment.requestAction(fragment.context, "0", "", "NEWGOOD", null, true);		
		}

	}
}
