/*
 * Shows one message thread and lets the user send a reply to it. onCreate reads the "msgid" extra
 * into msgId, binds the views, then loadMessage posts a MESS request with that id through
 * MessageBoxTask, and LoadMessageCallback receives the result. The send button posts a UASK
 * request through MessageConsultingTask, and SubmitMessageCallback handles the result. msgId is
 * the state shared by both requests, so it must be set before either is built.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapter.MessageListAdapter;
import callback.TaskCallback;
import app.AppConstants;
import app.AppState;
import model.DataMap;
import request.MessageBoxTask;
import app.net.task.MessageConsultingTask;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.store59590.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 功能描述：消息盒子和与商家对话
 */
public class MyMessageChatActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout leftReturnLayout, msgContextLayout;
	EditText msgEditText;
	Button sendButton;
	MessageBoxTask messageBoxTask;
	private TextView titleView;
	ListView messageListView;
	MessageListAdapter messageAdapter;
	ArrayList<DataMap<String, String>> messageList = null;
	String msgId = "";
	/**
	 * Built with this activity when the object is constructed; initViews attaches it to
	 * msgEditText, so it only sees edits once the layout is set.
	 */
	private TextWatcher textWatcher = new MessageTextWatcher(this);

	/**
	 * Must run after setContentView, since each findViewById here looks in the content layout; it
	 * makes the back button, message area and title visible and sends back and send clicks to
	 * onClick.
	 */
	private void initViews() {
		leftReturnLayout = (RelativeLayout) findViewById(R.id.left_return_btn);
		leftReturnLayout.setVisibility(View.VISIBLE);
		msgContextLayout = (RelativeLayout) findViewById(R.id.msg_context_lay);
		msgContextLayout.setVisibility(View.VISIBLE);
		msgEditText = (EditText) findViewById(R.id.msg_edt);
		msgEditText.addTextChangedListener(textWatcher);
		sendButton = (Button) findViewById(R.id.send_btn);
		messageListView = (ListView) findViewById(R.id.my_message);
		titleView = (TextView) findViewById(R.id.the_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(getResources().getString(R.string.my_message));
		leftReturnLayout.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	}

	/**
	 * The request is wrapped as request "MESS" with param {id: msgId} and serialized by JsonUtil;
	 * the task draws into message_box_layout and hands its result to LoadMessageCallback, so
	 * nothing is returned here.
	 */
	public void loadMessage(String msgId) {
		HashMap<String, Object> paramvlues = new HashMap<String, Object>();
		paramvlues.put("id", msgId);
		HashMap<String, Object> postValues = new HashMap<String, Object>();
		postValues.put("request", "MESS");
		postValues.put("param", paramvlues);
		String resultString = JsonUtil.toJson(postValues);
		Log.i("resultString", "单条消息resultString == " + postValues);
		messageBoxTask = new MessageBoxTask("",
				MyMessageChatActivity.this,
				(ViewGroup) findViewById(R.id.message_box_layout), resultString);
		TaskCallback[] callbacks = new TaskCallback[] { new LoadMessageCallback(
				MyMessageChatActivity.this) };
		messageBoxTask.execute(callbacks);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_btn:
			ImageLoader.scaleView(leftReturnLayout, 0.75f);
			finish();
			break;
		case R.id.send_btn:
			String msg = msgEditText.getText().toString();
			// Only non-empty text is sent; with an empty field the click does nothing.
			if (msg != null && !msg.equals("")) {
				HashMap<String, Object> paramvlues = new HashMap<String, Object>();
				// The reply carries the device mid and the session token from AppState.cityItem
				// alongside the text.
				paramvlues.put("mid", AppConstants.DEVICE_MID);
				paramvlues.put("token", AppState.cityItem.get("token"));
				paramvlues.put("ask", msg);
				// fid ties the reply to the thread loaded in onCreate.
				paramvlues.put("fid", msgId);
				HashMap<String, Object> postValues = new HashMap<String, Object>();
				postValues.put("request", "UASK");
				postValues.put("param", paramvlues);
				String resultString = JsonUtil.toJson(postValues);
				// the parameters carry the session token, so only the request name is logged
				Log.i("resultString", "消息盒子UASK == " + postValues.get("request"));
 				// No container view is given (null); SubmitMessageCallback receives both this
 				// activity and the task itself.
 				MessageConsultingTask consultingTask = new MessageConsultingTask(
						getResources().getString(
								R.string.consulting_is_submitted),
						MyMessageChatActivity.this, null, resultString);
				TaskCallback[] callbacks = new TaskCallback[] { new SubmitMessageCallback(
						MyMessageChatActivity.this, consultingTask) };
				consultingTask.execute(callbacks);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_message_chat_layout);
		// The launching intent must carry a "msgid" extra: with no extras, or no such key, this
		// line throws NullPointerException and the activity fails to start.
		msgId = getIntent().getExtras().get("msgid").toString();
		initViews();
		// Runs after initViews because the task is given a container looked up from the content
		// layout.
		loadMessage(msgId);
	}
}
