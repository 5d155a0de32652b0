/*
 * Click handler for one page of the goods-details picture pager. It reaches the activity through
 * the clicked page's view and starts ImagePagerActivity with the activity's whole imageUrls list.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * A picture of the goods details: opens its pictures full screen.
 */
class PageItemClickListener implements View.OnClickListener {
	final GoodsDetailsActivity.GoodsPagerAdapter adapter;
	private final int position;

	PageItemClickListener(GoodsDetailsActivity.GoodsPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The cast needs the page view to carry GoodsDetailsActivity as its context; position only
		// selects which view to read that context from.
		GoodsDetailsActivity activity = (GoodsDetailsActivity) adapter.views.get(position).getContext();
		Intent intent = new Intent(activity, ImagePagerActivity.class);
		intent.putExtra("pictureList", activity.imageUrls);
		activity.startActivity(intent);
	}
}
