/*
 * Gson type token for parsing the pay-way reply into a HashMap<String, Object>; holds its task.
 */
package app.net.task;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class PayWayType extends TypeToken<HashMap<String, Object>> {
	final PayWayTask task;

	PayWayType(PayWayTask task) {
		this.task = task;
	}
}
