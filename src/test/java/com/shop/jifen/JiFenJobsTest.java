/*
 * Checks the points screen from start to finish. Before any activity is built, each test starts
 * the stub server, logs in member 12 and chooses community 5. The me tab's points entry must then
 * open JiFenActivity, which shows the member's balance and its seeded income rows. After each test
 * the screens opened by the mall tests are closed.
 */
package com.shop.jifen;

import static com.torlano.shequbao.activity.shoppingmall.MallJobsTest.main;
import static com.torlano.shequbao.activity.shoppingmall.MallJobsTest.next;
import static com.torlano.shequbao.activity.shoppingmall.MallJobsTest.see;

import com.torlano.shequbao.R;
import com.torlano.shequbao.Screens;
import com.torlano.shequbao.activity.AidMainActivity;
import com.torlano.shequbao.activity.shoppingmall.MallJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Points (25): from the me tab's points entry, the balance and the income rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JiFenJobsTest {

    @Before
    public void start() throws Exception {
        Screens.server();
        Screens.logIn("12");
        Screens.community("5");
    }

    @After
    public void close() {
        MallJobsTest.closeAll();
    }

    @Test
    public void pointsFromMeTab() throws Exception {
        AidMainActivity main = main();
        main.findViewById(R.id.tv_menu_4).performClick();
        see(main, "小明");
        main.findViewById(R.id.person_jifen).performClick();
        JiFenActivity points = next(main, JiFenActivity.class);
        // The balance is read from the server's own member record rather than written as a
        // literal, so the check follows the seed's score.
        String balance = String.valueOf(stubs.server.StubServer.community().member("12").getInt("score"));
        see(points, balance, "老北京涮肉", "+20", "每日签到", "+5");
    }
}
