/*
 * Loads one product list whose request is chosen by the "FROM_LAY" extra. "MallType" and
 * "HOMESHOP" send an MTGOOD request for the product id passed in the extras, with level "2" or
 * "1". "store_new_product" and "store_discount_product" send GLIST with type "2" or "1". onCreate
 * clears the shared product list, binds the views and fires that first request, then attaches the
 * pull-to-refresh listener, the loading footer and the scroll listener. Replies go to callback
 * classes given this activity and the task.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.AppConstants;
import app.AppState;
import app.event.list.CategoryAdapter;
import callback.TaskCallback;
import request.ActionRequest;
import request.GoodsTask;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.store59590.R;

import java.util.HashMap;

/**
 * Product list whose source is picked by the "FROM_LAY" extra. The goods are kept in
 * AppState.productList; the last one's id is the cursor of the next page.
 */
public class ProductListActivity extends BaseActivity implements OnClickListener {
	/**
	 * Root of the content layout, passed to both tasks as their container.
	 */
	private View contentView;
	private RelativeLayout leftReturnBtn;
	TextView titleText;
	private TextView titleNameText;
	ListView productListView;
	CategoryAdapter productAdapter;
	NewPullToRefreshView refreshView;
	LinearLayout loadingLayout;
	TextView noGoodsText;
	/**
	 * The "FROM_LAY" value; it is also handed to the MTGOOD callback.
	 */
	String fromPage = null;
	String productId = null;
	private String productName = null;
	/**
	 * Set to "2" for MallType and "1" for HOMESHOP and sent as "level"; it stays null for the
	 * other sources.
	 */
	String categoryType = null;
	boolean loading = false;
	boolean firstLoad = true;
	/**
	 * Footer inflated from loading_lay, separate from the content root; it holds loadingLayout and
	 * noGoodsText.
	 */
	private View loadingView;
	
	/**
	 * Binds the title bar and the list. The footer is inflated here but is added to the list only
	 * at the end of onCreate.
	 */
	private void initViews() {
		contentView = findViewById(R.id.product_list_lay);
		leftReturnBtn = (RelativeLayout) findViewById(R.id.left_return_btn);
		leftReturnBtn.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.the_title);
		titleText.setVisibility(View.VISIBLE);
		titleNameText = (TextView) findViewById(R.id.title_name);
		titleNameText.setVisibility(View.GONE);
		leftReturnBtn.setOnClickListener(this);
		productListView = (ListView) findViewById(R.id.product_listview);
		refreshView = (NewPullToRefreshView) findViewById(R.id.product_PullToRefreshView);
		loadingView = getLayoutInflater().inflate(R.layout.loading_lay, null);
		loadingLayout = (LinearLayout) loadingView.findViewById(R.id.loading_lay);
		noGoodsText = (TextView) loadingView.findViewById(R.id.noGoods);
	}

	/**
	 * The uid argument is sent as "id". The "uid" field always carries AppConstants.STORE_UID.
	 */
	public void loadProductList(Context context, String uid, String action, String type, String reminderInfo, ViewGroup container, boolean isShowProgress) {
		// Builds a GLIST request with the store uid, device mid, id, type and action, and runs it
		// through an ActionRequest. That constructor takes an empty string first and reminderInfo
		// fourth. ProductListCountCallback gets the task and the context. The "store_new_product"
		// source, for example, passes id "0", action "", type "2" and reminder "store_GLIST".
		HashMap params = new HashMap();
		params.put("uid", AppConstants.STORE_UID);
		params.put("mid", AppConstants.DEVICE_MID);
		params.put("id", uid);
		params.put("type", type);
		params.put("action", action);
		HashMap map = new HashMap();
		map.put("request", "GLIST");
		map.put("param", params);
		// Logs the whole request map before it is serialised.
		Log.i("resultString", "map == "+map);
		String resultString = JsonUtil.toJson(map);		
		ActionRequest categoryRequest = new ActionRequest("", context, container, reminderInfo, resultString, isShowProgress);
		categoryRequest.execute(new TaskCallback[] { new ProductListCountCallback(this, categoryRequest, context) });
	}
	
	/**
	 * Maps the arguments onto MTGOOD fields: id becomes "level", bid becomes "gid" and action_id
	 * becomes "id". The current AppState longitude and latitude are added. From onCreate, the
	 * MallType case sends level "2", gid "" and action "" for the passed product id.
	 */
	public void loadMallGoods(String id, Context context, String bid, String action, ViewGroup container, boolean isShowProgress, String action_id) {
		HashMap params = new HashMap();
		params.put("mid", AppConstants.DEVICE_MID);
		params.put("id", action_id);
		params.put("level", id);
		params.put("gid", bid);
		params.put("action", action);
		params.put("lng", AppState.longitude);
		params.put("lat", AppState.latitude);
		HashMap map = new HashMap();
		map.put("request", "MTGOOD");
		map.put("param", params);
		Log.i("resultString", "map MTGOOD== "+map);
		String resultString = JsonUtil.toJson(map);		
		GoodsTask goodsTask = new GoodsTask("", context, container, resultString, isShowProgress);
		goodsTask.execute(new TaskCallback[] { new ProductListLoadCallback(this, goodsTask, fromPage, context) });
	}
	
	
	/**
	 * Only the back button registers this listener, so every click calls ImageLoader.scaleView
	 * with 0.75 and finishes the screen.
	 */
	@Override
	public void onClick(View view) {
		ImageLoader.scaleView(leftReturnBtn, 0.75f);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_list_lay);
		// Cleared before the first request, because AppState.productList is static and shared.
		AppState.productList = null;
		initViews();

		// The extras and "FROM_LAY" must both be present; whatever object is stored is turned into
		// a string. A value that matches none of the four sources sends no request and leaves the
		// layout's title unchanged.
		fromPage = getIntent().getExtras().get("FROM_LAY").toString();
		if (fromPage.equals("MallType")) {
			productId = getIntent().getStringExtra("MallType_product_id");
			productName = getIntent().getStringExtra("MallType_product_name");
			categoryType = "2";
			titleText.setText(productName);
		} else if (fromPage.equals("HOMESHOP")) {
			productId = getIntent().getStringExtra("HomePage_product_id");
			productName = getIntent().getStringExtra("HomePage_product_name");
			categoryType = "1";
			titleText.setText(productName);
		}
		if (fromPage.equals("MallType") || fromPage.equals("HOMESHOP")) {
			// A missing or empty product id sends no request.
			if (productId != null && productId.length() != 0) {
				loadMallGoods(categoryType, ProductListActivity.this, "", "", (ViewGroup) contentView, false, productId);
			}
		} else {
			if (fromPage.equals("store_new_product")) { 			//最新商品
				titleText.setText(getResources().getString(R.string.the_latest_goods));
				loadProductList(ProductListActivity.this, "0", "", "2", "store_GLIST", (ViewGroup) contentView, false);
			} else if (fromPage.equals("store_discount_product")) { 	//优惠商品
				titleText.setText(getResources().getString(R.string.preferential_goods));
				loadProductList(ProductListActivity.this, "0", "", "1", "store_GLIST", (ViewGroup) contentView, false);
			}
		}		
		refreshView.setOnHeaderRefreshListener(new ProductListRefreshListener(this));
		productListView.addFooterView(loadingView);
		productListView.setOnScrollListener(new ProductListScrollListener(this));
	}
}
