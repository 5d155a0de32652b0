/*
 * Refreshes MyCenterFragment's account area when message 0 arrives. With a non-empty token in
 * AppState.cityItem it shows the logged-in state and starts the order, points and money loads;
 * otherwise it resets the area to a guest view with zeroed counters. Other message codes are
 * ignored.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mx.store59590.R;
import com.mx.talbetia.lord.common.util.AppPreferences;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import app.AppState;

class LoginStateHandler extends Handler {

	final MyCenterFragment owner;

	LoginStateHandler(MyCenterFragment owner_) {
		owner = owner_;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:
				if (AppState.cityItem != null && AppState.cityItem.get("token") != null && AppState.cityItem.get("token").length() != 0) {
					owner.settingButton.setText(owner.getResources().getString(R.string.set_up));
					// The account text comes from the saved "phone_account" preference, and is
					// empty if that was never stored.
					String loginAccount = AppPreferences.getInstance().getPreferences().getString("phone_account", "");
					owner.accountNumText.setText(loginAccount);

					if (AppState.cityItem.get("logo") != null && AppState.cityItem.get("logo").equals("") == false) {
						ImageLoader.loadImage(AppState.cityItem.get("logo"), owner.headImage, ImageView.ScaleType.CENTER_CROP);
					}

					// cidLoaded stops a second order-status load from starting while one is
					// pending; OrderStatusCallback clears it on failure or code 1001, so a later
					// message can retry.
					if (owner.orderCounts == null && owner.cidLoaded == false) {
						owner.cidLoaded = true;
						owner.loadOrderStatus((ViewGroup) owner.rootView, false);
					}

					if (AppState.cityItem.get("cid") != null && AppState.cityItem.get("cid").length() != 0) {
						owner.loadQmjfByCid(AppState.cityItem.get("cid"));
					}

					owner.goldLayout.setVisibility(View.VISIBLE);

					owner.loadMoney();

				} else {
					owner.settingButton.setText(owner.getResources().getString(R.string.the_login));
					owner.accountNumText.setText(owner.getResources().getString(R.string.tourists));
					owner.headImage.setImageDrawable(owner.getResources().getDrawable(R.drawable.head));
					owner.qmjfText.setVisibility(View.INVISIBLE);
					// Clearing orderCounts lets the next logged-in message load the order status
					// again.
					owner.orderCounts = null;
					owner.payCountText.setText("0");
					owner.deliveryCountText.setText("0");
					owner.goodsCountText.setText("0");
					owner.evaluationCountText.setText("0");
					owner.refundCountText.setText("0");
					owner.goldLayout.setVisibility(View.GONE);
				}
				break;

			default:
				break;
		}
	}
}
