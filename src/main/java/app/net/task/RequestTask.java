package app.net.task;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.mx.store59590.R;
import com.mx.talbetia.lord.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

import api.ApiUrls;
import callback.TaskCallback;
import http.HttpClientFactory;
import model.DataMap;

/**
 * 列表请求：code 1000 时 result 列表放入 resultList，其余为 1001；列表由回调取用
 */
public class RequestTask extends BaseNetTask {
	public static final String TAG = "RequestTask";
	public String url = ApiUrls.apiUrl;
	public String json;
	public int resultCode = 0;
	public ArrayList<DataMap<String, Object>> resultList = new ArrayList<DataMap<String, Object>>();

	/**
	 * pull only matters to the callback, which is handed it too.
	 */
	public RequestTask(String message, Context context, ViewGroup container, String json, boolean pull) {
		super(message, context, container);
		this.json = json;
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
			if (map == null || map.get("code") == null || map.get("code").equals("")
					|| Double.valueOf(map.get("code").toString()).intValue() != 1000) {
				resultCode = 1001;
			} else {
				resultCode = 1000;
				if (map.get("result") instanceof ArrayList)
					resultList = (ArrayList<DataMap<String, Object>>) map.get("result");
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
