/*
 * Fills the order detail screen from the OINFO reply held by OrderInfoTask. onSuccess copies the
 * order map and several of its fields into MyOrderDetailActivity's state, writes each view, and
 * shows only the buttons the state string allows. A result code other than 1000, or a null map,
 * goes to onFailure, which only shows a failure toast. Every lookup goes through text(), so a
 * missing key reads as an empty string. The last step passes the order's uid to the activity's
 * loadShopInMall.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import adapter.OrderDetailAdapter;
import adapter.OrderListAdapter;
import callback.TaskCallback;
import com.mx.store59590.R;
import model.DataMap;
import task.OrderInfoTask;

/**
 * OINFO reply: the order's head, goods and totals, and the buttons its state allows (unpaid: pay
 * and cancel; on the road: confirm receipt).
 */
class OrderInfoCallback implements TaskCallback {
	final MyOrderDetailActivity activity;
	private final OrderInfoTask task;

	OrderInfoCallback(MyOrderDetailActivity activity, OrderInfoTask task) {
		this.activity = activity;
		this.task = task;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess() {
		DataMap<String, Object> o = task.map();
		if (task.resultCode != 1000 || o == null) {
			onFailure();
			return;
		}
		MyOrderDetailActivity a = activity;
		a.orderMap = o;
		// The cast is unchecked: a "goods" value that is not an ArrayList throws
		// ClassCastException here, and a missing one leaves goodsList null.
		a.goodsList = (ArrayList<DataMap<String, String>>) o.get("goods");
		a.payType = text(o, "paytype");
		a.payOrderId = text(o, "payid");
		a.expressName = text(o, "express");
		a.tradeInfo = text(o, "trade");
		String state = text(o, "state");
		String currency = a.getString(R.string.currency_symbol);
		a.orderNumView.setText(text(o, "order_code"));
		a.orderStatusView.setText(OrderListAdapter.stateText(a, state));
		a.nameView.setText(text(o, "receiver"));
		a.phoneView.setText(text(o, "phone"));
		a.addressView.setText(text(o, "address"));
		a.storeNameView.setText(text(o, "app_name"));
		a.loadStoreLogo(text(o, "logo"), a.storeLogoView);
		a.payResultView.setVisibility("unpay".equals(state) || "cancel".equals(state) ? View.GONE : View.VISIBLE);
		String[] payWays = a.getResources().getStringArray(R.array.pay_ways);
		// Only a single digit from 1 to 5 is used as the pay_ways index; anything else, including
		// an empty pay type, uses entry 0. For example, "2" picks payWays[2] and "12" picks
		// payWays[0].
		int payWay = a.payType.matches("[1-5]") ? Integer.parseInt(a.payType) : 0;
		a.payWayView.setText(payWays[payWay]);
		// The goods price is sum minus freight. For example, sum "35.5" and freight "5" show the
		// currency plus the formatted 30.5. A missing key gives "", and parseDouble throws
		// NumberFormatException on it.
		a.priceView.setText(currency + a.priceFormat.format(Double.parseDouble(text(o, "sum")) - Double.parseDouble(text(o, "freight"))));
		a.freightView.setText(currency + text(o, "freight"));
		a.totalSumView.setText(currency + text(o, "sum"));
		a.orderTimeView.setText(text(o, "addtime"));
		// A non-empty remark shows the message view and hides the placeholder text; an empty
		// remark does the reverse.
		boolean remark = text(o, "remark").length() != 0;
		a.leaveMsgView.setText(text(o, "remark"));
		a.leaveMsgView.setVisibility(remark ? View.VISIBLE : View.GONE);
		a.noTextView.setVisibility(remark ? View.GONE : View.VISIBLE);
		// Pay and cancel are shown only for "unpay", and confirm receipt only for "road"; every
		// other state hides all three.
		a.submitOrderButton.setVisibility("unpay".equals(state) ? View.VISIBLE : View.GONE);
		a.cancelOrderButton.setVisibility("unpay".equals(state) ? View.VISIBLE : View.GONE);
		a.confirmReceiptButton.setVisibility("road".equals(state) ? View.VISIBLE : View.GONE);
		a.orderDetailAdapter = new OrderDetailAdapter(a, a.goodsList);
		a.detailListView.setAdapter(a.orderDetailAdapter);
		a.loadShopInMall(text(o, "uid"));
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, R.string.failure, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Calls map.get twice and returns "" for a missing or null value, otherwise its toString, so
	 * callers never receive null.
	 */
	private static String text(DataMap<String, Object> map, String key) {
		return map.get(key) == null ? "" : map.get(key).toString();
	}
}
