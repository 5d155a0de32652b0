/*
 * Fills the order confirmation screen of MyCheckOrderActivity from the data map of a
 * CheckOrderRequest. It sets the delivery address fields and builds the goods list, sized to fit
 * all its rows. It shows the fee, the goods sum and their total, then decides which payment
 * buttons are visible and which one is checked, recording the pick in selectedPayType. Results go
 * into activity fields such as addressId, cartItems, sumPrice and selectedPayType, and cartItems
 * is read again by OrderSubmitCallback. A failed request changes nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.mx.store59590.R;

import java.util.ArrayList;

import adapter.CheckOrderListAdapter;
import callback.TaskCallback;
import model.DataMap;
import request.CheckOrderRequest;

class CheckOrderDataCallback implements TaskCallback {

    final MyCheckOrderActivity activity;
    private final CheckOrderRequest result;

    CheckOrderDataCallback(MyCheckOrderActivity activity, CheckOrderRequest result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onSuccess() {
        // A null data map skips every update below, leaving the screen as it was.
        if (result.data != null && !result.data.equals("")) {
            if (activity.selectedAddress == null && result.data.get("address") != null && !result.data.get("address").equals("")) {// 用户信息
                // The server's default address is taken only while none is picked, so a picked
                // address survives the re-check on every onStart.
                activity.selectedAddress = (DataMap) result.data.get("address");
            }
            if (activity.selectedAddress != null && !activity.selectedAddress.equals("")) {
                activity.nameText.setText("\t" + activity.selectedAddress.get("receiver"));
                activity.phoneText.setText("\t" + activity.selectedAddress.get("phone"));
                activity.addressText.setText(activity.selectedAddress.get("address"));
                // addressId keeps the aid of the address shown, so it follows whichever address
                // ended up selected.
                activity.addressId = activity.selectedAddress.get("aid");
            }
            if (result.data.get("good") != null && !result.data.get("good").equals("")) {// 商品信息
                activity.cartItems = (ArrayList) result.data.get("good");
                activity.goodsAdapter = new CheckOrderListAdapter(activity, activity.cartItems);
                activity.goodsListView.setAdapter(activity.goodsAdapter);

                // The list height is the sum of every row measured with unspecified constraints,
                // so the list shows all rows at full length instead of scrolling; rows of 120 and
                // 80 pixels give a height of 200.
                int heightInPixels = 0;

                for (int i = 0; i < activity.goodsAdapter.getCount(); i++) {
                    View listItem = activity.goodsAdapter.getView(i, null, activity.goodsListView);
                    listItem.measure(0, 0);
                    heightInPixels += listItem.getMeasuredHeight();
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        heightInPixels);
                // The new params replace the old ones entirely, so the rule placing the list below
                // content_lay has to be set again here.
                params.addRule(RelativeLayout.BELOW, R.id.content_lay);
                activity.goodsListView.setLayoutParams(params);
            }

            // A missing kd counts as a fee of 0, so the total then equals the goods sum alone.
            if (result.data.get("kd") != null && !result.data.get("kd").equals("")) {// 快递费用
                activity.expressFee = Float.parseFloat(result.data.get("kd").toString());
            } else {
                activity.expressFee = 0;
            }
            activity.freightText.setText(activity.getResources().getString(R.string.currency_symbol)
                    + activity.priceFormat.format(activity.expressFee));
            // The full text is shown as sent; without it the whole free shipping row is hidden.
            if (result.data.get("full") != null && !result.data.get("full").equals("")) {
                activity.freeShippingLayout.setVisibility(View.VISIBLE);
                activity.freeShippingText.setText(result.data.get("full").toString());
            } else {
                activity.freeShippingLayout.setVisibility(View.GONE);
            }
            if (result.data.get("sum") != null && !result.data.get("sum").equals("")) {// 商品价钱
                activity.sumPrice = Float.parseFloat(result.data.get("sum").toString());
            } else {
                activity.sumPrice = 0;
            }
            activity.orderPriceText.setText(activity.getResources().getString(R.string.currency_symbol)
                    + activity.priceFormat.format(activity.sumPrice));
            // The total shown is sum plus the fee, so a sum of 50 and a kd of 8 show 58.
            activity.totalSumText.setText(activity.getResources().getString(R.string.currency_symbol)
                    + activity.priceFormat.format(activity.sumPrice + activity.expressFee));

            if (result.data.get("money") != null && !result.data.get("money").equals("")) {// 拥有的积分
                // money is parsed as a float and truncated toward zero, so 1.9 becomes 1; when
                // money is missing, userMoney keeps its earlier value.
                activity.userMoney = (int) Float.parseFloat(result.data.get("money").toString());
            }
            if (result.data.get("paytype") != null && !result.data.get("paytype").equals("")) {// 支付方式

                activity.payTypes = result.data.get("paytype").toString();

                // A goods sum of 0 or less hides every other button and forces offlinePayButton
                // with selectedPayType "1", whatever paytype lists.
                if (activity.sumPrice <= 0) {// 商品价格0
                    activity.alipayButton.setVisibility(View.GONE);
                    activity.wxPayButton.setVisibility(View.GONE);
                    activity.goldPayButton.setVisibility(View.GONE);
                    activity.offlinePayButton.setVisibility(View.VISIBLE);
                    activity.offlinePayButton.setChecked(true);
                    activity.selectedPayType = "1";

                } else if (activity.payTypes == null || activity.payTypes.equals("")
                        || activity.payTypes.length() == 0) {
                    activity.alipayButton.setVisibility(View.GONE);
                    activity.wxPayButton.setVisibility(View.GONE);
                    activity.goldPayButton.setVisibility(View.GONE);
                    activity.offlinePayButton.setVisibility(View.VISIBLE);
                    activity.offlinePayButton.setChecked(true);
                    activity.selectedPayType = "1";
                } else {//显示返回的支付方式

                    // Each code is found by substring search and the checks run in order, so the
                    // last match overwrites selectedPayType. For paytype "1,2,4" it is set to "1",
                    // then "2", then "4", and ends as "4".
                    if (activity.payTypes.indexOf("1") != -1) {
                        activity.offlinePayButton.setVisibility(View.VISIBLE);
                        activity.offlinePayButton.setChecked(true);
                        activity.selectedPayType = "1";
                    } else {
                        activity.offlinePayButton.setVisibility(View.GONE);
                    }
                    // Either "2" or "3" in paytype shows alipayButton, and both set
                    // selectedPayType to "2".
                    if (activity.payTypes.indexOf("2") != -1 || activity.payTypes.indexOf("3") != -1) {// 支付宝
                        activity.alipayButton.setVisibility(View.VISIBLE);
                        activity.alipayButton.setChecked(true);
                        activity.selectedPayType = "2";
                    } else {
                        activity.alipayButton.setVisibility(View.GONE);
                    }
                    if (activity.payTypes.indexOf("4") != -1) {// 微信支付
                        activity.wxPayButton.setVisibility(View.VISIBLE);
                        activity.wxPayButton.setChecked(true);
                        activity.selectedPayType = "4";
                    } else {
                        activity.wxPayButton.setVisibility(View.GONE);
                    }
                    if (activity.payTypes.indexOf("5") != -1) {// 金币支付
                        activity.goldPayButton.setVisibility(View.VISIBLE);
                        // The gold button is checked and selected only when userMoney is exactly
                        // 1. Any other value shows rechargeText, unchecks the button and keeps
                        // selectedPayType from the earlier checks.
                        if (activity.userMoney == 1) {
                            activity.rechargeText.setVisibility(View.GONE);
                            activity.setPayButtonIcons(activity.goldPayButton, R.drawable.gold_log, R.drawable.rb_ckeck);
                            activity.goldPayButton.setChecked(true);
                            activity.selectedPayType = "5";
                        } else {
                            activity.rechargeText.setVisibility(View.VISIBLE);
                            activity.setPayButtonIcons(activity.goldPayButton, R.drawable.gold_log, -1);
                            activity.goldPayButton.setChecked(false);
                        }
                    } else {
                        // Without "5", both the gold button and the recharge prompt are hidden.
                        activity.goldPayButton.setVisibility(View.GONE);
                        activity.rechargeText.setVisibility(View.GONE);
                    }
                }
            }


        }
    }

    /**
     * A failed request leaves the screen and all activity fields untouched.
     */
    @Override
    public void onFailure() {

    }
}
