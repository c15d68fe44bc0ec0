/*
 * Walks a player's first start of the SDK in one Robolectric test. It sets up the replacement
 * server, puts the device on Wi-Fi and gives the recorded clips fake metadata before the GUI is
 * opened. Each later screen is built as a MobUIShell from the intent the previous activity
 * started, so follow must be called in the same order the app starts its screens. The sign-in form
 * is found by walking the view tree and filled in. The test then polls the GUI's texts until a
 * video length appears, prints them and saves a picture.
 */
package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.mob.tools.MobUIShell;
import com.torlano.shequbao.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import cn.milalia.gui.layouts.land.SrecSigninLand;
import cn.milalia.recorder.RecorderConfig;

/**
 * The video SDK's start (README): the example host GameActivity in Robolectric against the replacement
 * server, as a player starts the game: it starts the SDK and opens its GUI; the player signs in on the
 * page the GUI shows first and sees the server's videos. Prints the texts the GUI shows and writes
 * target/start-video-sdk.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class StartVideoSdk {
    @Test
    public void start() throws Exception {
        // The server comes first so that every request the SDK makes from here on reaches it.
        Screens.server();
        // This runs before the game activity is built, so the SDK sees Wi-Fi from its first
        // moment.
        onWifi();
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The clip folder is listed at the moment of this call, so only clips already written by
        // now get metadata.
        describeClips(game);
        Activity gui = follow(game);
        // a new player: the GUI asks to sign in first (seed user 小游侠, phone 13900000001)
        Screens.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity signin = follow(gui);
        SrecSigninLand form = find(signin.getWindow().getDecorView(), SrecSigninLand.class);
        form.account.setText("13900000001");
        form.password.setText("123456");
        form.signinButton.performClick();
        // The root is the GUI's window, not the sign-in screen's, because the videos appear in the
        // GUI after signing in.
        View root = gui.getWindow().getDecorView();
        // the video cards show their lengths ("1:35")
        Screens.waitUntil(() -> String.join(" ", Screens.texts(root)).matches("(?s).*\\b\\d+:\\d\\d\\b.*"));
        System.out.println("== The GUI shows:");
        for (String t : Screens.texts(root)) {
            System.out.println(t);
        }
        Screens.shot(root, "target/start-video-sdk.png");
        System.out.println("== Picture: target/start-video-sdk.png");
    }

    /**
     * Depth-first and pre-order: the view itself is checked before its children, the first match
     * wins, and null comes back when nothing matches.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return (T) v;
        }
        // A view that is not a ViewGroup fails the condition on the first pass, so it is never
        // cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The next MobUIShell the app starts, created and shown. */
    static Activity follow(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call moves on to the
        // following screen the app started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(MobUIShell.class, next).setup().get();
    }

    /** The device is on Wi-Fi (Robolectric's default network is mobile data, which makes the SDK ask first). */
    public static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow's active network becomes a connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** What a device's media library reads from the recorded clips (Robolectric has none): 3 s, 160x90. */
    public static void describeClips(Context context) {
        // listFiles returns null when the folder does not exist, and the loop's null check turns
        // that into no metadata at all.
        File[] clips = new File(context.getFilesDir(), RecorderConfig.getDataDirName()).listFiles();
        for (int i = 0; clips != null && i < clips.length; i++) {
            if (clips[i].getName().endsWith(".mp4")) {
                describeClip(clips[i].getAbsolutePath());
            }
        }
    }

    /** The example clip at that path, as the media library reads it. */
    public static void describeClip(String path) {
        // The metadata is keyed by exact path, so the absolute path passed in must match the one
        // the SDK reads. The duration is in milliseconds, so 3000 is 3 s.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "90");
    }
}
