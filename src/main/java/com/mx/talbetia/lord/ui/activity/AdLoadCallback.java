/*
 * Applies the advert reply to PanicBuyingFragment: it stores the link and the advert list,
 * rebuilds the pager pages and indicator dots, and attaches the new adapter and page listener.
 * Only a reply with code 1000 and a non-null map changes anything, and onFailure does nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import java.util.ArrayList;

import app.net.task.PayWayTask;
import callback.TaskCallback;
import model.DataMap;

class AdLoadCallback implements TaskCallback {

	final PanicBuyingFragment owner;
	private final PayWayTask adRequest;

	AdLoadCallback(PanicBuyingFragment owner_, PayWayTask adRequest_) {
		owner = owner_;
		adRequest = adRequest_;
	}

	@Override
	public void onSuccess() {
		if (adRequest.resultCode == 1000 && adRequest.resultMap != null && adRequest.resultMap.equals("") == false) {
			if (adRequest.resultMap.get("url") != null && adRequest.resultMap.get("url").equals("") == false) {
				owner.adUrl = adRequest.resultMap.get("url").toString();
			}

			if (adRequest.resultMap.get("ad") != null && adRequest.resultMap.get("ad").equals("") == false) {
				owner.adList = (ArrayList<DataMap<String, String>>) adRequest.resultMap.get("ad");
			}

			// buildAdViews must run first, because buildIndicators sizes its dot array from the
			// views that buildAdViews creates.
			owner.buildAdViews();
			owner.buildIndicators();
			owner.viewPager.setAdapter(owner.adapter);
			owner.viewPager.setOnPageChangeListener(owner.new PageChangeListener());
			owner.adLoaded = true;
		}
	}

	@Override
	public void onFailure() {

	}

}
