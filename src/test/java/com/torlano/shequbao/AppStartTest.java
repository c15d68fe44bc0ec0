/*
 * Drives the real main activity against the stub server to check the first start and each bottom
 * tab. Each test sets device state first (a last known position, a saved community or login, the
 * package version) and only then builds the activity, which reads that state as it starts. Server
 * replies arrive on worker threads, so the helpers poll through Screens.waitUntil and read the
 * visible texts of the whole window. The expected values are either seeded data or replies fetched
 * straight from the stub server.
 */
package com.torlano.shequbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.torlano.shequbao.activity.AidMainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import sql.SharedPreUtils;

import stubs.server.CommunityBackend;
import stubs.server.StubServer;

/** The app's start (the mall tab first, the community located and saved, the version check) and its five tabs. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The activity started most recently. screen, tap and shows all read from it, so start must
     * run before any of them.
     */
    private AidMainActivity main;

    @Before
    public void setUp() {
        Screens.server();
    }

    private AidMainActivity start() {
        // setup drives the activity through create, start and resume, so its start-up code has run
        // by the time this returns.
        main = Robolectric.buildActivity(AidMainActivity.class).setup().get();
        return main;
    }

    private String screen() {
        // Joins every visible text, one per line, in layout order. shows uses this string both for
        // matching and as its failure message.
        return String.join("\n", Screens.texts(main.getWindow().getDecorView()));
    }

    /** Waits until the screen shows all the texts (fails with what it shows). */
    private void shows(String... texts) {
        // The current screen is passed as the assertion message, so a timeout reports what was
        // actually shown.
        assertTrue(screen(), Screens.waitUntil(() -> {
            String s = screen();
            for (String t : texts) {
                if (!s.contains(t)) {
                    return false;
                }
            }
            return true;
        }));
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        // Waiting on a condition that is already true still idles the main looper once, so the
        // work posted by the click runs before the next step.
        Screens.waitUntil(() -> true);
    }

    /** The mall home's community dialog ("选择您的小区") once it is shown. */
    private Dialog locateDialog() {
        // The dialog appears only after the location lookup, so this polls for it. It returns null
        // if no dialog appears within the timeout.
        Screens.waitUntil(() -> find() != null);
        return find();
    }

    private static Dialog find() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (Dialog d : shown) {
            // The dialog_message view marks the community dialog among the other dialogs that may
            // be shown, such as alerts.
            if (d.isShowing() && d.findViewById(R.id.dialog_message) != null) {
                return d;
            }
        }
        return null;
    }

    private static String community(String key) {
        // Reads the "shequ" preferences, where the app saves the chosen community. A missing key
        // reads as an empty string, which the tests treat as nothing saved.
        return RuntimeEnvironment.getApplication().getSharedPreferences("shequ", Context.MODE_PRIVATE).getString(key, "");
    }

    @Test
    public void firstStartLocatesAndSavesTheCommunityAndShowsTheMallHome() {
        position(40.0050, 116.4160);
        start();
        shows("红富士苹果", "9.90", "海南香蕉", "东北大米5kg", "抽纸10包", "19.90");
        Dialog d = locateDialog();
        assertEquals("定位您在阳光花园", ((TextView) d.findViewById(R.id.dialog_message)).getText().toString());
        d.findViewById(R.id.ok).performClick();
        // The wait ends only once the choice has been saved, and the other keys are read after
        // that.
        assertTrue(Screens.waitUntil(() -> community("city_name").equals("北京")));
        assertEquals("5", community("xiaoqu_id"));
        assertEquals("35", community("city_id"));
        assertEquals("40.004709", community("xiaoqu_lat"));
        assertEquals("阳光花园", ((TextView) main.findViewById(R.id.tv_top_titles)).getText().toString());
        assertTrue(screen().startsWith("阳光花园"));
    }

    @Test
    public void locatingFindsTheNearestCommunityOrNoneAndSavesItForTheMember() throws Exception {
        // This is the server's live member record, and choosing a community changes it. The
        // finally block therefore restores its community id and visited list for later tests.
        JSONObject member = StubServer.community().member("12");
        String before = member.getString("xiaoqu_id");
        // Kept as text, so the original list survives whatever this run does to the record.
        String visited = member.has("xiaoqu_visited") ? member.getJSONArray("xiaoqu_visited").toString() : null;
        try {
            Screens.logIn("12");
            position(30.278, 120.127);
            start();
            Dialog d = locateDialog();
            assertEquals("定位您在西湖小区", ((TextView) d.findViewById(R.id.dialog_message)).getText().toString());
            d.findViewById(R.id.ok).performClick();
            assertTrue(Screens.waitUntil(() -> community("xiaoqu_id").equals("7")));
            assertEquals("杭州", community("city_name"));
            // The server side is checked as well: a logged-in member's choice is written to the
            // record and added to xiaoqu_visited.
            assertEquals("7", member.getString("xiaoqu_id"));
            assertTrue(member.getJSONArray("xiaoqu_visited").toString().contains("\"7\""));
        } finally {
            member.put("xiaoqu_id", before);
            // When there was no list before, null is put back. org.json's put removes the key for
            // a null value, which restores a record that had no such key.
            member.put("xiaoqu_visited", visited == null ? null : new JSONArray(visited));
        }
        // far from every community: nothing found, the user must choose one
        main.finish();
        // Clears the shown dialogs so locateDialog cannot return the previous start's dialog. It
        // also clears the saved community, so the next start locates again from scratch.
        ShadowDialog.reset();
        RuntimeEnvironment.getApplication().getSharedPreferences("shequ", Context.MODE_PRIVATE).edit().clear().commit();
        position(31.23, 121.47);
        start();
        assertEquals("定位失败,请手动选择", ((TextView) locateDialog().findViewById(R.id.dialog_message)).getText().toString());
        assertEquals("", community("xiaoqu_id"));
    }

    /** The device's last known position (AidMainActivity saves it as first_lat / first_lng). */
    static void position(double lat, double lng) {
        // Grants both location permissions, enables the network provider and sets this point as
        // that provider's last known location, where LocationManager reports it to the app.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    @Test
    public void anOlderAppIsOfferedTheServersUpdate() throws Exception {
        // Sets the installed versionName to 0.9 so that the start's version check offers the
        // server's update.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9";
        Screens.community("5");
        // Cleared first, so the wait below sees the address set by this start and not one left
        // over from an earlier test.
        AidApplication.setApkUrl(null);
        start();
        assertTrue(Screens.waitUntil(() -> AidApplication.getApkUrl() != null));
        assertEquals(CommunityBackend.PICTURES + "/update/shequbao.apk", AidApplication.getApkUrl());
        assertEquals("检查到新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // 确定: the service downloads the package the server offers and opens the installer on it
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Robolectric only records started services and does not run them. The intent is therefore
        // taken here, and the service is built and given one start command by hand.
        android.content.Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(com.torlano.shequbao.base.UpdateService.class, service).create().startCommand(0, 1);
        // A one-element array lets the lambda keep the intent it polls for.
        android.content.Intent[] installer = {null};
        // getNextStartedActivity consumes the intent, so the lambda stores it on the first poll
        // that is not null.
        assertTrue(Screens.waitUntil(() -> (installer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
    }

    @Test
    public void homeTabShowsTheServersHeadlines() throws Exception {
        Screens.community("5");
        start();
        tap(R.id.iv_menu_0);
        shows("本周六小区广场举办邻里文化节", "签到");
    }

    @Test
    public void shopsTabListsTheNearShops() throws Exception {
        Screens.community("5");
        start();
        tap(R.id.iv_menu_1);
        // The expected shops are fetched straight from the stub server with community 5's position
        // and city, so the test follows the seed instead of copying it.
        JSONArray near = new JSONArray(new String(get("http://www.neighborhood-app.example/shop/shop_index.php?xiaoqu_id=5"
                + "&lng=116.415594&lat=40.004709&city_id=35"), StandardCharsets.UTF_8));
        shows(near.getJSONObject(0).getString("name"), near.getJSONObject(0).getString("shop_address"),
                near.getJSONObject(1).getString("name"));
        String s = screen();
        // The server's first shop must appear above its second on screen, which checks that the
        // reply's order is kept.
        assertTrue(s.indexOf(near.getJSONObject(0).getString("name")) < s.indexOf(near.getJSONObject(1).getString("name")));
    }

    @Test
    public void neighboursTabListsTheCommunitysPosts() throws Exception {
        Screens.community("5");
        start();
        tap(R.id.iv_menu_2);
        JSONObject newest = ask("http://www.neighborhood-app.example/linli/linli_list_an.php?class_id=1&xiaoqu_id=5&page_num=1")
                .getJSONArray("radio_list").getJSONObject(0);
        shows("分享", newest.getString("bbs_title"), newest.getString("bbs_content"));
    }

    @Test
    public void mallTabShowsTheMallHomeAgainAfterTheOtherTabs() throws Exception {
        Screens.community("5");
        start();
        shows("阳光花园", "红富士苹果");
        // After each other tab the mall's product text must be gone, which shows that the tab
        // replaced the mall home rather than drawing beside it.
        for (int tab : new int[] {R.id.iv_menu_0, R.id.iv_menu_1, R.id.iv_menu_2, R.id.iv_menu_4}) {
            tap(tab);
            assertTrue(Screens.waitUntil(() -> !screen().contains("红富士苹果")));
        }
        tap(R.id.tv_menu_3);
        shows("阳光花园", "红富士苹果", "东北大米5kg");
    }

    @Test
    public void meTabShowsTheLoggedInMemberAndDropsAStaleLogin() throws Exception {
        Screens.community("5");
        Screens.logIn("12");
        start();
        tap(R.id.iv_menu_4);
        shows("小明");
        main.finish();
        // A new server login issues a new mark, so the mark saved in the app no longer matches.
        StubServer.community().logIn(StubServer.community().member("12")); // logged in elsewhere: the saved login is stale
        start();
        tap(R.id.iv_menu_4);
        // Once the server rejects the saved mark, the app clears login_mark. The me tab then shows
        // the login entry instead of the member's name.
        assertTrue(Screens.waitUntil(() -> SharedPreUtils.getString(main, "login_mark", "").isEmpty()));
        shows("登录  /  注册");
        assertTrue(!screen().contains("小明"));
    }

    private static JSONObject ask(String url) throws Exception {
        return new JSONObject(new String(get(url), StandardCharsets.UTF_8));
    }

    /** A reply of the replacement server, asked directly (what the screen should show). */
    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
