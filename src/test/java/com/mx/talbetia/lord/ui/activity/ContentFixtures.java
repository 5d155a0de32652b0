package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.mx.talbetia.lord.common.util.PasswordEncoder;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import app.AppState;
import host.Host;

/** Test data for the content screens, made through the stand-in server's own requests. */
final class ContentFixtures {

	private ContentFixtures() {
	}

	/** Posts one request to the server and returns its reply. */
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

	/** Registers a fresh user and logs them in through the app; returns the login token. */
	static String freshLogin() throws Exception {
		String phone = RegisterActivityTest.freshPhone();
		post("UREG", "phone", phone, "pwd", PasswordEncoder.encode("123456"), "mid", "59590", "code", "");
		assertTrue(LoginActivityTest.logIn(phone, "123456").isFinishing());
		return AppState.cityItem.get("token");
	}
}
