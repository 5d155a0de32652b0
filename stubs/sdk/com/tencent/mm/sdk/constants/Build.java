// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk). Not the real SDK: it never pays or shares.
package com.tencent.mm.sdk.constants;

/** Lowest WeChat API levels (IWXAPI.getWXAppSupportAPI) for a feature. */
public final class Build {
    /** Lowest level that shares to Moments. */
    public static final int TIMELINE_SUPPORTED_SDK_INT = 0x21020001;
    /** Lowest level that pays. */
    public static final int PAY_SUPPORTED_SDK_INT = 0x22000001;

    private Build() {
    }
}
