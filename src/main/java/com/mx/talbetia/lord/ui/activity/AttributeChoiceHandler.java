package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import model.DataMap;

/**
 * The attribute popup's choice (obj = the attribute {id, name}): shown, and the goods reloaded for it.
 */
class AttributeChoiceHandler extends Handler {
	final GoodsDetailsActivity activity;

	AttributeChoiceHandler(GoodsDetailsActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		DataMap<String, String> attribute = (DataMap<String, String>) msg.obj;
		activity.productId = attribute.get("id");
		activity.attributeChosen = true;
		activity.attributesView.setText(attribute.get("name"));
		activity.loadGoodsDetail((ViewGroup) activity.rootView, activity.goodsId, true, activity.productId, false);
	}
}
