/*
 * Drives the welcome page from the messages its helpers post. Messages 0 to 3 update the upgrade
 * download and launch the package installer. Leaving through 5 and 6 needs both the splash end and
 * the update reply, in either order. A newer version instead opens a non-cancelable upgrade dialog
 * that holds the page until the download path moves it on. goHome runs its body at most once
 * because of the left flag.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mx.store59590.R;
import com.mx.talbetia.lord.common.update.AppUpdateHelper;
import com.mx.talbetia.lord.ui.view.CustomDialog;

import java.io.File;

import model.DataMap;

/**
 * 欢迎页的消息：0 下载进度，1 下载完成，2 下载失败，3 安装，4 安装界面返回，5 闪屏结束，6 检测更新的答复（有新版本时带版本）。
 * 闪屏结束且检测更新已答复后才进入首页
 */
class WelcomeHandler extends Handler {

	final WelcomeActivity activity;
	private CustomDialog upgradeDialog;
	/**
	 * Set once goHome starts; blocks a second start and any dialog shown after leaving.
	 */
	private boolean left;
	/**
	 * Set by message 5; lets a later update reply with no new version leave at once.
	 */
	private boolean splashEnded;
	/**
	 * Set by message 6; lets a later splash end leave at once.
	 */
	private boolean checked;

	WelcomeHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Completion is drawn like progress, from the progress int in the bundle; a missing key
		// reads as 0.
		case 0:
		case 1:
			int progress = msg.getData().getInt("progress");
			activity.progressBar.setProgress(progress);
			activity.progressText.setText(progress + "%");
			break;
		case 2:
			activity.progressText.setText(R.string.download_failed);
			// Re-enabling the button lets the user start the download again.
			activity.positiveButton.setEnabled(true);
			break;
		case 3:
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(new File(msg.getData().getString("APKpath"))),
					"application/vnd.android.package-archive");
			activity.startActivityForResult(install, 2);
			break;
		case 4:
			goHome();
			break;
		case 5:
			splashEnded = true;
			// While the upgrade dialog is showing, the splash end alone does not leave the page.
			if (checked && (upgradeDialog == null || !upgradeDialog.isShowing())) {
				goHome();
			}
			break;
		case 6:
			checked = true;
			if (msg.obj != null) {
				// A version map means a newer build; the dialog holds the page even if the splash
				// already ended.
				showUpgradeDialog((DataMap<String, Object>) msg.obj);
			} else if (splashEnded) {
				goHome();
			}
			break;
		}
	}

	private void showUpgradeDialog(final DataMap<String, Object> version) {
		// Skips the dialog once the page has left or is finishing.
		if (left || activity.isFinishing()) {
			return;
		}
		activity.dialogBuilder = new CustomDialog.Builder(activity);
		activity.dialogBuilder.setContentView(activity.upgradeDialogView);
		upgradeDialog = activity.dialogBuilder.create();
		// Back cannot dismiss the dialog; goHome dismisses it when the page leaves.
		upgradeDialog.setCancelable(false);
		activity.positiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabling the button blocks a second download; message 2 re-enables it.
				activity.positiveButton.setEnabled(false);
				activity.progressLayout.setVisibility(View.VISIBLE);
				// This handler is passed on so that the download's progress, failure and install
				// messages arrive in handleMessage.
				AppUpdateHelper.downloadApk(activity, (String) version.get("url"), WelcomeHandler.this, "shop.apk", 0);
			}
		});
		upgradeDialog.show();
	}

	/**
	 * 进入商城首页
	 */
	void goHome() {
		if (left || activity.isFinishing()) {
			return;
		}
		// Set before the other steps so later 4, 5 or 6 messages return at the guard.
		left = true;
		if (upgradeDialog != null) {
			upgradeDialog.dismiss();
		}
		activity.timer.cancel();
		Intent intent = new Intent(activity, HomeShopActivity.class);
		intent.putExtra("from", "welcome");
		activity.startActivity(intent);
		activity.finish();
	}
}
