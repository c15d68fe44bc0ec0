/*
 * Helpers for the Robolectric GUI tests. start brings up the test server, puts new SDK singletons
 * in place, builds the example GameActivity and returns the first MobUIShell the app launches.
 * Screens are then read and driven through the view tree. find walks the tree depth first for
 * shown views, and text, titles and card read what is shown. click and tap perform a click, then
 * let the main looper run through Screens.waitUntil. next must follow each action that starts a
 * screen, because it consumes the next start Robolectric recorded. get and set reach private
 * fields by a dotted path, so tests can inspect or reset page state.
 */
package cn.milalia.gui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.UserInfoManager;

import com.example.game.GameActivity;
import com.example.game.StartVideoSdk;
import com.mob.tools.MobUIShell;
import com.mob.tools.utils.DeviceHelper;
import com.torlano.shequbao.Screens;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.function.Predicate;

/** What the GUI job tests share: the example host started as the start does, screens followed and tapped. */
final class GuiSteps {
    /**
     * The seed account, which tests also use as a number that is already taken, for example when
     * binding a phone.
     */
    static final String PHONE = "13900000001";
    static final String PASSWORD = "123456";

    /** The example host started last. */
    static Activity game;

    private GuiSteps() {
    }

    /**
     * The server running, the device on Wi-Fi, and the example host started; returns the GUI's first
     * screen. With signedIn, the seed user's phone and password are saved as a past sign-in leaves them.
     */
    static Activity start(boolean signedIn) throws Exception {
        // Started first, so everything built after it talks to a running server.
        Screens.server();
        // The SDK keeps the application in singletons; each test has a new one. They are replaced
        // at once (not cleared), so that a thread left from an earlier test cannot make them again
        // with its old application (whose network is Robolectric's default, mobile data).
        for (Class<?> c : new Class<?>[] {UserInfoManager.class, DeviceHelper.class}) {
            // Each class gets a new instance, built through its private Context constructor on
            // this test's application and written into its static instance field.
            java.lang.reflect.Constructor<?> k = c.getDeclaredConstructor(android.content.Context.class);
            k.setAccessible(true);
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, k.newInstance(RuntimeEnvironment.getApplication()));
        }
        // Set before the host activity is built, so the host's start runs with debug mode off and
        // Wi-Fi on.
        MilaLiaApi.setDebugMode(false);
        StartVideoSdk.onWifi();
        // Writing the phone and password straight into UserInfoManager leaves what a past sign-in
        // would leave, without going through the sign-in screen.
        if (signedIn) {
            UserInfoManager me = UserInfoManager.getInstance(RuntimeEnvironment.getApplication());
            HashMap<String, Object> info = new HashMap<>();
            info.put("phone", PHONE);
            me.saveUserInfo(info);
            me.setPassword(PASSWORD);
        }
        // The static instances map of ShareVideo is emptied, so entries from an earlier test do
        // not carry over into this one.
        Field clips = cn.milalia.biz.ShareVideo.class.getDeclaredField("instances");
        clips.setAccessible(true);
        ((java.util.Map<?, ?>) clips.get(null)).clear();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Called only after setup(), because it takes the built activity.
        StartVideoSdk.describeClips(game);
        return next();
    }

    /** Starts the host with nobody signed in and signs up a new player on the landscape sign-in page. */
    static String signUpNew(Activity signin) {
        // Microseconds modulo 1,000,000 leave up to six digits; for example nanoTime
        // 5,123,456,789,000 gives 5,123,456,789 µs and then 456789, so each run's nickname
        // differs.
        String nick = "玩家" + (System.nanoTime() / 1000) % 1000000;
        cn.milalia.gui.layouts.land.SrecSigninLand form = find(root(signin), cn.milalia.gui.layouts.land.SrecSigninLand.class);
        click(form.toSignup);
        signUp(signin, nick, "secret1", "secret1");
        return nick;
    }

    /** Fills the sign-up form and taps "sign up"; taps within 2 s are ignored, so as if the player waited. */
    static void signUp(Activity signin, String nick, String psw, String confirm) {
        cn.milalia.gui.layouts.land.SrecSigninLand form = find(root(signin), cn.milalia.gui.layouts.land.SrecSigninLand.class);
        form.nickname.setText(nick);
        form.signupPassword.setText(psw);
        form.confirmPassword.setText(confirm);
        set(page(signin), "presenter.lastClickTime", 0L);
        // The presenter's lastClickTime was zeroed just above, so this tap is not dropped by the 2
        // s guard that follows the earlier toSignup tap.
        click(form.signupButton);
    }

    /** The next MobUIShell the app starts, created and shown. */
    static Activity next() {
        // Waits until a start is recorded; getNextStartedActivity then removes it, so each start
        // is handed out only once.
        Screens.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent is always built into a MobUIShell, whatever component it names.
        return Robolectric.buildActivity(MobUIShell.class, next).setup().get();
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static String text(Activity a) {
        // Texts are joined with " | " so a substring search cannot join the end of one text to the
        // start of the next.
        return String.join(" | ", Screens.texts(root(a)));
    }

    /** Waits until the screen shows the text. */
    static boolean shows(Activity a, String s) {
        return Screens.waitUntil(() -> text(a).contains(s));
    }

    /** Waits up to three times as long as Screens.waitUntil (an upload of a clip). */
    static boolean waitLong(java.util.function.BooleanSupplier condition) {
        // With the short-circuit or, the second and third waits run only after the earlier ones
        // fail, and the first success returns true at once.
        return Screens.waitUntil(condition) || Screens.waitUntil(condition) || Screens.waitUntil(condition);
    }

    /** The titles of the videos the screen's list holds, in order. */
    static java.util.List<String> titles(Activity a) {
        android.widget.ListView list = find(root(a), android.widget.ListView.class);
        java.util.List<String> out = new java.util.ArrayList<>();
        // A screen without a list gives an empty result instead of failing.
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            Object item;
            try {
                item = list.getAdapter().getItem(i);
            } catch (RuntimeException e) {
                item = null; // a header or footer row
            }
            // Rows that are not maps add null, so indexes stay aligned with list positions, which
            // card relies on for setSelection.
            out.add(item instanceof java.util.Map ? String.valueOf(((java.util.Map<?, ?>) item).get("title")) : null);
        }
        return out;
    }

    /** Scrolls the screen's list to the video with this title and returns its card. */
    static cn.milalia.gui.layouts.port.SrecVideoListItemPort card(Activity a, String title) {
        if (!Screens.waitUntil(() -> titles(a).contains(title))) {
            throw new AssertionError("no \"" + title + "\" in " + titles(a));
        }
        android.widget.ListView list = find(root(a), android.widget.ListView.class);
        // indexOf takes the first row with this title, so when titles repeat, the first one is
        // selected.
        list.setSelection(titles(a).indexOf(title));
        Predicate<View> isCard = v -> v instanceof cn.milalia.gui.layouts.port.SrecVideoListItemPort
                && title.equals(String.valueOf(((cn.milalia.gui.layouts.port.SrecVideoListItemPort) v).tvTitle.getText()));
        // setSelection only asks the list to scroll; the card view exists after layout, hence the
        // wait for a shown card with that title.
        Screens.waitUntil(() -> find(root(a), isCard) != null);
        return (cn.milalia.gui.layouts.port.SrecVideoListItemPort) find(root(a), isCard);
    }

    /** Waits until the screen shows the text, or fails with what it shows. */
    static void see(Activity a, String s) {
        if (!shows(a, s)) {
            throw new AssertionError("no \"" + s + "\" on: " + text(a));
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> type) {
        return (T) find(v, type::isInstance);
    }

    static View find(View v, Predicate<View> p) {
        // A match must also be shown, and isShown checks the ancestors too, so nothing under a
        // hidden view is returned; the first match in depth-first child order wins.
        if (p.test(v) && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), p);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown view with exactly this text. */
    static View view(Activity a, String text) {
        return find(root(a), v -> v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText())));
    }

    /** A field of an object (private ones too), or of the field's value after a dot: "player.controls". */
    @SuppressWarnings("unchecked")
    static <T> T get(Object o, String path) {
        try {
            for (String name : path.split("\\.")) {
                Field f = null;
                // Walks up the class chain until some class declares a field of this name, so
                // inherited private fields are found.
                for (Class<?> c = o.getClass(); f == null && c != null; c = c.getSuperclass()) {
                    try {
                        f = c.getDeclaredField(name);
                    } catch (NoSuchFieldException e) {
                        // in a superclass
                    }
                }
                f.setAccessible(true);
                // Each step replaces o with the field's value, so "player.controls" reads player
                // first and then controls on that value.
                o = f.get(o);
            }
            return (T) o;
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets a field at the end of a path (see get). */
    static void set(Object o, String path, Object value) {
        int dot = path.lastIndexOf('.');
        // The owner is everything before the last dot, read through get; with no dot, dot is -1
        // and the owner is o itself, with the whole path as the name.
        Object owner = dot < 0 ? o : get(o, path.substring(0, dot));
        String name = path.substring(dot + 1);
        try {
            for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    f.set(owner, value);
                    return;
                } catch (NoSuchFieldException e) {
                    // in a superclass
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        // Reached only when no class in the owner's chain declares the name.
        throw new AssertionError("no field " + path);
    }

    /** The page (FakeActivity) a MobUIShell shows. */
    static <T> T page(Activity shell) {
        return get(shell, "page");
    }

    /** The text of the last toast. */
    static String toast() {
        // Waiting on an always-true condition lets queued main-looper work run before the latest
        // toast is read.
        Screens.waitUntil(() -> true);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether a toast with this text was shown since the test began. */
    static boolean toasted(String text) {
        // Unlike toast, this matches any toast shown so far, not only the latest one.
        return ShadowToast.showedToast(text);
    }

    /** Taps a view and lets the main looper run. */
    static void click(View v) {
        v.performClick();
        Screens.waitUntil(() -> true);
    }

    /** Taps the shown view with exactly this text (waiting for it). */
    static void tap(Activity a, String text) {
        if (!Screens.waitUntil(() -> view(a, text) != null)) {
            throw new AssertionError("no \"" + text + "\" on: " + text(a));
        }
        View v = view(a, text);
        // The text view itself may have no listener, so the walk goes up to the nearest ancestor
        // with one, or to the top of the tree.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
    }
}
