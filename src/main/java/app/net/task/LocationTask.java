package app.net.task;

import android.content.Context;
import android.util.Log;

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

import com.google.gson.reflect.TypeToken;
import com.mx.talbetia.lord.common.util.JsonUtil;

/**
 * 定位：把位置发给服务器，取回可选的地区列表
 */
public class LocationTask extends BaseNetTask {
	public static final String TAG = "LocationTask";
	public String url = ApiUrls.apiUrl;
	public String json;
	public int resultCode = 0;
	/** 地区列表（id、name） */
	public ArrayList<DataMap<String, Object>> resultList;

	public LocationTask(String message, Context context, String json) {
		super(message, context);
		this.json = json;
	}

	@Override
	public void doRequest() throws Exception {
		HttpClient client = new HttpClientFactory().createClient(15000, 15000);
		HttpPost post = new HttpPost(url);
		post.setEntity(new StringEntity(json, "UTF-8"));
		try {
			HttpResponse response = client.execute(post);
			String resultString = EntityUtils.toString(response.getEntity());
			Log.d(TAG, "resultString == " + resultString);
			if (resultString == null || resultString.equals("")) {
				throw new Exception("执行未能得到正常的结果");
			}
			HashMap<String, Object> result = JsonUtil.parse(resultString,
					new TypeToken<HashMap<String, Object>>() {
					});
			resultCode = Double.valueOf(result.get("code").toString()).intValue();
			if (resultCode == 1000 && result.get("result") instanceof ArrayList) {
				resultList = (ArrayList<DataMap<String, Object>>) result.get("result");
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
