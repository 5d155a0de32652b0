package app.net.task;

import java.util.HashMap;

import bq.a_2;

/**
 * Created fresh for each parse in doRequest; it keeps its owning task.
 */
class RegisterTaskCallback extends a_2<HashMap<String, Object>> {
	final RegisterTask task;

	/**
	 * Created fresh for each parse in doRequest; it keeps its owning task.
	 */
	RegisterTaskCallback(RegisterTask task) {
		this.task = task;
	}
}
