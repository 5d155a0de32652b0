// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk). Not the real SDK: it never pays or shares.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** Share to a WeChat chat or to Moments. */
public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        /** Scene: a chat. */
        public static final int WXSceneSession = 0;
        /** Scene: Moments. */
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene = WXSceneSession;

        @Override
        public boolean checkArgs() {
            return message != null && message.mediaObject != null;
        }
    }
}
