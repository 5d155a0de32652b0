package app.net.task;

import android.content.Context;
import android.view.ViewGroup;

import java.util.HashMap;

import app.AppState;
import callback.TaskCallback;
import request.ApiTask;

/**
 * 分页列表接口：一页数据放入 AppState.panicGoodsList（刷新时先清空，翻页时追加）
 */
public class ListRequestTask extends ApiTask {
	public static final String TAG = "ListRequestTask";
	/**
	 * The page replaces the rows in place, so adapters built over panicGoodsList keep working.
	 */
	private boolean isRefresh = false;

	public ListRequestTask(String message, Context context, ViewGroup container, String json, boolean isRefresh, String url) {
		super(message, context, container, json);
		this.isRefresh = isRefresh;
		this.url = url;
	}

	@Override
	protected void read(HashMap<String, Object> reply) throws Exception {
		if (hasCode(reply)) {
			super.read(reply);
		}
		if (resultCode != 1000) {
			resultCode = 1001;
		}
	}

	@Override
	public void notifySuccess(TaskCallback callback) {
		// The list is changed on the main thread, where the adapters read it.
		if (resultCode == 1000) {
			AppState.panicGoodsList = page(AppState.panicGoodsList, result, !isRefresh);
		}
		callback.onSuccess();
	}
}
