/*
 * Image loading listener that sets one scale type on the target view at every stage: started,
 * complete, failed and cancelled. The view therefore keeps that scale type whatever picture it
 * shows. A null scale type leaves the view untouched.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Keeps the home tab's pictures in the given scale type while they load; null leaves them as
 * they are.
 */
class ImageLoadCallback implements ImageLoadingListener {
	final MallHomeFragment fragment;
	private final ImageView.ScaleType scaleType;

	ImageLoadCallback(MallHomeFragment fragment, ImageView.ScaleType scaleType) {
		this.fragment = fragment;
		this.scaleType = scaleType;
	}

	/**
	 * Casts the view to ImageView, so this listener must only be registered for image views. A
	 * null view is skipped.
	 */
	private void apply(View view) {
		if (scaleType != null && view != null) {
			((ImageView) view).setScaleType(scaleType);
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		apply(view);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		apply(view);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		apply(view);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		apply(view);
	}
}
