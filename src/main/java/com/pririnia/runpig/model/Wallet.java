/*
 * Carries the fields of a wallet request on BaseModel as plain strings: card number, real name,
 * SMS code, phone, timeout and the wallet value. Each field has a getter and setter that store and
 * return it unchanged.
 */
package com.pririnia.runpig.model;

import com.pririnia.runpig.tools.storage.ApiName;

public class Wallet extends BaseModel {

    String card_num;
    String real_name;
    String sms_code;
    String mphone;
    String timeout;

    /**
     * The wallet field is the only one with an ApiName annotation; its key, wallet, is the same as
     * the field name and matches the key on User's wallet field.
     */
    @ApiName(value="wallet")
    String wallet;

    public String getMphone() {
        return mphone;
    }

    public String getCard_num() {
        return card_num;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getSms_code() {
        return sms_code;
    }

    public String getTimeout() {
        return timeout;
    }

    public String getWallet() {
        return wallet;
    }

    public void setMphone(String mphone) {
        this.mphone = mphone;
    }

    public void setCard_num(String card_num) {
        this.card_num = card_num;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setSms_code(String sms_code) {
        this.sms_code = sms_code;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }
}
