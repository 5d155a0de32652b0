/*
 * Serves two screens chosen by the intent extra "type": "2" sets a new password using a phone
 * number and an SMS code, and any other value, including a missing extra, changes the password
 * using the old one. The SMS button validates the phone number and sends an MSGCODE request
 * through PublicGetListTask to SmsCodeCallback. The confirm button checks fields in a fixed order,
 * shows only the first error as a toast, then sends FORGETPWD to the public URL or UPU to the user
 * URL through ChangePasswordTask. Both passwords pass through PasswordEncoder before sending.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.ApiUrls;
import app.AppConstants;
import app.AppState;
import callback.TaskCallback;
import com.mx.talbetia.lord.common.util.InputValidator;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.PasswordEncoder;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.store59590.R;
import task.ChangePasswordTask;
import app.net.task.PublicGetListTask;

import java.util.HashMap;

public class ChangePassWordActivity extends BaseActivity implements View.OnClickListener
{
	private RelativeLayout leftReturnBtn;
	private TextView theTitle;
	private TextView titleName;

	private EditText oldPassword;
	private EditText newPassword;
	private EditText affirmNewPassword;
	private Button sureBtn;
	
	private EditText accountInput;
	private RelativeLayout smsVerificationLay;
	private EditText smsVerificationInput;
	Button smsVerificationBtn;
	
	/**
	 * Reset at the start of each confirm tap; the first failed check sets it, and every later
	 * check is then skipped.
	 */
	private boolean hasInputError;
	
	/**
	 * Overwritten in onCreate; getStringExtra gives null when the extra is absent, which is why
	 * every mode test checks for null first.
	 */
	private String passwordType = "";
	
	/**
	 * Plays the same role as hasInputError, but for the SMS button's phone check.
	 */
	private boolean hasAccountError = false;
	
	@SuppressLint("HandlerLeak")
	Handler countdownHandler = new CountdownHandler(this);
	
	boolean isDestroyed = false;
	/**
	 * Only canSendSms is read in this file: while it is false, taps on the SMS button are ignored
	 * entirely, including the press animation. countdownSeconds starts at 60, and isDestroyed
	 * becomes true in onDestroy.
	 */
	boolean canSendSms = true;
	long countdownSeconds = 60;
	
	/**
	 * Needs passwordType already set, because it picks the title and which inputs are shown;
	 * onCreate reads the extra before calling this.
	 */
	private void initViews()
	{
		leftReturnBtn = (RelativeLayout)findViewById(R.id.left_return_btn);
		leftReturnBtn.setVisibility(View.VISIBLE);
		theTitle = (TextView)findViewById(R.id.the_title);
		theTitle.setVisibility(View.VISIBLE);
		titleName = (TextView)findViewById(R.id.title_name);
		titleName.setVisibility(View.GONE);
		
		oldPassword = (EditText)findViewById(R.id.old_password);
		newPassword = (EditText)findViewById(R.id.new_password);
		affirmNewPassword = (EditText)findViewById(R.id.affirm_new_password);
		sureBtn = (Button)findViewById(R.id.sure);
		
		accountInput = (EditText)findViewById(R.id.account);
		smsVerificationLay = (RelativeLayout)findViewById(R.id.sms_verification_lay);
		smsVerificationInput = (EditText)findViewById(R.id.sms_verification);
		smsVerificationBtn = (Button)findViewById(R.id.sms_verification_btn);
		
		//设置密码页面
		if(passwordType!=null && passwordType.equals("2"))
		{
			theTitle.setText(this.getResources().getString(R.string.set_password));
			oldPassword.setVisibility(View.GONE);
			accountInput.setVisibility(View.VISIBLE);
			smsVerificationLay.setVisibility(View.VISIBLE);
		}
		//修改密码页面
		else
		{
			theTitle.setText(this.getResources().getString(R.string.change_password));
			oldPassword.setVisibility(View.VISIBLE);
			accountInput.setVisibility(View.GONE);
			smsVerificationLay.setVisibility(View.GONE);
		}
		
		leftReturnBtn.setOnClickListener(this);
		sureBtn.setOnClickListener(this);
		smsVerificationBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.left_return_btn:
				ImageLoader.scaleView(leftReturnBtn, 0.75f);
				finish();
				break;
				
			case R.id.sms_verification_btn:
				if(canSendSms)
				{
					ImageLoader.scaleView(smsVerificationBtn, 0.85f);
					hasAccountError = false;
					String account = accountInput.getText().toString();
					// Phone checks run in order and stop at the first failure: empty, shorter than
					// 11 characters, then InputValidator.isInvalid. Example: "12345" has length 5,
					// so the length toast shows and isInvalid is never called.
					if(account.length() == 0)
					{
						Toast.makeText(ChangePassWordActivity.this, this.getResources().getString(R.string.account_cannot_empty), Toast.LENGTH_SHORT).show();
						hasAccountError = true;
					}
					else
					{
						if(account.length() < 11)
						{
							Toast.makeText(ChangePassWordActivity.this, this.getResources().getString(R.string.toast_reminder_colourful12), Toast.LENGTH_SHORT).show();
							hasAccountError = true;
						}
						else
						{
							if(InputValidator.isInvalid(account))
							{
								Toast.makeText(ChangePassWordActivity.this, this.getResources().getString(R.string.toast_reminder_colourful13), Toast.LENGTH_SHORT).show();
								hasAccountError = true;
							}
						}
					}
					
					if(!hasAccountError)
					{
						// The device id is sent under "uid" here, not "mid", together with the
						// phone and type "4".
						HashMap<String, String> staticParamsMap= null;
						staticParamsMap = new HashMap<String, String>();
						staticParamsMap.put("uid", AppConstants.DEVICE_MID);
						staticParamsMap.put("phone", account);
						staticParamsMap.put("type", "4");
						
						HashMap<String, Object> staticDataMap = new HashMap<String, Object>();
						staticDataMap.put("request", "MSGCODE"); 
						staticDataMap.put("param", staticParamsMap);
						
						String _jsonData = JsonUtil.toJson(staticDataMap);
						String _urlString = ApiUrls.PUBLIC_URL;
						
						// No view group is passed to this task, unlike the password request.
						PublicGetListTask task = new PublicGetListTask("", ChangePassWordActivity.this, null, _jsonData, _urlString);	
						task.execute(new TaskCallback[]{new SmsCodeCallback(this, task)});
					}
				}
				break;
				
			case R.id.sure:
				ImageLoader.scaleView(sureBtn, 0.9f);
				// Validation order: the account in set mode or the old password in change mode,
				// then the new password, the confirmation, and in set mode the SMS code. Each
				// block runs only if nothing failed before it, so one tap shows at most one toast.
				hasInputError = false;
				String _oldPassword = oldPassword.getText().toString();
				String _newPassword = newPassword.getText().toString();
				String _affirmNewPassword = affirmNewPassword.getText().toString();
				String _account = accountInput.getText().toString();
				String _smsVerification = smsVerificationInput.getText().toString();
				
				//设置密码页面
				if(passwordType!=null && passwordType.equals("2"))
				{
					if(_account.length() == 0)
					{
						Toast.makeText(ChangePassWordActivity.this, this.getResources().getString(R.string.account_cannot_empty), Toast.LENGTH_SHORT).show();
						hasInputError = true;
					}
					else
					{
						// Same three phone checks, in the same order, as the SMS button.
						if(_account.length() < 11)
						{
							Toast.makeText(ChangePassWordActivity.this, this.getResources().getString(R.string.toast_reminder_colourful12), Toast.LENGTH_SHORT).show();
							hasInputError = true;
						}
						else
						{
							if(InputValidator.isInvalid(_account))
							{
								Toast.makeText(ChangePassWordActivity.this, this.getResources().getString(R.string.toast_reminder_colourful13), Toast.LENGTH_SHORT).show();
								hasInputError = true;
							}
						}
					}
				}
				//修改密码页面
				else
				{
					if(_oldPassword.length() == 0)
					{
						Toast.makeText(ChangePassWordActivity.this, this.getResources().getString(R.string.old_password_empty), Toast.LENGTH_SHORT).show();
						hasInputError = true;
					}
					else
					{
						if(InputValidator.isInvalid(_oldPassword))
						{
							Toast.makeText(ChangePassWordActivity.this, this.getResources().getString(R.string.toast_reminder_colourful16), Toast.LENGTH_SHORT).show();
							hasInputError = true;
						}
						else
						{
							// Length must be 6 to 20 inclusive: 5 characters fails, 20 passes, 21
							// fails; this runs only after isInvalid passes.
							if(_oldPassword.length() < 6 || _oldPassword.length() > 20)
							{
								Toast.makeText(ChangePassWordActivity.this, this.getResources().getString(R.string.toast_reminder_colourful15), Toast.LENGTH_SHORT).show();
								hasInputError = true;
							}
						}
					}
				}
				
				if(!hasInputError)
				{
					if(_newPassword.length() == 0)
					{
						Toast.makeText(ChangePassWordActivity.this, this.getResources().getString(R.string.new_password_empty), Toast.LENGTH_SHORT).show();
						hasInputError = true;
					}
					else
					{
						if(InputValidator.isInvalid(_newPassword))
						{
							Toast.makeText(ChangePassWordActivity.this, this.getResources().getString(R.string.toast_reminder_colourful16), Toast.LENGTH_SHORT).show();
							hasInputError = true;
						}
						else
						{
							// The new password follows the same three rules as the old one.
							if(_newPassword.length() < 6 || _newPassword.length() > 20)
							{
								Toast.makeText(ChangePassWordActivity.this, this.getResources().getString(R.string.toast_reminder_colourful15), Toast.LENGTH_SHORT).show();
								hasInputError = true;
							}
						}
					}
				}
				
				if(!hasInputError)
				{
					if(_affirmNewPassword.length() == 0)
					{
						Toast.makeText(ChangePassWordActivity.this, this.getResources().getString(R.string.toast_reminder_colourful17), Toast.LENGTH_SHORT).show();
						hasInputError = true;
					}
					else
					{
						// Requires an exact, case-sensitive match with the new password.
						if(!_affirmNewPassword.equals(_newPassword))
						{
							Toast.makeText(ChangePassWordActivity.this, this.getResources().getString(R.string.password_isnot_consistent), Toast.LENGTH_SHORT).show();
							hasInputError = true;
						}
					}
				}
				
				if(!hasInputError)
				{
					//type==2时 验证码判空
					if(passwordType!=null && passwordType.equals("2"))
					{
						// The code is only checked for being non-empty here.
						if(_smsVerification.length() == 0)
						{
							Toast.makeText(ChangePassWordActivity.this, this.getResources().getString(R.string.verification_code_isno), Toast.LENGTH_SHORT).show();
							hasInputError = true;
						}
					}
				}
				
				if(!hasInputError)
				{
					HashMap<String, String> staticParamsMap= null;
					staticParamsMap = new HashMap<String, String>();
					staticParamsMap.put("mid", AppConstants.DEVICE_MID);
					
					//新旧密码
					staticParamsMap.put("opwd", PasswordEncoder.encode(_oldPassword));
					staticParamsMap.put("npwd", PasswordEncoder.encode(_newPassword));
					
					//传递参数
					if(passwordType!=null && passwordType.equals("2"))
					{
						// Set mode sends the phone and code; change mode instead sends the token
						// stored in AppState.cityItem.
						staticParamsMap.put("phone", _account);
						staticParamsMap.put("code", _smsVerification);
					}
					else staticParamsMap.put("token", AppState.cityItem.get("token"));
					
					//接口地址
					String _urlString = ApiUrls.USER_URL;
					
					//接口请求
					HashMap<String, Object> staticDataMap = new HashMap<String, Object>();
					
					//请求参数
					if(passwordType!=null && passwordType.equals("2"))
					{
						// Set mode replaces both the request name and the URL chosen above.
						staticDataMap.put("request", "FORGETPWD"); 
						_urlString = ApiUrls.PUBLIC_URL;
					}
					else staticDataMap.put("request", "UPU"); 
					
					staticDataMap.put("param", staticParamsMap);
					
					String _jsonData = JsonUtil.toJson(staticDataMap);
					
					// The change_pass_word root is passed to the task as its view group.
					ChangePasswordTask task = new ChangePasswordTask("", ChangePassWordActivity.this, (ViewGroup)findViewById(R.id.change_pass_word), _jsonData, _urlString);	
					task.execute(new TaskCallback[]{new ChangePasswordCallback(this, task)});
				}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		
		// Read before initViews, which depends on it.
		passwordType = this.getIntent().getStringExtra("type");
		
		//type为2时找回密码，否则修改密码
		initViews();
	}
	
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		isDestroyed = true;
	}
}
