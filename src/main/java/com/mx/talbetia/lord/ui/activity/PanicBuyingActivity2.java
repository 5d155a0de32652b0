/*
 * Shows a list of goods of one type and, on later starts, a coin-drop popup driven by a HINT
 * request. onCreate takes the type from the "type" extra, sets the title and wires the footer,
 * scroll and pull-to-refresh listeners. Each onStart resets the paging flags and the shared list,
 * asks loadGoods for the first page and may call requestHint. Replies are handled by callback
 * classes that receive this activity and the running task. showGoldPopup puts up the coins and, if
 * told to, the hint dialog; onPause and onStart both stop and dismiss the popup.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.event.list.GoodsListAdapter;
import app.AppConstants;
import app.AppState;
import callback.TaskCallback;
import api.ApiUrls;
import request.HintRequest;
import app.net.task.ListRequestTask;
import widget.GoldAnimationView;

import com.mx.talbetia.lord.common.util.AppPreferences;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.store59590.R;

import java.util.HashMap;

/**
 * Lists goods of one type, five-yuan by default, loaded page by page with ONELIST requests. The rows
 * live in the shared AppState.panicGoodsList; the next page is asked for after the last row's bid.
 */
public class PanicBuyingActivity2 extends BaseActivity implements OnClickListener {	
	/**
	 * Footer inflated from loading_lay; loadingLayout and noGoodsText are looked up inside it, not
	 * in the content layout.
	 */
	private View loadingLayoutContainer;
	/**
	 * The home_panicbuying view of the content layout, used as the list request's container and as
	 * the popup parent passed to requestHint.
	 */
	private View loadingView;
	private TextView titleText;
	private TextView titleNameText;

	private RelativeLayout leftReturnBtn;
	RelativeLayout noDataLayout;
	ListView goodsListView;
	GoodsListAdapter goodsAdapter;
	NewPullToRefreshView refreshView;
	LinearLayout loadingLayout;
	TextView noGoodsText;
	/**
	 * Package-private paging flags; onStart puts them back to false and true before each
	 * first-page load.
	 */
	boolean loading = false;
	boolean firstLoad = true;
	private GoldAnimationView goldAnimationView;
	/**
	 * Set only by showGoldPopup; onPause and onStart dismiss it when it and goldAnimationView are
	 * both non-null.
	 */
	PopupWindow goldPopup;
	/**
	 * Set by requestHint before its task runs; showGoldPopup with showDialog true reads its
	 * result, so requestHint must have been called first.
	 */
	private HintRequest hintRequest;
	
	/**
	 * Replaced in onCreate by a non-empty "type" extra; sent as "type" in every ONELIST request
	 * and handed on to MemberLuckyListActivity.
	 */
	private String goodsType = "5";
	
