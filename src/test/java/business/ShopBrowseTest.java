/*
 * Robolectric tests that drive the shop-browsing screens: the shop tab, category lists, search,
 * shop detail, map and reviews. They check the intents each tap starts and the rows each list
 * shows against data served by StubServer. Each test starts from shopsTab() or from an activity
 * built directly with Robolectric, using the ShopSteps helpers to find rows, tap them and wait for
 * asynchronous loads. Tests that need a member call Screens.logIn first, and server-side effects
 * are read back from StubServer.community(). The qualifiers fix a 360x640dp xhdpi screen so
 * layouts measure the same on every run.
 */
package business;

import static business.ShopSteps.fragment;
import static business.ShopSteps.next;
import static business.ShopSteps.rowOf;
import static business.ShopSteps.rows;
import static business.ShopSteps.shopsTab;
import static business.ShopSteps.shown;
import static business.ShopSteps.started;
import static business.ShopSteps.tapRow;
import static business.ShopSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.torlano.shequbao.R;
import com.torlano.shequbao.Screens;
import com.torlano.shequbao.activity.AidMainActivity;
import com.torlano.shequbao.activity.album.Bimp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import me.Login;
import person_center.Person_Center;
import stubs.server.StubServer;

/** Nearby shops, categories, search, shop detail, map, reading and writing reviews. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopBrowseTest {

    /**
     * Shop rows open different screens depending on the shop. The row for shop 3 leads to
     * Hot_sale_Activity and the row for shop 4 to Business_ba_DetailsActivity, each with shop_id
     * as a string extra. Both 鲜花小铺 and 快乐健身房 must be on screen first.
     */
    @Test
    public void nearbyShopsTab() throws Exception {
        AidMainActivity main = shopsTab();
        ShouYe_Fragment tab = fragment(main, ShouYe_Fragment.class);
        View v = tab.getView();
        ListView list = (ListView) v.findViewById(R.id.shouye_Fragment_listView);
        assertTrue(shown(main), shown(main).contains("鲜花小铺") && shown(main).contains("快乐健身房"));
        tapRow(list, rowOf(list, "3"));
        assertEquals("3", started(main, Hot_sale_Activity.class).getStringExtra("shop_id"));
        tapRow(list, rowOf(list, "4"));
        assertEquals("4", started(main, Business_ba_DetailsActivity.class).getStringExtra("shop_id"));
        // banner and ads: shop 3, then the 美食 category
        java.lang.reflect.Field ad = ShouYe_Fragment.class.getDeclaredField("url_cat_1");
        ad.setAccessible(true);
        assertTrue(Screens.waitUntil(() -> {
            try {
                return ad.get(tab) != null;
            } catch (IllegalAccessException e) {
                // Field.get throws the checked IllegalAccessException, which the waitUntil lambda
                // cannot pass on, so it is rethrown as an AssertionError.
                throw new AssertionError(e);
            }
        }));
        v.findViewById(R.id.iv_product).performClick();
        assertEquals("3", started(main, Business_ba_DetailsActivity.class).getStringExtra("shop_id"));
        // The second ad opens the 美食 category with class_id 1. class_id is read as an int and yule
        // as a string, and 0 would mean the extra is missing.
        v.findViewById(R.id.iv_2).performClick();
        Intent category = started(main, Business_ShiLiu_ComeIn.class);
        assertEquals(1, category.getIntExtra("class_id", 0));
        assertEquals("美食", category.getStringExtra("yule"));
        v.findViewById(R.id.ed_search).performClick();
        started(main, Business_Search.class);
        // the top icon shows the "me" tab
        v.findViewById(R.id.person_center).performClick();
        // The tab switch is not immediate, so the test waits for Person_Center to become visible.
        // It then checks that the shop tab was hidden, not removed.
        Screens.waitUntil(() -> fragment(main, Person_Center.class).isVisible());
        assertTrue(fragment(main, Person_Center.class).isVisible());
        assertTrue(tab.isHidden());
    }

    /**
     * The first page of 美食 holds 10 rows, and onLoadMore appends 3 for 13, after which shops 3 and
     * 31 can be tapped. The all-categories screen lists 4 groups whose nested grids open a
     * category by class_id.
     */
    @Test
    public void categoryLists() throws Exception {
        AidMainActivity main = shopsTab();
        View v = fragment(main, ShouYe_Fragment.class).getView();
        v.findViewById(R.id.ba_01_meishi).performClick();
        Business_ShiLiu_ComeIn food = next(main, Business_ShiLiu_ComeIn.class);
        waitFor(food, "川味小馆");
        assertEquals("美食", ((android.widget.TextView) food.findViewById(R.id.shiliu_tou_textView)).getText().toString());
        ListView list = (ListView) food.findViewById(R.id.business_shiliu_listView);
        assertEquals(10, rows(list));
        // onLoadMore is called directly instead of scrolling to the footer. Waiting for 13 proves
        // the second page is appended, not swapped in.
        food.onLoadMore();
        assertTrue(Screens.waitUntil(() -> rows(list) == 13));
        tapRow(list, rowOf(list, "3"));
        assertEquals("3", started(food, Hot_sale_Activity.class).getStringExtra("shop_id"));
        tapRow(list, rowOf(list, "31"));
        assertEquals("31", started(food, Business_ba_DetailsActivity.class).getStringExtra("shop_id"));

        v.findViewById(R.id.ba_02_quanbu).performClick();
        All_Sale all = next(main, All_Sale.class);
        ListView big = (ListView) all.findViewById(R.id.all_listView);
        assertTrue(Screens.waitUntil(() -> rows(big) == 4));
        waitFor(all, "鲜花订购");
        // getView builds the second group's row fresh from the adapter, so its inner grid can be
        // clicked even if that row is not laid out. Item 0 of that grid opens class 137, whose
        // list shows 鲜花小铺.
        View shopping = big.getAdapter().getView(1, null, big);
        android.widget.GridView small = (android.widget.GridView) ((android.view.ViewGroup) shopping).findViewById(R.id.bus_gridView);
        small.performItemClick(null, 0, 0);
        Business_ShiLiu_ComeIn flowers = next(all, Business_ShiLiu_ComeIn.class);
        assertEquals(137, flowers.getIntent().getIntExtra("class_id", 0));
        waitFor(flowers, "鲜花小铺");

        // The button with id ba_02_tingche opens the 教育培训 category, which the test reads from the
        // yule extra.
        v.findViewById(R.id.ba_02_tingche).performClick();
        assertEquals("教育培训", started(main, Business_ShiLiu_ComeIn.class).getStringExtra("yule"));

        // the home page's shortcut to 快递
        main.findViewById(R.id.iv_menu_0).performClick();
        // iv_menu_0 switches the main activity to the home tab, whose shortcut is not there at
        // once. The test therefore waits until shou_im_04 exists and is shown.
        Screens.waitUntil(() -> main.findViewById(R.id.shou_im_04) != null && main.findViewById(R.id.shou_im_04).isShown());
        main.findViewById(R.id.shou_im_04).performClick();
        Business_ShiLiu_ComeIn express = next(main, Business_ShiLiu_ComeIn.class);
        waitFor(express, "顺达快递站");
        // The express list must hold 顺达快递站 but not 清泉送水, which shows it is limited to one
        // category.
        assertFalse(shown(express).contains("清泉送水"));
    }

    /**
     * Search runs on text change alone, with no submit. Typing 涮肉 narrows the list to one row, and
     * a hot keyword gives a first page of 10. The footer loads 2 more for 12, and a new keyword
     * starts over at page 1.
     */
    @Test
    public void searchShops() throws Exception {
        AidMainActivity main = shopsTab();
        fragment(main, ShouYe_Fragment.class).getView().findViewById(R.id.ed_search).performClick();
        Business_Search search = next(main, Business_Search.class);
        // Waiting for 涮肉 and checking 火锅 and 小馆 confirms the hot keywords arrived before anything
        // is typed.
        waitFor(search, "涮肉");
        assertTrue(shown(search).contains("火锅") && shown(search).contains("小馆"));
        ListView list = (ListView) search.findViewById(R.id.lv_search);
        ((EditText) search.findViewById(R.id.ed_search)).setText("涮肉");
        assertTrue(Screens.waitUntil(() -> rows(list) == 1));
        waitFor(search, "老北京涮肉");
        // The single result is shop 3, which opens the detail screen here, not the product page it
        // opens from the shop tab.
        tapRow(list, 0);
        assertEquals("3", started(search, Business_ba_DetailsActivity.class).getStringExtra("shop_id"));
        search.findViewById(R.id.remen_02).performClick();
        assertTrue(Screens.waitUntil(() -> rows(list) == 10));
        assertTrue(shown(search).contains("川味小馆"));
        list.setSelection(list.getCount() - 1); // the list's "加载更多" row
        // The footer view exists only once it scrolls into range, so the test waits for it before
        // clicking it to load the next page.
        assertTrue(Screens.waitUntil(() -> list.findViewById(R.id.xlistview_footer_content) != null));
        list.findViewById(R.id.xlistview_footer_content).performClick();
        assertTrue(Screens.waitUntil(() -> rows(list) == 12));
        // a new keyword after "load more" starts again from page 1, in place of the old rows
        ((EditText) search.findViewById(R.id.ed_search)).setText("鲜花");
        // The message shows the row count if the wait fails. One row, with shop 4 at index 0,
        // shows the old 12 rows were replaced rather than added to.
        assertTrue("rows: " + rows(list), Screens.waitUntil(() -> rows(list) == 1));
        assertEquals(0, rowOf(list, "4"));
    }

    /**
     * Member 16 checks the detail of shop 4 from end to end. It covers the call, the favourite
     * toggle against StubServer, the share panel, the review link, the map with and without a
     * navigation app, and the full review list.
     */
    @Test
    public void shopDetailAndMap() throws Exception {
        Screens.logIn("16");
        AidMainActivity main = shopsTab();
        ListView shops = (ListView) fragment(main, ShouYe_Fragment.class).getView().findViewById(R.id.shouye_Fragment_listView);
        tapRow(shops, rowOf(shops, "4"));
        Business_ba_DetailsActivity detail = next(main, Business_ba_DetailsActivity.class);
        waitFor(detail, "电话:010-64005678");
        assertTrue(shown(detail), shown(detail).contains("鲜花小铺") && shown(detail).contains("08:00-20:00")
                && shown(detail).contains("红玫瑰") && shown(detail).contains("北苑路20号"));
        // call: confirm, then the dialler
        detail.findViewById(R.id.linear_hidden).performClick();
        // The call button first asks for confirmation, and only ok in that dialog starts
        // ACTION_CALL with the shop's number as a tel: URI.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-64005678", call.getDataString());
        // favourite on, then off again
        detail.findViewById(R.id.linear_s_collect).performClick();
        assertTrue(Screens.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        // The favourite is also checked on the server: member 16's collect_shops JSON array must
        // contain the shop id as the quoted string "4".
        assertTrue(StubServer.community().member("16").getJSONArray("collect_shops").toString().contains("\"4\""));
        detail.findViewById(R.id.linear_s_collect).performClick();
        assertTrue(Screens.waitUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast())));
        // share panel
        detail.findViewById(R.id.linear_s_share).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.all_choice_layout).getVisibility());
        detail.findViewById(R.id.all_choice_layout).performClick();
        // write a review
        detail.findViewById(R.id.linear_write).performClick();
        assertEquals("鲜花小铺", started(detail, Public_PjActivity.class).getStringExtra("shop_name"));
        // the map: a marker at the shop; navigation needs a map app
        detail.findViewById(R.id.linear_shop_address).performClick();
        Intent at = started(detail, Baidu_DetailsActivity.class);
        // The coordinates travel as double extras. The 1e-6 delta allows for rounding, and a
        // missing extra would read as the 0 default.
        assertEquals(40.015, at.getDoubleExtra("shop_lat", 0), 1e-6);
        assertEquals(116.42, at.getDoubleExtra("shop_lng", 0), 1e-6);
        // Under Robolectric a started activity is only recorded, not launched, so the map screen
        // is built directly from the captured intent.
        Baidu_DetailsActivity map = Robolectric.buildActivity(Baidu_DetailsActivity.class, at).setup().get();
        map.findViewById(R.id.tv_daoHang).performClick();
        // With no map app installed, the navigation button only shows a toast.
        assertEquals("您手机还没有安装导航地图软件", ShadowToast.getTextOfLatestToast());
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // Registering a package named com.baidu.BaiduMap with the shadow package manager makes
        // package lookups find it. The next click then offers a chooser whose first entry is 百度地图.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        map.findViewById(R.id.tv_daoHang).performClick();
        assertEquals("百度地图", org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0));
        // all reviews
        detail.findViewById(R.id.tv_shop_zpj).performClick();
        assertEquals("4", started(detail, Show_PjActivity.class).getStringExtra("shop_id"));
    }

    /**
     * A logged-out favourite sends the user to Login and finishes the detail screen. The review
     * button is therefore checked on a second detail activity built from the same intent.
     */
    @Test
    public void detailNeedsLoginForFavouriteAndReview() throws Exception {
        AidMainActivity main = shopsTab();
        ListView shops = (ListView) fragment(main, ShouYe_Fragment.class).getView().findViewById(R.id.shouye_Fragment_listView);
        tapRow(shops, rowOf(shops, "5"));
        Business_ba_DetailsActivity detail = next(main, Business_ba_DetailsActivity.class);
        waitFor(detail, "快乐健身房");
        detail.findViewById(R.id.linear_s_collect).performClick();
        started(detail, Login.class);
        assertTrue(detail.isFinishing());
        Business_ba_DetailsActivity again = Robolectric.buildActivity(Business_ba_DetailsActivity.class, detail.getIntent()).setup().get();
        waitFor(again, "快乐健身房");
        again.findViewById(R.id.linear_write).performClick();
        started(again, Login.class);
    }

    /** The review lists of Show_PjActivity: all, then with pictures. */
    static ListView[] reviewLists(Show_PjActivity a) {
        // Collects the root views of the review-list fragments in the order the fragment manager
        // returns them. The tests take index 0 as all reviews and index 1 as the reviews with
        // pictures. Each root view is cast to ListView, so a fragment with any other root would
        // throw.
        java.util.List<ListView> out = new java.util.ArrayList<>();
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof Show_PjActivity.CustomListFragment) {
                out.add((ListView) f.getView());
            }
        }
        return out.toArray(new ListView[0]);
    }

    @Test
    public void readReviews() throws Exception {
        AidMainActivity main = shopsTab();
        fragment(main, ShouYe_Fragment.class).getView().findViewById(R.id.iv_product);
        ListView shops = (ListView) fragment(main, ShouYe_Fragment.class).getView().findViewById(R.id.shouye_Fragment_listView);
        tapRow(shops, rowOf(shops, "3"));
        // Shop 3's row opens its product page, so after checking that, the test opens the shop's
        // detail directly with a shop_id intent.
        started(main, Hot_sale_Activity.class);
        Intent toDetail = new Intent(main, Business_ba_DetailsActivity.class).putExtra("shop_id", "3");
        Business_ba_DetailsActivity detail = Robolectric.buildActivity(Business_ba_DetailsActivity.class, toDetail).setup().get();
        // The link text 查看全部2评价 carries the review count, so waiting for it also checks that there
        // are 2 reviews.
        waitFor(detail, "查看全部2评价");
        assertTrue(shown(detail), shown(detail).contains("上菜快，服务好。") && shown(detail).contains("小明"));
        detail.findViewById(R.id.hot_hot_sell).performClick();
        assertEquals("3", started(detail, Hot_sale_Activity.class).getStringExtra("shop_id"));
        detail.findViewById(R.id.tv_shop_zpj).performClick();
        Show_PjActivity reviews = next(detail, Show_PjActivity.class);
        ListView[] lists = reviewLists(reviews);
        // The all-reviews list has 2 rows. Switching with id_rb_thd fills the second list with 1
        // row, the review that has pictures.
        assertTrue(Screens.waitUntil(() -> rows(lists[0]) == 2));
        waitFor(reviews, "羊肉很鲜，麻酱地道。");
        reviews.findViewById(R.id.id_rb_thd).performClick();
        assertTrue(Screens.waitUntil(() -> rows(lists[1]) == 1));
        // Passing getHeaderViewsCount to getItem skips header rows, so the first real review is
        // read. It must carry 2 pictures.
        entities.ShowPj_Entity_2 withPictures = (entities.ShowPj_Entity_2) lists[1].getAdapter().getItem(lists[1].getHeaderViewsCount());
        assertEquals("羊肉很鲜，麻酱地道。", withPictures.getShop_review_content());
        assertEquals(2, withPictures.getPj_Entity_3s().size());
    }

    @Test
    public void writeReview() throws Exception {
        // Member 12 reviews shop 5 with four ratings, text and two pictures. A fresh detail screen
        // and both review lists must then show the review.
        Screens.logIn("12");
        AidMainActivity main = shopsTab();
        ListView shops = (ListView) fragment(main, ShouYe_Fragment.class).getView().findViewById(R.id.shouye_Fragment_listView);
        tapRow(shops, rowOf(shops, "5"));
        Business_ba_DetailsActivity gym = next(main, Business_ba_DetailsActivity.class);
        waitFor(gym, "快乐健身房");
        gym.findViewById(R.id.linear_write).performClick();
        Public_PjActivity write = next(gym, Public_PjActivity.class);
        ((RatingBar) write.findViewById(R.id.room_ratingbar)).setRating(4);
        ((RatingBar) write.findViewById(R.id.room_ratingbar1)).setRating(3);
        ((RatingBar) write.findViewById(R.id.room_ratingbar2)).setRating(5);
        ((RatingBar) write.findViewById(R.id.room_ratingbar3)).setRating(4);
        ((EditText) write.findViewById(R.id.tv_pj_ms)).setText("器械很新，教练耐心");
        // two pictures, as the album screen leaves them
        for (int i = 0; i < 2; i++) {
            // Each temporary file gets five bytes that differ only in the loop index. Its path
            // goes into the static Bimp.imageDir list, where the album screen would leave chosen
            // pictures.
            File picture = File.createTempFile("review", ".jpg");
            Files.write(picture.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) i, (byte) 0xFF, (byte) 0xD9});
            Bimp.imageDir.add(picture.getPath());
        }
        write.findViewById(R.id.im_shop_fb).performClick();
        // Publishing is asynchronous, and the review screen finishing marks that it is done.
        assertTrue(Screens.waitUntil(write::isFinishing));

        // A new detail activity built from gym's intent loads the review list again, now including
        // the new review.
        Business_ba_DetailsActivity again = Robolectric.buildActivity(Business_ba_DetailsActivity.class, gym.getIntent()).setup().get();
        waitFor(again, "器械很新，教练耐心");
        assertTrue(shown(again), shown(again).contains("查看全部1评价"));
        again.findViewById(R.id.tv_shop_zpj).performClick();
        Show_PjActivity reviews = next(again, Show_PjActivity.class);
        ListView[] lists = reviewLists(reviews);
        assertTrue(Screens.waitUntil(() -> rows(lists[0]) == 1));
        entities.ShowPj_Entity_2 mine = (entities.ShowPj_Entity_2) lists[0].getAdapter().getItem(lists[0].getHeaderViewsCount());
        // The stored rating "4" equals the first bar's value, and the four bars 4, 3, 5 and 4 also
        // average 4.
        assertEquals("4", mine.getShop_review_rating());
        assertEquals(2, mine.getPj_Entity_3s().size());
        reviews.findViewById(R.id.id_rb_thd).performClick();
        // Having two pictures, the review also appears in the pictures list.
        assertTrue(Screens.waitUntil(() -> rows(lists[1]) == 1));
    }

    @Test
    public void reviewPages() throws Exception {
        // Shop 4 has 11 reviews, so the test expects a page of 10, one more on load more, an
        // end-of-list toast, and then a refresh back to 10.
        AidMainActivity main = shopsTab();
        ListView shops = (ListView) fragment(main, ShouYe_Fragment.class).getView().findViewById(R.id.shouye_Fragment_listView);
        tapRow(shops, rowOf(shops, "4"));
        Business_ba_DetailsActivity detail = next(main, Business_ba_DetailsActivity.class);
        waitFor(detail, "查看全部11评价");
        detail.findViewById(R.id.tv_shop_zpj).performClick();
        Show_PjActivity reviews = next(detail, Show_PjActivity.class);
        ListView all = reviewLists(reviews)[0];
        // The fragment is fetched so the test can call its paging callbacks directly instead of
        // scrolling.
        Show_PjActivity.CustomListFragment page = fragment(reviews, Show_PjActivity.CustomListFragment.class);
        assertTrue(Screens.waitUntil(() -> rows(all) == 10));
        page.onLoadMore();
        // Advancing the main looper clock by two seconds runs main-thread tasks scheduled up to
        // that far ahead.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(Screens.waitUntil(() -> rows(all) == 11));
        page.onLoadMore();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // With all 11 reviews loaded, a second load more only shows 已经到底了.
        assertEquals("已经到底了", ShadowToast.getTextOfLatestToast());
        page.onRefresh();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Refresh reloads page one, so the count drops from 11 back to 10 instead of staying or
        // doubling. The first page must still include 第11次买花，包装用心。.
        assertTrue(Screens.waitUntil(() -> rows(all) == 10));
        assertTrue(shown(reviews), shown(reviews).contains("第11次买花，包装用心。"));
    }
}
