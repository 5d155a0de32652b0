/*
 * Opens ImagePagerActivity for a post's pictures. After a 0.95 scale animation on the picture
 * area, it passes the list given at construction as "pictureList" with a "from" tag of "TheSun".
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import com.mx.talbetia.lord.ui.view.ImageLoader;

/**
 * 图片区域点击监听
 * @see {@link View.OnClickListener}
 */
class TheSunPictureClickListener implements View.OnClickListener {
	
	private final RelativeLayout layout;
	
	private final ArrayList arrayList;
	
	final TheSunActivity.TheSunAdapter adapter;
	
	TheSunPictureClickListener(TheSunActivity.TheSunAdapter adapter,RelativeLayout layout
			,ArrayList arrayList) {
		this.adapter = adapter;
		this.layout = layout;
		this.arrayList = arrayList;
	}

	@Override
	public void onClick(View view) {
		ImageLoader.scaleView(layout, 0.95f);
		Intent intent = new Intent();
		intent.setClass(adapter.context, ImagePagerActivity.class);
		intent.putExtra("from", "TheSun");
		// The ArrayList goes in as a Serializable extra, so its elements must be serializable too.
		intent.putExtra("pictureList", arrayList);
		adapter.activity.startActivity(intent);
	}

}
