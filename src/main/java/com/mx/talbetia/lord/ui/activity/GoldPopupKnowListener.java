/*
 * Closes the gold popup on the one-yuan tab.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

/**
 * 金币弹框“我知道了”：停下动画，关闭弹框
 */
class GoldPopupKnowListener implements View.OnClickListener {

	final PanicBuyingFragment owner;
	private final LinearLayout layout;

	GoldPopupKnowListener(PanicBuyingFragment owner, LinearLayout layout) {
		this.owner = owner;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		// Clears the popup's layout first, then stops the coin animation and dismisses the window.
		layout.removeAllViews();
		owner.goldAnimationView.stopAnimation();
		owner.dropPopup.dismiss();
	}
}
