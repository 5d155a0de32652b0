/*
 * Writes MyCheckOrderActivity's selectedPayType each time the pay radio group's checked button
 * changes.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.RadioGroup;

import com.mx.store59590.R;

/**
 * The picked pay button sets the pay type: offline "1", Alipay "2", WeChat "4", gold "5".
 */
class PaymentTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
	final MyCheckOrderActivity activity;

	PaymentTypeChangeListener(MyCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An id that matches none of the four buttons leaves selectedPayType unchanged; this
		// listener never sets the value "3".
		if (checkedId == R.id.radioGroupButton0) {
			activity.selectedPayType = "1";
		} else if (checkedId == R.id.radioGroupButton1) {
			activity.selectedPayType = "2";
		} else if (checkedId == R.id.radioGroupButton2) {
			activity.selectedPayType = "4";
		} else if (checkedId == R.id.radioGroupButton3) {
			activity.selectedPayType = "5";
		}
	}
}
