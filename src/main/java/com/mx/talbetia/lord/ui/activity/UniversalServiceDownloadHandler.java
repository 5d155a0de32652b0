/*
 * Turns download messages for a service row into UI state. Each message carries the row index
 * under "position", and msg.what selects the state written into downloadStates. What 0 records
 * progress, 1 marks completion with final progress, 2 marks failure, and 3 marks install and
 * installs the APK at "APKpath" when one is given. Each of these cases refreshes the adapter, and
 * the arrays must already be sized to cover position.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 通用服务下载进度百分比
 * @see {@link Handler}
 */
class UniversalServiceDownloadHandler extends Handler {

	final UniversalServiceListActivtiy activity;

	UniversalServiceDownloadHandler(UniversalServiceListActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		int position = bundle.getInt("position");
		// 下载状态：1 下载中，2 下载完成，3 下载失败，4 安装
		switch (msg.what) {
		// 下载进度
		case 0:

			// For example, what 0 with position 2 and progress 40 sets downloadStates[2] to 1 and
			// downloadProgress[2] to 40.
			activity.downloadStates[position] = 1;
			activity.downloadProgress[position] = msg.getData().getInt(
					"progress");

			activity.adapter.notifyDataSetChanged();

			break;
		case 1:

			activity.downloadStates[position] = 2;
			activity.downloadProgress[position] = msg.getData().getInt(
					"progress");
			activity.adapter.notifyDataSetChanged();
			break;
		case 2:
			activity.downloadStates[position] = 3;
			activity.adapter.notifyDataSetChanged();
			break;
		case 3:
			activity.downloadStates[position] = 4;
			String apkPath = msg.getData().getString("APKpath");
			// A null or empty path still records state 4, but no install starts.
			if (apkPath != null && !apkPath.equals("")) {
				activity.installApk(apkPath);
			}
			activity.adapter.notifyDataSetChanged();
			break;
		}
	}

}
