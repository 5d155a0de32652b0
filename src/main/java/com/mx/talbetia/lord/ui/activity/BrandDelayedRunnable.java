package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.ui.view.ImageLoader;

/**
 * On the main thread after the fetch had its time: shows the featured brand's picture.
 */
class BrandDelayedRunnable implements Runnable {
	final BrandStreetActivity activity;

	BrandDelayedRunnable(BrandStreetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.brandData != null && activity.brandData.get("pic") != null) {
			ImageLoader.loadImage(activity.brandData.get("pic").toString(), activity.recommendedImage, null);
		}
	}
}
