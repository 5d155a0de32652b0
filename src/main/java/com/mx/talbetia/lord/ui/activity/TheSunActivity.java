/*
 * Shows the order-sharing wall. onCreate clears AppState.panicGoodsList, adds a footer with the
 * load-more spinner and empty note, wires the scroll and pull-to-refresh listeners, and sends the
 * first SUNLIST request, whose reply TheSunLoadCallback handles. TheSunAdapter draws each post
 * with up to three pictures and an optional video. The inline video is tracked by isPlaying and
 * playingPosition, which getView reads to show or hide each row's player. PlayerManager is
 * released when the inline play closes and in onDestroy.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.store59590.R;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.talbetia.lord.ui.view.videoview.PlayerManager;
import com.mx.talbetia.lord.ui.view.videoview.VideoSuperPlayer;

import java.util.ArrayList;
import java.util.HashMap;

import api.ApiUrls;
import app.AppConstants;
import app.AppState;
import app.net.task.ListRequestTask;
import callback.TaskCallback;
import model.DataMap;

/**
 * 晒单墙：晒单列表（SUNLIST，放在 AppState.panicGoodsList），下拉刷新，滑到底部按最后一条的 id 翻页；
 * 点图片看大图，点视频在列表里静音播放，滑出屏幕即停止。
 */
public class TheSunActivity extends BaseActivity {

