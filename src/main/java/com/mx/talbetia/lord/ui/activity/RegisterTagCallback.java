package com.mx.talbetia.lord.ui.activity;

import cn.jpush.android.api.TagAliasCallback;

import com.mx.talbetia.sdk.jpush.JpushUtil;

import java.util.Set;

/**
 * JPush tag result handler. On code 6002, and only while push is available, it posts message 1002
 * with the tag set to the activity's handler, which sets the tags again later. Other codes are
 * ignored.
 */
class RegisterTagCallback implements TagAliasCallback {
    final RegisterActivity activity;

    RegisterTagCallback(RegisterActivity act) {
        activity = act;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        switch (code) {
            case 6002:
                if (JpushUtil.isPushAvailable(activity.getApplicationContext())) {
                    // 1000 * 60 delays the retry by 60000 ms, one minute.
                    activity.handler.sendMessageDelayed(activity.handler.obtainMessage(1002, tags), 1000 * 60);
                }
                break;
        }
    }
}
