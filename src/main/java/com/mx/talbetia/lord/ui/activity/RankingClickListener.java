package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mx.talbetia.lord.ui.view.ImageLoader;

/**
 * Opens the round's ranking page ("rank").
 */
class RankingClickListener implements View.OnClickListener {
	final GameRoundListActivity.GameRoundAdapter adapter;
	private final int position;

	RankingClickListener(GameRoundListActivity.GameRoundAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ImageLoader.scaleView(v, 0.95f);
		String url = String.valueOf(adapter.items.get(position).get("rank"));
		adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
