/*
 * Gson type token for parsing the pay-way list reply into a HashMap<String, Object>; holds its
 * task.
 */
package app.net.task;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class PayWayListType extends TypeToken<HashMap<String, Object>> {
	final PayWayListTask task;

	PayWayListType(PayWayListTask task) {
		this.task = task;
	}
}
