/*
 * Insertion-ordered map for parsed JSON objects, which can also be copied from any map.
 */
package model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * JSON 对象解析出的 map（JsonUtil.parse 生成），数字为 Double
 */
public class DataMap<K, V> extends LinkedHashMap<K, V> {

	public DataMap() {
	}

	public DataMap(Map<? extends K, ? extends V> map) {
		super(map);
	}
}
