package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mx.talbetia.lord.ui.view.ImageLoader;

/**
 * Enters the round: opens its game page ("url").
 */
class GetIntoClickListener implements View.OnClickListener {
	final GameRoundListActivity.GameRoundAdapter adapter;
	private final int position;

	GetIntoClickListener(GameRoundListActivity.GameRoundAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ImageLoader.scaleView(v, 0.95f);
		String url = String.valueOf(adapter.items.get(position).get("url"));
		adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
