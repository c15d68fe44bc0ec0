/*
 * Robolectric tests that drive the portrait GUI through its jobs with the GuiSteps helpers. They
 * cover automatic sign-in with start(true), signing in by hand after start(false), browsing and
 * paging the video list, and the video detail with playback, likes, comments, tabs and sharing.
 * They also cover user pages, profile settings, local clips, and the StatusActivity and
 * ShareActivity entry points. Steps act on real views, with next() giving the activity just
 * started and find locating a view of a class under a root. Results are checked on screen, in
 * toasts and dialogs, and in the signed-in state held by UserInfoManager, mostly inside
 * Screens.waitUntil or waitLong.
 */
package cn.milalia.gui;

import static cn.milalia.gui.GuiSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.milalia.biz.ShareVideo;
import cn.milalia.core.biz.UserInfoManager;
import cn.milalia.gui.activities.ShareActivity;
import cn.milalia.gui.activities.StatusActivity;
import cn.milalia.gui.layouts.SrecGallery;
import cn.milalia.gui.layouts.land.SrecSigninLand;
import cn.milalia.gui.layouts.port.SrecProfileConfigPort;
import cn.milalia.gui.layouts.port.SrecProfileMyPort;
import cn.milalia.gui.layouts.port.SrecVideoDetailsPort;
import cn.milalia.gui.layouts.port.SrecVideoListItemPort;

import com.torlano.shequbao.Screens;

