/*
 * Runs the start screen. onCreate resets the session to the device id, sets the country, starts
 * the location service, reads the saved login fields, starts the splash thread and inflates the
 * upgrade dialog's views. On the first onStart only, autoLogin sends the remembered login if
 * enabled; it then always requests the enabled functions and opening ads and starts the
 * update-check thread, and a runnable is posted 800 ms later. Replies and thread results come back
 * through callback objects and WelcomeHandler, which all receive this activity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.AppConstants;
import app.AppState;
import app.DeviceInfo;
import app.net.task.LoginTask;
import app.net.task.OpenFunctionGetTask;
import app.net.task.LocationTask;
import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocationListener;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.AppPreferences;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.ParceBean;
import com.mx.store59590.R;
import callback.TaskCallback;
import api.ApiUrls;
import location.LocationService;
import request.ApiTask;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class WelcomeActivity extends BaseActivity {

	/**
	 * Created in onCreate and cancelled in onDestroy, which also discards any tasks still
	 * scheduled on it.
	 */
	Timer timer;
	ListView listView;
	List<String> stringList;
	private TextView welcomeView;
	TextView skipButton;
	/**
	 * Upgrade dialog content inflated without a parent; the button, progress layout, bar and text
	 * below are looked up in it, not in the activity layout.
	 */
	View upgradeDialogView;
	Button positiveButton;
	LinearLayout progressLayout;
	ProgressBar progressBar;
	TextView progressText;


	String location;

	private ParceBean parceBean;



	com.mx.talbetia.lord.ui.view.CustomDialog.Builder dialogBuilder;


	/**
	 * Receives messages from the background threads and from onActivityResult, which sends what 4
	 * when request code 2 returns.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new WelcomeHandler(this);


	/**
	 * 解析country码
	 *
	 * @return
	 */
	private String updateCountry() {
		// Only CN, TW, GB and US overwrite AppState.countryCode; any other country leaves the
		// previous value, which is returned. For a de_DE locale the result is whatever countryCode
		// held before.
		String country = this.getResources().getConfiguration().locale.getCountry();
		if (this.getResources().getConfiguration().locale.getCountry().equals("CN")) {
			AppState.countryCode = country;
		} else if (this.getResources().getConfiguration().locale.getCountry().equals("TW")) {
			AppState.countryCode = country;
		} else if (this.getResources().getConfiguration().locale.getCountry().equals("GB")) {
			AppState.countryCode = country;
		} else if (this.getResources().getConfiguration().locale.getCountry().equals("US")) {
			AppState.countryCode = country;
		}
		return AppState.countryCode;
	}

	/**
	 * 闪屏界面
	 */
	public void startSplashThread() {
		new WelcomeSplashThread(this).start();
	}

	private LocationService locationService;
	private boolean rememberLogin;
	private String phone;
	/** 记住的密码摘要（pwd_account 不存明文），自动登录时原样发送 */
	private String password;
	private boolean started;


	/**
	 * Created with the activity, so the same listener instance is registered in onCreate and
	 * onResume and unregistered in onPause.
	 */
	private BDLocationListener locationListener = new WelcomeLocationListener(this);

	public void requestLocation(String location) {
		HashMap<String, String> paramMap = new HashMap<String, String>();
		// The location text goes under the key string, giving
		// {"request":"LOCATION","param":{"string":...}}.
		paramMap.put("string", location);

		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("request", "LOCATION");
		requestMap.put("param", paramMap);

		String resultString = JsonUtil.toJson(requestMap);

		Log.i("resultString", "mid == " + requestMap);

		LocationTask task = new LocationTask("", WelcomeActivity.this, resultString);
		task.execute(new TaskCallback[] { new WelcomeLocationCallback(WelcomeActivity.this, task) });

	}

	public void autoLogin() {
		// A login is sent only when the remember box was ticked and both saved phone and password
		// are non-empty. onCreate reads them with empty-string defaults, so a missing key gives
		// length zero.
		if (rememberLogin) {
			if (password.length() != 0 && phone.length() != 0) {
				HashMap<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("phone", this.phone);
				paramMap.put("pwd", password);
				paramMap.put("mid", AppConstants.DEVICE_MID);
				paramMap.put("phoneInfo", DeviceInfo.collectDeviceInfo(WelcomeActivity.this).toString());

				HashMap<String, Object> requestMap = new HashMap<String, Object>();
				// A device id equal to the shop id selects QMSGLOGIN; any other id sends ULOGIN
				// with the same parameters.
				if(AppConstants.DEVICE_MID.equals(AppConstants.SHOP_ID)){
					requestMap.put("request", "QMSGLOGIN");
				}else{
					requestMap.put("request", "ULOGIN");
				}
				
				requestMap.put("param", paramMap);


				String resultString = JsonUtil.toJson(requestMap);
				LoginTask task = new LoginTask("", WelcomeActivity.this, (ViewGroup) findViewById(R.id.welcome_layout), resultString);
				task.execute(new TaskCallback[] { new WelcomeLoginCallback(WelcomeActivity.this) });
			}
		}
		// These three run whether or not a login was sent, and they do not wait for the login
		// reply.
		checkFunctions();
		requestDoorAds();
		startCheckThread();
	}

	public void checkFunctions() {

		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("mid", AppConstants.DEVICE_MID);
		paramMap.put("versioncode", AppConstants.VERSION_CODE);
		
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("request", "FUNCTION");
		requestMap.put("param", paramMap);
		String resultString = JsonUtil.toJson(requestMap);
		// Unlike the other requests here, this task gets an explicit URL, ApiUrls.FUNCTION_URL,
		// and the parameters include the app version code.
		OpenFunctionGetTask task = new OpenFunctionGetTask("", WelcomeActivity.this, null, resultString, ApiUrls.FUNCTION_URL);

		task.execute(new TaskCallback[] { new WelcomeFunctionCallback(WelcomeActivity.this, task) });
	}

	/**
	 * 开门广告：答复存入 guang_gao，图片存入图片加载器的磁盘缓存，下次从闪屏进入首页时显示
	 */
	public void requestDoorAds() {
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("mid", AppConstants.DEVICE_MID);

		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("request", "DOORAD");
		requestMap.put("param", paramMap);
		String resultString = JsonUtil.toJson(requestMap);
		ApiTask task = new ApiTask("", WelcomeActivity.this, resultString);

		task.execute(new TaskCallback[] { new WelcomeDoorAdCallback(WelcomeActivity.this, task) });
	}

	/**
	 * 检测更新线程
	 */
	public void startCheckThread() {
		new WelcomeUpdateCheckThread(this).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only request code 2 is handled, by posting message 4 to the handler; every code then
		// also goes to the superclass.
		switch (requestCode) {
			case 2: {

				Message msg = new Message();
				msg.what = 4;
				handler.sendMessage(msg);
			}
			break;

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcom);
		//设置Session为默认值
		AppConstants.STORE_UID = AppConstants.DEVICE_MID;
		updateCountry();

		// The location service is held by the application object; this activity registers its
		// listener and starts it here and again in onResume.
		locationService = ((MyApplication) getApplication()).locationService;
		locationService.registerListener(locationListener);
		locationService.setLocationOption(locationService.getDefaultOption());
		locationService.start();

		rememberLogin = AppPreferences.getInstance().getPreferences().getBoolean("check_box_login", false);
		phone = AppPreferences.getInstance().getPreferences().getString("phone_account", "");
		password = AppPreferences.getInstance().getPreferences().getString("pwd_account", "");

		// Writes back the values just read, so both keys exist afterwards, holding empty strings
		// when they were missing.
		AppPreferences.getInstance().getEditor().putString("phone_account", phone).commit();
		AppPreferences.getInstance().getEditor().putString("pwd_account", password).commit();

		parceBean = new ParceBean();
		Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.log_5);
		parceBean.setBitmap(image);
		parceBean.setName("log_5");
		timer = new Timer();
		listView = (ListView) findViewById(R.id.welcome_listView);
		welcomeView = (TextView) findViewById(R.id.welcom);
		welcomeView.setText(getResources().getString(R.string.app_name) + getResources().getString(R.string.youre_welcome));
		skipButton = (TextView) findViewById(R.id.text_btn);
		skipButton.setOnClickListener(new WelcomeSkipClickListener(this));
		startSplashThread();
		// Inflated with no parent; the views below are found on upgradeDialogView rather than in
		// the activity's layout.
		upgradeDialogView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_upgrade_layout, null);
		positiveButton = (Button) upgradeDialogView.findViewById(R.id.positiveButton);
		progressLayout = (LinearLayout) upgradeDialogView.findViewById(R.id.my_progress_lay);
		progressBar = (ProgressBar) upgradeDialogView.findViewById(R.id.my_progress);
		progressText = (TextView) upgradeDialogView.findViewById(R.id.my_progress_text);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// A back key press is consumed by handleBackKey and reported as handled; every other key
		// goes to the superclass.
		boolean result = true;

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			handleBackKey();
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	protected void onPause() {
		// Stops location updates while paused; onResume registers and starts again, keeping
		// register and unregister paired.
		locationService.unregisterListener(locationListener);
		locationService.stop();
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		locationService.registerListener(locationListener);
		locationService.start();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 只在第一次显示时自动登录并定时进入首页；从其他页面或后台回来不再重复
		if (started) {
			return;
		}
		// The flag is an instance field, so a newly created instance of this activity runs
		// autoLogin and the delayed start again.
		started = true;
		autoLogin();
		// The runnable is posted on a new main-thread Handler 800 ms after autoLogin queues its
		// requests; it does not wait for their replies.
		new Handler().postDelayed(new WelcomeStartRunnable(this), 800);
	}

}
