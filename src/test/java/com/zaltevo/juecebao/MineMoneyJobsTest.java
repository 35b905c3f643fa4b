package com.zaltevo.juecebao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltevo.juecebao.activity.AddBankCardActivity;
import com.zaltevo.juecebao.activity.CardListActivity;
import com.zaltevo.juecebao.activity.MainActivity;
import com.zaltevo.juecebao.activity.WithdrawalActivity;
import com.zaltevo.juecebao.bean.User;
import com.zaltevo.juecebao.control.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import server.BackendServer;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 21-24: bank cards and withdrawal, bill, schedule, feedback/about/web pages, from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MineMoneyJobsTest {

    private BackendServer server;

    /** A new user in the server state, logged in on the app, with the given balance. */
    private State.User login(double balance, boolean expert) throws Exception {
        server = Harness.server();
        State.User u = new State.User();
        synchronized (server.state) {
            u.uId = server.state.id();
            u.mobile = "137" + (10000000 + new Random().nextInt(89999999));
            u.name = "用户" + u.uId;
            u.balance = balance;
            server.state.users.add(u);
        }
        User user = new User();
        user.setuId(u.uId);
        user.setName(u.name);
        user.setAvatarUrl("");
        AppConfig.getInstance().saveUser(user);
        AppConfig.getInstance().saveUserId(u.uId);
        return u;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Harness.settle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row at position of a list, laid out first. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        Harness.settle();
        return c;
    }

    @Test
    public void mineTabAddsCardAndWithdraws() throws Exception {
        State.User u = login(100, false);
        Activity main = Harness.open(MainActivity.class, new Intent());
        click(main, R.id.tab_mine);
        Harness.waitFor(() -> "100.00".equals(text(main, R.id.tv_property)));
        click(main, R.id.view_withdrawal);
        Intent toWithdraw = shadowOf(main).getNextStartedActivity();
        while (!toWithdraw.getComponent().getClassName().equals(WithdrawalActivity.class.getName())) {
            toWithdraw = shadowOf(main).getNextStartedActivity();
        }
        Activity withdraw = Harness.open(WithdrawalActivity.class, toWithdraw);
        assertEquals("可提现金额 ¥100.00", text(withdraw, R.id.tv_all_money));

        click(withdraw, R.id.view_bank);
        Intent toCards = shadowOf(withdraw).getNextStartedActivity();
        ActivityController<CardListActivity> cards = start(CardListActivity.class, toCards);
        click(cards.get(), R.id.tv_add_card);
        Activity add = Harness.next(cards.get());
        assertTrue(add instanceof AddBankCardActivity);
        click(add, R.id.view_bank);
        Dialog banks = ShadowDialog.getLatestDialog();
        RecyclerView options = banks.findViewById(R.id.rc_options);
        Harness.waitFor(() -> options.getAdapter().getItemCount() == 5);
        row(options, 4).performClick();
        assertEquals("招商银行", text(add, R.id.tv_bank_value));
        type(add, R.id.et_card_number, "6225880112345678");
        type(add, R.id.et_name, "张三");
        type(add, R.id.et_id_number, "11010519491231002X");
        click(add, R.id.tv_release);
        Harness.waitFor(add::isFinishing);
        State.Card card;
        synchronized (server.state) {
            card = server.state.cards.stream().filter(c -> c.uId == u.uId).findFirst().get();
        }
        assertEquals("6225880112345678", card.cardID);

        cards.pause().resume();
        RecyclerView list = cards.get().findViewById(R.id.rc_card_list);
        Harness.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getAdapter().getItemViewType(0) == 0);
        row(list, 0).performClick();
        assertTrue(cards.get().isFinishing());
        shadowOf(withdraw).receiveResult(toCards, shadowOf(cards.get()).getResultCode(), shadowOf(cards.get()).getResultIntent());
        assertEquals("招商银行 (5678)", text(withdraw, R.id.tv_bank_name));

        type(withdraw, R.id.et_money, "30.5");
        click(withdraw, R.id.tv_withdrawal);
        Harness.waitFor(withdraw::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        synchronized (server.state) {
            assertEquals(69.5, u.balance, 0.001);
            State.Bill bill = server.state.bills.stream().filter(b -> b.uId == u.uId).findFirst().get();
            assertEquals(-30.5, bill.amount, 0.001);
            assertEquals("提现", bill.typeStr);
        }
    }
}
