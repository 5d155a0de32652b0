/*
 * Member lucky list screen: it titles itself, labels the type extra and closes on back.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mx.store59590.R;

/**
 * The member lucky list of one goods type ("5" or "10"), as the panic-buy hint hands it.
 */
public class MemberLuckyListActivity extends BaseActivity {
	TextView typeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_lucky_list_layout);
		((TextView) findViewById(R.id.the_title)).setText(R.string.member_lucky_list);
		String type = getIntent().getStringExtra("type");
		typeText = (TextView) findViewById(R.id.member_lucky_type);
		// Only "5" and "10" map to the five- and ten-yuan labels; any other value is shown as it
		// is.
		if ("5".equals(type)) {
			typeText.setText(R.string.five_yuan);
		} else if ("10".equals(type)) {
			typeText.setText(R.string.ten_yuan);
		} else {
			typeText.setText(type);
		}
		findViewById(R.id.left_return_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
