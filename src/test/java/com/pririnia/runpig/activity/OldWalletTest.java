/*
 * Tests the older wallet screens against a stub server, each test logging in as one of its
 * accounts. The wallet shows balance and cards and leads to withdrawal, top-up, card binding and
 * records; a later login with another account and a resume reloads it. Top-up and the Alipay test
 * order are checked as left unpaid, card binding takes the SMS code the server recorded, and a
 * withdrawal lowers the balance and appears in the refreshed records. The text, wallet and started
 * helpers are shared with other tests in the package.
 */
package com.pririnia.runpig.activity;

import static com.pririnia.runpig.activity.OldAccountTest.login;
import static com.pririnia.runpig.activity.OldAccountTest.toast;
import static com.pririnia.runpig.activity.OldAccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.TestApp;
import com.pririnia.runpig.interfaces.Consts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The older version's wallet: balance and cards, top-up, binding a card, withdrawal, records, Alipay test order. */
@RunWith(RobolectricTestRunner.class)
public class OldWalletTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads a TextView's text as a String for comparison.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The wallet screen once its balance is in. */
    static MyWalletActivity wallet(String balance) {
        // Waits for the formatted balance, e.g. wallet("1.00") waits for ￥1.00元.
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TestApp.waitUntil("the balance", () -> text(wallet, R.id.wallet_balance).equals("￥" + balance + "元"));
        return wallet;
    }

    static String started(android.app.Activity a) {
        // Expects a next started activity and returns its class name; Robolectric removes it from
        // the started queue, so each call sees the next one.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void walletShowsBalanceAndCardsAndLeadsOn() {
        login("13800138001", "123456");
        // The controller is kept so the same screen can later be paused and resumed.
        ActivityController<MyWalletActivity> open = Robolectric.buildActivity(MyWalletActivity.class).setup();
        MyWalletActivity wallet = open.get();
        TestApp.waitUntil("the balance", () -> text(wallet, R.id.wallet_balance).equals("￥100.00元"));
        assertEquals(2, ((ListView) wallet.findViewById(R.id.card_list)).getAdapter().getCount());
        assertEquals("2张银行卡", text(wallet, R.id.bankcard_count));
        // The withdrawal screen receives the shown balance as Extra_CashCount.
        wallet.findViewById(R.id.wallet_takecash_button).performClick();
        Intent takeCash = shadowOf(wallet).getNextStartedActivity();
        assertEquals(TakeCashActivity.class.getName(), takeCash.getComponent().getClassName());
        assertEquals("100.00", takeCash.getStringExtra("Extra_CashCount"));
        wallet.findViewById(R.id.wallet_topup_button).performClick();
        assertEquals(AddCashActivity.class.getName(), started(wallet));
        wallet.findViewById(R.id.bankcard_count).performClick();
        assertEquals(AddCardActivity.class.getName(), started(wallet));
        wallet.findViewById(R.id.wallet_payment_record).performClick();
        assertEquals(PaymentsActivity.class.getName(), started(wallet));

        // the account changes to one without cards: back on the wallet, the cards are gone
        login("13800138003", "abc123");
        // Pause then resume reloads the wallet for the account now logged in.
        open.pause().resume();
        TestApp.waitUntil("the new balance", () -> text(wallet, R.id.wallet_balance).equals("￥0.00元"));
        assertEquals(0, ((ListView) wallet.findViewById(R.id.card_list)).getAdapter().getCount());
        // With no cards the count label is empty rather than showing a count of zero.
        assertEquals("", text(wallet, R.id.bankcard_count));

        // a user without a card is asked to add one first, also before the wallet is in
        MyWalletActivity empty = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // Tapped right after setup, before the balance arrives, the withdrawal button still
        // refuses without a card and starts nothing.
        empty.findViewById(R.id.wallet_takecash_button).performClick();
        assertEquals("请添加银行卡!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(empty).getNextStartedActivity());
        // The balance wait lets this screen's loading finish within the test.
        TestApp.waitUntil("the balance", () -> text(empty, R.id.wallet_balance).equals("￥0.00元"));
    }

    @Test
    public void topUpChecksTheAmountAndStaysUnpaid() {
        login("13800138002", "654321");
        AddCashActivity cash = Robolectric.buildActivity(AddCashActivity.class).setup().get();
        // The checks run in order: empty amount first, then a non-positive amount.
        cash.findViewById(R.id.submitButton).performClick();
        assertEquals("请输入充值金额！", ShadowToast.getTextOfLatestToast());
        type(cash, R.id.amountEdit, "0.00");
        cash.findViewById(R.id.submitButton).performClick();
        assertEquals("充值金额必须大于0！", ShadowToast.getTextOfLatestToast());
        // An amount with a leading dot passes both checks.
        type(cash, R.id.amountEdit, ".5");
        cash.findViewById(R.id.submitButton).performClick();
        // While the request runs, the button shows a progress label.
        assertEquals("正在充值……", text(cash, R.id.submitButton));
        toast("充值未完成！");
        // The payment does not complete: the label returns to 充值 and the screen stays open.
        assertEquals("充值", text(cash, R.id.submitButton));
        assertFalse(cash.isFinishing());
        // This account's balance is still 0.00.
        wallet("0.00");
    }

    @Test
    public void bindingACardTakesAnSmsCodeWithCountdown() {
        login("13800138001", "123456");
        AddCardActivity card = Robolectric.buildActivity(AddCardActivity.class).setup().get();
        // Ten digits are refused as a phone number; the eleven-digit number then passes.
        type(card, R.id.phoneEdit, "1380013800");
        card.findViewById(R.id.sendCodeView).performClick();
        assertEquals("您输入的手机号码不正确！", ShadowToast.getTextOfLatestToast());
        type(card, R.id.phoneEdit, "13800138001");
        card.findViewById(R.id.sendCodeView).performClick();
        // Both the code recorded by the server and the countdown label must be present before the
        // code is typed.
        TestApp.waitUntil("the code and countdown", () -> server.smsCode("13800138001") != null
                && text(card, R.id.sendCodeView).endsWith("s后重新获取"));
        type(card, R.id.cardHolderEdit, "张伟");
        type(card, R.id.cardNumEdit, "6216610000009999");
        // The code is read from the stub server's record for this phone.
        type(card, R.id.smsCodeEdit, server.smsCode("13800138001"));
        card.findViewById(R.id.confirmButton).performClick();
        TestApp.waitUntil("the binding", card::isFinishing);
        MyWalletActivity wallet = wallet("100.00");
        // The same account showed two cards in the wallet test; after binding, the label counts
        // three.
        assertEquals("3张银行卡", text(wallet, R.id.bankcard_count));
    }
    @Test
    public void withdrawalPicksACardChecksTheBalanceAndShowsInTheRefreshedRecords() {
        login("13800138001", "123456");
        PaymentsActivity records = Robolectric.buildActivity(PaymentsActivity.class).setup().get();
        ListView list = records.findViewById(R.id.order_list);
        // Three records before the withdrawal, four after the refresh below.
        TestApp.waitUntil("the records", () -> list.getAdapter().getCount() == 3);

        // the account picker lists nothing while the withdrawal info has not come
        String domain = Consts.old_domain;
        // Points the older domain at a path the stub does not serve, so the account info never
        // arrives; the domain is restored right after, so later requests reach the server.
        Consts.old_domain = domain + "/down";
        TakeCashActivity offline = TestApp.launch(new Intent(RuntimeEnvironment.getApplication(), TakeCashActivity.class));
        offline.findViewById(R.id.amount_picker).performClick();
        assertEquals(0, ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getCount());
        Consts.old_domain = domain;

        // Extra_CashCount carries the balance of 100.00 that the amount is checked against.
        TakeCashActivity take = TestApp.launch(new Intent(RuntimeEnvironment.getApplication(), TakeCashActivity.class)
                .putExtra("Extra_CashCount", "100.00"));
        // The accounts must be loaded before the picker can offer them.
        TestApp.waitUntil("the accounts", () -> take.accountOptions.length > 0);
        type(take, R.id.amount_edit, "99");
        take.findViewById(R.id.takeCash_button).performClick();
        // With an amount but no account, the account is asked for first.
        assertEquals("请选择您提现账户！", ShadowToast.getTextOfLatestToast());
        take.findViewById(R.id.amount_picker).performClick();
        ListView accounts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Row 1 is the second account; the label shows its masked card number.
        shadowOf(accounts).performItemClick(1);
        assertEquals("招商银行 **** **** **** 5678", text(take, R.id.amount_picker));
        type(take, R.id.amount_edit, "100.01");
        take.findViewById(R.id.takeCash_button).performClick();
        // 100.01 is above the passed balance of 100.00 and is refused.
        assertEquals("您提现的金额大于您的余额，请重新输入！", ShadowToast.getTextOfLatestToast());
        type(take, R.id.amount_edit, "99");
        take.findViewById(R.id.takeCash_button).performClick();
        TestApp.waitUntil("the withdrawal", take::isFinishing);
        // 100.00 minus the 99 withdrawn leaves 1.00.
        wallet("1.00");

        // Starts the pull-to-refresh in code on the records screen opened earlier.
        records.refreshLayout.autoRefresh();
        TestApp.waitUntil("the refreshed records", () -> list.getAdapter().getCount() == 4);
        java.util.List<String> row = TestApp.visibleTexts(list.getAdapter().getView(0, null, list));
        assertEquals("提现到招商银行(尾号5678)", row.get(0));
        // The newest row comes first: the withdrawal text naming the card's last four digits, the
        // amount 99.00 and, at index 2, a time in yyyy-MM-dd HH:mm form.
        assertTrue(row.toString(), row.contains("99.00") && row.get(2).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    @Test
    public void alipayTestOrderShowsAndStaysUnpaid() {
        login("13800138002", "654321");
        AliPayActivity pay = Robolectric.buildActivity(AliPayActivity.class).setup().get();
        // The order title and its amount come from the server.
        TestApp.waitUntil("the order", () -> text(pay, R.id.orderTitleView).equals("支付测试订单"));
        assertEquals("0.01", text(pay, R.id.orderAmountView));
        pay.findViewById(R.id.payButton).performClick();
        // Paying does not complete, and the status label stays 未支付 (unpaid).
        toast("支付未完成！");
        assertEquals("未支付", text(pay, R.id.orderStatusView));
    }
}
