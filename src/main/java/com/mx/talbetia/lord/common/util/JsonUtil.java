/*
 * Wraps one shared Gson instance. toJson serializes objects. parse first converts JSON into plain
 * DataMap, ArrayList, Double, Boolean and String values, returns that tree when it fits the
 * token's raw class, and otherwise has Gson bind the text to the full type.
 */
package com.mx.talbetia.lord.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

import model.DataMap;

/**
 * JSON 工具：对象转 JSON；JSON 解析为 DataMap / ArrayList / Double / String
 */
public class JsonUtil {

	private static final Gson GSON = new Gson();

	public static String toJson(Object object) {
		return GSON.toJson(object);
	}

	/**
	 * 按类型标记解析；JSON 对象解析为 DataMap，数组为 ArrayList，数字为 Double
	 */
	@SuppressWarnings("unchecked")
	public static <T> T parse(String json, TypeToken<T> type) {
		Object value = toValue(JsonParser.parseString(json));
		// A literal JSON null returns null for any type. A JSON array asked for as ArrayList comes
		// back as the converted list without a second parse.
		if (value == null || type.getRawType().isInstance(value)) {
			return (T) value;
		}
		return GSON.fromJson(json, type.getType());
	}

	private static Object toValue(JsonElement element) {
		if (element == null || element.isJsonNull()) {
			return null;
		}
		if (element.isJsonObject()) {
			DataMap<String, Object> map = new DataMap<String, Object>();
			for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
				// Nested values convert recursively, and a JSON null stays as a null entry under
				// its key.
				map.put(entry.getKey(), toValue(entry.getValue()));
			}
			return map;
		}
		if (element.isJsonArray()) {
			ArrayList<Object> list = new ArrayList<Object>();
			for (JsonElement item : (JsonArray) element) {
				list.add(toValue(item));
			}
			return list;
		}
		JsonPrimitive primitive = element.getAsJsonPrimitive();
		if (primitive.isNumber()) {
			// Every number becomes a Double, so a code of 1000 reads as 1000.0 and callers compare
			// it through intValue.
			return primitive.getAsDouble();
		}
		if (primitive.isBoolean()) {
			return primitive.getAsBoolean();
		}
		return primitive.getAsString();
	}
}
