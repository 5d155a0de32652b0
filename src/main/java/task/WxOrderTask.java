/*
 * Sends its JSON through ApiTask unchanged, adding no fields or reply handling of its own.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

import request.ApiTask;

/**
 * WX: the shop's WeChat settings, {appid}.
 */
public class WxOrderTask extends ApiTask {

	public WxOrderTask(String message, Context context, ViewGroup container, String json) {
		super(message, context, container, json);
	}
}
