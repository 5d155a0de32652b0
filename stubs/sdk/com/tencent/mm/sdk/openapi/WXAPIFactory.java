// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk). Not the real SDK: it never pays or shares.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes {@link IWXAPI} handles that behave as on a device without WeChat: registerApp answers
 * true, isWXAppInstalled/isWXAppSupportAPI false, getWXAppSupportAPI 0, and sendReq records the
 * request and answers false. No pay result ever comes back (the app has no WeChat result path).
 */
public final class WXAPIFactory {
    private static final List<BaseReq> SENT = new ArrayList<>();

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new NotInstalledApi();
    }

    /** Stand-in only: the requests handed to sendReq in this process, oldest first. */
    public static synchronized List<BaseReq> sentRequests() {
        return new ArrayList<>(SENT);
    }

    /** Stand-in only: forgets the recorded requests. */
    public static synchronized void clearSentRequests() {
        SENT.clear();
    }

    private static final class NotInstalledApi implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public void unregisterApp() {
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return false;
        }

        @Override
        public int getWXAppSupportAPI() {
            return 0;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req != null) {
                synchronized (WXAPIFactory.class) {
                    SENT.add(req);
                }
            }
            return false;
        }
    }
}
