/*
 * Renames CustomDialog.Builder's buttons as left and right, mapping them to the positive and
 * negative slots, which CustomDialog lays out in that order.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认对话框：左右两个按钮（左 = 确定位置，右 = 取消位置）
 */
public class ConfirmDialog {

	public static class Builder extends CustomDialog.Builder {

		public Builder(Context context) {
			super(context);
		}

		/**
		 * Returns this subtype so chained calls keep the left and right setters.
		 */
		public Builder setLeftButton(String text, DialogInterface.OnClickListener listener) {
			setPositiveButton(text, listener);
			return this;
		}

		public Builder setRightButton(String text, DialogInterface.OnClickListener listener) {
			setNegativeButton(text, listener);
			return this;
		}
	}
}
