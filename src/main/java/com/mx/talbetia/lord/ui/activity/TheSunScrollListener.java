/*
 * Handles scrolling for TheSunActivity in two ways. Every scroll checks whether the playing
 * video's row has left the visible range; if so, it resets the playing state, refreshes the
 * adapter and releases the shared player. When scrolling stops on the last row, it requests the
 * next page after the last item's id with "DOWN", guarded by hasMore and isRefreshing, which
 * TheSunLoadCallback later resets.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import app.AppState;
import app.AppConstants;
import com.mx.talbetia.lord.ui.view.videoview.PlayerManager;

/**
 * 晒一晒滚动监听器
 * @see {@link OnScrollListener}
 */
class TheSunScrollListener implements OnScrollListener {

	final TheSunActivity activity;

	TheSunScrollListener(TheSunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 正在播放的条目滑出可见区域时停止播放
		if (activity.playingPosition < activity.listView
				.getFirstVisiblePosition()
				|| activity.playingPosition > activity.listView
						.getLastVisiblePosition()) {
			// After a stop, playingPosition is -1, which is below any first visible position, so
			// the isPlaying check is what keeps this from repeating on every scroll.
			if (activity.isPlaying) {
				activity.playingPosition = -1;
				activity.isPlaying = false;
				activity.adapter.notifyDataSetChanged();
				PlayerManager.release();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				if (AppState.panicGoodsList != null) {
					if (activity.hasMore && !activity.isRefreshing) {
						// An empty list or a last item without an id leaves the footer hidden and
						// isRefreshing false, so nothing is left waiting.
						if (AppState.panicGoodsList.size() != 0
								&& AppState.panicGoodsList
										.get(AppState.panicGoodsList.size() - 1)
										.get("id") != null
								&& !AppState.panicGoodsList
										.get(AppState.panicGoodsList.size() - 1)
										.get("id").equals("")) {
							activity.isRefreshing = true;
							activity.loadMoreView.setVisibility(View.VISIBLE);
							activity.loadTheSun(AppState.panicGoodsList
									.get(AppState.panicGoodsList.size() - 1)
									.get("id").toString(),
									AppConstants.DEVICE_MID,null, "DOWN", null, false);
						}
					}
				}
			}
		}
	}
}
