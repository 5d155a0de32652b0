/*
 * Closes the gold popup on the one-yuan tab and opens the records list from the fragment.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 金币弹框的记录按钮：关闭弹框并打开云购记录
 */
class GoldPopupConfirmListener implements View.OnClickListener {

	final PanicBuyingFragment owner;
	private final LinearLayout layout;

	GoldPopupConfirmListener(PanicBuyingFragment owner, LinearLayout layout) {
		this.owner = owner;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		new GoldPopupKnowListener(owner, layout).onClick(v);
		owner.startActivity(new Intent(owner.context, IndianaRecordsListActivity.class));
	}
}
