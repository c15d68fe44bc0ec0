/*
 * Drives the shopping-mall screens under Robolectric: each test starts from the main screen or a
 * directly opened screen, then follows each started intent from one screen to the next. Before
 * each test it calls Screens.server, then Screens.logIn with "12", then Screens.community with
 * "5". After each test, every screen registered in OPEN is paused, stopped and destroyed. The
 * static helpers are also imported by MallRulesTest, so OPEN is shared by both classes. A screen
 * built without open is not in OPEN, and its test must close it itself.
 */
package com.torlano.shequbao.activity.shoppingmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.torlano.shequbao.R;
import com.torlano.shequbao.Screens;
import com.torlano.shequbao.activity.AidMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The mall's jobs from the app's start, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MallJobsTest {

    /**
     * Called in this order (server, then login, then community) before every test; MallRulesTest
     * repeats server and community but leaves login to its tests.
     */
    @Before
    public void start() throws Exception {
        Screens.server();
        Screens.logIn("12");
        Screens.community("5");
    }

    @After
    public void close() {
        // Without this, screens from one test would stay created while the next test runs.
        closeAll();
    }

    /** Screens opened by a test; closed after it (they listen on the one EventBus). */
    static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /**
     * setup runs the activity through create, start and resume before its controller is kept, so
     * every screen returned here is already showing; the intent is null for most callers.
     */
    public static <T extends Activity> T open(Class<T> cls, Intent i) {
        ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
        OPEN.add(c);
        return c.get();
    }

    public static void closeAll() {
        // A screen that has already finished or been destroyed makes the lifecycle calls throw a
        // RuntimeException; swallowing it lets the remaining controllers still close.
        for (ActivityController<?> c : OPEN) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        // Cleared only after the loop, since removing inside the for-each would throw a
        // ConcurrentModificationException, and so the next test starts with an empty list.
        OPEN.clear();
    }

    /** The next screen the given one started, checked and built. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent from the shadow's queue, so calling next twice
        // checks two different starts.
        Intent i = shadowOf(from).getNextStartedActivity();
        // A null intent is compared as null against the expected name, so the assertion fails with
        // the class name instead of a NullPointerException.
        assertEquals(cls.getName(), i == null ? null : i.getComponent().getClassName());
        return open(cls, i);
    }

    /** Asserts the screen started next is `cls`, without opening it. */
    public static Intent started(Activity from, Class<?> cls) {
        // Same check as next, and it also consumes the intent; the intent is returned unopened.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i == null ? null : i.getComponent().getClassName());
        return i;
    }

    public static String shown(Activity a) {
        // All texts under the window's root view joined with single spaces, so a contains check
        // looks at the whole screen at once.
        return String.join(" ", Screens.texts(a.getWindow().getDecorView()));
    }

    public static boolean shows(Activity a, String... words) {
        // Each poll re-reads the screen, so text filled in by a later server reply is found; with
        // no words the loop never runs and the first poll is true. Matching is by substring, so
        // "9.90" also matches a shown "19.90".
        return Screens.waitUntil(() -> {
            String s = shown(a);
            for (String w : words) {
                if (!s.contains(w)) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Waits until the screen shows all the words; fails with what it shows instead. */
    public static void see(Activity a, String... words) {
        // The message re-reads the screen after the wait, so it may differ slightly from what the
        // last poll saw.
        if (!shows(a, words)) {
            throw new AssertionError("expected " + String.join(",", words) + " on " + a.getClass().getSimpleName()
                    + ", shown: " + shown(a));
        }
    }

    /** Taps row/cell `position` of a list or grid (headers counted). */
    public static void tapItem(AdapterView<?> list, int position) {
        // An adapter that is not a ListAdapter throws ClassCastException. getView gets null as the
        // recycled view, so a fresh, unattached row is built and passed with the position and item
        // id to performItemClick, which calls the list's item click listener.
        ListAdapter ad = (ListAdapter) list.getAdapter();
        View v = ad.getView(position, null, list);
        list.performItemClick(v, position, ad.getItemId(position));
    }

    /** A finger pulling the list down from its top. */
    public static void pullDown(View list) {
        // Every event shares one timestamp. The finger goes down at y=10, moves through y=100, 200
        // … 900 in nine steps, and lifts at 900, a drag of 890 pixels at x=100.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 100; y <= 900; y += 100) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 900, 0));
    }

    public static AidMainActivity main() {
        // Waits for 红富士苹果, so every test starting here begins after that text is on screen.
        AidMainActivity main = open(AidMainActivity.class, null);
        see(main, "红富士苹果");
        return main;
    }

    @Test
    public void mallHomeShowsServerData() {
        AidMainActivity main = main();
        see(main, "阳光花园", "海南香蕉", "东北大米5kg", "抽纸10包", "水果蔬菜", "家政维修");
        // matches needs the whole badge to be one or more digits, so an empty badge fails.
        assertTrue(((android.widget.TextView) main.findViewById(R.id.shapcar_num)).getText().toString().matches("\\d+"));
    }

    /** The sale countdown stops at zero. */
    @Test
    public void saleCountdownStopsAtZero() throws Exception {
        AidMainActivity main = main();
        // get() throws if no attached fragment of the main screen is a ShoppingMallFour.
        Object mall = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShoppingMallFour).findFirst().get();
        // recLen is private, so it is read and set by reflection; it starts at 1 here.
        java.lang.reflect.Field left = ShoppingMallFour.class.getDeclaredField("recLen");
        left.setAccessible(true);
        left.setInt(mall, 1);
        // Advancing the main looper's clock by three seconds runs every posted tick due in that
        // time; the counter must end at exactly 0, not below it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(0, left.getInt(mall));
    }

    /** With no community saved, the mall locates one; a reply after the screen closed is dropped. */
    @Test
    public void locationReplyAfterCloseIsDropped() {
        // Clearing the shequ preferences leaves no community saved.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("shequ", 0).edit().clear().commit();
        synchronized (stubs.server.StubServer.community()) { // the server answers once the screen is gone
            // Built without open, so closeAll does not see it; it is closed inside the block.
            ActivityController<AidMainActivity> screen = Robolectric.buildActivity(AidMainActivity.class).setup();
            screen.pause().stop().destroy();
        }
        long end = System.currentTimeMillis() + 2000;
        // The result is not checked: the wait only keeps the test alive about two seconds while
        // the late reply reaches the destroyed screen, and the test fails only if something
        // throws.
        Screens.waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** More favorites than a page: load-more shows the next page. */
    @Test
    public void favoritesLoadTheNextPage() throws Exception {
        // logIn returns the value the server call needs as login_mark.
        String mark = Screens.logIn("16");
        // Ids 1101 through 1111, eleven favourites, are added straight through the server's
        // collect-add call.
        for (int id = 1101; id <= 1111; id++) {
            com.torlano.shequbao.activity.HomeSteps.call("/mall/product_collect_add.php", "member_id", "16",
                    "login_mark", mark, "product_id", String.valueOf(id));
        }
        ShoppingMyFavorite favorites = open(ShoppingMyFavorite.class, null);
        see(favorites, "四川柠檬");
        assertFalse(shown(favorites).contains("砂糖橘"));
        favorites.onLoadMore();
        see(favorites, "砂糖橘");
    }

    @Test
    public void classShortcutOpensPagedClassList() {
        AidMainActivity main = main();
        tapItem(main.findViewById(R.id.gv_product_classfy), 0);
        ShopingClassfy c = next(main, ShopingClassfy.class);
        AdapterView<?> list = c.findViewById(R.id.baselistview);
        see(c, "水果蔬菜", "红富士苹果", "9.90");
        // Position 1 is the first product, since the adapter counts a header row at 0.
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("9.90", ((android.widget.TextView) first.findViewById(R.id.tv_hotprice)).getText().toString());
        assertEquals("15.00", ((android.widget.TextView) first.findViewById(R.id.tv_marketprice)).getText().toString());
        // Two adapter entries are not products, so 12 entries mean 10 products on the first page.
        assertEquals(10, list.getAdapter().getCount() - 2);
        // The footer tap loads the next page: 13 products means it brought 3 more.
        c.findViewById(R.id.xlistview_footer_content).performClick();
        assertTrue(Screens.waitUntil(() -> list.getAdapter().getCount() - 2 == 13));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        c.findViewById(R.id.xlistview_footer_content).performClick();
        // A further footer tap after the looper has idled brings no rows, only this toast.
        assertEquals("没有更多内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Pulling from the top reloads, so the count falls back to the first page's 10.
        pullDown(list);
        assertTrue(Screens.waitUntil(() -> list.getAdapter().getCount() - 2 == 10));
    }

    @Test
    public void allCategoriesOpenSubClassList() {
        AidMainActivity main = main();
        // Position 4 of the class shortcuts opens the all-categories screen.
        tapItem(main.findViewById(R.id.gv_product_classfy), 4);
        com.shop.AllFenlei.AllFenleiActivity all = next(main, com.shop.AllFenlei.AllFenleiActivity.class);
        see(all, "水果蔬菜", "社区超市", "新鲜水果", "时令水果", "新鲜蔬菜");
        // Row 1 of the big list swaps in 米面粮油's types; row 0 then brings 水果蔬菜 back, whose first
        // type row holds the sub-class grid.
        tapItem(all.findViewById(R.id.all_fenlei_big_listview), 1);
        see(all, "米面粮油", "食用油");
        tapItem(all.findViewById(R.id.all_fenlei_big_listview), 0);
        AdapterView<?> types = all.findViewById(R.id.all_fenlei_small_listview);
        View row = types.getAdapter().getView(0, null, types);
        tapItem(row.findViewById(R.id.gv_son_classfy), 1);
        ShopingClassfy c = next(all, ShopingClassfy.class);
        see(c, "时令水果", "砂糖橘");
        // Only the chosen sub-class is listed, so 红富士苹果 from another sub-class is absent.
        assertFalse(shown(c).contains("红富士苹果"));
    }

    @Test
    public void categoryIndexSideMenuAndSubClass() {
        AidMainActivity main = main();
        main.findViewById(R.id.ll_product_class).performClick();
        ShoppingClassfyIndex index = next(main, ShoppingClassfyIndex.class);
        see(index, "水果蔬菜", "酒水茶饮", "苹果香蕉", "时令水果");
        // Side-menu row 2 fills the sub-class grid with 绿茶 and 矿泉水.
        tapItem(index.findViewById(R.id.lv_classfy), 2);
        see(index, "绿茶", "矿泉水");
        tapItem(index.findViewById(R.id.gv_son_classfy), 0);
        ShopingClassfy c = next(index, ShopingClassfy.class);
        see(c, "绿茶", "龙井绿茶250g");
    }

    @Test
    public void searchWithHotWordsAndHistory() {
        AidMainActivity main = main();
        main.findViewById(R.id.Home_Page_Search).performClick();
        ShoppingSearch search = next(main, ShoppingSearch.class);
        see(search, "苹果", "大米", "绿茶");
        ((android.widget.EditText) search.findViewById(R.id.ed_search)).setText("脐橙");
        // tv_publish submits the typed word.
        search.findViewById(R.id.tv_publish).performClick();
        ShoppingClassfySearch results = next(search, ShoppingClassfySearch.class);
        see(results, "赣南脐橙", "15.90");
        assertFalse(shown(results).contains("砂糖橘"));
        // Row 1 is the first result past the header; the detail shows 19.90 for the same product
        // the list showed at 15.90.
        tapItem(results.findViewById(R.id.baselistview), 1);
        see(next(results, BabyActivityNew.class), "赣南脐橙", "19.90");

        // A new search screen shows 脐橙, typed on the previous one, beside 绿茶.
        ShoppingSearch again = open(ShoppingSearch.class, null);
        see(again, "绿茶", "脐橙");
        tapItem(again.findViewById(R.id.gv_search_classfy), 0);
        see(next(again, ShoppingClassfySearch.class), "红富士苹果", "阿克苏苹果");
        ShoppingSearch third = open(ShoppingSearch.class, null);
        see(third, "绿茶", "脐橙", "苹果");
        // ll_clear empties the history: the next screen still shows 绿茶 but no longer 脐橙.
        third.findViewById(R.id.ll_clear).performClick();
        ShoppingSearch fourth = open(ShoppingSearch.class, null);
        see(fourth, "绿茶");
        assertFalse(shown(fourth).contains("脐橙"));
    }

    @Test
    public void productDetailCollectAndPutInCart() throws Exception {
        AidMainActivity main = main();
        tapItem(main.findViewById(R.id.gv_product_remai), 0);
        BabyActivityNew detail = next(main, BabyActivityNew.class);
        see(detail, "海南香蕉", "5.50", "8.00", "99");
        android.widget.TextView badge = detail.findViewById(R.id.shapcar_num);
        // Captured before the tap, so the wait detects any change rather than a particular count.
        String before = badge.getText().toString();
        detail.findViewById(R.id.bt_put_in_cart).performClick();
        assertTrue(Screens.waitUntil(() -> !badge.getText().toString().equals(before)));
        detail.findViewById(R.id.bt_collection).performClick();
        android.widget.Button collect = detail.findViewById(R.id.bt_collection);
        // Collecting shows as the button's left compound drawable becoming non-null.
        assertTrue(Screens.waitUntil(() -> collect.getCompoundDrawables()[0] != null));
        // The main screen is still open; its favourites entry lists the product just collected.
        main.findViewById(R.id.tx_my_favorite).performClick();
        see(next(main, ShoppingMyBuy.class), "海南香蕉");
        detail.findViewById(R.id.bt_shopingcar).performClick();
        see(next(detail, com.shop.ShopCart.ShowShopCartActivity.class), "海南香蕉");
    }

    /** A product of the "maybe like" grid takes the detail's place. */
    @Test
    public void aMaybeLikeProductTakesTheDetailsPlace() {
        AidMainActivity main = main();
        tapItem(main.findViewById(R.id.gv_product_remai), 0);
        BabyActivityNew detail = next(main, BabyActivityNew.class);
        see(detail, "海南香蕉", "5.50");
        ViewGroup page = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.sv_product)).getChildAt(0);
        TextView name = null;
        for (int i = 0; i < page.getChildCount(); i++) {
            // Only direct children of the scroll view's first child are checked, and the last
            // match wins; if none matches, name stays null and the later read throws.
            name = page.getChildAt(i).getId() == R.id.tv_product_name ? (TextView) page.getChildAt(i) : name;
        }
        assertTrue(Screens.waitUntil(() -> detail.findViewById(R.id.gv_love_pic) != null));
        AdapterView<?> like = detail.findViewById(R.id.gv_love_pic);
        String other = ((TextView) like.getAdapter().getView(0, null, like).findViewById(R.id.tv_product_name)).getText().toString();
        tapItem(like, 0);
        // name is reassigned in the loop, so it is copied into a local the lambda can capture.
        TextView shown = name;
        assertTrue(other + " / " + shown.getText(), Screens.waitUntil(() -> shown.getText().toString().equals(other)));
    }

    @Test
    public void bannerOpensProductList() {
        AidMainActivity main = main();
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.viewPager_broadcast);
        pager.setCurrentItem(2);
        // instantiateItem gives page 2's view, whose image click opens the product list.
        View page = (View) pager.getAdapter().instantiateItem(pager, 2);
        page.findViewById(R.id.pic_item).performClick();
        ShowListActivity list = next(main, ShowListActivity.class);
        see(list, "红富士苹果", "9.90");
        // Row 3, counting the header, is 东北大米5kg.
        tapItem(list.findViewById(R.id.baselistview), 3);
        see(next(list, BabyActivityNew.class), "东北大米5kg", "39.00");
    }
}
