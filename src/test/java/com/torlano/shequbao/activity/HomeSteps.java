/*
 * Steps shared by the home-area tests. A test starts the app with homeTab and taps views. It then
 * either waits with waitFor, shows or toast, each an assertion wrapped around Screens.waitUntil,
 * or follows the started intent with next, nextController or started. call and page reach the stub
 * backend directly over HTTP, so a test can set up or read its own data outside the app.
 */
package com.torlano.shequbao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torlano.shequbao.Screens;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Steps the home-area job tests share: start the app, follow into screens, wait, call the server. */
public final class HomeSteps {
    private HomeSteps() {
    }

    /** The app as started by its user, on the home tab (tapped). */
    public static AidMainActivity homeTab() {
        // setup takes the activity through resume before the home tab is tapped.
        return homeTab(Robolectric.buildActivity(AidMainActivity.class).setup().get());
    }

    /** Taps the home tab of a started main screen. */
    public static AidMainActivity homeTab(AidMainActivity main) {
        main.findViewById(com.torlano.shequbao.R.id.iv_menu_0).performClick();
        // The home page counts as shown when its sign-in label exists and is visible. Other tabs
        // may keep that view but hide it.
        waitFor("home page", () -> main.findViewById(com.torlano.shequbao.R.id.tv_qiandao) != null
                && main.findViewById(com.torlano.shequbao.R.id.tv_qiandao).isShown());
        return main;
    }

    /** Opens the screen that the last step started (it must be of the class named). */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        return nextController(from, screen).get();
    }

    /** As next, giving the screen's controller (to pause and resume it). */
    public static <T extends Activity> org.robolectric.android.controller.ActivityController<T> nextController(Activity from, Class<T> screen) {
        // Consumes the next started intent, so calling next twice for a single tap fails the
        // second time.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from that same intent, so its extras reach it just as if the app had
        // started it.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The class of the next screen started, or null (the intent is consumed). */
    public static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Null means nothing has been started since the last read.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        assertTrue("waited for " + what, Screens.waitUntil(condition));
    }

    /** Waits until the screen shows the text. */
    public static void shows(Activity a, String text) {
        waitFor(text, () -> texts(a).contains(text));
    }

    public static String texts(Activity a) {
        return String.join(" | ", Screens.texts(a.getWindow().getDecorView()));
    }

    public static String texts(View v) {
        return String.join(" | ", Screens.texts(v));
    }

    /** The texts of all TextViews under a view (shown or not: list rows made off-screen). */
    public static String rowTexts(View v) {
        StringBuilder out = new StringBuilder();
        // Unlike Screens.texts, this ignores visibility, so rows of lists built off-screen still
        // count. Each text is followed by " | ", giving for example "a | b | ".
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0) {
            out.append(((android.widget.TextView) v).getText()).append(" | ");
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.append(rowTexts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Waits for a toast with that text. */
    public static void toast(String text) {
        // Only the latest toast is compared, so an earlier toast with this text no longer counts
        // once another has appeared.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A GET to the replacement backend, as another client of it would make (to set up a test's own data). */
    public static JSONObject call(String path, String... keyValues) throws Exception {
        StringBuilder q = new StringBuilder();
        // The arguments go in key, value pairs: "id", "7" becomes ?id=7, and each further pair
        // adds &key=value. Only the values are URL-encoded, and an odd count fails on the missing
        // value.
        for (int i = 0; i < keyValues.length; i += 2) {
            q.append(i == 0 ? "?" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        // The path and query are appended to the backend's base address, and the reply must be a
        // JSON object.
        return new JSONObject(page("http://www.community-service.example" + path + q));
    }

    /** The text that the replacement backend answers for that address (a web page the app loads). */
    public static String page(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads in 4 KB chunks until read returns -1, then decodes the whole body as UTF-8.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
