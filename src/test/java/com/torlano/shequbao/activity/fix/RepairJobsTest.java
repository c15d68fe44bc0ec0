/*
 * Robolectric tests for a member's repair requests in a community. They cover listing repairs with
 * their states and paging, opening a repair's detail, filing a new one with an album picture,
 * cancelling and deleting it, and the server's refusals. setUp starts the server and picks
 * community 5; each test logs a seeded member in and reaches the property page from the home tab.
 * Screens are driven by clicks and followed with next. Stored results are also checked by calling
 * server endpoints directly through call with the member's login_mark, so screen and server must
 * agree.
 */
package com.torlano.shequbao.activity.fix;

import static com.torlano.shequbao.activity.HomeSteps.call;
import static com.torlano.shequbao.activity.HomeSteps.homeTab;
import static com.torlano.shequbao.activity.HomeSteps.next;
import static com.torlano.shequbao.activity.HomeSteps.rowTexts;
import static com.torlano.shequbao.activity.HomeSteps.shows;
import static com.torlano.shequbao.activity.HomeSteps.texts;
import static com.torlano.shequbao.activity.HomeSteps.toast;
import static com.torlano.shequbao.activity.HomeSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torlano.shequbao.Album;
import com.torlano.shequbao.R;
import com.torlano.shequbao.Screens;
import com.torlano.shequbao.activity.AidMainActivity;
import com.torlano.shequbao.activity.album.Bimp;
import com.torlano.shequbao.activity.album.ShowPicActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;


import shouye.ContactProperty;

