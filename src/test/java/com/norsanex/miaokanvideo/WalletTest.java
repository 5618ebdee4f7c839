/*
 * Drives the wallet, its history and the withdrawal screen, checking each figure against user 10's
 * record as user/GetUserInfo returns it. Balances are read before an action and compared after it,
 * so earlier withdrawals do not matter. The confirm button stays off until both Alipay fields are
 * filled and the amount passes a check that runs about a second after typing stops, so each amount
 * is followed by settle(1200). The limits test gives the screen a balance 10 higher than the
 * server's, so that an amount can pass the screen and still be refused by the server.
 */
package com.norsanex.miaokanvideo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norsanex.miaokanvideo.activity.WalletActivity;
import com.norsanex.miaokanvideo.activity.WalletDetailActivity;
import com.norsanex.miaokanvideo.activity.WithdrawActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The wallet of the demo user 10 (balance 50.0 when seeded, withdrawals from 10): balance, rules,
 * history and withdrawals to Alipay. Balances are read from the server before and after. A phone's
 * screen height, so that the rules list under the balance has room for its rows.
 */
@Config(qualifiers = "zh-rCN-w360dp-h780dp")
public class WalletTest extends AppHost {
    @Test
    public void walletShowsBalanceRulesAndHistory() throws Exception {
        signIn("10");
        Activity wallet = open(WalletActivity.class);
        assertEquals(String.valueOf(balance()), text(wallet, R.id.tv_wallet_now_count));
        // The seeded rewards of +50.0 and +70.0 add up to this 120.0.
        assertEquals("120.0", text(wallet, R.id.tv_wallet_sum_count));
        assertTrue(texts(wallet.findViewById(R.id.rv_wallet_list), R.id.tv_wallet_rules)
                .contains("2. Withdrawals start at 10 yuan and go to an Alipay account."));

        wallet.findViewById(R.id.tv_wallet_detail).performClick();
        Activity detail = launch(started(wallet, WalletDetailActivity.class));
        settle(1000);
        // newest first: the seeded withdrawal, then the two rewards (later withdrawals come above)
        List<String> money = texts(detail.findViewById(R.id.rv_wallet_detail), R.id.tv_wallet_detail_money);
        assertEquals(asList("-70.0", "+50.0", "+70.0"), money.subList(money.size() - 3, money.size()));
        List<String> states = texts(detail.findViewById(R.id.rv_wallet_detail), R.id.tv_wallet_detail_status);
        // The seeded withdrawal, third from the end, is shown as succeeded.
        assertEquals(string(R.string.wallet_detail_text_succeed), states.get(states.size() - 3));
    }

