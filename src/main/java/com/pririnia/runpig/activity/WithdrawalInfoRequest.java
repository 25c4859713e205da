package com.pririnia.runpig.activity;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.pririnia.runpig.model.CardMessage;
import com.pririnia.runpig.tools.http.BaseRequest;

import java.util.List;

/**
 * /user/user_withdrawal without an amount: the wallet with the accounts money can be taken to (its
 * bank cards, "bank"); their
 * names fill the account picker (accountOptions) and their ids accountIds, by the same index.
 */
public class WithdrawalInfoRequest extends BaseRequest {
    final TakeCashActivity owner;

    public WithdrawalInfoRequest(Context context, TakeCashActivity owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String data) {
        List<CardMessage> cards = TextUtils.isEmpty(data) ? null
                : gson.<List<CardMessage>>fromJson(new JsonParser().parse(data).getAsJsonObject().get("bank"), new TypeToken<List<CardMessage>>() {
                }.getType());
        int n = cards == null ? 0 : cards.size();
        owner.accountOptions = new String[n];
        owner.accountIds = new String[n];
        for (int i = 0; i < n; i++) {
            CardMessage card = cards.get(i);
            owner.accountOptions[i] = card.getOrg_name() + " " + card.getOrg_num();
            owner.accountIds[i] = card.getId();
        }
    }
}
