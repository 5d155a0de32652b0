/*
 * Shows the app name and the about text in one padded TextView with no layout file, titled with
 * the about-us string.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.mx.store59590.R;

/**
 * 关于我们
 */
public class AboutOurActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		// These are pixels, not dp.
		text.setPadding(24, 24, 24, 24);
		text.setText(getString(R.string.app_name) + "\n\n" + getString(R.string.home_about_text));
		setContentView(text);
		setTitle(R.string.about_us);
	}
}
