/*
 * Builds its layout in code: a coloured title above a list view. As soon as the view is created,
 * it sends MALLTYPE with the device mid, and a reply binds task.resultList to the list, showing
 * each entry's name and des as its two text lines. A tap opens ProductListActivity with the tapped
 * entry's id and name, read from the same resultList, so list positions and resultList indices
 * match.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mx.store59590.R;
import com.mx.talbetia.lord.common.util.JsonUtil;

import java.util.HashMap;

import app.AppConstants;
import callback.TaskCallback;
import task.MallTypeTask;

/**
 * 分类：商城的商品分类（MALLTYPE），点一项进入该分类的商品列表
 */
public class CategoryFragment extends Fragment {
	ListView listView;
	/**
	 * Kept as a field because the item click listener reads its resultList after the request has
	 * finished.
	 */
	MallTypeTask task;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(getActivity());
		title.setText(R.string.home_tab_category);
		title.setGravity(Gravity.CENTER);
		title.setTextColor(Color.WHITE);
		title.setBackgroundColor(0xFF66D5DE);
		title.setPadding(0, 24, 0, 24);
		layout.addView(title);
		listView = new ListView(getActivity());
		layout.addView(listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), ProductListActivity.class);
				// FROM_LAY is set to MallType, next to the two MallType_ extras that carry the
				// chosen category.
				intent.putExtra("FROM_LAY", "MallType");
				intent.putExtra("MallType_product_id", String.valueOf(task.resultList.get(position).get("id")));
				intent.putExtra("MallType_product_name", String.valueOf(task.resultList.get(position).get("name")));
				startActivity(intent);
			}
		});

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", AppConstants.DEVICE_MID);
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("request", "MALLTYPE");
		request.put("param", params);
		// Sent on every onCreateView, so the categories are fetched again whenever the view is
		// recreated.
		task = new MallTypeTask("", getActivity(), null, JsonUtil.toJson(request), false);
		task.execute(new TaskCallback[] { new TaskCallback() {
			@Override
			public void onSuccess() {
				// A null list, or a fragment no longer attached, leaves the list view without an
				// adapter.
				if (task.resultList != null && getActivity() != null) {
					listView.setAdapter(new SimpleAdapter(getActivity(), task.resultList, android.R.layout.simple_list_item_2,
							new String[] { "name", "des" }, new int[] { android.R.id.text1, android.R.id.text2 }));
				}
			}

			@Override
			public void onFailure() {
			}
		} });
		return layout;
	}
}
