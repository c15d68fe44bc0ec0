/*
 * Checks the rules beneath the mall jobs under Robolectric, reusing MallJobsTest's static helpers
 * and its OPEN list, which MallJobsTest.closeAll empties after each test. Setup starts the server
 * and picks community "5" without logging in, so each test that needs a member calls Screens.logIn
 * itself. The tests check three things: that logged-out taps start Login, that the server's
 * refusals show, and that a WeChat order goes through even after one failed submission.
 * weChatOrder builds the shared path from detail through cart to an order screen set to WeChat
 * pay.
 */
package com.torlano.shequbao.activity.shoppingmall;

import static com.torlano.shequbao.activity.shoppingmall.MallJobsTest.main;
import static com.torlano.shequbao.activity.shoppingmall.MallJobsTest.next;
import static com.torlano.shequbao.activity.shoppingmall.MallJobsTest.open;
import static com.torlano.shequbao.activity.shoppingmall.MallJobsTest.see;
import static com.torlano.shequbao.activity.shoppingmall.MallJobsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.ShopCart.ShowShopCartActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torlano.shequbao.R;
import com.torlano.shequbao.Screens;
import com.torlano.shequbao.activity.AidMainActivity;
import com.torlano.shequbao.wxapi.WXPayEntryActivity;

import me.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import person_center.WxPay_Callback;

