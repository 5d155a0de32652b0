package com.mx.talbetia.lord.ui.activity;

/**
 * Opens the round's ranking page ("rank").
 */
class RankingClickListener extends GetIntoClickListener {

	RankingClickListener(GameRoundListActivity.GameRoundAdapter adapter, int position) {
		super(adapter, position, "rank");
	}
}
