/*
 * Handles a UserQmjfTask reply for MyCenterFragment: on code 1000 with a non-empty result it
 * caches the points in AppState and reveals the points label; on failure it shows a toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.store59590.R;
import app.AppState;
import app.net.task.UserQmjfTask;
import callback.TaskCallback;

/**
 * Shows the integral total from the qmjf reply. When "qmjifen" is missing, the text is still shown
 * with whatever AppState.userPoints already holds.
 */
class IntegralCallback implements TaskCallback {

	final MyCenterFragment owner;
	private final UserQmjfTask result;

	IntegralCallback(MyCenterFragment owner_, UserQmjfTask result_) {
		owner = owner_;
		result = result_;
	}

	@Override
	public void onSuccess() {
		if (result.resultCode == 1000) {
			// A result whose text form is empty is skipped entirely, so the label keeps its
			// earlier visibility and text.
			if (result.result != null && result.result.toString().length() != 0) {
				if (result.result.get("qmjifen") != null && result.result.get("qmjifen").toString().length() != 0) {
					AppState.userPoints = result.result.get("qmjifen").toString();
				}

				owner.qmjfText.setVisibility(View.VISIBLE);
				// The label reads as the integral_sum string followed directly by the cached
				// points value.
				owner.qmjfText.setText(new StringBuilder().append(owner.getResources().getString(R.string.integral_sum)).append(AppState.userPoints)
						.toString());
			}
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(owner.context, owner.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
	}
}