/** The rules the mall jobs rest on: login needed, the server's refusals, WeChat's answer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MallRulesTest {

    @Before
    public void start() throws Exception {
        // No login here: loggedOutUserIsSentToLogin depends on starting logged out.
        Screens.server();
        Screens.community("5");
    }

    @After
    public void close() {
        MallJobsTest.closeAll();
    }

    static Intent detail(String productId) {
        // The detail screen is opened with flag 1 and the product id as a string extra.
        return new Intent().putExtra("flag", 1).putExtra("productID", productId);
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        AidMainActivity main = main();
        main.findViewById(R.id.tx_my_order).performClick();
        // started consumes each Login intent, so the second tap's start is checked on its own.
        started(main, Login.class);
        main.findViewById(R.id.tx_my_favorite).performClick();
        started(main, Login.class);

        BabyActivityNew d = open(BabyActivityNew.class, detail("101"));
        see(d, "红富士苹果");
        d.findViewById(R.id.bt_put_in_cart).performClick();
        // peek leaves the intent queued; the wait lasts until the server's reply leads to a start,
        // which started then checks and consumes.
        assertTrue(Screens.waitUntil(() -> shadowOf(d).peekNextStartedActivity() != null));
        started(d, Login.class);

        ShowShopCartActivity cart = open(ShowShopCartActivity.class, null);
        // The cart sends a logged-out user to Login with no tap at all.
        assertTrue(Screens.waitUntil(() -> shadowOf(cart).peekNextStartedActivity() != null));
        started(cart, Login.class);
    }

    @Test
    public void stockRefusalIsShown() throws Exception {
        Screens.logIn("12");
        BabyActivityNew d = open(BabyActivityNew.class, detail("901"));
        see(d, "坚果礼盒", "99.00");
        d.findViewById(R.id.bt_put_in_cart).performClick();
        // The first add of product 901 succeeds.
        assertTrue(Screens.waitUntil(() -> "购物车添加成功".equals(ShadowToast.getTextOfLatestToast())));
        ShowShopCartActivity cart = open(ShowShopCartActivity.class, null);
        see(cart, "坚果礼盒");
        ListView lines = cart.findViewById(R.id.lv_order);
        // Only rows attached as list children are scanned; if 坚果礼盒 is not among them, nothing in
        // the loop is asserted.
        for (int i = 0; i < lines.getChildCount(); i++) {
            if (((TextView) lines.getChildAt(i).findViewById(R.id.tv_product_name)).getText().toString().equals("坚果礼盒")) {
                lines.getChildAt(i).findViewById(R.id.tv_add).performClick();
                assertTrue(Screens.waitUntil(() -> "该产品库存不足".equals(ShadowToast.getTextOfLatestToast())));
                // After the stock refusal the quantity stays at 1.
                assertEquals("1", ((TextView) lines.getChildAt(i).findViewById(R.id.tv_num_edit)).getText().toString());
            }
        }
        // A second one is refused by the server too: the detail screen then sends the user to log in.
        d.findViewById(R.id.bt_put_in_cart).performClick();
        assertTrue(Screens.waitUntil(() -> shadowOf(d).peekNextStartedActivity() != null));
        started(d, Login.class);
    }

    /** Member 12 puts the product in the server cart, ticks it and opens the order screen, paying by WeChat. */
    private static ShowMyOrder weChatOrder(String productId, String name) throws Exception {
        Screens.logIn("12");
        BabyActivityNew d = open(BabyActivityNew.class, detail(productId));
        see(d, name);
        d.findViewById(R.id.bt_put_in_cart).performClick();
        assertTrue(Screens.waitUntil(() -> "购物车添加成功".equals(ShadowToast.getTextOfLatestToast())));
        ShowShopCartActivity cart = open(ShowShopCartActivity.class, null);
        see(cart, name);
        ListView lines = cart.findViewById(R.id.lv_order);
        // Every attached row whose name matches is ticked; if none is attached, nothing is ticked.
        for (int i = 0; i < lines.getChildCount(); i++) {
            if (((TextView) lines.getChildAt(i).findViewById(R.id.tv_product_name)).getText().toString().equals(name)) {
                lines.getChildAt(i).findViewById(R.id.cb_choice).performClick();
            }
        }
        // Buying opens the order screen with the ticked lines; 小明 must show there too.
        cart.findViewById(R.id.tv_cart_buy).performClick();
        ShowMyOrder order = next(cart, ShowMyOrder.class);
        see(order, name, "小明");
        // Selects WeChat pay; the caller does the submitting.
        order.findViewById(R.id.rb_pay_weixin).performClick();
        return order;
    }

    @Test
    public void weChatPaidOrderShowsPayResult() throws Exception {
        ShowMyOrder order = weChatOrder("1107", "黄心猕猴桃");
        see(order, "合计: ¥27.00");
        // Sets the pay result the next WeChat pay call reports, 0 here.
        WXAPIFactory.setNextPayResultForTest(0);
        order.findViewById(R.id.tv_order_submit).performClick();
        assertTrue(Screens.waitUntil(() -> shadowOf(order).peekNextStartedActivity() != null));
        WXPayEntryActivity wx = next(order, WXPayEntryActivity.class);
        started(wx, WxPay_Callback.class);
        // The pay entry screen starts WxPay_Callback and finishes itself.
        assertTrue(wx.isFinishing());
    }

    /** An order the server fails keeps its lines, so a second try sends them. */
    @Test
    public void aFailedOrderKeepsItsLines() throws Exception {
        ShowMyOrder order = weChatOrder("1108", "红心火龙果");
        // The finally block turns the outage off even if the wait fails, so the retry and later
        // tests meet a working server.
        stubs.server.Outage.orders(true);
        try {
            order.findViewById(R.id.tv_order_submit).performClick();
            android.app.Dialog sending = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // sending is the latest dialog right after the tap; the wait needs at least one
            // refused order and that dialog closed.
            assertTrue(Screens.waitUntil(() -> stubs.server.Outage.refused > 0 && !sending.isShowing()));
        } finally {
            stubs.server.Outage.orders(false);
        }
        // The same screen submits again with orders accepted; reaching the WeChat entry screen
        // shows the lines were kept.
        order.findViewById(R.id.tv_order_submit).performClick();
        assertTrue(Screens.waitUntil(() -> shadowOf(order).peekNextStartedActivity() != null));
        started(order, WXPayEntryActivity.class);
    }
}
