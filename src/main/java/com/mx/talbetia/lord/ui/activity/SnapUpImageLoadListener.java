/*
 * Adjusts each snap-up image view as Universal Image Loader reports progress on it. When a scale
 * type was given, the view gets that scale type and RelativeLayout match-parent layout params at
 * start, on failure and on cancel, while on completion only the layout params are set again. A
 * null scale type or a null view turns every callback into a no-op. The activity reference is held
 * but not read here.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * 图片加载监听器
 * @see {@link ImageLoadingListener}
 */
class SnapUpImageLoadListener implements ImageLoadingListener {

	/**
	 * Null means leave the view's scale type and size untouched.
	 */
	private final ScaleType scaleType;

	final StartSnapUpActivity activity;

	SnapUpImageLoadListener(StartSnapUpActivity activity,ScaleType scaleType) {
		this.activity = activity;
		this.scaleType = scaleType;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		final ImageView imageView = (ImageView) view;
		if(scaleType != null && imageView != null) {
			imageView.setScaleType(scaleType);
			// The new RelativeLayout.LayoutParams replace any size or rules the view had, so the
			// image fills its parent.
			imageView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		final ImageView imageView = (ImageView) view;
		if(scaleType != null && imageView != null) {
			imageView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		final ImageView imageView = (ImageView) view;
		if(scaleType != null && imageView != null) {
			imageView.setScaleType(scaleType);
			imageView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		final ImageView imageView = (ImageView) view;
		if(scaleType != null && imageView != null) {
			imageView.setScaleType(scaleType);
			imageView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}
}
