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
 * 新闻中心的列表
 * 
 * 
 */
public class NewsTask2 extends BaseNetTask {
	/**
	 * Log tag differs from the class name.
	 */
	public static final String TAG = "NewsTask";
	public String name;
	public String url = ApiUrls.newsUrl;
	private String errorType = "other";
	public static int STATUS_NOT_FOUND = 404;
	public String jsonBody;
	public int resultCode = 0;
	public DataMap<String, Object> resultMap = null;


	public NewsTask2(String message, Context context) {
		// The message argument is ignored. Passing "" means no progress dialog is shown for this
		// constructor.
		super("", context);
	}

	public NewsTask2(String message, Context paramContext,
			ViewGroup paramViewGroup, String paramString) {
		super(message, paramContext, paramViewGroup);
		this.jsonBody = paramString;
	}

	public NewsTask2(String message, Context paramContext,
			String paramString) {
		super(message, paramContext);
		this.jsonBody = paramString;
	}

	public String getErrorType() {
		return this.errorType;
	}

	@Override
	public void notifySuccess(TaskCallback paramTaskCallback) {
		paramTaskCallback.onSuccess();
	}

	@Override
	public void onStart() {
	}

	@Override
	public void notifyFailure(TaskCallback paramTaskCallback) {
		paramTaskCallback.onFailure();
	}

	/**
	 * Posts jsonBody as UTF-8. Code 1000 stores the result map, and any other code throws so the
	 * task fails.
	 */
	@Override
	public void doRequest() throws Exception {
		// A new client is built for each call and is shut down in the finally block.
		HttpClient localHttpClient = new HttpClientFactory().createClient(15000,15000);
		HttpPost localHttpPost = new HttpPost(url);
		Log.d(TAG, "URL == " + url);
		Log.d(TAG, "json == " + this.jsonBody);
		localHttpPost.setEntity(new StringEntity(this.jsonBody, "UTF-8"));
		try {
			HttpResponse localHttpResponse = localHttpClient
					.execute(localHttpPost);
			String resultString = EntityUtils.toString(localHttpResponse
					.getEntity());
			Log.d(TAG, "resultString == " + resultString);
			// As in the other tasks, an empty body fails.
			if ((resultString == null) || (resultString.equals("")))
				throw new Exception("执行未能得到正常的结果");
			HashMap<String, Object> localMap = ((HashMap<String, Object>) JsonUtil
					.parse(resultString, new NewsTaskCallback(this)));
			// The code is truncated, so 1000.0 and "1000" both match. A missing map or code falls
			// to the else branch and fails.
			if (!(localMap == null)
					&& !(localMap.get("code") == null)
					&& !localMap.get("code").equals("")
					&& Double.valueOf(localMap.get("code").toString())
							.intValue() == 1000) {
				this.resultCode = 1000;
				if (!(localMap.get("result") == null)
						&& !localMap.get("result").equals("")) {
					DataMap<String, Object> localDataMap = (DataMap<String, Object>) localMap.get("result");
					// Only the first non-empty result is kept; a later call on the same instance
					// does not replace it.
					if ((this.resultMap == null)) {
						this.resultMap = localDataMap;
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
		} catch (Exception localException) {
			Log.d(TAG, localException.getMessage() + "");
			throw localException;
		} finally {
			localHttpClient.getConnectionManager().shutdown();
		}
	}
}
