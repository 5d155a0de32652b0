/*
 * Click handler for one category cell in the store home gallery. It shrinks the tapped cell to 95%
 * as feedback and opens StoreBabyCategoryListActivity with that category's id and name.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import com.mx.talbetia.lord.ui.view.ImageLoader;
import model.DataMap;

/**
 * A category of the store home's gallery: opens that category's goods.
 */
class CategoryItemClickListener implements View.OnClickListener {
	final StoreHomeFragment fragment;
	private final ArrayList<DataMap<String, Object>> list;
	/**
	 * The category is looked up by position on each click; its entry must still exist and must
	 * hold both id and name, since toString is called on each.
	 */
	private final int position;
	private final View item;
	private final Context context;

	CategoryItemClickListener(StoreHomeFragment fragment, ArrayList<DataMap<String, Object>> list, int position,
			View item, Context context) {
		this.fragment = fragment;
		this.list = list;
		this.position = position;
		this.item = item;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		ImageLoader.scaleView(item, 0.95f);
		Intent intent = new Intent(context, StoreBabyCategoryListActivity.class);
		intent.putExtra("id", list.get(position).get("id").toString());
		intent.putExtra("name", list.get(position).get("name").toString());
		fragment.startActivity(intent);
	}
}