    /** A refresh and a load-more that fail offline leave the history to go on where it was. */
    @Test
    public void historyLoadsOnAfterOfflineLoads() throws Exception {
        int user = newUser();
        for (int i = 1; i <= 25; i++) {
            // Twenty-five incomes of 1 to 25 yuan, more than the first page shows.
            server().backend().addWalletIncome(user, "Reward " + i, i);
        }
        Activity detail = open(WalletDetailActivity.class);
        XRecyclerView list = detail.findViewById(R.id.rv_wallet_detail);
        // At first only one page of WalletDetailActivity.NUM rows is loaded.
        assertEquals(WalletDetailActivity.NUM, rows(list));
        ConnectivityManager connectivity = (ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Both the network and the requests are cut, so the refresh and the load-more fail
        // whichever check the screen makes first.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        requestsFail(true);
        try {
            list.refresh();
            settle(600);
            loadMore(list);
        } finally {
            requestsFail(false);
        }
        assertEquals(string(R.string.no_network), toast());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        loadMore(list);
        // One more load-more reaches all 25 rows. The failed loads must not have skipped a page or
        // dropped rows.
        assertEquals(25, rows(list));
    }

    @Test
    public void withdrawalLowersTheBalance() throws Exception {
        signIn("10");
        Activity wallet = open(WalletActivity.class);
        // Reading the server's balance first lets the test work with whatever earlier withdrawals
        // left.
        double before = balance();
        wallet.findViewById(R.id.tv_wallet_withdraw).performClick();
        Intent request = started(wallet, WithdrawActivity.class);
        Activity withdraw = launch(request);

        type(withdraw, R.id.et_withdraw_alipay_account, "demo@example.com");
        type(withdraw, R.id.et_withdraw_alipay_name, "Demo User");
        // With both Alipay fields filled but no amount, confirm stays off.
        assertFalse(confirmEnabled(withdraw));
        type(withdraw, R.id.et_withdraw_amount, "10");
        // the amount is checked a second after typing stops
        assertFalse(confirmEnabled(withdraw));
        settle(1200);
        assertTrue(confirmEnabled(withdraw));
        // Clearing the name turns confirm off at once, and retyping it turns confirm on again with
        // no wait, unlike the amount.
        type(withdraw, R.id.et_withdraw_alipay_name, "");
        assertFalse(confirmEnabled(withdraw));
        type(withdraw, R.id.et_withdraw_alipay_name, "Demo User");
        assertTrue(confirmEnabled(withdraw));

        withdraw.findViewById(R.id.tv_withdraw_confirm).performClick();
        settle(1000);
        assertEquals(string(R.string.withdraw_success), toast());
        assertTrue(withdraw.isFinishing());
        // The server's balance must now be 10 lower. The comparison allows 0.001 since it is a
        // double.
        assertEquals(before - 10, balance(), 0.001);
        // back on the wallet, which reloads the balance for the result the withdrawal gave
        shadowOf(wallet).receiveResult(request, shadowOf(withdraw).getResultCode(), null);
        settle(1000);
        assertEquals(String.valueOf(before - 10), text(wallet, R.id.tv_wallet_now_count));
    }

    @Test
    public void amountsOutsideTheLimitsAreRefused() throws Exception {
        signIn("10");
        double balance = balance();
        // a withdrawal screen opened with an older balance, 10 more than the server now holds
        Activity withdraw = launch(new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class)
                .putExtra("balance", balance + 10).putExtra("amount", 10.0).putExtra("isHave", 0));
        type(withdraw, R.id.et_withdraw_alipay_account, "demo@example.com");
        type(withdraw, R.id.et_withdraw_alipay_name, "Demo User");

        // 5 is under the 10-yuan minimum the rules state, so the hint_2 message shows.
        type(withdraw, R.id.et_withdraw_amount, "5");
        settle(1200);
        assertEquals(string(R.string.withdraw_text_hint_2), text(withdraw, R.id.tv_withdraw_balance));
        assertFalse(confirmEnabled(withdraw));
        // (int) balance + 11 is more than the screen's balance + 10. With a balance of 50.0 that
        // is 61 against 60.0.
        type(withdraw, R.id.et_withdraw_amount, String.valueOf((int) balance + 11));
        settle(1200);
        assertEquals(string(R.string.withdraw_text_hint_1), text(withdraw, R.id.tv_withdraw_balance));
        assertFalse(confirmEnabled(withdraw));

        // within the screen's balance but past the server's: the server refuses
        type(withdraw, R.id.et_withdraw_amount, String.valueOf((int) balance + 10));
        settle(1200);
        assertTrue(confirmEnabled(withdraw));
        withdraw.findViewById(R.id.tv_withdraw_confirm).performClick();
        settle(1000);
        assertEquals(string(R.string.withdraw_failed), toast());
        assertFalse(withdraw.isFinishing());
        // After the refusal the balance is unchanged and the screen stays open for another try.
        assertEquals(balance, balance(), 0.001);

        // cleared and confirmed before the delayed check: under the minimum
        type(withdraw, R.id.et_withdraw_amount, "");
        // The button is still enabled from the accepted amount above. The click therefore reaches
        // the confirm handler, whose own check refuses the empty amount.
        withdraw.findViewById(R.id.tv_withdraw_confirm).performClick();
        assertEquals(string(R.string.withdraw_text_hint_2), toast());
        // then a corrected account and an amount with fen: the account goes as typed now
        type(withdraw, R.id.et_withdraw_alipay_account, "demo2@example.com");
        type(withdraw, R.id.et_withdraw_amount, "10.5");
        settle(1200);
        withdraw.findViewById(R.id.tv_withdraw_confirm).performClick();
        settle(1000);
        assertEquals(string(R.string.withdraw_success), toast());
        // The fen are kept: the balance drops by 10.5, not 10.
        assertEquals(balance - 10.5, balance(), 0.001);
        assertEquals("demo2@example.com", user().get("alipayAccount").getAsString());
    }

    private static boolean confirmEnabled(Activity withdraw) {
        return withdraw.findViewById(R.id.tv_withdraw_confirm).isEnabled();
    }

    /** User 10's balance as the server holds it. */
    private static double balance() {
        return user().get("wallet").getAsDouble();
    }

    /** User 10 as the server holds it. */
    private static JsonObject user() {
        // Each call makes a new request, so every balance read reflects the latest withdrawal.
        return new JsonParser().parse(call("user/GetUserInfo?userid=10")).getAsJsonObject()
                .getAsJsonArray("result").get(0).getAsJsonObject();
    }
}
