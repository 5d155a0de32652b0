/*
 * JPush alias result handler. On code 6002, and only while push is available, it posts message
 * 1001 with the alias to the activity's handler, which sets the alias again later. Other codes are
 * ignored.
 */
package com.mx.talbetia.lord.ui.activity;

import cn.jpush.android.api.TagAliasCallback;

import com.mx.talbetia.sdk.jpush.JpushUtil;

import java.util.Set;

class RegisterAliasCallback implements TagAliasCallback {
    final RegisterActivity activity;

    RegisterAliasCallback(RegisterActivity act) {
        activity = act;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        switch (code) {
            case 6002:
                if (JpushUtil.isPushAvailable(activity.getApplicationContext())) {
                    // 1000 * 60 delays the retry by 60000 ms, one minute.
                    activity.handler.sendMessageDelayed(activity.handler.obtainMessage(1001, alias), 1000 * 60);
                }
                break;
        }
    }
}
