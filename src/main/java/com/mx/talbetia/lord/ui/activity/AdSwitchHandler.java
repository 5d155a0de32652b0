/*
 * Handler that turns the owner fragment's advert pager to the page index carried in each message's
 * what field.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;

class AdSwitchHandler extends Handler {

	final PanicBuyingFragment owner;

	AdSwitchHandler(PanicBuyingFragment owner_) {
		owner = owner_;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.viewPager.setCurrentItem(msg.what);
		super.handleMessage(msg);
	}
}
