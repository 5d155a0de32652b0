/*
 * Login screen. It fills the account and, if remembering was on, the stored password, checks that
 * both fields have text, then posts a login request whose callback reports back through loggedIn.
 * Register starts for a result with request code 1, so a successful sign-up also closes this
 * screen. Forgot password opens the change-password screen with type "2".
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import app.AppConstants;
import app.DeviceInfo;
import app.net.task.LoginTask;
import callback.TaskCallback;
import cn.jpush.android.api.JPushInterface;

import com.mx.talbetia.lord.common.util.AppPreferences;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.PasswordEncoder;
import com.mx.store59590.R;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 登录：手机号与密码（ULOGIN，平台商城为 QMSGLOGIN）。成功后保存账号、设置推送别名与标签，回到调用页面。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	EditText accountEdit;
	EditText passwordEdit;
	CheckBox rememberBox;
	/** 记住的密码摘要（不存明文）：密码框里仍是它时原样发送 */
	String savedPwd = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		accountEdit = (EditText) findViewById(R.id.account);
		passwordEdit = (EditText) findViewById(R.id.password);
		rememberBox = (CheckBox) findViewById(R.id.remember_password);
		// The preference keys phone_account, pwd_account and check_box_login are the same ones
		// loggedIn writes, so the next visit shows what the last login saved.
		accountEdit.setText(AppPreferences.getInstance().getPreferences().getString("phone_account", ""));
		if (AppPreferences.getInstance().getPreferences().getBoolean("check_box_login", false)) {
			savedPwd = AppPreferences.getInstance().getPreferences().getString("pwd_account", "");
			// The stored value is already encoded. It is kept in savedPwd so login can tell it
			// apart from newly typed text.
			passwordEdit.setText(savedPwd);
		}
		findViewById(R.id.login_btn).setOnClickListener(this);
		findViewById(R.id.register_text).setOnClickListener(this);
		findViewById(R.id.forget_password_text).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.login_btn:
				String phone = accountEdit.getText().toString();
				String password = passwordEdit.getText().toString();
				// The account is checked before the password, so only one toast shows per tap.
				if (phone.length() == 0) {
					Toast.makeText(this, getResources().getString(R.string.account_cannot_empty), Toast.LENGTH_SHORT).show();
				} else if (password.length() == 0) {
					Toast.makeText(this, getResources().getString(R.string.toast_reminder_colourful14), Toast.LENGTH_SHORT).show();
				} else {
					login(phone, password);
				}
				break;
			case R.id.register_text:
				startActivityForResult(new Intent(this, RegisterActivity.class), 1);
				break;
			case R.id.forget_password_text:
				startActivity(new Intent(this, ChangePassWordActivity.class).putExtra("type", "2"));
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 注册并登录成功：同样回到调用页面
		if (requestCode == 1 && resultCode == RESULT_OK) {
			finish();
		}
	}

	void login(String phone, String password) {
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("phone", phone);
		// An unchanged remembered value is sent as is because it is already encoded; anything
		// typed is encoded here first.
		String pwd = password.equals(savedPwd) ? password : PasswordEncoder.encode(password);
		paramMap.put("pwd", pwd);
		paramMap.put("mid", AppConstants.DEVICE_MID);
		paramMap.put("phoneInfo", DeviceInfo.collectDeviceInfo(this).toString());
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		// When the device mid equals the shop id the platform login QMSGLOGIN is used; otherwise
		// ULOGIN is used.
		if (AppConstants.DEVICE_MID.equals(AppConstants.SHOP_ID)) {
			requestMap.put("request", "QMSGLOGIN");
		} else {
			requestMap.put("request", "ULOGIN");
		}
		requestMap.put("param", paramMap);
		// The body is the JSON of {"request": name, "param": {phone, pwd, mid, phoneInfo}}.
		LoginTask task = new LoginTask("", this, (ViewGroup) findViewById(R.id.login_layout), JsonUtil.toJson(requestMap));
		// The callback gets the pwd actually sent, so a remembered login stores the encoded value
		// and never the plain text.
		task.execute(new TaskCallback[] { new LoginSubmitCallback(this, task, phone, pwd) });
	}

	/** 登录成功：保存 WelcomeActivity 自动登录所读的账号（密码只存摘要），设置推送别名与标签，返回调用页面 */
	void loggedIn(String phone, String password) {
		// With remember off, the stored password becomes an empty string but the account is still
		// kept.
		boolean remember = rememberBox.isChecked();
		AppPreferences.getInstance().getEditor().putBoolean("check_box_login", remember)
				.putString("phone_account", phone).putString("pwd_account", remember ? password : "").commit();
		// The push alias joins shop id and phone with an underscore: shop S and phone P give
		// "S_P".
		JPushInterface.setAliasAndTags(getApplicationContext(), AppConstants.SHOP_ID + "_" + phone, null, null);
		Set<String> tagSet = new LinkedHashSet<String>();
		tagSet.add(AppConstants.SHOP_ID);
		// The tag set holds only the shop id.
		JPushInterface.setTags(getApplicationContext(), tagSet, null);
		finish();
	}
}
