/*
 * Shows the buy-early goods. onCreate sends a BUYEARLY request for this device, SnapUpLoadCallback
 * takes the reply, and SnapUpAdapter draws each item with its picture, texts, countdown and buy
 * button. getView computes the countdown text from secondsLeft, so it changes only when the list
 * is redrawn. Handler message 1 redraws the list once a second and posts itself again, and
 * onDestroy removes any pending message 1. secondsLeft is static and is also used by the home
 * tab's countdown.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import app.AppConstants;
import app.AppState;
import callback.TaskCallback;
import model.DataMap;
import request.BuyEarlyTask;

/**
 * 早抢：BUYEARLY 的商品与倒计时；立即抢购去下单（先登录），点商品看详情
 */
public class StartSnapUpActivity extends Activity {
	/**
	 * Set true just before the BUYEARLY request is sent.
	 */
	boolean isLoading = false;
	boolean hasData = false;
	View loadingView, emptyView;
	ListView listView;
	SnapUpAdapter snapUpAdapter;

	/** 1: redraws the countdowns every second */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The loop continues only while message 1 finds an adapter and the activity is not
			// finishing; otherwise the message is not posted again.
			if (msg.what == 1 && snapUpAdapter != null && !isFinishing()) {
				snapUpAdapter.notifyDataSetChanged();
				sendEmptyMessageDelayed(1, 1000);
			}
		}
	};

	/** Seconds until the item's etime ("yyyy-MM-dd HH:mm:ss"), 0 once past or unreadable. */
	static long secondsLeft(DataMap<String, Object> item) {
		try {
			// The pattern has no zone, so etime is read in the device's default time zone. A
			// missing etime becomes the text "null", which fails to parse.
			long end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(item.get("etime"))).getTime();
			// Negative differences are clamped to 0, and integer division drops leftover
			// milliseconds, so 1999 ms left shows 1 second.
			return Math.max(0, (end - System.currentTimeMillis()) / 1000);
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_snap_up);
		TitleBar.show(this, getString(R.string.home_buy_early));
		loadingView = findViewById(R.id.snap_up_loading);
		emptyView = findViewById(R.id.snap_up_empty);
		listView = (ListView) findViewById(R.id.snap_up_list);

		// The request body is {"request":"BUYEARLY","param":{"mid": device id}}.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", AppConstants.DEVICE_MID);
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("request", "BUYEARLY");
		request.put("param", params);
		isLoading = true;
		BuyEarlyTask task = new BuyEarlyTask("", this, null, JsonUtil.toJson(request), false);
		task.execute(new TaskCallback[] { new SnapUpLoadCallback(this, task) });
	}

	@Override
	protected void onDestroy() {
		// Clears queued ticks so message 1 does not redraw a destroyed screen.
		handler.removeMessages(1);
		super.onDestroy();
	}

	class SnapUpAdapter extends BaseAdapter {
		final StartSnapUpActivity activity;
		final Context context;
		final ArrayList<DataMap<String, Object>> items;

		SnapUpAdapter(StartSnapUpActivity activity, ArrayList<DataMap<String, Object>> items) {
			this.activity = activity;
			this.context = activity;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused; every view below is set on each call, so nothing from the
			// row's previous item remains.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.snap_up_item, parent, false);
			}
			DataMap<String, Object> item = items.get(position);
			MyApplication.getInstance().imageLoader.displayImage(String.valueOf(item.get("pic")),
					(ImageView) convertView.findViewById(R.id.snap_item_pic), MyApplication.getInstance().displayOptions,
					new SnapUpImageLoadListener(activity, ImageView.ScaleType.CENTER_CROP));
			((TextView) convertView.findViewById(R.id.snap_item_name)).setText(String.valueOf(item.get("name")));
			((TextView) convertView.findViewById(R.id.snap_item_describe)).setText(String.valueOf(item.get("describe")));
			// Example: 3725 seconds fills home_countdown_time with 0 days, 1 hour, 2 minutes and 5
			// seconds.
			long left = secondsLeft(item);
			((TextView) convertView.findViewById(R.id.snap_item_time)).setText(getString(R.string.home_countdown_time,
					left / 86400, left % 86400 / 3600, left % 3600 / 60, left % 60));
			TextView buy = (TextView) convertView.findViewById(R.id.snap_item_buy);
			buy.setText(getString(R.string.panic_buy_now) + " " + getString(R.string.shared_price, item.get("dprice")));
			// New click listeners carry this row's position and replace those of the item the view
			// showed before.
			buy.setOnClickListener(new SnapUpBuyClickListener(this, buy, position));
			RelativeLayout lay = (RelativeLayout) convertView.findViewById(R.id.snap_item_lay);
			lay.setOnClickListener(new SnapUpDetailClickListener(this, lay, position));
			return convertView;
		}
	}
}
