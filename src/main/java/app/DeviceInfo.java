/*
 * Puts the device model, brand, Android release, SDK level and package name into a map and returns
 * it as JSON through JsonUtil.
 */
package app;

import android.content.Context;
import android.os.Build;

import com.mx.talbetia.lord.common.util.JsonUtil;

import java.util.HashMap;

/**
 * 登录时上报的设备信息
 */
public class DeviceInfo {

	public static String collectDeviceInfo(Context context) {
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("model", Build.MODEL);
		info.put("brand", Build.BRAND);
		info.put("os", "Android " + Build.VERSION.RELEASE);
		info.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
		info.put("package", context.getPackageName());
		return JsonUtil.toJson(info);
	}
}
