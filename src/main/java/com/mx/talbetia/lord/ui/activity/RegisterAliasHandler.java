/*
 * Runs the delayed JPush retries posted by the alias and tag callbacks. Message 1001 carries an
 * alias string and sets it with the alias callback; 1002 carries a tag set and sets it with the
 * tag callback. A repeated 6002 result therefore schedules another attempt. Other what values are
 * ignored.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

class RegisterAliasHandler extends Handler {
    final RegisterActivity activity;

    RegisterAliasHandler(RegisterActivity act) {
        super();
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                JPushInterface.setAliasAndTags(activity.getApplicationContext(), (String) msg.obj, null, activity.aliasCallback);
                break;
            case 1002:
                // msg.obj must be a Set<String>; the cast is unchecked.
                JPushInterface.setAliasAndTags(activity.getApplicationContext(), null, (Set<String>) msg.obj, activity.tagCallback);
                break;
        }
    }
}
