package app.net.task;

import java.util.HashMap;

import bq.a_2;

/**
 * Created fresh for each parse in doRequest; it keeps its owning task.
 */
class PayWayTaskCallback extends a_2<HashMap<String, Object>> {
	final PayWayTask task;

	/**
	 * Created fresh for each parse in doRequest; it keeps its owning task.
	 */
	PayWayTaskCallback(PayWayTask task) {
		this.task = task;
	}
}
