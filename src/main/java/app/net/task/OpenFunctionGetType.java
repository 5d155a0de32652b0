/*
 * Gson type token for parsing the open-function reply into a HashMap<String, Object>; holds its
 * task.
 */
package app.net.task;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class OpenFunctionGetType extends TypeToken<HashMap<String, Object>> {
	final OpenFunctionGetTask task;

	OpenFunctionGetType(OpenFunctionGetTask task) {
		this.task = task;
	}
}
