/*
 * Opens GoodsDetailsActivity for the tapped snap-up item. After scaling the item layout to 0.95,
 * it passes the item's gid, a "from" tag of "StartSnapUp" and an empty pid.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import model.DataMap;
import com.mx.talbetia.lord.ui.view.ImageLoader;

/**
 * 商品详情按钮监听器
 * @see {@link View.OnClickListener}
 */
class SnapUpDetailClickListener implements View.OnClickListener {

	private final RelativeLayout layout;

	private final int position;

	final StartSnapUpActivity.SnapUpAdapter adapter;

	SnapUpDetailClickListener(StartSnapUpActivity.SnapUpAdapter adapter,RelativeLayout layout,int position) {
		this.adapter = adapter;
		this.layout = layout;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		ImageLoader.scaleView(layout, 0.95f);
		Intent i = new Intent();
		i.setClass(adapter.context,
				GoodsDetailsActivity.class);
		// No list or gid check happens here, so the item at position is expected to hold a
		// non-null gid.
		i.putExtra("gid",
				((DataMap) adapter.items
						.get(position)).get("gid").toString());
		i.putExtra("from", "StartSnapUp");
		i.putExtra("pid", "");
		adapter.context.startActivity(i);
	}

}
