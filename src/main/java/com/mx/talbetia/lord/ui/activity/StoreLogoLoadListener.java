package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The store logo of an order, fitted into its place once loaded.
 */
class StoreLogoLoadListener extends SimpleImageLoadingListener {
	final MyOrderDetailActivity activity;

	StoreLogoLoadListener(MyOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		((ImageView) view).setScaleType(ImageView.ScaleType.FIT_CENTER);
	}
}
