/*
 * Keeps the given scale type on each image view through every Universal Image Loader stage. It
 * also switches adjustViewBounds on when an image completes and off when a load is cancelled;
 * start and failure leave that setting untouched. Null views are skipped, and the activity field
 * is stored but not read here.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * 图片加载监听器
 * @see {@link ImageLoadingListener}
 */
class TheSunImageLoadListener implements ImageLoadingListener {

	private final ScaleType scaleType;

	final TheSunActivity activity;

	TheSunImageLoadListener(TheSunActivity activity,ScaleType scaleType) {
		this.activity = activity;
		this.scaleType = scaleType;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		final ImageView imageView = (ImageView) view;
		if(imageView != null) {
			imageView.setAdjustViewBounds(false);
			imageView.setScaleType(scaleType);
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		final ImageView imageView = (ImageView) view;
		if(imageView != null) {
			// With adjustViewBounds on, the ImageView may resize to keep the loaded bitmap's
			// aspect ratio within its layout limits.
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(scaleType);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		final ImageView imageView = (ImageView) view;
		if(imageView != null) {
			imageView.setScaleType(scaleType);
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		final ImageView imageView = (ImageView) view;
		if(imageView != null) {
			imageView.setScaleType(scaleType);
		}
	}

}
