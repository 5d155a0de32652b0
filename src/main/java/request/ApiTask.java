package request;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

import model.DataMap;

/**
 * JsonTask for tasks outside this package: the same request and reply, with a public constructor and
 * a protected hook.
 */
public class ApiTask extends JsonTask {

	public ApiTask(String message, Context context, ViewGroup container, String json) {
		super(message, context, container, json);
	}

	public ApiTask(String message, Context context, String json) {
		super(message, context, json);
	}

	@Override
	void onReply() throws Exception {
		done();
	}

	/** The result as a map, or null when it is not one. */
	public DataMap<String, Object> map() {
		return resultAsMap();
	}

	/** The result as a list of maps, or null when it is not one. */
	@SuppressWarnings("unchecked")
	public ArrayList<DataMap<String, Object>> list() {
		return result instanceof ArrayList ? (ArrayList<DataMap<String, Object>>) result : null;
	}

	/**
	 * Runs off the main thread once the reply is in; a subclass keeps there what its callers read. An
	 * exception fails the task.
	 */
	protected void done() throws Exception {
	}
}
