/*
 * Tests the neighbours' section end to end under Robolectric. Each test sets up the replacement
 * server and community 5, opens the main activity, switches to the neighbours fragment and acts on
 * its tab lists the way a user does. Posts that must exist before the screen opens are created
 * directly on the server through OkHttp multipart calls, and their titles carry a static serial so
 * that each one differs from titles made earlier in the same run. Replies arrive asynchronously,
 * so every check polls through until. Rows are found by title after a forced layout, because a
 * list creates child views only for rows that have been laid out.
 */
package com.shop.Linli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torlano.shequbao.Album;
import com.torlano.shequbao.R;
import com.torlano.shequbao.Screens;
import com.torlano.shequbao.activity.AidMainActivity;
import com.torlano.shequbao.activity.album.ShowPicActivity;

import me.Login;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import view.XListView;

/** The neighbours' (邻里) jobs from the app's start, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
public class LinliJobsTest {
    /**
     * This is the base URL that call joins with the script name.
     */
    private static final String SERVER = "http://www.neighborhood-portal.example/linli/";
    /**
     * The field is static so it keeps counting across the separate test instances JUnit creates.
     */
    private static int serial;
    /**
     * openNeighbours sets both fields, and a second call replaces them. The helpers that read them
     * must run after it.
     */
    private AidMainActivity main;
    private Fragment linli;

    @Before
    public void start() throws Exception {
        Screens.server();
        // Community 5 is the same community newPost sends as xiaoqu_id.
        Screens.community("5");
    }

    /** Each of the five tabs lists its class's posts of the community, paged; an empty tab stays empty. */
    @Test
    public void tabsListTheirPostsPaged() throws Exception {
        openNeighbours();
        XListView share = list(1);
        until(() -> texts(share).contains("停车位出租"));
        // The first page holds 10 posts, so the eleventh one must not be there yet. Each footer
        // click asks for the next page.
        assertEquals(10, posts(share).getCount());
        assertFalse(texts(share).contains("小区银杏叶黄了"));
        footer(share).performClick();
        until(() -> posts(share).getCount() == 11);
        // Index 10 is the eleventh post, the only one the second page added. A third click finds
        // nothing more and only shows the toast.
        assertEquals("小区银杏叶黄了", ((LinliDate) posts(share).getItem(10)).getBbs_title());
        footer(share).performClick();
        assertEquals("没有更多内容", ShadowToast.getTextOfLatestToast());
        until(() -> texts(list(2)).contains("周末亲子手工活动"));
        until(() -> texts(list(3)).contains("工作日拼车去望京"));
        until(() -> texts(list(4)).containsAll(java.util.Arrays.asList("转让书桌", "出售儿童自行车")));
        // 招领 has a post only in another community
        until(() -> list(5).getAdapter() != null);
        assertEquals(0, posts(list(5)).getCount());
        // Tab indexes start at 0 while classes start at 1, so tab 4 belongs to class 5.
        assertEquals("招领", tabs().getTabAt(4).getText().toString());
    }

    /** "+" in the 二手 tab, two pictures from the album, send; after a pull the tab shows the post and its pictures. */
    @Test
    public void writePostWithPicturesShowsInItsTab() throws Exception {
        Screens.logIn("12");
        // The album is given two pictures, which is why its grid is expected to hold 2.
        Album.install(Color.GREEN, Color.YELLOW);
        openNeighbours();
        // Tab 3 belongs to class 4, and that is the tab whose title the form shows.
        tabs().getTabAt(3).select();
        linli.getView().findViewById(R.id.linlifragment_iv_add).performClick();
        Intent next = nextStarted(main, LinliAddActivity.class);
        ActivityController<LinliAddActivity> add = Robolectric.buildActivity(LinliAddActivity.class, next).setup();
        LinliAddActivity form = add.get();
        assertEquals("发布二手", ((TextView) form.findViewById(R.id.linli_add_tv_title)).getText().toString());
        GridView pics = (GridView) form.findViewById(R.id.linli_add_gv_pic);
        tapItem(pics, 0);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.bt_photo).performClick();
        ShowPicActivity album = Robolectric.buildActivity(ShowPicActivity.class, nextStarted(form, ShowPicActivity.class)).setup().get();
        GridView albumGrid = (GridView) album.findViewById(R.id.gv_album_pic);
        assertEquals(2, albumGrid.getAdapter().getCount());
        tapItem(albumGrid, 0);
        tapItem(albumGrid, 1);
        album.findViewById(R.id.tv_publish).performClick();
        assertTrue(album.isFinishing());
        // The form is resumed after the album finishes. The test expects its grid to show the two
        // picked pictures at that point, giving 3 cells.
        add.pause().resume();
        assertEquals(3, pics.getAdapter().getCount());
        String title = "出售婴儿车 " + (++serial);
        ((EditText) form.findViewById(R.id.linli_add_et_title)).setText(title);
        ((EditText) form.findViewById(R.id.linli_add_et_content)).setText("八成新，五十元。");
        form.findViewById(R.id.linli_add_bt_submit).performClick();
        until((form::isFinishing));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        XListView used = list(4);
        // A post made from another screen appears only after the list refreshes.
        pullDown(used);
        until(() -> row(used, title) != null);
        GridView rowPics = (GridView) row(used, title).findViewById(R.id.gv_note_pic);
        assertEquals(2, rowPics.getAdapter().getCount());
        tapItem(rowPics, 1);
        LinliImageChangActivity viewer = Robolectric.buildActivity(LinliImageChangActivity.class,
                nextStarted(main, LinliImageChangActivity.class)).setup().get();
        until(() -> Screens.texts(viewer.getWindow().getDecorView()).contains("2/2"));
    }

    /** Like and unlike, comment, reply to a comment, delete my own post, from the list's row. */
    @Test
    public void rowLikeCommentReplyDelete() throws Exception {
        Screens.logIn("12");
        String title = "一起打羽毛球 " + (++serial);
        // The post is made by the logged-in member 12, so the delete button is expected on its row
        // later.
        newPost("12", "2", title, 0);
        openNeighbours();
        XListView events = list(2);
        until(() -> row(events, title) != null);
        row(events, title).findViewById(R.id.bt_ok).performClick();
        // Rows are looked up again on every poll because the list rebuilds its child views. likes
        // gives -1 for a missing row, so absence never counts as 0.
        until(() -> likes(row(events, title)) == 1);
        row(events, title).findViewById(R.id.bt_ok).performClick();
        until(() -> likes(row(events, title)) == 0);

        row(events, title).findViewById(R.id.bt_write_note).performClick();
        send("我也来");
        until(() -> row(events, title) != null && texts(row(events, title)).contains("我也来"));
        tapItem((AdapterView<?>) row(events, title).findViewById(R.id.lv_all_note), 0);
        // Tapping a comment turns the box into a reply to that comment's author.
        assertEquals("回复@小明", ((EditText) popup().findViewById(R.id.linli_review_pop_et)).getHint().toString());
        send("好的");
        until(() -> row(events, title) != null && texts(row(events, title)).contains("回复@小明:好的"));

        View delete = row(events, title).findViewById(R.id.bt_delete_note);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The other post must show as well, so a list that is merely empty during reload does not
        // satisfy the null check.
        until(() -> texts(events).contains("周末亲子手工活动") && row(events, title) == null);
    }

    /** Open a post; its pictures, likes and comments; like, collect, comment, share, picture pager. */
    @Test
    public void postDetail() throws Exception {
        Screens.logIn("12");
        String title = "三轮车转让 " + (++serial);
        // The post is made by member 41 with 2 pictures. newPost sends one picture with the post
        // and uploads the second separately.
        String id = newPost("41", "4", title, 2);
        openNeighbours();
        XListView used = list(4);
        until(() -> row(used, title) != null);
        View row = row(used, title);
        // getPositionForView gives the adapter position, which counts header rows too, and that is
        // the position the item click expects.
        used.performItemClick(row, used.getPositionForView(row), 0);
        Intent open = nextStarted(main, LinliDetailActivity.class);
        // The detail screen must be opened with the id the server returned when the post was made.
        assertEquals(id, open.getStringExtra("linli_id"));
        LinliDetailActivity detail = Robolectric.buildActivity(LinliDetailActivity.class, open).setup().get();
        View screen = detail.getWindow().getDecorView();
        until(() -> Screens.texts(screen).contains(title));
        assertTrue(Screens.texts(screen).contains("小红"));
        GridView pics = (GridView) detail.findViewById(R.id.gv_note_pic);
        assertEquals(2, pics.getAdapter().getCount());

        detail.findViewById(R.id.bt_ok).performClick();
        until(() -> likes(screen) == 1);
        detail.findViewById(R.id.bt_collection).performClick();
        until(() -> "产品收藏添加成功".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.bt_collection).performClick();
        // The expected text starts with a space and must match the toast exactly.
        until(() -> " 已经收藏过了，无需再次收藏".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.bt_write_note).performClick();
        send("多少钱？");
        until(() -> Screens.texts(screen).contains("多少钱？"));
        assertEquals("评论发表成功", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.bt_share).performClick();
        tapItem((AdapterView<?>) popup().findViewById(R.id.gv_share), 2);
        until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        tapItem(pics, 1);
        LinliImageChangActivity viewer = Robolectric.buildActivity(LinliImageChangActivity.class,
                nextStarted(detail, LinliImageChangActivity.class)).setup().get();
        View page = viewer.getWindow().getDecorView();
        until(() -> Screens.texts(page).contains("2/2"));
        // Tapping the picture closes the viewer.
        viewer.findViewById(R.id.linli_imgview_iv).performClick();
        assertTrue(viewer.isFinishing());
    }

    /** Rules: only my own post can be deleted; a logged-out user who posts or likes is sent to Login. */
    @Test
    public void ownPostDeleteOnlyAndLoggedOutGoesToLogin() throws Exception {
        // The mark Screens.logIn returns lets the test call the server as member 12 directly.
        String mark = Screens.logIn("12");
        String title = "求借梯子 " + (++serial);
        // The post belongs to member 41, so member 12 sees no delete button, and the server
        // refuses the deletion with "0" in its sucess_id field, as spelled there.
        String id = newPost("41", "3", title, 0);
        openNeighbours();
        XListView car = list(3);
        until(() -> row(car, title) != null);
        assertEquals(View.GONE, row(car, title).findViewById(R.id.bt_delete_note).getVisibility());
        JSONObject refused = call("linli_delete.php", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("member_id", "12").addFormDataPart("login_mark", mark).addFormDataPart("linli_id", id));
        assertEquals("0", refused.getString("sucess_id"));

        // Clearing the saved login logs the user out. commit writes synchronously, so the activity
        // opened next reads the cleared state.
        RuntimeEnvironment.getApplication().getSharedPreferences("Login_save", 0).edit().clear().commit();
        openNeighbours();
        XListView loggedOut = list(3);
        until(() -> row(loggedOut, title) != null);
        row(loggedOut, title).findViewById(R.id.bt_ok).performClick();
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        // Both a like and the "+" button send the logged-out user to Login, and each nextStarted
        // call consumes one of those intents.
        nextStarted(main, Login.class);
        linli.getView().findViewById(R.id.linlifragment_iv_add).performClick();
        nextStarted(main, Login.class);
    }

    // ---- helpers ----

    private static void until(java.util.function.BooleanSupplier condition) {
        // The test fails when waitUntil returns false rather than carrying on.
        assertTrue(Screens.waitUntil(condition));
    }

    /**
     * Each call builds a new main activity, switches to the neighbours through iv_menu_2, and
     * waits for the fragment's view and for tab 1's adapter.
     */
    private void openNeighbours() {
        main = Robolectric.buildActivity(AidMainActivity.class).setup().get();
        main.findViewById(R.id.iv_menu_2).performClick();
        until(() -> linliFragment() != null);
        linli = linliFragment();
        until(() -> list(1) != null && list(1).getAdapter() != null);
    }

    private Fragment linliFragment() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only a fragment whose view already exists counts, because the helpers look views up
            // inside it.
            if (f instanceof LinliFragment && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    private TabLayout tabs() {
        return (TabLayout) linli.getView().findViewById(R.id.tabs);
    }

    /** The list of the tab of that class (1 分享 … 5 招领). */
    private XListView list(int type) {
        // Tab fragments are matched by their "type" argument. A tab whose view is not created yet
        // yields null, and callers poll until it exists.
        for (Fragment f : linli.getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("type") == type && f.getView() != null) {
                return (XListView) f.getView().findViewById(R.id.linli_viewpage_listview);
            }
        }
        return null;
    }

    private static ListAdapter posts(XListView list) {
        // XListView wraps its adapter with header and footer rows, so the posts are counted on the
        // wrapped adapter.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static View footer(XListView list) {
        HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
        // The footer comes after the headers and the posts: with 1 header and 10 posts it sits at
        // position 11.
        return a.getView(a.getHeadersCount() + a.getWrappedAdapter().getCount(), null, list)
                .findViewById(R.id.xlistview_footer_content);
    }

    private static List<String> texts(View v) {
        // Layout runs first so the list has child views for its current data before the texts are
        // read.
        layout(v.getRootView());
        return Screens.texts(v);
    }

    /** The shown row of the post with that title, or null. */
    private static View row(XListView list, String title) {
        layout(list.getRootView());
        // Only child views are searched, so a post laid out beyond the list's height is not found.
        // That is why the layout below is tall.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView topic = (TextView) list.getChildAt(i).findViewById(R.id.tv_note_topic);
            if (topic != null && topic.getText().toString().equals(title)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static int likes(View postView) {
        // -1 for a missing row keeps a wait for 0 or 1 likes from passing just because the row is
        // gone.
        return postView == null ? -1 : ((GridView) postView.findViewById(R.id.gv_ok_list)).getAdapter().getCount();
    }

    private static void layout(View root) {
        // 720 px is the 360 dp width at xhdpi's factor of 2. 4000 px matches the 2000 dp height,
        // so many rows get laid out.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
    }

    private static void tapItem(AdapterView<?> v, int position) {
        layout(v.getRootView());
        // Child indexes are counted from the first visible row: position 5 with row 2 first on
        // screen is child 3. The position is also passed as the id.
        v.performItemClick(v.getChildAt(position - v.getFirstVisiblePosition()), position, position);
    }

    /** A pull-down gesture on the list (the XListView refreshes when released). */
    private static void pullDown(XListView list) {
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Sixteen moves in 50 px steps take the finger from y=10 to y=810, 800 px down, before it
        // is released there.
        for (int y = 60; y <= 810; y += 50) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 100, 810, 0));
    }

    private static View popup() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The assertion makes sure the popup is open, so a popup that has already closed is never
        // used.
        assertTrue(pop.isShowing());
        return pop.getContentView();
    }

    /** Types into the comment box that is open and sends. */
    private static void send(String text) {
        View pop = popup();
        ((EditText) pop.findViewById(R.id.linli_review_pop_et)).setText(text);
        pop.findViewById(R.id.linli_review_pop_bt).performClick();
    }

    /** The screen the activity opens next (waiting for the server's reply that decides it). */
    private static Intent nextStarted(Activity from, Class<?> screen) {
        // The wait peeks without consuming, and the next line takes the intent. The class check
        // then confirms which screen was opened.
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull(i);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /** A post made on the server by a member (logged in there for it), with small pictures; its id. */
    private static String newPost(String member, String cls, String title, int pictures) throws Exception {
        // Member 12 reuses the login mark the app saved. Any other member is logged in on the stub
        // server, and its mark is used instead.
        String mark = "12".equals(member) ? RuntimeEnvironment.getApplication().getSharedPreferences("Login_save", 0)
                .getString("login_mark", "") : stubs.server.StubServer.community().logIn(
                stubs.server.StubServer.community().member(member));
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("linli_member_id", member).addFormDataPart("login_mark", mark)
                .addFormDataPart("xiaoqu_id", "5").addFormDataPart("linli_id", "").addFormDataPart("linli_class_id", cls)
                .addFormDataPart("linli_title", title).addFormDataPart("linli_content", title + "，详情私聊。")
                .addFormDataPart("you_image", pictures > 0 ? "1" : "0");
        if (pictures > 0) {
            // Only the first picture goes with the post. The rest need the post's id, so they are
            // uploaded in the loop, starting at 1.
            form.addFormDataPart("linli_images", "a.jpg", RequestBody.create(MediaType.parse("image/jpeg"), Album.jpeg(Color.RED)));
        }
        String id = call("linli_add_an.php", form).getString("linli_id");
        for (int i = 1; i < pictures; i++) {
            call("linli_add_images_an.php", new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("linli_member_id", member).addFormDataPart("login_mark", mark).addFormDataPart("linli_id", id)
                    .addFormDataPart("linli_images", "b.jpg", RequestBody.create(MediaType.parse("image/jpeg"), Album.jpeg(Color.BLUE))));
        }
        return id;
    }

    private static JSONObject call(String path, MultipartBody.Builder form) throws Exception {
        // A new client is used for each call. try-with-resources closes the response after its
        // body has been read as JSON.
        try (okhttp3.Response r = new OkHttpClient().newCall(new okhttp3.Request.Builder().url(SERVER + path)
                .post(form.build()).build()).execute()) {
            return new JSONObject(r.body().string());
        }
    }
}
