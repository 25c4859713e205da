package com.uxun.pay.Lzutil;

/** Test only: makes the payment plug-in stand-in answer as given (null: its own unpaid answer). */
public final class PayPlugin {

    private PayPlugin() {
    }

    public static void answer(String respCode) {
        PayUtils.testResult = respCode;
    }
}
