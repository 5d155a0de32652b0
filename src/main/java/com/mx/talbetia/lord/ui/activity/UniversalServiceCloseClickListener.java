/*
 * Closes the service list screen: a back tap scales the activity's back layout to 0.75, then
 * finishes the activity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.talbetia.lord.ui.view.ImageLoader;

/**
 * 返回按钮监听器，关闭通用服务列表
 */
class UniversalServiceCloseClickListener implements View.OnClickListener {

	final UniversalServiceListActivtiy activity;

	UniversalServiceCloseClickListener(UniversalServiceListActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ImageLoader.scaleView(activity.backLayout, 0.75f);
		activity.finish();
	}

}
