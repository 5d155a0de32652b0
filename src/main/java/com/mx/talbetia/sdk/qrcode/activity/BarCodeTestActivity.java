/*
 * Builds a vertical, centred layout in code: the store name from "app_name", a 300×300 logo loaded
 * from "app_log", a 300×300 QR code of the "uid" extra, and the uid as text.
 */
package com.mx.talbetia.sdk.qrcode.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mx.store59590.R;
import com.mx.talbetia.lord.ui.view.ImageLoader;

/**
 * 店铺二维码页：店铺名、标志、店铺号的二维码与店铺号。extras: uid, app_name, app_log (标志地址)
 */
public class BarCodeTestActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.home_qrcode_title);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		TextView name = new TextView(this);
		name.setText(getIntent().getStringExtra("app_name"));
		layout.addView(name);
		ImageView logo = new ImageView(this);
		layout.addView(logo, new LinearLayout.LayoutParams(300, 300));
		// Without a logo extra the image view stays empty but still takes its 300×300 space.
		if (getIntent().getStringExtra("app_log") != null) {
			ImageLoader.loadImage(getIntent().getStringExtra("app_log"), logo, ImageView.ScaleType.FIT_CENTER);
		}
		ImageView code = new ImageView(this);
		layout.addView(code, new LinearLayout.LayoutParams(300, 300));
		try {
			// ZXing encodes the uid into a 300×300 matrix; a WriterException leaves the code image
			// empty and the page still shows.
			BitMatrix matrix = new QRCodeWriter().encode(getIntent().getStringExtra("uid"), BarcodeFormat.QR_CODE, 300, 300);
			int[] pixels = new int[300 * 300];
			for (int i = 0; i < pixels.length; i++) {
				// Pixels are row-major: index i is column i % 300, row i / 300, so i = 601 is x 1,
				// y 2.
				pixels[i] = matrix.get(i % 300, i / 300) ? Color.BLACK : Color.WHITE;
			}
			code.setImageBitmap(Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888));
		} catch (WriterException e) {
		}
		TextView uid = new TextView(this);
		uid.setText(getIntent().getStringExtra("uid"));
		layout.addView(uid);
		setContentView(layout);
	}
}
