package task;

import android.content.Context;
import android.view.ViewGroup;

import request.SubmitTask;

/**
 * DELORD: deletes one order of the user. type is the caller's own.
 */
public class DeleteOrderTask extends SubmitTask {

	public DeleteOrderTask(String message, Context context, ViewGroup container, String json, String type) {
		super(message, context, container, json);
	}
}
