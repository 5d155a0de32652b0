package app.net.task;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Created fresh for each parse in doRequest; it keeps its owning task.
 */
class PublicGetListTaskCallback extends TypeToken<HashMap<String, Object>> {
	final PublicGetListTask task;

	/**
	 * Created fresh for each parse in doRequest; it keeps its owning task.
	 */
	PublicGetListTaskCallback(PublicGetListTask task) {
		this.task = task;
	}
}
