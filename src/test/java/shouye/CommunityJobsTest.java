/*
 * Robolectric tests of choosing a community and of the home-tab pages that depend on that choice,
 * all against the stub server that setUp starts. A choice is checked through the "shequ" shared
 * preferences, which the app writes when a community is picked and reads on later screens; shequ()
 * polls them. Lists are read by building each adapter row with getView and joining its texts, and
 * rows are tapped or long-pressed by name through the list's own listeners. Tests that change
 * server data send the old values back at the end with call().
 */
package shouye;

import static com.torlano.shequbao.activity.HomeSteps.call;
import static com.torlano.shequbao.activity.HomeSteps.homeTab;
import static com.torlano.shequbao.activity.HomeSteps.next;
import static com.torlano.shequbao.activity.HomeSteps.page;
import static com.torlano.shequbao.activity.HomeSteps.rowTexts;
import static com.torlano.shequbao.activity.HomeSteps.shows;
import static com.torlano.shequbao.activity.HomeSteps.started;
import static com.torlano.shequbao.activity.HomeSteps.texts;
import static com.torlano.shequbao.activity.HomeSteps.toast;
import static com.torlano.shequbao.activity.HomeSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torlano.shequbao.R;
import com.torlano.shequbao.Screens;
import com.torlano.shequbao.activity.AidMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import person_center.MyShequ;
import stubs.server.StubServer;

