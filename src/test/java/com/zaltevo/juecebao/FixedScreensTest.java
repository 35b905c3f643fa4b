package com.zaltevo.juecebao;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cpiz.android.bubbleview.BubbleRelativeLayout;
import com.zaltevo.juecebao.activity.*;
import com.zaltevo.juecebao.fragment.ChatFragment;
import com.zaltevo.juecebao.fragment.ProjectSupportFragment;
import com.zaltevo.juecebao.fragment.ShopFragment;
import com.zaltevo.juecebao.widget.CreateContactDialog;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fixed-data screens (jobs 28 to 30): what each builds, and what its taps change. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class FixedScreensTest {

    @Test
    public void housesFilterDetailAndAtlas() throws Exception {
        Harness.server();
        HouseListActivity list = Harness.open(HouseListActivity.class, new Intent());
        assertEquals(10, ((RecyclerView) list.findViewById(R.id.rc_house_list)).getAdapter().getItemCount());
        RecyclerView tags = list.findViewById(R.id.tag_list);
        assertEquals(View.GONE, tags.getVisibility());
        for (int i = 0; i < 2; i++) {
            pick(list, "类型", R.id.dialog_list, "联排别墅");
        }
        pick(list, "地区", R.id.city_list, "全部");
        assertEquals(View.VISIBLE, tags.getVisibility());
        assertEquals(2, tags.getAdapter().getItemCount());
        assertEquals(1, count(tags, "联排别墅"));
        for (int i = 0; i < 2; i++) {
            row(tags, 0).findViewById(R.id.iv_close).performClick();
            idle();
        }
        assertEquals(0, tags.getAdapter().getItemCount());
        assertEquals(View.GONE, tags.getVisibility());

        HouseDetailActivity detail = Harness.open(HouseDetailActivity.class, new Intent());
        TextView index = detail.findViewById(R.id.tv_vp_index);
        assertEquals("1/5", index.getText().toString());
        ((ViewPager) detail.findViewById(R.id.vp_img)).setCurrentItem(4);
        assertEquals("5/5", index.getText().toString());
        RecyclerView sections = detail.findViewById(R.id.rc_detail_list);
        String[] titles = {"项目概况", "优惠政策", "在售户型", "项目图册", "项目详情"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) row(sections, i + 1).findViewById(R.id.tv_item_title)).getText().toString());
        }
        RecyclerView pictures = row(sections, 4).findViewById(R.id.rc_project_atlas_list);
        assertEquals(10, pictures.getAdapter().getItemCount());
        RecyclerView atlasTabs = row(sections, 4).findViewById(R.id.rc_project_atlas_head);
        click(atlasTabs, 1);
        assertEquals(5, pictures.getAdapter().getItemCount());
        assertTrue(row(atlasTabs, 1).findViewById(R.id.tv_altas_tab).isSelected());
        assertFalse(row(atlasTabs, 0).findViewById(R.id.tv_altas_tab).isSelected());
        click(pictures, 0);
        ViewPager pages = row(sections, 5).findViewById(R.id.vp_project_detail);
        click(row(sections, 5).findViewById(R.id.rc_project_detail_head), 3);
        assertEquals(3, pages.getCurrentItem());
        detail.findViewById(R.id.icon_right).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Activity atlas = Harness.next(detail);
        assertTrue(atlas instanceof ProjectAtlasActivity);
        ViewPager atlasPager = atlas.findViewById(R.id.vp_atlas);
        assertEquals(5, atlasPager.getAdapter().getCount());
        assertEquals("1/5", ((TextView) atlas.findViewById(R.id.tv_vp_index)).getText().toString());
        TextView tab = find(atlas.findViewById(R.id.tab_segment), "样板间");
        tab.performClick();
        idle();
        assertEquals(2, atlasPager.getCurrentItem());
        assertEquals(atlas.getResources().getColor(R.color.app_color_blue), tab.getCurrentTextColor());
    }

    @Test
    public void customersRatingProgressIntentReportAndContacts() throws Exception {
        Harness.server();
        MyCustomerActivity customers = Harness.open(MyCustomerActivity.class, new Intent());
        RecyclerView types = customers.findViewById(R.id.rc_type_list);
        int blue = customers.getResources().getColor(R.color.app_color_blue);
        click(types, 3);
        for (int i = 0; i < 6; i++) {
            assertEquals(i == 3, ((TextView) row(types, i).findViewById(R.id.tv_title)).getCurrentTextColor() == blue);
        }
        click(customers.findViewById(R.id.rc_customer), 1);
        CustomerInfoActivity info = (CustomerInfoActivity) Harness.next(customers);
        RecyclerView stars = info.findViewById(R.id.rating_view);
        assertEquals(3, lit(stars));
        click(stars, 4);
        assertEquals(3, lit(stars));
        RecyclerView steps = info.findViewById(R.id.rc_progress);
        assertEquals(5, steps.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(steps, 1).findViewById(R.id.tv_time).getVisibility());
        assertEquals(View.INVISIBLE, row(steps, 2).findViewById(R.id.tv_time).getVisibility());
        BubbleRelativeLayout bubble = info.findViewById(R.id.bubble_view);
        assertEquals(row(steps, 0).findViewById(R.id.tv_time), arrowTarget(bubble));
        row(steps, 3).findViewById(R.id.step_view).performClick();
        assertEquals(row(steps, 3).findViewById(R.id.tv_time), arrowTarget(bubble));

        ReportCustomerActivity report = Harness.open(ReportCustomerActivity.class, new Intent());
        assertEquals("基本信息", ((TextView) report.findViewById(R.id.tv_item_title)).getText().toString());
        RecyclerView rating = report.findViewById(R.id.rc_rating);
        assertEquals(0, lit(rating));
        click(rating, 2);
        assertEquals(3, lit(rating));
        report.findViewById(R.id.tv_chose_city).performClick();
        Dialog cities = ShadowDialog.getLatestDialog();
        RecyclerView provinces = cities.findViewById(R.id.rc_provence);
        Harness.waitFor(() -> provinces.getChildCount() > 0);
        String province = ((TextView) row(provinces, 0).findViewById(R.id.tv_name)).getText().toString();
        click(provinces, 0);
        RecyclerView city = cities.findViewById(R.id.rc_city);
        String name = ((TextView) row(city, 0).findViewById(R.id.tv_name)).getText().toString();
        click(city, 0);
        assertFalse(cities.isShowing());
        assertEquals(province + "    " + name, ((TextView) report.findViewById(R.id.tv_location)).getText().toString());
        report.findViewById(R.id.import_from_contact).performClick();
        Activity chose = Harness.next(report);
        assertTrue(chose instanceof ChoseCustomActivity);
        assertEquals(10, ((RecyclerView) chose.findViewById(R.id.rc_contact_list)).getAdapter().getItemCount());
        report.findViewById(R.id.btn_confirm).performClick();
        idle();

        CustomerIntentActivity intent = (CustomerIntentActivity) Harness.next(report);
        RecyclerView countries = intent.findViewById(R.id.country_list);
        View tapped = row(countries, 2);
        click(countries, 2);
        assertEquals(tapped, arrowTarget(intent.findViewById(R.id.bubble_view)));
        assertFalse(row(countries, 0).findViewById(R.id.tv_altas_tab).isSelected());
        assertTrue(row(countries, 2).findViewById(R.id.tv_altas_tab).isSelected());
        RecyclerView budgets = intent.findViewById(R.id.rc_budget);
        click(budgets, 1);
        click(budgets, 4);
        assertTrue(row(budgets, 1).findViewById(R.id.iv_check).isSelected());
        assertTrue(row(budgets, 4).findViewById(R.id.iv_check).isSelected());
        RecyclerView cityChoices = intent.findViewById(R.id.city_list);
        click(cityChoices, 1);
        assertTrue(row(cityChoices, 1).findViewById(R.id.tv_altas_tab).isSelected());
        click(cityChoices, 1);
        assertFalse(row(cityChoices, 1).findViewById(R.id.tv_altas_tab).isSelected());
    }

    @Test
    public void deviceContactsAskPermissionThenListAndToggle() throws Exception {
        Harness.server();
        Contacts contacts = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        contacts.add(1, "王五", "13800000001");
        contacts.add(2, "赵六", "13800000002");
        ActivityController<MobileContactActivity> screen = Robolectric.buildActivity(MobileContactActivity.class).setup();
        idle();
        RecyclerView list = screen.get().findViewById(R.id.rc_contact_list);
        assertEquals(0, list.getAdapter().getItemCount());
        Activity rationale = Harness.next(screen.get());
        assertTrue(rationale instanceof PermissionActivity && rationale.isFinishing());
        Activity ask = Harness.next(screen.get());
        String[] asked = shadowOf(ask).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.READ_CONTACTS));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
        assertTrue(ask.isFinishing());
        screen.pause().resume();
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("13800000002", ((TextView) row(list, 1).findViewById(R.id.tv_mobile)).getText().toString());
        assertEquals("赵六", ((TextView) row(list, 1).findViewById(R.id.tv_name)).getText().toString());
        click(list, 1);
        assertTrue(row(list, 1).findViewById(R.id.btn_chose).isSelected());
        assertFalse(row(list, 0).findViewById(R.id.btn_chose).isSelected());
        click(list, 1);
        assertFalse(row(list, 1).findViewById(R.id.btn_chose).isSelected());

        AddressBookActivity book = Harness.open(AddressBookActivity.class, new Intent());
        assertEquals(10, ((RecyclerView) book.findViewById(R.id.rc_contact_list)).getAdapter().getItemCount());
        book.findViewById(R.id.tv_create_contact).performClick();
        idle();
        Dialog create = ShadowDialog.getLatestDialog();
        assertTrue(create instanceof CreateContactDialog && create.isShowing());
        View ok = find(create.getWindow().getDecorView(), "确定");
        ((EditText) ((ViewGroup) ok.getParent()).getChildAt(0)).setText("孙七");
        ((EditText) ((ViewGroup) ok.getParent()).getChildAt(1)).setText("13800000003");
        ok.performClick();
        Intent insert = shadowOf(book).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("孙七", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("13800000003", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertFalse(create.isShowing());
    }

    @Test
    public void noticeListsAndFragmentsShowTheirRows() throws Exception {
        Harness.server();
        Class<?>[] lists = {CommissionManagerActivity.class, CourseNotifyActivity.class, CustomProgressActivity.class,
                EventPostActivity.class, ProjectReleaseActivity.class, PropertyNewsActivity.class};
        for (Class<?> type : lists) {
            Activity screen = Harness.open(type.asSubclass(Activity.class), new Intent());
            RecyclerView rc = screen.findViewById(R.id.rc_message_list);
            boolean footer = type != PropertyNewsActivity.class;
            assertEquals(type.getSimpleName(), footer ? 11 : 10, rc.getAdapter().getItemCount());
            assertEquals(footer ? 1 : 0, count(row(rc, 9 + (footer ? 1 : 0)), "没有更多了"));
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rc.getAdapter();
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            assertEquals(1, count(row(rc, 0), "暂无消息"));
        }
        RecyclerView commission = Harness.open(CommissionManagerActivity.class, new Intent()).findViewById(R.id.rc_message_list);
        assertEquals(1, count(row(commission, 0), "我的成交奖励 20,000元 已结算到账"));

        FragmentActivity shopHost = host(new ShopFragment());
        RecyclerView shops = shopHost.findViewById(R.id.rc_house_list);
        assertEquals(8, shops.getAdapter().getItemCount());
        assertEquals(1, count(row(shops, 7), "没有更多了"));
        assertEquals(View.VISIBLE, shopHost.findViewById(R.id.bottom_bar).getVisibility());
        shopHost.findViewById(R.id.create_card).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, count(host(ChatFragment.getInstance()).findViewById(android.R.id.content), "暂无会话"));
        RecyclerView supports = host(new ProjectSupportFragment()).findViewById(R.id.rc_fragment_support);
        assertEquals(5, supports.getAdapter().getItemCount());
        assertEquals(5, ((RecyclerView) row(supports, 4).findViewById(R.id.rc_support_list)).getChildCount());
    }

    /** The shop built again on the same fragment (as a pager or the back stack does) keeps seven rows. */
    @Test
    public void shopBuiltAgainShowsItsRowsOnce() throws Exception {
        Harness.server();
        ShopFragment shop = new ShopFragment();
        FragmentActivity host = host(shop);
        host.getSupportFragmentManager().beginTransaction().detach(shop).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(shop).commitNow();
        assertEquals(8, ((RecyclerView) host.findViewById(R.id.rc_house_list)).getAdapter().getItemCount());
    }

    /** Opens the filter tab, then taps the entry in its drop-down list. */
    private static void pick(Activity activity, String tab, int listId, String entry) {
        RecyclerView menu = activity.findViewById(R.id.rc_menu_list);
        rowOf(menu, find(menu, tab)).performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(listId);
        rowOf(list, find(list, entry)).performClick();
        idle();
        assertFalse(popup.isShowing());
    }

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return host;
    }

    /** The row that shows the adapter position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View rowOf(RecyclerView list, View inRow) {
        while (inRow.getParent() != list) {
            inRow = (View) inRow.getParent();
        }
        return inRow;
    }

    private static void click(RecyclerView list, int position) {
        row(list, position).performClick();
        idle();
    }

    /** Lets half a second pass on the main looper: layout passes and row animations. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static int count(View root, String text) {
        return texts(root, text).size();
    }

    private static TextView find(View root, String text) {
        return (TextView) texts(root, text).get(0);
    }

    private static ArrayList<View> texts(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** Stars shown lit in a rating row. */
    private static int lit(RecyclerView stars) {
        int n = 0;
        for (int i = 0; i < stars.getAdapter().getItemCount(); i++) {
            ImageView star = row(stars, i).findViewById(R.id.icon_rating);
            n += shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.work_icon_star3x ? 1 : 0;
        }
        return n;
    }

    private static Object arrowTarget(BubbleRelativeLayout bubble) throws Exception {
        Field target = BubbleRelativeLayout.class.getDeclaredField("target");
        target.setAccessible(true);
        return target.get(bubble);
    }

    /** The device's contacts: contacts(_id, display_name) and their phone rows data(contact_id, data1). */
    public static class Contacts extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("create table contacts (_id integer primary key, display_name text)");
            db.execSQL("create table data (contact_id integer, data1 text)");
            return true;
        }

        void add(long id, String name, String phone) {
            db.execSQL("insert into contacts values (?, ?)", new Object[]{id, name});
            db.execSQL("insert into data values (?, ?)", new Object[]{id, phone});
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, order);
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
