/*
 * Robolectric tests of paying an unpaid shop order: payPage() has member 15 order one item, then
 * goes from the main screen's "me" tab to the shop orders and taps the newest order's pay button,
 * returning the payment page. Both tests start from that page, so they depend on the checkout
 * storing the new order's id under "order_id" in shared preferences. Asynchronous screen work is
 * awaited by polling through Screens and ShopSteps.
 */
package person_center;

import static business.ShopSteps.next;
import static business.ShopSteps.product;
import static business.ShopSteps.productPage;
import static business.ShopSteps.rows;
import static business.ShopSteps.started;
import static business.ShopSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torlano.shequbao.R;
import com.torlano.shequbao.Screens;
import com.torlano.shequbao.activity.AidMainActivity;
import com.torlano.shequbao.wxapi.WXPayEntryActivity;

import business.CheckOutActivity;
import business.Hot_sale_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import sql.SharedPreUtil;

/** Paying an unpaid shop order from the shop orders, and the payment result screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopPayTest {

    /** Member 15 orders one 麻酱小料 (pick up, Alipay: unpaid) and opens the payment page from the shop orders. */
    static Payment_PageActivity payPage() throws Exception {
        Screens.logIn("15");
        Hot_sale_Activity hot = productPage();
        product(hot, "麻酱小料").findViewById(R.id.shop_ringt_add).performClick();
        // The add button updates the cart badge asynchronously; waiting for "1" makes sure the
        // cart holds the item before the cart bar is tapped.
        assertTrue(Screens.waitUntil(() -> ((TextView) hot.findViewById(R.id.list_tv_merchant_caner)).getText().toString().equals("1")));
        hot.findViewById(R.id.linear_add_cart).performClick();
        // peek only checks that an activity was queued, without taking it, so next() on the
        // following line can still take it.
        assertTrue(Screens.waitUntil(() -> shadowOf(hot).peekNextStartedActivity() != null));
        CheckOutActivity checkout = next(hot, CheckOutActivity.class);
        waitFor(checkout, "合计: ￥5.00");
        checkout.findViewById(R.id.confirm_an_order).performClick();
        assertTrue(Screens.waitUntil(() -> shadowOf(checkout).peekNextStartedActivity() != null));
        // The test relies on the checkout having stored the new order's id by now; it identifies
        // the order in the list later.
        String orderId = SharedPreUtil.getString(checkout, "order_id", "");
        // This only checks that the shop orders were started; the test then reaches them again
        // from the main screen, as a user would.
        started(checkout, Business_ListOrder.class);

        // from the start: the "me" tab's shop orders
        AidMainActivity main = Robolectric.buildActivity(AidMainActivity.class).setup().get();
        main.findViewById(R.id.iv_menu_4).performClick();
        waitFor(main, "小红");
        main.findViewById(R.id.person_shangjiadingdan).performClick();
        Business_ListOrder orders = next(main, Business_ListOrder.class);
        ListView list = (ListView) orders.findViewById(R.id.business_list_order);
        // Both waits are needed: the rows arrive from the server after the screen opens, and the
        // ordered item must be among them.
        assertTrue(Screens.waitUntil(() -> rows(list) > 0));
        waitFor(orders, "麻酱小料");
        // The adapter counts header views too, so position getHeaderViewsCount() is the first
        // order row; with one header, the newest order is item 1.
        entities.Business_order_02 newest = (entities.Business_order_02) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals(orderId, newest.getOrder_id());
        assertEquals("101", newest.getState_id());
        // getView with no recycled view builds a new row for that order, and its pay button is
        // clicked.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tv_payment).performClick();
        assertTrue(Screens.waitUntil(() -> shadowOf(orders).peekNextStartedActivity() != null));
        Payment_PageActivity pay = next(orders, Payment_PageActivity.class);
        assertEquals(" ¥ 5.00", ((TextView) pay.findViewById(R.id.tv_pay)).getText().toString());
        return pay;
    }

    @Test
    public void payAnUnpaidOrderStaysUnpaid() throws Exception {
        Payment_PageActivity pay = payPage();
        // Alipay (the default) answers "cancelled": a toast, the page stays
        pay.findViewById(R.id.my_pay).performClick();
        assertTrue(Screens.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        // Null means the failed Alipay answer started no other screen.
        assertNull(shadowOf(pay).getNextStartedActivity());
        // WeChat answers "cancelled": back to the shop orders, where the order is still to pay
        pay.findViewById(R.id.re_wxzf).performClick();
        pay.findViewById(R.id.my_pay).performClick();
        WXPayEntryActivity wx = next(pay, WXPayEntryActivity.class);
        Business_ListOrder orders = next(wx, Business_ListOrder.class);
        // "待付款" is still shown, so the cancelled WeChat payment left the order unpaid.
        waitFor(orders, "待付款");
    }

    @Test
    public void paymentResultLeadsToTheOrderOrHome() throws Exception {
        Payment_PageActivity pay = payPage();
        // Read before paying, so the detail screen can be checked against this order.
        String orderId = SharedPreUtil.getString(pay, "order_id", "");
        // 9000 is Alipay's success result code, set as the answer to the next payment.
        PayTask.setNextPayResultForTest("9000");
        pay.findViewById(R.id.my_pay).performClick();
        assertTrue(Screens.waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null));
        WxPay_Callback result = next(pay, WxPay_Callback.class);
        result.findViewById(R.id.tv_order_detail).performClick();
        assertEquals(orderId, started(result, Business_Orderdetail.class).getStringExtra("order_id"));
        result.findViewById(R.id.tv_finish).performClick();
        started(result, AidMainActivity.class);
        // Going home also finishes the result screen, so it does not stay behind the main screen.
        assertTrue(result.isFinishing());
        // WeChat's success answer lands on the same screen
        WXAPIFactory.setNextPayResultForTest(0);
        pay.findViewById(R.id.re_wxzf).performClick();
        pay.findViewById(R.id.my_pay).performClick();
        WXPayEntryActivity wx = next(pay, WXPayEntryActivity.class);
        // On success, WXPayEntryActivity moves on to the same result screen that Alipay's success
        // opened.
        started(wx, WxPay_Callback.class);
    }
}
