/*
 * Posts a JSON request to the service address and keeps the reply's "result" map in the public
 * result field. A 1000 reply fills result, and a 1001 reply only sets resultCode. Other codes
 * leave both untouched without throwing, while an empty body or a network error throws.
 */
package app.net.task;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import model.DataMap;
import com.mx.talbetia.lord.common.util.JsonUtil;
import callback.TaskCallback;
import api.ApiUrls;
import http.HttpClientFactory;

import java.net.SocketException;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

/**
 * 获取用户全民积分信息接口
 * 
 */
public class UserQmjfTask extends BaseNetTask {
	public static final String TAG = "GetUserQMJFTask";
	public static int notFoundCode = 404;
	public String url = ApiUrls.serviceUrl;
	public String tag;
	public String json;
	/**
	 * Null until a 1000 reply arrives, and still null if that reply has no "result" value.
	 */
	public DataMap<String, Object> result = null;
	private String errorType = "other";
	/**
	 * Reads 0 until a 1000 or 1001 reply arrives; other codes do not change it.
	 */
	public int resultCode;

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

			if (resultString == null || resultString.equals("")) {
				throw new Exception("执行未能得到正常的结果");
			}

			/**
			 * 1000正常,1001错误
			 */
			HashMap<String, Object> result = JsonUtil.parse(
					resultString, new UserQmjfType(this));
			if (result.get("code") != null
					&& !result.get("code").equals("")
					&& Double.valueOf(result.get("code").toString()).intValue() == 1000) {
				resultCode = 1000;
				// The local map named result shadows this field, so "this." is needed to store the
				// reply data.
				this.result = (DataMap<String, Object>) result.get("result");
			} else if (result.get("code") == null
					|| result.get("code").toString().equals("")) {
			} else if (Double.valueOf(result.get("code").toString()).intValue() == 1001) {
				// A code like 1001.0 also lands here, since Double.valueOf followed by intValue
				// gives 1001. A non-numeric code throws NumberFormatException into the general
				// catch.
				resultCode = 1001;
			}
		}
		// 连接超时
		catch (ConnectTimeoutException e) {
			// Connect timeouts and socket errors set errorType and are rethrown, so the task
			// fails.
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
			// The client built for this call is shut down on every exit.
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

	public UserQmjfTask(String id, Context context) {
		super(id, context);
	}

	public UserQmjfTask(String id, Context context,
			ViewGroup progressBlock, String json) {
		super(id, context, progressBlock);
		this.json = json;
	}

	public UserQmjfTask(String id, Context context, String json) {
		super(id, context);
		this.json = json;
	}

}
