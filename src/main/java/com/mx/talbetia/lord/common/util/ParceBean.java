/*
 * Plain holder pairing a bitmap with a name; it has setters only.
 */
package com.mx.talbetia.lord.common.util;

import android.graphics.Bitmap;

/**
 * 图片与名字
 */
public class ParceBean {
	private Bitmap bitmap;
	private String name;

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setName(String name) {
		this.name = name;
	}
}
