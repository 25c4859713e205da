/*
 * Carries the parameters of a recharge or withdrawal, built through getInstance so the inherited
 * init runs with a Context. checkTerms validates only the withdrawal inputs, payment_id and
 * amount. The other four fields start null and are never checked here.
 */
package com.pririnia.runpig.model;

import android.content.Context;
import android.text.TextUtils;

import com.pririnia.runpig.tools.ToastUtil;

import java.math.BigDecimal;

/**
 * 充值和提现参数
 */

public class RechargeAndWithdrawals extends BaseModel {

    String dealing_id;
    String dealing_type;
    String pay_amount;
    String pay_type;
    String payment_id="";
    String amount="";


    public static RechargeAndWithdrawals getInstance(Context context){
        RechargeAndWithdrawals rw = new RechargeAndWithdrawals();
        rw.init(context);
        return rw;
    }

    public String getAmount() {
        return amount;
    }

    public String getDealing_id() {
        return dealing_id;
    }

    public String getDealing_type() {
        return dealing_type;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDealing_id(String dealing_id) {
        this.dealing_id = dealing_id;
    }

    public void setDealing_type(String dealing_type) {
        this.dealing_type = dealing_type;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: account chosen,
     * amount entered, amount above zero. With payment_id set and amount "0.00", the third check
     * fails and false is returned.
     */
    public boolean checkTerms(Context context){
        boolean flag = false;

        if(TextUtils.isEmpty(payment_id)){
            ToastUtil.show(context,"请选择您提现账户！");
        }else if(TextUtils.isEmpty(amount)){
            ToastUtil.show(context,"请输入您的提现金额！");
        }else if(!isPositiveAmount(amount)){
            ToastUtil.show(context,"提现金额必须大于0！");
        }else{
            flag=true;
        }

        return flag;
    }

    // compares numerically; text that is not a number is not a positive amount
    private static boolean isPositiveAmount(String value){
        try{
            // trim lets " 5 " parse as 5. value cannot be null when reached from checkTerms,
            // because the empty check runs first.
            return new BigDecimal(value.trim()).signum()>0;
        }catch(NumberFormatException e){
            return false;
        }
    }
}
