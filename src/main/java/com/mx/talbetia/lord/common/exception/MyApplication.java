/*
 * Application subclass whose onCreate stores itself as a static instance, then builds the shared
 * location service, starts push and sets up the image loader with two display option sets. Other
 * classes reach these through getInstance(), which returns null until onCreate has run.
 */
package com.mx.talbetia.lord.common.exception;

import android.app.Application;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cn.jpush.android.api.JPushInterface;
import location.LocationService;

/**
 * 应用入口：定位、推送与图片加载的初始化
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	public LocationService locationService;
	public ImageLoader imageLoader;
	public DisplayImageOptions imageOptions;
	public DisplayImageOptions displayOptions;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		locationService = new LocationService(getApplicationContext());
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
		imageLoader = ImageLoader.getInstance();
		// ImageLoader is a process-wide singleton, so init runs only when it has not been set up
		// yet.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		}
		// Both option sets cache in memory and on disk and use RGB_565 bitmaps, which take half
		// the bytes of ARGB_8888. displayOptions also honours EXIF rotation.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}
}
