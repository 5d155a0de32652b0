/*
 * Posts a JSON body to the news endpoint and, when the reply's code is 1000, stores its result
 * object in resultMap. Any other code or a network error throws, so BaseNetTask reports failure to
 * the callback. Timeout and socket errors also set errorType to socketException before being
 * rethrown, and the HTTP client is shut down on every path.
 */
package app.net.task;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import java.net.SocketException;
import java.util.HashMap;

import com.mx.talbetia.lord.common.util.JsonUtil;
import callback.TaskCallback;
import api.ApiUrls;
import http.HttpClientFactory;
import model.DataMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

/**
 * 一条新闻的详情（NEWINFO）与点赞（ZAN）
 */
public class NewsDetailsTask extends BaseNetTask {
	public static final String TAG = "NewsTask";
	public String name;
	public String url = ApiUrls.newsUrl;
	private String errorType = "other";
	public static int STATUS_NOT_FOUND = 404;
	public String jsonBody;
	public int resultCode = 0;
	public DataMap<String, Object> resultMap = null;


	/**
	 * Discards the given message and passes an empty one, so this task shows neither a dialog nor,
	 * having no container, an inflated progress view.
	 */
	public NewsDetailsTask(String message, Context context) {
		super("", context);
	}

	public NewsDetailsTask(String message, Context context,
			ViewGroup container, String jsonBody) {
		super(message, context, container);
		this.jsonBody = jsonBody;
	}

	public NewsDetailsTask(String message, Context context,
			String jsonBody) {
		super(message, context);
		this.jsonBody = jsonBody;
	}

	public String getErrorType() {
		return this.errorType;
	}

	@Override
	public void notifySuccess(TaskCallback callback) {
		callback.onSuccess();
	}

	@Override
	public void onStart() {
	}

	@Override
	public void notifyFailure(TaskCallback callback) {
		callback.onFailure();
	}

	@Override
	public void doRequest() throws Exception {
		// A new client is built for each run and shut down in the finally block.
		HttpClient client = new HttpClientFactory().createClient(15000,15000);
		HttpPost post = new HttpPost(url);
		Log.d(TAG, "URL == " + url);
		Log.d(TAG, "json == " + this.jsonBody);
		post.setEntity(new StringEntity(this.jsonBody, "UTF-8"));
		try {
			HttpResponse response = client
					.execute(post);
			String resultString = EntityUtils.toString(response
					.getEntity());
			Log.d(TAG, "resultString == " + resultString);
			// As in the other tasks, an empty body fails.
			if ((resultString == null) || (resultString.equals("")))
				throw new Exception("执行未能得到正常的结果");
			HashMap<String, Object> map = JsonUtil
					.parse(resultString, new NewsDetailsType(this));
			// Gson gives the code as a Double or a String, so it goes through toString and
			// Double.valueOf: 1000.0 or "1000" both give 1000, while a non-numeric code throws
			// NumberFormatException and ends as a failure.
			if (!(map == null)
					&& !(map.get("code") == null)
					&& !map.get("code").equals("")
					&& Double.valueOf(map.get("code").toString())
							.intValue() == 1000) {
				this.resultCode = 1000;
				if (!(map.get("result") == null)
						&& !map.get("result").equals("")) {
					// A missing or empty result still counts as success and leaves resultMap as it
					// was; a resultMap that is already set is not replaced.
					DataMap<String, Object> result = (DataMap<String, Object>) map.get("result");
					if ((this.resultMap == null)) {
						this.resultMap = result;
					} 

				}
			} else {
				throw new Exception("执行未能得到正常的结果");
			}
		} catch (ConnectTimeoutException e) {
			this.errorType = "socketException";
			Log.d(TAG, e.getMessage() + "");
			throw e;
		} catch (SocketException e) {
			this.errorType = "socketException";
			Log.d(TAG, e.getMessage() + "");
			throw e;
		} catch (Exception e) {
			Log.d(TAG, e.getMessage() + "");
			throw e;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
