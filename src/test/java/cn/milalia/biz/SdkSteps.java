/*
 * Shared setup and reply handling for the biz tests. start resets the SDK's singletons by
 * reflection, initialises MilaLiaApi on the current Robolectric application with the example
 * game's key, and puts the device on Wi-Fi. It must run before me(), newUser or recording, since
 * they use MilaLiaApi.context or the server. ok and failed drive one asynchronous MilaLiaApi call:
 * they create a Reply, pass it to the call, then poll until onFinish marks it done and return its
 * result or error text.
 */
package cn.milalia.biz;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.milalia.core.biz.UserInfoManager;
import cn.milalia.core.biz.VideoInfoBase;
import cn.milalia.recorder.RecorderConfig;

import com.example.game.GameActivity;
import com.example.game.StartVideoSdk;
import com.mob.tools.utils.DeviceHelper;
import com.torlano.shequbao.Screens;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

/** What the biz job tests share: the SDK started as the example host starts it, replies awaited. */
final class SdkSteps {
    static final String PHONE = "13900000001";
    static final String PASSWORD = "123456";
    /**
     * Static and never reset by start, so it keeps counting across tests in the same run. Two
     * users made in the same clock window still get distinct nicknames.
     */
    private static int users;

    private SdkSteps() {
    }

    /**
     * The server running, the SDK started with the game's key on a device on Wi-Fi and nobody signed in.
     * The SDK keeps the application in singletons; each test has a new application, so they start anew.
     */
    static Context start() throws Exception {
        Screens.server();
        // Setting each class's static instance field to null makes the next getInstance build a
        // new one for the new application; setAccessible lets the write through whatever the
        // field's access.
        for (Class<?> c : new Class<?>[] {UserInfoManager.class, DeviceHelper.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Empties ShareVideo.instances so no ShareVideo from an earlier test carries over.
        ShareVideo.instances.clear();
        // Debug mode starts off. ShareVideoJobsTest.uploadRules expects it to stay false until the
        // user allows mobile data.
        MilaLiaApi.setDebugMode(false);
        Context app = RuntimeEnvironment.getApplication();
        MilaLiaApi.init(app, GameActivity.APP_KEY, GameActivity.APP_SECRET);
        // onWifi runs after init, so the SDK sees a Wi-Fi connection from the start.
        StartVideoSdk.onWifi();
        return app;
    }

    static UserInfoManager me() {
        // The context is the one init stored, so this only works after start.
        return UserInfoManager.getInstance(MilaLiaApi.context);
    }

    /** A new user signed up and signed in; returns the nickname (password "secret1"). */
    static String newUser() {
        // For example, a clock ending in 12345 while making the third user gives 玩家12345_3.
        String nickname = "玩家" + System.currentTimeMillis() % 100000 + "_" + (++users);
        ok(r -> MilaLiaApi.signup(nickname, "secret1", r));
        ok(r -> MilaLiaApi.signin(nickname, "secret1", r));
        return nickname;
    }

    /** A finished recording as the game leaves it: the example clip in the recorder's folder and its record. */
    static ShareVideo recording() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        VideoInfoBase record = new VideoInfoBase();
        File dir = new File(app.getFilesDir(), RecorderConfig.getDataDirName());
        dir.mkdirs();
        // The clip file is named after the record's local id, which ties the file to its record.
        File clip = new File(dir, record.getLocalId() + ".mp4");
        try (InputStream in = app.getAssets().open(GameActivity.CLIP_ASSET); OutputStream out = new FileOutputStream(clip)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        record.setLocalPath(clip.getAbsolutePath());
        record.save();
        StartVideoSdk.describeClips(app);
        Thread.sleep(2); // the next record gets another local id (its start time)
        // Returns the ShareVideo looked up by that id, not the VideoInfoBase built above.
        return ShareVideo.findById(record.getLocalId());
    }

    /** Makes the call with a new Reply and waits for its result. */
    static <T> T ok(Consumer<Reply> call) {
        Reply r = new Reply();
        // The call must pass r on to the asynchronous method. If onFinish is never called, ok
        // fails its "no reply" check.
        call.accept(r);
        return r.ok();
    }

    /** Makes the call with a new Reply and waits for its error text. */
    static String failed(Consumer<Reply> call) {
        Reply r = new Reply();
        call.accept(r);
        return r.failed();
    }

    /** A caller's handler, as the GUI passes one: keeps the outcome and the progress reports. */
    static class Reply extends ProgressHandler {
        /**
         * These fields are set by the handler callbacks and read by the test thread after polling
         * for done.
         */
        Object result;
        Throwable error;
        boolean done;
        final List<Integer> progress = new ArrayList<>();

        Reply() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onSuccess(Object result) {
            this.result = result;
        }

        @Override
        public void onError(Throwable t) {
            error = t;
        }

        @Override
        public void onFinish() {
            // onFinish is the only completion signal ok and failed wait on; result and error are
            // inspected only after it.
            done = true;
        }

        @Override
        public void setProgress(int percent) {
            // Every report is kept in order, repeats included.
            progress.add(percent);
        }

        /** The result, once the call succeeded. */
        @SuppressWarnings("unchecked")
        <T> T ok() {
            assertTrue("no reply", Screens.waitUntil(() -> done));
            if (error != null) {
                // The call's error is kept as the cause, so the test output shows its stack trace.
                throw new AssertionError("the call failed: " + error.getMessage(), error);
            }
            // An unchecked cast to the caller's type; a wrong type fails at the caller's
            // assignment with ClassCastException.
            return (T) result;
        }

        /** The error text, once the call failed. */
        String failed() {
            assertTrue("no reply", Screens.waitUntil(() -> done));
            assertNotNull("the call did not fail", error);
            return error.getMessage();
        }
    }

    @SuppressWarnings("unchecked")
    static HashMap<String, Object> map(Object o) {
        // Unchecked casts for reading the SDK's untyped results as maps and lists.
        return (HashMap<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    static ArrayList<HashMap<String, Object>> list(Object o) {
        return (ArrayList<HashMap<String, Object>>) o;
    }
}
