package storage;

import com.mx.talbetia.lord.common.util.JsonUtil;

import java.util.HashMap;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

import api.ApiUrls;
import app.AppConstants;
import http.HttpClientFactory;

/**
 * Blocking fetches of the shop home's data (call them off the main thread). Each returns the
 * server's reply {code, result} as it came, or null when it could not be had.
 */
public class LocalStore {

	/** BANNER: the home banners [{id, pic}]. */
	public static String getBannerJson() {
		return fetch("BANNER");
	}

	/** BRANDINFO: the featured brand {uid, app_name, pic}. */
	public static String requestBrandInfo() {
		return fetch("BRANDINFO");
	}

	private static String fetch(String request) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppConstants.DEVICE_MID);
		HashMap<String, Object> body = new HashMap<String, Object>();
		body.put("request", request);
		body.put("param", param);
		HttpClient client = new HttpClientFactory().createClient(15000, 15000);
		try {
			HttpPost post = new HttpPost(ApiUrls.apiUrl);
			post.setEntity(new StringEntity(JsonUtil.toJson(body), "UTF-8"));
			return EntityUtils.toString(client.execute(post).getEntity(), "UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