import java.io.RandomAccessFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The portrait GUI's jobs, from the example host's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class PortJobsTest {

    /**
     * The application's UserInfoManager, the state the GUI signs into; tests read nickname,
     * password, phone and quality from it to confirm what the screens changed.
     */
    private static UserInfoManager me() {
        return UserInfoManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void signsInAutomatically() throws Exception {
        // The first card's title and the nickname 小游侠 show that automatic sign-in reached the
        // list.
        Activity gui = start(true);
        card(gui, "第三关满分通关");
        see(gui, "小游侠");
        assertEquals("小游侠", me().getNickname());
    }

    @Test
    public void signsInByHand() throws Exception {
        Activity gui = start(false);
        // With start(false) the next started activity is the sign-in page.
        Activity signin = next();
        SrecSigninLand form = find(root(signin), SrecSigninLand.class);
        form.account.setText("阿木");
        form.password.setText("abc12345");
        click(form.signinButton);
        card(gui, "第三关满分通关");
        // The signed-in nickname equals the account typed, 阿木.
        assertEquals("阿木", me().getNickname());
    }

    @Test
    public void browsesVideosByFilter() throws Exception {
        Activity gui = start(true);
        card(gui, "第三关满分通关");
        tap(gui, "筛选");
        // Titles may hold null entries, so the top card is the first non-null title, and indexOf
        // comparisons place 竖屏试玩 after the two others.
        tap(gui, "最多赞");
        // most liked first (v1, liked by two or more), v3 (no likes) after v2 and v4
        assertTrue(Screens.waitUntil(() -> "第三关满分通关".equals(titles(gui).stream().filter(java.util.Objects::nonNull).findFirst().orElse(null))
                && titles(gui).indexOf("竖屏试玩") > titles(gui).indexOf("三段跳躲开所有障碍")
                && titles(gui).indexOf("竖屏试玩") > titles(gui).indexOf("第一关热身")));
        tap(gui, "筛选");
        tap(gui, "最新");
        // newest first: v1, v2, v3, v4
        assertTrue(Screens.waitUntil(() -> titles(gui).indexOf("第三关满分通关") < titles(gui).indexOf("三段跳躲开所有障碍")
                && titles(gui).indexOf("三段跳躲开所有障碍") < titles(gui).indexOf("竖屏试玩")
                && titles(gui).indexOf("竖屏试玩") < titles(gui).indexOf("第一关热身")
                && titles(gui).indexOf("第一关热身") > titles(gui).indexOf("第三关满分通关")));
    }

    @Test
    public void loadsTheNextPageOnTap() throws Exception {
        Activity gui = start(true);
        card(gui, "第三关满分通关");
        // 20 videos a page: the oldest (练习录像 20) is on the next one
        assertTrue(!titles(gui).contains("练习录像 20"));
        android.widget.ListView list = find(root(gui), android.widget.ListView.class);
        // Selecting the last adapter position scrolls the list to its end, where the load-more row
        // can be tapped.
        list.setSelection(list.getAdapter().getCount() - 1);
        tap(gui, "点击加载下一页");
        card(gui, "练习录像 20");
    }

    @Test
    public void opensABanner() throws Exception {
        Activity gui = start(true);
        see(gui, "小游侠");
        SrecGallery banners = find(root(gui), SrecGallery.class);
        // Banner views are added once banner data arrives, so the first child is waited for before
        // the click.
        assertTrue(Screens.waitUntil(() -> banners.getChildCount() > 0));
        click(banners.getChildAt(0));
        // The banner click starts an ACTION_VIEW intent with an http share address, read back from
        // the application's started-activity queue.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().startsWith("http://api.rec.vendor.example/share/v"));
    }

    /** The detail page of the first card (v1). */
    private static Activity detail(Activity gui) {
        // Tapping the poster opens the detail, and its title confirms that the right video opened.
        click(card(gui, "第三关满分通关").ivPoster);
        Activity detail = next();
        see(detail, "第三关满分通关");
        return detail;
    }

    @Test
    public void watchesAnOnlineVideo() throws Exception {
        Activity detail = detail(start(true));
        SrecVideoDetailsPort layout = find(root(detail), SrecVideoDetailsPort.class);
        // Playback starts by itself when the detail opens.
        assertTrue(Screens.waitUntil(() -> layout.videoView.isPlaying()));

        // details with the plain mp4 field alone play that
        java.util.Map<?, ?> info = get(page(detail), "videoInfo");
        // Dropping playurls from the page's videoInfo map and clearing qualityUris to four nulls
        // leaves only the mp4 field for playVideo to use.
        info.remove("playurls");
        set(layout, "videoView.qualityUris", new android.net.Uri[4]);
        // playVideo is private on the page, so it is called by reflection after the change.
        java.lang.reflect.Method play = page(detail).getClass().getDeclaredMethod("playVideo");
        play.setAccessible(true);
        play.invoke(page(detail));
        android.net.Uri[] uris = get(layout, "videoView.qualityUris");
        // The mp4 address lands in slot 3, the last of the four quality slots.
        assertEquals(String.valueOf(info.get("mp4")), String.valueOf(uris[3]));
        assertTrue(Screens.waitUntil(() -> layout.videoView.isPlaying()));
    }

    @Test
    public void likesAVideo() throws Exception {
        Activity gui = start(false);
        // signUpNew completes the sign-in page with a new account, giving this test its own like
        // state.
        signUpNew(next());
        Activity detail = detail(gui);
        String nick = me().getNickname();
        click(find(root(detail), SrecVideoDetailsPort.class).bottomBar.likeButton);
        // The like appears as liked = true in the page's videoInfo once the request returns.
        assertTrue(Screens.waitUntil(() -> Boolean.TRUE.equals(((java.util.Map<?, ?>) get(page(detail), "videoInfo")).get("liked"))));
        // the server keeps the like: the page opened again shows it
        tap(detail, "返回");
        // Opening the detail again fetches the video afresh, so liked being true here comes from
        // the server.
        Activity again = detail(gui);
        assertTrue(Screens.waitUntil(() -> Boolean.TRUE.equals(((java.util.Map<?, ?>) get(page(again), "videoInfo")).get("liked"))));
    }

    @Test
    public void commentsOnAVideo_fiveSecondAndEmptyRules() throws Exception {
        Activity detail = detail(start(true));
        android.widget.EditText input = find(root(detail), SrecVideoDetailsPort.class).bottomBar.commentInput;
        // nanoTime % 100000 varies the text so that see() finds this comment and not an earlier
        // one with the same words.
        String words = "竖屏评论" + System.nanoTime() % 100000;
        input.setText(words);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // An emptied input marks the comment as sent.
        assertTrue(Screens.waitUntil(() -> input.getText().length() == 0));
        tap(detail, "点赞与回复");
        see(detail, words);
        input.setText("再来一条");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // A second comment straight after the first is refused by the 5-second rule, and the toast
        // is read at once.
        assertEquals("两次评论至少间隔5秒", toast());
        set(page(detail), "lastCommentTime", 0L); // as if 5 s had passed
        // A single space counts as empty, so the emptiness check looks past whitespace.
        input.setText(" ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("评论不能为空", toast());
    }

    @Test
    public void readsTheDetailTabs() throws Exception {
        Activity detail = detail(start(true));
        // Each tab shows its own content: other videos, the game's details, and likes and replies
        // with the commenter's name.
        tap(detail, "其他视频");
        see(detail, "竖屏试玩");
        tap(detail, "游戏详情");
        see(detail, "新手入门：三段跳技巧");
        tap(detail, "点赞与回复");
        see(detail, "太厉害了！");
        see(detail, "阿木");
    }

    @Test
    public void sharesAnOnlineVideo() throws Exception {
        Activity detail = detail(start(true));
        click(find(root(detail), SrecVideoDetailsPort.class).bottomBar.shareButton);
        // the share stand-in lists its platforms; the player picks the first
        shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).clickOnItem(0);
        // toasted polls for the success toast after the first platform is picked.
        assertTrue(Screens.waitUntil(() -> toasted("分享成功")));
    }

    @Test
    public void opensAnotherUsersPage() throws Exception {
        Activity gui = start(true);
        // Tapping a card's avatar opens that uploader's page, here 阿木 with one of their videos.
        click(card(gui, "三段跳躲开所有障碍").ivAvatar);
        Activity user = next();
        see(user, "阿木");
        see(user, "城市赛道一分零五秒");
    }

    @Test
    public void opensMyOwnPage() throws Exception {
        Activity gui = start(true);
        card(gui, "第三关满分通关");
        tap(gui, "我的");
        // The me tab counts the one local clip and lists the signed-in user's own video.
        see(gui, "有 1 个本地视频");
        card(gui, "第一关热身");
    }

    /** The profile settings page, from the "me" tab's header. */
    private static Activity settings(Activity gui) {
        tap(gui, "我的");
        assertTrue(Screens.waitUntil(() -> find(root(gui), SrecProfileMyPort.class) != null));
        // The header's userLayout opens the settings page, which is returned as the next started
        // activity.
        click(find(root(gui), SrecProfileMyPort.class).userLayout);
        return next();
    }

    @Test
    public void changesTheNickname_lengthRules() throws Exception {
        Activity gui = start(false);
        signUpNew(next());
        card(gui, "第三关满分通关");
        Activity settings = settings(gui);
        SrecProfileConfigPort form = find(root(settings), SrecProfileConfigPort.class);
        form.nicknameEdit.setText("ab");
        click(form.saveNicknameButton);
        // ab is two letters, under the three-letter minimum, and is refused at once.
        assertEquals("昵称不能少于2个汉字或3个字母", toast());
        // A two-character Chinese prefix plus digits passes the length rule, and the digits keep
        // the name different across runs.
        String nick = "竖名" + System.nanoTime() % 100000;
        form.nicknameEdit.setText(nick);
        click(form.saveNicknameButton);
        assertTrue(Screens.waitUntil(() -> "昵称已修改".equals(toast())));
        assertEquals(nick, me().getNickname());
    }

    @Test
    public void changesTheAvatarFromAPickedPicture() throws Exception {
        Activity gui = start(false);
        signUpNew(next());
        card(gui, "第三关满分通关");
        Activity settings = settings(gui);
        String before = String.valueOf(me().getUserInfo().get("avatar"));
        SrecProfileConfigPort form = find(root(settings), SrecProfileConfigPort.class);
        click(form.avatarView);
        // Picking a photo starts both a crop page and an ACTION_GET_CONTENT picker. The test acts
        // as the picker by writing a 240 × 320 PNG and handing its file URI to the crop page as
        // the result.
        click(form.pickPhotoButton);
        Activity crop = next();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "picked-port.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(240, 320, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        // cropRect being set shows that the picked picture was loaded for cropping.
        assertTrue(Screens.waitUntil(() -> get(page(crop), "cropRect") != null));
        tap(crop, "确定");
        // The latest toast is the failure message, so a refused upload shows why; success changes
        // the stored avatar.
        assertTrue(toast(), Screens.waitUntil(() -> !before.equals(String.valueOf(me().getUserInfo().get("avatar")))));
        assertTrue(String.valueOf(me().getUserInfo().get("avatar")).startsWith("http://avatar.vendor.example/"));
    }

    @Test
    public void signsOut_withoutPasswordAsksForOneFirst() throws Exception {
        Activity gui = start(false);
        signUpNew(next());
        card(gui, "第三关满分通关");
        Activity settings = settings(gui);
        // The password is saved and blanked so that signing out takes the ask-for-a-password path,
        // then restored for the real sign-out.
        String password = me().getPassword();
        me().setPassword("");
        click(find(root(settings), SrecProfileConfigPort.class).signOutButton);
        android.app.AlertDialog ask = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("请先设置密码，再退出登录", String.valueOf(shadowOf(ask).getMessage()));
        // The dialog's positive button opens the change-password page.
        click(ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertTrue(find(root(next()), cn.milalia.gui.layouts.land.SrecChangePasswordLand.class) != null);
        me().setPassword(password);
        click(find(root(settings), SrecProfileConfigPort.class).signOutButton);
        // A finishing settings page, a null nickname and a new sign-in page together show that
        // sign-out happened.
        assertTrue(Screens.waitUntil(() -> settings.isFinishing()));
        assertNull(me().getNickname());
        assertTrue(find(root(next()), SrecSigninLand.class) != null);
    }

    @Test
    public void listsAndWatchesLocalClips() throws Exception {
        Activity gui = start(true);
        tap(gui, "我的");
        assertTrue(Screens.waitUntil(() -> find(root(gui), SrecProfileMyPort.class) != null));
        click(find(root(gui), SrecProfileMyPort.class).localVideoLayout);
        Activity list = next();
        see(list, "本地视频（1）");
        // The seeded local clip is 9 KB.
        see(list, "9 KB");
        // a clip over 1 MB: 1536 KB shows "1.5 MB"
        try (RandomAccessFile clip = new RandomAccessFile(ShareVideo.listAll().get(0).getLocalPath(), "rw")) {
            // setLength grows the first clip's file to 1536 × 1024 bytes, and 1536 / 1024 = 1.5 is
            // shown as MB; notifyDataSetChanged then redraws the rows so they read the size again.
            clip.setLength(1536 * 1024);
        }
        ((BaseAdapter) find(root(list), ListView.class).getAdapter()).notifyDataSetChanged();
        see(list, "1.5 MB");
    }

    @Test
    public void bindsAPhone_changesThePassword_setsTheQuality() throws Exception {
        Activity gui = start(false);
        signUpNew(next());
        card(gui, "第三关满分通关");
        Activity settings = settings(gui);
        SrecProfileConfigPort form = find(root(settings), SrecProfileConfigPort.class);
        // 16: the SMS page (stand-in) verifies a new number, which is bound
        click(form.phoneText);
        android.app.AlertDialog sms = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // 136 plus eight zero-padded digits from nanoTime makes an 11-digit number that differs
        // between runs; the number field is taken as the second child of the first EditText's
        // parent in the dialog.
        String phone = "136" + String.format("%08d", System.nanoTime() % 100000000);
        ((android.widget.EditText) ((android.view.ViewGroup) find(sms.getWindow().getDecorView(),
                v -> v instanceof android.widget.EditText).getParent()).getChildAt(1)).setText(phone);
        click(sms.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertTrue(Screens.waitUntil(() -> String.valueOf(form.phoneText.getText()).contains(phone)));
        assertEquals(phone, me().getPhone());
        // 19: video quality from the menu
        click(form.qualityButton);
        click(form.qualityFluent);
        assertEquals(307200, me().getVideoQuality());
        // 17: change the password on its page
        click(form.editButton);
        cn.milalia.gui.layouts.land.SrecChangePasswordLand password = find(root(next()), cn.milalia.gui.layouts.land.SrecChangePasswordLand.class);
        password.oldPasswordInput.setText("secret1");
        password.newPasswordInput.setText("secret9");
        password.confirmPasswordInput.setText("secret9");
        // Once the success toast shows, the stored password is the new one.
        click(password.doneButton);
        assertTrue(Screens.waitUntil(() -> toasted("密码已修改")));
        assertEquals("secret9", me().getPassword());
    }

    @Test
    public void watchesALocalClip() throws Exception {
        Activity gui = start(true);
        tap(gui, "我的");
        assertTrue(Screens.waitUntil(() -> find(root(gui), SrecProfileMyPort.class) != null));
        click(find(root(gui), SrecProfileMyPort.class).localVideoLayout);
        Activity list = next();
        see(list, "9 KB");
        // The thumbnail of the one local clip opens a player page, which must reach a playing
        // VideoView.
        click(find(root(list), cn.milalia.core.gui.videolist.SrecLocalVideoItemPort.class).ivThumb);
        Activity player = next();
        assertTrue(Screens.waitUntil(() -> find(root(player), android.widget.VideoView.class) != null
                && find(root(player), android.widget.VideoView.class).isPlaying()));
    }

    @Test
    public void sharesARecordedClip_fromShowTimed() throws Exception {
        Activity gui = start(true);
        card(gui, "第三关满分通关");
        boolean[] closed = {false};
        long id = ShareVideo.listAll().get(0).getLocalId();
        // showTimed opens a status page and then a share page for the clip with that local id.
        new StatusActivity().showTimed(id, game, () -> closed[0] = true);
        Activity status = next();
        Activity share = next();
        see(share, "上传并分享");
        // the game's title templates need the host's attributes, which the example host sets none of:
        // once the page is filled in (the clip's size shown), its title is left to the player
        android.widget.TextView size = get(page(share), "presenter.port.sizeView");
        assertTrue(Screens.waitUntil(() -> size.getText().toString().endsWith("KB")));
        assertEquals("", ((android.widget.EditText) get(page(share), "presenter.port.titleInput")).getText().toString());
        // waitLong allows a longer wait for the upload; on failure the message gathers the page
        // text, the latest toast and the latest dialog.
        tap(share, "上传并分享");
        // uploaded and registered, the clip goes to the share stand-in's list of platforms
        assertTrue(text(share) + " / " + toast() + " / " + org.robolectric.shadows.ShadowDialog.getLatestDialog(),
                waitLong(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()));
        shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertTrue(Screens.waitUntil(() -> toasted("分享成功")));
        // Afterwards the clip record carries the uploaded mp4 address.
        assertTrue(ShareVideo.findById(id).getMp4Url().startsWith("http://api.rec.vendor.example/"));
    }

    @Test
    public void showPlainAndShowExtended_openTheirTabs_andTheRunnableRuns() throws Exception {
        Activity gui = start(true);
        card(gui, "第三关满分通关");
        // One flag per call, each set by the Runnable passed in.
        boolean[] closed = {false, false};
        new StatusActivity().showPlain(game, () -> closed[0] = true);
        Activity plain = next();
        card(plain, "第三关满分通关");
        tap(plain, "关闭");
        // Closing the page runs showPlain's Runnable.
        assertTrue(Screens.waitUntil(() -> closed[0]));
        new StatusActivity().showExtended(game, () -> closed[1] = true);
        Activity extended = next();
        see(extended, "有 1 个本地视频");
        tap(extended, "关闭");
        assertTrue(Screens.waitUntil(() -> closed[1]));
    }

    @Test
    public void gamePageAndDownload() throws Exception {
        Activity gui = start(true);
        card(gui, "第三关满分通关");
        // setShareInfo gives the game's name, icon, package and app key; the package is what the
        // market link below is built on.
        ShareActivity game = new ShareActivity();
        game.setShareInfo("跑酷大冒险", "http://image.rec.vendor.example/app/demo-appkey.png", "com.example.game", "demo-appkey");
        game.show(gui, null);
        Activity page = next();
        see(page, "跑酷大冒险");
        tap(page, "下载");
        assertTrue(Screens.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        assertEquals("market://details?id=com.example.game",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // The game page also lists the game's videos.
        card(page, "第一关热身");
    }
}
