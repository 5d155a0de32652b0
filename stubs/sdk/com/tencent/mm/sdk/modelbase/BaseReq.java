// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk). Not the real SDK: it never pays or shares.
package com.tencent.mm.sdk.modelbase;

/** A request handed to IWXAPI.sendReq. */
public abstract class BaseReq {
    /** Caller's id for the request. */
    public String transaction;

    /** True when the request has what it needs to be sent. */
    public boolean checkArgs() {
        return true;
    }
}
