/*
 * Sends the VERSION request with HttpClient off the UI thread, parses the JSON reply and posts
 * message 6 to the welcome handler. The message carries the server's version map only when the
 * code is 1000 and its version number exceeds the local VERSION_CODE. Otherwise it carries null,
 * including when any step throws. Because the post sits in finally, a failed request still posts
 * message 6, so the welcome page is not left waiting for the check.
 */
package com.mx.talbetia.lord.ui.activity;

import android.util.Log;

import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

import api.ApiUrls;
import app.AppConstants;
import http.HttpClientFactory;
import model.DataMap;

import com.google.gson.reflect.TypeToken;
import com.mx.talbetia.lord.common.util.JsonUtil;

/**
 * 检测更新：答复（或失败）后通知欢迎页；服务器的版本号大于本机时带上版本，弹出升级对话框
 */
class WelcomeUpdateCheckThread extends Thread {

	final WelcomeActivity activity;

	WelcomeUpdateCheckThread(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("mid", AppConstants.DEVICE_MID);
		paramMap.put("versioncode", AppConstants.VERSION_CODE);
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("request", "VERSION");
		requestMap.put("param", paramMap);

		HttpClient client = new HttpClientFactory().createClient(15000, 15000);
		DataMap<String, Object> newer = null;
		try {
			HttpPost post = new HttpPost(ApiUrls.UPDATE_URL);
			post.setEntity(new StringEntity(JsonUtil.toJson(requestMap), "UTF-8"));
			HttpResponse response = client.execute(post);
			HashMap<String, Object> result = JsonUtil.parse(EntityUtils.toString(response.getEntity()),
					new TypeToken<HashMap<String, Object>>() {
					});
			// Numbers in an Object-typed map come back from Gson as Double, e.g. 1000.0, so the
			// code is read through Double before it is compared.
			if (Double.valueOf(result.get("code").toString()).intValue() == 1000) {
				DataMap<String, Object> version = (DataMap<String, Object>) result.get("result");
				// The versions are compared as ints: server 12 against local 11 sets newer, while
				// equal or lower stays null. A value such as "12.0" fails parseInt and ends in the
				// catch, which also gives null.
				if (Integer.parseInt(version.get("version").toString()) > Integer.parseInt(AppConstants.VERSION_CODE)) {
					newer = version;
				}
			}
		} catch (Exception e) {
			Log.d("WelcomeUpdateCheckThread", "update check failed: " + e.getMessage());
		} finally {
			// Releases the client's connections whether or not the request succeeded.
			client.getConnectionManager().shutdown();
			activity.handler.obtainMessage(6, newer).sendToTarget();
		}
	}
}
