/*
 * Inflates a two-item settings menu, focusable and closed by an outside touch, with this object
 * listening to both items. A click first dismisses the popup; change password starts
 * ChangePassWordActivity, and the other item resets the city state in AppState and then sends
 * message 0 to the handler.
 */
package popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mx.store59590.R;
import com.mx.talbetia.lord.ui.activity.ChangePassWordActivity;

import app.AppState;

/**
 * “我的”页的设置下拉菜单：修改密码、退出登录。登录状态改变后给 handler 发消息 0。
 */
public class CenterMenuPopup extends PopupWindow implements View.OnClickListener {

	private final Context context;
	private final Handler handler;

	public CenterMenuPopup(Context context, Handler handler) {
		super(LayoutInflater.from(context).inflate(R.layout.center_menu_popup, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.context = context;
		this.handler = handler;
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		setOutsideTouchable(true);
		getContentView().findViewById(R.id.menu_change_password).setOnClickListener(this);
		getContentView().findViewById(R.id.menu_logout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// Only two views get this listener, so the else branch is always the logout item.
		if (v.getId() == R.id.menu_change_password) {
			context.startActivity(new Intent(context, ChangePassWordActivity.class));
		} else {
			AppState.resetCity();
			handler.sendEmptyMessage(0);
		}
	}
}
