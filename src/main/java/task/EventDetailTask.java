package task;

import android.content.Context;
import android.view.ViewGroup;

import model.DataMap;
import request.ApiTask;

/**
 * EVENTINFO: one event {title, addtime, pic, info, good: [goods]}; status 1001 when it is gone.
 */
public class EventDetailTask extends ApiTask {
	public int status;
	public DataMap<String, Object> data;

	public EventDetailTask(String message, Context context, ViewGroup container, String json) {
		super(message, context, container, json);
	}

	@Override
	protected void done() {
		status = resultCode;
		if (result instanceof DataMap) {
			data = (DataMap<String, Object>) result;
		}
	}
}
