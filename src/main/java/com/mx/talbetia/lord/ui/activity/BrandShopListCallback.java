/*
 * Handles the shop list reply for BrandStreetActivity. On any reply or failure, done() first ends
 * the refresh state and binds or refreshes the adapter, so loading never stays on screen. Only
 * after that does a successful, non-empty list fill up to six recommended brand slots. An empty
 * success or a 1001 instead shows the no-more text and clears isFirstLoad.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.AppState;
import app.event.list.BrandListAdapter;
import callback.TaskCallback;
import com.mx.store59590.R;
import request.ShopListTask;

/**
 * SHOPLIST reply of the brand street: the page goes into AppState.brandShopList, the first six shops
 * fill the recommended slots, and 1001 or an empty list shows the no-more text.
 */
class BrandShopListCallback implements TaskCallback {
	final BrandStreetActivity activity;
	private final ShopListTask task;

	BrandShopListCallback(BrandStreetActivity activity, ShopListTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		if (task.resultCode == 1000) {
			// Only a 1000 reply changes the shared list; any other code keeps whatever
			// AppState.brandShopList already held.
			AppState.brandShopList = task.addTo(AppState.brandShopList);
		}
		done();
		if (task.resultCode == 1000 && AppState.brandShopList != null && AppState.brandShopList.size() != 0) {
			activity.isFirstLoad = true;
			activity.noGoodsText.setVisibility(View.GONE);
			ImageView[] images = { activity.recommendedImage1, activity.recommendedImage2,
					activity.recommendedImage3, activity.recommendedImage4, activity.recommendedImage5,
					activity.recommendedImage6 };
			TextView[] names = { activity.recommendedName1, activity.recommendedName2,
					activity.recommendedName3, activity.recommendedName4, activity.recommendedName5,
					activity.recommendedName6 };
			// Stops at six or at the list's size, whichever is smaller; for example, four shops
			// fill slots 1 to 4, and slots 5 and 6 keep what they showed before.
			for (int i = 0; i < 6 && i < AppState.brandShopList.size(); i++) {
				activity.bindRecommendedBrand(i, images[i], names[i], AppState.brandShopList);
			}
		} else if (task.resultCode == 1000 || task.resultCode == 1001) {
			activity.isFirstLoad = false;
			activity.noGoodsText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, R.string.failure, Toast.LENGTH_SHORT).show();
		done();
	}

	/** Ends the refresh and the paging and shows the list as it now is. */
	private void done() {
		activity.pullToRefreshView.onHeaderRefreshComplete();
		activity.isLoading = false;
		activity.loadingLay.setVisibility(View.GONE);
		// The adapter is made on the first call, using the list AppState holds at that moment;
		// later calls only notify it that the data changed.
		if (activity.brandAdapter == null) {
			activity.brandAdapter = new BrandListAdapter(activity, AppState.brandShopList);
			activity.shopList.setAdapter(activity.brandAdapter);
		} else {
			activity.brandAdapter.notifyDataSetChanged();
		}
	}
}
