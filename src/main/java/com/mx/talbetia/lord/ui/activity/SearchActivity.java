/*
 * Search screen built in code, with a keyword field, a shop checkbox and a search button in one
 * row. The button trims the keyword, rejects an empty one with a toast, and otherwise opens
 * CommonGoodsListActivity with the keyword as "wd" and a "from" mode.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mx.store59590.R;

/**
 * 搜索：输入关键字，查找商品，勾选“店铺”时按名称查找店铺（from "A" 搜索框、"B" 语音图标，都从这里输入）
 */
public class SearchActivity extends Activity {
	EditText keywordEdit;
	CheckBox shopBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		keywordEdit = new EditText(this);
		keywordEdit.setHint(R.string.home_enter_keyword);
		keywordEdit.setSingleLine(true);
		// Width 0 with weight 1 lets the field take all the width the checkbox and button leave.
		layout.addView(keywordEdit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		shopBox = new CheckBox(this);
		shopBox.setText(R.string.home_search_shop);
		layout.addView(shopBox);
		Button searchButton = new Button(this);
		searchButton.setText(R.string.search);
		layout.addView(searchButton);
		setContentView(layout);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
	}

	void search() {
		// Because of the trim, a keyword of only spaces counts as empty.
		String keyword = keywordEdit.getText().toString().trim();
		if (keyword.length() == 0) {
			Toast.makeText(this, R.string.home_enter_keyword, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(this, CommonGoodsListActivity.class);
		// A checked box sends from=2, otherwise from=1; for example, "tea" with the box checked
		// sends from=2 and wd="tea".
		intent.putExtra("from", shopBox.isChecked() ? 2 : 1);
		intent.putExtra("wd", keyword);
		startActivity(intent);
	}
}
