/*
 * Shares a web-page link to WeChat, either to a friend chat or to Moments. shareToWechat and
 * shareToMoments pick the scene themselves and pass a thumbnail address with an empty description.
 * showShare asks the user for the scene and passes a description with no thumbnail. All three
 * funnel into share, which builds the message on a new thread, adds a thumbnail when one can be
 * downloaded, and sends the request through a WXAPI object.
 */
package share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mx.store59590.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * 微信分享：网页链接分享给微信好友或朋友圈
 */
public class ShareUtil {

	/** 分享给微信好友，picture 为缩略图地址 */
	public static void shareToWechat(Activity activity, String title, String picture, String url) {
		share(activity, title, "", picture, url, SendMessageToWX.Req.WXSceneSession);
	}

	/** 分享到朋友圈，picture 为缩略图地址 */
	public static void shareToMoments(Activity activity, String title, String picture, String url) {
		share(activity, title, "", picture, url, SendMessageToWX.Req.WXSceneTimeline);
	}

	/** 让用户选择分享给好友或朋友圈，content 为分享的描述文字 */
	public static void showShare(final Activity activity, final String title, final String content, final String url) {
		String[] scenes = { activity.getString(R.string.share_wechat), activity.getString(R.string.share_moments) };
		new AlertDialog.Builder(activity).setItems(scenes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Item 0 is the share_wechat entry and maps to the friend-chat scene; any other
				// index maps to Moments. The empty picture argument means no thumbnail is fetched.
				share(activity, title, content, "", url, which == 0 ? SendMessageToWX.Req.WXSceneSession
						: SendMessageToWX.Req.WXSceneTimeline);
			}
		}).show();
	}

	/** 在后台取缩略图（取不到就不带），再交给微信 */
	private static void share(final Activity activity, final String title, final String description,
			final String picture, final String url, final int scene) {
		// The thumbnail download is network I/O, which Android does not allow on the main thread,
		// so the whole send runs on its own thread.
		new Thread() {
			@Override
			public void run() {
				WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
				message.title = title;
				message.description = description;
				// A null or empty address skips the download, and the message goes out without a
				// thumbnail.
				if (picture != null && !picture.equals("")) {
					try {
						InputStream in = new URL(picture).openStream();
						Bitmap bitmap = BitmapFactory.decodeStream(in);
						in.close();
						if (bitmap != null) {
							// The picture is stretched to 100x100 whatever its aspect ratio; true
							// turns on filtering while scaling.
							message.setThumbImage(Bitmap.createScaledBitmap(bitmap, 100, 100, true));
						}
					} catch (Exception e) {
						// A failed download or decode only loses the thumbnail; the share below is
						// still sent.
						e.printStackTrace();
					}
				}
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// Prefixing the current millisecond time gives each request its own transaction
				// string.
				req.transaction = "webpage" + System.currentTimeMillis();
				req.message = message;
				req.scene = scene;
				WXAPIFactory.createWXAPI(activity, null).sendReq(req);
			}
		}.start();
	}
}
