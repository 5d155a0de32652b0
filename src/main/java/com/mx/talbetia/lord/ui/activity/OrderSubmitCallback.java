/*
 * Handles the server's answer to an order submission from MyCheckOrderActivity and starts payment
 * with the payType given at construction. On status 1000 it stores payOrderId and orderId on the
 * activity and takes the first cart item's name and description as payment title and text. When
 * totalPrice is above 0 it branches on payType: AlipayPayment for "2", WxPayRequest for "4" after
 * a support check, a toast and finish for "1", and loadPayOrder for "5". Statuses 1001, 1002,
 * 1005, 1006 and 1007 each show their own toast, and other statuses do nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import android.util.Log;
import android.widget.Toast;

import com.mx.store59590.R;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.mx.talbetia.lord.common.util.ToastUtil;
import com.mx.talbetia.sdk.wxpay.WxPayChecker;
import com.mx.talbetia.sdk.wxpay.WxPayRequest;

import alipay.AlipayPayment;
import api.ApiUrls;
import app.AppState;
import callback.TaskCallback;
import model.DataMap;
import request.OrderSubmitRequest;

class OrderSubmitCallback implements TaskCallback {

    final MyCheckOrderActivity activity;
    private final OrderSubmitRequest result;
    private final String payType;

    OrderSubmitCallback(MyCheckOrderActivity activity, OrderSubmitRequest result, String payType) {
        this.activity = activity;
        this.result = result;
        this.payType = payType;
    }

    @Override
    public void onSuccess() {
        if (result.status == 1000) {
            // Server ids replace the activity's values only when non-empty, so an empty one keeps
            // any earlier value.
            if (result.payOrderId != null && !result.payOrderId.equals("")) {
                activity.payOrderId = result.payOrderId;
            }
            if (result.orderId != null && !result.orderId.equals("")) {
                activity.orderId = result.orderId;
            }
            // Only the first cart item supplies these texts. body falls back to the fixed title
            // and mes falls back to body, so an item without a description is described by its
            // name.
            String body = "商品标题";
            if (activity.cartItems != null && ((DataMap) activity.cartItems.get(0)).get("name") != null && !((DataMap) activity.cartItems.get(0)).get("name").equals("")) {
                body = ((DataMap) activity.cartItems.get(0)).get("name").toString();
            }
            String mes = body;
            if (activity.cartItems != null && ((DataMap) activity.cartItems.get(0)).get("description") != null && !((DataMap) activity.cartItems.get(0)).get("description").equals("")) {
                mes = ((DataMap) activity.cartItems.get(0)).get("description").toString();
            }

            // totalPrice must parse to a number above 0; "0" skips payment and shows the
            // price_zero_submitted_invalid toast.
            if (result.totalPrice != null && !result.totalPrice.equals("") && Float.parseFloat(result.totalPrice) > 0) {//支付金额
                String pay_number = result.totalPrice;//总金额
                // serverOrderId comes from the activity, so when the response had no orderId the
                // earlier one is passed on.
                String serverOrderId = activity.orderId;
                String title = body;
                String content = mes;
                // A payType other than "2", "4", "1" or "5" does nothing once the ids are stored.
                if (payType.equals("2")) {// 支付宝支付
                    new AlipayPayment(activity, activity.alipayHandler,
                            serverOrderId,
                            title,//支付标题
                            content,//支付内容描述
                            pay_number, activity.userId,
                            ApiUrls.ALIPAY_NOTIFY_URL).pay();
                } else if (payType.equals("4")) {// 微信支付
                    // The API object is created with a null app id and kept on the activity, and
                    // WxPayChecker uses it to decide whether to go on.
                    activity.wxApi = WXAPIFactory
                            .createWXAPI(activity, null);
                    if (WxPayChecker.isWxPaySupported(activity,
                            activity.wxApi)) {
                        // These AppState fields receive payment values whatever their names say:
                        // the pay order id, the order id, the total price and the payment title.
                        AppState.payOrderId = activity.payOrderId;
                        AppState.payOrderCode = result.orderId;
                        AppState.payTotal = result.totalPrice;
                        AppState.paySubject = body;
                        Log.i("string_List", "--CHECK_ORDER_LIST---"
                                + activity.cartItems);
                        // The request sends the activity's payOrderId, not orderId, and reports
                        // back through wxPayHandler.
                        new WxPayRequest(activity, activity.payOrderId,
                                activity.wxPayHandler,
                                "WXPAY",
                                ApiUrls.WXPAY_NOTIFY_URL).send();

                    } else {
                        ToastUtil.show(activity.getApplicationContext(), "未检测到微信，请安装微信后重试");
                    }
                } else if (payType.equals("1")) {
                    Toast.makeText(
                           activity,
                            activity.getResources().getString(R.string.order_submitted_successfully) ,
                            Toast.LENGTH_SHORT).show();
                    // Pay type "1" starts no payment call; it only confirms the order and closes
                    // the screen.
                    activity.finish();
                } else if (payType.equals("5")) {// 积分兑换商品

                    // Pay type "5" hands the next step to loadPayOrder with the order id.
                    activity.loadPayOrder(activity.orderId);
                }

            } else {
                Toast.makeText(activity ,
                        activity.getResources().getString(R.string.price_zero_submitted_invalid),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (result.status == 1002) {
            Toast.makeText(activity, activity.getResources().getString(R.string.not_enough_integral), Toast.LENGTH_LONG).show();
        } else if (result.status == 1001) {
            Toast.makeText(activity, activity.getResources().getString(R.string.orders_submitted_fail), Toast.LENGTH_SHORT).show();
        } else if (result.status == 1005) {
            String error = "";
            // The names in errorGoods go in front of the stock message; without them the message
            // shows alone.
            if (result.errorGoods != null && !result.errorGoods.equals("")) {
                error = result.errorGoods;
            }
            Toast.makeText(activity, error + activity.getResources().getString(R.string.inventory_not_enough), Toast.LENGTH_LONG).show();
        } else if (result.status == 1006) {
            Toast.makeText(activity, activity.getResources().getString(R.string.qmjifen_not_enough), Toast.LENGTH_LONG).show();
        } else if (result.status == 1007) {
            Toast.makeText(activity, activity.getResources().getString(R.string.price_zero_submitted_invalid2), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.orders_submitted_fail), Toast.LENGTH_SHORT).show();

    }
}
