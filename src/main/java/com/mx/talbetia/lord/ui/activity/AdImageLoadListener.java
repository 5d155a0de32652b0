/*
 * Image-loading listener for PanicBuyingFragment's ad images. Only completion does anything: it
 * switches the target view to the scale type given at construction. Start, failure and cancel are
 * left empty.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 广告图加载监听：加载完成时换成指定的缩放方式
 */
class AdImageLoadListener implements ImageLoadingListener {

	final PanicBuyingFragment owner;
	private final ScaleType scaleType;

	AdImageLoadListener(PanicBuyingFragment owner, ScaleType scaleType) {
		this.owner = owner;
		this.scaleType = scaleType;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	/**
	 * The load target must be an ImageView; any other view makes this cast throw
	 * ClassCastException.
	 */
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		((ImageView) view).setScaleType(scaleType);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
