package request;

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
import app.AppState;
import app.net.task.BaseNetTask;
import callback.TaskCallback;
import http.HttpClientFactory;
import model.DataMap;

/**
 * 早抢列表接口（BUYEARLY）：数据放入 AppState.hotList；1000 有数据，1001 无数据
 */
public class BuyEarlyTask extends BaseNetTask {
	public static final String TAG = "BuyEarlyTask";
	public String url = ApiUrls.apiUrl;
	public String json;
	public int resultCode = 0;
	private ArrayList<DataMap<String, Object>> page = new ArrayList<DataMap<String, Object>>();

	public BuyEarlyTask(String message, Context context, ViewGroup container, String json, boolean isReload) {
		super(message, context, container);
		// The list is not paged: every reply replaces the rows, reload or not.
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
			if (map == null || map.get("code") == null || map.get("code").equals("")) {
				resultCode = 1001;
			} else {
				resultCode = Double.valueOf(map.get("code").toString()).intValue();
				if (resultCode == 1000 && map.get("result") instanceof ArrayList)
					page = (ArrayList<DataMap<String, Object>>) map.get("result");
			}
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	@Override
	public void notifySuccess(TaskCallback callback) {
		// The rows are replaced in place on the main thread, so adapters built over hotList keep
		// working.
		if (resultCode == 1000) {
			if (AppState.hotList == null) {
				AppState.hotList = new ArrayList<DataMap<String, Object>>();
			} else {
				AppState.hotList.clear();
			}
			AppState.hotList.addAll(page);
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
