/*
 * Posts a JSON body to a caller-supplied URL and accepts four reply codes, 1000, 1001, 1002 and
 * 1054, copying the matched one into resultCode. Any other code, a missing code or an unparsed
 * reply throws, so the callback's failure path runs. An empty body or a network error also takes
 * that path. When a code is accepted, success is reported and callers tell the outcomes apart by
 * resultCode.
 */
package app.net.task;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import java.net.SocketException;
import java.util.HashMap;

import com.mx.talbetia.lord.common.util.JsonUtil;
import callback.TaskCallback;
import http.HttpClientFactory;
import model.DataMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

public class RegisterTask extends BaseNetTask {
	public static final String TAG = "RegisterTask";
	public String name;
	/**
	 * No default value: only the five-argument constructor assigns it.
	 */
	public String url;
	private String errorType = "other";
	public static int STATUS_NOT_FOUND = 404;
	public String jsonBody;
	public int resultCode = 0;
	public DataMap<String,String> resultMap = null;


	public RegisterTask(String message, Context context) {
		super(message, context);
	}

	public RegisterTask(String message, Context context,
			ViewGroup container, String jsonBody, String url) {
		super(message, context, container);
		this.jsonBody = jsonBody;
		this.url = url;
	}

	public RegisterTask(String message, Context context,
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
			// An empty or null body throws a fixed failure message and ends as notifyFailure.
			if ((resultString == null) || (resultString.equals("")))
				throw new Exception("执行未能得到正常的结果");
			HashMap<String, Object> map = JsonUtil
					.parse(resultString, new RegisterType(this));
			// A code of 1000.0 from Gson becomes "1000.0" through toString and then 1000 through
			// Double.valueOf and intValue.
			if (!(map == null)
					&& !map.equals("")
					&& !(map.get("code") == null)
					&& !map.get("code").equals("")
					&& Double.valueOf(map.get("code").toString())
							.intValue() == 1000) {
				this.resultCode = 1000;
			} else if (map != null && !map.equals("")
					&& map.get("code") != null
					&& !map.get("code").equals("")
					&& Double.valueOf(map.get("code").toString())
							.intValue() == 1001) {
				this.resultCode = 1001;
			} else if (map != null && !map.equals("")
					&& map.get("code") != null
					&& !map.get("code").equals("")
					&& Double.valueOf(map.get("code").toString())
							.intValue() == 1002) {
				this.resultCode = 1002;
			} else if (map != null && !map.equals("")
					&& map.get("code") != null
					&& !map.get("code").equals("")
					&& Double.valueOf(map.get("code").toString())
							.intValue() == 1054) {
				this.resultCode = 1054;
			} else {
				// Reached for any code outside the four handled ones, for example 1003, and when
				// the map or its code is missing; the generic catch logs it and rethrows.
				throw new Exception("执行未能得到正常的结果");
			}
		}catch(ConnectTimeoutException e) {
			this.errorType = "socketException";
			Log.d(TAG, e.getMessage() + "");
			throw e;
		}catch (SocketException e) {
			this.errorType = "socketException";
			Log.d(TAG, e.getMessage() + "");
			throw e;
		}catch (Exception e) {
			Log.d(TAG, e.getMessage() + "");
			throw e;
		} finally {
			// The client is shut down whether the request returned or threw.
			client.getConnectionManager().shutdown();
		}
	}
}
