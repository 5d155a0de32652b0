package com.mx.talbetia.lord.ui.activity;

import com.google.gson.reflect.TypeToken;

import model.DataMap;

/**
 * Parse target of the banner replies ({code, result: [...]}) of the shop home and its home tab.
 */
class BannerTypeToken extends TypeToken<DataMap> {
	Object owner;

	BannerTypeToken(HomeShopActivity owner) {
		this.owner = owner;
	}

	BannerTypeToken(MallHomeFragment owner) {
		this.owner = owner;
	}
}
