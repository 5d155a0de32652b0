/*
 * Gson type token for a string-keyed map; each instance keeps a reference to the
 * UniversalServiceListTask that created it.
 */
package app.net.task;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 解析 UniversalServiceListTask 返回结果用的类型标记；每次解析新建，持有所属任务
 */
class UniversalServiceListType extends TypeToken<HashMap<String, Object>> {
	final UniversalServiceListTask task;

	UniversalServiceListType(UniversalServiceListTask task) {
		this.task = task;
	}
}
