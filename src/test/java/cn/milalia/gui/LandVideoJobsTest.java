/*
 * Drives the landscape GUI from the host's start through sign-in and sign-up, the home grid's sort
 * orders and paging, banners, and the online player's like, comment, share and report actions. It
 * also covers the user, own and app pages. Tests call start(true) where they begin signed in and
 * start(false) where the sign-in page comes next. next() then yields each page in the order it was
 * started. Grid contents are read as the row of length cells, so lengths and inOrder compare sort
 * orders by video length instead of title. swipeLeft pages the grid with synthetic touch events.
 */
package cn.milalia.gui;

import static cn.milalia.gui.GuiSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.milalia.core.biz.UserInfoManager;
import cn.milalia.gui.activities.SingleInstanceActivity;
import cn.milalia.gui.layouts.SrecGallery;
import cn.milalia.gui.layouts.land.SrecSigninLand;
import cn.milalia.gui.layouts.land.SrecVideoListItemLand;

import com.torlano.shequbao.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The landscape GUI's sign-in and online-video jobs, from the example host's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class LandVideoJobsTest {

    @Test
    public void signsInAutomaticallyWithTheSavedPhone() throws Exception {
        Activity gui = start(true);
        see(gui, "1:35");
        // The nickname comes from the automatic sign-in, so it is read back from UserInfoManager
        // rather than from the screen.
        assertEquals("小游侠", UserInfoManager.getInstance(gui).getNickname());
    }

    @Test
    public void signsInByHand_emptyOrWrongInputIsRefused() throws Exception {
        Activity gui = start(false);
        Activity signin = next();
        SrecSigninLand form = find(root(signin), SrecSigninLand.class);
        // An empty form is refused without waiting, so the toast is asserted at once.
        click(form.signinButton);
        assertEquals("登录失败", toast());
        form.account.setText(PHONE);
        form.password.setText("wrong1");
        click(form.signinButton);
        // The wrong password is refused only after a round trip. The wait's result is not
        // asserted; the next step only needs the sign-in page still open.
        Screens.waitUntil(() -> "登录失败".equals(toast()) && !signin.isFinishing());
        form.password.setText(PASSWORD);
        click(form.signinButton);
        // After the right password, a grid length shows on the home page and the sign-in page is
        // finishing.
        see(gui, "0:42");
        assertTrue(signin.isFinishing());
    }

    @Test
    public void signsUp_nicknameAndPasswordRules() throws Exception {
        Activity gui = start(false);
        Activity signin = next();
        SrecSigninLand form = find(root(signin), SrecSigninLand.class);
        click(form.toSignup);
        // Each row holds a nickname, a password, the confirmation and the expected toast, and the
        // nickname doubles as the assertion message. The rows break one rule each: two letters,
        // eight CJK characters, a five-digit password, and a mismatched confirmation.
        String[][] cases = {
            {"ab", "secret1", "secret1", "昵称不能少于2个汉字或3个字母"},
            {"一二三四五六七八", "secret1", "secret1", "昵称不能多于7个汉字或14个字母"},
            {"横屏玩家", "12345", "12345", "密码长度不能少于6位"},
            {"横屏玩家", "secret1", "secret2", "两次输入的密码不一致"},
        };
        for (String[] c : cases) {
            signUp(signin, c[0], c[1], c[2]);
            assertEquals(c[0], c[3], toast());
        }
        // The millisecond clock modulo 100000 leaves at most five digits, so each run signs up a
        // fresh name. For example, a clock ending in 1234567 gives 34567 after the prefix.
        String nick = "横屏" + System.currentTimeMillis() % 100000;
        signUp(signin, nick, "secret1", "secret1");
        see(gui, "1:35");
        assertEquals(nick, UserInfoManager.getInstance(gui).getNickname());
    }

    @Test
    public void browsesVideosBySortOrder() throws Exception {
        Activity gui = start(true);
        // default: the recommended first (v1, v3)
        assertTrue(Screens.waitUntil(() -> lengths(gui).startsWith("1:35 0:18 ")));
        // Tapping the current order's label opens the choices, and the next tap picks one. The
        // label then reads as the new order, which is why the following step taps 热门 first.
        tap(gui, "默认");
        tap(gui, "热门");
        // one tap: most viewed first, v3 (310), v1, v2, v4
        assertTrue(lengths(gui), Screens.waitUntil(() -> text(gui).contains("热门 | ")
                && inOrder(lengths(gui), "0:18", "1:35", "0:42", "1:01")));
        tap(gui, "热门");
        tap(gui, "最多赞");
        // most liked first: v1 (liked by two or more), then v2 and v4 (one like each), v3 (none)
        assertTrue(lengths(gui), Screens.waitUntil(() -> inOrder(lengths(gui), "1:35", "0:42", "1:01", "0:18")));
        tap(gui, "最多赞");
        tap(gui, "最新");
        // newest first: recordings shared meanwhile, then v1, v2, v3, v4
        assertTrue(lengths(gui), Screens.waitUntil(() -> text(gui).contains("最新 | ")
                && inOrder(lengths(gui), "1:35", "0:42", "0:18", "1:01")));
    }

    @Test
    public void loadsTheNextVideosOnTheLastGridPage() throws Exception {
        Activity gui = start(true);
        assertTrue(Screens.waitUntil(() -> lengths(gui).startsWith("1:35 0:18 ")));
        // 18 videos a load, 9 a grid page: the oldest (练习录像 20, 2:20) comes with a later load
        com.mob.tools.gui.MobViewPager pager = find(root(gui), com.mob.tools.gui.MobViewPager.class);
        // get reads the pager's adapter field by name. Two grid pages at the start matches one
        // load of 18 videos at 9 a page.
        com.mob.tools.gui.ViewPagerAdapter grid = get(pager, "adapter");
        assertEquals(2, grid.getCount());
        // There are at most six swipes. Each one waits until 2:20 shows, a page is added, or the
        // pager's current page is still before the last of the pages counted before the swipe. The
        // loop therefore ends early once the older load arrives, and cannot spin for ever if it
        // never does.
        for (int i = 0; i < 6 && !lengths(gui).contains("2:20"); i++) {
            // The page count is read before the swipe, so that a later load shows up as a larger
            // count.
            int pages = grid.getCount();
            swipeLeft(pager);
            Screens.waitUntil(() -> lengths(gui).contains("2:20") || grid.getCount() > pages
                    || (Integer) get(pager, "current") < pages - 1);
        }
        assertTrue(lengths(gui), lengths(gui).contains("2:20"));
    }

    /** A quick swipe from right to left across the view. */
    static void swipeLeft(View v) {
        // All four events share one down time and are 10 ms apart, so the gesture lasts 30 ms at
        // mid-height. On a view 1280 px wide, x runs 1152, 768, 384, 128.
        long t = android.os.SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        float[] xs = {v.getWidth() * 0.9f, v.getWidth() * 0.6f, v.getWidth() * 0.3f, v.getWidth() * 0.1f};
        for (int i = 0; i < xs.length; i++) {
            // The first point is the down, the last is the up, and the ones between are moves.
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN
                    : i == xs.length - 1 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + i * 10L, action, xs[i], y, 0);
            v.dispatchTouchEvent(e);
            // Each event comes from MotionEvent.obtain's pool and is recycled once dispatched.
            e.recycle();
        }
        // An always-true wait gives Screens.waitUntil one pass after the gesture before the caller
        // checks the pager.
        Screens.waitUntil(() -> true);
    }

    /** Whether the first length is shown and the others shown come after it in this order. */
    static boolean inOrder(String shown, String... lengths) {
        // The string is split on single spaces, so each length is one cell. indexOf finds only the
        // first cell of a repeated length.
        java.util.List<String> cells = java.util.Arrays.asList(shown.split(" "));
        // The first length must be shown. Later lengths that are missing are skipped without
        // moving last, so the check is only that no shown length comes before one kept earlier.
        // For example, cells 0:18 1:35 0:42 against 0:18, 1:35, 1:01, 0:42 give indexes 0, 1,
        // skip, 2, and the result is true.
        int last = cells.indexOf(lengths[0]);
        for (int i = 1; last >= 0 && i < lengths.length; i++) {
            int at = cells.indexOf(lengths[i]);
            if (at >= 0 && at < last) {
                return false;
            }
            last = at < 0 ? last : at;
        }
        // This is false only when the first length was never shown; any order break has already
        // returned false.
        return last >= 0;
    }

    /** The lengths the grid's cells show, in order. */
    static String lengths(Activity a) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (String t : Screens.texts(root(a))) {
            // The pattern keeps texts of minutes, a colon and two seconds digits, such as 1:35 or
            // 12:05. Sizes like 9 KB and titles are dropped.
            if (t.matches("\\d+:\\d\\d")) {
                out.add(t);
            }
        }
        // The cells are joined with single spaces, which inOrder and the startsWith checks depend
        // on.
        return String.join(" ", out);
    }

    @Test
    public void opensABanner() throws Exception {
        Activity gui = start(true);
        see(gui, "1:35");
        SrecGallery slides = find(root(gui), SrecGallery.class);
        // The banner gallery fills after it loads, so its children are waited for before the first
        // one is clicked.
        assertTrue(Screens.waitUntil(() -> slides.getChildCount() > 0));
        click(slides.getChildAt(0));
        // A banner click hands its address to an ACTION_VIEW intent. Robolectric records that
        // intent instead of starting another app.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://api.rec.vendor.example/share/v5", browser.getDataString());
    }

    /** Opens the first video of the home grid (v1, 第三关满分通关). */
    static Activity openFirstVideo(Activity gui) {
        see(gui, "1:35");
        // find returns the first list item of the grid, and the title check on the player confirms
        // which video was opened.
        click(find(root(gui), SrecVideoListItemLand.class));
        Activity player = next();
        see(player, "第三关满分通关");
        return player;
    }

    @Test
    public void watchesAnOnlineVideo() throws Exception {
        Activity player = openFirstVideo(start(true));
        see(player, "作者：小游侠");
        see(player, "跑酷大冒险");
        // get follows a dotted path of fields from the page object down to its VideoView.
        assertTrue(Screens.waitUntil(() -> ((android.widget.VideoView) get(page(player), "player.controller.videoView")).isPlaying()));
    }

    @Test
    public void onMobileDataAsksFirst() throws Exception {
        Activity gui = start(true);
        // The shadow ConnectivityManager is made to report a connected, available mobile network
        // before the video opens, so the player meets a non-WiFi connection.
        shadowOf((android.net.ConnectivityManager) gui.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                        android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_MOBILE,
                        13, true, android.net.NetworkInfo.State.CONNECTED));
        Activity player = openFirstVideo(gui);
        android.app.AlertDialog ask = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        assertEquals("当前不是WiFi网络，是否继续？", String.valueOf(shadowOf(ask).getMessage()));
        // Playback is checked only after the dialog's positive button, the path that continues on
        // mobile data.
        click(ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertTrue(Screens.waitUntil(() -> ((android.widget.VideoView) get(page(player), "player.controller.videoView")).isPlaying()));
    }

    @Test
    public void likesAVideo() throws Exception {
        Activity gui = start(false);
        Activity signin = next();
        // a new player likes v1 once
        signUpNew(signin);
        Activity player = openFirstVideo(gui);
        View likes = get(page(player), "player.controls.likesLayout");
        String before = String.valueOf(((android.widget.TextView) get(page(player), "player.controls.likesText")).getText());
        click(likes);
        // The count text must parse as a plain integer; for example, 2 is expected to become 3.
        String after = String.valueOf(Integer.parseInt(before) + 1);
        assertTrue(Screens.waitUntil(() -> after.equals(String.valueOf(
                ((android.widget.TextView) get(page(player), "player.controls.likesText")).getText()))));
    }

    @Test
    public void commentsOnAVideo_emptyAndFiveSecondRules() throws Exception {
        Activity player = openFirstVideo(start(true));
        // Opening the comments panel shows the existing comment before anything new is posted.
        click(get(page(player), "player.controls.commentsLayout"));
        see(player, "求教第三关怎么过");
        tap(player, "评论");
        EditText input = get(page(player), "player.infoPanel.commentInput");
        // Sending with an empty input is refused with a toast before anything is posted.
        tap(player, "发送");
        assertEquals("评论不能为空", toast());
        // The time suffix keeps the comment unique, so see finds this run's comment and not an
        // older one.
        String words = "横屏评论" + System.currentTimeMillis();
        input.setText(words);
        tap(player, "发送");
        // The input clears once the post has gone through, so the test waits for that before
        // looking for the text.
        assertTrue(Screens.waitUntil(() -> input.getText().length() == 0));
        see(player, words);
        input.setText("再来一条");
        tap(player, "发送");
        // The second post follows the first within five seconds, which trips the interval rule.
        assertEquals("两次评论至少间隔5秒", toast());
    }

    @Test
    public void sharesAnOnlineVideo() throws Exception {
        Activity player = openFirstVideo(start(true));
        tap(player, "分享");
        tap(player, "新浪微博");
        assertTrue(Screens.waitUntil(() -> toasted("分享成功")));
    }

    @Test
    public void reportsAVideo() throws Exception {
        Activity player = openFirstVideo(start(true));
        tap(player, "更多");
        tap(player, "举报此视频");
        assertEquals("举报成功", toast());
    }

    @Test
    public void opensAnotherUsersPage() throws Exception {
        Activity gui = start(true);
        see(gui, "1:35");
        // nothing in the landscape GUI links to a user's page: the host opens it
        SingleInstanceActivity user = new SingleInstanceActivity();
        // setContent takes the user's id, and show with a null second argument opens that user's
        // page over gui.
        user.setContent("u2");
        user.show(gui, null);
        Activity page = next();
        see(page, "阿木");
        see(page, "2 个视频");
        assertTrue(Screens.waitUntil(() -> find(root(page), SrecVideoListItemLand.class) != null));
        click(find(root(page), SrecVideoListItemLand.class));
        Activity player = next();
        see(player, "城市赛道一分零五秒");
    }

    @Test
    public void opensMyOwnPage() throws Exception {
        Activity gui = start(true);
        see(gui, "1:35");
        tap(gui, "菜单");
        Activity me = next();
        see(me, "小游侠");
        // v1 and v4, and the recordings shared meanwhile
        assertTrue(Screens.waitUntil(() -> text(me).matches(".*\\| ([2-9]|\\d\\d+) 个视频 \\|.*")));
        // The local video line counts the one clip the host's start leaves.
        see(me, "有 1 个本地视频");
        see(me, "1:35");
        assertTrue(Screens.waitUntil(() -> find(root(me), SrecVideoListItemLand.class) != null));
        click(find(root(me), SrecVideoListItemLand.class));
        Activity player = next();
        see(player, "作者：小游侠");
    }

    @Test
    public void opensTheAppPage() throws Exception {
        Activity gui = start(true);
        see(gui, "1:35");
        // nothing in the GUI links to the app page: the host opens it
        cn.milalia.gui.activities.ShareActivity app = new cn.milalia.gui.activities.ShareActivity();
        // The app page is opened with the same values the portrait game page uses. It lists the
        // app's videos, and clicking the first opens the player.
        app.setShareInfo("跑酷大冒险", "http://image.rec.vendor.example/app/demo-appkey.png", "com.example.game", "demo-appkey");
        app.show(gui, null);
        Activity page = next();
        see(page, "跑酷大冒险");
        see(page, "个视频");
        assertTrue(Screens.waitUntil(() -> find(root(page), SrecVideoListItemLand.class) != null));
        click(find(root(page), SrecVideoListItemLand.class));
        Activity player = next();
        see(player, "作者：");
    }
}
