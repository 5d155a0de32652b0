/*
 * Base for network requests run as an AsyncTask. onPreExecute shows progress and then calls
 * onStart. The progress is a view inflated into a supplied container, or else a dialog when the
 * message is non-empty. doInBackground runs the subclass's doRequest through runRequest, which
 * turns success or any thrown exception into a TaskResult carrying the first callback.
 * onPostExecute hands that TaskResult to handleResult, which takes down the progress UI, sets idle
 * back to true and routes to notifySuccess or notifyFailure. Subclasses supply the request and the
 * callback dispatch, and execute needs at least one TaskCallback.
 */
package app.net.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.store59590.R;

import callback.TaskCallback;
import model.TaskResult;
import dialog.ProgressDialogWrapper;

/**
 * Raw AsyncTask: parameters and result are plain Object, so onPostExecute casts the result back to
 * the TaskResult that runRequest built.
 */
public abstract class BaseNetTask extends AsyncTask {
	public static final byte INVALID_CODE = -1;
	protected static final String EMPTY_TAG = null;
	protected Context context = null;
	private String message = null ;
	private ViewGroup container = null;
	private View progressView = null;
	ProgressDialogWrapper progressDialog = null;
	/**
	 * The container constructor sets this false; handleResult sets it true again after removing
	 * the progress view or dismissing the dialog.
	 */
	public boolean idle = true;
	
	public BaseNetTask(String message, Context context) {
		this.message = message;
		this.context = context;
	}

	/**
	 * With a container, onPreExecute shows progress inside that view instead of a dialog.
	 */
	public BaseNetTask(String message, Context context, ViewGroup container) {
		this.message = message;
		this.context = context;
		this.container = container;
		if (!this.idle)
			cancel(true);
		this.idle = false;
	}

	/**
	 * 执行网络请求并返回封装后的结果对象
	 */
	protected TaskResult runRequest(TaskCallback... callbacks) {
		// Every exception from doRequest is caught and stored, so the background step reports
		// failure through the result instead of throwing; callbacks[0] is read in both branches,
		// so at least one callback must be passed to execute.
		TaskResult result = new TaskResult();
		try {
			doRequest();
			result.success = true;
			result.callback = callbacks[0];
		} catch (Exception e) {
			result.success = false;
			e.printStackTrace();
			result.exception = e;
			result.callback = callbacks[0];
		}
		return result;
	}

	/**
	 * 处理任务执行的结果
	 */
	protected void handleResult(TaskResult result) {
		// Teardown follows the same branch order as onPreExecute, so the progress view is removed
		// only when a container made it exist, and the dialog is dismissed only when a non-empty
		// message made it exist. Any exception here, including one thrown by a callback, is
		// printed and swallowed.
		try {
			if (result.success) {
				if (this.container != null) {
					this.progressView.setVisibility(View.GONE);
					this.container.removeView(this.progressView);
					this.idle = true;
				} else if ( this.message != null && this.message.length() != 0) {
					this.progressDialog.dismiss();
					this.idle = true;
				}
				notifySuccess(result.callback);
			}else{
				if (this.container != null) {
					this.progressView.setVisibility(View.GONE);
					this.container.removeView(this.progressView);
					this.idle = true;
				} else if (this.message != null && this.message.length() != 0) {
					this.progressDialog.dismiss();
					this.idle = true;
				}
				notifyFailure(result.callback);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Falls back to the application context if the given context yields no ConnectivityManager;
	 * returns true as soon as any reported network is CONNECTED, and false if none is or none are
	 * reported.
	 */
	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		if (connectivity == null)
			connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		if (connectivity == null)
			return false;
		NetworkInfo info[] = connectivity.getAllNetworkInfo();
		if (info != null) {
			for (int i = 0; i < info.length; i++)
				if (info[i].getState() == android.net.NetworkInfo.State.CONNECTED)
					return true;

		}
		return false;
	}

	/**
	 * Runs on the background thread; throwing marks the result as failed and leads to
	 * notifyFailure.
	 */
	public abstract void doRequest() throws Exception;

	public abstract void notifyFailure(TaskCallback taskcallback);

	public abstract void notifySuccess(TaskCallback taskcallback);

	/**
	 * Called on the UI thread at the end of onPreExecute, after any progress UI is shown.
	 */
	public abstract void onStart();

	@Override
	protected Object doInBackground(Object...params) {
		return runRequest((TaskCallback[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((TaskResult)result);
	}

	@Override
	protected void onPreExecute() {
		// The container takes precedence: there the message only labels the inflated view, and no
		// dialog is created even when the message is non-empty.
		if (this.container != null) {
			this.progressView = ((LayoutInflater) this.context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.customprogressdialog2, null);
			if (this.message != null)
				((TextView) this.progressView.findViewById(R.id.id_tv_loadingmsg)).setText(this.message);
			LinearLayout progressLayout = this.progressView
					.findViewById(R.id.progress_lay);
			// RelativeLayout params with CENTER_IN_PARENT centre the progress block inside the
			// container.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			progressLayout.setLayoutParams(layoutParams);
			this.container.addView(progressLayout);
		} else if (this.message != null && this.message.length() != 0) {
			this.progressDialog = ProgressDialogWrapper.create( this.context);
			this.progressDialog.setMessage(this.message).show();
		} 
		onStart();
	}

}
