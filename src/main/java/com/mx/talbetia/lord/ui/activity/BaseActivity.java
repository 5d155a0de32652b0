/*
 * Activity parent shared by the screens; a subclass can override handleBackKey to change what back
 * does.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;

/**
 * 所有页面的基类
 */
public abstract class BaseActivity extends Activity {

	/**
	 * 返回键：关闭当前页面
	 */
	public void handleBackKey() {
		finish();
	}
}
