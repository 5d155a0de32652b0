/*
 * Shows the after-sales text under a title bar; tapping the contact button passes the mall's phone
 * and address to ImageLoader.showContact.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.mx.store59590.R;
import com.mx.talbetia.lord.ui.view.ImageLoader;

import app.AppState;

/**
 * 售后服务：说明文字和“联系客服”（商城的电话与地址，取自 AppState.mallInfo）
 */
public class AfterServiceActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.after_service_lay);
		TitleBar.show(this, getString(R.string.after_sales_service));
		findViewById(R.id.after_service_call).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Read on every tap rather than in onCreate, so mall info that loads later is still used;
		// with no mall info, both values are empty strings.
		String phone = AppState.mallInfo == null ? "" : AppState.mallInfo.get("phone");
		String address = AppState.mallInfo == null ? "" : AppState.mallInfo.get("address");
		ImageLoader.showContact(this, phone, address);
	}
}
