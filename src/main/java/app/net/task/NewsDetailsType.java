/*
 * Gson type token for parsing the news reply into a HashMap<String, Object>; holds its task.
 */
package app.net.task;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class NewsDetailsType extends TypeToken<HashMap<String, Object>> {
	final NewsDetailsTask task;

	NewsDetailsType(NewsDetailsTask task) {
		this.task = task;
	}
}
