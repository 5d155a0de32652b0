package task;

import android.content.Context;
import android.view.ViewGroup;

import request.ApiTask;

/**
 * LOGO: the shop's logo, {logo: url}.
 */
public class LogoTask extends ApiTask {

	public LogoTask(String message, Context context, ViewGroup container, String json) {
		super(message, context, container, json);
	}
}
