/*
 * Registers a phone account and then logs it in. onCreate binds the views and sends SENDCODE. A
 * 1000 reply switches the form into SMS mode, where an empty code blocks the register click and
 * registration goes out as NEWREG to the primary URL instead of UREG to the register URL. The SMS
 * button sends MSGCODE after the same phone checks as the register click. registerUser sends the
 * login, saves the phone, encoded password and city, sets the JPush alias and shop tag, and
 * finishes with RESULT_OK.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import app.AppConstants;
import app.AppState;
import app.DeviceInfo;
import callback.TaskCallback;
import api.ApiUrls;
import app.net.task.LoginTask;
import app.net.task.PublicGetListTask;
import app.net.task.RegisterTask;
import app.net.task.UserQmjfTask;

import com.mx.talbetia.lord.common.util.AppPreferences;
import com.mx.talbetia.lord.common.util.InputValidator;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.PasswordEncoder;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.store59590.R;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class RegisterActivity extends BaseActivity implements OnClickListener {
	private View layoutView;
	private RelativeLayout leftReturnBtn;
	private TextView titleText;
	private EditText accountEdit;
	private EditText passwordEdit;
	private EditText affirmPasswordEdit;
	private EditText smsCodeEdit;
	private Button registerBtn;
	/**
	 * Reset on each register click. Each later group of checks runs only while it is false, so
	 * only the first failing rule shows a toast.
	 */
	private boolean inputError;
	RelativeLayout smsLayout;
	TextView smsTitleText;
	Button smsBtn;
	/**
	 * Plays the same role as inputError for the SMS button's phone checks.
	 */
	private boolean smsError = false;
	/**
	 * False until SENDCODE returns 1000; it decides whether the code is checked and which register
	 * request is sent.
	 */
	boolean smsRequired = false;
	/**
	 * Set to true in onDestroy, after super.onDestroy.
	 */
	boolean destroyed = false;
	/**
	 * While false, SMS button clicks are ignored before any check or request.
	 */
	boolean canSendSms = true;
	long countdownSeconds = 60;
	/**
	 * Handler class built with this activity; HandlerLeak is suppressed here and for handler
	 * below.
	 */
	@SuppressLint("HandlerLeak")
	Handler countdownHandler = new RegisterCountdownHandler(this);
	
	/**
	 * Binds the form and registers this activity as the click listener on the back, register and
	 * SMS buttons, which are the three ids the onClick switch handles.
	 */
	private void initViews() {
		inputError = false;
		layoutView = findViewById(R.id.register_layout);
		leftReturnBtn = (RelativeLayout) findViewById(R.id.left_return_btn);
		titleText = (TextView) findViewById(R.id.the_title);
		titleText.setText(getResources().getString(R.string.registered));
		accountEdit = (EditText) findViewById(R.id.account);
		passwordEdit = (EditText) findViewById(R.id.password);
		affirmPasswordEdit = (EditText) findViewById(R.id.affirm_password);
		registerBtn = (Button) findViewById(R.id.register);
		smsLayout = (RelativeLayout) findViewById(R.id.sms_verification_lay);
		smsTitleText = (TextView) findViewById(R.id.sms_verification_title);
		smsCodeEdit = (EditText) findViewById(R.id.sms_verification);
		smsBtn = (Button) findViewById(R.id.sms_verification_btn);
		leftReturnBtn.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
		smsBtn.setOnClickListener(this);
	}

	/**
	 * Receives message 1001, carrying the JPush alias, from registerUser.
	 */
	@SuppressLint("HandlerLeak")
	final Handler handler = new RegisterAliasHandler(this);

	/**
	 * Kept as fields so registerUser can pass them to JPush after a successful login.
	 */
	final TagAliasCallback aliasCallback = new RegisterAliasCallback(this);

	final TagAliasCallback tagCallback = new RegisterTagCallback(this);

	/**
	 * Sends a QMJF request with the device mid and cid, using the check_order_lay view as the
	 * task's container. On success the callback reads userQmjfTask.result and returns when it is
	 * null.
	 */
	final void checkQualification(String cid) {
		HashMap params = new HashMap();
		params.put("mid", AppConstants.DEVICE_MID);
		params.put("cid", cid);
		HashMap map = new HashMap();
		map.put("request", "QMJF");
		map.put("param", params);
		String resultString = JsonUtil.toJson(map);
		Log.i("resultString", "map qmjf== " + map);
		UserQmjfTask userQmjfTask = new UserQmjfTask("", this, (ViewGroup) findViewById(R.id.check_order_lay), resultString);
		userQmjfTask.execute(new TaskCallback[] { new TaskCallback() {
			@Override
			public void onSuccess() {
				HashMap qmjf = userQmjfTask.result;
				if (qmjf == null) {
					return;
				}
			}
			@Override
			public void onFailure() {
			}
		} });
	}
	
	
	/**
	 * Runs once per onCreate. Code 1000 makes the SMS code required, unlocks its field and shows its
	 * button; other codes change nothing.
	 */
	public void sendRegisterCode() {
		HashMap params = new HashMap();
		params.put("uid", AppConstants.DEVICE_MID);
		HashMap map = new HashMap();
		map.put("request", "SENDCODE");
		map.put("param", params);
		String resultString = JsonUtil.toJson(map);		
		
		// Passes no container and an empty reminder text.
		PublicGetListTask sendCodeTask = new PublicGetListTask("", RegisterActivity.this, null, resultString, ApiUrls.PRIMARY_URL);
		sendCodeTask.execute(new TaskCallback[] { new TaskCallback() {
			@Override
			public void onSuccess() {
				if (sendCodeTask.resultCode == 1000) {
					smsRequired = true;
					((TextView)smsLayout.findViewById(R.id.sms_verification_title)).setTextColor(0xFF00AB83);
					// Makes the code field typeable: plain text input, focus on touch, no key
					// listener and a visible cursor.
					smsCodeEdit.setInputType(InputType.TYPE_CLASS_TEXT);
					smsCodeEdit.setFocusableInTouchMode(true);
					smsCodeEdit.setOnKeyListener(null);
					smsCodeEdit.setCursorVisible(true);
					// The SMS button becomes visible only in this branch.
					smsBtn.setVisibility(View.VISIBLE);
				} 
			}
			@Override
			public void onFailure() {
			}
		} });

	}
	
	// 注册成功后登录
	public void registerUser(final String uname, final String upassword) {
		// Sends the phone, the PasswordEncoder form of the password, the device mid and the
		// collected device info as a login request.
		HashMap params = new HashMap();
		params.put("phone", uname);
		params.put("pwd", PasswordEncoder.encode(upassword));
		params.put("mid", AppConstants.DEVICE_MID);
		params.put("phoneInfo", DeviceInfo.collectDeviceInfo(this).toString());
		HashMap map = new HashMap();
		// The request is QMSGLOGIN when the device mid equals the shop id, and ULOGIN otherwise.
		if (AppConstants.DEVICE_MID.equals(AppConstants.SHOP_ID)) {
			map.put("request", "QMSGLOGIN");
		} else {
			map.put("request", "ULOGIN");
		}
		
		map.put("param", params);

		String resultString = JsonUtil.toJson(map);
		LoginTask memRegTask = new LoginTask(getResources().getString(R.string.registration_successful), RegisterActivity.this, null, resultString);
		memRegTask.execute(new TaskCallback[] { new TaskCallback() {
			@Override
			public void onSuccess() {
				// Only a 1000 reply counts. The city map is read from AppState.cityItem before
				// resetCity runs and is then given back through setCityItem, so the login's city
				// outlives the reset. A null map ends here without saving anything.
				HashMap cityMap = memRegTask.resultCode == 1000 ? AppState.cityItem : null;
				if (cityMap == null) {
					return;
				}
				SharedPreferences userPrefs = AppPreferences.getInstance().getPreferences();
				// Saves the phone and the encoded password, not the raw one, then turns on
				// check_box_login in the same preferences.
				AppPreferences.getInstance().getEditor().putString("phone_account", uname).putString("pwd_account", PasswordEncoder.encode(upassword)).commit();
				userPrefs.edit().putBoolean("check_box_login", true).commit();
				AppState.resetCity();
				AppState.setCityItem(RegisterActivity.this, cityMap);

				// The alias is the shop id and the phone joined by an underscore: shop id 7 and
				// phone 10000000000 give "7_10000000000". The same string goes to the handler as
				// message 1001.
				JPushInterface.setAliasAndTags(getApplicationContext(), AppConstants.SHOP_ID + "_" + uname, null, aliasCallback);
				// 调用JPush API设置Alias
				handler.sendMessage(handler.obtainMessage(1001, AppConstants.SHOP_ID + "_" + uname));

				// The tag set holds only the shop id.
				Set tagSet = new LinkedHashSet();
				tagSet.add(AppConstants.SHOP_ID);
				JPushInterface.setTags(getApplicationContext(), tagSet, tagCallback);

				// Finishes right after starting the JPush calls; their callbacks are held in this
				// activity's fields. RESULT_OK tells a calling login screen to close too.
				setResult(RESULT_OK);
				finish();
			}
			@Override
			public void onFailure() {
			}
		} });
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.left_return_btn:
				ImageLoader.scaleView(leftReturnBtn, 0.75f);
				finish();
				break;
			case R.id.register:
				ImageLoader.scaleView(registerBtn, 0.9f);
				final String uname;
				String upassword;
				String affirmPassword;
				String smsCode;
				inputError = false;
				uname = accountEdit.getText().toString();
				upassword = passwordEdit.getText().toString();
				affirmPassword = affirmPasswordEdit.getText().toString();
				smsCode = smsCodeEdit.getText().toString();
				// The phone must be non-empty, at least 11 characters long and pass
				// InputValidator. A 7-character entry stops at the second toast.
				if (uname.length() == 0) {
					Toast.makeText(RegisterActivity.this, getResources().getString(R.string.account_cannot_empty), Toast.LENGTH_SHORT).show();
					inputError = true;
				} else if (uname.length() < 11) {
					Toast.makeText(RegisterActivity.this, getResources().getString(R.string.toast_reminder_colourful12), Toast.LENGTH_SHORT).show();
					inputError = true;
				} else if (InputValidator.isInvalid(uname)) {
					Toast.makeText(RegisterActivity.this, getResources().getString(R.string.toast_reminder_colourful13), Toast.LENGTH_SHORT).show();
					inputError = true;
				}
				if (!inputError) {
					// The password is checked for emptiness first, then with InputValidator, then
					// for a length from 6 to 20 inclusive, so 5 characters fail and 20 pass.
					if (upassword.length() == 0) {
						Toast.makeText(RegisterActivity.this, getResources().getString(R.string.toast_reminder_colourful14), Toast.LENGTH_SHORT).show();
						inputError = true;
					} else if (InputValidator.isInvalid(upassword)) {
						Toast.makeText(RegisterActivity.this, getResources().getString(R.string.toast_reminder_colourful16), Toast.LENGTH_SHORT).show();
						inputError = true;
					} else if (upassword.length() < 6 || upassword.length() > 20) {
						Toast.makeText(RegisterActivity.this, getResources().getString(R.string.toast_reminder_colourful15), Toast.LENGTH_SHORT).show();
						inputError = true;
					}
				}
				if (!inputError) {
					// The confirmation must be non-empty and equal to the password.
					if (affirmPassword.length() == 0) {
						Toast.makeText(RegisterActivity.this, getResources().getString(R.string.toast_reminder_colourful17), Toast.LENGTH_SHORT).show();
						inputError = true;
					} else if (!affirmPassword.equals(upassword)) {
						Toast.makeText(RegisterActivity.this, getResources().getString(R.string.password_isnot_consistent), Toast.LENGTH_SHORT).show();
						inputError = true;
					}
				}
				// The code is checked only for emptiness, and only in SMS mode.
				if (!inputError && smsRequired) {
					if (smsCode.length() == 0) {
						Toast.makeText(RegisterActivity.this, getResources().getString(R.string.verification_code_isno), Toast.LENGTH_SHORT).show();
						inputError = true;
					}
				}
				if (!inputError) {
					HashMap params = new HashMap();
					params.put("phone", uname);
					params.put("pwd", PasswordEncoder.encode(upassword));
					params.put("mid", AppConstants.DEVICE_MID);
					// The code is sent in UREG too, as an empty string when nothing was typed.
					params.put("code", smsCode);
					String registerUrl = ApiUrls.REGISTER_URL;
					HashMap map = new HashMap();
					// SMS mode sends NEWREG to PRIMARY_URL; otherwise UREG goes to REGISTER_URL.
					if (smsRequired) {
						map.put("request", "NEWREG");	
						registerUrl = ApiUrls.PRIMARY_URL;
					} else {
						map.put("request", "UREG");
					}
					
					map.put("param", params);
					String resultString = JsonUtil.toJson(map);
					RegisterTask memRegTask = new RegisterTask(getResources().getString(R.string.in_registered), RegisterActivity.this, null, resultString, registerUrl);
					// The callback receives the phone and the unencoded password.
					memRegTask.execute(new TaskCallback[] { new RegisterSubmitCallback(this, memRegTask, uname, upassword) });
				}
				break;
			case R.id.sms_verification_btn:
				// This check comes before the click animation, so ignored clicks show nothing.
				if (!canSendSms) {
					break;
				} 
				ImageLoader.scaleView(smsBtn, 0.85f);
				// Reuses the uname local declared in the register case; the checks below repeat
				// the register click's phone rules.
				uname = accountEdit.getText().toString();
				smsError = false;
				if (uname.length() == 0) {
					Toast.makeText(RegisterActivity.this, getResources().getString(R.string.account_cannot_empty), Toast.LENGTH_SHORT).show();
					smsError = true;
				} else if (uname.length() < 11) {
					Toast.makeText(RegisterActivity.this, getResources().getString(R.string.toast_reminder_colourful12), Toast.LENGTH_SHORT).show();
					smsError = true;
				} else if (InputValidator.isInvalid(uname)) {
					Toast.makeText(RegisterActivity.this, getResources().getString(R.string.toast_reminder_colourful13), Toast.LENGTH_SHORT).show();
					smsError = true;
				}
				if (!smsError) {
					// MSGCODE carries the device mid as uid, the phone and a fixed type "1".
					HashMap params = new HashMap();
					params.put("uid", AppConstants.DEVICE_MID);
					params.put("phone", uname);
					params.put("type", "1");
					HashMap map = new HashMap();
					map.put("request", "MSGCODE");
					map.put("param", params);
					String resultString = JsonUtil.toJson(map);		
					
					PublicGetListTask task = new PublicGetListTask("", RegisterActivity.this, null, resultString, ApiUrls.PRIMARY_URL);
					task.execute(new TaskCallback[] { new RegisterCodeCallback(RegisterActivity.this, task) });
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_layout);
		initViews();
		// Runs after initViews because its reply touches smsLayout, smsCodeEdit and smsBtn.
		sendRegisterCode();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}
}
