package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.mx.store59590.R;

/**
 * 修改头像：type 为 "Camera" 时拍照，"Photo" 时从相册选图；选到的图片按正方形裁切显示，确定后返回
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
		startActivityForResult(pick, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			finish();
		} else if (data.getData() != null) {
			imageView.setImageURI(data.getData());
		} else if (data.getExtras() != null) {
			imageView.setImageBitmap((Bitmap) data.getExtras().get("data"));
		}
	}

	@Override
	public void onClick(View v) {
		setResult(RESULT_OK);
		finish();
	}
}
