/*
 * Handles message 1, which carries a raw payment result string in obj. It stores the string on the
 * activity, parses it with PayResult, calls payByAlipay, shows a toast chosen by resultStatus and
 * then closes the screen. Other what values are ignored.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.mx.store59590.R;

import alipay.PayResult;

class PayResultHandler extends Handler {

    final MyCheckOrderActivity activity;

    PayResultHandler(MyCheckOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {

                activity.payResultString = (String) msg.obj;
                PayResult payResult = new PayResult(activity.payResultString);
                // payByAlipay reports the result before the status is checked, for success and failure alike.
                activity.payByAlipay();

                // Only 9000 and 8000 get their own toasts; any other status, null included, falls
                // through to payment_failure.
                String resultStatus = payResult.getResultStatus();

                // resultStatus 为“9000”表示支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.order_submitted_successfully), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // 支付结果确认中
                    Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.payment_failure), Toast.LENGTH_SHORT).show();
                }
                // The screen closes whatever the status, so a pending or failed payment also
                // leaves it.
                activity.finish();
                break;
            }
            default:
                break;
        }
    }
}
