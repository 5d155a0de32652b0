package com.mx.talbetia.lord.ui.activity;

import model.DataMap;
import popup.AreaSelectPopup;
import app.AppState;

/**
 * A chosen area becomes the current one: its name shows on the home tab, which reloads.
 */
class AreaSelectListener implements AreaSelectPopup.OnAreaSelectListener {
	final MallHomeFragment.QuickClickListener owner;

	AreaSelectListener(MallHomeFragment.QuickClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onAreaSelected(DataMap<String, Object> area) {
		AppState.areaName = String.valueOf(area.get("name"));
		owner.fragment.areaText.setText(AppState.areaName);
		new HeaderRefreshListener(owner.fragment).onHeaderRefresh(owner.fragment.pullToRefreshView);
	}
}
