/*
 * Turns a SHOPLIST reply into views on one of two screens. The constructor used leaves either
 * fragment or street set, and both onSuccess and onFailure check street first to pick the path. On
 * the home path the reply is appended to the fragment's homeShopList and drawn into seven logo
 * images and two name cells. On the brand street path it goes into AppState.brandShopList, the
 * list adapter and six recommended slots. Both paths reset the screen's loading flags on success
 * and on failure.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.store59590.R;
import com.mx.talbetia.lord.ui.view.ImageLoader;

import app.AppState;
import app.event.list.BrandListAdapter;
import callback.TaskCallback;
import request.ShopListTask;

/**
 * Puts a SHOPLIST page on the home tab's brand street (picture i shows shop i, the two titled
 * cells their names) or on the brand street screen (AppState.brandShopList: its list and the six
 * recommended slots).
 */
class ShopListCallback implements TaskCallback {
	/**
	 * Set only by the home constructor; null when built for the brand street.
	 */
	private MallHomeFragment fragment;
	/**
	 * Set only by the brand street constructor; when non-null, showStreet and the brand street
	 * failure path are used.
	 */
	private BrandStreetActivity street;
	private final ShopListTask task;

	ShopListCallback(MallHomeFragment fragment, ShopListTask task) {
		this.fragment = fragment;
		this.task = task;
	}

	ShopListCallback(BrandStreetActivity street, ShopListTask task) {
		this.street = street;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		if (street != null) {
			showStreet();
			return;
		}
		// Cleared before the result code check, so a rejected reply also resets the home tab's
		// loading flag.
		fragment.isShopListLoaded = false;
		if (task.resultCode != 1000) {
			return;
		}
		// addTo returns the list to keep; storing its result lets later pages add to it.
		fragment.homeShopList = task.addTo(fragment.homeShopList);
		ImageView[] logs = { fragment.brandStreetLog1, fragment.brandStreetLog2, fragment.brandStreetLog3,
				fragment.brandStreetLog4, fragment.brandStreetLog5, fragment.brandStreetLog6, fragment.brandStreetLog7 };
		// Bounded by both lengths: with 3 shops only logos 1 to 3 are loaded and the rest keep
		// what they showed. A shop without "pic" leaves its image untouched.
		for (int i = 0; i < logs.length && i < fragment.homeShopList.size(); i++) {
			if (fragment.homeShopList.get(i).get("pic") != null) {
				ImageLoader.loadImage(fragment.homeShopList.get(i).get("pic").toString(), logs[i], ImageView.ScaleType.FIT_XY);
			}
		}
		// Name cells start at index 1 and shop 0 has none. With two shops only brandStreetName2 is
		// set; with three or more both are set.
		if (fragment.homeShopList.size() > 1) {
			fragment.brandStreetName2.setText(String.valueOf(fragment.homeShopList.get(1).get("app_name")));
		}
		if (fragment.homeShopList.size() > 2) {
			fragment.brandStreetName3.setText(String.valueOf(fragment.homeShopList.get(2).get("app_name")));
		}
	}

	private void showStreet() {
		// The refresh header, loading flags and spinner are reset before the code check, so a
		// non-1000 reply also ends the loading state.
		street.pullToRefreshView.onHeaderRefreshComplete();
		street.isLoading = false;
		street.isRefreshing = false;
		street.loadingLay.setVisibility(View.GONE);
		if (task.resultCode != 1000) {
			// Any code other than 1000 shows the empty note and leaves the list and slots as they
			// were.
			street.noGoodsText.setVisibility(View.VISIBLE);
			return;
		}
		AppState.brandShopList = task.addTo(AppState.brandShopList);
		street.noGoodsText.setVisibility(View.GONE);
		// The adapter is created once over AppState.brandShopList; later pages only notify it of
		// the change.
		if (street.brandAdapter == null) {
			street.brandAdapter = new BrandListAdapter(street, AppState.brandShopList);
			street.shopList.setAdapter(street.brandAdapter);
		} else {
			street.brandAdapter.notifyDataSetChanged();
		}
		ImageView[] images = { street.recommendedImage1, street.recommendedImage2, street.recommendedImage3,
				street.recommendedImage4, street.recommendedImage5, street.recommendedImage6 };
		TextView[] names = { street.recommendedName1, street.recommendedName2, street.recommendedName3,
				street.recommendedName4, street.recommendedName5, street.recommendedName6 };
		// Fills at most six slots; with four shops, slots five and six are not bound.
		for (int i = 0; i < images.length && i < AppState.brandShopList.size(); i++) {
			street.bindRecommendedBrand(i, images[i], names[i], AppState.brandShopList);
		}
	}

	@Override
	public void onFailure() {
		// A brand street failure resets the same loading state as a success and toasts failure;
		// the home path only clears its flag.
		if (street != null) {
			street.pullToRefreshView.onHeaderRefreshComplete();
			street.isLoading = false;
			street.isRefreshing = false;
			street.loadingLay.setVisibility(View.GONE);
			Toast.makeText(street, R.string.failure, Toast.LENGTH_SHORT).show();
			return;
		}
		fragment.isShopListLoaded = false;
	}
}
