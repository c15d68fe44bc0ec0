/*
 * Robolectric tests for ordering home services: the catalogue opened from the home tab's
 * shou_im_02, a service's introduction with its web content and Q&A, the order form counted in
 * hours or in units, the date and slot screen, the order confirm and pay. They also call the stub
 * server's order, slot and pay endpoints directly to check its pricing, capacity and refusal
 * rules. setUp starts the server, picks community 5 and logs in member 19, keeping the login mark
 * for those direct calls. item and tap find a laid-out row of a list or grid by its texts and
 * click it the way the list would; find searches the whole view tree by exact text, including
 * views not shown.
 */
package com.torlano.shequbao.activity.home;

import static com.torlano.shequbao.activity.HomeSteps.call;
import static com.torlano.shequbao.activity.HomeSteps.homeTab;
import static com.torlano.shequbao.activity.HomeSteps.next;
import static com.torlano.shequbao.activity.HomeSteps.page;
import static com.torlano.shequbao.activity.HomeSteps.rowTexts;
import static com.torlano.shequbao.activity.HomeSteps.shows;
import static com.torlano.shequbao.activity.HomeSteps.texts;
import static com.torlano.shequbao.activity.HomeSteps.toast;
import static com.torlano.shequbao.activity.HomeSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.RadioButton;

import com.torlano.shequbao.R;
import com.torlano.shequbao.Screens;
import com.torlano.shequbao.activity.AidMainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;


