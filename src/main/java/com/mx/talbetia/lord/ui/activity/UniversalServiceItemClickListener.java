/*
 * Handles a tap on a service row using the activity's per-row arrays. Rows lacking apk_name,
 * a_name or url do nothing. An installed row in state 4 is launched through the package manager. A
 * row not yet downloaded (0) or failed (3) starts AppUpdateHelper.downloadApk with the activity's
 * progressHandler, moves to state 1, and refreshes or creates the list adapter. Rows in state 1 or
 * 2, or in state 4 without the installed flag, ignore the tap.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;

import model.DataMap;
import com.mx.talbetia.lord.common.update.AppUpdateHelper;

/**
 * 通用服务列表监听事件
 */
class UniversalServiceItemClickListener implements View.OnClickListener {

	private final int position;

	final UniversalServiceListActivtiy.ServiceListAdapter adapter;

	UniversalServiceItemClickListener(UniversalServiceListActivtiy.ServiceListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (adapter.items == null
				|| adapter.items.equals("")
				|| ((DataMap) adapter.items.get(position))
						.get("apk_name") == null
				|| ((DataMap) adapter.items.get(position))
						.get("apk_name").equals("")
				|| ((DataMap) adapter.items.get(position))
						.get("a_name") == null
				|| ((DataMap) adapter.items.get(position))
						.get("a_name").equals("")
				|| ((DataMap) adapter.items.get(position))
						.get("url") == null
				|| ((DataMap) adapter.items.get(position)).get("url")
						.equals("")) {
		} else {
			String apkName = (String) ((DataMap) adapter.items.get(position))
					.get("apk_name");
			String appName = (String) ((DataMap) adapter.items.get(position))
					.get("a_name");
			String url = (String) ((DataMap) adapter.items.get(position))
					.get("url");
			// 下载状态：0 未下载，1 下载中，3 下载失败，4 安装
			if (adapter.activity.installedFlags[position]
					&& adapter.activity.downloadStates[position] == 4) {
				// a_name is used here as the package name when looking up the launch intent.
				Intent intent = adapter.activity.getPackageManager()
						.getLaunchIntentForPackage(appName);
				adapter.activity.startActivity(intent);
			} else {
				if (adapter.activity.downloadStates[position] == 0
						|| adapter.activity.downloadStates[position] == 3) {
					AppUpdateHelper
							.downloadApk(adapter.activity, url,
									adapter.activity.progressHandler,
									apkName, position);
					// State 1 is set right away, so a second tap before the first progress message
					// does not start another download.
					adapter.activity.downloadStates[position] = 1;
					// When no adapter exists yet, a ServiceListAdapter is built from the activity
					// alone and attached.
					if (adapter.activity.adapter == null) {
						adapter.activity.adapter = adapter.activity.new ServiceListAdapter(
								adapter.activity);
						adapter.activity.listView
								.setAdapter(adapter.activity.adapter);
					} else {
						adapter.activity.adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

}
