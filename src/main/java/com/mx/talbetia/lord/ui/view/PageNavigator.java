/*
 * Starts the given target screen for one entry of a list or a single map. The intent's extras
 * depend on whether the entry has a uid.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.Map;

import app.AppConstants;

/**
 * 打开列表中的一项：店铺（有 uid）进入店铺首页，其余按商品分类进入商品列表
 */
public class PageNavigator {

	/** 取 list 的第 position 项；list 为空时用 map（如推荐品牌大图）；没有这一项时什么也不做 */
	public static void navigate(int position, Context context, Class<?> target, String from,
			List<? extends Map<String, ?>> list, Map<String, ?> map) {
		// A non-null list wins even when map is set. A position past the end gives null, e.g.
		// position 3 in a 3-item list does nothing, while a negative position throws from get.
		Map<String, ?> item = list == null ? map : position < list.size() ? list.get(position) : null;
		if (item == null) {
			return;
		}
		Intent intent = new Intent(context, target);
		intent.putExtra("FROM_LAY", from);
		if (item.get("uid") != null) {
			// The store uid goes into shared AppConstants, not into the intent.
			AppConstants.STORE_UID = item.get("uid").toString();
			intent.putExtra("store_name", String.valueOf(item.get("app_name")));
		} else {
			// String.valueOf turns a missing id or name into the text null instead of leaving the
			// extra out.
			intent.putExtra("HomePage_product_id", String.valueOf(item.get("id")));
			intent.putExtra("HomePage_product_name", String.valueOf(item.get("name")));
		}
		context.startActivity(intent);
	}
}
