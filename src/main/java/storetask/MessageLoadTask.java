package storetask;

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
 * 消息盒子与商家资讯列表（MLIST / STORENEWS）：1000 时列表存入 resultList，1001 为空列表，其他结果按失败处理
 */
public class MessageLoadTask extends BaseNetTask {
	public static final String TAG = "MessageLoadTask";
	public String url = ApiUrls.serviceUrl;
	public String json;
	/** shop_message 或 store_message */
	public String requestType;
	public int resultCode = 0;
	public ArrayList<DataMap<String, Object>> resultList = null;

	public MessageLoadTask(String message, Context context, ViewGroup progressBlock, String json, String requestType) {
		super(message, context, progressBlock);
		this.json = json;
		this.requestType = requestType;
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
				resultList = result.get("result") instanceof ArrayList ? (ArrayList<DataMap<String, Object>>) result.get("result")
						: new ArrayList<DataMap<String, Object>>();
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
