/*
 * Static helpers shared by the tests and the start runner. logIn and community fill the same
 * preferences that the app's login and community pickers fill, using records from the stub server.
 * The order of calls is therefore server first, then these helpers, then building an activity that
 * reads the preferences. waitUntil is how every test lets asynchronous replies land, and texts
 * reads what a user would see.
 */
package com.torlano.shequbao;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/** What the tests and the start share: the replacement server, waiting for replies, reading a screen. */
public final class Screens {
    private Screens() {
    }

    public static void server() {
        StubServer.start();
    }

    /**
     * A member of the server's seed logged in as the app's Login leaves it: the saved login
     * ("Login_save") and the application's userInfo reloaded from it. Returns the login_mark.
     */
    public static String logIn(String memberId) throws Exception {
        JSONObject m = StubServer.community().member(memberId);
        // The server issues a fresh mark for the member, which makes any mark saved earlier stale.
        String mark = StubServer.community().logIn(m);
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("Login_save", Context.MODE_PRIVATE).edit()
                .putString("member_id", memberId).putString("login_mark", mark)
                .putString("nick_name", m.getString("nick_name")).putString("member_photo", "").commit();
        // The application holds the login in memory, so it reloads from the preferences just
        // written. Without this, an application that already exists keeps its old user.
        AidApplication.getInstance().LoadDataFromShare();
        return mark;
    }

    /** A community of the server's seed chosen, as the community pickers save it ("shequ"). */
    public static void community(String xiaoquId) throws Exception {
        // The name, address, city id and coordinates come from the seed record, and the city name
        // is looked up from the city id. In AppStartTest, for example, city 35 gives 北京.
        JSONObject x = StubServer.community().xiaoqu(xiaoquId);
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("shequ", Context.MODE_PRIVATE).edit()
                .putString("xiaoqu_id", xiaoquId).putString("xiaoqu_name", x.getString("xiaoqu_name"))
                .putString("xiaoqu_address", x.getString("xiaoqu_address"))
                .putString("city_id", x.getString("city_id"))
                .putString("city_name", StubServer.community().cityName(x.getString("city_id")))
                .putString("xiaoqu_lat", x.getString("lat")).putString("xiaoqu_lng", x.getString("lng")).commit();
    }

    /** Runs the main looper until the condition holds (replies arrive on worker threads), at most 15 s. */
    public static boolean waitUntil(BooleanSupplier condition) {
        // Uses a 15000 ms wall-clock deadline. Each pass idles the main looper, then tests the
        // condition, then sleeps 50 ms so worker threads can finish their replies.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and reports failure instead of waiting on.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not shown, whether hidden itself or through a parent, is skipped along
        // with its whole subtree. Texts that are empty after trimming are dropped.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().trim();
            if (!t.isEmpty()) {
                out.add(t);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Draws the view into a PNG file. */
    public static void shot(View v, String file) throws Exception {
        // The view must already be laid out, because its current width and height size the bitmap,
        // and createBitmap rejects a zero size.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
