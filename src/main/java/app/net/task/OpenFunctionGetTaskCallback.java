package app.net.task;

import java.util.HashMap;

import bq.a_2;

/**
 * Created fresh for each parse in doRequest; it keeps its owning task.
 */
class OpenFunctionGetTaskCallback extends a_2<HashMap<String, Object>> {
	final OpenFunctionGetTask task;

	/**
	 * Created fresh for each parse in doRequest; it keeps its owning task.
	 */
	OpenFunctionGetTaskCallback(OpenFunctionGetTask task) {
		this.task = task;
	}
}
