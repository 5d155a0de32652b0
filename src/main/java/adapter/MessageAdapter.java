/*
 * Lists message-box rows without pictures, using ask or title as the row title depending on the
 * message type, and the time as the second line. Only shop messages react to a click, which opens
 * the chat for that row's id.
 */
package adapter;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.mx.talbetia.lord.ui.activity.MessageBoxActivity;
import com.mx.talbetia.lord.ui.activity.MyMessageChatActivity;

import java.util.ArrayList;

import model.DataMap;

/**
 * 消息盒子的列表。shop_message：用户的咨询（ask、time），点一行打开该对话；store_message：商家资讯（title、time）
 */
public class MessageAdapter extends AppInListAdapter {
	private final boolean shopMessage;

	public MessageAdapter(MessageBoxActivity activity, ArrayList<DataMap<String, Object>> messageList, Handler handler,
			String type) {
		super(activity, messageList);
		// Any other type, including null, is treated as store messages.
		shopMessage = "shop_message".equals(type);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = row(convertView, parent, "", text(position, shopMessage ? "ask" : "title"), text(position, "time"));
		// Setting null clears a listener that a recycled shop-message row may still carry.
		row.setOnClickListener(!shopMessage ? null : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, MyMessageChatActivity.class).putExtra("msgid", text(position, "id")));
			}
		});
		return row;
	}
}
