/*
 * Tests the server-side cart and the mall order flow with helpers shared from MallJobsTest. Before
 * each test, member 12 is logged in for community 5. Products are added through their detail
 * screens the way a user adds them, and the cart is then opened from the main activity to check
 * counts, totals, deletion, ordering and the often-bought list. The cart is kept on the server, so
 * a test empties or checks it before relying on its contents.
 */
package com.shop.ShopCart;

import static com.torlano.shequbao.activity.shoppingmall.MallJobsTest.main;
import static com.torlano.shequbao.activity.shoppingmall.MallJobsTest.next;
import static com.torlano.shequbao.activity.shoppingmall.MallJobsTest.open;
import static com.torlano.shequbao.activity.shoppingmall.MallJobsTest.see;
import static com.torlano.shequbao.activity.shoppingmall.MallJobsTest.shown;
import static com.torlano.shequbao.activity.shoppingmall.MallJobsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.torlano.shequbao.R;
import com.torlano.shequbao.Screens;
import com.torlano.shequbao.activity.AidMainActivity;
import com.torlano.shequbao.activity.shoppingmall.BabyActivityNew;
import com.torlano.shequbao.activity.shoppingmall.MallJobsTest;
import com.torlano.shequbao.activity.shoppingmall.ShoppingMyBuy;
import com.torlano.shequbao.activity.shoppingmall.ShowMyOrder;
import com.torlano.shequbao.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Server cart (17), mall order and WeChat pay (20, 21), often bought (22). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowShopCartJobsTest {

    @Before
    public void start() throws Exception {
        Screens.server();
        Screens.logIn("12");
        Screens.community("5");
    }

    @After
    public void close() {
        // JUnit runs this after every test, including failed ones, so MallJobsTest's cleanup
        // always happens.
        MallJobsTest.closeAll();
    }

    /** Puts a product in the server cart from its detail screen, as a user does. */
    static void putInCart(String productId, String name) {
        Intent i = new Intent().putExtra("flag", 1).putExtra("productID", productId);
        BabyActivityNew detail = open(BabyActivityNew.class, i);
        see(detail, name);
        TextView badge = detail.findViewById(R.id.shapcar_num);
        String before = badge.getText().toString();
        detail.findViewById(R.id.bt_put_in_cart).performClick();
        // The wait passes only on the success toast.
        assertTrue(Screens.waitUntil(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null
                && org.robolectric.shadows.ShadowToast.getTextOfLatestToast().equals("购物车添加成功")));
        // Resetting the toasts keeps the next putInCart from seeing this toast and passing early.
        org.robolectric.shadows.ShadowToast.reset();
    }

    /** The cart screen from the mall's 我的订单, its lines loaded. */
    static ShowShopCartActivity cart(AidMainActivity main, String... names) {
        main.findViewById(R.id.tx_my_order).performClick();
        ShowShopCartActivity cart = next(main, ShowShopCartActivity.class);
        see(cart, names);
        return cart;
    }

    static View row(ShowShopCartActivity cart, int i) {
        // getChildAt returns only rows that currently have views, and i counts those views.
        return ((ListView) cart.findViewById(R.id.lv_order)).getChildAt(i);
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Edit, tick all, delete: the cart is empty. */
    static void emptyCart(ShowShopCartActivity cart) {
        // The order matters: select-all and delete act in edit mode. Once the cart is empty,
        // ll_cart becomes visible.
        cart.findViewById(R.id.tv_cart_edit_all).performClick();
        cart.findViewById(R.id.cb_cart_all).performClick();
        cart.findViewById(R.id.shop_tv_delect).performClick();
        assertTrue(Screens.waitUntil(() -> cart.findViewById(R.id.ll_cart).getVisibility() == View.VISIBLE));
    }

    @Test
    public void serverCartTickCountDeleteTotals() {
        putInCart("1104", "巨峰葡萄");
        AidMainActivity main = main();
        // Lines left by earlier tests are removed first, so the counts below start from zero.
        emptyCart(cart(main, "巨峰葡萄"));
        putInCart("1104", "巨峰葡萄");
        putInCart("1104", "巨峰葡萄");
        putInCart("1105", "库尔勒香梨");
        ShowShopCartActivity cart = cart(main, "巨峰葡萄", "库尔勒香梨");
        // The three putInCart calls before opening the cart make the total number 3.
        assertEquals("3", text(cart, R.id.tv_total_number));
        assertEquals(View.GONE, cart.findViewById(R.id.ll_cart).getVisibility());
        assertEquals("删除 shows on 编辑 only", View.GONE, cart.findViewById(R.id.ll_delect).getVisibility());
        row(cart, 0).findViewById(R.id.cb_choice).performClick();
        assertEquals("25.00", text(cart, R.id.tv_total_price));
        row(cart, 1).findViewById(R.id.tv_add).performClick();
        // The test waits for row 1's quantity to read 2 before checking the new total.
        assertTrue(Screens.waitUntil(() -> ((TextView) row(cart, 1).findViewById(R.id.tv_num_edit)).getText().toString().equals("2")));
        assertEquals("46.80", text(cart, R.id.tv_total_price));
        cart.findViewById(R.id.tv_cart_edit_all).performClick();
        row(cart, 1).findViewById(R.id.cb_choice).performClick();
        cart.findViewById(R.id.shop_tv_delect).performClick();
        // In edit mode, ticking row 1 and deleting removes that line. The count falls to 2, and a
        // cart opened again still shows 2, so the server kept the change.
        assertTrue(Screens.waitUntil(() -> !shown(cart).contains("库尔勒香梨")));
        assertEquals("2", text(cart, R.id.tv_total_number));
        ShowShopCartActivity again = cart(main, "巨峰葡萄");
        assertEquals("2", text(again, R.id.tv_total_number));
    }

    @Test
    public void orderPayUnpaidThenOftenBought() {
        putInCart("1106", "海南芒果");
        AidMainActivity main = main();
        ShowShopCartActivity cart = cart(main, "海南芒果");
        // The row is found by product name rather than by position, because the cart may hold
        // other lines.
        for (int i = 0; i < ((ListView) cart.findViewById(R.id.lv_order)).getChildCount(); i++) {
            if (((TextView) row(cart, i).findViewById(R.id.tv_product_name)).getText().toString().equals("海南芒果")) {
                row(cart, i).findViewById(R.id.cb_choice).performClick();
            }
        }
        cart.findViewById(R.id.tv_cart_buy).performClick();
        ShowMyOrder order = next(cart, ShowMyOrder.class);
        see(order, "海南芒果", "小明", "13800000000", "合计: ¥24.80");
        order.findViewById(R.id.rb_pay_weixin).performClick();
        order.findViewById(R.id.tv_order_submit).performClick();
        // The order screen starts the payment screen only after the submit reply, so the test
        // waits for that start.
        assertTrue(Screens.waitUntil(() -> org.robolectric.Shadows.shadowOf(order).peekNextStartedActivity() != null));
        WXPayEntryActivity pay = next(order, WXPayEntryActivity.class);
        started(pay, person_center.Orderfo_GoodsActivity.class);

        main.findViewById(R.id.tx_my_order).performClick();
        ShowShopCartActivity after = next(main, ShowShopCartActivity.class);
        // The test waits until the total has been filled in, so the cart has loaded before it
        // checks that the paid product is gone.
        assertTrue(Screens.waitUntil(() -> !text(after, R.id.tv_total_number).isEmpty()));
        assertFalse(shown(after).contains("海南芒果"));
        // The paid product then appears in the often-bought list.
        main.findViewById(R.id.tx_my_buy_his).performClick();
        see(next(main, ShoppingMyBuy.class), "海南芒果");
    }
}
