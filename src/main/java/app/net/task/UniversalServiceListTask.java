/*
 * Requests a page of universal services and merges it straight into the shared
 * AppState.serviceList during doRequest. The first page becomes the list itself. Later pages are
 * appended unless they repeat the last stored row, and clearExisting lets a caller replace the
 * rows instead. A reply whose code is not 1000 is reported as resultCode 1001 without an
 * exception, while an empty body or a network error throws.
 */
package app.net.task;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import app.AppState;
import model.DataMap;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.store59590.R;
import callback.TaskCallback;
import api.ApiUrls;
import http.HttpClientFactory;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

/**
 * 通用服务列表接口
 */
public class UniversalServiceListTask extends BaseNetTask {
	public static final String TAG = "GetUniversalServiceListTask";

	public static int notFoundCode = 404;
	public String url = ApiUrls.universalServiceUrl;
	public String tag;
	public String json;
	/**
	 * When true and AppState.serviceList already exists, the list is emptied before the new page
	 * goes in, so the page replaces the old rows instead of extending them.
	 */
	private boolean clearExisting = false;
	private String errorType = "other";
	/**
	 * Has no initializer, so it reads 0 until doRequest handles a reply.
	 */
	public int resultCode;

	public String getErrorType() {
		return errorType;
	}

	@Override
	public void notifySuccess(TaskCallback callback) {
		callback.onSuccess();
	}

	@Override
	public void doRequest() throws Exception {
		HttpClient client = new HttpClientFactory().createClient(15000, 15000);
		HttpPost post = new HttpPost(url);
		Log.d(TAG, "URL == " + url);
		Log.d(TAG, "json == " + json);
		StringEntity entity = new StringEntity(json, "UTF-8");
		post.setEntity(entity);
		try {
			HttpResponse response = client.execute(post);
			String resultString = EntityUtils.toString(response.getEntity());
			Log.d(TAG, "resultString == " + resultString);

			// 如果结果为空
			if (resultString == null || resultString.equals("")) {
				// The message comes from the string resource failed_to_get, which is read through
				// the context held by the base class.
				throw new Exception(context.getResources().getString(R.string.failed_to_get));
			}

			HashMap<String, Object> result = JsonUtil.parse(
					resultString, new UniversalServiceListType(this));

			if (result == null || result.equals("") || result.get("code") == null
					|| result.get("code").equals("")
					|| Double.valueOf(result.get("code").toString()).intValue() != 1000) {
				// Covers a missing or empty code and any code besides 1000, so 1001 here does not
				// mean the server sent 1001.
				resultCode = 1001;
			} else {
				resultCode = 1000;
				// A 1000 response without a "result" value keeps resultCode 1000 and leaves
				// AppState.serviceList untouched.
				if (result.get("result") == null || result.get("result").equals("")) {
				} else {
					ArrayList<DataMap<String, Object>> tmpArr = (ArrayList<DataMap<String, Object>>) result
							.get("result");
					// 第一次加载数据判断机制
					if (AppState.serviceList == null) {
						AppState.serviceList = tmpArr;
					} else {
						if (clearExisting && AppState.serviceList != null) {
							// Calling removeAll with the list itself empties it, so the size check
							// below then copies the whole new page in.
							AppState.serviceList.removeAll(AppState.serviceList);
						}
						// 如果新的一页的最后一条数据和原来的最后一条数据相同时，不处理
						if (AppState.serviceList.size() == 0) {
							// An empty stored list takes the whole page without the duplicate
							// check.
							for (int i = 0; i < tmpArr.size(); i++) {
								AppState.serviceList.add(tmpArr.get(i));
							}
						} else if (tmpArr.isEmpty() || tmpArr.get(tmpArr.size() - 1).get("id")
								.equals(AppState.serviceList.get(AppState.serviceList
										.size() - 1).get("id"))) {
						} else {
							// Example: the stored rows end with id 7 and the page ends with id 14,
							// so every row is appended. A page ending with id 7 is skipped as a
							// repeat.
							for (int i = 0; i < tmpArr.size(); i++) {
								AppState.serviceList.add(tmpArr.get(i));
							}
						}
					}
				}
			}

		}
		// 连接超时
		catch (ConnectTimeoutException e) {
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

	public UniversalServiceListTask(String id, Context context) {
		super(id, context);
	}

	public UniversalServiceListTask(String id, Context context,
			ViewGroup progressBlock, String json, boolean clearExisting) {
		super(id, context, progressBlock);
		this.json = json;
		// Only this constructor can set clearExisting; the others leave it false.
		this.clearExisting = clearExisting;
	}

	public UniversalServiceListTask(String id, Context context, String json) {
		super(id, context);
		this.json = json;
	}

}
