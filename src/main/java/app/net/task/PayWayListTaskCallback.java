package app.net.task;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Created fresh for each parse in doRequest; it keeps its owning task.
 */
class PayWayListTaskCallback extends TypeToken<HashMap<String, Object>> {
	final PayWayListTask task;

	/**
	 * Created fresh for each parse in doRequest; it keeps its owning task.
	 */
	PayWayListTaskCallback(PayWayListTask task) {
		this.task = task;
	}
}
