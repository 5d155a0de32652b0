/*
 * Shows one news article whose id comes from the "id" extra. Each onStart takes the session token
 * when one exists, clears newsInfo, infoList and adapter, and sends a NEWINFO request through
 * NewsDetailsTask. The article therefore reloads whenever the screen returns to the front, for
 * example after LoginActivity. The list holds the article WebView and a share bar as two header
 * views, and loadHtmlContent fills the WebView. The like icon sends a ZAN request when logged in
 * and opens LoginActivity otherwise, and the share icons pass shareTitle, shareContent and
 * shareUrl to ShareUtil.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapter.RecommendAdapter;
import app.AppConstants;
import app.AppState;
import callback.TaskCallback;
import model.DataMap;
import share.ShareUtil;
import app.net.task.NewsDetailsTask;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.store59590.R;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsDetailsActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout detailLayout;

	private TextView returnBtnTitle;
	WebView contentWebView;
	private View shareLayout;
	ImageView likesIcon;
	private ImageView shareIcon;
	private ImageView friendCircleIcon;
	ListView contentList;
	RecommendAdapter adapter;
	private String newsId;

	/**
	 * Reset to null on every onStart before the article is requested again.
	 */
	DataMap<String, Object> newsInfo = null;
	ArrayList<DataMap<String, Object>> infoList = null;

	/**
	 * These start empty, and the share buttons pass them as they are.
	 */
	String shareUrl = "";
	String shareContent = "";
	String shareTitle = "";
	/**
	 * Stays empty when onStart finds no token, and NEWINFO is then sent with the empty token.
	 */
	private String token = "";

	/**
	 * Starts at LIKE, and onClick switches on it with the LIKE and UNLIKE cases.
	 */
	int likeState = LIKE;
	private final static int LIKE = 1;

	@SuppressLint("InflateParams")
	private void initViews() {
		detailLayout = (RelativeLayout) findViewById(R.id.rl_newsdetails);
		// Both views are inflated with a null parent so they can be added to the list as header
		// views.
		contentWebView = (WebView) getLayoutInflater().inflate(
				R.layout.layout_news_detail_webview, null);
		shareLayout = getLayoutInflater().inflate(
				R.layout.layout_news_detail_share, null);
		likesIcon = (ImageView) shareLayout.findViewById(R.id.iv_likes);
		shareIcon = (ImageView) shareLayout.findViewById(R.id.iv_share);
		friendCircleIcon = (ImageView) shareLayout
				.findViewById(R.id.iv_friendcircle);
		contentList = (ListView) this.findViewById(R.id.more_content);
		returnBtnTitle = (TextView) this.findViewById(R.id.return_btn_title);

		// The WebView header comes first and the share bar second, both above any list items.
		contentList.addHeaderView(contentWebView);
		contentList.addHeaderView(shareLayout);

		// The list starts hidden.
		contentList.setVisibility(View.GONE);
		returnBtnTitle.setOnClickListener(this);
		shareIcon.setOnClickListener(this);
		likesIcon.setOnClickListener(this);
		friendCircleIcon.setOnClickListener(this);
	}

	/** 加载文章细节的WebView */
	@SuppressLint("SetJavaScriptEnabled")
	final void loadHtmlContent(String html) {
		// Zoom and wide viewport are off, and SINGLE_COLUMN layout is used with overview mode on.
		// The html is loaded with a null base URL, and the WebViewClient is set after the load
		// call.
		contentWebView.getSettings().setJavaScriptEnabled(true);
		contentWebView.getSettings().setSupportZoom(false);
		contentWebView.getSettings().setBuiltInZoomControls(false);
		contentWebView.getSettings().setUseWideViewPort(false);
		contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		contentWebView.getSettings().setLoadWithOverviewMode(true);
		contentWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		contentWebView.setWebViewClient(new NewsDetailsWebViewClient(NewsDetailsActivity.this));
	}

	// 加载文章信息
	private void loadNewsInfo(String id) {
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("mid", AppConstants.DEVICE_MID);
		paramMap.put("id", id);
		paramMap.put("token", token);

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "NEWINFO");
		map.put("param", paramMap);
		String resultString = JsonUtil.toJson(map);
		NewsDetailsTask task = new NewsDetailsTask("", NewsDetailsActivity.this,
				detailLayout, resultString);
		task.execute(new TaskCallback[] { new NewsDetailsLoadCallback(this, task)});
	}

	// 点赞
	private void likeNews(){
		// Unlike loadNewsInfo, this takes the token straight from AppState.cityItem rather than
		// the token field, and it runs with no container view.
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("mid", AppConstants.DEVICE_MID);
		paramMap.put("id", newsId);
		paramMap.put("token", AppState.cityItem.get("token"));
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "ZAN");
		map.put("param", paramMap);

		String resultString = JsonUtil.toJson(map);

		NewsDetailsTask newsLike = new NewsDetailsTask("", NewsDetailsActivity.this, null, resultString);
		newsLike.execute(new TaskCallback[] { new NewsLikeCallback(NewsDetailsActivity.this, newsLike) });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_btn_title:
			ImageLoader.scaleView(returnBtnTitle, 0.75f);
			finish();
			break;
		// 点赞
		case R.id.iv_likes:
			ImageLoader.scaleView(likesIcon, 0.95f);
			// LIKE sends the like only with a non-empty token and otherwise opens LoginActivity.
			// UNLIKE with a token sets the scxw_dz_2 icon and keeps UNLIKE; without one it sets
			// scxw_dz_1 and goes back to LIKE.
			switch (likeState) {
			case LIKE:

				if (AppState.cityItem != null
						&& AppState.cityItem.get("token") != null
						&& AppState.cityItem.get("token").length() != 0) {
					likeNews();
				} else {
					Intent loginIntent = new Intent();
					loginIntent.setClass(NewsDetailsActivity.this,
							LoginActivity.class);
					startActivity(loginIntent);
				}

				break;
			case UNLIKE:
				if (AppState.cityItem != null
						&& AppState.cityItem.get("token") != null
						&& AppState.cityItem.get("token").length() != 0) {
					likesIcon.setImageResource(R.drawable.scxw_dz_2);
					likeState = UNLIKE;
				} else {
					likesIcon.setImageResource(R.drawable.scxw_dz_1);
					likeState = LIKE;
				}

				break;
			}
			break;
		// 微信好友
		case R.id.iv_share:
			ImageLoader.scaleView(shareIcon, 0.95f);
			ShareUtil.shareToWechat(this, shareTitle, shareContent, shareUrl);
			break;
		// 朋友圈
		case R.id.iv_friendcircle:
			ImageLoader.scaleView(friendCircleIcon, 0.95f);
			ShareUtil.shareToMoments(this, shareTitle, shareContent, shareUrl);
			break;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_details);
		if (getIntent().getStringExtra("id") != null
				&& !getIntent().getStringExtra("id").equals("")) {
			newsId = getIntent().getStringExtra("id");
		}
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView's history. Only when the WebView cannot go back
		// does the activity finish, returning false.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && contentWebView.canGoBack()) {
			contentWebView.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// All three checks guard against a null cityItem, a missing token or an empty one. In any
		// of those cases, token keeps its earlier value.
		if (AppState.cityItem != null
				&& AppState.cityItem.get("token") != null
				&& AppState.cityItem.get("token").length() != 0) {
			token = AppState.cityItem.get("token");
		}
		newsInfo = null;
		infoList = null;
		adapter = null;

		// newsId is null if no id extra was passed, and it is sent as it is.
		loadNewsInfo(newsId);
	}

	/**
	 * Declared after its use, but as a static final int constant it can still serve as a case
	 * label in onClick.
	 */
	private final static int UNLIKE = 0;
}
