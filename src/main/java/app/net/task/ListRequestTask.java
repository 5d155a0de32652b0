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

import app.AppState;
import callback.TaskCallback;
import http.HttpClientFactory;
import model.DataMap;

/**
 * 分页列表接口：一页数据放入 AppState.pendingList（刷新时先清空，翻页时追加）
 */
public class ListRequestTask extends BaseNetTask {
	public static final String TAG = "ListRequestTask";
	public String url;
	public String json;
	/**
	 * The page replaces the rows in place, so adapters built over pendingList keep working.
	 */
	private boolean isRefresh = false;
	public int resultCode = 0;
	private ArrayList<DataMap<String, Object>> page = new ArrayList<DataMap<String, Object>>();

	public ListRequestTask(String message, Context context, ViewGroup container, String json, boolean isRefresh, String url) {
		super(message, context, container);
		this.json = json;
		this.isRefresh = isRefresh;
		this.url = url;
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
					page = (ArrayList<DataMap<String, Object>>) map.get("result");
			}
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	@Override
	public void notifySuccess(TaskCallback callback) {
		// The list is changed on the main thread, where the adapters read it.
		if (resultCode == 1000) {
			if (AppState.pendingList == null) {
				AppState.pendingList = new ArrayList<DataMap<String, Object>>();
			} else if (isRefresh) {
				AppState.pendingList.clear();
			}
			AppState.pendingList.addAll(page);
		}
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
