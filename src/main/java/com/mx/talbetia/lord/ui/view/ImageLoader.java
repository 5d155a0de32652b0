/*
 * Static helpers for screens: a press animation, image display through the application's image
 * loader, and a contact dialog built on CustomDialog. None keeps state; each call works only on
 * the view or context it is given.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mx.store59590.R;
import com.mx.talbetia.lord.common.exception.MyApplication;

/**
 * 界面小工具：点击缩放效果、图片显示、联系商家对话框
 */
public class ImageLoader {

	/** 按下效果：缩小到 scale 再弹回，不阻塞调用者 */
	public static void scaleView(View view, float scale) {
		// The pivot sits at the centre (0.5, 0.5), so the view shrinks in place. One repeat in
		// REVERSE plays it back, e.g. scale 0.9 goes to 90% and returns over 160 ms in total.
		ScaleAnimation animation = new ScaleAnimation(1f, scale, 1f, scale,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(80);
		animation.setRepeatCount(1);
		animation.setRepeatMode(Animation.REVERSE);
		view.startAnimation(animation);
	}

	public static void loadImage(String url, ImageView view, ImageView.ScaleType scaleType) {
		// A null scaleType keeps the view's current scale type.
		if (scaleType != null) {
			view.setScaleType(scaleType);
		}
		MyApplication app = MyApplication.getInstance();
		// Every image shown this way uses the same app-wide display options.
		app.imageLoader.displayImage(url, view, app.displayOptions);
	}

	/** 联系商家：显示电话与地址，可直接拨号 */
	public static void showContact(final Context context, final String phone, String address) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView phoneText = new TextView(context);
		// Phone and address are appended as given, so a null value shows as the text null.
		phoneText.setText(context.getString(R.string.contact_phone) + phone);
		layout.addView(phoneText);
		TextView addressText = new TextView(context);
		addressText.setText(context.getString(R.string.contact_address) + address);
		layout.addView(addressText);
		// The cancel button gets a null listener, so CustomDialog makes it simply dismiss.
		new CustomDialog.Builder(context).setContentView(layout)
				.setPositiveButton(context.getString(R.string.contact_call), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
						// NEW_TASK lets a non-Activity context, such as the application, start the
						// dialer.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				}).setNegativeButton(context.getString(R.string.contact_cancel), null).create().show();
	}
}
