/*
 * Billing stand-in for the Alipay SDK payment call (com.alipay.sdk.app.PayTask), which is not served;
 * it sits behind the app's own tools.AlipayUtils. It reaches no payment gateway, so it always answers
 * unpaid: pay() returns "resultStatus={4000};memo={};result={}" (only 9000 means paid). Like the real
 * call it blocks, so it is called off the main thread. Only test code may switch it to paid: the test
 * helper PayTaskAnswer (src/test) sets testResultStatus = "9000", and back to null when done.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** Test only: the resultStatus given instead of "4000" while set. */
    static String testResultStatus;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        String status = testResultStatus != null ? testResultStatus : "4000";
        return "resultStatus={" + status + "};memo={};result={}";
    }
}
