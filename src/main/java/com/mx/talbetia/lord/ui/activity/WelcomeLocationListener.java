/*
 * Turns a Baidu location fix into the text WelcomeActivity uses for its area lookup. Coordinates
 * go into AppState as strings. The address, or "lat,lng" when there is none, is stored on the
 * activity and passed to requestLocation.
 */
package com.mx.talbetia.lord.ui.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import app.AppState;

/**
 * 定位结果：记下经纬度，把地址发给服务器换取地区列表
 */
class WelcomeLocationListener implements BDLocationListener {

	/** 百度定位：没有位置 */
	static final int NO_POSITION = 62;

	final WelcomeActivity activity;

	WelcomeLocationListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null fix triggers no request at all.
		if (location == null) {
			return;
		}
		// With no position the text stays empty, yet requestLocation is still called.
		String text = "";
		if (location.getLocType() != NO_POSITION) {
			AppState.latitude = String.valueOf(location.getLatitude());
			AppState.longitude = String.valueOf(location.getLongitude());
			// With no address, latitude 30.5 and longitude 114.3 give "30.5,114.3".
			text = location.getAddrStr() != null && location.getAddrStr().length() != 0 ? location.getAddrStr()
					: AppState.latitude + "," + AppState.longitude;
		}
		activity.location = text;
		activity.requestLocation(text);
	}
}
