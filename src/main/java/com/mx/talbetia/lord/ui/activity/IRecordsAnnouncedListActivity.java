/*
 * Latest announcement list: it gives the shared record list screen its title and the ANNOUNCED
 * request name.
 */
package com.mx.talbetia.lord.ui.activity;

/**
 * 最新揭晓：已开奖的一元购商品与中奖者
 */
public class IRecordsAnnouncedListActivity extends RecordListActivity {

	@Override
	int titleId() {
		return com.mx.store59590.R.string.latest_announcement;
	}

	@Override
	String requestName() {
		return "ANNOUNCED";
	}
}
