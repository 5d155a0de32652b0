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
			if (reply == null || reply.isEmpty()) {
				throw new Exception("执行未能得到正常的结果");
			}
			read(JsonUtil.parse(reply, new TypeToken<HashMap<String, Object>>() {}));
			onReply();
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * Keeps the reply's code and result (off the main thread). A subclass that maps codes overrides it;
	 * an exception fails the task, so the callback's onFailure runs.
	 */
	protected void read(HashMap<String, Object> reply) throws Exception {
		resultCode = Double.valueOf(reply.get("code").toString()).intValue();
		result = reply.get("result");
	}

	/** Whether the reply has a code (tasks that take a reply without one as 1001 ask). */
	protected static boolean hasCode(HashMap<String, Object> reply) {
		return reply != null && reply.get("code") != null && !reply.get("code").equals("");
	}

	/** Runs off the main thread once the reply is read; an exception fails the task. */
	void onReply() throws Exception {
	}

	/** For a list reply: on 1000 the list (empty when there is none), on 1001 null, any other code fails. */
	@SuppressWarnings("unchecked")
	protected <T> ArrayList<T> listOr1001() throws Exception {
		if (resultCode == 1001) {
			return null;
		}
		if (resultCode != 1000) {
			throw new Exception("执行未能得到正常的结果");
		}
		return result instanceof ArrayList ? (ArrayList<T>) result : new ArrayList<T>();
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
	protected static ArrayList<DataMap<String, Object>> page(ArrayList<DataMap<String, Object>> list, Object result, boolean append) {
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
