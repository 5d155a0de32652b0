/*
 * Gson type token for parsing the register reply into a HashMap<String, Object>; holds its task.
 */
package app.net.task;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class RegisterType extends TypeToken<HashMap<String, Object>> {
	final RegisterTask task;

	RegisterType(RegisterTask task) {
		this.task = task;
	}
}
