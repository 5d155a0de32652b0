/*
 * One static helper over Android's Html.fromHtml; toString drops the span styling.
 */
package com.mx.talbetia.lord.common.util;

import android.text.Html;

/**
 * 服务器返回的文字（可带 HTML 标签与实体）转为可显示的纯文字
 */
public class StringUtils {

	public static String toDisplayText(String text) {
		return Html.fromHtml(text).toString();
	}
}
