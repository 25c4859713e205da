package com.pririnia.runpig.tools;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.pririnia.runpig.model.AlipayObject;

/**
 * Pays an order through the Alipay SDK off the main thread and tells the callback its
 * resultStatus on the main thread ("9000" = paid).
 */
public class AlipayUtils {
    public interface Callback {
        void onPayResult(String resultStatus);
    }

    public static void pay(final Activity activity, final AlipayObject order, final Callback callback) {
        if (order == null || TextUtils.isEmpty(order.getOrder_info())) {
            ToastUtil.show(activity, "订单信息有误，无法支付！");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String status = resultStatus(new PayTask(activity).pay(order.getOrder_info(), true));
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPayResult(status);
                    }
                });
            }
        }).start();
    }

    /** The value of resultStatus={...} in the SDK's answer. */
    static String resultStatus(String result) {
        if (result == null) {
            return "";
        }
        for (String part : result.split(";")) {
            if (part.startsWith("resultStatus={")) {
                return part.substring("resultStatus={".length(), part.lastIndexOf('}'));
            }
        }
        return "";
    }
}
