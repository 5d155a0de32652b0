// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk). Not the real SDK: it never pays or shares.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.constants.Build;
import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes {@link IWXAPI} handles that behave as on a device without WeChat: registerApp answers
 * true, isWXAppInstalled/isWXAppSupportAPI false, getWXAppSupportAPI 0, and sendReq records the
 * request and answers false. With the switch on (system property shop.wechat.installed=true, or
 * {@link #setInstalled}) WeChat is installed and supports pay: the first two answer true,
 * getWXAppSupportAPI the pay level and sendReq records the request and answers true. No pay result
 * ever comes back either way (the app has no WeChat result path), so nothing is paid.
 */
public final class WXAPIFactory {
    private static final List<BaseReq> SENT = new ArrayList<>();
    private static boolean installed = Boolean.getBoolean("shop.wechat.installed");

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi();
    }

    /** Stand-in only: WeChat installed and supporting pay (true) or absent (false). */
    public static synchronized void setInstalled(boolean on) {
        installed = on;
    }

    private static synchronized boolean installed() {
        return installed;
    }

    /** Stand-in only: the requests handed to sendReq in this process, oldest first. */
    public static synchronized List<BaseReq> sentRequests() {
        return new ArrayList<>(SENT);
    }

    /** Stand-in only: forgets the recorded requests. */
    public static synchronized void clearSentRequests() {
        SENT.clear();
    }

    private static final class StandInApi implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public void unregisterApp() {
        }

        @Override
        public boolean isWXAppInstalled() {
            return installed();
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return installed();
        }

        @Override
        public int getWXAppSupportAPI() {
            return installed() ? Build.PAY_SUPPORTED_SDK_INT : 0;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req != null) {
                synchronized (WXAPIFactory.class) {
                    SENT.add(req);
                }
            }
            return installed();
        }
    }
}
