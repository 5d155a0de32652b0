package app.net.task;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Created fresh for each parse in doRequest; it keeps its owning task.
 */
class NewsTaskCallback extends TypeToken<HashMap<String, Object>> {
	final NewsDetailsTask task;

	/**
	 * Created fresh for each parse in doRequest; it keeps its owning task.
	 */
	NewsTaskCallback(NewsDetailsTask task) {
		this.task = task;
	}
}
