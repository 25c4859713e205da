/*
 * Wallet screen that requests the wallet on every resume and shows the balance and bank cards.
 * parseWallet reads one JSON body both as a Wallet and as raw JSON for its "bank" array, and saves
 * the Wallet locally. The top-up and withdraw buttons first need a network, and withdrawing also
 * needs a non-empty card count text. The card count and the payment record open their own screens.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.adapter.CardListAdapter;
import com.pririnia.runpig.customview.ListViewForScrollView;
import com.pririnia.runpig.model.BaseModel;
import com.pririnia.runpig.model.CardMessage;
import com.pririnia.runpig.model.Wallet;
import com.pririnia.runpig.tools.LayoutHelper;
import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.BaseRequest;
import com.pririnia.runpig.tools.storage.ModelStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyWalletActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    TextView balanceView;
    TextView bankCardCountView;
    ListViewForScrollView cardListView;
    CardListAdapter cardAdapter;
    /**
     * Set by parseWallet and read when opening the withdraw screen.
     */
    Wallet wallet;

    private void loadWalletData() {
        WalletLoadTask task = new WalletLoadTask(this, this);
        BaseModel md = new BaseModel();
        md = ModelStore.read(this, md);
        // The stored BaseModel is the form body; the read result replaces the empty model created
        // above.
        task.request(Consts.old_domain + "/user/user_wallet", BaseRequest.FORM, md, false);
    }

    void showLoadFailed() {
        // Every failure path in parseWallet ends in this text.
        balanceView.setText("获取失败");
    }


    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(LayoutHelper.createTitleLayout(this, R.layout.activity_mywallet, "我的钱包", true, false, 0, null));
        bankCardCountView = (TextView) findViewById(R.id.bankcard_count);
        balanceView = (TextView) findViewById(R.id.wallet_balance);
        cardListView = (ListViewForScrollView) findViewById(R.id.card_list);
        findViewById(R.id.wallet_topup_button).setOnClickListener(this);
        findViewById(R.id.bankcard_count).setOnClickListener(this);
        findViewById(R.id.wallet_takecash_button).setOnClickListener(this);
        findViewById(R.id.wallet_payment_record).setOnClickListener(this);
    }

    void parseWallet(String data) {
        // An empty body is shown as a failure without touching the stored wallet.
        if (TextUtils.isEmpty(data)) {
            showLoadFailed();
            return;
        }
        try {
            // Any JSON error is caught, printed and shown as the load-failure text. A missing "bank"
            // key throws after the wallet is saved, so the card list keeps its previous contents.
            JSONObject json = new JSONObject(data);
            // The same string is mapped to a Wallet with gson, while the raw JSONObject is kept
            // for the bank field.
            wallet = gson.fromJson(data, Wallet.class);
            if (wallet == null) {
                showLoadFailed();
                return;
            }
            // The wallet is stored before the card list is parsed, so a later card error does not
            // undo the save.
            ModelStore.save(this, wallet);
            String balance = wallet.getWallet();
            // The text "null" shows as 0.00, so "12.5" shows as ￥12.5元.
            if (TextUtils.isEmpty(balance) || "null".equals(balance))
                balance = "0.00";
            balanceView.setText("￥" + balance + "元");
            List<CardMessage> messages = new ArrayList<>();
            // The bank value is itself a JSON array in string form, which is parsed again below.
            String bankJson = json.getString("bank");
            if (!TextUtils.isEmpty(bankJson)) {
                JSONArray array = new JSONArray(bankJson);
                CardMessage message;
                for (int i=0;i<array.length();i++) {
                    // Each element is mapped on its own; elements that map to null are left out of
                    // the count.
                    message = gson.fromJson(array.getString(i),CardMessage.class);
                    if (message != null)
                        messages.add(message);
                }
                // An empty card list clears the count and the cards of an earlier load.
                if (messages.size() > 0) {
                    bankCardCountView.setText(messages.size() + "张银行卡");
                    // The adapter is built on the first non-empty list and only refilled after
                    // that.
                    if (cardAdapter == null) {
                        cardAdapter = CardListAdapter.create(this, messages);
                        cardListView.setAdapter(cardAdapter);
                    }
                    else {
                        cardAdapter.setData(messages);
                    }
                } else if (cardAdapter != null) {
                    bankCardCountView.setText("");
                    cardAdapter.setData(messages);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            showLoadFailed();
        }
    }

    @Override
    public void onAfterResume() {
        loadWalletData();
    }

    @Override
    public void onBeforePause() {

    }

    @Override
    public void onBeforeDestroy() {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.wallet_topup_button://充值
                if (LayoutHelper.isNetworkAvailable(this)) {
                    intent = new Intent(this, AddCashActivity.class);
                    startActivity(intent);
                }
                else
                    ToastUtil.show(this, "您现在处于无网络状态，无法进行充值操作！");
                break;
            case R.id.wallet_takecash_button://提现
                if (LayoutHelper.isNetworkAvailable(this)) {
                    // The withdraw check depends on the count text. parseWallet sets that text
                    // only when there are cards and clears it when the list comes back empty.
                    if(!bankCardCountView.getText().toString().isEmpty()){
                        intent = new Intent(this, TakeCashActivity.class);
                        // The balance string from the last loaded wallet is passed on as the
                        // amount.
                        intent.putExtra("Extra_CashCount", wallet.getWallet());
                        startActivity(intent);
                    }else{
                        ToastUtil.show(this, "请添加银行卡!");
                    }
                }
                else
                    ToastUtil.show(this, "您现在处于无网络状态，无法进行提现操作！");
                break;
            case R.id.bankcard_count:
                intent = new Intent(this,AddCardActivity.class);
                startActivity(intent);
                break;
            case R.id.wallet_payment_record:
                intent = new Intent(this, PaymentsActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
