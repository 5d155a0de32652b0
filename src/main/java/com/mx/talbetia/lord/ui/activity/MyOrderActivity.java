/*
 * Lists the user's orders in a swipe menu list, opens an order's details on tap and deletes an
 * order from its swipe menu. Each onStart drops orderList and orderAdapter and calls loadOrders,
 * which posts an OLIST request through OrderListTask; LoadOrdersCallback handles the reply. The
 * intent's "from" extra narrows the list: home_unpay sends pay=0, home_wait status=1, home_road
 * status=2, and any other value sends no filter. deleteOrder sends DELORD for the order at a list
 * position, and openOrderDetail passes that position's order_code to MyOrderDetailActivity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapter.OrderListAdapter;
import task.DeleteOrderTask;
import task.OrderListTask;

import model.DataMap;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.swipemenulistview.SwipeMenuListView;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.store59590.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.AppConstants;
import app.AppState;
import callback.TaskCallback;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {
	Button noOrderButton;
	
	SwipeMenuListView orderListView; 
	OrderListAdapter orderAdapter; 
	ArrayList<DataMap<String, Object>> orderList = null; 
	private TextView titleView;
	private RelativeLayout leftReturnLayout;
	
	/**
	 * Converts dp to pixels with the screen's display metrics and truncates the float toward zero;
	 * e.g. 90 dp at density 2.0 gives 180 px.
	 */
	final int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
	
	/**
	 * 方法功能：打开订单详情
	 * @param position 被点中的item的索引值
	 */
	final void openOrderDetail(int position) {
		// Nothing opens when the list is absent or empty, or when the row's order_code is missing
		// or empty; position must be a valid index into orderList.
		if (orderList != null && orderList.size() != 0
				&& orderList.get(position).get("order_code") != null
				&& !orderList.get(position).get("order_code").equals("")) {
			Intent intent = new Intent(MyOrderActivity.this,
					MyOrderDetailActivity.class);
			intent.putExtra("order_code", orderList.get(position)
					.get("order_code").toString());
			startActivity(intent);
		}
	}

	private void initViews() {
		leftReturnLayout = (RelativeLayout) findViewById(R.id.left_return_btn);
		titleView = (TextView) findViewById(R.id.the_title);
		titleView.setText(getResources().getString(R.string.my_orders));
		noOrderButton = (Button) findViewById(R.id.no_order);
		leftReturnLayout.setOnClickListener(this);
		// The swipe-menu creator and both listeners are each built with this activity.
		orderListView = (SwipeMenuListView) findViewById(R.id.my_order_listview);
		orderListView.setMenuCreator(new OrderSwipeMenuCreator(MyOrderActivity.this));
		orderListView.setOnMenuItemClickListener(new SwipeMenuItemClickListener(this));
		orderListView.setOnItemClickListener(new OrderItemClickListener(this));
	}

	/**
	 * 方法功能：删除订单
	 * @param position 被点中的item的索引值
	 */
	final void deleteOrder(int position) {
		HashMap<String, Object> paramvlues = new HashMap<String, Object>();
		// Every delete carries the session token from AppState.cityItem and the device mid.
		paramvlues.put("token", AppState.cityItem.get("token"));
		paramvlues.put("mid", AppConstants.DEVICE_MID);
		// uid and order_code fall back to an empty string when the list is absent or empty or the
		// row lacks the key, so every DELORD request carries both fields; position must still be a
		// valid index.
		if (orderList != null && orderList.size() != 0
				&& orderList.get(position).get("uid") != null
				&& !orderList.get(position).get("uid").equals("")) {
			paramvlues.put("uid", orderList.get(position).get("uid").toString());
		} else {
			paramvlues.put("uid", "");
		}
		if (orderList != null && orderList.size() != 0
				&& orderList.get(position).get("order_code") != null
				&& !orderList.get(position).get("order_code").equals("")) {
			paramvlues.put("order_code", orderList.get(position).get("order_code").toString());
		} else {
			paramvlues.put("order_code", "");
		}
		paramvlues.put("versioncode", AppConstants.VERSION_CODE);
		HashMap<String, Object> postValues = new HashMap<String, Object>();
		postValues.put("request", "DELORD");
		postValues.put("param", paramvlues);
		String resultString = JsonUtil.toJson(postValues);
		// No container view is given (null); the the_delete_order text and "3" are passed to
		// DeleteOrderTask as they stand.
		DeleteOrderTask orderOperationTask = new DeleteOrderTask(MyOrderActivity.this.getResources().getString(R.string.the_delete_order), this, null, resultString, "3");
		// DeleteOrderCallback receives the task and the same position that supplied uid and
		// order_code.
		TaskCallback[] callbacks = new TaskCallback[] { new DeleteOrderCallback(this, orderOperationTask, position) };
		orderOperationTask.execute(callbacks);
	}

	/**
	 * 方法功能：加载订单列表
	 */
	public void loadOrders() {
		HashMap<String, Object> paramvlues = new HashMap<String, Object>();
		paramvlues.put("token", AppState.cityItem.get("token"));
		paramvlues.put("mid", AppConstants.DEVICE_MID);
		// getExtras() and its "from" value must both be present, or this first check throws
		// NullPointerException. Values are tested in order and only one filter key is added; e.g.
		// from=home_wait puts status "1" and no pay key.
		if (this.getIntent().getExtras().get("from")
				.equals("home_unpay")) {
			paramvlues.put("pay", "0");
		} else if (this.getIntent().getExtras().get("from")
				.equals("home_wait")) {
			paramvlues.put("status", "1");
		} else if (this.getIntent().getExtras().get("from")
				.equals("home_road")) {
			paramvlues.put("status", "2");
		}
		paramvlues.put("versioncode", AppConstants.VERSION_CODE);
		HashMap<String, Object> postValues = new HashMap<String, Object>();
		postValues.put("request", "OLIST");
		postValues.put("param", paramvlues);
		String resultString = JsonUtil.toJson(postValues);
		// The task draws into my_order_layout, and LoadOrdersCallback receives both this activity
		// and the task.
		OrderListTask orderListTask = new OrderListTask("", MyOrderActivity.this, (ViewGroup) findViewById(R.id.my_order_layout), resultString);
		TaskCallback[] callbacks = new TaskCallback[] { new LoadOrdersCallback(MyOrderActivity.this, orderListTask) };
		orderListTask.execute(callbacks);
	}
 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_btn:
			ImageLoader.scaleView(leftReturnLayout, 0.95f);
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_layout);
		// Only binds views; the first load waits for onStart, which follows onCreate.
		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reset on every start, so each visit to the screen, including a return from the detail
		// screen, drops the previous list and adapter before loadOrders runs.
		orderList = null; 	orderAdapter = null; 
		loadOrders();
	}
}
