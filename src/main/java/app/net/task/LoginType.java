/*
 * Gson type token for a string-keyed map that holds the LoginTask it parses for.
 */
package app.net.task;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 解析 LoginTask 返回结果用的类型标记；每次解析新建，持有所属任务
 */
class LoginType extends TypeToken<HashMap<String, Object>> {
	final LoginTask task;

	LoginType(LoginTask task) {
		this.task = task;
	}
}
