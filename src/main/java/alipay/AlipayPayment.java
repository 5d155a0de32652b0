/*
 * Builds an Alipay order string once in the constructor. pay() runs PayTask on a new thread,
 * because PayTask.pay returns only when the payment ends. The raw result string is posted to the
 * handler as a message with what=1, for the handler's thread to read, for example with PayResult.
 */
package alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付：拼订单串，在后台线程调用支付宝，结果串以 what=1 发给 handler
 */
public class AlipayPayment {
	private final Activity activity;
	private final Handler handler;
	private final String orderInfo;

	public AlipayPayment(Activity activity, Handler handler, String outTradeNo, String subject, String body,
			String totalFee, String extra, String notifyUrl) {
		this.activity = activity;
		this.handler = handler;
		// Each value is wrapped in double quotes and the pairs are joined by &. The extra value is
		// sent as passback_params.
		this.orderInfo = "out_trade_no=\"" + outTradeNo + "\"&subject=\"" + subject + "\"&body=\"" + body
				+ "\"&total_fee=\"" + totalFee + "\"&notify_url=\"" + notifyUrl
				+ "\"&passback_params=\"" + extra + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\"";
	}

	public void pay() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(orderInfo, true);
				Message msg = handler.obtainMessage(1, result);
				handler.sendMessage(msg);
			}
		}).start();
	}
}
