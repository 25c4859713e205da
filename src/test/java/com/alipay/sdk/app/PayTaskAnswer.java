package com.alipay.sdk.app;

/** Test only: makes the Alipay stand-in answer paid ("9000") or go back to unpaid. */
public final class PayTaskAnswer {

    private PayTaskAnswer() {
    }

    public static void paid(boolean paid) {
        PayTask.testResultStatus = paid ? "9000" : null;
    }
}
