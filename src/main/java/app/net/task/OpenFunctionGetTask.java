/*
 * Posts a JSON body to a caller-supplied URL and records the reply's numeric code in resultCode,
 * keeping the result field as a string when the code is 1000. Codes other than 1000 do not throw:
 * the listed codes are copied into resultCode, and any other code leaves it unchanged (0 on a
 * fresh task). In each of these cases BaseNetTask reports success, so callers must inspect
 * resultCode. The failure path runs only for an empty body, a non-numeric code or a network error.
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

/**
 * 获得开通功能的状态
 * 
 */
public class OpenFunctionGetTask extends BaseNetTask {
	public static final String TAG = "OpenFunctionGetTask";
	public String name;
	/**
	 * Only the five-argument constructor sets url; the other constructors leave it empty.
	 */
	public String url = "" ;
	private String errorType = "other";
	public static int STATUS_NOT_FOUND = 404;
	public String jsonBody;
	public int resultCode = 0;
	/**
	 * Holds the toString form of the result value; for example a JSON number 1 parsed by Gson as a
	 * Double arrives here as "1.0".
	 */
	public String result = null;

	/**
	 * Leaves jsonBody null and url empty; both are public fields that can be assigned before
	 * execute.
	 */
	public OpenFunctionGetTask(String message, Context context) {
		super(message, context);
	}

	public OpenFunctionGetTask(String message, Context context,
			ViewGroup container, String jsonBody, String url) {
		super(message, context, container);
		this.jsonBody = jsonBody;
		this.url =  url;
	}

	public OpenFunctionGetTask(String message, Context context,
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
			if ((resultString == null) || (resultString.equals("")))
				throw new Exception(context.getResources().getString(R.string.failed_to_get));
			HashMap<String,Object> map = JsonUtil.parse(resultString, new OpenFunctionGetType(this));
			// Each branch re-reads and re-parses the code. A Gson value of 1000.0 gives 1000, so
			// only this first branch runs. intValue truncates, so a code of 1001.7 would match the
			// 1001 branch.
			if (map != null && !map.equals("") && map.get("code") != null && !map.get("code").equals("") && Double.valueOf(map.get("code").toString()).intValue() == 1000) {
				resultCode = 1000 ; // 接口请求成功
				// An absent or empty result leaves this.result null while resultCode is still
				// 1000.
				if (map.get("result") != null && !map.get("result").equals("")) {
					this.result = map.get("result").toString();
				}
			} else if (map != null && !map.equals("") && map.get("code") != null && !map.get("code").equals("") && Double.valueOf(map.get("code").toString()).intValue() == 1001) {
				this.resultCode = 1001;
			} else if (map != null && !map.equals("") && map.get("code") != null && !map.get("code").equals("") && Double.valueOf(map.get("code").toString()).intValue() == 1002) {
				this.resultCode = 1002;
			} else if (map != null && !map.equals("") && map.get("code") != null && !map.get("code").equals("") && Double.valueOf(map.get("code").toString()).intValue() == 1003) {
				this.resultCode = 1003;
			} else if (map != null && !map.equals("") && map.get("code") != null && !map.get("code").equals("") && Double.valueOf(map.get("code").toString()).intValue() == 1004) {
				this.resultCode = 1004;
			} else if (map != null && !map.equals("") && map.get("code") != null && !map.get("code").equals("") && Double.valueOf(map.get("code").toString()).intValue() == 1005) {
				this.resultCode = 1005;
			} else if (map != null && !map.equals("") && map.get("code") != null && !map.get("code").equals("") && Double.valueOf(map.get("code").toString()).intValue() == 1006) {
				this.resultCode = 1006;
			} else if (map != null && !map.equals("") && map.get("code") != null && !map.get("code").equals("") && Double.valueOf(map.get("code").toString()).intValue() == 1007) {
				this.resultCode = 1007;
			} else if (map != null && !map.equals("") && map.get("code") != null && !map.get("code").equals("") && Double.valueOf(map.get("code").toString()).intValue() == 1008) {
				this.resultCode = 1008;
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
			// Runs on success and on every rethrow, so each client built for this request is shut
			// down.
			client.getConnectionManager().shutdown();
		}
	}
	
	@Override
	public void notifyFailure(TaskCallback callback) {
		callback.onFailure();
	}

}
