/*
 * Posts a JSON body to the pay-way endpoint, logs the raw reply at debug and info level, and on
 * code 1000 stores the result object in resultMap. Every other or missing code becomes 1001
 * without an exception, so success is reported and callers must read resultCode. An empty body, a
 * non-numeric code or a network error is rethrown and ends in notifyFailure, with timeouts and
 * socket errors also setting errorType.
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
 * 配置支付方式
 * 
 */
public class PayWayTask extends BaseNetTask {
	public static final String TAG = "PayWayTask";
	public String name;
	public String url = ApiUrls.payWayUrl ;
	private String errorType = "other";
	public static int STATUS_NOT_FOUND = 404;
	public String jsonBody;
	public DataMap<String, Object> resultMap = null;
	/**
	 * 0 before a reply is handled, then 1000 for a successful code and 1001 for everything else.
	 */
	public int resultCode = 0;// 结果代码

	public PayWayTask(String message, Context context) {
		super(message, context);
	}

	public PayWayTask(String message, Context context,
			ViewGroup container, String jsonBody) {
		super(message, context, container);
		this.jsonBody = jsonBody;
	}

	public PayWayTask(String message, Context context,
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
			Log.i("resultString", "resultString ADURL== " + resultString);
			if ((resultString == null) || (resultString.equals("")))
				throw new Exception(context.getResources().getString(R.string.failed_to_get));
			HashMap<String, Object> map = JsonUtil.parse(resultString, new PayWayType(this));
			// For example, a reply {"code":1055} parses to 1055.0, which is not 1000, so
			// resultCode becomes 1001 and resultMap stays null.
			if ((map == null) || (map.get("code") == null)|| (map.get("code").equals(""))
					|| (Double.valueOf(map.get("code").toString()).intValue() != 1000)) {
				this.resultCode = 1001;
			} else {
				this.resultCode = 1000;// 接口成功请求
				// The result is expected to be a JSON object; a missing result leaves resultMap
				// null while resultCode is 1000.
				this.resultMap =  (DataMap<String, Object>) map.get("result");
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
			// The client is shut down on every path out of the request.
			client.getConnectionManager().shutdown();
		}
	}

	@Override
	public void notifyFailure(TaskCallback callback) {
		callback.onFailure();
	}

}
