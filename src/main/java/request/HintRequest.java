package request;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.mx.store59590.R;
import com.mx.talbetia.lord.common.util.JsonUtil;

import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

import api.ApiUrls;
import app.net.task.BaseNetTask;
import callback.TaskCallback;
import http.HttpClientFactory;

/**
 * 提示/支付请求：返回 code 与 result（map）
 */
public class HintRequest extends BaseNetTask {
	public static final String TAG = "HintRequest";
	public String url = ApiUrls.PAY_URL;
	public String json;
	public int resultCode = 0;
	private HashMap<String, Object> resultData;

	public HintRequest(String message, Context context, ViewGroup container, String json, String url) {
		super(message, context, container);
		this.json = json;
		this.url = url;
	}

	public HintRequest(String message, Context context, String json) {
		super(message, context);
		this.json = json;
	}

	public HashMap<String, Object> getResultData() {
		return resultData;
	}

	@Override
	public void doRequest() throws Exception {
		HttpClient client = new HttpClientFactory().createClient(15000, 15000);
		HttpPost post = new HttpPost(url);
		Log.d(TAG, "json == " + json);
		post.setEntity(new StringEntity(json, "UTF-8"));
		try {
			HttpResponse response = client.execute(post);
			String resultString = EntityUtils.toString(response.getEntity());
			Log.d(TAG, "resultString == " + resultString);
			if (resultString == null || resultString.equals(""))
				throw new Exception(context.getResources().getString(R.string.failed_to_get));
			HashMap<String, Object> map = JsonUtil.parse(resultString, new TypeToken<HashMap<String, Object>>() {
			});
			if (map == null || map.get("code") == null || map.get("code").equals("")) {
				resultCode = 1001;
			} else {
				resultCode = Double.valueOf(map.get("code").toString()).intValue();
				if (map.get("result") instanceof HashMap)
					resultData = (HashMap<String, Object>) map.get("result");
			}
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	@Override
	public void notifySuccess(TaskCallback callback) {
		callback.onSuccess();
	}

	@Override
	public void notifyFailure(TaskCallback callback) {
		callback.onFailure();
	}

	@Override
	public void onStart() {
	}
}
