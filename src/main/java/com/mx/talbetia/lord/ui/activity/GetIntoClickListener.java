/*
 * Click handler for a round row. It briefly scales the tapped view, then reads one field of that
 * round from the adapter's items (by default "url") and opens it with an ACTION_VIEW intent.
 */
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
	/** The round's field holding the page to open. */
	private final String key;

	GetIntoClickListener(GameRoundListActivity.GameRoundAdapter adapter, int position) {
		// The two-argument form always uses the round's "url" field.
		this(adapter, position, "url");
	}

	GetIntoClickListener(GameRoundListActivity.GameRoundAdapter adapter, int position, String key) {
		this.adapter = adapter;
		this.position = position;
		this.key = key;
	}

	@Override
	public void onClick(View v) {
		ImageLoader.scaleView(v, 0.95f);
		// A missing field becomes the text "null", which is then parsed as the URI.
		String url = String.valueOf(adapter.items.get(position).get(key));
		adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
