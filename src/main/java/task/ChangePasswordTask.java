package task;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import java.util.HashMap;

import app.net.task.BaseNetTask;
import com.google.gson.reflect.TypeToken;
import callback.TaskCallback;
import http.HttpClientFactory;

import com.mx.talbetia.lord.common.util.JsonUtil;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

/**
 * 修改密码（UPU）与找回密码（FORGETPWD）：发送给定的请求，记下返回码
 */
public class ChangePasswordTask extends BaseNetTask {
	public static final String TAG = "ChangePasswordTask";
	public String url;
	public String jsonBody;
	/** 返回码：1000 成功，1001 旧密码错误，1054 验证码错误 */
	public int resultCode = 0;

	public ChangePasswordTask(String message, Context context, ViewGroup container, String jsonBody, String url) {
		super(message, context, container);
		this.jsonBody = jsonBody;
		this.url = url;
	}

	@Override
	public void doRequest() throws Exception {
		HttpClient client = new HttpClientFactory().createClient(15000, 15000);
		HttpPost post = new HttpPost(url);
		post.setEntity(new StringEntity(jsonBody, "UTF-8"));
		try {
			String resultString = EntityUtils.toString(client.execute(post).getEntity());
			Log.d(TAG, "resultString == " + resultString);
			if (resultString == null || resultString.equals("")) {
				throw new Exception("执行未能得到正常的结果");
			}
			HashMap<String, Object> map = JsonUtil.parse(resultString, new TypeToken<HashMap<String, Object>>() {});
			resultCode = Double.valueOf(map.get("code").toString()).intValue();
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
