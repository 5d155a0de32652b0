/*
 * Posts a JSON body to a caller-supplied URL and records only the reply's code in resultCode.
 * Codes 1000, 1001 and 1055 to 1057 are copied, and any other code leaves resultCode unchanged.
 * None of these codes throws, so the success callback runs and must read resultCode. An empty
 * body, a non-numeric code or a network error is rethrown and leads to notifyFailure.
 */
package app.net.task;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.mx.store59590.R;

import java.net.SocketException;
import java.util.HashMap;

import com.mx.talbetia.lord.common.util.JsonUtil;
import callback.TaskCallback;
import http.HttpClientFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

public class PublicGetListTask extends BaseNetTask {
	public static final String TAG = "PublicGetListTask";
	public String name;
	/**
	 * Set only by the five-argument constructor; the other constructors leave it empty.
	 */
	public String url = "" ;
	private String errorType = "other";
	public static int STATUS_NOT_FOUND = 404;
	public String jsonBody;
	/**
	 * Stays 0 when the reply's code is not one of those handled below.
	 */
	public int resultCode = 0;//结果代码

	public PublicGetListTask(String message, Context context) {
		super(message, context);
	}

	public PublicGetListTask(String message, Context context,
			ViewGroup container, String jsonBody, String url) {
		super(message, context, container);
		this.jsonBody = jsonBody;
		this.url =  url;
	}

	public PublicGetListTask(String message, Context context,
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
	public void doRequest() throws Exception {
		HttpClient client = new HttpClientFactory().createClient(15000,	15000);
		HttpPost post = new HttpPost(url);
		Log.d(TAG, "URL == " + url);
		Log.d(TAG, "json == " + this.jsonBody);
		post.setEntity(new StringEntity(this.jsonBody, "UTF-8"));
		try {
			HttpResponse response = client.execute(post);
			String resultString = EntityUtils.toString(response.getEntity());
			Log.d(TAG, "resultString == " + resultString);
			// The failure message is the failed_to_get string resource, read through the
			// constructor's context.
			if ((resultString == null) || (resultString.equals("")))
				throw new Exception(context.getResources().getString(R.string.failed_to_get));
			HashMap<String,Object> map = JsonUtil.parse(resultString, new PublicGetListType(this));
			// "1056" or 1056.0 becomes 1056 through Double.valueOf and intValue; a non-numeric
			// code throws NumberFormatException and the task fails.
			if (map != null && !map.equals("") && map.get("code") != null && !map.get("code").equals("") && Double.valueOf(map.get("code").toString()).intValue() == 1000) {
				resultCode = 1000 ; // 接口请求成功
				if (map.get("result") != null && !map.get("result").equals("")) {
				}
			} else if (map != null && !map.equals("") && map.get("code") != null && !map.get("code").equals("") && Double.valueOf(map.get("code").toString()).intValue() == 1001) {
				this.resultCode = 1001;
			} else if (map != null && !map.equals("") && map.get("code") != null && !map.get("code").equals("") && Double.valueOf(map.get("code").toString()).intValue() == 1055) {
				this.resultCode = 1055;
			} else if (map != null && !map.equals("") && map.get("code") != null && !map.get("code").equals("") && Double.valueOf(map.get("code").toString()).intValue() == 1056) {
				this.resultCode = 1056;
			} else if (map != null && !map.equals("") && map.get("code") != null && !map.get("code").equals("") && Double.valueOf(map.get("code").toString()).intValue() == 1057) {
				this.resultCode = 1057;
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
			// Shuts down the per-request client on success and on failure.
			client.getConnectionManager().shutdown();
		}
	}

	@Override
	public void notifyFailure(TaskCallback callback) {
		callback.onFailure();
	}

}
