/*
 * Address list screen. onStart sends ADDRESSLIST with the device mid and the stored token through
 * AddressResponse, handing it AddressListCallback. showAddresses then fills the list from the
 * task's resultList. A tap either puts the address into AppState.selectedAddress and finishes, or
 * opens AddressEditActivity with the row's aid; the add button opens that screen with no aid.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.store59590.R;
import com.mx.talbetia.lord.common.util.JsonUtil;

import java.util.HashMap;

import adapter.AddressListAdapter;
import app.AppConstants;
import app.AppState;
import callback.TaskCallback;
import model.AddressResponse;

/**
 * 收货地址列表。from = "0"（结算页）时点一行选中该地址放入 AppState.selectedAddress 并返回；
 * 否则点一行编辑；长按一行也编辑。id 为当前选中地址的 aid。
 */
public class AddressActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	ListView addressListView;
	TextView emptyText;
	AddressResponse listTask;
	private boolean picking;
	private String currentId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_list_lay);
		picking = "0".equals(getIntent().getStringExtra("from"));
		currentId = getIntent().getStringExtra("id");
		((TextView) findViewById(R.id.the_title)).setText(R.string.shipping_address);
		addressListView = (ListView) findViewById(R.id.address_listview);
		emptyText = (TextView) findViewById(R.id.no_address);
		addressListView.setOnItemClickListener(this);
		addressListView.setOnItemLongClickListener(this);
		findViewById(R.id.left_return_btn).setOnClickListener(this);
		findViewById(R.id.add_address).setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// This runs on every start, so coming back from the edit screen reloads the list.
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppConstants.DEVICE_MID);
		// The token comes from AppState.cityItem, which must be set before this screen starts.
		param.put("token", AppState.cityItem.get("token"));
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "ADDRESSLIST");
		map.put("param", param);
		// Each start replaces listTask. The click handlers index its resultList, so rows must
		// match the latest reply.
		listTask = new AddressResponse("", this, (ViewGroup) findViewById(R.id.address_lay), JsonUtil.toJson(map));
		listTask.execute(new TaskCallback[] { new AddressListCallback(this, listTask) });
	}

	void showAddresses() {
		// A null or empty list shows the empty hint; the adapter is still set and gets the list as
		// is.
		boolean empty = listTask.resultList == null || listTask.resultList.isEmpty();
		emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
		addressListView.setAdapter(new AddressListAdapter(this, listTask.resultList, currentId));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (picking) {
			// position indexes resultList directly, so the list must have no header rows.
			AppState.selectedAddress = listTask.resultList.get(position);
			finish();
		} else {
			onItemLongClick(parent, view, position, id);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, AddressEditActivity.class);
		intent.putExtra("aid", listTask.resultList.get(position).get("aid"));
		startActivity(intent);
		// Returning true consumes the long press, so no click follows it.
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.add_address) {
			startActivity(new Intent(this, AddressEditActivity.class));
		} else {
			finish();
		}
	}
}
