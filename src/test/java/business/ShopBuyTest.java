/*
 * Robolectric tests that walk a member through a shop: picking products by class, the product
 * detail, the cart, checkout and payment, and adding a delivery address during checkout, plus
 * where a logged-out visitor is sent. Each test logs in a seeded member with Screens.logIn, opens
 * the product page with productPage and moves from screen to screen with next or started. Checks
 * read view text and toasts. Most of them sit inside Screens.waitUntil, whose boolean result is
 * asserted. Totals, shipping and points shown on screen are checked against each other and against
 * the member's score held by StubServer.
 */
package business;

import static business.ShopSteps.next;
import static business.ShopSteps.product;
import static business.ShopSteps.productPage;
import static business.ShopSteps.rows;
import static business.ShopSteps.shown;
import static business.ShopSteps.started;
import static business.ShopSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torlano.shequbao.R;
import com.torlano.shequbao.Screens;
import com.torlano.shequbao.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.Login;
import person_center.Business_ListOrder;
import person_center.Shop_Serve_addressActivity;
import person_center.WheelViewTimeActivity;
import sql.SharedPreUtil;
import stubs.server.StubServer;

/** A shop's products, product detail, cart, checkout, adding an address while checking out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopBuyTest {

    /**
     * Reads the current text of a TextView by id; the cast throws ClassCastException if the id
     * belongs to another kind of view.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Shows a left-hand product class and waits for its products. */
    static void showClass(Hot_sale_Activity hot, int index, String className, String product) {
        // Clicks row index of the class list, then waits until the right-hand list holds product
        // and the title reads className, so later product() lookups search the newly shown class.
        ListView left = (ListView) hot.findViewById(R.id.listView_left);
        left.performItemClick(null, index, index);
        assertTrue(Screens.waitUntil(() -> {
            ListView right = (ListView) hot.findViewById(R.id.listView_right);
            boolean listed = false;
            for (int i = 0; i < right.getCount(); i++) {
                // The |= keeps scanning all rows; a row whose product name is null would throw
                // here rather than count as not listed.
                listed |= ((entities.Hot_right_Entity) right.getAdapter().getItem(i)).getPro_name().equals(product);
            }
            return listed && ((TextView) hot.findViewById(R.id.tv_hot_title)).getText().toString().equals(className);
        }));
    }

    @Test
    public void productsCartAndCheckout() throws Exception {
        // Member 16's score is checked at the end, since this order leaves the points unspent.
        Screens.logIn("16");
        Hot_sale_Activity hot = productPage();
        // The whole shown text is the failure message, so a miss prints what the page actually
        // displayed.
        assertTrue(shown(hot), shown(hot).contains("老北京涮肉") && shown(hot).contains("满30免配送费")
                && shown(hot).contains("饮品") && shown(hot).contains("38"));
        // Three products in the class shown on opening, before any class is clicked.
        assertEquals(3, ((ListView) hot.findViewById(R.id.listView_right)).getCount());
        showClass(hot, 1, "涮肉", "肥牛卷");
        product(hot, "肥牛卷").findViewById(R.id.shop_ringt_add).performClick();
        // The cart badge counts items across classes: 1 now, and 2 after the 酸梅汤 below.
        assertTrue(Screens.waitUntil(() -> text(hot, R.id.list_tv_merchant_caner).equals("1")));
        showClass(hot, 2, "饮品", "酸梅汤");
        product(hot, "酸梅汤").findViewById(R.id.shop_ringt_add).performClick();
        assertTrue(Screens.waitUntil(() -> text(hot, R.id.list_tv_merchant_caner).equals("2")));

        // product detail: one more 肥牛卷
        showClass(hot, 1, "涮肉", "肥牛卷");
        product(hot, "肥牛卷").findViewById(R.id.hot_item_pro_image).performClick();
        Merchant_details detail = next(hot, Merchant_details.class);
        waitFor(detail, "32");
        assertEquals("肥牛卷", text(detail, R.id.merchant_pro_name));
        // The detail starts from the cart's quantity for this product, which is one from the list
        // click above.
        assertEquals("1", text(detail, R.id.tv_tai_num));
        detail.findViewById(R.id.iv_add).performClick();
        // Adding here raises both the product count and the shop-wide badge: 2 肥牛卷 plus 1 酸梅汤
        // gives 3.
        assertTrue(Screens.waitUntil(() -> text(detail, R.id.tv_tai_num).equals("2") && text(detail, R.id.tv_merchant_caner).equals("3")));

        // "submit order" settles the shop's whole cart
        detail.findViewById(R.id.merchant_addcart).performClick();
        assertTrue(Screens.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null));
        // 72.00 is 2 × 32 for 肥牛卷 plus 8 for 酸梅汤, the same line totals the cart shows below; this
        // checkout is only waited on and not used further.
        waitFor(next(detail, CheckOutActivity.class), "合计: ￥72.00");

        // cart: nothing ticked at first; delete 酸梅汤, then settle 肥牛卷
        detail.findViewById(R.id.linear_shoppingcart).performClick();
        Business_ShoppingCart cart = next(detail, Business_ShoppingCart.class);
        ListView lines = (ListView) cart.findViewById(R.id.business_shopping_listView);
        // The two products sit on separate cart lines.
        assertTrue(Screens.waitUntil(() -> rows(lines) == 2));
        assertEquals("￥ 0.00", text(cart, R.id.tv_total_money));
        // With no line ticked the total stays zero, and paying is refused with a toast.
        cart.findViewById(R.id.tv_go_pay).performClick();
        assertEquals("请至少选一个产品", ShadowToast.getTextOfLatestToast());
        // In edit mode tv_delect removes the ticked line; here that is row 1, 酸梅汤 at 8.0.
        cart.findViewById(R.id.tv_editer).performClick();
        tick(lines, 1);
        assertEquals("￥8.0", text(cart, R.id.tv_total_money));
        cart.findViewById(R.id.tv_delect).performClick();
        assertTrue(Screens.waitUntil(() -> rows(lines) == 1));
        cart.findViewById(R.id.tv_editer_finish).performClick();
        // Out of edit mode, row 0 is now 肥牛卷: 2 × 32 = 64.0.
        tick(lines, 0);
        assertEquals("￥64.0", text(cart, R.id.tv_total_money));
        cart.findViewById(R.id.tv_go_pay).performClick();
        assertTrue(Screens.waitUntil(() -> shadowOf(cart).peekNextStartedActivity() != null));
        CheckOutActivity checkout = next(cart, CheckOutActivity.class);

        // checkout: over the free-shipping threshold, points not used, pick up, Alipay (answers unpaid)
        waitFor(checkout, "合计: ￥64.00");
        // 100 points are on offer, worth ¥1.0.
        assertTrue(shown(checkout), shown(checkout).contains("肥牛卷") && shown(checkout).contains("共100,可用100,抵扣¥1.0"));
        // 64 is above the 满30免配送费 threshold of 30, so shipping is +¥0.00; the second test's 8.00
        // order pays +¥5.
        assertEquals("+¥0.00", text(checkout, R.id.checkout_order_youfei));
        // Confirming without ticking points leaves the score at 100, as asserted below.
        checkout.findViewById(R.id.confirm_an_order).performClick();
        assertTrue(Screens.waitUntil(() -> shadowOf(checkout).peekNextStartedActivity() != null));
        Business_ListOrder orders = next(checkout, Business_ListOrder.class);
        assertEquals("decide_c", SharedPreUtil.getString(checkout, "decide", ""));
        waitFor(orders, "肥牛卷");
        assertEquals(100, StubServer.community().member("16").getInt("score"));
        // the order left the cart
        Business_ShoppingCart after = Robolectric.buildActivity(Business_ShoppingCart.class, cart.getIntent()).setup().get();
        assertTrue(Screens.waitUntil(() -> after.findViewById(R.id.linear_default_1).isShown()));
    }

    /** Ticks a cart line's box as the user would (the row drawn fresh from the cart's adapter). */
    static void tick(ListView lines, int row) {
        // getView with a null convertView inflates a fresh row bound to the adapter, so the click
        // reaches the adapter's listener without the row being laid out in the ListView.
        View line = lines.getAdapter().getView(row, null, lines);
        ((CheckBox) line.findViewById(R.id.checkBox1)).performClick();
        // The condition is already true and the result is ignored, so this line asserts nothing;
        // it only lets waitUntil run before the caller reads the total.
        Screens.waitUntil(() -> true);
    }

    @Test
    public void deliveryNeedsAnAddressAndPointsLowerTheTotal() throws Exception {
        // Member 15 ends with a score of 0 after spending points on this order.
        Screens.logIn("15");
        Hot_sale_Activity hot = productPage();
        // 酸梅汤 is in the class shown on opening, so no showClass is needed.
        product(hot, "酸梅汤").findViewById(R.id.shop_ringt_add).performClick();
        assertTrue(Screens.waitUntil(() -> text(hot, R.id.list_tv_merchant_caner).equals("1")));
        hot.findViewById(R.id.linear_add_cart).performClick();
        assertTrue(Screens.waitUntil(() -> shadowOf(hot).peekNextStartedActivity() != null));
        // A controller is kept so the checkout can be paused and resumed after the address is
        // added.
        ActivityController<CheckOutActivity> control = Robolectric.buildActivity(CheckOutActivity.class,
                started(hot, CheckOutActivity.class)).setup();
        CheckOutActivity checkout = control.get();
        waitFor(checkout, "合计: ￥8.00");
        // 8.00 is below the 30 threshold, so the +¥5 shipping applies.
        assertEquals("+¥5", text(checkout, R.id.checkout_order_youfei));
        checkout.findViewById(R.id.checkout_order_sorce_check).performClick();
        // Ticking points lowers the total from 8.00 to 7.50 at once, without a wait.
        assertEquals("合计: ￥7.50", text(checkout, R.id.shop_total_money));
        // delivery without an address is refused
        checkout.findViewById(R.id.re_to_your_door).performClick();
        checkout.findViewById(R.id.confirm_an_order).performClick();
        assertEquals("地址为空，请完善地址信息", ShadowToast.getTextOfLatestToast());

        // add one: picker -> new address form (region picker) -> picker again
        checkout.findViewById(R.id.im_get_address).performClick();
        Shop_Serve_addressActivity pick = next(checkout, Shop_Serve_addressActivity.class);
        pick.findViewById(R.id.shop_address_add).performClick();
        Shop_Serve_AddressActivity_1 form = next(pick, Shop_Serve_AddressActivity_1.class);
        ((EditText) form.findViewById(R.id.address_name)).setText("小红");
        ((EditText) form.findViewById(R.id.address_phone)).setText("13900000015");
        ((EditText) form.findViewById(R.id.address_detail)).setText("北苑路8号绿地家园2号楼");
        form.findViewById(R.id.btnn_password).performClick();
        // started returns the intent the form sent. The region picker is built from it by hand,
        // and its result is passed back with receiveResult, because separately built activities do
        // not hand results to each other.
        Intent toRegion = started(form, WheelViewTimeActivity.class);
        WheelViewTimeActivity region = Robolectric.buildActivity(WheelViewTimeActivity.class, toRegion).setup().get();
        region.findViewById(R.id.wheel_ok).performClick();
        shadowOf(form).receiveResult(toRegion, shadowOf(region).getResultCode(), shadowOf(region).getResultIntent());
        // The region result fills the btnn_password field.
        assertFalse(((EditText) form.findViewById(R.id.btnn_password)).getText().toString().isEmpty());
        form.findViewById(R.id.linear_yes_no).performClick();
        form.findViewById(R.id.address_save).performClick();
        // Saving goes back to the address picker, which lists the new address.
        assertTrue(Screens.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null));
        Shop_Serve_addressActivity picked = next(form, Shop_Serve_addressActivity.class);
        waitFor(picked, "北苑路8号绿地家园2号楼");

        // back on the checkout: the new (default) address is shown
        control.pause().resume();
        waitFor(checkout, "北苑路8号绿地家园2号楼");
        assertEquals("小红", text(checkout, R.id.myset_address_item_name));
        // delivery time: the second day's first slot
        checkout.findViewById(R.id.Re_Im_delivery).performClick();
        android.app.Dialog times = ShadowDialog.getLatestDialog();
        // The delivery time dialog lists days on the left and each day's slots on the right; the
        // day adapter may not be set yet, hence the wait.
        ListView days = (ListView) times.findViewById(R.id.time_left);
        assertTrue(Screens.waitUntil(() -> days.getAdapter() != null));
        // getCount() - 1 picks the last day row and slot 0 its first slot; the expected text names
        // that day 后天.
        days.performItemClick(null, days.getCount() - 1, 0);
        ListView slots = (ListView) times.findViewById(R.id.time_right);
        slots.performItemClick(null, 0, 0);
        assertEquals("后天 09:00-10:00", text(checkout, R.id.tv_songhuo_time));

        // WeChat (answers cancelled): the unpaid order is in the shop orders
        checkout.findViewById(R.id.re_weixin).performClick();
        checkout.findViewById(R.id.confirm_an_order).performClick();
        assertTrue(Screens.waitUntil(() -> shadowOf(checkout).peekNextStartedActivity() != null));
        // The payment entry screen opens the order list and finishes itself, which the next two
        // lines check.
        WXPayEntryActivity wx = next(checkout, WXPayEntryActivity.class);
        started(wx, Business_ListOrder.class);
        assertTrue(wx.isFinishing());
        // Score 0: the ticked points were spent on this order even though it stays unpaid.
        assertEquals(0, StubServer.community().member("15").getInt("score"));
        // The checkout saved the new order's id under order_id, and the detail is opened directly
        // from it.
        Intent toOrder = new Intent(checkout, person_center.Business_Orderdetail.class)
                .putExtra("order_id", SharedPreUtil.getString(checkout, "order_id", ""));
        Activity order = Robolectric.buildActivity(person_center.Business_Orderdetail.class, toOrder).setup().get();
        // 12.50 = 8.00 goods − 0.50 points + 5 shipping, that is, the 7.50 shown at checkout plus
        // delivery.
        waitFor(order, "12.50");
        assertTrue(shown(order), shown(order).contains("待付款") && shown(order).contains("后天"));
    }

    @Test
    public void loggedOutActionsGoToLogin() throws Exception {
        // No Screens.logIn here, so every cart action below meets the logged-out checks.
        Hot_sale_Activity hot = productPage();
        product(hot, "手切羊肉").findViewById(R.id.shop_ringt_add).performClick();
        // Adding to the cart while logged out shows a toast and starts the login screen.
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        started(hot, Login.class);
        product(hot, "手切羊肉").findViewById(R.id.hot_item_pro_image).performClick();
        Merchant_details detail = next(hot, Merchant_details.class);
        waitFor(detail, "38");
        // The detail's own add-to-cart also goes to login.
        detail.findViewById(R.id.merchant_tv_addcart).performClick();
        started(detail, Login.class);
        hot.findViewById(R.id.linear_add_shopping_cart).performClick();
        started(hot, Login.class);
        // The cart button both starts login and finishes the product page.
        assertTrue(hot.isFinishing());
    }
}
