/*
 * Static helpers that show text as a short toast on the given context; both entry points go
 * through show.
 */
package com.mx.talbetia.lord.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public class ToastUtil {

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** 同 show */
	public static void showToast(Context context, String text) {
		show(context, text);
	}
}