	NewPullToRefreshView refreshView;
	ListView listView;
	View loadMoreView;
	View emptyView;
	TheSunAdapter adapter;
	boolean hasMore = true;
	boolean isRefreshing = false;
	boolean isPlaying = false;
	/**
	 * -1 means no row is playing. getView shows a row's player only when isPlaying is set and this
	 * value matches the row's position.
	 */
	int playingPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.the_sun_lay);
		TitleBar.show(this, getString(R.string.the_sun));
		refreshView = (NewPullToRefreshView) findViewById(R.id.the_sun_PullToRefreshView);
		listView = (ListView) findViewById(R.id.the_sun_list);
		View footer = getLayoutInflater().inflate(R.layout.loading_lay, null);
		loadMoreView = footer.findViewById(R.id.loading_lay);
		emptyView = footer.findViewById(R.id.noGoods);
		listView.addFooterView(footer);
		listView.setOnScrollListener(new TheSunScrollListener(this));
		refreshView.setOnHeaderRefreshListener(new TheSunRefreshListener(this));

		// Cleared so posts from an earlier visit do not carry into this screen.
		AppState.panicGoodsList = null;
		// Set before the first request, as for a pull-down refresh.
		isRefreshing = true;
		loadTheSun("", AppConstants.DEVICE_MID, getString(R.string.please_later), "",
				(ViewGroup) findViewById(R.id.the_sun_page), false);
	}

	/**
	 * Sends {"request":"SUNLIST","param":{id, mid, action}}: empty id and action ask for the
	 * newest posts, the last post's id with "DOWN" for the page after it.
	 */
	void loadTheSun(String id, String mid, String loadText, String action, ViewGroup view, boolean isRefresh) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("id", id);
		param.put("mid", mid);
		param.put("action", action);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "SUNLIST");
		map.put("param", param);
		ListRequestTask task = new ListRequestTask(loadText, this, view, JsonUtil.toJson(map), isRefresh, ApiUrls.LIST_URL);
		task.execute(new TaskCallback[] { new TheSunLoadCallback(this, task) });
	}

	@Override
	protected void onDestroy() {
		// Releases the shared player so a playing video does not outlive the screen.
		PlayerManager.release();
		super.onDestroy();
	}

	class TheSunAdapter extends BaseAdapter {

		/**
		 * Slot i of picLays holds the image view pics[i]. Both arrays have three entries, so a
		 * post shows at most three pictures.
		 */
		private final int[] picLays = { R.id.sun_pic_lay1, R.id.sun_pic_lay2, R.id.sun_pic_lay3 };
		private final int[] pics = { R.id.sun_pic1, R.id.sun_pic2, R.id.sun_pic3 };
		final Context context;
		final TheSunActivity activity;
		final ArrayList<DataMap<String, Object>> items;

		TheSunAdapter(TheSunActivity activity, ArrayList<DataMap<String, Object>> items) {
			this.context = activity;
			this.activity = activity;
			this.items = items;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the adapter can be built before any reply.
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Recycled rows keep old listeners and visibility until they are reset below, so every
			// row view is set again on each call.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.the_sun_item, parent, false);
			}
			DataMap<String, Object> item = items.get(position);
			((TextView) view.findViewById(R.id.sun_nick)).setText(String.valueOf(item.get("nick")));
			((TextView) view.findViewById(R.id.sun_time)).setText(String.valueOf(item.get("addtime")));
			((TextView) view.findViewById(R.id.sun_content)).setText(String.valueOf(item.get("content")));
			ImageLoader.loadImage(String.valueOf(item.get("logo")), (ImageView) view.findViewById(R.id.sun_logo), null);

			// "pictures" is shown only when it is an ArrayList; any other type or a missing key
			// gives no pictures. The cast is unchecked, so its elements are assumed to be strings.
			ArrayList<String> pictures = item.get("pictures") instanceof ArrayList
					? (ArrayList<String>) item.get("pictures") : new ArrayList<String>();
			for (int i = 0; i < picLays.length; i++) {
				RelativeLayout lay = (RelativeLayout) view.findViewById(picLays[i]);
				// Unused slots are INVISIBLE rather than GONE, so they keep their space. Example:
				// two pictures show slots 1 and 2 and hide slot 3.
				lay.setVisibility(i < pictures.size() ? View.VISIBLE : View.INVISIBLE);
				if (i < pictures.size()) {
					MyApplication.getInstance().imageLoader.displayImage(pictures.get(i), (ImageView) view.findViewById(pics[i]),
							MyApplication.getInstance().imageOptions, new TheSunImageLoadListener(activity, ImageView.ScaleType.CENTER_CROP));
				}
			}
			// Every slot gets a click listener, hidden ones included, and each listener is given
			// the whole picture list.
			RelativeLayout lay1 = (RelativeLayout) view.findViewById(R.id.sun_pic_lay1);
			RelativeLayout lay2 = (RelativeLayout) view.findViewById(R.id.sun_pic_lay2);
			RelativeLayout lay3 = (RelativeLayout) view.findViewById(R.id.sun_pic_lay3);
			lay1.setOnClickListener(new TheSunPictureClickListener(this, lay1, pictures));
			lay2.setOnClickListener(new TheSunPictureClickListener(this, lay2, pictures));
			lay3.setOnClickListener(new TheSunPictureClickListener(this, lay3, pictures));

			View videoLay = view.findViewById(R.id.sun_video_lay);
			VideoSuperPlayer player = (VideoSuperPlayer) view.findViewById(R.id.sun_video);
			ImageView cover = (ImageView) view.findViewById(R.id.sun_video_pic);
			// A missing or empty "video" counts as no video and hides the video area.
			boolean hasVideo = item.get("video") != null && !item.get("video").equals("");
			videoLay.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
			// Only the playing row shows its player; a recycled view bound to any other position
			// hides it again.
			player.setVisibility(activity.isPlaying && activity.playingPosition == position ? View.VISIBLE : View.GONE);
			// A new handler per bind ties the click to this row's player, cover and position.
			videoLay.setOnClickListener(new TheSunVideoClickListener(this, position, new TheSunVideoHandler(this, player, position, cover)));
			return view;
		}

		/**
		 * Ends the inline play (closed or finished): the cover comes back. Expanding opens the
		 * video full screen.
		 */
		class TheSunPlayCallback implements VideoSuperPlayer.PlayerCallback {
			private final ImageView cover;
			private final VideoSuperPlayer player;
			private final String url;

			TheSunPlayCallback(ImageView cover, VideoSuperPlayer player, String url, String title) {
				this.cover = cover;
				this.player = player;
				this.url = url;
			}

			@Override
			public void onClose() {
				// Frees the player, brings back the cover and clears the playing state, then
				// redraws so getView hides the player in every row.
				PlayerManager.release();
				player.setVisibility(View.GONE);
				cover.setVisibility(View.VISIBLE);
				activity.isPlaying = false;
				activity.playingPosition = -1;
				notifyDataSetChanged();
			}

			@Override
			public void onOrientationChanged() {
				// Closes the inline play first, then opens VideoPlayerActivity full screen with
				// the same url.
				onClose();
				Intent intent = new Intent(context, VideoPlayerActivity.class);
				intent.putExtra("video_url", url);
				activity.startActivity(intent);
			}

			@Override
			public void onBackPressed() {
				// Back during inline play only ends the inline play.
				onClose();
			}
		}
	}
}
