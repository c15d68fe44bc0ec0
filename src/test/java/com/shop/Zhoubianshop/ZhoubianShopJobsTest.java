/*
 * Reaches nearby shops through grid cell 6 of the main activity's product classes, using
 * MallJobsTest helpers. It checks that choosing a class in the sort popup reloads the list. The
 * test waits for the first shop to disappear because the new class's shop showing up alone would
 * not prove the list was replaced. Tapping a shop row must then start the shop's detail screen.
 */
package com.shop.Zhoubianshop;

import static com.torlano.shequbao.activity.shoppingmall.MallJobsTest.main;
import static com.torlano.shequbao.activity.shoppingmall.MallJobsTest.next;
import static com.torlano.shequbao.activity.shoppingmall.MallJobsTest.see;
import static com.torlano.shequbao.activity.shoppingmall.MallJobsTest.shown;
import static com.torlano.shequbao.activity.shoppingmall.MallJobsTest.started;
import static com.torlano.shequbao.activity.shoppingmall.MallJobsTest.tapItem;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupWindow;

import com.torlano.shequbao.R;
import com.torlano.shequbao.Screens;
import com.torlano.shequbao.activity.AidMainActivity;
import com.torlano.shequbao.activity.shoppingmall.MallJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Nearby shops (24): from the mall's 周边商户, the classes popup re-queries the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ZhoubianShopJobsTest {

    @Before
    public void start() throws Exception {
        Screens.server();
        Screens.community("5");
    }

    @After
    public void close() {
        MallJobsTest.closeAll();
    }

    @Test
    public void nearbyShopsByClass() {
        AidMainActivity main = main();
        tapItem(main.findViewById(R.id.gv_product_classfy), 6);
        ZhoubianShopActivity shops = next(main, ZhoubianShopActivity.class);
        see(shops, "老北京涮肉", "148m");
        shops.findViewById(R.id.ll_sort).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The classes come from the most recent popup, the one the sort click just opened.
        ListView classes = pop.getContentView().findViewById(R.id.pop_product_fl_lv);
        assertTrue(classes.getAdapter().getCount() >= 3);
        // The class at index 2 is expected to bring in the fitness shop shown below.
        tapItem(classes, 2);
        see(shops, "运动健身", "快乐健身房");
        assertTrue(Screens.waitUntil(() -> !shown(shops).contains("老北京涮肉")));
        // The item click is made on the reloaded list, so the started screen belongs to the new
        // class's shops.
        tapItem(shops.findViewById(R.id.business_shiliu_listView), 1);
        started(shops, business.Business_ba_DetailsActivity.class);
    }
}
