/*
 * Lists the goods of one store category, named by the "id" and "name" extras. onCreate clears
 * AppState.categoryGoodsList and adds a footer holding the load-more spinner and the empty note.
 * It then wires the scroll listener and the pull-to-refresh header and requests the first page
 * through loadCategory. Each TYPEGOODS reply goes to a CategoryLoadCallback that is given this
 * activity, the request and the context.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

import app.AppConstants;
import app.AppState;
import app.event.list.CategoryAdapter;
import callback.TaskCallback;
import com.mx.store59590.R;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import request.CategoryResponse;

/**
 * One category of the current store (extras "id", "name"): its goods, with pull-to-refresh and
 * the next page at the end of the list.
 */
public class StoreBabyCategoryListActivity extends BaseActivity {
	boolean isLoading = false;
	boolean hasMore = true;
	String categoryId;
	String showHeader = "StoreActivity";
	View loadMoreView, emptyView;
	ListView listView;
	NewPullToRefreshView refreshView;
	CategoryAdapter adapter;

	/** Sends TYPEGOODS for this category: the first page, or the one after lastId with "DOWN". */
	void loadCategory(Context context, String lastId, String action, ViewGroup container, boolean isRefresh,
			String category) {
		// uid is the store, mid the device, tid the category; id and action are empty for the
		// first page.
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("uid", AppConstants.STORE_UID);
		param.put("mid", AppConstants.DEVICE_MID);
		param.put("tid", category);
		param.put("id", lastId);
		param.put("action", action);
		HashMap<String, Object> body = new HashMap<String, Object>();
		body.put("request", "TYPEGOODS");
		body.put("param", param);
		// The request gets the container passed in; for the first load this is the category
		// layout.
		CategoryResponse response = new CategoryResponse("", context, container, JsonUtil.toJson(body));
		response.execute(new TaskCallback[] { new CategoryLoadCallback(this, response, context) });
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_category_list);
		// Cleared before the first request so a previous category's goods list does not carry into
		// this screen.
		AppState.categoryGoodsList = null;
		categoryId = getIntent().getStringExtra("id");
		((TextView) findViewById(R.id.the_title)).setText(getIntent().getStringExtra("name"));
		findViewById(R.id.left_return_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The footer is inflated with no parent. Its spinner and empty note are kept in fields so
		// they can be shown or hidden later.
		View footer = getLayoutInflater().inflate(R.layout.loading_lay, null);
		loadMoreView = footer.findViewById(R.id.loading_lay);
		emptyView = footer.findViewById(R.id.noGoods);
		listView = (ListView) findViewById(R.id.store_product_list);
		listView.addFooterView(footer);
		listView.setOnScrollListener(new StoreCategoryScrollListener(this));
		refreshView = (NewPullToRefreshView) findViewById(R.id.store_category_refresh);
		refreshView.setOnHeaderRefreshListener(new StoreCategoryRefreshListener(this));
		// First page: empty lastId and action, not a refresh.
		loadCategory(this, "", "", (ViewGroup) findViewById(R.id.store_category_lay), false, categoryId);
	}
}