/** Repair list with its state actions, repair detail, new repair with pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class RepairJobsTest {

    @Before
    public void setUp() throws Exception {
        // Community 5 has 阳光物业 as its property; tests that need another community switch after
        // this.
        Screens.server();
        Screens.community("5");
    }

    private static ContactProperty property() {
        // The home tab's shou_im_08 icon opens the property page, whose name shows that the
        // community's data has loaded.
        AidMainActivity main = homeTab();
        main.findViewById(R.id.shou_im_08).performClick();
        ContactProperty property = next(main, ContactProperty.class);
        shows(property, "阳光物业");
        return property;
    }

    /** The list's rows as laid out (header and footer rows have no repair id). */
    private static View row(Activity a, String content) {
        // Only laid-out children are searched, so a row outside the list's visible height is
        // reported as null; the tall h1600dp screen configured above keeps more rows laid out.
        ListView list = a.findViewById(R.id.baselistview);
        for (int i = 0; i < list.getChildCount(); i++) {
            // rowTexts gathers a row's texts, and the first row containing content wins.
            if (rowTexts(list.getChildAt(i)).contains(content)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static FixRecord records(Activity from, String content) {
        FixRecord list = next(from, FixRecord.class);
        // Waits for the named row, since the list fills in after the activity opens.
        waitFor("repair " + content, () -> row(list, content) != null);
        return list;
    }

    /** My repairs with their states; a row opens its detail with the action trace. */
    @Test
    public void repairListAndDetail() throws Exception {
        Screens.logIn("12");
        ContactProperty property = property();
        property.findViewById(R.id.tv_fix_record).performClick();
        FixRecord list = records(property, "厨房水龙头漏水");
        // A finished repair's row joins type, time and state with " | " and offers 删除.
        assertTrue(rowTexts(row(list, "厨房水龙头漏水")).contains("水电维修 | 2026-12-01 09:30 | 已经完成"));
        assertTrue(rowTexts(row(list, "厨房水龙头漏水")).contains("删除"));

        ListView rows = list.findViewById(R.id.baselistview);
        View row = row(list, "厨房水龙头漏水");
        // indexOfChild counts from the first laid-out row, so adding getFirstVisiblePosition gives
        // the adapter position that performItemClick expects.
        int at = rows.indexOfChild(row) + rows.getFirstVisiblePosition();
        rows.performItemClick(row, at, rows.getItemIdAtPosition(at));
        FixDetail detail = next(list, FixDetail.class);
        shows(detail, "厨房水龙头漏水");
        assertTrue(texts(detail), texts(detail).contains("已经完成") && texts(detail).contains("阳光花园 朝阳区安立路1号")
                && texts(detail).contains("物业已派维修师傅上门") && texts(detail).contains("删除报修"));
        detail.findViewById(R.id.tv_fix_link).performClick();
        // The link dials the property's phone number.
        assertEquals("tel:010-64000001", shadowOf(detail).getNextStartedActivity().getData().toString());
    }

    /** A new repair with a picture from the album, its done screen, its detail; then cancel and delete it. */
    @Test
    public void newRepairWithAPictureThenCancelAndDelete() throws Exception {
        // Album.install puts one gray picture in the device album, the single item the album grid
        // waits for.
        Album.install(android.graphics.Color.GRAY);
        Screens.logIn("19");

        ContactProperty property = property();
        property.findViewById(R.id.tv_fix).performClick();
        org.robolectric.android.controller.ActivityController<FixAdd> formScreen =
                com.torlano.shequbao.activity.HomeSteps.nextController(property, FixAdd.class);
        FixAdd form = formScreen.get();
        assertEquals("阳光花园", ((TextView) form.findViewById(R.id.tv_fix_xiaoqu)).getText().toString());
        GridView pictures = form.findViewById(R.id.gv_note_pic);
        // Cell 0 opens a popup whose bt_photo leads to the album.
        pictures.performItemClick(null, 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_photo).performClick();
        ShowPicActivity albumScreen = next(form, ShowPicActivity.class);
        GridView albumGrid = albumScreen.findViewById(R.id.gv_album_pic);
        waitFor("album", () -> albumGrid.getAdapter().getCount() == 1);
        albumGrid.performItemClick(null, 0, 0);
        albumScreen.findViewById(R.id.tv_publish).performClick();
        // Publishing from the album finishes it and leaves the choice in Bimp.imageDir.
        assertTrue(albumScreen.isFinishing());
        assertEquals(1, Bimp.imageDir.size());
        // Pausing and resuming reruns the form's onResume; the grid then counts two cells, the one
        // picked picture plus one more.
        formScreen.pause().resume();
        assertEquals(2, pictures.getAdapter().getCount());

        form.findViewById(R.id.tv_fix_submit).performClick();
        // Submitting with no type chosen is refused.
        toast("请选择报修类型");
        ((RadioButton) form.findViewById(R.id.rg_fix_type).findViewWithTag("2")).setChecked(true);
        ((EditText) form.findViewById(R.id.ed_fix_content)).setText("卧室窗户关不严");
        ((EditText) form.findViewById(R.id.ed_fix_ren)).setText("王阿姨");
        ((EditText) form.findViewById(R.id.ed_fix_tel)).setText("13900000019");
        // With the type tagged 2 (the detail later names it 门窗维修) and the fields filled,
        // submitting leads to the done screen.
        form.findViewById(R.id.tv_fix_submit).performClick();
        waitFor("done screen", () -> shadowOf(form).peekNextStartedActivity() != null);
        FixAddOk done = next(form, FixAddOk.class);
        // The done screen receives the new repair's id and the property phone as extras.
        String id = done.getIntent().getStringExtra("fixid");
        assertEquals("010-64000001", done.getIntent().getStringExtra("wuyetel"));

        done.findViewById(R.id.tv_fix_detail).performClick();
        FixDetail detail = next(done, FixDetail.class);
        shows(detail, "卧室窗户关不严");
        assertTrue(texts(detail), texts(detail).contains("门窗维修") && texts(detail).contains("待确认")
                && texts(detail).contains("报修已提交，等待物业确认") && texts(detail).contains("取消报修"));
        // Reading the repair directly from the server with the member's current login_mark
        // confirms that one image was stored with it.
        JSONObject stored = call("/wuye/baoxiu.php", "baoxiu_id", id, "member_id", "19",
                "login_mark", StubServerMark.of("19")).getJSONObject("baoxiu_all");
        assertEquals("1", stored.getString("num_baoxiu_image"));

        // cancel from the detail, then the list offers 删除 on it and deleting removes the row
        detail.findViewById(R.id.tv_fix_operate).performClick();
        // Cancelling the pending repair succeeds, and the detail updates its state in place.
        toast("取消成功");
        assertEquals("已取消", ((TextView) detail.findViewById(R.id.tv_fix_state)).getText().toString());
        // A second cancel is refused now that the repair is cancelled.
        detail.findViewById(R.id.tv_fix_operate).performClick();
        toast("当前状态不能进行此操作");

        // tv_publish on the detail opens the member's repair list.
        detail.findViewById(R.id.tv_publish).performClick();
        FixRecord list = records(detail, "卧室窗户关不严");
        assertTrue(rowTexts(row(list, "卧室窗户关不严")).contains("已取消"));
        // On a cancelled row the operate button deletes.
        row(list, "卧室窗户关不严").findViewById(R.id.tv_fix_operate).performClick();
        toast("删除成功");
        waitFor("row gone", () -> row(list, "卧室窗户关不严") == null);
        // The server list for member 19 in community 5 no longer holds the deleted repair.
        assertFalse(call("/wuye/baoxiu_list.php", "member_id", "19", "login_mark", StubServerMark.of("19"), "xiaoqu_id", "5")
                .getJSONArray("baoxiu_list").toString().contains("卧室窗户关不严"));
    }

    /** More repairs than a page: load-more shows the next page. */
    @Test
    public void repairListLoadsTheNextPage() throws Exception {
        // logIn returns the member's login_mark, which is reused for the direct add calls.
        String mark = Screens.logIn("16");
        Screens.community("6");
        // Eleven repairs exceed one page: the newest, 第11条, is on page one and the first one added
        // is not.
        for (int i = 1; i <= 11; i++) {
            call("/wuye/wuye_baoxiu_add_an.php", "member_id", "16", "login_mark", mark, "xiaoqu_id", "6",
                    "type_id", "1", "content", "第" + i + "条报修", "ren", "a", "tel", "13900000016");
        }
        AidMainActivity main = homeTab();
        main.findViewById(R.id.shou_im_08).performClick();
        ContactProperty property = next(main, ContactProperty.class);
        shows(property, "绿地物业");
        property.findViewById(R.id.tv_fix_record).performClick();
        FixRecord list = records(property, "第11条报修");
        assertTrue(row(list, "第1条报修") == null);
        // onLoadMore is called directly rather than by scrolling, and it brings in page two.
        list.onLoadMore();
        waitFor("page 2", () -> row(list, "第1条报修") != null);
    }

    /** Refusals: a repair without content or login is not stored; another member's repair is not shown. */
    @Test
    public void repairRefusals() throws Exception {
        // An empty login_mark is answered with 请先登录.
        JSONObject noLogin = call("/wuye/wuye_baoxiu_add_an.php", "member_id", "1", "login_mark", "", "xiaoqu_id", "5",
                "type_id", "1", "content", "漏水", "ren", "a", "tel", "1");
        assertEquals("请先登录", noLogin.getString("sucess_message"));
        String mark = Screens.logIn("19");
        // Once logged in, empty content is refused with its own message.
        assertEquals("请填写报修内容", call("/wuye/wuye_baoxiu_add_an.php", "member_id", "19", "login_mark", mark,
                "xiaoqu_id", "5", "type_id", "1", "content", "", "ren", "a", "tel", "1").getString("sucess_message"));
        // Repair 1 is not returned to member 19: sucess_id comes back 0.
        assertEquals("0", call("/wuye/baoxiu.php", "baoxiu_id", "1", "member_id", "19", "login_mark", mark).getString("sucess_id"));

        // a member with no repairs in this community sees an empty list
        Screens.community("6");
        // In community 6 member 19 has no repairs, so the list shows none of theirs.
        AidMainActivity main = homeTab();
        main.findViewById(R.id.shou_im_08).performClick();
        ContactProperty property = next(main, ContactProperty.class);
        shows(property, "绿地物业");
        property.findViewById(R.id.tv_fix_record).performClick();
        FixRecord list = next(property, FixRecord.class);
        ListView rows = list.findViewById(R.id.baselistview);
        // The adapter being set means the list has loaded, even if it is empty.
        waitFor("list shown", () -> rows.getAdapter() != null);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Repair rows show a 2026- date, so no laid-out row may contain one.
            assertFalse(rowTexts(rows.getChildAt(i)), rowTexts(rows.getChildAt(i)).contains("2026-"));
        }
    }

    /** The current login_mark of a seed member (as the app saved it). */
    static final class StubServerMark {
        /**
         * Reads the login_mark the server currently holds for a seed member, which direct calls to
         * login-checked endpoints need.
         */
        static String of(String member) throws Exception {
            return stubs.server.StubServer.community().member(member).getString("login_mark");
        }
    }
}
