/*
 * Fills the header of an activity whose layout must contain the_title, title_name and
 * left_return_btn. If any id is missing, findViewById returns null and this call throws.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mx.store59590.R;

/**
 * 页面顶部标题栏：显示标题，左侧返回键关闭页面
 */
class TitleBar {

	static void show(final Activity activity, String title) {
		// the_title is hidden so only title_name shows text.
		activity.findViewById(R.id.the_title).setVisibility(View.GONE);
		((TextView) activity.findViewById(R.id.title_name)).setText(title);
		activity.findViewById(R.id.left_return_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}
}
