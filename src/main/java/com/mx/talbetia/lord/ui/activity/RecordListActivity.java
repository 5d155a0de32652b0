/*
 * Abstract list screen where a subclass gives the title string id and the request name. onCreate
 * lays out the page, sends that request with the device mid and, when present, the user token,
 * then shows each reply row through a SimpleAdapter.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.mx.store59590.R;
import com.mx.talbetia.lord.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.AppConstants;
import app.AppState;
import app.net.task.PayWayListTask;
import callback.TaskCallback;

/**
 * 记录列表页（云购记录、最新揭晓、充值记录）：发送一个请求，把结果的每一行（title、info）列出来
 */
abstract class RecordListActivity extends BaseActivity {

	ListView listView;
	View emptyView;

	/**
	 * String resource id for the title bar, read once in onCreate.
	 */
	abstract int titleId();

	/**
	 * Sent as the "request" value; read once in onCreate.
	 */
	abstract String requestName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_list_lay);
		TitleBar.show(this, getString(titleId()));
		listView = (ListView) findViewById(R.id.record_list);
		emptyView = findViewById(R.id.record_empty);

		HashMap<String, String> param = new HashMap<String, String>();
		param.put("mid", AppConstants.DEVICE_MID);
		// With no city item or no token, the request carries only mid.
		if (AppState.cityItem != null && AppState.cityItem.get("token") != null) {
			param.put("token", AppState.cityItem.get("token"));
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", requestName());
		map.put("param", param);
		final PayWayListTask task = new PayWayListTask(getString(R.string.please_later), this,
				(ViewGroup) findViewById(R.id.record_page), JsonUtil.toJson(map));
		task.execute(new TaskCallback[] { new TaskCallback() {
			@Override
			public void onSuccess() {
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				// A code other than 1000, or a null list, leaves rows empty; the empty view then
				// shows and the adapter is set with no rows.
				if (task.resultCode == 1000 && task.resultList != null) {
					for (Object row : task.resultList) {
						// Each row must be a Map, or the cast throws. Its "title" and "info"
						// values fill the two text views, and a missing key leaves that view
						// blank.
						rows.add((Map<String, Object>) row);
					}
				}
				emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
				listView.setAdapter(new SimpleAdapter(RecordListActivity.this, rows, R.layout.record_item,
						new String[] { "title", "info" }, new int[] { R.id.record_title, R.id.record_info }));
			}

			@Override
			public void onFailure() {
				emptyView.setVisibility(View.VISIBLE);
				Toast.makeText(RecordListActivity.this, R.string.failure, Toast.LENGTH_SHORT).show();
			}
		} });
	}
}
