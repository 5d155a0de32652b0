/*
 * Shows a message list whose content depends on the "FROM_LAY" extra read in onCreate.
 * "shop_message" and "jpush" send an MLIST request, and "store_message" sends STORENEWS and hides
 * the editor button. Each load builds a {request, param} map, serialises it with JsonUtil and runs
 * a MessageLoadTask bound to the message_box_layout view, handing it a callback object built from
 * this activity and the request type. A non-empty token in AppState.cityItem gates the consult
 * dialog, the reload in onStart and (with the saved login flag) the jpush load; without a usable
 * token the user is sent to LoginActivity. fromLayout is set in onCreate and read afterwards by
 * onStart and by the back button.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.common.util.AppPreferences;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.talbetia.lord.ui.view.InputDialog;
import com.mx.store59590.R;

import java.util.ArrayList;
import java.util.HashMap;

import adapter.AppInListAdapter;
import app.AppConstants;
import app.AppState;
import callback.TaskCallback;
import model.DataMap;
import storetask.MessageLoadTask;

/**
 * 消息盒子和商家动态
 */
public class MessageBoxActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout leftReturnButton;
	private RelativeLayout editorButton;
	private TextView editorButtonText;
	TextView titleText;
	private TextView titleName;
	MessageLoadTask messageLoadTask;
	ListView messageListView;
	AppInListAdapter messageAdapter;
	Handler handler;
	/**
	 * Holds the FROM_LAY extra. It is null until onCreate assigns it, and both onStart and the
	 * back button call equals on it.
	 */
	String fromLayout = null;
	ArrayList<String> messages = new ArrayList<String>();
	ArrayList<DataMap<String, Object>> messageList = null;

	/**
	 * Copy of the "check_box_login" preference, read once in onCreate with false as the default;
	 * only the jpush path consults it.
	 */
	boolean isLoggedIn;

	/**
	 * Finds the title bar, the list and the buttons, makes the back and editor buttons visible,
	 * and gives the screen the the_message_box title, which onCreate may replace. The handler is
	 * created here, so it exists only after this method has run.
	 */
	@SuppressLint("HandlerLeak")
	private void initViews() {
		leftReturnButton = (RelativeLayout) findViewById(R.id.left_return_btn);
		leftReturnButton.setVisibility(View.VISIBLE);
		editorButton = (RelativeLayout) findViewById(R.id.editor_btn);
		editorButton.setVisibility(View.VISIBLE);
		editorButtonText = (TextView) findViewById(R.id.editor_btn_text);
		editorButtonText.setText(getResources().getString(
				R.string.consulting));
		titleText = (TextView) findViewById(R.id.the_title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(getResources().getString(R.string.the_message_box));
		titleName = (TextView) findViewById(R.id.title_name);
		titleName.setVisibility(View.GONE);
		messageListView = (ListView) findViewById(R.id.have_message);
		leftReturnButton.setOnClickListener(this);
		editorButton.setOnClickListener(this);;
		handler = new MessageBoxHandler(this);

	}

	/**
	 * Builds an InputDialog whose left button submits through AskDialogClickListener, which is
	 * given the builder itself, and whose right button goes to DismissClickListener. onClick calls
	 * this only once a non-empty token is present.
	 */
	public void showConsultDialog() {

		final InputDialog.Builder alert = new InputDialog.Builder(
				MessageBoxActivity.this);
		alert.setMessage(getResources().getString(R.string.input_consult_content));
		alert.setLeftButton(getResources().getString(R.string.submit),
				new AskDialogClickListener(this, alert));
		alert.setRightButton(getResources().getString(R.string.cancel),
				new DismissClickListener(this));
		alert.create().show();
	}

	/**
	 * The token is added only when it is a non-empty string, so an absent or empty token leaves
	 * param holding mid alone.
	 */
	public void loadShopMessages(String requestType) {
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("mid", AppConstants.DEVICE_MID);
		if(AppState.cityItem!=null&&AppState.cityItem.get("token")!=null&&AppState.cityItem.get("token").length()!=0){
			paramsMap.put("token", AppState.cityItem.get("token"));
		}

		HashMap<String, Object> paramsMapContainer = new HashMap<String, Object>();
		paramsMapContainer.put("request", "MLIST");
		paramsMapContainer.put("param", paramsMap);
		String resultString = JsonUtil.toJson(paramsMapContainer);
		// the parameters carry the login token, so only the request name is logged
		Log.i("resultString", "消息盒子resultString == "
				+ paramsMapContainer.get("request"));
		// Each call replaces messageLoadTask with a new task, and requestType is given to both the
		// task and the MessageListCallback.
		messageLoadTask = new MessageLoadTask("", this,
				(ViewGroup) findViewById(R.id.message_box_layout), resultString,requestType);
		messageLoadTask
				.execute(new TaskCallback[] { new MessageListCallback(this,
						requestType) });
	}

	/**
	 * 商家资讯
	 * 
	 * @param requestType
	 */
	public void loadStoreNews(String requestType) {
		// Unlike loadShopMessages, this sends the store's uid instead of mid and token, so it does
		// not depend on a login, and it uses MessageListRefreshCallback.
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("uid", AppConstants.STORE_UID);

		HashMap<String, Object> paramsMapContainer = new HashMap<String, Object>();
		paramsMapContainer.put("request", "STORENEWS");
		paramsMapContainer.put("param", paramsMap);
		String resultString = JsonUtil.toJson(paramsMapContainer);
		messageLoadTask = new MessageLoadTask("", this,
				(ViewGroup) findViewById(R.id.message_box_layout), resultString,requestType);
		messageLoadTask
				.execute(new TaskCallback[] { new MessageListRefreshCallback(
						this,requestType) });
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_return_btn:

			ImageLoader.scaleView(leftReturnButton, 0.75f);
			// When the screen was opened from "jpush", back starts HomeShopActivity before
			// finishing; every other source just finishes.
			if(fromLayout.equals("jpush")){
				Intent intent=new Intent();
				intent.setClass(MessageBoxActivity.this, HomeShopActivity.class);
				startActivity(intent);
				finish();
			}else{
				finish();
			}

			break;
		case R.id.editor_btn:

			ImageLoader.scaleView(editorButton, 0.75f);
			// Consulting uses the same non-empty token test as loadShopMessages. Otherwise
			// LoginActivity opens with from=home, and this activity is not finished.
			if(AppState.cityItem!=null&&AppState.cityItem.get("token")!=null&&AppState.cityItem.get("token").length()!=0){
				showConsultDialog();
			}else {
				Intent intent = new Intent();
				intent.putExtra("from", "home");
				intent.setClass(MessageBoxActivity.this, LoginActivity.class);
				startActivity(intent);
			}
			
			break;

		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_box_layout);
		initViews();

		// Calls toString on the FROM_LAY extra, so the launching intent must carry it. A value
		// other than the three handled below loads nothing and keeps the title from initViews.
		fromLayout = getIntent().getExtras().get("FROM_LAY").toString();
		isLoggedIn = AppPreferences.getInstance().getPreferences()
				.getBoolean("check_box_login", false);

		if (fromLayout.equals("shop_message")) {
			titleText.setText(getResources().getString(
					R.string.the_message_box));
			loadShopMessages("shop_message");
		} else if (fromLayout.equals("store_message")) {
			titleText.setText(getResources().getString(R.string.the_national_radio));
			editorButton.setVisibility(View.GONE);
			loadStoreNews("store_message");
		}else if(fromLayout.equals("jpush")){
			titleText.setText(getResources().getString(R.string.the_message_box));
			Log.i("resultString", "resultString isCheck== "
					+ isLoggedIn);
			// The user is sent to log in only when the saved flag is false and there is also no
			// usable token; either one is enough to load. Example: the flag is true and cityItem
			// is null, so loadShopMessages still runs and sends mid alone.
			if(!isLoggedIn&&(AppState.cityItem==null||AppState.cityItem.get("token")==null||AppState.cityItem.get("token").length()==0)){
				Intent intent=new Intent();
				intent.putExtra("from", "home");
				intent.setClass(MessageBoxActivity.this, LoginActivity.class);
				startActivity(intent);
			}else{
				loadShopMessages("shop_message");
			}
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// This reloads jpush screens once a token exists, for example after returning from
		// LoginActivity. onStart also follows onCreate, so on a first jpush launch with a token
		// both methods call loadShopMessages.
		if(AppState.cityItem!=null&&AppState.cityItem.get("token")!=null&&AppState.cityItem.get("token").length()!=0&&fromLayout.equals("jpush")){
			loadShopMessages("shop_message");
		}
	}
}
