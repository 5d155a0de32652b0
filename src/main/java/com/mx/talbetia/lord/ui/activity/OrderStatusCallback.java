/*
 * Shows order counts from an order-status reply in MyCenterFragment's counters. On code 1000 the
 * reply map is kept in orderCounts, and its unpay, wait and road values fill the pay, delivery and
 * goods counters. When that map is non-empty, the evaluation and refund counters are set to 0. On
 * code 1001 or failure it clears cidLoaded so LoginStateHandler may request again.
 */
package com.mx.talbetia.lord.ui.activity;

import request.OrderStatusTask;
import callback.TaskCallback;

class OrderStatusCallback implements TaskCallback {

	final MyCenterFragment owner;
	private final OrderStatusTask result;

	OrderStatusCallback(MyCenterFragment owner_, OrderStatusTask result_) {
		owner = owner_;
		result = result_;
	}

	@Override
	public void onSuccess() {
		if (result.resultCode == 1000) {
			owner.orderCounts = result.resultMap;
			if (owner.orderCounts != null && owner.orderCounts.size() != 0) {
				if (owner.orderCounts.get("unpay") != null && owner.orderCounts.get("unpay").toString().length() != 0
						&& owner.orderCounts.get("unpay").toString().equals("") == false) {
					String unpay_order = owner.orderCounts.get("unpay").toString();// 待付款订单
					// Counts are parsed as floats and cut to int for display, so "3.0" shows as 3;
					// text that is not a number throws NumberFormatException.
					float un_pay = Float.parseFloat(unpay_order);// 待付款
					owner.payCountText.setText(String.valueOf((int) un_pay));
				}

				if (owner.orderCounts.get("wait") != null && owner.orderCounts.get("wait").toString().length() != 0
						&& owner.orderCounts.get("wait").toString().equals("") == false) {
					String un_road = owner.orderCounts.get("wait").toString();// 待发货订单
					float un = Float.parseFloat(un_road);// 待发货
					owner.deliveryCountText.setText(String.valueOf((int) un));
				}

				if (owner.orderCounts.get("road") != null && owner.orderCounts.get("road").toString().length() != 0
						&& owner.orderCounts.get("road").toString().equals("") == false) {
					String dis_play = owner.orderCounts.get("road").toString();// 待收货订单
					float play = Float.parseFloat(dis_play);// 待收货
					owner.goodsCountText.setText(String.valueOf((int) play));
				}

				owner.evaluationCountText.setText("0");
				owner.refundCountText.setText("0");
			}
		} else if (result.resultCode == 1001) {
			owner.cidLoaded = false;
		}
	}

	@Override
	public void onFailure() {
		owner.cidLoaded = false;
	}
}
