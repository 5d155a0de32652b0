/*
 * Lets the user take or pick a picture and uploads it as their logo. onCreate starts the camera
 * when the "type" extra is "Camera" and the gallery for any other value, using request code 1.
 * onActivityResult shows the returned image, or closes on cancel. The confirm button sends the
 * shown image as Base64 PNG in an UPLOGO request. A 1000 reply stores the result in
 * AppState.cityItem's "logo" and finishes with RESULT_OK.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.mx.store59590.R;
import com.mx.talbetia.lord.common.util.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import app.AppConstants;
import app.AppState;
import callback.TaskCallback;
import request.ApiTask;

/**
 * 修改头像：type 为 "Camera" 时拍照，"Photo" 时从相册选图；选到的图片按正方形裁切显示，确定后传给服务器，
 * 其地址作为用户的 logo，再返回
 */
public class ShearPicturesActivity extends BaseActivity implements View.OnClickListener {

	ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shear_pictures_lay);
		TitleBar.show(this, getString(R.string.modify_the_picture));
		imageView = (ImageView) findViewById(R.id.shear_image);
		findViewById(R.id.shear_ok).setOnClickListener(this);
		Intent pick;
		if ("Camera".equals(getIntent().getStringExtra("type"))) {
			pick = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		} else {
			pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		// onActivityResult does not check the request code, so any result delivered to this
		// activity is treated as the picture.
		startActivityForResult(pick, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancel, or a result without data, closes the screen with no upload.
		if (resultCode != RESULT_OK || data == null) {
			finish();
		} else if (data.getData() != null) {
			// A gallery pick returns a content URI. A camera capture with no output target returns
			// a small Bitmap in the "data" extra instead.
			imageView.setImageURI(data.getData());
		} else if (data.getExtras() != null) {
			imageView.setImageBitmap((Bitmap) data.getExtras().get("data"));
		}
	}

	@Override
	public void onClick(View v) {
		// The shown drawable must be a BitmapDrawable for the cast below. PNG is lossless, so the
		// quality value of 100 has no effect.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		((BitmapDrawable) imageView.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("token", AppState.cityItem.get("token"));
		param.put("mid", AppConstants.DEVICE_MID);
		param.put("pic", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
		HashMap<String, Object> body = new HashMap<String, Object>();
		body.put("request", "UPLOGO");
		body.put("param", param);
		final ApiTask task = new ApiTask("", this, JsonUtil.toJson(body));
		task.execute(new TaskCallback[] { new TaskCallback() {
			@Override
			public void onSuccess() {
				if (task.resultCode == 1000) {
					AppState.cityItem.put("logo", task.result.toString());
					// Only code 1000 sets the result and closes the screen; any other code or a
					// failure leaves it open with no message.
					setResult(RESULT_OK);
					finish();
				}
			}

			@Override
			public void onFailure() {
			}
		} });
	}
}
