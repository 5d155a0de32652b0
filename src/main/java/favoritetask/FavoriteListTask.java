/*
 * Posts to the user URL; once the reply is read, done() keeps listOr1001's value: the list, empty
 * if none, on 1000, null on 1001, while any other code throws and fails the task.
 */
package favoritetask;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

import api.ApiUrls;
import model.DataMap;
import request.ApiTask;

/**
 * 收藏的商品或店铺（FAVLIST）：1000 时列表存入 resultList，1001 为空列表，其他结果按失败处理
 */
public class FavoriteListTask extends ApiTask {
	public static final String TAG = "FavoriteListTask";
	public ArrayList<DataMap<String, Object>> resultList = null;

	public FavoriteListTask(String message, Context context, ViewGroup progressBlock, String json) {
		super(message, context, progressBlock, json);
		this.url = ApiUrls.USER_URL;
	}

	@Override
	protected void done() throws Exception {
		resultList = listOr1001();
	}
}
