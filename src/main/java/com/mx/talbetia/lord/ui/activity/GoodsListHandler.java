/*
 * Main-thread handler for the one-yuan tab. LOAD_AD asks the fragment for its ad. NEXT_HEADLINE
 * shows one headline with the winner's name highlighted, advances the index and schedules itself
 * again 3000 ms later, which makes a rotating ticker.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;

import com.mx.store59590.R;

import java.util.Map;

/**
 * 一元购页的主线程消息：LOAD_AD 请求广告；NEXT_HEADLINE 滚出下一条头条（获得者名字蓝色），3 秒后再滚
 */
class GoodsListHandler extends Handler {

	static final int LOAD_AD = 0;
	static final int NEXT_HEADLINE = 1;

	final PanicBuyingFragment owner;

	GoodsListHandler(PanicBuyingFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// Does nothing once the fragment has no activity; this also stops the ticker, because no
		// new message is posted.
		if (owner.getActivity() == null) {
			return;
		}
		if (msg.what == LOAD_AD) {
			owner.requestAd(false);
		} else if (msg.what == NEXT_HEADLINE && owner.headlines != null && owner.headlines.size() != 0) {
			// The index wraps with modulo: with 3 headlines, an index of 4 shows item 1.
			Map<?, ?> item = (Map<?, ?>) owner.headlines.get(owner.currentIndex % owner.headlines.size());
			String winner = String.valueOf(item.get("winner"));
			SpannableString text = new SpannableString(owner.getResources().getString(R.string.headline_won, winner, item.get("name")));
			// The highlight starts at the winner's first appearance in the formatted text.
			int start = text.toString().indexOf(winner);
			text.setSpan(owner.highlightSpan, start, start + winner.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			owner.headlinesView.setText(text);
			owner.currentIndex++;
			// A missing or empty headline list stops the rotation, since this repost is then
			// skipped.
			sendEmptyMessageDelayed(NEXT_HEADLINE, 3000);
		}
	}
}
