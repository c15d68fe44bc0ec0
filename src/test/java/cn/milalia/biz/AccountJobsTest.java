/*
 * Robolectric tests of MilaLiaApi's account calls against the server. Each call goes through
 * SdkSteps.ok or failed, which hand it a Reply and wait for it to finish. Each result is checked
 * in up to three places: the returned map, the local UserInfoManager (me()), and often a fresh
 * getProfile read from the server. Tests that change an account first sign up a new user, so the
 * seed account (PHONE, nickname and follow counts) stays as signIn and loadProfile expect.
 */
package cn.milalia.biz;

import static cn.milalia.biz.SdkSteps.failed;
import static cn.milalia.biz.SdkSteps.map;
import static cn.milalia.biz.SdkSteps.me;
import static cn.milalia.biz.SdkSteps.newUser;
import static cn.milalia.biz.SdkSteps.ok;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

/** The account jobs of the video SDK through MilaLiaApi, as its GUI calls them, against the server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Before
    public void setUp() throws Exception {
        // Each test gets a new application, and start resets the SDK singletons that held the
        // previous one.
        SdkSteps.start();
    }

    @Test
    public void signUp() {
        // The clock modulo 100000 varies the nickname between runs; for example, a time ending in
        // 1234567 gives the suffix 34567.
        String nickname = "新人" + System.currentTimeMillis() % 100000;
        HashMap<String, Object> user = ok(r -> MilaLiaApi.signup(nickname, "secret1", r));
        String id = (String) user.get("id");
        // Sign-up also leaves the new user signed in locally, with id, nickname and password
        // stored.
        assertEquals(id, me().getUserId());
        assertEquals(nickname, me().getNickname());
        assertEquals("secret1", me().getPassword());
        // Reading the profile by its explicit id shows the server stored the nickname, not only
        // the local copy.
        assertEquals(nickname, map(ok(r -> MilaLiaApi.getProfile(id, r))).get("nickname"));
    }

    @Test
    public void signIn() {
        HashMap<String, Object> user = ok(r -> MilaLiaApi.signin(SdkSteps.PHONE, SdkSteps.PASSWORD, r));
        assertEquals("小游侠", user.get("nickname"));
        assertEquals("u1", me().getUserId());
        assertEquals(SdkSteps.PHONE, me().getPhone());
        assertEquals(SdkSteps.PASSWORD, me().getPassword());
        // A signed-in user holds a non-empty auth token.
        assertFalse(me().getUserAuthToken().isEmpty());
    }

    @Test
    public void changePassword() {
        String nickname = newUser();
        ok(r -> MilaLiaApi.changePassword("secret1", "secret2", r));
        assertEquals("secret2", me().getPassword());
        // Signing in with the new password shows the server changed it too, not just the local
        // store.
        ok(r -> MilaLiaApi.signin(nickname, "secret2", r));
    }

    @Test
    public void bindPhone() {
        newUser();
        String phone = "1380000" + System.currentTimeMillis() % 10000;
        ok(r -> MilaLiaApi.bindPhone("86", phone, r));
        assertEquals(phone, me().getPhone());
        // getProfile(null) returns the signed-in user's own profile, the only one that includes
        // the phone.
        assertEquals(phone, map(ok(r -> MilaLiaApi.getProfile(null, r))).get("phone"));
    }

    @Test
    public void changeNickname() {
        newUser();
        String nickname = "改名" + System.currentTimeMillis() % 100000;
        ok(r -> MilaLiaApi.updateNickname(nickname, r));
        assertEquals(nickname, me().getNickname());
        // The nickname is updated both in the manager's field and in its user-info map.
        assertEquals(nickname, me().getUserInfo().get("nickname"));
        assertEquals(nickname, map(ok(r -> MilaLiaApi.getProfile(null, r))).get("nickname"));
    }

    @Test
    public void uploadAndSetAvatar() throws Exception {
        newUser();
        // A 48x48 bitmap of one colour, saved as a PNG in the app cache, serves as the avatar
        // file.
        Bitmap b = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(30, 140, 90));
        File picture = new File(MilaLiaApi.context.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String url = (String) map(ok(r -> MilaLiaApi.uploadAvatar(picture.getAbsolutePath(), r))).get("avatar");
        // The bytes served at the returned URL must equal the uploaded file byte for byte.
        assertArrayEquals(java.nio.file.Files.readAllBytes(picture.toPath()), fetch(url));
        // The upload only returns a URL. updateAvatar then records it, and this is checked locally
        // and on the server.
        ok(r -> MilaLiaApi.updateAvatar(url, r));
        assertEquals(url, me().getUserInfo().get("avatar"));
        assertEquals(url, map(ok(r -> MilaLiaApi.getProfile(null, r))).get("avatar"));
    }

    @Test
    public void loadProfile() {
        ok(r -> MilaLiaApi.signin(SdkSteps.PHONE, SdkSteps.PASSWORD, r));
        HashMap<String, Object> mine = ok(r -> MilaLiaApi.getProfile(null, r));
        assertEquals("小游侠", mine.get("nickname"));
        assertEquals(SdkSteps.PHONE, mine.get("phone"));
        // The follow counts come from the seed data. The video count is a lower bound, so the
        // check still holds if more videos exist.
        assertEquals(2, mine.get("followingnum"));
        assertEquals(1, mine.get("followernum"));
        assertTrue((Integer) mine.get("videonum") >= 2);
        HashMap<String, Object> other = ok(r -> MilaLiaApi.getProfile("u3", r));
        assertEquals("晴天", other.get("nickname"));
        assertEquals("", other.get("phone")); // only one's own profile shows the phone
    }

    @Test
    public void isPhoneRegistered() {
        // This call returns its answer directly, with no Reply to wait on.
        assertTrue(MilaLiaApi.checkPhoneRegistered(SdkSteps.PHONE));
        assertFalse(MilaLiaApi.checkPhoneRegistered("13799990000"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        String nickname = newUser();
        String error = failed(r -> MilaLiaApi.changePassword("not-mine", "secret3", r));
        // The error message carries the server's JSON, so the status can be matched as text.
        assertTrue(error, error.contains("\"status\":401"));
        assertEquals("secret1", me().getPassword());
        // The local user is cleared so the final assertNull shows that the failed sign-in stored
        // no id.
        me().clearUserInfo();
        error = failed(r -> MilaLiaApi.signin(nickname, "wrong", r));
        assertTrue(error, error.contains("\"status\":401"));
        assertNull(me().getUserId());
    }

    @Test
    public void statusOtherThan200IsAnErrorWithItsDescription() {
        newUser();
        // the seed user's phone is bound already: status 422, described by srec_error_desc_422
        String error = failed(r -> MilaLiaApi.bindPhone("86", SdkSteps.PHONE, r));
        assertTrue(error, error.contains("\"status\":422") && error.contains("该手机号已被绑定"));
        // After a 422 the phone stays unset locally.
        assertNull(me().getPhone());
        error = failed(r -> MilaLiaApi.loadVideoDetails("no-such-video", r));
        assertTrue(error, error.contains("\"status\":404"));
    }

    @Test
    public void expiredTokenIsRenewedAndTheCallRepeated() {
        // This first call makes sure a token is held before it is replaced with an invalid one.
        ok(r -> MilaLiaApi.loadAppInfo(null, r));
        String token = me().getToken();
        me().setToken("expired-or-unknown");
        // the server answers 402: the client takes a new token and sends the same call again
        HashMap<String, Object> info = ok(r -> MilaLiaApi.loadAppInfo(null, r));
        assertEquals("跑酷大冒险", info.get("appname"));
        assertFalse(me().getToken().isEmpty());
        assertNotEquals("expired-or-unknown", me().getToken());
        // The renewed token differs both from the invalid one and from the one before.
        assertNotEquals(token, me().getToken());
    }

    /**
     * Reads the whole response body in 8192-byte chunks and stops when read returns -1.
     */
    static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
