/*
 * Billing stand-in for the uxun payment plugin (com.uxun.pay.Lzutil.PayUtils), which is not served.
 * It reaches no payment gateway, so it always answers unpaid: "fail", posted on the main thread.
 * Only test code may switch it to paid: a test in package com.uxun.pay.Lzutil sets
 * PayUtils.testResult = "success" (and back to null when done).
 */
package com.uxun.pay.Lzutil;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class PayUtils {
    /** Test only: the answer given instead of "fail" while set. */
    static String testResult;

    public static void GoPayMapPlugin(Activity activity, Map<String, String> params, String[] modes,
            final PayResultCallback callback) {
        final String result = testResult != null ? testResult : "fail";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.payResult(result);
            }
        });
    }
}
