/*
 * Tests the shop's money screens against the local BackendServer: the balance and its paged log,
 * one log entry, the bill list, the bank account form and withdrawals. Screens are built only
 * through build, which records each controller so tearDown can destroy it. A screen started by a
 * click is rebuilt from the intent the app actually sent, through opened, so its extras are the
 * app's own. Each test follows the app's path from the main screen to the money screen and on to
 * withdraw or bank settings. Results are checked both on screen and in the server's state.
 */
package com.valretro.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import backend.BackendServer;
import backend.MoneyApi;
import backend.Reply;

import com.biz.httputils.mode.Bank;
import com.google.gson.JsonObject;
import com.valretro.waimaibiz.activity.MainActivity;
import com.valretro.waimaibiz.activity.MoneyDetailActivity;
import com.valretro.waimaibiz.activity.MoneyListDetailsActivity;
import com.valretro.waimaibiz.activity.MoneyManagerActivity;
import com.valretro.waimaibiz.activity.SetBankActivity;
import com.valretro.waimaibiz.activity.WithdrawActivity;
import com.valretro.waimaibiz.adapter.MoneyDetailsAdapter;
import com.valretro.waimaibiz.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.List;

/** The shop's money: balance and log, one entry, the bank account and withdrawals. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest extends Backend {

    private BackendServer server;
    private Application app;
    /**
     * Every controller built by this test, kept so tearDown can destroy each screen in turn.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        server = Backend.fresh();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        Backend.signIn();
    }

    @After
    public void tearDown() {
        // MoneyManagerActivity stays subscribed to EventBus until it is destroyed.
        for (ActivityController<?> screen : screens) {
            // Each screen goes through pause, stop and destroy in order, as a real activity would.
            screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T build(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** The screen the last click started, built from the intent the app sent. */
    private <T extends Activity> T opened(Class<T> screen) {
        // Fails on a null intent if the last click started nothing, and fails the assertion if it
        // started a different class.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return build(screen, intent);
    }

    /** The money screen as the main screen opens it, with its first page loaded. */
    private MoneyManagerActivity openMoney() {
        MainActivity main = build(MainActivity.class, null);
        click(main, R.id.tv_money_manager);
        MoneyManagerActivity money = opened(MoneyManagerActivity.class);
        ListView list = money.findViewById(R.id.lv_message);
        // The log loads in pages; the first page holds 10 rows, while the seeded log has 11
        // entries, so a second page exists.
        Backend.waitUntil(() -> list.getAdapter().getCount() == 10);
        return money;
    }

    private WithdrawActivity openWithdraw(MoneyManagerActivity money) {
        click(money, R.id.ll_withdraw_list);
        WithdrawActivity withdraw = opened(WithdrawActivity.class);
        // The bank name comes from the shop's saved account, so its appearance means the withdraw
        // data has loaded.
        Backend.waitUntil(() -> text(withdraw, R.id.tv_bank_name).equals("中国工商银行"));
        return withdraw;
    }

    private MoneyListDetailsActivity openEntry(ListView list, int position) {
        // performItemClick with a null view still calls the list's item click listener, with
        // position and id both set to the row index.
        list.performItemClick(null, position, position);
        MoneyListDetailsActivity entry = opened(MoneyListDetailsActivity.class);
        // Notes are filled last by the entry request, so text there means the entry has loaded.
        Backend.waitUntil(() -> !text(entry, R.id.tv_notes).isEmpty());
        return entry;
    }

    @Test
    public void balanceAndLogPageByPageAndOneEntry() {
        MoneyManagerActivity money = openMoney();
        assertEquals("1000.00", text(money, R.id.tv_balance));
        ListView list = money.findViewById(R.id.lv_message);
        MoneyDetailsAdapter adapter = (MoneyDetailsAdapter) list.getAdapter();
        assertEquals("4001", adapter.getDatas().get(0).log_id);
        // Selecting row 9, the last of the first page, reaches the end of the list and triggers
        // the next page: 10 + 1 = 11 rows.
        list.setSelection(9);
        Backend.waitUntil(() -> adapter.getCount() == 11);

        JsonObject log = server.find("money_logs", "log_id", "4001");
        MoneyListDetailsActivity entry = openEntry(list, 0);
        assertEquals("34.20", text(entry, R.id.tv_amount));
        assertEquals("收入", text(entry, R.id.tv_type));
        // The expected time is built with the app's own Utils.convertDate from the stored
        // dateline, so the check does not depend on the time zone.
        assertEquals(Utils.convertDate(log.get("dateline").getAsString(), "yyyy-MM-dd HH:mm"), text(entry, R.id.tv_time));
        assertEquals("订单 #15 收入", text(entry, R.id.tv_notes));
        // Entry 3 is a seeded expense, in contrast with the income entry at row 0.
        assertEquals("4003", adapter.getDatas().get(3).log_id);
        assertEquals("支出", text(openEntry(list, 3), R.id.tv_type));

        click(money, R.id.ll_bill_list);
        MoneyDetailActivity detail = opened(MoneyDetailActivity.class);
        Backend.waitUntil(() -> ((ListView) detail.findViewById(R.id.lv_message)).getAdapter().getCount() == 10);
        assertEquals("1000.00", text(detail, R.id.tv_amount));
    }

    @Test
    public void bankAccountIsChosenSavedAndShownOnWithdraw() {
        WithdrawActivity withdraw = openWithdraw(openMoney());
        // The account line is the holder name and the account number joined, in parentheses.
        assertEquals("(张伟6222020200001234567)", text(withdraw, R.id.tv_account_info));
        click(withdraw, R.id.ll_set_account);
        IntentForResult forResult = shadowOf(withdraw).getNextStartedActivityForResult();
        // The bank form is started for a result; its request code is what routes the answer back
        // to WithdrawActivity.
        assertEquals(WithdrawActivity.REQUEST_SET_BANK, forResult.requestCode);
        SetBankActivity bank = build(SetBankActivity.class, forResult.intent);
        Backend.waitUntil(() -> text(bank, R.id.et_name).equals("张伟"));
        // The drop-down opens once the bank list has come.
        Backend.waitUntil(() -> {
            click(bank, R.id.ll_arrow);
            return shadowOf(app).getLatestPopupWindow() != null;
        });
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView banks = (ListView) popup.getContentView().findViewById(R.id.bank_list);
        assertEquals(6, banks.getAdapter().getCount());
        // Picking row 4 fills the bank label and closes the popup.
        banks.performItemClick(null, 4, 4);
        assertEquals("招商银行", text(bank, R.id.tv_bank));
        assertFalse(popup.isShowing());
        // An empty holder name must be refused locally with a toast before any request is sent.
        type(bank, R.id.et_name, "");
        click(bank, R.id.bt_keep);
        assertEquals("请将信息补充完整", toast());

        type(bank, R.id.et_name, "李四");
        type(bank, R.id.et_bank_number, "6225880000000001");
        click(bank, R.id.bt_keep);
        Backend.waitUntil(bank::isFinishing);
        assertEquals("设置成功", toast());
        // shop() is expected to return the current shop record on the server; saving must have
        // written all three bank fields there.
        JsonObject saved = shop().getAsJsonObject("my_bank");
        assertEquals("招商银行", saved.get("account_type").getAsString());
        assertEquals("李四", saved.get("account_name").getAsString());
        assertEquals("6225880000000001", saved.get("account_number").getAsString());

        Intent result = shadowOf(bank).getResultIntent();
        assertEquals("李四", ((Bank) result.getSerializableExtra("bank")).account_name);
        // The result is delivered by hand, because the two screens were built separately and the
        // form's result does not reach WithdrawActivity by itself.
        shadowOf(withdraw).receiveResult(forResult.intent, shadowOf(bank).getResultCode(), result);
        assertEquals("招商银行", text(withdraw, R.id.tv_bank_name));
        assertEquals("(李四6225880000000001)", text(withdraw, R.id.tv_account_info));
    }

    @Test
    public void withdrawTakesMoneyOffTheBalanceAndLogsIt() {
        MoneyManagerActivity money = openMoney();
        WithdrawActivity withdraw = openWithdraw(money);
        assertEquals("1000.00", text(withdraw, R.id.tv_amount));
        type(withdraw, R.id.et_draw_money, "100");
        type(withdraw, R.id.et_password, Backend.PASSWORD);
        click(withdraw, R.id.bt_confirm);
        Backend.waitUntil(withdraw::isFinishing);
        assertEquals("提现成功", toast());
        // The server balance drops from 1000.00 by the withdrawn 100 to 900.00.
        assertEquals("900.00", shop().get("money").getAsString());

        // The money screen, still alive behind withdraw, updates its balance and puts the new
        // withdrawal at the top of its log without being reopened.
        Backend.waitUntil(() -> text(money, R.id.tv_balance).equals("900.00"));
        MoneyDetailsAdapter adapter = (MoneyDetailsAdapter) ((ListView) money.findViewById(R.id.lv_message)).getAdapter();
        assertEquals("-100.00", adapter.getDatas().get(0).money);
        assertEquals("提现到中国工商银行", adapter.getDatas().get(0).intro);
    }

    @Test
    public void withdrawRefusesEmptyFieldsWrongPasswordAndMoreThanTheBalance() {
        WithdrawActivity withdraw = openWithdraw(openMoney());
        type(withdraw, R.id.et_draw_money, "100");
        // No password yet, so the form is refused locally.
        click(withdraw, R.id.bt_confirm);
        assertEquals("请填写完资料", toast());

        type(withdraw, R.id.et_password, "654321");
        click(withdraw, R.id.bt_confirm);
        // A wrong password is only rejected by the server, so the toast is awaited.
        Backend.waitUntil(() -> "密码错误".equals(toast()));

        // 1000.01 is one cent above the 1000.00 balance.
        type(withdraw, R.id.et_draw_money, "1000.01");
        type(withdraw, R.id.et_password, Backend.PASSWORD);
        click(withdraw, R.id.bt_confirm);
        Backend.waitUntil(() -> "余额不足".equals(toast()));
        assertFalse(withdraw.isFinishing());
        assertEquals("1000.00", shop().get("money").getAsString());
        // Nothing was logged by any refusal: the count stays at the 11 seeded entries.
        assertEquals(11, server.list("money_logs").size());
    }

    @Test
    public void aFailedLoadMoreOfTheLogIsAskedForAgain() {
        MoneyDetailActivity detail = build(MoneyDetailActivity.class, null);
        ListView list = detail.findViewById(R.id.lv_message);
        Backend.waitUntil(() -> count(list) == 10);
        int[] asked = {0};
        // Every further log request now gets a plain-text body that cannot be parsed, and each one
        // is counted.
        server.handle("biz/shop/money/log", call -> {
            asked[0]++;
            return Reply.raw("text/plain", "down".getBytes());
        });
        ViewGroup refresh = detail.findViewById(R.id.refresh_layout);
        // The footer is taken as the refresh layout's last child; once the failed load has ended
        // it is hidden again.
        View footer = refresh.getChildAt(refresh.getChildCount() - 1);
        list.setSelection(9);
        Backend.waitUntil(() -> asked[0] == 1 && footer.getVisibility() == View.GONE);
        // Registering MoneyApi again puts back the real log handler.
        MoneyApi.register(server);
        // Scrolling to the top and back to the last row is needed to reach the end of the list
        // again, which asks for the failed page once more.
        list.setSelection(0);
        idle();
        list.setSelection(9);
        Backend.waitUntil(() -> count(list) == 11);
    }
}
