/*
 * Stand-in for the uxun payment plugin's result callback (com.uxun.pay.Lzutil.PayResultCallback),
 * which is not served. respCode is "success", "fail" or "cancel".
 */
package com.uxun.pay.Lzutil;

public interface PayResultCallback {
    void payResult(String respCode);
}
