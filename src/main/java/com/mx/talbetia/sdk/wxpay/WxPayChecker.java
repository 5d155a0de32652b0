/*
 * True only when WeChat is installed and reports an API level at least the SDK's payment minimum.
 */
package com.mx.talbetia.sdk.wxpay;

import android.content.Context;

import com.tencent.mm.sdk.constants.Build;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * 微信是否已安装并支持支付
 */
public class WxPayChecker {

	public static boolean isWxPaySupported(Context context, IWXAPI api) {
		return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
	}
}