/** The service catalogue, introduction, Q&A, order form, date and slot, order confirm and pay. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class HomeServiceJobsTest {
    /**
     * Member 19's login mark from setUp; it stays valid only until the stub server logs that
     * member in again, as expiredLoginOrderFormGoesToLogin does.
     */
    private String mark;

    @Before
    public void setUp() throws Exception {
        Screens.server();
        Screens.community("5");
        mark = Screens.logIn("19");
    }

    /** The shown child of a list or grid whose texts hold the text. */
    private static View item(Activity a, int listId, String text) {
        // AbsListView covers both ListView and GridView; only laid-out children are searched, and
        // null means no shown item holds the text.
        AbsListView list = a.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (rowTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void tap(Activity a, int listId, String text) {
        // Lists fill after a server reply, so the item is waited for first. The position is the
        // first visible position plus the child index, as performItemClick and getItemIdAtPosition
        // expect.
        waitFor(text, () -> item(a, listId, text) != null);
        AbsListView list = a.findViewById(listId);
        View row = item(a, listId, text);
        int at = list.getFirstVisiblePosition() + list.indexOfChild(row);
        list.performItemClick(row, at, list.getItemIdAtPosition(at));
    }

    /**
     * Opens the catalogue, taps the named service in lv_detail and returns its introduction once
     * that introduction shows the name.
     */
    private static HomeServiceIntroduce introduction(String service) {
        AidMainActivity main = homeTab();
        main.findViewById(R.id.shou_im_02).performClick();
        HomeIndex index = next(main, HomeIndex.class);
        tap(index, R.id.lv_detail, service);
        HomeServiceIntroduce intro = next(index, HomeServiceIntroduce.class);
        shows(intro, service);
        return intro;
    }

    /** Catalogue, introduction and its Q&A. */
    @Test
    public void catalogueIntroductionAndQuestions() throws Exception {
        AidMainActivity main = homeTab();
        main.findViewById(R.id.shou_im_02).performClick();
        HomeIndex index = next(main, HomeIndex.class);
        // The class list filling up means the server reply has arrived; the detail list is then
        // read through its adapter, so services not laid out are included too.
        waitFor("classes", () -> item(index, R.id.lv_classfy, "家电清洗") != null);
        AbsListView services = index.findViewById(R.id.lv_detail);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < services.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh view for each position without
            // touching the laid-out rows.
            all.append(rowTexts(services.getAdapter().getView(i, null, services)));
        }
        assertTrue(all.toString(), item(index, R.id.lv_classfy, "家庭保洁") != null && all.toString().contains("空调清洗"));
        tap(index, R.id.lv_detail, "日常保洁");
        HomeServiceIntroduce intro = next(index, HomeServiceIntroduce.class);
        shows(intro, "日常保洁");
        assertTrue(texts(intro), texts(intro).contains("2小时起约") && texts(intro).contains("400-800-0001"));
        // The introduction's body is loaded into the WebView, so its text is read back from the
        // last loaded URL through page().
        String content = shadowOf((WebView) intro.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(content, page(content).contains("客厅、卧室、厨房、卫生间的日常清洁"));

        intro.findViewById(R.id.iv_user_help).performClick();
        HomeServiceHelp help = next(intro, HomeServiceHelp.class);
        shows(help, "需要自备清洁工具吗？");
        assertTrue(texts(help).contains("不需要，保洁师傅自带工具和清洁剂。"));
    }

    /** Hours, date and slot, the order priced by the server, WeChat pay (stand-in: unpaid). */
    @Test
    public void orderAServiceByTheHourAndPay() throws Exception {
        HomeServiceIntroduce intro = introduction("日常保洁");
        intro.findViewById(R.id.tv_order).performClick();
        HomeOrderService form = next(intro, HomeOrderService.class);
        shows(form, "保洁师傅上门前会电话联系您");
        assertTrue(texts(form), texts(form).contains("北京朝阳区安立路1号阳光花园5号楼302"));
        // Asking for a time before hours are chosen is refused with a toast.
        form.findViewById(R.id.tv_select_time).performClick();
        toast("请选择服务时间");
        // The hour buttons arrive after a server reply and are looked up by exact text anywhere
        // under the window, shown or not.
        waitFor("hours", () -> find(form.getWindow().getDecorView(), "2.5小时") != null);
        RadioButton hours = (RadioButton) find(form.getWindow().getDecorView(), "2.5小时");
        hours.performClick();
        form.findViewById(R.id.tv_select_time).performClick();
        HomeSelectTimeNew time = next(form, HomeSelectTimeNew.class);

        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // Date cells are labelled with a zero-padded two-digit month and day joined by a slash,
        // and are built here the same way.
        String day = String.format("%02d/%02d", tomorrow.getMonthValue(), tomorrow.getDayOfMonth());
        tap(time, R.id.gv_service_date, day);
        tap(time, R.id.gv_service_time, "10:00-12:00");
        time.findViewById(R.id.tv_select_time).performClick();
        HomeOrderConfirm confirm = next(time, HomeOrderConfirm.class);
        // The server prices the order: 2.5 hours × 40 per hour = 100, shown as ¥100.00.
        shows(confirm, "¥100.00");
        assertTrue(texts(confirm), texts(confirm).contains("保洁时长：2.5小时 × 40元/小时")
                && texts(confirm).contains("服务时间：" + tomorrow + " 10:00-12:00"));

        ((RadioButton) confirm.findViewById(R.id.rg_pay_type).findViewWithTag("2")).setChecked(true);
        confirm.findViewById(R.id.tv_order_pay).performClick();
        // After handing the order to the pay type picked by tag "2", the confirm screen finishes,
        // and it has saved the order id in the "shequ" preferences.
        waitFor("sent to WeChat", confirm::isFinishing);
        String orderId = confirm.getSharedPreferences("shequ", 0).getString("order_id", "");
        // Asking the pay endpoint again for that order still gives the full 100.00 to pay, so the
        // order was not marked paid.
        JSONObject unpaid = call("/jia/fuwu_order_pay.php", "member_id", "19", "login_mark", mark, "order_id", orderId, "pay_type", "1");
        assertEquals("still to pay", "100.00", unpaid.getString("total_fee"));
    }

    /** A view under root whose text is the text (shown or not). */
    private static View find(View root, String text) {
        // TextView subclasses such as RadioButton match too; the text must equal exactly, not just
        // contain.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        // Depth first: the first match in child order is returned, and null if the subtree has
        // none.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** Slot states: passed slots of today, a slot booked to capacity is full and refused; refusals of the order. */
    @Test
    public void slotStatesAndOrderRefusals() throws Exception {
        // Three days ahead; in the slot answer below, day index d is today plus d, so this is
        // index 3.
        LocalDate later = LocalDate.now().plusDays(3);
        // The array holds key and value pairs, so indexes 9, 11 and 13 are the values of
        // fuwu_date, fuwu_time and fuwu_item, which are replaced later in this test.
        String[] order = {"member_id", "19", "login_mark", mark, "fuwu_id", "3", "address_id", "1901",
                "fuwu_date", later.toString(), "fuwu_time", "14:00-16:00", "fuwu_item", "{\"31\":\"1\",\"32\":\"2\"}"};
        // Item 31 once and item 32 twice is priced by the server at 320.00 in all.
        JSONObject first = call("/jia/fuwu_order_add.php", order);
        assertEquals("320.00", first.getString("total_acount"));
        call("/jia/fuwu_order_add.php", order);
        // After two accepted orders the third in the same slot is refused, so this slot is full
        // from now on.
        assertEquals("本时间段已约满，请选择其他时间段", call("/jia/fuwu_order_add.php", order).getString("sucess_message"));

        JSONObject slots = call("/jia/time_show.php", "fuwu_id", "3");
        JSONArray days = slots.getJSONArray("riqi");
        // Seven days are offered, starting today.
        assertEquals(7, days.length());
        for (int d = 0; d < days.length(); d++) {
            JSONArray daySlots = days.getJSONObject(d).getJSONArray("yue_yue");
            for (int s = 0; s < daySlots.length(); s++) {
                String text = daySlots.getJSONObject(s).getString("shi_duan");
                // A slot's start comes from the first five characters of shi_duan, so
                // "14:00-16:00" starts at 14:00 on today plus d.
                LocalDateTime start = LocalDateTime.of(LocalDate.now().plusDays(d), LocalTime.parse(text.substring(0, 5)));
                // A slot that has started, or starts exactly now, is "0"; the slot filled above is
                // "2"; every other slot is "1".
                String expected = !start.isAfter(LocalDateTime.now()) ? "0"
                        : d == 3 && text.equals("14:00-16:00") ? "2" : "1";
                assertEquals(d + " " + text, expected, daySlots.getJSONObject(s).getString("zhuang_tai"));
            }
        }

        // the slot screen refuses the full slot
        Activity screen = Robolectric.buildActivity(HomeSelectTimeNew.class,
                new android.content.Intent().putExtra("serviceid", "3")).setup().get();
        String day = String.format("%02d/%02d", later.getMonthValue(), later.getDayOfMonth());
        tap(screen, R.id.gv_service_date, day);
        tap(screen, R.id.gv_service_time, "14:00-16:00");
        toast("本时间段已约满，请选择其他时间段");
        // the full slot is not kept: going on asks for a time and starts no order confirm
        screen.findViewById(R.id.tv_select_time).performClick();
        toast("请选择服务时间");
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        // no login, no amount, a past day
        assertEquals("请先登录", call("/jia/fuwu_order_add.php", "fuwu_id", "3").getString("sucess_message"));
        // All quantities are zero, and the slot is moved to 16:00-18:00 so the full-slot refusal
        // cannot come first and the quantity refusal shows.
        order[13] = "{\"31\":\"0\"}";
        order[11] = "16:00-18:00";
        assertEquals("请选择服务数量", call("/jia/fuwu_order_add.php", order).getString("sucess_message"));
        // With a past day, the time refusal is the answer.
        order[9] = LocalDate.now().minusDays(1).toString();
        assertEquals("请选择服务时间", call("/jia/fuwu_order_add.php", order).getString("sucess_message"));
        // logged out, the order form sends the user to Login
        assertEquals(JSONObject.NULL, call("/jia/new_order_show.php", "fuwu_id", "1").get("address_yes"));
    }

    /** A re-booking names its service (person_center's "serviceid"); unit-priced services count units. */
    @Test
    public void rebookingOrdersTheNamedServiceByUnits() throws Exception {
        introduction("日常保洁");
        // The serviceid extra opens service 3 directly; its introduction shows 空调清洗, whatever
        // service was opened before.
        HomeServiceIntroduce intro = Robolectric.buildActivity(HomeServiceIntroduce.class,
                new android.content.Intent().putExtra("serviceid", "3")).setup().get();
        shows(intro, "空调清洗");
        intro.findViewById(R.id.tv_order).performClick();
        HomeOrderService form = next(intro, HomeOrderService.class);
        shows(form, "请选择要清洗的空调台数");
        assertTrue(texts(form), texts(form).contains("空调清洗") && texts(form).contains("柜式空调"));
        // A unit-priced service refuses to go on while no unit count is set.
        form.findViewById(R.id.tv_select_time).performClick();
        toast("台数不能为空");
        // + on the 柜式空调 row raises its count from 0 to 1, which is enough to reach the slot
        // screen.
        item(form, R.id.lv_content_tai, "柜式空调").findViewById(R.id.iv_add).performClick();
        assertEquals("1", ((android.widget.TextView) item(form, R.id.lv_content_tai, "柜式空调").findViewById(R.id.tv_tai_num)).getText().toString());
        form.findViewById(R.id.tv_select_time).performClick();
        HomeSelectTimeNew time = next(form, HomeSelectTimeNew.class);
        // The slot grid loads for this service; the wait passes once the 16:00-18:00 slot is
        // shown.
        waitFor("slots", () -> item(time, R.id.gv_service_time, "16:00-18:00") != null);
    }

    /** A login the server no longer knows: the order form sends the user to Login. */
    @Test
    public void expiredLoginOrderFormGoesToLogin() throws Exception {
        HomeServiceIntroduce intro = introduction("开荒保洁");
        // Logging member 19 in again on the stub server gives a new mark, so the mark the app
        // holds is no longer known there.
        stubs.server.StubServer.community().logIn(stubs.server.StubServer.community().member("19"));
        intro.findViewById(R.id.tv_order).performClick();
        HomeOrderService form = next(intro, HomeOrderService.class);
        // On the stale mark the form warns, finishes itself and starts the Login screen.
        toast("你还没有登陆，请登陆后再进行相关操作");
        assertTrue(form.isFinishing());
        assertEquals(me.Login.class.getName(), org.robolectric.Shadows.shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }
}
