package task;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

import model.DataMap;
import request.ApiTask;

/**
 * MALLTYPE: the mall's goods categories [{id, name, des, img}]; 1001 when there are none.
 */
public class MallTypeTask extends ApiTask {
	public ArrayList<DataMap<String, Object>> resultList;

	public MallTypeTask(String message, Context context, ViewGroup container, String json, boolean isReload) {
		super(message, context, container, json);
	}

	@Override
	protected void done() {
		if (resultCode == 1000 && result instanceof ArrayList) {
			resultList = (ArrayList<DataMap<String, Object>>) result;
		}
	}
}
