/*
 * Posts jsonBody to the url the caller passes, which overrides the superclass's address. It adds
 * no reply handling, so callers read the inherited resultCode.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

import request.ApiTask;

/**
 * 修改密码（UPU）与找回密码（FORGETPWD）：发送给定的请求，记下返回码
 * （resultCode：1000 成功，1001 旧密码错误，1054 验证码错误）
 */
public class ChangePasswordTask extends ApiTask {
	public static final String TAG = "ChangePasswordTask";
	public String jsonBody;

	public ChangePasswordTask(String message, Context context, ViewGroup container, String jsonBody, String url) {
		super(message, context, container, jsonBody);
		this.jsonBody = jsonBody;
		this.url = url;
	}
}
