/*
 * Recharge record list: it gives the shared record list screen its title and the RECHARGELOG
 * request name.
 */
package com.mx.talbetia.lord.ui.activity;

/**
 * 充值记录：当前用户的充值
 */
public class IRechargeRecordListActivity extends RecordListActivity {

	@Override
	int titleId() {
		return com.mx.store59590.R.string.recharge_record;
	}

	@Override
	String requestName() {
		return "RECHARGELOG";
	}
}
