/*
 * Loads a message or store-news list from ApiUrls.serviceUrl, set after the superclass
 * constructor, and stores listOr1001's result in resultList when done runs. requestType is only
 * kept for the caller to read.
 */
package storetask;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

import api.ApiUrls;
import model.DataMap;
import request.ApiTask;

/**
 * 消息盒子与商家资讯列表（MLIST / STORENEWS）：1000 时列表存入 resultList，1001 为空列表，其他结果按失败处理
 */
public class MessageLoadTask extends ApiTask {
	public static final String TAG = "MessageLoadTask";
	/** shop_message 或 store_message */
	public String requestType;
	public ArrayList<DataMap<String, Object>> resultList = null;

	public MessageLoadTask(String message, Context context, ViewGroup progressBlock, String json, String requestType) {
		super(message, context, progressBlock, json);
		this.url = ApiUrls.serviceUrl;
		this.requestType = requestType;
	}

	@Override
	protected void done() throws Exception {
		resultList = listOr1001();
	}
}
