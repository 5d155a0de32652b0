/*
 * Gson type token for parsing the public list reply into a HashMap<String, Object>; holds its
 * task.
 */
package app.net.task;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class PublicGetListType extends TypeToken<HashMap<String, Object>> {
	final PublicGetListTask task;

	PublicGetListType(PublicGetListTask task) {
		this.task = task;
	}
}
