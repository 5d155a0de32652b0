/*
 * Gson type token for a string-keyed map; each instance holds the SearchListTask it parses for.
 */
package app.net.task;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 解析 SearchListTask 返回结果用的类型标记；每次解析新建，持有所属任务
 */
class SearchListType extends TypeToken<HashMap<String, Object>> {
	final SearchListTask task;

	SearchListType(SearchListTask task) {
		this.task = task;
	}
}
