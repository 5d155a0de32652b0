package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.talbetia.lord.common.util.KeyboardListenRelativeLayout;

/**
 * Hides the panic-buy checkout's bottom bar while the soft keyboard is up; the checkout's bar
 * stays, the screen resizes around it.
 */
class KeyboardStateListener implements KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener {
	private View bottomBar;

	KeyboardStateListener(MyCheckOrderActivity activity) {
	}

	KeyboardStateListener(MyPBCheckOrderActivity activity) {
		bottomBar = activity.bottomBarLayout;
	}

	@Override
	public void onKeyboardStateChanged(int state) {
		if (bottomBar != null) {
			bottomBar.setVisibility(state == KeyboardListenRelativeLayout.KEYBOARD_STATE_SHOW ? View.GONE : View.VISIBLE);
		}
	}
}
