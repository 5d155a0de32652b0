package request;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.mx.talbetia.lord.common.util.JsonUtil;

import java.util.ArrayList;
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
import model.DataMap;

/**
 * 一条消息的对话（MESS）：1000 时列表存入 resultList，1001 为空列表，其他结果按失败处理
 */
public class MessageBoxTask extends BaseNetTask {
	public static final String TAG = "MessageBoxTask";
	public String url = ApiUrls.serviceUrl;
	public String json;
	public int resultCode = 0;
	public ArrayList<DataMap<String, String>> resultList = null;

	public MessageBoxTask(String message, Context context, ViewGroup progressBlock, String json) {
		super(message, context, progressBlock);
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
			HashMap<String, Object> result = JsonUtil.parse(resultString, new TypeToken<HashMap<String, Object>>() {
			});
			int code = Double.valueOf(result.get("code").toString()).intValue();
			if (code == 1000) {
				resultCode = 1000;
				resultList = result.get("result") instanceof ArrayList ? (ArrayList<DataMap<String, String>>) result.get("result")
						: new ArrayList<DataMap<String, String>>();
			} else if (code == 1001) {
				resultCode = 1001;
			} else {
				throw new Exception("执行未能得到正常的结果");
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
