/*
 * Wraps a CustomDialog.Builder whose content view is a single EditText created with the builder.
 * Callers set the message and buttons, create the dialog and read the typed text through
 * getInputText.
 */
package com.mx.talbetia.lord.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * 输入对话框：一段提示、一个输入框和左右两个按钮；按钮的监听器收到的是这个对话框
 */
public class InputDialog {

	public static class Builder {
		private final CustomDialog.Builder builder;
		private final EditText input;

		public Builder(Context context) {
			builder = new CustomDialog.Builder(context);
			input = new EditText(context);
			// Every dialog from this builder reuses the same EditText; CustomDialog moves it out
			// of the previous dialog first.
			builder.setContentView(input);
		}

		public Builder setMessage(String message) {
			builder.setMessage(message);
			return this;
		}

		public Builder setLeftButton(String text, DialogInterface.OnClickListener listener) {
			builder.setPositiveButton(text, listener);
			return this;
		}

		public Builder setRightButton(String text, DialogInterface.OnClickListener listener) {
			builder.setNegativeButton(text, listener);
			return this;
		}

		public Dialog create() {
			return builder.create();
		}

		/**
		 * Returns the field's live Editable, not a copy, so its contents keep changing while the
		 * dialog stays open.
		 */
		public CharSequence getInputText() {
			return input.getText();
		}
	}
}
