package com.mx.talbetia.lord.ui.view;

/**
 * A request a screen can call off when it closes.
 */
public interface Cancelable {
	void cancel();
}
