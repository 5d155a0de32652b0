// Stand-in for the Alipay SDK (com.alipay.sdk.app). Not the real SDK: it never pays.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Answers every payment as cancelled by the user (resultStatus 6001), unless a test has called
 * {@link #setNextPaid()}: then the next payment answers paid (resultStatus 9000).
 */
public class PayTask {
    static final String CANCELLED = "resultStatus={6001};memo={cancelled};result={}";

    private static boolean nextPaid;
    private static String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /** Result string "resultStatus={..};memo={..};result={..}". The real SDK blocks; call off the UI thread. */
    public String pay(String orderInfo, boolean showLoading) {
        synchronized (PayTask.class) {
            lastOrderInfo = orderInfo;
            if (nextPaid) {
                nextPaid = false;
                return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
            }
        }
        return CANCELLED;
    }

    /** Stand-in only, for a test's own call: the next pay() answers paid (9000). */
    public static synchronized void setNextPaid() {
        nextPaid = true;
    }

    /** Stand-in only: the order string of the last pay() call, or null. */
    public static synchronized String lastOrderInfo() {
        return lastOrderInfo;
    }
}
