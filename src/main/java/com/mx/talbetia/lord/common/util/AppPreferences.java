/*
 * Lazily created singleton that hands out the app's default SharedPreferences, looked up through
 * MyApplication's instance on every call.
 */
package com.mx.talbetia.lord.common.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mx.talbetia.lord.common.exception.MyApplication;

/**
 * 应用的默认 SharedPreferences
 */
public class AppPreferences {

	private static AppPreferences instance;

	public static synchronized AppPreferences getInstance() {
		if (instance == null) {
			instance = new AppPreferences();
		}
		return instance;
	}

	public SharedPreferences getPreferences() {
		// MyApplication.onCreate must have run first; before that getInstance() returns null.
		return PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());
	}

	public SharedPreferences.Editor getEditor() {
		return getPreferences().edit();
	}
}
