/*
 * Reloads the message list of MessageBoxActivity on message 0, which AskSubmitCallback sends after
 * a question is accepted. It clears the current list, then picks a loader by fromLayout:
 * shop_message and store_message each load their own source. jpush sets the box title first and
 * loads shop messages only when isLoggedIn is true. Other fromLayout values only clear the list,
 * and other what values do nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mx.store59590.R;

class MessageBoxHandler extends Handler {

    final MessageBoxActivity activity;

    MessageBoxHandler(MessageBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                if (activity.messageList != null) {
                    activity.messageList.clear();
                }
                if (activity.fromLayout.equals("shop_message")) {// 商城的消息

                    activity.loadShopMessages("shop_message");
                } else if (activity.fromLayout.equals("store_message")) {
                    activity.loadStoreNews("store_message");
                } else if (activity.fromLayout.equals("jpush")) {//极光推送
                    activity.titleText.setText(activity.getResources().getString(R.string.the_message_box));
                    Log.i("resultString", "resultString isCheck== " + activity.isLoggedIn);

                    if (activity.isLoggedIn == true) {
                        activity.loadShopMessages("shop_message");
                    }
                }

                break;
            default:
                break;
        }
    }
}