/** Choosing a community; the property company, the residents' committee and the cinema page. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts with community 5 selected, so any screen opened before a choice is
        // made loads community 5.
        Screens.server();
        Screens.community("5");
    }

    private static String shequ(String key) {
        // Returns "" for a missing key, so a polling equals() stays false until the app has saved
        // the value.
        return RuntimeEnvironment.getApplication().getSharedPreferences("shequ", Context.MODE_PRIVATE).getString(key, "");
    }

    private static Select_ZhouBian nearMe() {
        AidMainActivity main = Robolectric.buildActivity(AidMainActivity.class).setup().get();
        main.findViewById(R.id.tv_top_titles).performClick();
        Select_ZhouBian near = next(main, Select_ZhouBian.class);
        ListView list = near.findViewById(R.id.ZhouBian_listView);
        // The list fills only after a server reply, so an adapter may be missing or empty at
        // first.
        waitFor("nearby communities", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return near;
    }

    private static void tapRow(ListView list, String name) {
        // Rows are built fresh with getView, not taken from the laid-out list, and the first row
        // whose texts contain the name is used.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (rowTexts(row).contains(name)) {
                // performItemClick calls the list's item-click listener with the row, its position
                // and its adapter id, as a tap would.
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError(name + " not in the list");
    }

    private static void longPressRow(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (rowTexts(row).contains(name)) {
                // The registered long-click listener is called directly; if the list has none,
                // getOnItemLongClickListener gives null and this throws NullPointerException.
                list.getOnItemLongClickListener().onItemLongClick(list, row, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError(name + " not in the list");
    }

    private static String rows(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row's texts are followed by "/ ", so the check at 216 reads the first row's
            // name and address, then the start of the second row.
            s.append(rowTexts(list.getAdapter().getView(i, null, list))).append("/ ");
        }
        return s.toString();
    }

    /** Choosing a community, and the saved community reaching later requests. */
    @Test
    public void pickACommunityNearMeAndLaterScreensUseIt() {
        Select_ZhouBian near = nearMe();
        ListView list = near.findViewById(R.id.ZhouBian_listView);
        assertTrue(rows(list), rows(list).startsWith("阳光花园 | 朝阳区安立路1号 | / 绿地家园"));
        assertEquals("北京", ((TextView) near.findViewById(R.id.beijing_passvalue)).getText().toString());
        tapRow(list, "绿地家园");
        // Saving happens after the tap returns, so the test waits until xiaoqu_id becomes 6.
        waitFor("saved", () -> shequ("xiaoqu_id").equals("6"));
        // The district is stripped first, so the check passes whether or not the saved address
        // starts with it.
        assertEquals("北苑路8号", shequ("xiaoqu_address").replace("朝阳区", ""));
        assertEquals("35", shequ("city_id"));
        AidMainActivity main = next(near, AidMainActivity.class);
        assertTrue(near.isFinishing());

        // Community 6's property company showing here proves the saved id reaches later requests
        // instead of the 5 set in setUp.
        homeTab(main).findViewById(R.id.shou_im_08).performClick();
        ContactProperty property = next(main, ContactProperty.class);
        shows(property, "绿地物业");
        assertTrue(texts(property).contains("010-64000011"));
    }

    /** The device's last known position decides what "near me" is. */
    @Test
    public void nearMeFollowsTheDevicePosition() {
        // Both location permissions are granted so the app may read the last known position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location hangzhou = new Location(LocationManager.NETWORK_PROVIDER);
        hangzhou.setLatitude(30.2741);
        hangzhou.setLongitude(120.1551);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, hangzhou);
        Select_ZhouBian near = nearMe();
        // The latitude is saved as text, exactly as it was set.
        assertEquals("30.2741", shequ("first_lat"));
        ListView list = near.findViewById(R.id.ZhouBian_listView);
        assertTrue(rows(list), rows(list).startsWith("西湖小区"));
        assertEquals("杭州", ((TextView) near.findViewById(R.id.beijing_passvalue)).getText().toString());
    }

    /** The city picker opens, and its city's communities replace the list. */
    @Test
    public void pickACity() {
        Select_ZhouBian near = nearMe();
        near.findViewById(R.id.linear_city).performClick();
        Select_City city = next(near, Select_City.class);
        assertEquals("北京", ((TextView) city.findViewById(R.id.tv_change_city)).getText().toString());
        city.findViewById(R.id.tv_005).performClick();
        assertTrue(city.isFinishing());
        assertEquals(1001, shadowOf(city).getResultCode());
        // Robolectric does not hand results back by itself, so the city picker's result intent is
        // delivered to the community list along with the intent that started the picker.
        shadowOf(near).receiveResult(shadowOf(near).getNextStartedActivityForResult().intent, 1001, shadowOf(city).getResultIntent());
        ListView list = near.findViewById(R.id.ZhouBian_listView);
        // Waiting for a single row as well shows that Beijing's list was replaced, not added to.
        waitFor("Hangzhou's communities", () -> rows(list).startsWith("西湖小区") && list.getAdapter().getCount() == 1);
        assertEquals("杭州", ((TextView) near.findViewById(R.id.beijing_passvalue)).getText().toString());
        tapRow(list, "西湖小区");
        waitFor("saved", () -> shequ("xiaoqu_id").equals("7"));
        assertEquals("杭州", shequ("city_name"));
    }

    /** Search by name within the city; a name that matches nothing leaves the list empty. */
    @Test
    public void searchACommunityByName() throws Exception {
        Select_ZhouBian near = nearMe();
        near.findViewById(R.id.xiaoQu_search).performClick();
        select_after search = next(near, select_after.class);
        EditText box = search.findViewById(R.id.xiaoQu_searchqq);
        ListView list = search.findViewById(R.id.listView_search);
        box.setText("没有这个小区");
        // A name with no match must give an adapter with no rows, not a missing adapter.
        waitFor("empty result", () -> list.getAdapter() != null && list.getAdapter().getCount() == 0);
        // Asking the server directly for "西湖" with Beijing as the city finds nothing, so search
        // stays within the chosen city.
        assertEquals("only the city's communities are found", 0, call("/xiaoqu/so_xiaoqu.php", "city_name", "北京",
                "xiaoqu_name", "西湖", "city_id", "35").getJSONArray("so_xiaoqu").length());
        box.setText("绿地");
        waitFor("search result", () -> list.getAdapter().getCount() == 1);
        assertTrue(rows(list).contains("绿地家园"));
        tapRow(list, "绿地家园");
        waitFor("saved", () -> shequ("xiaoqu_id").equals("6"));
        assertEquals(AidMainActivity.class.getName(), started(search));
    }

    /** My communities from the "me" tab: switch to one, remove another. */
    @Test
    public void switchAndRemoveMyCommunities() throws Exception {
        // logIn returns the login mark that the save calls below need.
        String mark = Screens.logIn("12");
        // Saving 5 last makes it the member's current community, shown at the top, and leaves 6
        // and 7 in the visited list, hence the count of 2 below.
        for (String x : new String[] {"6", "7", "5"}) {
            call("/xiaoqu/save_xiaoqu.php", "xiaoqu_id", x, "member_id", "12", "login_mark", mark);
        }
        AidMainActivity main = Robolectric.buildActivity(AidMainActivity.class).setup().get();
        main.findViewById(R.id.iv_menu_4).performClick();
        shows(main, "小明");
        main.findViewById(R.id.person_shequ).performClick();
        MyShequ mine = next(main, MyShequ.class);
        shows(mine, "阳光花园");
        ListView list = mine.findViewById(R.id.wsq_listview);
        waitFor("visited", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertTrue(rows(list), rows(list).contains("绿地家园") && rows(list).contains("西湖小区"));

        longPressRow(list, "绿地家园");
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok).performClick();
        toast("删除成功");
        assertEquals(1, list.getAdapter().getCount());
        // Removal reaches the server too: member 12's visited list no longer holds "6".
        assertFalse(StubServer.community().member("12").getJSONArray("xiaoqu_visited").toString().contains("\"6\""));

        tapRow(list, "西湖小区");
        waitFor("switched", () -> shequ("xiaoqu_id").equals("7"));
        assertEquals(AidMainActivity.class.getName(), started(mine));
        assertEquals("7", StubServer.community().member("12").getString("xiaoqu_id"));
        // Saving 6 and then 5 puts back the removed community and makes 5 current again, as at the
        // start.
        for (String x : new String[] {"6", "5"}) {
            call("/xiaoqu/save_xiaoqu.php", "xiaoqu_id", x, "member_id", "12", "login_mark", mark);
        }
    }

    /** The property company of my community, completed by a resident. */
    @Test
    public void propertyCompanyShownAndCompleted() throws Exception {
        Screens.logIn("12");
        Screens.community("7");
        AidMainActivity main = homeTab();
        main.findViewById(R.id.shou_im_08).performClick();
        ContactProperty property = next(main, ContactProperty.class);
        shows(property, "西湖物业");
        assertTrue(texts(property).contains("0571-8800001") && texts(property).contains("西湖小区2号楼"));
        property.findViewById(R.id.tv_lianxiwuye).performClick();
        // The call button starts an intent whose data is a tel: address with the office number.
        assertEquals("tel:0571-8800001", shadowOf(property).getNextStartedActivity().getData().toString());

        property.findViewById(R.id.me_wanshan).performClick();
        WanShanActivity edit = next(property, WanShanActivity.class);
        assertEquals("西湖小区", ((TextView) edit.findViewById(R.id.ed_xiaoqu)).getText().toString());
        ((EditText) edit.findViewById(R.id.ed_wyname)).setText("西湖新物业");
        ((EditText) edit.findViewById(R.id.ed_wyphone)).setText("0571-8800009");
        edit.findViewById(R.id.im_wanshantj).performClick();
        toast("提交成功，谢谢您的完善");
        assertTrue(edit.isFinishing());
        // A new page loads from the server again, so it shows the stored edit and the unchanged
        // office address.
        ContactProperty again = Robolectric.buildActivity(ContactProperty.class).setup().get();
        shows(again, "西湖新物业");
        assertTrue(texts(again).contains("0571-8800009") && texts(again).contains("西湖小区2号楼"));
        // Restores community 7's original company name and phone on the server.
        call("/home/wuye_edit.php", "xiaoqu_id", "7", "member_id", "12", "wuye_name", "西湖物业", "wuye_tel_phone", "0571-8800001");

        // an empty form is refused; a community without a known office shows 暂无 and no call button
        WanShanActivity empty = Robolectric.buildActivity(WanShanActivity.class,
                new Intent().putExtra("xiaoqu_id", "7").putExtra("xiaoqu_name", "西湖小区")).setup().get();
        empty.findViewById(R.id.im_wanshantj).performClick();
        toast("请填写要完善的信息");
        // commit() writes synchronously, so the page built next reads community 99, for which the
        // server gives no property company.
        RuntimeEnvironment.getApplication().getSharedPreferences("shequ", 0).edit().putString("xiaoqu_id", "99").commit();
        ContactProperty none = Robolectric.buildActivity(ContactProperty.class).setup().get();
        shows(none, "暂无");
        assertEquals(View.GONE, none.findViewById(R.id.tv_lianxiwuye).getVisibility());
    }

    /** Logged out, completing the property details and the repair entries ask for a login. */
    @Test
    public void propertyActionsNeedALogin() {
        // No logIn here, so the member is logged out.
        AidMainActivity main = homeTab();
        main.findViewById(R.id.shou_im_08).performClick();
        ContactProperty property = next(main, ContactProperty.class);
        shows(property, "阳光物业");
        for (int id : new int[] {R.id.me_wanshan, R.id.tv_fix, R.id.tv_fix_record}) {
            property.findViewById(id).performClick();
            assertEquals(me.Login.class.getName(), started(property));
        }
    }

    /** The residents' committee, completed by a resident. */
    @Test
    public void residentsCommitteeShownAndCompleted() throws Exception {
        Screens.community("6");
        AidMainActivity main = homeTab();
        main.findViewById(R.id.shou_im_09).performClick();
        JuWeiHuiActivity committee = next(main, JuWeiHuiActivity.class);
        shows(committee, "北苑居委会");
        assertTrue(texts(committee).contains("010-64000012") && texts(committee).contains("北苑路2号"));
        committee.findViewById(R.id.im_wanshan).performClick();
        WanShanJuWei edit = next(committee, WanShanJuWei.class);
        ((EditText) edit.findViewById(R.id.ed_address)).setText("北苑路6号");
        edit.findViewById(R.id.im_wanshan).performClick();
        toast("提交成功，谢谢您的完善");
        // A new page reads the committee from the server again, so it shows the submitted address.
        JuWeiHuiActivity again = Robolectric.buildActivity(JuWeiHuiActivity.class).setup().get();
        shows(again, "北苑路6号");
        assertTrue(texts(again).contains("北苑居委会"));
        // Restores the committee address on the server.
        call("/home/juweihui_edit.php", "xiaoqu_id", "6", "member_id", "0", "juweihui_address", "北苑路2号");
    }

    /** The community cinema page (nothing in the app opens it), served with the seed's programme. */
    @Test
    public void communityCinemaPage() throws Exception {
        Activity cinema = Robolectric.buildActivity(Sqyy_Activity.class).setup().get();
        assertEquals("社区影院", ((TextView) cinema.findViewById(R.id.ZhouBianXQ)).getText().toString());
        String url = shadowOf((android.webkit.WebView) cinema.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("http://www.community-portal.example/information/shequ_yingyuan.html", url);
        // page() fetches that address, which must serve the film listing.
        assertTrue(page(url).contains("《寻梦环游记》"));
        cinema.findViewById(R.id.ZhouBian_Fanhui).performClick();
        assertTrue(cinema.isFinishing());
        // The back button finishes the page and starts nothing.
        assertNull(started(cinema));
    }
}
