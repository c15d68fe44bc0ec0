/*
 * Robolectric tests of the mall's local cart and the screens around it. setUp writes a saved
 * two-line cart into the "SAVE_CART" preferences before logging member 12 in, so the app loads it
 * into the static Data.arrayList_cart. The tests open the cart from the home tab, tick lines and
 * check totals, edit counts and delete lines, order with the member's score, see a refused order
 * leave the cart as it was, scroll long lists whose rows are reused, add to the cart from the
 * often-bought list, and open the share popup and the big picture. close() closes every screen and
 * empties the static cart so no line carries over to the next test; the navigation helpers come
 * from MallJobsTest.
 */
package com.torlano.shequbao.activity.shoppingmall;

import static com.torlano.shequbao.activity.shoppingmall.MallJobsTest.main;
import static com.torlano.shequbao.activity.shoppingmall.MallJobsTest.next;
import static com.torlano.shequbao.activity.shoppingmall.MallJobsTest.open;
import static com.torlano.shequbao.activity.shoppingmall.MallJobsTest.see;
import static com.torlano.shequbao.activity.shoppingmall.MallJobsTest.shown;
import static com.torlano.shequbao.activity.shoppingmall.MallJobsTest.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torlano.shequbao.R;
import com.torlano.shequbao.Screens;
import com.torlano.shequbao.activity.AidMainActivity;
import com.torlano.shequbao.base.ShowBigPictrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Local cart (18, 19) and its order, often bought's add to cart (22), share (44), big picture (45). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MallCartJobsTest {

    @Before
    public void start() throws Exception {
        Screens.server();
        // The local cart a former session left in "SAVE_CART"; the app loads it with the login.
        RuntimeEnvironment.getApplication().getSharedPreferences("SAVE_CART", Context.MODE_PRIVATE).edit()
                .putInt("ArrayCart_size", 2)
                .putString("ArrayCart_id_0", "101").putString("ArrayCart_name_0", "红富士苹果")
                .putString("ArrayCart_pic_0", "http://www.community-service.example/img/product_101.png")
                .putString("ArrayCart_price_0", "9.9").putString("ArrayCart_num_0", "2")
                .putString("ArrayCart_id_1", "201").putString("ArrayCart_name_1", "东北大米5kg")
                .putString("ArrayCart_pic_1", "http://www.community-service.example/img/product_201.png")
                .putString("ArrayCart_price_1", "39").putString("ArrayCart_num_1", "1").commit();
        Screens.logIn("12");
        Screens.community("5");
    }

    @After
    public void close() {
        MallJobsTest.closeAll();
        // The cart list is static and outlives each test in the same process, so it is cleared
        // here.
        com.torlano.shequbao.Data.Data.arrayList_cart.clear();
    }

    static View row(android.app.Activity a, int i) {
        // i is a child index among the laid-out rows of lv_order, not an adapter position.
        return ((ListView) a.findViewById(R.id.lv_order)).getChildAt(i);
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void localCartTotalsEditAndOrder() throws Exception {
        AidMainActivity main = main();
        // The badge counts lines, not pieces: two lines, though the pieces add up to three.
        assertEquals("2", text(main, R.id.tv_num));
        main.findViewById(R.id.ll_cart_num_bg).performClick();
        ShowMyCart cart = next(main, ShowMyCart.class);
        see(cart, "红富士苹果", "东北大米5kg");
        row(cart, 0).findViewById(R.id.cb_choice).performClick();
        // Ticking only the apples gives 9.9 × 2 = 19.8; ticking all adds the rice, 19.8 + 39 =
        // 58.8.
        assertEquals("19.8", text(cart, R.id.tv_total_price));
        cart.findViewById(R.id.cb_cart_all).performClick();
        assertEquals("58.8", text(cart, R.id.tv_total_price));

        cart.findViewById(R.id.tv_cart_edit_all).performClick();
        MyCartEdit edit = next(cart, MyCartEdit.class);
        // + on the rice line raises its count from 1 to 2.
        row(edit, 1).findViewById(R.id.tv_add).performClick();
        assertEquals("2", ((TextView) row(edit, 1).findViewById(R.id.tv_num)).getText().toString());
        // The lines ticked in the cart stay ticked here: untick the rice, delete the apples.
        assertTrue(((android.widget.CheckBox) row(edit, 0).findViewById(R.id.cb_choice)).isChecked());
        row(edit, 1).findViewById(R.id.cb_choice).performClick();
        // Delete removes only the ticked lines, here the apples, and finishing the edit saves the
        // cart back with one line.
        edit.findViewById(R.id.tv_cart_del).performClick();
        edit.findViewById(R.id.tv_edit_complete).performClick();
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("SAVE_CART", Context.MODE_PRIVATE)
                .getInt("ArrayCart_size", 0));

        ShowMyCart after = next(edit, ShowMyCart.class);
        see(after, "东北大米5kg");
        assertFalse(shown(after).contains("红富士苹果"));
        row(after, 0).findViewById(R.id.cb_choice).performClick();
        // The edited rice line is 39 × 2 = 78.0.
        assertEquals("78.0", text(after, R.id.tv_total_price));
        after.findViewById(R.id.tv_cart_buy).performClick();
        ShowMyOrder order = next(after, ShowMyOrder.class);
        see(order, "东北大米5kg", "小明", "合计: ¥78.00");
        order.findViewById(R.id.cb_order_score).performClick();
        int score = stubs.server.StubServer.community().member("12").getInt("score");
        // Ticking the score option subtracts score × 0.01 and prints two decimals; a score of 500,
        // for example, would give ¥73.00.
        see(order, String.format("合计: ¥%.2f", 78 - score * 0.01));
    }

    @Test
    public void aLineOfTheCartEditOpensItsProduct() {
        AidMainActivity main = main();
        main.findViewById(R.id.ll_cart_num_bg).performClick();
        ShowMyCart cart = next(main, ShowMyCart.class);
        cart.findViewById(R.id.tv_cart_edit_all).performClick();
        MyCartEdit edit = next(cart, MyCartEdit.class);
        ListView lines = edit.findViewById(R.id.lv_order);
        // Position 1 is the rice line, and clicking it opens that product's detail at 39.00.
        lines.performItemClick(row(edit, 1), 1, lines.getItemIdAtPosition(1));
        see(next(edit, BabyActivityNew.class), "东北大米5kg", "39.00");
    }

    @Test
    public void aRefusedOrderKeepsTheLocalCartAndSaysWhy() {
        RuntimeEnvironment.getApplication().getSharedPreferences("SAVE_CART", Context.MODE_PRIVATE).edit()
                .putString("ArrayCart_num_1", "1000").commit();
        // setUp's login has already loaded the cart, so after changing the saved count to 1000 the
        // cart is loaded again to pick the change up.
        new com.torlano.shequbao.base.MyCart(RuntimeEnvironment.getApplication()).getSaveData(); // as the app's start loads it
        AidMainActivity main = main();
        main.findViewById(R.id.ll_cart_num_bg).performClick();
        ShowMyCart cart = next(main, ShowMyCart.class);
        cart.findViewById(R.id.cb_cart_all).performClick();
        cart.findViewById(R.id.tv_cart_buy).performClick();
        ShowMyOrder order = next(cart, ShowMyOrder.class);
        see(order, "东北大米5kg", "小明");
        order.findViewById(R.id.rb_pay_weixin).performClick();
        order.findViewById(R.id.tv_order_submit).performClick();
        // The server refuses the order because stock is short for that count, and the toast names
        // the product.
        assertTrue(Screens.waitUntil(() -> "东北大米5kg库存不足".equals(ShadowToast.getTextOfLatestToast())));
        // After the refusal both the in-memory cart and the saved cart still hold both lines.
        assertEquals(2, com.torlano.shequbao.Data.Data.arrayList_cart.size());
        assertEquals(2, RuntimeEnvironment.getApplication().getSharedPreferences("SAVE_CART", Context.MODE_PRIVATE)
                .getInt("ArrayCart_size", 0));
    }

    @Test
    public void aLongCartShowsEachLineWhenScrolled() {
        // Twelve lines in all: the two from setUp plus ten apples, 苹果2 to 苹果11, each at 1 with an
        // empty picture.
        android.content.SharedPreferences.Editor saved = RuntimeEnvironment.getApplication()
                .getSharedPreferences("SAVE_CART", Context.MODE_PRIVATE).edit().putInt("ArrayCart_size", 12);
        for (int i = 2; i < 12; i++) {
            saved.putString("ArrayCart_id_" + i, "101").putString("ArrayCart_name_" + i, "苹果" + i)
                    .putString("ArrayCart_pic_" + i, "").putString("ArrayCart_price_" + i, "1")
                    .putString("ArrayCart_num_" + i, "1");
        }
        saved.commit();
        new com.torlano.shequbao.base.MyCart(RuntimeEnvironment.getApplication()).getSaveData(); // as the app's start loads it
        AidMainActivity main = main();
        main.findViewById(R.id.ll_cart_num_bg).performClick();
        ShowMyCart cart = next(main, ShowMyCart.class);
        see(cart, "红富士苹果");
        ListView list = cart.findViewById(R.id.lv_order);
        // the rows scrolled in are recycled ones, bound to their own lines
        assertTrue(Screens.waitUntil(() -> {
            list.scrollListBy(list.getHeight() / 3);
            return list.getLastVisiblePosition() == 11;
        }));
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals("苹果11", ((TextView) last.findViewById(R.id.tv_product_name)).getText().toString());
        // in the edit screen, scrolled down, + on the last line changes that line
        cart.findViewById(R.id.tv_cart_edit_all).performClick();
        MyCartEdit edit = next(cart, MyCartEdit.class);
        ListView lines = edit.findViewById(R.id.lv_order);
        assertTrue(Screens.waitUntil(() -> {
            lines.scrollListBy(lines.getHeight() / 3);
            return lines.getLastVisiblePosition() == 11;
        }));
        View line = lines.getChildAt(lines.getChildCount() - 1);
        line.findViewById(R.id.tv_add).performClick();
        assertEquals("2", ((TextView) line.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("2", com.torlano.shequbao.Data.Data.arrayList_cart.get(11).get(R.id.tv_num));
    }

    @Test
    public void oftenBoughtAddsToCart() {
        AidMainActivity main = main();
        main.findViewById(R.id.tx_my_buy_his).performClick();
        ShoppingMyBuy buy = next(main, ShoppingMyBuy.class);
        see(buy, "我常买", "红富士苹果");
        ListView list = buy.findViewById(R.id.shop_xlistview);
        View first = list.getChildAt(1);
        // The product name is read from the row itself, so the cart check below holds whatever
        // product the list shows there.
        String name = ((TextView) first.findViewById(R.id.tv_product_name)).getText().toString();
        first.findViewById(R.id.tv_putin_cart).performClick();
        assertTrue(Screens.waitUntil(() -> "购物车添加成功".equals(ShadowToast.getTextOfLatestToast())));
        buy.findViewById(R.id.shop_cart).performClick();
        see(next(buy, com.shop.ShopCart.ShowShopCartActivity.class), name);
    }

    @Test
    public void sharePanelFromProductDetail() {
        // The product detail is opened directly with flag 1 and productID 301.
        BabyActivityNew detail = open(BabyActivityNew.class, new Intent().putExtra("flag", 1).putExtra("productID", "301"));
        see(detail, "抽纸10包");
        detail.findViewById(R.id.bt_share).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        see(detail, "抽纸10包");
        GridView grid = pop.getContentView().findViewById(R.id.gv_share);
        // The share grid offers eight targets, and tapping the first one closes the popup.
        assertEquals(8, grid.getAdapter().getCount());
        tapItem(grid, 0);
        assertFalse(pop.isShowing());
    }

    @Test
    public void bigPictureFromCart() {
        AidMainActivity main = main();
        main.findViewById(R.id.ll_cart_num_bg).performClick();
        ShowMyCart cart = next(main, ShowMyCart.class);
        see(cart, "红富士苹果");
        // Tapping a cart line's picture opens the big picture screen; the one picture shows the
        // counter 1/1, and tapping that page finishes the screen.
        row(cart, 0).findViewById(R.id.iv_product_pic).performClick();
        ShowBigPictrue big = next(cart, ShowBigPictrue.class);
        assertFalse(big.isFinishing());
        see(big, "1/1");
        ((android.view.ViewGroup) big.findViewById(R.id.vp_big_picture)).getChildAt(0).performClick();
        assertTrue(big.isFinishing());
    }
}
