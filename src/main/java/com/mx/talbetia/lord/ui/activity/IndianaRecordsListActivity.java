/*
 * Cloud purchase records: it gives the shared record list screen its title and the IRECORD request
 * name.
 */
package com.mx.talbetia.lord.ui.activity;

/**
 * 云购记录：当前用户参与过的一元购
 */
public class IndianaRecordsListActivity extends RecordListActivity {

	@Override
	int titleId() {
		return com.mx.store59590.R.string.indiana_records;
	}

	@Override
	String requestName() {
		return "IRECORD";
	}
}
