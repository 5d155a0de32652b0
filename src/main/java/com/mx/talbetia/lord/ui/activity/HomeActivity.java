/*
 * Opens the shop home with from set to "home", then finishes at once so this screen does not
 * remain on the back stack.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 回到商城首页：重新打开 HomeShopActivity（from "home"，按保存的账号登录）
 */
public class HomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, HomeShopActivity.class);
		intent.putExtra("from", "home");
		startActivity(intent);
		finish();
	}
}
