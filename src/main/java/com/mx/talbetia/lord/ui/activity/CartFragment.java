/*
 * Cart tab. On every resume it clears the groups, shows the empty text and, when a token exists,
 * requests CARLIST. A 1000 reply is copied into AppState.cartList, and showGroups draws it as one
 * block per store. Each block's checkout button opens MyCheckOrderActivity with that block's index
 * and uid. showGroups also rebuilds AppState.cartSelection with every line of every store marked.
 * The go-shopping button reports tab 0 to the listener set by the host.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mx.store59590.R;
import com.mx.talbetia.lord.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import app.AppConstants;
import app.AppState;
import app.net.task.PayWayListTask;
import callback.TaskCallback;
import model.DataMap;

/**
 * 购物车：登录用户的购物车（CARLIST），按店铺分组；每组结算进入下单，空车可去逛逛（回首页）
 */
public class CartFragment extends Fragment {

	public interface CartFragmentListener {
		void onCartTabSelected(int selIndex);
	}

	/**
	 * Set by the host through setCartFragmentListener; it must be set before the go-shopping
	 * button is tapped.
	 */
	CartFragmentListener listener;
	View cartView;
	LinearLayout groupsLayout;
	TextView emptyText;

	public void setCartFragmentListener(CartFragmentListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		cartView = inflater.inflate(R.layout.cart_page, null);
		groupsLayout = (LinearLayout) cartView.findViewById(R.id.cart_groups);
		emptyText = (TextView) cartView.findViewById(R.id.cart_empty);
		cartView.findViewById(R.id.go_shopping).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onCartTabSelected(0);
			}
		});
		return cartView;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadCart();
	}

	/** CARLIST: [{uid, app_name, cartList: [{id, name, price, count, pid}]}] into AppState.cartList. */
	void loadCart() {
		// Cleared first, so a user without a token, or a failed request, sees an empty cart
		// instead of stale groups.
		groupsLayout.removeAllViews();
		emptyText.setVisibility(View.VISIBLE);
		// The request needs a token, so a missing city item or a missing or empty token stops here
		// and no request is sent.
		if (AppState.cityItem == null || AppState.cityItem.get("token") == null
				|| AppState.cityItem.get("token").length() == 0) {
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", AppConstants.DEVICE_MID);
		params.put("token", AppState.cityItem.get("token"));
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("request", "CARLIST");
		request.put("param", params);
		final PayWayListTask task = new PayWayListTask("", getActivity(), JsonUtil.toJson(request));
		task.execute(new TaskCallback[] { new TaskCallback() {
			@Override
			public void onSuccess() {
				// getActivity() is checked because the reply can arrive after the fragment has
				// left its activity; any other code leaves the cleared screen as it is.
				if (task.resultCode == 1000 && task.resultList != null && getActivity() != null) {
					// A new list on every reply, so earlier cart data is replaced, not added to.
					AppState.cartList = new ArrayList<DataMap<String, Object>>();
					for (Object group : task.resultList) {
						AppState.cartList.add((DataMap<String, Object>) group);
					}
					showGroups();
				}
			}

			@Override
			public void onFailure() {
			}
		} });
	}

	/** One block a store: its name, its lines and a checkout button for all of them. */
	void showGroups() {
		groupsLayout.removeAllViews();
		emptyText.setVisibility(AppState.cartList.size() == 0 ? View.VISIBLE : View.GONE);
		// Rebuilt on every draw. The key is the store's index as text, and the value maps each
		// line index to itself; for example, store 0 with three lines gives {"0":
		// {"0":"0","1":"1","2":"2"}}, meaning all three lines are chosen.
		AppState.cartSelection = new HashMap<String, Object>();
		for (int i = 0; i < AppState.cartList.size(); i++) {
			// Kept as final text so the button's listener can capture it; it is parsed back to an
			// int on click.
			final String position = String.valueOf(i);
			TextView store = new TextView(getActivity());
			store.setText(String.valueOf(AppState.cartList.get(i).get("app_name")));
			store.setPadding(16, 16, 16, 4);
			groupsLayout.addView(store);
			ArrayList<DataMap<String, Object>> lines = (ArrayList<DataMap<String, Object>>) AppState.cartList.get(i)
					.get("cartList");
			HashMap<String, String> selected = new HashMap<String, String>();
			for (int j = 0; j < lines.size(); j++) {
				TextView line = new TextView(getActivity());
				line.setText(getString(R.string.home_line, lines.get(j).get("name"), lines.get(j).get("count"),
						lines.get(j).get("price")));
				line.setPadding(32, 4, 16, 4);
				groupsLayout.addView(line);
				selected.put(String.valueOf(j), String.valueOf(j));
			}
			AppState.cartSelection.put(position, selected);
			Button settle = new Button(getActivity());
			settle.setText(R.string.home_settle);
			settle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), MyCheckOrderActivity.class);
					intent.putExtra("from", "shoppingcar");
					intent.putExtra("position", position);
					// AppState.cartList is read at click time, so it must still hold this index
					// when the button is tapped.
					intent.putExtra("uid", String.valueOf(AppState.cartList.get(Integer.valueOf(position)).get("uid")));
					startActivity(intent);
				}
			});
			groupsLayout.addView(settle);
		}
	}
}
