/*
 * A loading dialog with a fixed layout that back press cannot dismiss, built only through
 * create(); setMessage sets its text and returns the dialog for chaining.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.mx.store59590.R;

/**
 * 网络请求时的加载对话框
 */
public class ProgressDialogWrapper extends Dialog {

	private ProgressDialogWrapper(Context context) {
		super(context);
		setContentView(R.layout.customprogressdialog2);
		setCancelable(false);
	}

	public static ProgressDialogWrapper create(Context context) {
		return new ProgressDialogWrapper(context);
	}

	public ProgressDialogWrapper setMessage(String message) {
		((TextView) findViewById(R.id.id_tv_loadingmsg)).setText(message);
		return this;
	}
}
