/*
 * Gson type token for a string-keyed map that holds its owning UserQmjfTask.
 */
package app.net.task;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 解析 UserQmjfTask 返回结果用的类型标记；每次解析新建，持有所属任务
 */
class UserQmjfType extends TypeToken<HashMap<String, Object>> {
	final UserQmjfTask task;

	UserQmjfType(UserQmjfTask task) {
		this.task = task;
	}
}
