package com.mx.talbetia.lord.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.mx.talbetia.lord.common.exception.MyApplication;

import java.io.File;

/**
 * Pictures already downloaded by the app's image loader.
 */
public class ImageLoader {

	/** The picture of url from the image loader's disk cache, or null when it is not there. */
	public static Drawable getCachedDrawable(String url, Context context) {
		if (url == null || url.length() == 0) {
			return null;
		}
		File file = MyApplication.getInstance().imageLoader.getDiskCache().get(url);
		if (file == null || !file.exists()) {
			return null;
		}
		return Drawable.createFromPath(file.getPath());
	}
}
