/*
 * Exercises the screens reached from the main screen's me tab, using the navigation helpers
 * imported from AccountJobsTest together with its own list, dialog and order helpers. Most tests
 * save member "12" as logged in before meTab, click an entry, follow the started screen, then
 * check the views' texts or records fetched from the server. A list row is found by building each
 * adapter row afresh and scanning its visible texts. Clicks on such a row therefore run the
 * listeners the adapter sets, not those of a drawn view. Order checks query the server with the
 * saved member id and login mark, so they need a current login.
 */
package person_center;

import static me.AccountJobsTest.follow;
import static me.AccountJobsTest.meTab;
import static me.AccountJobsTest.next;
import static me.AccountJobsTest.saved;
import static me.AccountJobsTest.type;
import static me.AccountJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.jifen.JiFenActivity;
import com.torlano.shequbao.R;
import com.torlano.shequbao.Screens;
import com.torlano.shequbao.activity.AidMainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.Login;
import stubs.server.StubServer;

/** The "me" tab's jobs: settings, log out, orders, addresses, feedback, about, share, contact, open a shop, points. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    @Before
    public void setUp() throws Exception {
        // Same preparation as AccountJobsTest, so both classes see the same community.
        Screens.server();
        Screens.community("5");
    }

    @Test
    public void meTabLoggedOutSendsToLogin() throws Exception {
        AidMainActivity main = meTab();
        // the tab shows it when the server has answered
        assertTrue(Screens.waitUntil(() -> Screens.texts(main.getWindow().getDecorView()).contains("登录  /  注册")));
        for (int entry : new int[] {R.id.person_shangjiadingdan, R.id.person_wodedingdan, R.id.person_homedingdan,
                R.id.person_address, R.id.person_jifen, R.id.person_shequ}) {
            // Each entry must start Login while logged out; next fails the test if it does not.
            main.findViewById(entry).performClick();
            next(main, Login.class);
        }
        Screens.logIn("12");
        // Logging member 12 in again on the server leaves the mark saved just before stale, which
        // the checks below rely on.
        StubServer.community().logIn(StubServer.community().member("12"));
        // Built directly rather than through meTab, because meTab would wait for a user name that
        // the stale login never shows.
        AidMainActivity expired = Robolectric.buildActivity(AidMainActivity.class).setup().get();
        expired.findViewById(R.id.iv_menu_4).performClick();
        // The tab must clear the saved mark once the server rejects it.
        assertTrue(Screens.waitUntil(() -> saved("login_mark").isEmpty()));
        assertTrue(Screens.texts(expired.getWindow().getDecorView()).contains("登录  /  注册"));
    }

    @Test
    public void settingsAboutAndLogOut() throws Exception {
        Screens.logIn("12");
        AidMainActivity main = meTab();
        assertTrue(Screens.texts(main.getWindow().getDecorView()).contains("小明"));
        main.findViewById(R.id.person_sheZhi).performClick();
        Setting setting = follow(main, Setting.class);
        setting.findViewById(R.id.setting_linear_about).performClick();
        // Each about entry starts one screen, and follow takes them in the order clicked.
        About_SheQuActivity about = follow(setting, About_SheQuActivity.class);
        about.findViewById(R.id.linear_sqb).performClick();
        assertTrue(String.join("", Screens.texts(follow(about, About_sqb.class).getWindow().getDecorView())).contains("到家服务"));
        about.findViewById(R.id.linear_private).performClick();
        assertTrue(String.join("", Screens.texts(follow(about, About_Private.class).getWindow().getDecorView())).contains("收货地址"));
        about.findViewById(R.id.linear_service).performClick();
        assertFalse(Screens.texts(follow(about, UserAgreement.class).getWindow().getDecorView()).isEmpty());

        setting.findViewById(R.id.setting_exit).performClick();
        // Logging out clears the saved mark at once, so this is asserted without waiting.
        assertEquals("", saved("login_mark"));
        AidMainActivity back = meTab(next(setting, AidMainActivity.class));
        assertTrue(Screens.texts(back.getWindow().getDecorView()).contains("登录  /  注册"));
    }

    @Test
    public void shopOrdersListDetailRefundPayCancelDelete() throws Exception {
        Screens.logIn("12");
        AidMainActivity main = meTab();
        main.findViewById(R.id.person_shangjiadingdan).performClick();
        Business_ListOrder orders = follow(main, Business_ListOrder.class);
        ListView list = (ListView) orders.findViewById(R.id.business_list_order);
        // Shop order rows are told apart by their order time.
        View done = waitForRow(list, "2026-12-01 12:10");
        assertTrue(texts(done).containsAll(java.util.Arrays.asList("老北京涮肉", "已完成", "手切羊肉")));

        done.findViewById(R.id.business_ll).performClick();
        Business_Orderdetail detail = follow(orders, Business_Orderdetail.class);
        assertTrue(Screens.waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("SJ201612010001")));
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("已完成", "￥81.00")));

        // A new row is built for each action, so its buttons run the adapter's listeners for that
        // order.
        row(list, "2026-12-05 18:20").findViewById(R.id.tv_see_refund).performClick();
        Refund_Activity refund = follow(orders, Refund_Activity.class);
        assertTrue(Screens.waitUntil(() -> texts(refund.getWindow().getDecorView()).contains("商家已同意退款")));
        assertTrue(String.join(" ", texts(refund.getWindow().getDecorView())).contains("32.00"));

        row(list, "2026-12-08 11:30").findViewById(R.id.tv_payment).performClick();
        // The payment screen appears only after a reply, hence waitFor.
        Activity pay = waitFor(orders, Payment_PageActivity.class);
        assertTrue(String.join(" ", texts(pay.getWindow().getDecorView())).contains("69.00"));
        pay.findViewById(R.id.my_pay).performClick();
        assertTrue(Screens.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        // A failed payment leaves the order in state "101" on the server.
        assertEquals("101", shopOrder("9003").getString("state_id"));

        row(list, "2026-12-08 11:30").findViewById(R.id.tv_cancel_order).performClick();
        confirm();
        assertTrue(Screens.waitUntil(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast())));
        // Cancelling moves the order to state "601".
        assertEquals("601", shopOrder("9003").getString("state_id"));
        // The list reloads after the cancel, so the next row is awaited before use.
        assertTrue(Screens.waitUntil(() -> row(list, "2026-12-09 10:00") != null));
        row(list, "2026-12-09 10:00").findViewById(R.id.tv_deletion_record).performClick();
        confirm();
        // The deleted row must go while an older row stays, so the list was reloaded rather than
        // emptied.
        assertTrue(Screens.waitUntil(() -> row(list, "2026-12-09 10:00") == null && row(list, "2026-12-01 12:10") != null));
    }

    @Test
    public void mallOrdersListDetailPayDelete() throws Exception {
        Screens.logIn("12");
        AidMainActivity main = meTab();
        main.findViewById(R.id.person_wodedingdan).performClick();
        Orderfo_GoodsActivity orders = follow(main, Orderfo_GoodsActivity.class);
        ListView list = (ListView) orders.findViewById(R.id.dingdan_listView);
        // Mall order rows are told apart by a goods name.
        View received = waitForRow(list, "红富士苹果");
        assertTrue(texts(received).containsAll(java.util.Arrays.asList("社区宝自营", "已收货", "共3件商品")));
        received.findViewById(R.id.ll).performClick();
        Details_DingActivity detail = follow(orders, Details_DingActivity.class);
        assertTrue(Screens.waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("SC201612020001")));

        for (int tab : new int[] {R.id.dingdan_tab_4, R.id.dingdan_tab_1}) {
            orders.findViewById(tab).performClick();
            for (int frame = 0; frame < 50; frame++) { // the pager scrolls as it is drawn, which Robolectric doesn't do
                // Fifty frames of 20 ms let the pager finish about a second of scrolling for each
                // tab.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                orders.findViewById(R.id.dingdan_viewpager).computeScroll();
            }
        }
        // FragmentA is taken from the child fragments of the main fragment; its list must still
        // hold the received order after the switch to the fourth tab.
        View all = orders.getSupportFragmentManager().findFragmentById(R.id.fragmentmain)
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof FragmentA).findFirst().get().getView();
        assertTrue("全部 still lists after the fourth tab", position((ListView) all.findViewById(R.id.dingdan_listView), "红富士苹果") >= 0);

        // Taken from the list found before the tab switch.
        View unpaid = row(list, "海南香蕉");
        unpaid.findViewById(R.id.Re_pay).performClick();
        Activity pay = waitFor(orders, Payment_PageActivity.class);
        assertTrue(String.join(" ", texts(pay.getWindow().getDecorView())).contains("21.50"));
        unpaid.findViewById(R.id.ll).performClick();
        Details_DingActivity unpaidDetail = follow(orders, Details_DingActivity.class);
        assertTrue(Screens.waitUntil(() -> texts(unpaidDetail.getWindow().getDecorView()).contains("SC201612100002")));
        // offline, pay says so and takes its spinner away
        android.net.ConnectivityManager cm = unpaidDetail.getSystemService(android.net.ConnectivityManager.class);
        // Kept so the network can be restored after the offline attempt.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        unpaidDetail.findViewById(R.id.iv_tijiao).performClick();
        assertTrue(Screens.waitUntil(() -> "网络有问题，请检查网络".equals(ShadowToast.getTextOfLatestToast())));
        // The spinner shown for the attempt must be dismissed, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(cm).setActiveNetworkInfo(online);
        unpaidDetail.findViewById(R.id.iv_tijiao).performClick();
        Activity detailPay = waitFor(unpaidDetail, Payment_PageActivity.class);
        assertTrue(String.join(" ", texts(detailPay.getWindow().getDecorView())).contains("21.50"));
        // Deleting from the detail screen finishes it, and order 8002 must be gone from the
        // server.
        unpaidDetail.findViewById(R.id.iv_delect).performClick();
        confirm();
        assertTrue(Screens.waitUntil(unpaidDetail::isFinishing));
        assertNull(mallOrder("8002"));

        StubServer.community().logIn(StubServer.community().member("12")); // the app's login expires
        received.findViewById(R.id.delect_order).performClick();
        confirm();
        assertTrue(Screens.waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
        // A refused delete must not take the row out of the list.
        assertTrue("refused delete removed the row", position(list, "红富士苹果") >= 0);
        Screens.logIn("12");
        // With the login saved again, the order is still on the server.
        assertNotNull(mallOrder("8001"));

        // Clears recorded toasts so a matching toast from the earlier delete cannot satisfy the
        // wait below.
        ShadowToast.reset();
        row(list, "红富士苹果").findViewById(R.id.delect_order).performClick();
        confirm();
        assertTrue(Screens.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(mallOrder("8001"));
    }

    @Test
    public void homeServiceOrdersListDetailPayCancelDelete() throws Exception {
        Screens.logIn("12");
        AidMainActivity main = meTab();
        main.findViewById(R.id.person_homedingdan).performClick();
        Orderfo_GoodsActivity_1 orders = follow(main, Orderfo_GoodsActivity_1.class);
        // The home-service screen holds several pages, so the list is located by id and by a row
        // it contains.
        ListView list = listWith(orders, R.id.dingdan_listView, "日常保洁");
        View done = row(list, "日常保洁");
        assertTrue(texts(done).contains("已完成"));
        // The row is clicked through the list's item listener, with its position.
        list.performItemClick(done, position(list, "日常保洁"), 0);
        HomeMaking_Detail detail = follow(orders, HomeMaking_Detail.class);
        assertTrue(Screens.waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("2小时保洁")));

        row(list, "家电清洗").findViewById(R.id.homemaking_pay).performClick();
        Activity pay = waitFor(orders, Payment_PageActivity.class);
        assertTrue(String.join(" ", texts(pay.getWindow().getDecorView())).contains("80.00"));
        row(list, "家电清洗").findViewById(R.id.homemaking_canle).performClick();
        confirm();
        // Cancelling sets state_id "601" and da_state "5" on the server.
        assertTrue(Screens.waitUntil(() -> "601".equals(fuwuOrder("7002").optString("state_id"))));
        assertEquals("5", fuwuOrder("7002").getString("da_state"));

        // Looked up again after the cancel, once a list shows the cancelled order's row.
        ListView reloaded = listWith(orders, R.id.dingdan_listView, "开荒保洁");
        reloaded.performItemClick(row(reloaded, "开荒保洁"), position(reloaded, "开荒保洁"), 0);
        HomeMaking_Detail cancelled = follow(orders, HomeMaking_Detail.class);
        assertTrue(Screens.waitUntil(() -> texts(cancelled.getWindow().getDecorView()).contains("已取消")));
        // Deleting a cancelled order from its detail screen finishes it and removes order 7003
        // from the server.
        cancelled.findViewById(R.id.linear_home_delect).performClick();
        confirm();
        assertTrue(Screens.waitUntil(cancelled::isFinishing));
        assertNull(fuwuOrder("7003"));
    }

    @Test
    public void serviceAddressesAddEditDelete() throws Exception {
        Screens.logIn("12");
        AidMainActivity main = meTab();
        main.findViewById(R.id.person_address).performClick();
        Serve_addressActivity addresses = follow(main, Serve_addressActivity.class);
        ListView list = (ListView) addresses.findViewById(R.id.myset_address_listView1);
        assertTrue(String.join(" ", texts(waitForRow(list, "阳光花园3号楼201"))).contains("[默认]"));

        addresses.findViewById(R.id.tianjia_address).performClick();
        Serve_AddressActivity_1 add = follow(addresses, Serve_AddressActivity_1.class);
        type(add, R.id.address_name, "张三");
        type(add, R.id.address_phone, "13712345678");
        add.findViewById(R.id.btnn_password).performClick();
        // The region picker is not run; the add screen receives its result with request code 1001
        // and the chosen names as extras.
        Intent region = next(add, WheelViewTimeActivity.class);
        shadowOf(add).receiveResult(region, 1001, new Intent().putExtra("mCurrentProviceName", "北京")
                .putExtra("mCurrentCityName", "北京").putExtra("mCurrentDistrictName", "海淀区"));
        type(add, R.id.address_detail, "中关村大街1号");
        add.findViewById(R.id.address_save).performClick();
        // Saving starts a new address list screen, which is awaited and then read.
        Serve_addressActivity again = (Serve_addressActivity) waitFor(add, Serve_addressActivity.class);
        ListView list2 = (ListView) again.findViewById(R.id.myset_address_listView1);
        View added = waitForRow(list2, "中关村大街1号");

        list2.performItemClick(added, position(list2, "中关村大街1号"), 0);
        // Tapping an address opens the edit screen filled from that record.
        Serve_addressActivity_2 edit = (Serve_addressActivity_2) waitFor(again, Serve_addressActivity_2.class);
        assertEquals("张三", ((TextView) edit.findViewById(R.id.edit_address_name)).getText().toString());
        type(edit, R.id.edit_address_detail, "中关村大街2号");
        edit.findViewById(R.id.edit_address_save).performClick();
        Serve_addressActivity edited = (Serve_addressActivity) waitFor(edit, Serve_addressActivity.class);
        ListView list3 = (ListView) edited.findViewById(R.id.myset_address_listView1);
        View changed = waitForRow(list3, "中关村大街2号");
        // The edit replaces the old address rather than adding one.
        assertNull(row(list3, "中关村大街1号"));

        // saved without a region: the address has none, not "null"
        edited.findViewById(R.id.tianjia_address).performClick();
        Serve_AddressActivity_1 plain = follow(edited, Serve_AddressActivity_1.class);
        type(plain, R.id.address_name, "李四");
        type(plain, R.id.address_phone, "13712345679");
        type(plain, R.id.address_detail, "中关村大街3号");
        plain.findViewById(R.id.address_save).performClick();
        Serve_addressActivity withPlain = (Serve_addressActivity) waitFor(plain, Serve_addressActivity.class);
        ListView list4 = (ListView) withPlain.findViewById(R.id.myset_address_listView1);
        list4.performItemClick(waitForRow(list4, "中关村大街3号"), position(list4, "中关村大街3号"), 0);
        Activity plainEdit = waitFor(withPlain, Serve_addressActivity_2.class);
        assertEquals("", ((TextView) plainEdit.findViewById(R.id.edit_address_region)).getText().toString().trim());

        // The long-press listener is called directly on the list of the screen that showed the
        // edited address.
        list3.getOnItemLongClickListener().onItemLongClick(list3, changed, position(list3, "中关村大街2号"), 0);
        confirm();
        assertTrue(Screens.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        // Reads the member's addresses from the server to confirm the delete reached it.
        assertFalse(get("http://www.mall-service.example/mall/all_address.php?member_id=12&login_mark="
                + saved("login_mark")).contains("中关村大街2号"));
    }

    @Test
    public void feedbackAndItsRules() throws Exception {
        Screens.logIn("12");
        AidMainActivity main = meTab();
        main.findViewById(R.id.person_userback).performClick();
        UsersFeedback feedback = follow(main, UsersFeedback.class);
        feedback.findViewById(R.id.userback_comeIn).performClick();
        // An empty submit is refused locally, so the toast is checked without waiting.
        assertEquals("请至少输入两个字", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.add_content, String.join("", Collections.nCopies(200, "字")));
        // The field keeps only 150 of the 200 characters typed.
        assertEquals(150, ((TextView) feedback.findViewById(R.id.add_content)).length());
        // The nanosecond suffix keeps each run's feedback text unique.
        String text = "电梯坏了" + System.nanoTime();
        type(feedback, R.id.add_content, text);
        feedback.findViewById(R.id.userback_comeIn).performClick();
        assertTrue(Screens.waitUntil(feedback::isFinishing));

        // Clearing the login preferences logs the app out, so submitting must start Login instead
        // of sending.
        com.torlano.shequbao.AidApplication.getInstance().getSharedPreferences("Login_save", 0).edit().clear().commit();
        UsersFeedback loggedOut = Robolectric.buildActivity(UsersFeedback.class).setup().get();
        type(loggedOut, R.id.add_content, "没有登录");
        loggedOut.findViewById(R.id.userback_comeIn).performClick();
        next(loggedOut, Login.class);
    }

    @Test
    public void shareContactOpenAShopAndPoints() throws Exception {
        Screens.logIn("12");
        AidMainActivity main = meTab();
        main.findViewById(R.id.person_yaoqing).performClick();
        // The share entry opens a popup, not a screen.
        android.widget.PopupWindow share = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertNotNull(share);
        assertTrue(share.isShowing());

        main.findViewById(R.id.lianxi_kefu).performClick();
        Contact_ServiceActivity contact = follow(main, Contact_ServiceActivity.class);
        contact.findViewById(R.id.contact_service_call).performClick();
        // The call intent has no component, so next would skip it; the raw next started intent is
        // read instead.
        assertTrue(shadowOf(contact).getNextStartedActivity().getData().toString().startsWith("tel:"));

        main.findViewById(R.id.person_kaidian).performClick();
        assertFalse(Screens.texts(follow(main, Give_good.class).getWindow().getDecorView()).isEmpty());

        main.findViewById(R.id.person_jifen).performClick();
        // Opening the points screen from the tab is checked only by its start.
        next(main, JiFenActivity.class);
    }

    // ------------------------------------------------------------------ helpers

    /** Confirms the last dialog shown (the "ok" icon of the app's confirm dialogs). */
    static void confirm() {
        // Fails with a NullPointerException if no dialog was shown or it lacks the ok view.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.ok).performClick();
    }

    /** The row of a list (built by its adapter, with its listeners) whose texts include the given text, or null. */
    static View row(ListView list, String text) {
        int p = position(list, text);
        // getView is given no view to recycle, so each call builds a detached row.
        return p < 0 ? null : list.getAdapter().getView(p, null, list);
    }

    /**
     * Substring match over every visible text of each row, so "2026-12-01 12:10" finds a row whose
     * time text contains it. Returns the first matching index, or -1 when there is no adapter or
     * no match.
     */
    static int position(ListView list, String text) {
        ListAdapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            View v = a.getView(i, null, list);
            if (v != null && texts(v).stream().anyMatch(t -> t.contains(text))) {
                return i;
            }
        }
        return -1;
    }

    /** The list with the given id under a screen (one of several pages) once it shows a row with the text. */
    static ListView listWith(Activity a, int id, String text) {
        // One-slot array so the polling lambda can hand the list out.
        ListView[] found = new ListView[1];
        assertTrue("no row " + text, Screens.waitUntil(() -> {
            // the home-service lists load after a delayed post (1 s of the screen's clock)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // Each poll advances the main clock 100 ms, so about ten polls pass the delay before
            // the lists fill.
            found[0] = find(a.getWindow().getDecorView(), id, text);
            return found[0] != null;
        }));
        return found[0];
    }

    private static ListView find(View v, int id, String text) {
        // A view matches only when it has the id, is a ListView and has a row with the text; pages
        // with the same id but no such row are passed over.
        if (v.getId() == id && v instanceof ListView && position((ListView) v, text) >= 0) {
            return (ListView) v;
        }
        // Depth-first in child order, so the first matching list is returned.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = find(((ViewGroup) v).getChildAt(i), id, text);
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    static View waitForRow(ListView list, String text) {
        // Polls until a row appears, then builds it afresh.
        assertTrue("no row " + text, Screens.waitUntil(() -> position(list, text) >= 0));
        return row(list, text);
    }

    /** The texts of the visible TextViews under a view, attached or not. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE, whether INVISIBLE or GONE, hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Texts are trimmed, and blank ones are dropped.
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            out.add(((TextView) v).getText().toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** An order of the logged-in member as the server's detail endpoint gives it, or null when it is gone. */
    static JSONObject shopOrder(String id) {
        // optJSONObject returns null when the key is missing, which is how a deleted order shows.
        return order("http://api.neighborhood.example/shop/order_show.php", id).optJSONObject("order_all");
    }

    static JSONObject mallOrder(String id) {
        return order("http://www.community-shop.example/me/my_order_show.php", id).optJSONObject("order_show");
    }

    static JSONObject fuwuOrder(String id) {
        return order("http://www.service-community.example/me/fuwu_order_show.php", id).optJSONObject("fuwu_all");
    }

    /**
     * Wraps checked exceptions so the helpers can run inside waitUntil lambdas.
     */
    private static JSONObject order(String url, String id) {
        try {
            // Uses the saved id and mark, so it needs a current login.
            return new JSONObject(get(url + "?member_id=" + saved("member_id") + "&login_mark=" + saved("login_mark") + "&order_id=" + id));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String get(String url) throws Exception {
        // Returns the reply as a string, so callers can test it for a text.
        return me.AccountJobsTest.get(url).toString();
    }
}
