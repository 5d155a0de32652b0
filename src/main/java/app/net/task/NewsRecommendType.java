/*
 * Gson type token for HashMap<String, Object>, used when NewsRecommendTask parses its reply into a
 * map.
 */
package app.net.task;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 解析返回结果用的类型标记
 * 
 */
class NewsRecommendType extends TypeToken<HashMap<String, Object>> {

	NewsRecommendType(NewsRecommendTask owner) {
		this.owner = owner;
	}

	@SuppressWarnings("unused")
	final NewsRecommendTask owner;
}