	/**
	 * Builds a fresh GoldAnimationView and a full-screen popup on each call, shows it centred over
	 * parent, and wires its two buttons to listener classes that get this activity and the coin
	 * container. The popup is kept in goldPopup and also returned. The NewApi suppression covers
	 * setLayerType, which needs API 11.
	 */
	@SuppressLint("NewApi")
	final PopupWindow showGoldPopup(View parent, final boolean showDialog) {
		goldAnimationView = new GoldAnimationView(this);
		final View goldAnimationLayout = getLayoutInflater().inflate(R.layout.view_drop_gold_animation, null);
		final LinearLayout goldLayout = (LinearLayout) goldAnimationLayout.findViewById(R.id.container);
		goldLayout.addView(goldAnimationView);
		// Paints the activity window black behind the popup's half-transparent background.
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));	
		goldAnimationView.setFrameDelay(16);
		goldAnimationView.setLayerType(View.LAYER_TYPE_NONE, null);
		
		goldPopup = new PopupWindow(goldAnimationLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.half_color));  
		goldPopup.setBackgroundDrawable(dw);
		// A background drawable together with outside-touchable and focusable lets a touch outside
		// the popup or the Back key dismiss it.
		goldPopup.setOutsideTouchable(true);
		goldPopup.setFocusable(true);		
		
		goldPopup.showAtLocation(parent, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
		
		goldAnimationLayout.findViewById(R.id.btn_ikow).setOnClickListener(new PanicBuyingDismissClickListener(this, goldLayout));
		goldAnimationLayout.findViewById(R.id.positiveButton).setOnClickListener(new PanicBuyingRecordsClickListener(this, goldLayout));
		// The hint's message shows in a dialog over the coins.
		if (showDialog && hintRequest.getResultData() != null) {
			// The message is cast to String; a result without "msg" passes null to the dialog.
			showHintDialog((String) hintRequest.getResultData().get("msg"));
		}
		return goldPopup;
	}
	
	/**
	 * Must run after goodsType is set, because the title is chosen here: "5" and "10" get their
	 * strings, and any other type keeps the layout's title.
	 */
	private void initViews() {
		loadingLayoutContainer = getLayoutInflater().inflate(R.layout.loading_lay, null);	
		loadingLayout = (LinearLayout) loadingLayoutContainer.findViewById(R.id.loading_lay);
		noGoodsText = (TextView) loadingLayoutContainer.findViewById(R.id.noGoods);	
		loadingView = findViewById(R.id.home_panicbuying);
		leftReturnBtn = (RelativeLayout) findViewById(R.id.left_return_btn);
		titleText = (TextView) findViewById(R.id.the_title);
		titleNameText = (TextView) findViewById(R.id.title_name);
		leftReturnBtn.setVisibility(View.VISIBLE);
		titleNameText.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		if (goodsType.equals("5") ) {
			titleText.setText(getResources().getString(R.string.five_yuan));
		} else if (goodsType.equals("10") ) {
			titleText.setText(getResources().getString(R.string.ten_yuan));
		}
		leftReturnBtn.setOnClickListener(this);
		noDataLayout = (RelativeLayout) findViewById(R.id.no_data);
		refreshView = (NewPullToRefreshView) findViewById(R.id.list_PullToRefreshView);
		goodsListView = (ListView) findViewById(R.id.goods_list);
		goodsListView.addFooterView(loadingLayoutContainer);
		goodsListView.setOnScrollListener(new PanicBuyingScrollListener(this));
	}
	
	/**
	 * action "" loads the first page and "DOWN" the page after bid. The callback branches on that
	 * value.
	 */
	public void loadGoods(String bid, String mid, String action, String reminderInfo, ViewGroup container, boolean isShowProgress) {
		// Puts bid, mid, action, a fixed status "1" and the current goodsType into the "param" of
		// a ONELIST request, serialises it with JsonUtil and runs a ListRequestTask against
		// LIST_URL. The callback gets this activity, the task and the action. onStart's call, for
		// example, sends bid "" and action "" with DEVICE_MID and no progress display.
		HashMap params = new HashMap();
		params.put("bid", bid);
		params.put("mid", mid);
		params.put("action", action);
		params.put("status", "1");
		params.put("type", goodsType);
		HashMap map = new HashMap();
		map.put("request", "ONELIST");
		map.put("param", params);
		String resultString = JsonUtil.toJson(map);		
		ListRequestTask listRequest = new ListRequestTask(reminderInfo, PanicBuyingActivity2.this, container, resultString, isShowProgress, ApiUrls.LIST_URL);
		listRequest.execute(new TaskCallback[] { new PanicBuyingListCallback(this, listRequest, action) });
	}
	
	public void requestHint(View parent) { 
		// Sends HINT with the device mid and the token from AppState.cityItem. cityItem is read
		// here without a check, so callers test it first, as onStart does. The callback receives
		// the task and parent.
		HashMap params = new HashMap();
		params.put("mid", AppConstants.DEVICE_MID);
		params.put("token", AppState.cityItem.get("token"));
		HashMap map = new HashMap();
		map.put("request", "HINT");
		map.put("param", params);
		String resultString = JsonUtil.toJson(map);	
		// Kept in the field so showGoldPopup can later read this same task's result.
		hintRequest = new HintRequest("", PanicBuyingActivity2.this, null, resultString, ApiUrls.hintUrl);
		hintRequest.execute(new TaskCallback[] { new PanicBuyingLoadCallback(this, hintRequest, parent) });
	}

	/**
	 * Shows the hint's message with a button to the member lucky list.
	 */
	void showHintDialog(String msg) {
				// One listener serves both buttons. The positive one opens MemberLuckyListActivity
				// with goodsType and closes this screen; the negative one only closes it. Backing
				// out of the dialog cancels it without calling this listener.
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {							
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							Intent intent = new Intent(PanicBuyingActivity2.this, MemberLuckyListActivity.class);
							intent.putExtra("type", goodsType);
							PanicBuyingActivity2.this.startActivity(intent);
							finish();
						} else {
							finish();
						}
					}
				};
				new AlertDialog.Builder(PanicBuyingActivity2.this)
						.setMessage(msg)
						.setPositiveButton(getResources().getString(R.string.go_indiana_record), listener)
						.setNegativeButton(getResources().getString(R.string.close), listener)
						.show();
	}
	
	@Override
	public void onClick(View view) {
		// Only the back button registers this listener; it calls ImageLoader.scaleView on the
		// button with 0.75 and then finishes.
		switch (view.getId()) {
			case R.id.left_return_btn:
				ImageLoader.scaleView(leftReturnBtn, 0.75f);
				finish();
				break;
			}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_panicbuying_lay);
		// panicGoodsList is static shared state, so it is dropped before this screen pages through
		// its own list.
		AppState.panicGoodsList = null;
		// Dropped together with the shared list it showed.
		goodsAdapter = null;
		
		Intent intent = getIntent();
		String t = intent.getStringExtra("type");
		// A missing or empty extra keeps the default "5".
		if (t != null && !t.equals("")) {
			goodsType = intent.getStringExtra("type");
		}
		initViews();
		
		refreshView.setOnHeaderRefreshListener(new PanicBuyingRefreshListener(this));
	}
	
	@Override
	protected void onPause() {
		// Both are set together in showGoldPopup, so either one being null means no popup was
		// shown.
		if (goldAnimationView != null && goldPopup != null) {
			goldAnimationView.stopAnimation();
			goldPopup.dismiss();
		}
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	@Override
	protected void onStart() {
		// Runs on every start, including a return from another screen, so the list is rebuilt from
		// its first page each time.
		super.onStart();
		noGoodsText.setVisibility(View.GONE);
		loading = false;
		firstLoad = true;
		AppState.panicGoodsList = null;
		goodsAdapter = null;
		// Empty bid and action ask for the first page; the please_later text goes to the task as
		// its reminder.
		loadGoods("", AppConstants.DEVICE_MID, "", getResources().getString(R.string.please_later), (ViewGroup) loadingView, false);		
		// Any coin popup left over from an earlier start is stopped and closed.
		if (goldAnimationView != null && goldPopup != null) {
			goldAnimationView.stopAnimation();
			goldPopup.dismiss();
		}
		// "goto_indiana" is false only until it is first written, and that start just stores true.
		// Every later start keeps it true and, when the city item holds a non-empty token, calls
		// requestHint with the content view as the popup parent.
		if (AppPreferences.getInstance().getPreferences().getBoolean("goto_indiana", false)) {
			AppPreferences.getInstance().getEditor().putBoolean("goto_indiana", true).commit();
			if (AppState.cityItem != null && AppState.cityItem.get("token") != null && AppState.cityItem.get("token").length() != 0) {
				requestHint(loadingView);
			}
		} else {
			AppPreferences.getInstance().getEditor().putBoolean("goto_indiana", true).commit();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
