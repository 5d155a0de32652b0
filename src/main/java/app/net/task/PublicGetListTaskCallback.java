package app.net.task;

import java.util.HashMap;

import bq.a_2;

/**
 * Created fresh for each parse in doRequest; it keeps its owning task.
 */
class PublicGetListTaskCallback extends a_2<HashMap<String, Object>> {
	final PublicGetListTask task;

	/**
	 * Created fresh for each parse in doRequest; it keeps its owning task.
	 */
	PublicGetListTaskCallback(PublicGetListTask task) {
		this.task = task;
	}
}
