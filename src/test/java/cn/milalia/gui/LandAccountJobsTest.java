/*
 * Runs the landscape GUI's settings jobs end to end, under a landscape xhdpi configuration with
 * native graphics. Each test starts the host with nobody signed in, signs up a fresh player and
 * opens settings on one tab through settings(tab). It then drives that page and checks toasts,
 * dialogs and the state UserInfoManager keeps. Screens a page opens are followed with next, and
 * results that arrive later are polled with Screens.waitUntil.
 */
package cn.milalia.gui;

import static cn.milalia.gui.GuiSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.milalia.core.biz.UserInfoManager;
import cn.milalia.gui.layouts.land.SrecChangePasswordLand;
import cn.milalia.gui.layouts.land.SrecProfileConfigInfoLand;
import cn.milalia.gui.layouts.land.SrecProfileConfigPhoneLand;
import cn.milalia.gui.layouts.land.SrecProfileConfigPlatformsLand;
import cn.milalia.gui.layouts.land.SrecSigninLand;

import com.torlano.shequbao.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The landscape GUI's settings jobs (14-19), from the example host's start, each by a new player. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class LandAccountJobsTest {

    /** A new player signed up on the sign-in page the host's start shows, then on the settings page. */
    private static Activity settings(String tab) throws Exception {
        // start returns the host's first GUI screen, and next then takes the sign-in screen that
        // opens after it.
        Activity gui = start(false);
        signUpNew(next());
        // Settings is tapped only after the first screen shows 1:35, once sign-up has gone
        // through.
        see(gui, "1:35");
        tap(gui, "设置");
        Activity settings = next();
        tap(settings, tab);
        return settings;
    }

    private static int count(Activity a, String text) {
        // Counts exact matches among the shown texts, so the number of remaining 绑定 labels can be
        // compared before and after a tap.
        return java.util.Collections.frequency(Screens.texts(root(a)), text);
    }

    private static UserInfoManager me() {
        return UserInfoManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void changesTheAvatarFromAPickedPicture() throws Exception {
        Activity settings = settings("资料");
        // String.valueOf turns a missing avatar into "null", so the comparison below also works
        // for a player without one.
        String before = String.valueOf(me().getUserInfo().get("avatar"));
        click(find(root(settings), SrecProfileConfigInfoLand.class).avatarLoader);
        tap(settings, "从相册选择");
        // Two starts are recorded: the crop shell, taken by next, then the picker intent it
        // launched, which stays unanswered until receiveResult.
        Activity crop = next();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 320x240 PNG is written so the crop page has a picture it can decode.
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's reply reaches the crop shell as a successful result carrying the file's
        // URI.
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // the picture is decoded and framed, then the player confirms the frame
        assertTrue(Screens.waitUntil(() -> get(page(crop), "cropRect") != null));
        tap(crop, "确定");
        assertTrue(Screens.waitUntil(() -> crop.isFinishing()));
        // If the avatar never changes, the latest toast becomes the failure message.
        assertTrue(toast(), Screens.waitUntil(() -> !before.equals(String.valueOf(me().getUserInfo().get("avatar")))));
        assertTrue(String.valueOf(me().getUserInfo().get("avatar")).startsWith("http://avatar.vendor.example/"));
    }

    @Test
    public void changesTheNickname_lengthRules() throws Exception {
        Activity settings = settings("资料");
        SrecProfileConfigInfoLand info = find(root(settings), SrecProfileConfigInfoLand.class);
        EditText input = get(info, "nicknameInput");
        // Each case pairs an input with the toast its length rule gives: 2 letters is below the
        // 3-letter minimum, and 8 Chinese characters is above the 7 allowed.
        String[][] cases = {{"ab", "昵称不能少于2个汉字或3个字母"}, {"一二三四五六七八", "昵称不能多于7个汉字或14个字母"}};
        for (String[] c : cases) {
            input.setText(c[0]);
            // The done action on the field is what submits the nickname here; no button is tapped.
            input.onEditorAction(EditorInfo.IME_ACTION_DONE);
            assertEquals(c[1], toast());
        }
        // The 新名 prefix plus up to five digits keeps the name within the rules and different on
        // each run.
        String nick = "新名" + System.nanoTime() % 100000;
        input.setText(nick);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(Screens.waitUntil(() -> "昵称已修改".equals(toast())));
        assertEquals(nick, me().getNickname());
    }

    /** Types the number into the SMS page (stand-in) and confirms it. */
    private static void verifyPhone(Activity settings, String phone) {
        SrecProfileConfigPhoneLand page = find(root(settings), SrecProfileConfigPhoneLand.class);
        // Tapping the number field opens an AlertDialog, whose second EditText takes the number.
        click(get(page, "phoneText"));
        AlertDialog sms = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText[] fields = {null, null};
        // find is used only to visit every view: the predicate always returns false, recording the
        // first EditText in slot 0 and each later one in slot 1.
        find(sms.getWindow().getDecorView(), v -> {
            if (v instanceof EditText) {
                fields[fields[0] == null ? 0 : 1] = (EditText) v;
            }
            return false;
        });
        fields[1].setText(phone);
        click(sms.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void bindsAPhone_aBoundNumberIsRefused() throws Exception {
        Activity settings = settings("绑定手机");
        // The seed phone is already bound, so this first try must be refused with the bound-number
        // toast.
        verifyPhone(settings, PHONE);
        assertTrue(Screens.waitUntil(() -> "该手机号已被绑定".equals(toast())));
        // The nanoTime remainder is padded to eight digits after 137; for example 42 gives
        // 13700000042.
        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000);
        verifyPhone(settings, phone);
        see(settings, "已绑定：" + phone);
        assertEquals(phone, me().getPhone());
    }

    /** The change-password page opened from the "other" tab. */
    private static SrecChangePasswordLand passwordPage(Activity settings) {
        // Text alone could match a view without a listener, so only a clickable 修改密码 is tapped.
        click(find(root(settings), v -> v instanceof TextView && "修改密码".equals(String.valueOf(((TextView) v).getText()))
                && v.hasOnClickListeners()));
        return find(root(next()), SrecChangePasswordLand.class);
    }

    @Test
    public void changesThePassword_rules_thenSignsInAgain() throws Exception {
        Activity settings = settings("其他");
        String nick = me().getNickname();
        SrecChangePasswordLand form = passwordPage(settings);
        // Each case breaks one rule: an empty old password, a new password of 5 characters, and a
        // confirmation that does not match.
        String[][] cases = {{"", "secret2", "secret2", "请输入旧密码"}, {"secret1", "12345", "12345", "密码长度不能少于6位"},
            {"secret1", "secret2", "secret3", "两次输入的密码不一致"}};
        for (String[] c : cases) {
            form.oldPasswordInput.setText(c[0]);
            form.newPasswordInput.setText(c[1]);
            form.confirmPasswordInput.setText(c[2]);
            click(form.doneButton);
            assertEquals(c[3], toast());
        }
        form.oldPasswordInput.setText("secret1");
        form.newPasswordInput.setText("secret2");
        form.confirmPasswordInput.setText("secret2");
        click(form.doneButton);
        assertTrue(Screens.waitUntil(() -> "密码已修改".equals(toast())));
        // the settings page closes with a sign-out: the sign-in page comes, the new password works
        Activity signin = next();
        SrecSigninLand in = find(root(signin), SrecSigninLand.class);
        assertTrue(settings.isFinishing());
        // The nickname serves as the account name when signing in with the new password.
        in.account.setText(nick);
        in.password.setText("secret2");
        click(in.signinButton);
        assertTrue(Screens.waitUntil(() -> signin.isFinishing()));
        assertEquals(nick, me().getNickname());
    }

    @Test
    public void signsOut_withoutPasswordAsksForOneFirst() throws Exception {
        Activity settings = settings("其他");
        // The password is kept, then cleared to bring up the ask-for-password dialog, and restored
        // below so the second sign-out goes through.
        String password = me().getPassword();
        me().setPassword("");
        tap(settings, "退出登录");
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请先设置密码，再退出登录", String.valueOf(shadowOf(ask).getMessage()));
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        // The dialog's positive button leads to the change-password page.
        assertTrue(find(root(next()), SrecChangePasswordLand.class) != null);
        me().setPassword(password);
        tap(settings, "退出登录");
        Activity signin = next();
        assertTrue(find(root(signin), SrecSigninLand.class) != null);
        // After sign-out, UserInfoManager holds no nickname.
        assertNull(me().getNickname());
    }

    @Test
    public void otherSettings_qualityPlatformsCache() throws Exception {
        Activity settings = settings("视频质量");
        tap(settings, "流畅");
        // Choosing 流畅 stores its value as UserInfoManager's video quality.
        assertEquals(307200, me().getVideoQuality());
        tap(settings, "平台设置");
        ListView platforms = find(root(settings), SrecProfileConfigPlatformsLand.class);
        // The platforms list fills asynchronously; without this wait the taps below could find
        // nothing to tap.
        assertTrue(Screens.waitUntil(() -> platforms.getAdapter() != null && platforms.getAdapter().getCount() > 0));
        see(settings, "新浪微博");
        int unbound = count(settings, "绑定");
        // tap takes the first shown 绑定, and binding it must remove exactly one such label.
        tap(settings, "绑定");
        assertTrue(Screens.waitUntil(() -> count(settings, "绑定") == unbound - 1));
        tap(settings, "其他");
        see(settings, "缓存大小：");
        tap(settings, "清除缓存");
        assertTrue(Screens.waitUntil(() -> "缓存已清除".equals(toast())));
    }
}
