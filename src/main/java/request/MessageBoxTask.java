/*
 * Sends its JSON body to ApiUrls.serviceUrl and, when onReply runs, keeps what listOr1001 returns
 * in resultList for the caller.
 */
package request;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

import api.ApiUrls;
import model.DataMap;

/**
 * 一条消息的对话（MESS）：1000 时列表存入 resultList，1001 为空列表，其他结果按失败处理
 */
public class MessageBoxTask extends JsonTask {
	public static final String TAG = "MessageBoxTask";
	public ArrayList<DataMap<String, String>> resultList = null;

	public MessageBoxTask(String message, Context context, ViewGroup progressBlock, String json) {
		super(message, context, progressBlock, json);
		// This assignment comes after super(...) returns, so it replaces any address the
		// superclass constructor left in url.
		this.url = ApiUrls.serviceUrl;
	}

	@Override
	void onReply() throws Exception {
		resultList = listOr1001();
	}
}
