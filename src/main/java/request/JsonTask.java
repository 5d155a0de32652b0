package request;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.mx.talbetia.lord.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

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
 * Posts a JSON request and keeps the reply's code and result for the callback.
 */
public abstract class JsonTask extends BaseNetTask {
	public String json;
	public String url = ApiUrls.apiUrl;
	public int resultCode = 0;
	public Object result;

	protected JsonTask(String message, Context context, ViewGroup container, String json) {
		super(message, context, container);
		this.json = json;
	}

	protected JsonTask(String message, Context context, String json) {
		super(message, context);
		this.json = json;
	}

	@Override
	public void doRequest() throws Exception {
		HttpClient client = new HttpClientFactory().createClient(15000, 15000);
		try {
			HttpPost post = new HttpPost(url);
			post.setEntity(new StringEntity(json, "UTF-8"));
			String reply = EntityUtils.toString(client.execute(post).getEntity(), "UTF-8");
			HashMap<String, Object> map = JsonUtil.parse(reply, new TypeToken<HashMap<String, Object>>() {});
			resultCode = Double.valueOf(map.get("code").toString()).intValue();
			result = map.get("result");
			onReply();
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	/** Runs off the main thread once the reply is in. */
	void onReply() {
	}

	/** The result as a map, or null when it is not one. */
	protected DataMap<String, Object> resultAsMap() {
		return result instanceof DataMap ? (DataMap<String, Object>) result : null;
	}

	/** The "action" param of the request sent. */
	String requestAction() {
		DataMap<String, Object> sent = JsonUtil.parse(json, new TypeToken<DataMap<String, Object>>() {});
		return String.valueOf(((DataMap<String, Object>) sent.get("param")).get("action"));
	}

	/** Puts a page of the result into the list: replaced on a first page, added on "DOWN". */
	static ArrayList<DataMap<String, Object>> page(ArrayList<DataMap<String, Object>> list, Object result, boolean append) {
		if (list == null) {
			list = new ArrayList<DataMap<String, Object>>();
		} else if (!append) {
			list.clear();
		}
		if (result instanceof ArrayList) {
			list.addAll((ArrayList<DataMap<String, Object>>) result);
		}
		return list;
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
