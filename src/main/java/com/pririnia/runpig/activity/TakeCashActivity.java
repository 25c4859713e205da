/*
 * Lets the user withdraw cash to a chosen account. On every resume, loadWithdrawalInfo requests
 * the withdrawal info from user_withdrawal. Picking an option from the popup sets withdrawal's
 * payment id from the matching entry in accountIds. The take-cash button copies the typed amount
 * into withdrawal and runs its term checks. It then compares the amount with the balance from the
 * launching intent before submitWithdrawal posts to the same endpoint.
 */
package com.pririnia.runpig.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.RechargeAndWithdrawals;
import com.pririnia.runpig.tools.DialogHelper;
import com.pririnia.runpig.tools.LayoutHelper;
import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.BaseRequest;

public class TakeCashActivity extends BaseActivity implements View.OnClickListener {
    // region 字段
    RechargeAndWithdrawals withdrawal;
    /**
     * Balance text from the Extra_CashCount extra. When it is missing or empty, the balance
     * comparison is skipped.
     */
    String cashBalance;
    // Empty until the withdrawal info arrives, so a tap before it (or after it fails) lists nothing.
    String[] accountOptions = new String[0];
    /**
     * Parallel to accountOptions: the same index gives the id sent as payment_id.
     */
    String[] accountIds;
    int selectedIndex;
    TextView amountPicker;
    private EditText amountEdit;
    Button withdrawButton;
    // endregion

    // region 提现方法
    void loadWithdrawalInfo() {
        WithdrawalInfoRequest requestTool = new WithdrawalInfoRequest(this, this);
        // Called from onAfterResume, so the info is fetched again each time the screen returns. It
        // sends the shared RechargeAndWithdrawals instance, not the withdrawal field.
        requestTool.request(Consts.old_domain + "/user/user_withdrawal", BaseRequest.FORM, RechargeAndWithdrawals.getInstance(this), true);
    }

    void submitWithdrawal() {
        WithdrawalSubmitRequest requestTool = new WithdrawalSubmitRequest(this, this);
        // Posts this screen's withdrawal object, which by now carries the chosen payment id and
        // the typed amount.
        requestTool.request(Consts.old_domain + "/user/user_withdrawal", BaseRequest.FORM, withdrawal, false);
    }
    // endregion

    // region 生命周期
    @Override
    public void handleIntent(Intent intent) {
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(LayoutHelper.createTitleLayout(this, R.layout.layout_takecash, "提现", true, false, 0, null));

        withdrawal = new RechargeAndWithdrawals();
        withdrawal.init(this);

        cashBalance = getIntent().getStringExtra("Extra_CashCount");

        findViewById(R.id.amount_picker).setOnClickListener(this);
        findViewById(R.id.takeCash_button).setOnClickListener(this);

        withdrawButton = (Button) findViewById(R.id.takeCash_button);
        amountEdit = (EditText) findViewById(R.id.amount_edit);
        amountPicker = (TextView) findViewById(R.id.amount_picker);
    }

    @Override
    public void onAfterResume() {
        loadWithdrawalInfo();
    }

    @Override
    public void onBeforePause() {
    }

    @Override
    public void onBeforeDestroy() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.amount_picker:
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes accountOptions. The whole amount entry is selected
                        // afterwards so that typing replaces it.
                        amountPicker.setText(accountOptions[which]);
                        amountPicker.setTag(accountOptions[which]);
                        selectedIndex = which;
                        // Must stay index-aligned with accountOptions, or the shown account and
                        // the id sent will differ.
                        withdrawal.setPayment_id(accountIds[which]);
                        amountEdit.selectAll();
                    }
                };
                DialogHelper.showListPopup(this, v, null, accountOptions, listener);
                break;
            case R.id.takeCash_button:
                // The amount is stored before checkTerms, so the check sees the text as typed.
                withdrawal.setAmount(amountEdit.getText().toString());
                if (!withdrawal.checkTerms(this)) {
                    break;
                } else if (!TextUtils.isEmpty(cashBalance)
                        && new java.math.BigDecimal(withdrawal.getAmount().trim()).compareTo(new java.math.BigDecimal(cashBalance)) > 0) {
                    // BigDecimal compares by value. An amount of "100.0" against a balance of
                    // "100" counts as equal and is allowed; "100.01" compares as 1 and lands here.
                    ToastUtil.show(TakeCashActivity.this, "您提现的金额大于您的余额，请重新输入！");
                    break;
                }
                submitWithdrawal();
                break;

            default:
                break;
        }
    }
    // endregion
}
