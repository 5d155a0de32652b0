/*
 * Sends the login JSON body to the API address and stores the returned user map in the shared
 * AppState.cityItem. doRequest parses the reply into a map, and its "code" picks the outcome.
 * resultCode becomes 1000 when user data arrived and 1001 when none did, and anything else throws.
 * Callers read resultCode and getErrorType once the task ends.
 */
package app.net.task;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import app.AppState;
import model.DataMap;
import com.mx.talbetia.lord.common.util.JsonUtil;
import callback.TaskCallback;
import api.ApiUrls;
import http.HttpClientFactory;

import java.net.SocketException;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

/**
 * 登录接口
 *
 */
public class LoginTask extends BaseNetTask{
	 public static final String TAG = "LoginTask";
	 public static int notFoundCode = 404;
	 public String url = ApiUrls.apiUrl;
	 public String tag;
	 public String json;
	 public Context context2;
	 private String errorType = "other";
	 /**
	  * Stays 0 when doRequest throws, because only the 1000 and 1001 paths assign it.
	  */
	 public int resultCode = 0;

	 public String getErrorType() {
		 return errorType;
	 }

	 @Override
	 public void notifySuccess(TaskCallback callback) {
		 callback.onSuccess();
	 }

	 /**
	  * 网络请求
	  *
	  * @throws Exception
	  *
	  * @see app.net.task.BaseNetTask#doRequest()
	  */
	 @Override
	 public void doRequest() throws Exception {
		 HttpClient client = new HttpClientFactory().createClient(30000, 30000);
		 HttpPost post = new HttpPost(url);
		 Log.d(TAG, "URL == " + url);
		 StringEntity entity = new StringEntity(json, "UTF-8");
		 post.setEntity(entity);
		 try {
			  HttpResponse response = client.execute(post);
			  String resultString = EntityUtils.toString(response.getEntity());
			  Log.d(TAG, "resultString == " + resultString);
			  Log.i("resultString", "resultString 登录 == " + resultString);

			  // 如果结果为空
			  if (resultString == null || resultString.equals("")) {
				   throw new Exception("执行未能得到正常的结果");
			  }

			  // The code may parse as a number such as 1000.0 or as a string such as "1000".
			  // Double.valueOf(...).intValue() yields 1000 for both, and a non-numeric code throws
			  // NumberFormatException into the general catch.
			  HashMap<String, Object> result = JsonUtil.parse(resultString, new LoginType(this));

			  // 1000代表调用成功
			  if (result == null || result.get("code") == null || result.get("code").equals("") || Double.valueOf(result.get("code").toString()).intValue() != 1000) {
				   // 1001代表提取不到数据
				   if (result != null && result.get("code") != null && !result.get("code").equals("") && Double.valueOf(result.get("code").toString()).intValue() == 1001) {
						// On 1001 the previous user map is emptied in place and the method returns
						// without throwing, leaving resultCode at 1001.
						resultCode = 1001;
						if (AppState.cityItem != null) {
							 AppState.cityItem.clear();
						}
				   }  else {
						if (AppState.cityItem != null) {
							 AppState.cityItem.clear();
						}
						// A null map, a missing or empty code, or any code other than 1000 and
						// 1001 also empties cityItem and then fails the task.
						throw new Exception("执行未能得到正常的结果");
				   }
			  } else {
				   // 正常返回数据
				   if (result.get("result") != null && !result.get("result").equals("")) {
						DataMap<String, String> user = (DataMap<String, String>) result.get("result");
						resultCode = 1000;
						if (AppState.cityItem == null) {
							 AppState.cityItem = user;
						} else {
							 // Clearing first empties the old map object itself, so any code still
							 // holding a reference to it sees no earlier user fields.
							 AppState.cityItem.clear();
							 AppState.cityItem = user;
						}
				   } else {
						resultCode = 1001;
						if (AppState.cityItem != null) {
							 AppState.cityItem.clear();
						}
				   }
			  }

		 }
		 // 连接超时
		 catch (ConnectTimeoutException e) {
			  // Only connect timeouts and socket errors change errorType; every other failure
			  // leaves it "other".
			  errorType = "socketException";
			  Log.d(TAG, "" + e.getMessage());
			  throw e;
		 }
		 // 网络连接异常
		 catch (SocketException e) {
			  errorType = "socketException";
			  Log.d(TAG, "" + e.getMessage());
			  throw e;
		 }
		 catch (Exception e) {
			  Log.d(TAG, "" + e.getMessage());
			  throw e;
		 } finally {
			  // Each call builds its own client, so its connection manager is shut down here on
			  // success and failure alike.
			  client.getConnectionManager().shutdown();
		 }
	 }

	 @Override
	 public void notifyFailure(TaskCallback callback) {
		 callback.onFailure();
	 }

	 @Override
	 public void onStart() {
	 }

	 public LoginTask(String id, Context context) {
		 super(id, context);
	 }

	 public LoginTask(String id, Context context,
					  ViewGroup progressBlock, String json) {
		 super(id, context, progressBlock);
		 this.json = json;
		 this.context2 = context;
	 }

	 public LoginTask(String id, Context context, String json) {
		 super(id, context);
		 this.json = json;
	 }

}
