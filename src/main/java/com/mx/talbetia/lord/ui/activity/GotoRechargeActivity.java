/*
 * Gold top-up screen. The intent's pay_type string decides which of the Alipay and WeChat buttons
 * are shown and which is checked. Submit checks that the amount is positive, then starts the
 * checked payment with an order number built from "R" and the current time in milliseconds. Alipay
 * results go to rechargeHandler, which keeps the amount; WeChat results go to a WxPayHandler.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.store59590.R;
import com.mx.talbetia.lord.common.util.ToastUtil;
import com.mx.talbetia.sdk.wxpay.WxPayChecker;
import com.mx.talbetia.sdk.wxpay.WxPayRequest;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import alipay.AlipayPayment;
import api.ApiUrls;

/**
 * 充值金币：输入金额，用 pay_type 里提供的方式（"2" 支付宝，"4" 微信）支付；支付成功后由
 * RechargeHandler 告诉服务器（RECHARGE）
 */
public class GotoRechargeActivity extends BaseActivity implements View.OnClickListener {
	EditText amountEdit;
	RadioButton alipayButton, wxPayButton;
	/**
	 * Created with the activity, so the handler can report the amount after Alipay returns.
	 */
	RechargeHandler rechargeHandler = new RechargeHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_lay);
		String payType = getIntent().getStringExtra("pay_type");
		// A missing extra counts as no pay types offered.
		payType = payType == null ? "" : payType;
		((TextView) findViewById(R.id.the_title)).setText(R.string.goto_recharge);
		amountEdit = (EditText) findViewById(R.id.recharge_amount);
		alipayButton = (RadioButton) findViewById(R.id.recharge_alipay);
		wxPayButton = (RadioButton) findViewById(R.id.recharge_wechat);
		wxPayButton.setVisibility(payType.contains("4") ? View.VISIBLE : View.GONE);
		alipayButton.setVisibility(payType.contains("2") ? View.VISIBLE : View.GONE);
		(payType.contains("2") ? alipayButton : wxPayButton).setChecked(true);
		findViewById(R.id.left_return_btn).setOnClickListener(this);
		findViewById(R.id.recharge_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any other click, here only the back button, closes the screen.
		if (v.getId() != R.id.recharge_submit) {
			finish();
			return;
		}
		String amount = amountEdit.getText().toString();
		// Empty or non-positive amounts such as "0" get the hint toast and nothing is paid.
		if (amount.length() == 0 || Float.parseFloat(amount) <= 0) {
			Toast.makeText(this, getResources().getString(R.string.recharge_amount_hint), Toast.LENGTH_SHORT).show();
		} else if (alipayButton.isChecked()) {
			// The amount is stored before paying so the handler can send it after success.
			rechargeHandler.amount = amount;
			String title = getResources().getString(R.string.goto_recharge);
			new AlipayPayment(this, rechargeHandler, "R" + System.currentTimeMillis(), title, title, amount, "",
					ApiUrls.ALIPAY_NOTIFY_URL).pay();
		} else if (!WxPayChecker.isWxPaySupported(this, WXAPIFactory.createWXAPI(this, null))) {
			ToastUtil.show(getApplicationContext(), "未检测到微信，请安装微信后重试");
		} else {
			new WxPayRequest(this, "R" + System.currentTimeMillis(), new WxPayHandler(this), "WXPAY",
					ApiUrls.WXPAY_NOTIFY_URL).send();
		}
	}
}
