package app.net.task;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Created fresh for each parse in doRequest; it keeps its owning task.
 */
class NewsTaskCallback extends TypeToken<HashMap<String, Object>> {
	final NewsTask2 task;

	/**
	 * Created fresh for each parse in doRequest; it keeps its owning task.
	 */
	NewsTaskCallback(NewsTask2 task) {
		this.task = task;
	}
}
