package task;

import android.content.Context;
import android.view.ViewGroup;

import request.ApiTask;

/**
 * MALLSERVICE: the mall's service contacts and pages, {phone, address, news, movie}.
 */
public class MallServiceTask extends ApiTask {

	public MallServiceTask(String message, Context context, ViewGroup container, String json) {
		super(message, context, container, json);
	}
}
