package request;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

import model.DataMap;

/**
 * EVENTLIST: the mall's events [{id, title, addtime, pic}]; status 1001 when there are none.
 */
public class EventListRequest extends ApiTask {
	public int status;
	public ArrayList<DataMap<String, Object>> eventList;

	public EventListRequest(String message, Context context, ViewGroup container, String json) {
		super(message, context, container, json);
	}

	@Override
	protected void done() {
		status = resultCode;
		if (result instanceof ArrayList) {
			eventList = (ArrayList<DataMap<String, Object>>) result;
		}
	}
}
