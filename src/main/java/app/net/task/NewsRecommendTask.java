/*
 * Fetches recommended news from the news address and keeps the returned list in newsList for the
 * caller. doRequest accepts only a reply whose code reads as 1000. Every other reply throws, so on
 * failure newsList keeps whatever it held before.
 */
package app.net.task;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.mx.talbetia.lord.common.util.JsonUtil;
import callback.TaskCallback;
import api.ApiUrls;
import http.HttpClientFactory;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

import model.DataMap;

/**
 * 新闻推荐
 * 
 */
public class NewsRecommendTask extends BaseNetTask {
	public static final String TAG = "NewsRecommendTask";
	public static int notFoundCode = 404;
	public String url = ApiUrls.newsUrl;
	public String tag;
	public String json;
	private String errorType = "other";
	public int resultCode = 0;
	/**
	 * Null until a successful call. It then refers to the parsed "result" list, or is null if the
	 * reply had no such value.
	 */
	public ArrayList<DataMap<String, Object>> newsList = null;

	public String getErrorType() {
		return errorType;
	}

	@Override
	public void notifySuccess(TaskCallback callback) {
		callback.onSuccess();
	}

	@Override
	public void doRequest() throws Exception {
		HttpClient client = new HttpClientFactory().createClient(15000, 15000);
		HttpPost post = new HttpPost(url);
		Log.d(TAG, "URL == " + url);
		Log.d(TAG, "json == " + json);
		StringEntity entity = new StringEntity(json, "UTF-8");
		post.setEntity(entity);
		try {
			HttpResponse response = client.execute(post);
			String resultString = EntityUtils.toString(response.getEntity());
			Log.d(TAG, "resultString == " + resultString);

			// 如果结果为空
			if (resultString == null || resultString.equals("")) {
				throw new Exception("执行未能得到正常的结果");
			}

			HashMap<String, Object> result = JsonUtil.parse(
					resultString, new NewsRecommendType(this));

			// For example, a code of 1000.0 passes, while 1001 or a missing code throws and skips
			// the list update.
			if (result.get("code") == null
					|| result.get("code").equals("")
					|| Double.valueOf(result.get("code").toString()).intValue() != 1000) {
				throw new Exception("执行未能得到正常的结果");

			} else {
				resultCode = 1000;
				// The cast checks only that the value is an ArrayList; a value of another kind
				// fails with ClassCastException, which the general catch logs and rethrows.
				ArrayList<DataMap<String, Object>> tmpArr = (ArrayList<DataMap<String, Object>>) result
						.get("result");
				// 第一次加载数据判断机制
				if (newsList == null) {
					newsList = tmpArr;
				} else {
					newsList = tmpArr;
				}
			}

		}
		// 连接超时
		catch (ConnectTimeoutException e) {
			// Connect timeouts and socket errors set errorType before rethrowing; other exceptions
			// leave it "other".
			errorType = "socketException";
			Log.d(TAG, "" + e.getMessage());
			throw e;
		}
		// 网络连接异常
		catch (SocketException e) {
			errorType = "socketException";
			Log.d(TAG, "" + e.getMessage());
			throw e;
		}
		catch (Exception e) {
			Log.d(TAG, "" + e.getMessage());
			throw e;
		} finally {
			// Shuts down this call's client whether the request succeeded or threw.
			client.getConnectionManager().shutdown();
		}
	}

	@Override
	public void notifyFailure(TaskCallback callback) {
		callback.onFailure();
	}

	@Override
	public void onStart() {
	}

	public NewsRecommendTask(String id, Context context) {
		// The id argument is not passed on; the base class receives an empty id.
		super("", context);
	}

	public NewsRecommendTask(String id, Context context,
			ViewGroup progressBlock, String json) {
		super(id, context, progressBlock);
		this.json = json;
	}

	public NewsRecommendTask(String id, Context context, String json) {
		super(id, context);
		this.json = json;
	}
}
