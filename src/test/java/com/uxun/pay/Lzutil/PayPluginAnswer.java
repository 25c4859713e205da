package com.uxun.pay.Lzutil;

/** Test only: makes the payment plug-in stand-in answer "success" (the gateway took the money) or go back to unpaid. */
public final class PayPluginAnswer {

    private PayPluginAnswer() {
    }

    public static void paid(boolean paid) {
        PayUtils.testResult = paid ? "success" : null;
    }
}
