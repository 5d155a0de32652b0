package app.net.task;

import java.util.HashMap;

import bq.a_2;

/**
 * Created fresh for each parse in doRequest; it keeps its owning task.
 */
class PayWayListTaskCallback extends a_2<HashMap<String, Object>> {
	final PayWayListTask task;

	/**
	 * Created fresh for each parse in doRequest; it keeps its owning task.
	 */
	PayWayListTaskCallback(PayWayListTask task) {
		this.task = task;
	}
}
