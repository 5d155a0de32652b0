package com.mx.talbetia.lord.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.Gson;
import com.mx.talbetia.lord.common.util.PasswordEncoder;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.robolectric.shadows.ShadowDialog;

import app.AppState;
import host.Host;
import model.DataMap;

/** Test data for the goods lists and checkout: fresh users, their addresses and gold. */
final class CheckoutFixtures {

	private CheckoutFixtures() {
	}

	/** Posts one request to the stand-in server; returns the reply. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> post(String request, Object... keyValues) throws Exception {
		Map<String, Object> param = new HashMap<String, Object>();
		for (int i = 0; i < keyValues.length; i += 2) {
			param.put((String) keyValues[i], keyValues[i + 1]);
		}
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("request", request);
		body.put("param", param);
		HttpURLConnection c = (HttpURLConnection) new URL(Host.server()).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(new Gson().toJson(body).getBytes("UTF-8"));
		}
		try (InputStream in = c.getInputStream()) {
			return new Gson().fromJson(new String(in.readAllBytes(), "UTF-8"), Map.class);
		}
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> result(String request, Object... keyValues) throws Exception {
		return (Map<String, Object>) post(request, keyValues).get("result");
	}

	/** Registers and logs in a fresh user (AppState.cityItem); returns the token. */
	static String freshUser() throws Exception {
		String phone = "139" + String.format("%08d", new Random().nextInt(100000000));
		post("UREG", "phone", phone, "pwd", PasswordEncoder.encode("123456"), "mid", "59590", "code", "");
		Map<String, Object> user = result("ULOGIN", "phone", phone, "pwd", PasswordEncoder.encode("123456"));
		AppState.cityItem = new DataMap<String, String>();
		AppState.cityItem.put("token", (String) user.get("token"));
		return (String) user.get("token");
	}

	/** Adds an address for the user; returns its aid. */
	static String address(String token, String receiver, String isDefault) throws Exception {
		return (String) result("ADDRESSSAVE", "token", token, "aid", "", "receiver", receiver, "phone", "13912345678",
				"address", receiver + "的家", "isdefault", isDefault).get("aid");
	}

	/** The address screen's pick: AppState.selectedAddress. */
	static void pick(String aid, String receiver) {
		AppState.selectedAddress = new DataMap<String, String>();
		AppState.selectedAddress.put("aid", aid);
		AppState.selectedAddress.put("receiver", receiver);
		AppState.selectedAddress.put("phone", "13912345678");
		AppState.selectedAddress.put("address", receiver + "的家");
	}

	/** Gives the user gold as a paid recharge would. */
	static void gold(String token, String amount) throws Exception {
		post("RECHARGE", "token", token, "amount", amount, "data", "resultStatus={9000};memo={};result={}");
	}

	/** Taps the button with this text on the dialog shown last. */
	static void tapDialogButton(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		tap(d.getWindow().getDecorView(), text);
	}

	private static boolean tap(View v, String text) {
		if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
			return v.performClick();
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (tap(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
