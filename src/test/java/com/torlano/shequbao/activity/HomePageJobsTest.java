/*
 * Drives the home tab through HomeSteps against the stub server, with community 5 chosen before
 * every test. Each step taps a view and then either waits for the screen or the server to change,
 * or reads the next started intent. Reading the intent shows where a tap leads without running
 * that screen. The sign-in test clears the member's signed_on at the end.
 */
package com.torlano.shequbao.activity;

import static com.torlano.shequbao.activity.HomeSteps.homeTab;
import static com.torlano.shequbao.activity.HomeSteps.next;
import static com.torlano.shequbao.activity.HomeSteps.started;
import static com.torlano.shequbao.activity.HomeSteps.toast;
import static com.torlano.shequbao.activity.HomeSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlano.shequbao.R;
import com.torlano.shequbao.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** The home page, the daily sign-in and the home page's shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class HomePageJobsTest {

    @Before
    public void setUp() throws Exception {
        Screens.server();
        Screens.community("5");
    }

    @Test
    public void homePageShowsBannersMiddleAdAndHeadlines() {
        AidMainActivity main = homeTab();
        ViewGroup headlines = main.findViewById(R.id.mutil_text_layout);
        // The headlines fill in after the server replies, so the test waits for all three rows
        // before reading the first and the last.
        waitFor("headlines", () -> headlines.getChildCount() == 3);
        assertEquals("本周六小区广场举办邻里文化节", ((TextView) headlines.getChildAt(0)).getText().toString());
        assertEquals("社区宝商城新鲜水果限时抢购", ((TextView) headlines.getChildAt(2)).getText().toString());
        assertEquals(4, ((ViewPager) main.findViewById(R.id.viewPager_menu)).getAdapter().getCount());
        assertEquals("签到", ((TextView) main.findViewById(R.id.tv_qiandao)).getText().toString());

        // The headlines screen is built from the started intent, and the test waits for one of its
        // seeded titles.
        main.findViewById(R.id.text2).performClick();
        shouye.Sqtt_Activity tt = next(main, shouye.Sqtt_Activity.class);
        HomeSteps.shows(tt, "物业提醒：冬季供暖设备检修通知");
    }

    @Test
    public void signInOncePerDayAndLoggedOutGoesToLogin() throws Exception {
        AidMainActivity main = homeTab();
        main.findViewById(R.id.shou_linear_01).performClick();
        // With nobody logged in, the sign-in tap goes straight to Login.
        assertEquals(me.Login.class.getName(), started(main));

        Screens.logIn("19");
        // The score is read first so that the +5 is checked as a difference: 100 before means 105
        // after.
        int before = StubServer.community().member("19").getInt("score");
        main = homeTab();
        // Copied into an effectively final variable so the lambda can use it.
        AidMainActivity home = main;
        waitFor("not signed", () -> "签到".equals(((TextView) home.findViewById(R.id.tv_qiandao)).getText().toString()));
        main.findViewById(R.id.shou_linear_01).performClick();
        toast("签到成功，积分+5");
        assertEquals("已签到", ((TextView) main.findViewById(R.id.tv_qiandao)).getText().toString());
        assertEquals(before + 5, StubServer.community().member("19").getInt("score"));
        // A second tap on the same day is refused, and the score stays at before + 5.
        main.findViewById(R.id.shou_linear_01).performClick();
        toast("今天已经签到过了");
        assertEquals(before + 5, StubServer.community().member("19").getInt("score"));
        // A freshly started home tab also shows the signed state, so that state survives a restart
        // of the screen.
        assertEquals("已签到", ((TextView) homeTab().findViewById(R.id.tv_qiandao)).getText().toString());

        // a login that the server no longer knows: the app drops it and opens Login
        StubServer.community().logIn(StubServer.community().member("19"));
        AidMainActivity stale = homeTab();
        stale.findViewById(R.id.shou_linear_01).performClick();
        toast("请先登录");
        assertEquals(me.Login.class.getName(), started(stale));
        assertTrue(stale.getSharedPreferences("Login_save", 0).getString("login_mark", "").isEmpty());
        // Cleared so that member 19 can sign in again in a later test.
        StubServer.community().member("19").put("signed_on", "");
    }

    @Test
    public void everyShortcutOpensItsScreen() throws Exception {
        AidMainActivity main = homeTab();
        // Each row holds a view id, the class that must be started, and an optional extra key with
        // its expected string. A null key skips the extra check.
        Object[][] shortcuts = {
            {R.id.shou_linear_02, "com.torlano.shequbao.activity.shoppingmall.ShoppingClassfySearch", "keyword", "预售"},
            {R.id.shou_linear_03, "com.torlano.shequbao.activity.shoppingmall.ShoppingClassfySearch", "keyword", "拼团"},
            {R.id.shou_linear_04, "homepage.ChaXun_Activity", null, null},
            {R.id.shou_im_02, "com.torlano.shequbao.activity.home.HomeIndex", null, null},
            {R.id.shou_im_03, "business.Business_ShiLiu_ComeIn", "yule", "家教培训"},
            {R.id.shou_im_04, "business.Business_ShiLiu_ComeIn", "yule", "快递"},
            {R.id.shou_im_05, "business.Business_ShiLiu_ComeIn", "yule", "送水"},
            {R.id.shou_im_06, "me.Login", null, null},
            {R.id.shou_im_08, "shouye.ContactProperty", null, null},
            {R.id.shou_im_09, "shouye.JuWeiHuiActivity", null, null},
            {R.id.im_sqtt, "shouye.Sqtt_Activity", null, null},
        };
        for (Object[] s : shortcuts) {
            main.findViewById((Integer) s[0]).performClick();
            // Each click's intent is consumed here, so the next row reads only its own screen.
            Intent i = shadowOf(main).getNextStartedActivity();
            assertEquals(s[1], i.getComponent().getClassName());
            if (s[2] != null) {
                assertEquals(s[3], i.getExtras().getString((String) s[2]));
            }
        }
        Intent water = null;
        // 送水 is clicked again to check its integer extra class_id, because the table checks only
        // string extras.
        main.findViewById(R.id.shou_im_05).performClick();
        water = shadowOf(main).getNextStartedActivity();
        assertEquals(126, water.getExtras().getInt("class_id"));

        Screens.logIn("12");
        AidMainActivity in = homeTab();
        // Once logged in, the same shortcut that led to Login opens ChouJiang_Activity instead.
        in.findViewById(R.id.shou_im_06).performClick();
        assertEquals("homepage.ChouJiang_Activity", started(in));
        in.findViewById(R.id.iv_shoppingmall).performClick();
        // After switching to the mall tab, the sign-in label is either gone or no longer shown.
        waitFor("mall tab", () -> in.findViewById(R.id.tv_qiandao) == null || !in.findViewById(R.id.tv_qiandao).isShown());

        // the middle ad jumps as the server's banner says (seed: product 201)
        AidMainActivity again = homeTab();
        // Waiting for the headlines means the home page's reply has arrived before the ad is
        // tapped.
        waitFor("middle ad", () -> ((ViewGroup) again.findViewById(R.id.mutil_text_layout)).getChildCount() == 3);
        again.findViewById(R.id.shou_image_05).performClick();
        assertEquals("com.torlano.shequbao.activity.shoppingmall.BabyActivityNew", started(again));
    }
}
