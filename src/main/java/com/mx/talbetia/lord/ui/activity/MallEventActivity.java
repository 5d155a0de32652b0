/*
 * Event detail screen. The event's title, time, picture and text sit in a header view above the
 * list of its goods, and an EVENTINFO request for the id extra goes to MallEventLoadCallback. The
 * share button reads the title from the header plus the share fields. loadImage is the helper for
 * pictures that need a fixed scale type.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.store59590.R;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import app.AppConstants;
import app.event.list.CategoryAdapter;
import callback.TaskCallback;
import model.DataMap;
import share.ShareUtil;
import task.EventDetailTask;

/**
 * 活动详情：标题、时间、图片、说明与活动商品，可分享。extras: id (活动), from
 */
public class MallEventActivity extends Activity {
	DataMap<String, Object> eventData;
	ArrayList<DataMap<String, Object>> goodsList;
	View goodsHeaderView, goodsDividerView;
	CategoryAdapter goodsAdapter;
	ListView goodsListView;
	TextView titleText, timeText, infoText;
	ImageView eventImage;
	/**
	 * These start as empty strings, so sharing before they are filled sends empty content and an
	 * empty link.
	 */
	String shareImageUrl = "", shareContent = "", shareUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_event_page);
		TitleBar.show(this, getString(R.string.home_events));
		goodsListView = (ListView) findViewById(R.id.event_goods_list);
		// Inflated with a null parent because the list, not a layout, takes it as a header.
		View head = getLayoutInflater().inflate(R.layout.mall_event_head, null);
		titleText = (TextView) head.findViewById(R.id.event_title);
		timeText = (TextView) head.findViewById(R.id.event_time);
		infoText = (TextView) head.findViewById(R.id.event_info);
		eventImage = (ImageView) head.findViewById(R.id.event_pic);
		goodsHeaderView = head.findViewById(R.id.event_goods_head);
		goodsDividerView = head.findViewById(R.id.event_goods_divider);
		head.findViewById(R.id.event_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareUtil.showShare(MallEventActivity.this, titleText.getText().toString(), shareContent, shareUrl);
			}
		});
		// Added before any adapter is set, which older Android versions require for list headers.
		goodsListView.addHeaderView(head);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", AppConstants.DEVICE_MID);
		params.put("id", getIntent().getStringExtra("id"));
		// Body is {"request":"EVENTINFO","param":{"mid":device mid,"id":event id}}.
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("request", "EVENTINFO");
		request.put("param", params);
		EventDetailTask task = new EventDetailTask(getString(R.string.please_later), this, null, JsonUtil.toJson(request));
		task.execute(new TaskCallback[] { new MallEventLoadCallback(this, task) });
	}

	/**
	 * Loads through the app-wide image loader with its shared display options; the listener
	 * applies the given scale type.
	 */
	void loadImage(String url, ImageView view, ImageView.ScaleType scaleType) {
		MyApplication.getInstance().imageLoader.displayImage(url, view, MyApplication.getInstance().displayOptions,
				new ImageScaleTypeListener(this, scaleType));
	}
}
