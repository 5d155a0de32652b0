/*
 * Requests one page of search results from the API address and merges it into the shared
 * AppState.goodsList. The first page becomes goodsList directly. A later page that does not repeat
 * is held in newGoods and is appended only when notifySuccess runs. A code other than 1000 returns
 * without throwing, so resultCode separates 1000, 1001 and an unrecognized code, which leaves it
 * at 0.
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
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

/**
 * 搜索列表接口
 */
public class SearchListTask extends BaseNetTask {
	public static final String TAG = "GetSearchListTask";

	public static int notFoundCode = 404;
	public String url = ApiUrls.apiUrl;
	public String tag;
	public String json;
	private String errorType = "other";
	public int resultCode = 0;
	/** A later page's goods, added to AppState.goodsList on the main thread in notifySuccess. */
	private ArrayList<DataMap<String, Object>> newGoods;

	public String getErrorType() {
		return errorType;
	}

	@Override
	public void notifySuccess(TaskCallback callback) {
		if (newGoods != null) {
			AppState.goodsList.addAll(newGoods);
		}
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
				throw new Exception("执行未能得到正常的结果");
			}

			HashMap<String, Object> result = JsonUtil.parse(
					resultString, new SearchListType(this));

			/**
			 * 1000正常,1001错误
			 */
			if (result.get("code") == null
					|| result.get("code").equals("")
					|| Double.valueOf(result.get("code").toString()).intValue() != 1000) {

				// A missing or empty code does nothing and returns; only 1001 is recorded.
				if (result.get("code") == null
						|| result.get("code").toString().equals("")) {
				} else if (Double.valueOf(result.get("code").toString())
						.intValue() == 1001) {
					resultCode = 1001;
					return;
				}
				// Any other non-1000 code, such as 1002, returns with resultCode unchanged.
				return;
			}
			{
				
				resultCode = 1000;
				// A 1000 reply without a "result" value leaves AppState.goodsList as it is.
				if (result.get("result") == null || result.get("result").equals("")) {
					return;
				}
				ArrayList<DataMap<String, Object>> tmpArr = (ArrayList<DataMap<String, Object>>) result
						.get("result");
				// 第一次加载数据判断机制
				if (AppState.goodsList == null) {
					// On the first page, the list object from the reply becomes the shared list,
					// and newGoods stays null so notifySuccess adds nothing.
					AppState.goodsList = tmpArr;
				} else {
					// 如果新的一页为空，或新的一页的最后一条数据和原来的最后一条数据相同时，不处理
					if (tmpArr.size() == 0 || AppState.goodsList.size() != 0 && tmpArr.get(tmpArr.size() - 1).get("id")
							.equals(AppState.goodsList.get(AppState.goodsList
									.size() - 1).get("id"))) {

					} else {
						// Duplicate check by last id: if goodsList ends with id 42 and the new
						// page also ends with 42, the page is dropped. If the page ends with 57,
						// it is kept here for notifySuccess. An empty goodsList accepts any
						// non-empty page.
						newGoods = tmpArr;
					}
				}

			}

		}
		// 连接超时
		catch (ConnectTimeoutException e) {
			errorType = "socketException";
			Log.d(TAG, "" + e.getMessage());
			// Network errors set errorType and are rethrown, and newGoods then stays null.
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

	public SearchListTask(String id, Context context) {
		super(id, context);
	}

	public SearchListTask(String id, Context context,
			ViewGroup progressBlock, String json) {
		super(id, context, progressBlock);
		this.json = json;
	}

	public SearchListTask(String id, Context context, String json) {
		super(id, context);
		this.json = json;
	}

}
