/*
 * Robolectric tests drive the mine tab's money and profile screens: bank cards, withdrawal, bills,
 * schedules, feedback, about and a web page. The backend they talk to is held in server.state.
 * Most tests first call login, which adds a user to that state under its lock and stores the same
 * user in AppConfig, so the app acts as that user without any login screen. The tests then tap
 * views by id and let Harness settle. They check screen text and toasts, and they read
 * server.state back, usually inside synchronized blocks on it. An expert user made by login is
 * recorded in a field so that @After can take the expert rights away again.
 */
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import server.BackendServer;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 21-24: bank cards and withdrawal, bill, schedule, feedback/about/web pages, from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MineMoneyJobsTest {

    /**
     * Set only by login. It stays null in tests that open a screen without logging in.
     */
    private BackendServer server;
    /**
     * The user that login(…, true) made an expert, or null. revokeExpert reads it after each test.
     */
    private State.User expert;

    /** A test expert stays one only during its test, out of other tests' expert lists. */
    @After
    public void revokeExpert() {
        // The guard also keeps tests that never called login, and so have a null server, from
        // touching server.
        if (expert != null) {
            synchronized (server.state) {
                // These two writes undo the isApprove and apply values that login set for an
                // expert.
                expert.isApprove = 0;
                expert.apply = null;
            }
        }
    }

    /** A new user in the server state, logged in on the app, with the given balance. */
    private State.User login(double balance, boolean expert) throws Exception {
        server = Harness.server();
        State.User u = new State.User();
        synchronized (server.state) {
            u.uId = server.state.id();
            // The mobile number is "137" plus eight digits, because 10000000 + nextInt(89999999)
            // lies between 10000000 and 99999998. For example, a draw of 5 gives "13710000005".
            u.mobile = "137" + (10000000 + new Random().nextInt(89999999));
            // The name is built from the new id. mineTabFeedbackAboutAndPages waits for this exact
            // text on the mine tab.
            u.name = "用户" + u.uId;
            u.balance = balance;
            // An expert gets isApprove 1 and an application with status 3. It is remembered in
            // this.expert so the @After method can revoke it.
            if (expert) {
                u.isApprove = 1;
                u.apply = new State.Application();
                u.apply.status = 3;
                this.expert = u;
            }
            // The user is added inside the lock, after all its fields are set.
            server.state.users.add(u);
        }
        // The app-side User copies id, name and approval from the server user. Saving both the
        // user and its id makes the app treat it as logged in.
        User user = new User();
        user.setuId(u.uId);
        user.setName(u.name);
        user.setAvatarUrl("");
        user.setIsApprove(u.isApprove);
        AppConfig.getInstance().saveUser(user);
        AppConfig.getInstance().saveUserId(u.uId);
        return u;
    }

    /** Drops the screens an activity has started so far (at the start: ad, permissions). */
    private static void drop(Activity activity) {
        // The loop has an empty body on purpose. Each getNextStartedActivity call removes one
        // queued intent, so the loop empties the queue. A later Harness.next(main) then sees only
        // screens started after this point.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    private static void click(Activity activity, int id) {
        // The click is followed by settle, so work the click started is done before the caller
        // asserts anything.
        activity.findViewById(id).performClick();
        Harness.settle();
    }

    /**
     * Unlike click, this only sets the text and does not settle.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row at position of a list, laid out first. */
    private static View row(RecyclerView list, int position) {
        // A RecyclerView creates view holders only while it is laid out, so the list is measured
        // and laid out at a fixed 1080x1200. The second pass lays it out again after
        // scrollToPosition, so a row below the first screen also gets bound.
        for (int i = 0; i < 2; i++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1200);
            list.scrollToPosition(position);
        }
        // If the position is still not bound after two passes, the holder is null and this line
        // throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume. The controller is returned
        // so that tests can later pause and resume the screen to make it load again.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        Harness.settle();
        return c;
    }

    @Test
    public void mineTabAddsCardAndWithdraws() throws Exception {
        // Starts the user with a balance of 100, so the screen should show 100.00.
        State.User u = login(100, false);
        Activity main = Harness.open(MainActivity.class, new Intent());
        click(main, R.id.tab_mine);
        // Waits until the mine tab shows the balance with two decimals.
        Harness.waitFor(() -> "100.00".equals(text(main, R.id.tv_property)));
        // Clears the screens started at launch, so Harness.next returns the withdrawal screen.
        drop(main);
        click(main, R.id.view_withdrawal);
        Activity withdraw = Harness.next(main);
        assertEquals("可提现金额 ¥100.00", text(withdraw, R.id.tv_all_money));

        click(withdraw, R.id.view_bank);
        // The card-list intent is kept, because receiveResult later needs the same intent to hand
        // the result back.
        Intent toCards = shadowOf(withdraw).getNextStartedActivity();
        ActivityController<CardListActivity> cards = start(CardListActivity.class, toCards);
        click(cards.get(), R.id.tv_add_card);
        Activity add = Harness.next(cards.get());
        assertTrue(add instanceof AddBankCardActivity);
        click(add, R.id.view_bank);
        Dialog banks = ShadowDialog.getLatestDialog();
        RecyclerView options = banks.findViewById(R.id.rc_options);
        // The bank picker dialog fills its list later, so the test waits for all five options. Row
        // 4, the last option, is then picked.
        Harness.waitFor(() -> options.getAdapter().getItemCount() == 5);
        row(options, 4).performClick();
        assertEquals("招商银行", text(add, R.id.tv_bank_value));
        type(add, R.id.et_card_number, "6225880112345678");
        type(add, R.id.et_name, "张三");
        type(add, R.id.et_id_number, "11010519491231002X");
        click(add, R.id.tv_release);
        // The add screen finishes itself after the server accepts the card.
        Harness.waitFor(add::isFinishing);
        State.Card card;
        synchronized (server.state) {
            // get() throws if the server stored no card for this user.
            card = server.state.cards.stream().filter(c -> c.uId == u.uId).findFirst().get();
        }
        assertEquals("6225880112345678", card.cardID);

        // Pausing and resuming the card list makes it fetch again and show the new card.
        cards.pause().resume();
        RecyclerView list = cards.get().findViewById(R.id.rc_card_list);
        // Checks both the count and that item 0 has view type 0.
        Harness.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getAdapter().getItemViewType(0) == 0);
        // Tapping a card finishes the list and leaves a result on it.
        row(list, 0).performClick();
        assertTrue(cards.get().isFinishing());
        // The shadow does not pass results between activities by itself, so the list's result code
        // and intent are handed to withdraw by hand.
        shadowOf(withdraw).receiveResult(toCards, shadowOf(cards.get()).getResultCode(), shadowOf(cards.get()).getResultIntent());
        // The label shows the bank name and the last four digits of 6225880112345678, which are
        // 5678.
        assertEquals("招商银行 (5678)", text(withdraw, R.id.tv_bank_name));

        type(withdraw, R.id.et_money, "30.5");
        click(withdraw, R.id.tv_withdrawal);
        Harness.waitFor(withdraw::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        synchronized (server.state) {
            // 100 minus the 30.5 withdrawn leaves 69.5. The matching bill records -30.5.
            assertEquals(69.5, u.balance, 0.001);
            State.Bill bill = server.state.bills.stream().filter(b -> b.uId == u.uId).findFirst().get();
            assertEquals(-30.5, bill.amount, 0.001);
            assertEquals("提现", bill.typeStr);
        }
    }

    /** A card's numbers go to the server, not to the device log. */
    @Test
    public void addedCardLeavesNoNumberInTheLog() throws Exception {
        login(0, false);
        Activity add = start(AddBankCardActivity.class, new Intent()).get();
        click(add, R.id.view_bank);
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.rc_options);
        Harness.waitFor(() -> options.getAdapter().getItemCount() == 5);
        row(options, 4).performClick();
        type(add, R.id.et_card_number, "6225880112345678");
        type(add, R.id.et_name, "张三");
        type(add, R.id.et_id_number, "11010519491231002X");
        click(add, R.id.tv_release);
        Harness.waitFor(add::isFinishing);
        // Scans every captured log entry for either the card number or the id number.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("6225880112345678") || l.msg.contains("11010519491231002X")));
    }

    /** With the account figures refused, a tap on withdrawal opens nothing (and does not crash). */
    @Test
    public void withdrawalWithoutAccountFiguresOpensNothing() throws Exception {
        State.User u = login(100, false);
        synchronized (server.state) {
            // The user is removed from the server while the app still holds its local login, so
            // requests for the user's account figures fail.
            server.state.users.remove(u);
        }
        Activity main = Harness.open(MainActivity.class, new Intent());
        click(main, R.id.tab_mine);
        drop(main);
        click(main, R.id.view_withdrawal);
        // A null next intent means the tap started no activity.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /** Bills dated months before now. */
    private void bills(State.User u, int n, int type, String typeStr, double amount, int monthsAgo) {
        synchronized (server.state) {
            for (int i = 0; i < n; i++) {
                // state.bill makes the bill and its time is then overwritten. The new time is the
                // first day of the month monthsAgo months back, at the current time of day, plus i
                // hours, so bills in one batch never share a time. For example, monthsAgo 1 and i
                // 2 gives day 1 of last month, two hours past the current clock time.
                server.state.bill(u, type, typeStr, amount, 0).time = java.time.ZonedDateTime.now().minusMonths(monthsAgo)
                        .withDayOfMonth(1).plusHours(i).toInstant().toEpochMilli();
            }
        }
    }

    /**
     * Walks the tree depth first, root included, and adds each view of the given type in tree
     * order. It returns out so calls can be chained.
     */
    private static java.util.List<View> all(View root, Class<?> type, java.util.List<View> out) {
        if (type.isInstance(root)) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) all(((ViewGroup) root).getChildAt(i), type, out);
        }
        return out;
    }

    /** Sets the number pickers of the latest dialog and confirms it. */
    private static void pick(int... values) {
        // Throws ClassCastException if the latest dialog is not an AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pickers are collected in tree order. values[i] goes to picker i, and extra values throw
        // IndexOutOfBoundsException.
        java.util.List<View> pickers = all(dialog.getWindow().getDecorView(), android.widget.NumberPicker.class, new java.util.ArrayList<>());
        for (int i = 0; i < values.length; i++) ((android.widget.NumberPicker) pickers.get(i)).setValue(values[i]);
        // The positive button confirms whatever the pickers now show.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Harness.settle();
    }

    @Test
    public void billPagesFiltersAndPicksMonth() throws Exception {
        State.User u = login(0, false);
        // Last month gets one withdrawal of -8. This month gets one withdrawal of -5 and twenty
        // incomes of +10.
        bills(u, 1, 5, "提现", -8, 1);
        bills(u, 1, 5, "提现", -5, 0);
        bills(u, 20, 3, "咨询收入", 10, 0);
        Activity bill = Harness.open(com.zaltevo.juecebao.activity.BillActivity.class, new Intent());
        RecyclerView list = bill.findViewById(R.id.rc_bill);
        // The first load shows 20 rows. The current month has 21 bills, and last month's bill
        // stays out.
        Harness.waitFor(() -> list.getAdapter().getItemCount() == 20);
        View first = row(list, 0);
        assertEquals("10.00", ((TextView) first.findViewById(R.id.tv_turnover)).getText().toString());
        // Scrolling far past the end loads the next page, which holds the one remaining bill of
        // this month, the -5 withdrawal.
        list.scrollBy(0, 100000);
        Harness.waitFor(() -> list.getAdapter().getItemCount() == 21);
        assertEquals("-5.00", ((TextView) row(list, 20).findViewById(R.id.tv_turnover)).getText().toString());

        click(bill, R.id.tv_filter);
        // The filter panel is searched from the window's decor view, not from the activity's
        // content.
        RecyclerView menus = bill.getWindow().getDecorView().findViewById(R.id.rc_filter);
        RecyclerView types = row(menus, 0).findViewById(R.id.rc_condition);
        // Row 4 of the type conditions is the withdrawal type, as the later type check shows.
        row(types, 4).performClick();
        bill.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        // After filtering, only this month's single withdrawal is left.
        Harness.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getAdapter().getItemViewType(0) == 0);
        assertEquals("提现", ((TextView) row(list, 0).findViewById(R.id.tv_type)).getText().toString());

        java.time.YearMonth last = java.time.YearMonth.now().minusMonths(1);
        click(bill, R.id.tv_date);
        // The two pickers take year and month. The label then shows the month with two digits, for
        // example 3 becomes "03".
        pick(last.getYear(), last.getMonthValue());
        assertEquals(String.format("%d年%02d月", last.getYear(), last.getMonthValue()), text(bill, R.id.tv_date));
        // The type filter is still set, so the previous month shows just its -8 withdrawal.
        Harness.waitFor(() -> list.getAdapter().getItemCount() == 1
                && "-8.00".equals(((TextView) row(list, 0).findViewById(R.id.tv_turnover)).getText().toString()));
    }

    private State.Schedule schedule(State.User u) {
        synchronized (server.state) {
            // Returns the first schedule owned by the user, or null.
            return server.state.schedules.stream().filter(x -> x.uId == u.uId).findFirst().orElse(null);
        }
    }

    @Test
    public void scheduleAddedToggledAndEdited() throws Exception {
        State.User u = login(0, true);
        ActivityController<com.zaltevo.juecebao.activity.MyScheduleActivity> mine = start(com.zaltevo.juecebao.activity.MyScheduleActivity.class, new Intent());
        click(mine.get(), R.id.icon_right);
        Activity add = Harness.next(mine.get());
        click(add, R.id.view_start_time);
        // Hour 9 with minute value 3 comes out as 9:30, as the check below shows. The end time is
        // set with (11, 0) and is saved as 11:00.
        pick(9, 3);
        click(add, R.id.view_end_time);
        pick(11, 0);
        assertEquals("9:30", text(add, R.id.tv_start_value));
        type(add, R.id.et_title, "上午咨询");
        click(add, R.id.view_repeat);
        Intent toDays = shadowOf(add).getNextStartedActivity();
        Activity days = Harness.open(com.zaltevo.juecebao.activity.WhichDayActivity.class, toDays);
        RecyclerView dayList = days.findViewById(R.id.rc_which_day);
        // Day rows 3 and 1 are tapped in that order. They are still saved sorted as "1","3", and
        // the label lists them in that order too.
        row(dayList, 3).performClick();
        row(dayList, 1).performClick();
        click(days, R.id.tv_release);
        // The day picker's result is handed back to the add screen by hand.
        shadowOf(add).receiveResult(toDays, shadowOf(days).getResultCode(), shadowOf(days).getResultIntent());
        assertEquals("每周一,每周三", text(add, R.id.tv_repeat_value));
        click(add, R.id.tv_release);
        Harness.waitFor(add::isFinishing);
        State.Schedule saved = schedule(u);
        assertEquals(java.util.Arrays.asList("1", "3"), saved.whichDays);
        assertEquals("11:00", saved.endTime);
        // A new schedule is saved switched on, with status 1.
        assertEquals(1, saved.status);

        mine.pause().resume();
        RecyclerView list = mine.get().findViewById(R.id.rc_schedule);
        Harness.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getAdapter().getItemViewType(0) == 0);
        assertEquals("上午咨询 每周一,每周三", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        android.widget.CompoundButton switcher = row(list, 0).findViewById(R.id.switcher);
        assertTrue(switcher.isChecked());
        // saved is the server's own object, so after the toast its status is already 0.
        switcher.performClick();
        Harness.waitFor(() -> "日程已关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, saved.status);
        assertFalse(((android.widget.CompoundButton) row(list, 0).findViewById(R.id.switcher)).isChecked());

        // Tapping the row opens the edit screen, filled in from the saved schedule.
        row(list, 0).performClick();
        Activity edit = Harness.next(mine.get());
        assertEquals("9:30", text(edit, R.id.tv_start_value));
        type(edit, R.id.et_title, "全天咨询");
        click(edit, R.id.tv_release);
        Harness.waitFor(edit::isFinishing);
        assertEquals("全天咨询", saved.title);
        // Changing only the title keeps the repeat days.
        assertEquals(java.util.Arrays.asList("1", "3"), saved.whichDays);
    }

    @Test
    public void scheduleToggleRolledBackAndBadTimesRefused() throws Exception {
        State.User u = login(0, true);
        State.Schedule s = new State.Schedule();
        synchronized (server.state) {
            s.ewsId = server.state.id();
            s.uId = u.uId;
            // The seeded schedule is switched on, from 9:00 to 10:00, on day "2".
            s.status = 1;
            s.startTime = "9:00";
            s.endTime = "10:00";
            s.whichDays.add("2");
            server.state.schedules.add(s);
        }
        Activity mine = Harness.open(com.zaltevo.juecebao.activity.MyScheduleActivity.class, new Intent());
        RecyclerView list = mine.findViewById(R.id.rc_schedule);
        Harness.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getAdapter().getItemViewType(0) == 0);
        synchronized (server.state) {
            // The schedule is removed from the server after the list has shown it, so the toggle
            // request names a schedule that no longer exists.
            server.state.schedules.remove(s);
        }
        row(list, 0).findViewById(R.id.switcher).performClick();
        Harness.waitFor(() -> "日程不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the switch is turned back to checked.
        assertTrue(((android.widget.CompoundButton) row(list, 0).findViewById(R.id.switcher)).isChecked());

        Activity add = Harness.open(com.zaltevo.juecebao.activity.AddScheduleActivity.class, new Intent());
        click(add, R.id.view_start_time);
        // A 12:00 start with a 10:00 end is refused on the device. The screen stays open, shows no
        // loading popup, and saves nothing to the server.
        pick(12, 0);
        click(add, R.id.view_end_time);
        pick(10, 0);
        click(add, R.id.tv_release);
        Harness.waitFor(() -> "结束时间须晚于开始时间".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        assertTrue(all(add.getWindow().getDecorView(), com.lxj.xpopup.impl.LoadingPopupView.class, new java.util.ArrayList<>()).isEmpty());
        assertEquals(null, schedule(u));
    }

    @Test
    public void withdrawalChecksCardAndAmountAndShowsRefusal() throws Exception {
        State.User u = login(50, false);
        State.Card card = new State.Card();
        synchronized (server.state) {
            card.id = server.state.id();
            card.uId = u.uId;
            card.bankName = "中国银行";
            card.cardID = "6216610100001234";
            server.state.cards.add(card);
        }
        // The totalAssets extra, here 50.0, is the amount the screen checks withdrawals against.
        Activity withdraw = Harness.open(WithdrawalActivity.class, new Intent().putExtra("totalAssets", 50.0));
        type(withdraw, R.id.et_money, "10");
        click(withdraw, R.id.tv_withdrawal);
        // Withdrawing without a card is refused before the amount is checked.
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());
        click(withdraw, R.id.view_bank);
        Intent toCards = shadowOf(withdraw).getNextStartedActivity();
        // The card list's result is faked by hand with the bankName, cardId and cardCode extras.
        shadowOf(withdraw).receiveResult(toCards, Activity.RESULT_OK, new Intent(toCards)
                .putExtra("bankName", card.bankName).putExtra("cardId", card.cardID).putExtra("cardCode", card.id));
        type(withdraw, R.id.et_money, "0");
        click(withdraw, R.id.tv_withdrawal);
        assertEquals("提现金额必须大于0", ShadowToast.getTextOfLatestToast());
        // 50.01 is refused because it is above the 50.0 cap.
        type(withdraw, R.id.et_money, "50.01");
        click(withdraw, R.id.tv_withdrawal);
        assertEquals("提现金额不能大于可提现金额", ShadowToast.getTextOfLatestToast());
        synchronized (server.state) {
            assertTrue(server.state.bills.stream().noneMatch(b -> b.uId == u.uId));
            // The server balance is lowered to 20 while the screen still uses 50.
            u.balance = 20;
        }
        // btn_all fills in the whole 50 from the extra, shown as 50.00.
        click(withdraw, R.id.btn_all);
        assertEquals("50.00", text(withdraw, R.id.et_money));
        click(withdraw, R.id.tv_withdrawal);
        // Now the server refuses with its own message. The screen stays open, and neither the
        // balance nor the bills change.
        Harness.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(withdraw.isFinishing());
        synchronized (server.state) {
            assertEquals(20, u.balance, 0.001);
            assertTrue(server.state.bills.stream().noneMatch(b -> b.uId == u.uId));
        }
    }

    @Test
    public void withdrawalRefusesALoneDecimalPoint() throws Exception {
        // This test never logs in, so server stays null. Only local checks run.
        Activity withdraw = Harness.open(WithdrawalActivity.class, new Intent().putExtra("totalAssets", 50.0));
        click(withdraw, R.id.view_bank);
        Intent toCards = shadowOf(withdraw).getNextStartedActivity();
        // Only cardId is passed back. That is enough to get past the card check.
        shadowOf(withdraw).receiveResult(toCards, Activity.RESULT_OK, new Intent(toCards).putExtra("cardId", "6216610100001234"));
        type(withdraw, R.id.et_money, ".");
        click(withdraw, R.id.tv_withdrawal);
        // A lone "." gets the same refusal as 0.
        assertEquals("提现金额必须大于0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mineTabFeedbackAboutAndPages() throws Exception {
        State.User u = login(0, false);
        Activity main = Harness.open(MainActivity.class, new Intent());
        click(main, R.id.tab_mine);
        // The mine tab is the fragment tagged "tag2".
        View tab = ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("tag2").getView();
        Harness.waitFor(() -> u.name.equals(((TextView) tab.findViewById(R.id.tv_name)).getText().toString()));
        drop(main);
        click(main, R.id.feedback_view);
        Activity feedback = Harness.next(main);
        type(feedback, R.id.et_content, "希望增加夜间排期");
        click(feedback, R.id.tv_submit);
        Harness.waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        synchronized (server.state) {
            assertTrue(server.state.feedback.stream().anyMatch(f -> f.uId == u.uId && f.content.equals("希望增加夜间排期")));
        }
        click(main, R.id.about_view);
        // The about screen shows the version text.
        assertEquals("V1.0.3", text(Harness.next(main), R.id.tv_version));

        click(main, R.id.tv_look);
        Activity page = Harness.next(main);
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The web screen loads a page from the test server.
        assertTrue(url, url.startsWith(server.baseUrl()));
        // The page is fetched directly. The "\\A" delimiter makes Scanner read the whole body as
        // one token.
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("<title>返佣奖励规则</title>"));
        }
    }
}
