/*
 * Image-load listener for the goods details that sets a chosen scale type on the image view once
 * loading completes.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Gives a loaded image of the goods details its scale type.
 */
class GoodsImageLoadListener extends SimpleImageLoadingListener {
	final GoodsDetailsActivity activity;
	private final ImageView.ScaleType scaleType;

	GoodsImageLoadListener(GoodsDetailsActivity activity, ImageView.ScaleType scaleType) {
		this.activity = activity;
		this.scaleType = scaleType;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null scale type leaves the view as it is; the view is cast, so it must be an
		// ImageView.
		if (scaleType != null && view != null) {
			((ImageView) view).setScaleType(scaleType);
		}
	}
}
