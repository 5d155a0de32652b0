/*
 * Event list screen. It posts EVENTLIST for this device's mid and hands the reply, together with
 * the activity and the task, to MallEventListLoadCallback.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mx.store59590.R;
import com.mx.talbetia.lord.common.util.JsonUtil;

import java.util.HashMap;

import app.AppConstants;
import callback.TaskCallback;
import request.EventListRequest;

/**
 * 精彩活动：商城的活动列表，点一项进入活动
 */
public class MallEventListActivity extends Activity {
	ListView eventListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_event_list);
		TitleBar.show(this, getString(R.string.home_events));
		eventListView = (ListView) findViewById(R.id.event_list);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", AppConstants.DEVICE_MID);
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("request", "EVENTLIST");
		request.put("param", params);
		// The task gets the please-later text, the screen's root layout and the JSON body
		// {"request":"EVENTLIST","param":{"mid":...}}.
		EventListRequest task = new EventListRequest(getString(R.string.please_later), this,
				(ViewGroup) findViewById(R.id.event_list_root), JsonUtil.toJson(request));
		task.execute(new TaskCallback[] { new MallEventListLoadCallback(this, task) });
	}
}
