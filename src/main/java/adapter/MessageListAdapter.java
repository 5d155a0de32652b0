/*
 * Shows one message thread, one row per question, with the question wrapped in chat_ask as the
 * title.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mx.store59590.R;

import java.util.ArrayList;

import model.DataMap;

/**
 * 一条消息的对话：每行是用户的提问和商家的回复（未回复时显示时间）
 */
public class MessageListAdapter extends AppInListAdapter {

	public MessageListAdapter(Context context, ArrayList<DataMap<String, String>> messageList) {
		super(context, messageList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// When the reply is empty, the second line shows the time instead of chat_reply.
		String reply = text(position, "reply");
		return row(convertView, parent, "", context.getString(R.string.chat_ask, text(position, "ask")),
				reply.equals("") ? text(position, "time") : context.getString(R.string.chat_reply, reply));
	}
}
