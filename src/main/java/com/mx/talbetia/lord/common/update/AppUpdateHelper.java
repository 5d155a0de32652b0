/*
 * Downloads an APK on a new thread into the app's external files directory, or into internal files
 * when that returns null, and reports to the Handler. It sends what 0 each time the percentage
 * changes, then 1 and 3 with the file path on success. On any exception it deletes the file and
 * sends 2. Every message carries the caller's position back in its data.
 */
package com.mx.talbetia.lord.common.update;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载 APK 并通过 handler 报告：0 进度，1 下载完成，2 失败，3 安装（APKpath）。
 * 每条消息的 data 带 progress（百分比）和 position。
 */
public class AppUpdateHelper {

	public static void downloadApk(final Context context, final String url, final Handler handler,
			final String apkName, final int position) {
		new Thread() {
			@Override
			public void run() {
				File dir = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
				File apk = new File(dir, apkName);
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(15000);
					// This is -1 when the server sends no length; progress then stays 0 until the
					// completion messages.
					int total = connection.getContentLength();
					InputStream in = connection.getInputStream();
					OutputStream out = new FileOutputStream(apk);
					try {
						byte[] buffer = new byte[8192];
						int done = 0;
						int lastProgress = -1;
						for (int n; (n = in.read(buffer)) != -1;) {
							out.write(buffer, 0, n);
							done += n;
							// Long math avoids int overflow past about 21 MB of data. For example,
							// 5,000,000 of 20,000,000 bytes gives 25.
							int progress = total > 0 ? (int) (done * 100L / total) : 0;
							// A message goes out only when the percentage changes, so a large file
							// sends about one per percent instead of one per 8 KB buffer.
							if (progress != lastProgress) {
								lastProgress = progress;
								send(handler, 0, progress, position, null);
							}
						}
					} finally {
						out.close();
						in.close();
						connection.disconnect();
					}
					send(handler, 1, 100, position, null);
					send(handler, 3, 100, position, apk.getAbsolutePath());
				} catch (Exception e) {
					// Removes a partly written file so that a failed download leaves nothing
					// behind.
					apk.delete();
					send(handler, 2, 0, position, null);
				}
			}
		}.start();
	}

	private static void send(Handler handler, int what, int progress, int position, String apkPath) {
		Message msg = handler.obtainMessage(what);
		Bundle bundle = new Bundle();
		bundle.putInt("progress", progress);
		bundle.putInt("position", position);
		if (apkPath != null) {
			bundle.putString("APKpath", apkPath);
		}
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
}
