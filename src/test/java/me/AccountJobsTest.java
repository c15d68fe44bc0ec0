/*
 * Drives the app's account screens under Robolectric against a stub server, and checks both the
 * login saved in preferences and the member records the server holds. setUp prepares the server
 * before any screen is built. Each job starts from the main screen's fourth menu tab or builds one
 * screen directly, then clicks through the screens it starts. The static helpers are shared with
 * MeJobsTest. meTab builds the main screen and waits until the tab has settled. follow, next and
 * waitFor take started intents from a screen's shadow in order. get, register and logInReply call
 * the server directly, so setup and checks bypass the screens.
 */
package me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torlano.shequbao.AidApplication;
import com.torlano.shequbao.R;
import com.torlano.shequbao.Screens;
import com.torlano.shequbao.activity.AidMainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Random;
import java.util.Scanner;

import person_center.Account_Number_Safe;
import person_center.Change_password;
import person_center.Person_Center;
import person_center.Resetting_PassWord;
import person_center.Setting;
import stubs.server.AccountRoutes;
import stubs.server.StubServer;

/** Account and profile jobs (log in, register, reset and change password, profile edits) from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * One unseeded generator shared by all tests, so newPhone gives different numbers from run to
     * run.
     */
    private static final Random RANDOM = new Random();

    @Before
    public void setUp() throws Exception {
        // The community id given here is the same value register sends as xiaoqu_id.
        Screens.server();
        Screens.community("5");
    }

    @Test
    public void logInFromTheMeTab() throws Exception {
        // Nothing is saved yet, so meTab waits for the logged-out state before the login entry is
        // clicked.
        AidMainActivity main = meTab();
        main.findViewById(R.id.come_login).performClick();
        Login login = follow(main, Login.class);
        type(login, R.id.login_phone, "13800000000");
        type(login, R.id.user_password, "123456");
        login.findViewById(R.id.login_comeIn).performClick();
        // The login reply arrives asynchronously; the screen finishing is the signal that it was
        // handled and the preferences below were written.
        assertTrue(Screens.waitUntil(login::isFinishing));
        // Phone 13800000000 belongs to member "12" on the stub server, as the member_id check on
        // the next line confirms; the saved mark must be the one the server issued.
        String mark = StubServer.community().member("12").getString("login_mark");
        assertEquals("12", saved("member_id"));
        assertEquals(mark, saved("login_mark"));
        assertEquals(mark, AidApplication.getInstance().userInfo.getLoginMark());
        // The main screen is rebuilt from the intent the login screen started, so the tab now
        // takes the logged-in path and waits for the name to appear.
        AidMainActivity again = meTab(next(login, AidMainActivity.class));
        assertEquals("小明", ((TextView) again.findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void registerANewMember() throws Exception {
        // A fresh number keeps the register screen from answering that the phone is already
        // registered.
        String phone = newPhone();
        AidMainActivity main = meTab();
        main.findViewById(R.id.come_login).performClick();
        Login login = follow(main, Login.class);
        login.findViewById(R.id.login_register).performClick();
        Register register = follow(login, Register.class);
        type(register, R.id.register_phone, phone);
        register.findViewById(R.id.register_next).performClick();
        // follow builds the form from the intent the first step started, so the phone typed there
        // reaches it as an extra; accountRulesAndErrors sets that extra by hand as "phoneNums".
        Register_1 form = follow(register, Register_1.class);
        type(form, R.id.ni_cheng, "新邻居");
        type(form, R.id.password, "abc123");
        type(form, R.id.password_again, "abc123");
        form.findViewById(R.id.regiest_ok).performClick();
        assertTrue(Screens.waitUntil(form::isFinishing));
        String id = saved("member_id");
        JSONObject m = StubServer.community().member(id);
        assertEquals(phone, m.getString("phone"));
        assertEquals(m.getString("login_mark"), saved("login_mark"));
        assertEquals(m.getString("login_mark"), AidApplication.getInstance().userInfo.getLoginMark());
        AidMainActivity again = meTab(next(form, AidMainActivity.class));
        assertEquals("新邻居", ((TextView) again.findViewById(R.id.user_name)).getText().toString());
        // Logs in through the server with the new phone and password, bypassing the screens; "1"
        // marks success here and in the other tests.
        assertEquals("1", get("http://www.community.example/member/login.php?userName=" + phone + "&passWord=abc123&mp_type=2")
                .getString("user_login_sucess"));
    }

    @Test
    public void resetAForgottenPasswordWithTheSmsCode() throws Exception {
        String phone = newPhone();
        // The member is created on the server, so this test exercises only the reset screens.
        String id = register(phone, "old111");
        AidMainActivity main = meTab();
        main.findViewById(R.id.come_login).performClick();
        Login login = follow(main, Login.class);
        login.findViewById(R.id.login_find_mima).performClick();
        Resetting_PassWord reset = follow(login, Resetting_PassWord.class);
        type(reset, R.id.reset_phone, phone);
        reset.findViewById(R.id.reset_get_code).performClick();
        // Waiting for this toast ensures the code request has reached the stub before its issued
        // code is read back on the next step.
        assertTrue(Screens.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        type(reset, R.id.reset_code, AccountRoutes.smsCode(phone));
        type(reset, R.id.reset_new_password, "new222");
        type(reset, R.id.reset_que_password, "new222");
        reset.findViewById(R.id.reset_queren).performClick();
        assertTrue(Screens.waitUntil(reset::isFinishing));
        // A successful reset also logs the member in: the saved id and the app's login mark must
        // match the server's record.
        assertEquals(id, saved("member_id"));
        assertEquals(StubServer.community().member(id).getString("login_mark"), AidApplication.getInstance().userInfo.getLoginMark());
        assertEquals("1", logInReply(phone, "new222").getString("user_login_sucess"));
        // "2" is the reply code for the old password once it has been replaced.
        assertEquals("2", logInReply(phone, "old111").getString("user_login_sucess"));
    }

    @Test
    public void changePasswordFromSettings() throws Exception {
        String phone = newPhone();
        // The member is logged in before meTab, so the tab shows the settings entry in its
        // logged-in state.
        Screens.logIn(register(phone, "old333"));
        AidMainActivity main = meTab();
        main.findViewById(R.id.person_sheZhi).performClick();
        Setting setting = follow(main, Setting.class);
        setting.findViewById(R.id.setting_linear_safe).performClick();
        Account_Number_Safe safe = follow(setting, Account_Number_Safe.class);
        safe.findViewById(R.id.account_ch_pass_word).performClick();
        Change_password change = follow(safe, Change_password.class);
        type(change, R.id.ed_oldpassword, "old333");
        type(change, R.id.ed_newpassword, "new444");
        type(change, R.id.que_password, "new444");
        change.findViewById(R.id.change_queren).performClick();
        assertTrue(Screens.waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
        // The change is confirmed against the server itself, not only by the toast.
        assertEquals("1", logInReply(phone, "new444").getString("user_login_sucess"));
    }

    @Test
    public void accountRulesAndErrors() throws Exception {
        // Each section builds its screen directly, without the me tab. The format checks toast at
        // once with no request, so their toasts are asserted without waiting; the server's answers
        // are awaited.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // A number starting with 128 fails the local phone check, so the toast comes before any
        // request.
        type(login, R.id.login_phone, "12800000000");
        type(login, R.id.user_password, "123456");
        login.findViewById(R.id.login_comeIn).performClick();
        assertEquals("请正确输入手机号！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_phone, "13800000000");
        type(login, R.id.user_password, "wrong");
        login.findViewById(R.id.login_comeIn).performClick();
        assertTrue(Screens.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // The password field still holds "wrong"; only the phone changes, and since it is
        // unregistered the server reports that instead.
        type(login, R.id.login_phone, newPhone());
        login.findViewById(R.id.login_comeIn).performClick();
        assertTrue(Screens.waitUntil(() -> "该手机号还没有注册".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        // No failed attempt may leave a login behind; "" is what saved returns for a missing key.
        assertEquals("", saved("login_mark"));

        // Uses the phone of an existing member, so once the passwords match the server refuses the
        // registration.
        Intent toForm = new Intent().putExtra("phoneNums", "13800000000");
        Register_1 form = Robolectric.buildActivity(Register_1.class, toForm).setup().get();
        type(form, R.id.password, "abc");
        type(form, R.id.password_again, "abd");
        form.findViewById(R.id.regiest_ok).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(form, R.id.password_again, "abc");
        form.findViewById(R.id.regiest_ok).performClick();
        assertTrue(Screens.waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(form.isFinishing());

        String phone = newPhone();
        register(phone, "keep55");
        Resetting_PassWord reset = Robolectric.buildActivity(Resetting_PassWord.class).setup().get();
        type(reset, R.id.reset_phone, phone);
        // No code was requested for this phone, so "000000" cannot match, and the password must
        // stay as registered.
        type(reset, R.id.reset_code, "000000");
        type(reset, R.id.reset_new_password, "x1");
        type(reset, R.id.reset_que_password, "x2");
        reset.findViewById(R.id.reset_queren).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.reset_que_password, "x1");
        reset.findViewById(R.id.reset_queren).performClick();
        assertTrue(Screens.waitUntil(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", logInReply(phone, "keep55").getString("user_login_sucess"));

        // phone is reassigned inside the call, so the final check uses this new member's number.
        Screens.logIn(register(phone = newPhone(), "keep66"));
        Change_password change = Robolectric.buildActivity(Change_password.class).setup().get();
        type(change, R.id.ed_oldpassword, "nope");
        type(change, R.id.ed_newpassword, "n1");
        type(change, R.id.que_password, "n1");
        change.findViewById(R.id.change_queren).performClick();
        assertTrue(Screens.waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // The old password is now right, but the new pair "n1" and "n2" differs, which is caught
        // locally with an immediate toast.
        type(change, R.id.ed_oldpassword, "keep66");
        type(change, R.id.que_password, "n2");
        change.findViewById(R.id.change_queren).performClick();
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("1", logInReply(phone, "keep66").getString("user_login_sucess"));
    }

    @Test
    public void profileAndItsEdits() throws Exception {
        String id = register(newPhone(), "pw7777");
        Screens.logIn(id);
        AidMainActivity main = meTab();
        main.findViewById(R.id.login_after).performClick();
        // The data screen is started only after a reply, so waitFor polls for it rather than
        // taking it at once.
        Person_Data data = (Person_Data) waitFor(main, Person_Data.class);
        assertTrue(Screens.texts(data.getWindow().getDecorView()).contains("保密"));

        data.findViewById(R.id.person_data_linear_nick).performClick();
        Person_Nick nick = follow(data, Person_Nick.class);
        // Submitting an empty nick is refused, and the screen must stay open.
        nick.findViewById(R.id.nick_change).performClick();
        assertTrue(Screens.waitUntil(() -> "内容不能为空".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(nick.isFinishing());
        type(nick, R.id.ed_name, "老王");
        nick.findViewById(R.id.nick_change).performClick();
        assertTrue(Screens.waitUntil(nick::isFinishing));

        data.findViewById(R.id.person_data_linear_sex).performClick();
        Person_Sex sex = follow(data, Person_Sex.class);
        // The second choice is stored by the server as sex "2" with the matching xingbie text, as
        // the checks below expect.
        sex.findViewById(R.id.linear_select_2).performClick();
        assertTrue(Screens.waitUntil(sex::isFinishing));

        data.findViewById(R.id.person_data_linear_zhiye).performClick();
        Person_Career career = follow(data, Person_Career.class);
        type(career, R.id.ed_career, "教师");
        career.findViewById(R.id.bun_career).performClick();
        assertTrue(Screens.waitUntil(career::isFinishing));

        JSONObject m = StubServer.community().member(id);
        assertEquals("老王", m.getString("nick_name"));
        assertEquals("2", m.getString("sex"));
        assertEquals("女", m.getString("xingbie"));
        assertEquals("教师", m.getString("zhiye"));
        // A newly built data screen loads the member again, so its texts show what the server
        // kept, not what the edit screens held.
        Person_Data shown = Robolectric.buildActivity(Person_Data.class).setup().get();
        assertTrue(Screens.texts(shown.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("老王", "女", "教师")));
    }

    // ------------------------------------------------------------------ helpers

    /** The app's start with the "me" tab chosen; when logged in, once its login check has shown the member. */
    public static AidMainActivity meTab() {
        // An explicit intent for the main screen, carrying no extras.
        return meTab(new Intent(RuntimeEnvironment.getApplication(), AidMainActivity.class));
    }

    /**
     * Also takes an intent another screen started, so navigation extras reach the rebuilt main
     * screen.
     */
    public static AidMainActivity meTab(Intent start) {
        AidMainActivity main = Robolectric.buildActivity(AidMainActivity.class, start).setup().get();
        main.findViewById(R.id.iv_menu_4).performClick();
        // Decided from the preferences before waiting: with a saved mark the wait also needs a
        // non-empty user name, without one it only needs the fragment's view.
        boolean loggedIn = !saved("login_mark").isEmpty();
        assertTrue(Screens.waitUntil(() -> {
            Person_Center me = me(main);
            return me != null && me.getView() != null
                    && (!loggedIn || ((TextView) me.getView().findViewById(R.id.user_name)).getText().length() > 0);
        }));
        // the tab's own requests are answered before a test goes on: a late "logged out" reply clears the saved login
        assertTrue(Screens.waitUntil(() -> (loggedIn
                || ((TextView) main.findViewById(R.id.login_register)).getText().toString().equals("登录  /  注册"))
                && Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
                        .anyMatch(frame -> frame.getClassName().startsWith(Person_Center.class.getName())))));
        // By now the second wait has required that no thread runs code of Person_Center or its
        // nested classes, since the check matches class names by prefix. Idling the main looper
        // then runs the UI work those replies posted before the screen is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Returns null until the tab has added its fragment; meTab calls this inside its wait, so null
     * is expected early on.
     */
    public static Person_Center me(AidMainActivity main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Person_Center) {
                return (Person_Center) f;
            }
        }
        return null;
    }

    /** Follows the next screen the given one started (skipping others it started before), built and shown. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // setup() takes the screen through create, start and resume; the assertion in next fails
        // the test if no such screen was started.
        return Robolectric.buildActivity(screen, next(from, screen)).setup().get();
    }

    /** The next screen the given one started (skipping others it started before). */
    public static Intent next(Activity from, Class<? extends Activity> screen) {
        // Intents are consumed as they are scanned, so skipped ones are lost to later calls.
        // Intents with no component are skipped too. For example, a screen that started a region
        // picker and then Login gives Login for next(from, Login.class), and the picker's intent
        // is gone.
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
            assertNotNull("no " + screen.getSimpleName() + " started", next);
        } while (next.getComponent() == null || !next.getComponent().getClassName().equals(screen.getName()));
        return next;
    }

    /** Waits until the given screen starts the next one (a reply came), then follows it. */
    public static Activity waitFor(Activity from, Class<? extends Activity> screen) {
        // One-slot array so the lambda can hand the found intent out.
        Intent[] found = new Intent[1];
        assertTrue(Screens.waitUntil(() -> {
            // Peeking leaves the wanted intent queued while the wait polls; only intents for other
            // screens are consumed.
            Intent next = shadowOf(from).peekNextStartedActivity();
            while (next != null && (next.getComponent() == null || !next.getComponent().getClassName().equals(screen.getName()))) {
                shadowOf(from).getNextStartedActivity();
                next = shadowOf(from).peekNextStartedActivity();
            }
            found[0] = next;
            return next != null;
        }));
        // Consumes the matched intent so a later next or waitFor on the same screen does not find
        // it again.
        shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(screen, found[0]).setup().get();
    }

    /**
     * Sets the text directly, with no key events; the cast fails if the id is not an EditText.
     */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String saved(String key) {
        // The same preferences file the feedback test clears. Missing keys read as "", so an empty
        // login_mark means logged out.
        SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences("Login_save", Context.MODE_PRIVATE);
        return p.getString(key, "");
    }

    public static String newPhone() {
        // Always 11 digits: nextInt gives 0 to 99999999, padded to eight places, e.g. 4521 gives
        // "13900004521".
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** A new member registered through the server (setup for a job that is not registration); returns the id. */
    public static String register(String phone, String password) throws Exception {
        // Phone and password go into the query unencoded, so callers pass plain digits and
        // letters.
        JSONObject o = get("http://www.app.example/member/reg.php?userName=" + phone + "&passWord=" + password
                + "&nick_name=test&mp_type=2&xiaoqu_id=5");
        // reg_code 1 is required, and the new id is read from member_login_info.
        assertEquals(1, o.getInt("reg_code"));
        return o.getJSONObject("member_login_info").getString("member_id");
    }

    public static JSONObject logInReply(String phone, String password) throws Exception {
        // Calls the server directly, so the result says nothing about what the app saved.
        return get("http://www.community.example/member/login.php?userName=" + phone + "&passWord=" + password + "&mp_type=2");
    }

    public static JSONObject get(String url) throws Exception {
        // The \A delimiter makes the whole body a single token. An empty body makes next() throw
        // NoSuchElementException. Both the stream and the scanner are closed on return.
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }
}
