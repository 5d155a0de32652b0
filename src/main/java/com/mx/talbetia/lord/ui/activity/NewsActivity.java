/*
 * Shows a news screen whose title bar has a return button that finishes the activity. onCreate
 * finds the views and sets up a WebView with JavaScript enabled that loads a fixed page. It then
 * sends a NEWLIST request with the device mid and login type through NewsTask, passing newsLayout
 * and a NewsLoadCallback that holds this activity and the task.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.AppConstants;
import callback.TaskCallback;
import app.net.task.NewsTask;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.store59590.R;

import java.util.HashMap;

public class NewsActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout leftReturnBtn;
	private TextView titleView;
	WebView webView;
	ProgressBar progressBar;
	ListView newsList;
	private RelativeLayout newsLayout;

	/**
	 * TargetApi 11 covers setAllowContentAccess and setDisplayZoomControls, which initWebView
	 * calls and which need API level 11.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@TargetApi(11)
	private void initViews(){
		leftReturnBtn = (RelativeLayout) findViewById(R.id.left_return_btn);
		titleView = (TextView) findViewById(R.id.the_title);
		titleView.setText(getResources().getString(R.string.hot_news));
		webView = (WebView)findViewById(R.id.webView_news);
		newsList = (ListView)findViewById(R.id.news_lv);
		progressBar = (ProgressBar)findViewById(R.id.news_pb);
		newsLayout = (RelativeLayout)findViewById(R.id.news_rl);
		leftReturnBtn.setOnClickListener(this);
		initWebView();

	}
	@SuppressLint("NewApi")
	@TargetApi(11)
	private void initWebView(){
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowContentAccess(true);
		webView.getSettings().setDisplayZoomControls(true);
		// The chrome client is attached before the load, but the page client is set only after
		// loadUrl is called.
		webView.setWebChromeClient(new NewsChromeClient(this));
		webView.loadUrl("http://news.shop.example");
		webView.setWebViewClient(new NewsWebViewClient(this));
	}

	private void loadNewsList(){
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("mid", AppConstants.DEVICE_MID);
		paramMap.put("p", AppConstants.LOGIN_TYPE);

		HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("request", "NEWLIST");
		map.put("param", paramMap);
		String resultString = JsonUtil.toJson(map);
		// Logs the full request JSON, including the device mid, under the tag TAG.
		Log.d("TAG", resultString);
		NewsTask newsTask = new NewsTask("", NewsActivity.this, newsLayout, resultString);
		newsTask.execute(new TaskCallback[]{new NewsLoadCallback(NewsActivity.this, newsTask)});
	}

	@Override
	public void onClick(View v) {
		// Only the return button is handled; other ids fall through the switch.
		switch(v.getId()){
		case R.id.left_return_btn:
			ImageLoader.scaleView(leftReturnBtn, 0.75f);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		initViews();
		loadNewsList();
	}
}
