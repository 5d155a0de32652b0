/*
 * Two static checks: whether a string is null or only whitespace, and whether the device has a
 * connected active network, which the push alias and tag setup needs.
 */
package com.mx.talbetia.sdk.jpush;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 推送相关的小工具
 */
public class JpushUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** 有可用网络时才能设置推送别名与标签 */
	public static boolean isPushAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
