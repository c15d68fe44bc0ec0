/*
 * Walks through one address job starting from the order screen's address row. It adds an address
 * with the region picker, chooses it for the order, and deletes it by long press. The default
 * address of the logged-in member stays in the list throughout, and each step checks both
 * addresses. The screens are opened through the MallJobsTest helpers, and its closeAll closes them
 * after the test.
 */
package com.torlano.shequbao.user;

import static com.torlano.shequbao.activity.shoppingmall.MallJobsTest.next;
import static com.torlano.shequbao.activity.shoppingmall.MallJobsTest.open;
import static com.torlano.shequbao.activity.shoppingmall.MallJobsTest.see;
import static com.torlano.shequbao.activity.shoppingmall.MallJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torlano.shequbao.R;
import com.torlano.shequbao.Screens;
import com.torlano.shequbao.activity.shoppingmall.MallJobsTest;
import com.torlano.shequbao.activity.shoppingmall.ShowMyOrder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import person_center.WheelViewTimeActivity;

/** Addresses (42, 43): from the order screen's address, add one with the region picker, choose, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserAddrJobsTest {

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
    public void addChooseAndDeleteAddress() {
        // The order screen shows the member's default address before any change.
        ShowMyOrder order = open(ShowMyOrder.class, null);
        see(order, "小明");
        order.findViewById(R.id.ll_order_addr).performClick();
        UserAddrList list = next(order, UserAddrList.class);
        see(list, "小明", "安立路1号阳光花园3号楼201");

        list.findViewById(R.id.tianjia_address).performClick();
        UserAddrSave save = next(list, UserAddrSave.class);
        ((EditText) save.findViewById(R.id.address_name)).setText("李雷");
        ((EditText) save.findViewById(R.id.address_phone)).setText("13900000001");
        ((EditText) save.findViewById(R.id.address_detail)).setText("北苑路20号5单元");
        // The region button starts the picker for a result. Its intent is taken from the
        // for-result queue and used to build the picker.
        save.findViewById(R.id.btnn_password).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(save).getNextStartedActivityForResult();
        // The same start also sits in the plain started queue. Draining it here lets the later
        // next(save, UserAddrList.class) see the list screen instead of the picker.
        shadowOf(save).getNextStartedActivity();
        WheelViewTimeActivity wheel = open(WheelViewTimeActivity.class, ask.intent);
        wheel.findViewById(R.id.wheel_ok).performClick();
        // The picker's result code and intent are handed back to the save screen, as the system
        // would after the picker finishes.
        shadowOf(save).receiveResult(ask.intent, shadowOf(wheel).getResultCode(), shadowOf(wheel).getResultIntent());
        // Spaces are dropped so the region can be matched against the list, where it is joined
        // directly to the street.
        String region = ((TextView) save.findViewById(R.id.btnn_password)).getText().toString().replace(" ", "");
        // The picker's default choice must fill in some region text.
        assertTrue(region.length() > 0);
        save.findViewById(R.id.address_save).performClick();
        // Saving waits for the server's answer before the save screen starts the list again.
        assertTrue(Screens.waitUntil(() -> shadowOf(save).peekNextStartedActivity() != null));
        UserAddrList again = next(save, UserAddrList.class);
        // The new row shows the name, the phone and the full address, with the default address
        // still listed.
        see(again, "李雷", "13900000001", region + "北苑路20号5单元", "小明");

        ListView rows = again.findViewById(R.id.myset_address_listView1);
        int mine = -1;
        // The new address's index among the laid-out rows. When several rows match, the last one
        // wins.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (String.join(" ", Screens.texts(rows.getChildAt(i))).contains("李雷")) {
                mine = i;
            }
        }
        rows.performItemClick(rows.getChildAt(mine), mine, mine);
        // Choosing a row sends the address back through a new order screen.
        ShowMyOrder chosen = next(again, ShowMyOrder.class);
        see(chosen, "李雷", "北苑路20号5单元");

        UserAddrList third = open(UserAddrList.class, null);
        see(third, "李雷");
        ListView rows3 = third.findViewById(R.id.myset_address_listView1);
        for (int i = 0; i < rows3.getChildCount(); i++) {
            if (String.join(" ", Screens.texts(rows3.getChildAt(i))).contains("李雷")) {
                // The long-click listener is called directly, with the matching row's index as
                // both position and id.
                rows3.getOnItemLongClickListener().onItemLongClick(rows3, rows3.getChildAt(i), i, i);
            }
        }
        // The confirm dialog is the latest one shown; its ok button sends the delete.
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok).performClick();
        assertTrue(Screens.waitUntil(() -> "删除成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        UserAddrList fourth = open(UserAddrList.class, null);
        see(fourth, "小明");
        // A fresh list keeps the default address and no longer shows the deleted one.
        assertEquals(false, shown(fourth).contains("李雷"));
    }
}
