/*
 * Edits or creates a shipping address. When the intent carries an aid, onCreate first sends
 * ADDRESSINFO for it, and AddressLoadCallback handles the reply. The save button sends ADDRESSSAVE
 * with the form's fields, and AddressSaveCallback reacts to that reply. Both requests are built
 * the same way: params() supplies the device mid and session token, and request() wraps a request
 * name and those params into one JSON string.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mx.store59590.R;
import com.mx.talbetia.lord.common.util.JsonUtil;

import java.util.HashMap;

import app.AppConstants;
import app.AppState;
import callback.TaskCallback;
import model.AddressResponse;

/**
 * 新增或编辑一个收货地址；extra aid 为要编辑的地址（没有则新增）
 */
public class AddressEditActivity extends BaseActivity implements View.OnClickListener {
	EditText receiverEdit, phoneEdit, addressEdit;
	CheckBox defaultCheckBox;
	/**
	 * Null when adding a new address; read once from the intent, so every save from this screen
	 * sends the same aid.
	 */
	private String aid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_edit_lay);
		((TextView) findViewById(R.id.the_title)).setText(R.string.shipping_address);
		receiverEdit = (EditText) findViewById(R.id.receiver_edit);
		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		addressEdit = (EditText) findViewById(R.id.address_edit);
		defaultCheckBox = (CheckBox) findViewById(R.id.default_checkbox);
		findViewById(R.id.left_return_btn).setOnClickListener(this);
		findViewById(R.id.save_address).setOnClickListener(this);
		aid = getIntent().getStringExtra("aid");
		if (aid != null) {
			HashMap<String, Object> param = params();
			param.put("aid", aid);
			AddressResponse task = new AddressResponse("", this, (ViewGroup) findViewById(R.id.address_edit_lay), request("ADDRESSINFO", param));
			task.execute(new TaskCallback[] { new AddressLoadCallback(this, task) });
		}
	}

	/**
	 * A new map on each call, so each request can add its own keys without affecting another;
	 * AppState.cityItem must already be set here.
	 */
	private HashMap<String, Object> params() {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppConstants.DEVICE_MID);
		param.put("token", AppState.cityItem.get("token"));
		return param;
	}

	/**
	 * Example: request("ADDRESSINFO", {mid, token, aid}) yields one JSON string whose request key
	 * holds ADDRESSINFO and whose param object holds those three keys.
	 */
	private String request(String name, HashMap<String, Object> param) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", name);
		map.put("param", param);
		return JsonUtil.toJson(map);
	}

	@Override
	public void onClick(View v) {
		// Only the back button and the save button register this listener, so any click other than
		// save is the back button.
		if (v.getId() != R.id.save_address) {
			finish();
			return;
		}
		HashMap<String, Object> param = params();
		// The aid key is always sent: an empty string for a new address, or the edited address's
		// aid otherwise.
		param.put("aid", aid == null ? "" : aid);
		param.put("receiver", receiverEdit.getText().toString());
		param.put("phone", phoneEdit.getText().toString());
		param.put("address", addressEdit.getText().toString());
		// The default flag is sent as the string "1" or "0", not as a boolean.
		param.put("isdefault", defaultCheckBox.isChecked() ? "1" : "0");
		AddressResponse task = new AddressResponse("", this, (ViewGroup) findViewById(R.id.address_edit_lay), request("ADDRESSSAVE", param));
		task.execute(new TaskCallback[] { new AddressSaveCallback(this, task) });
	}
}
