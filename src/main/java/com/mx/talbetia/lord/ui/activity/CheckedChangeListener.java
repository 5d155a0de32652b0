/*
 * Maps the checked button of the pay radio group to the pay-type code kept on the checkout
 * activity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.RadioGroup;

import com.mx.store59590.R;

/**
 * The picked pay button sets the panic-buy pay type: gold "3", Alipay "2", WeChat "4".
 */
class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	final MyPBCheckOrderActivity activity;

	CheckedChangeListener(MyPBCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other id leaves payType as it was.
		if (checkedId == R.id.radioGroupButton0) {
			activity.payType = "3";
		} else if (checkedId == R.id.radioGroupButton1) {
			activity.payType = "2";
		} else if (checkedId == R.id.radioGroupButton2) {
			activity.payType = "4";
		}
	}
}
