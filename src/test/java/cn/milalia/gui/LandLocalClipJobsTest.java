/*
 * Drives the landscape GUI under Robolectric, on a 640 by 360 dp landscape xhdpi screen, through
 * the clip that the host's start leaves behind: listing it, playing it, trimming it, and sharing
 * it after StatusActivity.showTimed opens its chain of pages. localClips and player are the shared
 * routes into the clip pages. Each test starts a fresh GUI and waits for a known length to show.
 * It then taps by visible text and takes each new page from next() in the order the pages were
 * started. The last test checks that showPlain and showExtended each open a page whose close runs
 * the host's runnable.
 */
package cn.milalia.gui;

import static cn.milalia.gui.GuiSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.milalia.biz.ShareVideo;
import cn.milalia.gui.activities.StatusActivity;
import cn.milalia.gui.layouts.land.SrecLocalVideoControllerLand;
import cn.milalia.gui.layouts.land.SrecLocalVideoNarratorLand;

import com.torlano.shequbao.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The landscape GUI's jobs on the recorded clip the example host leaves, and the three
 * ways a host opens the GUI. Voice-over: the code has none (only a blinking dot and a timer
 * that nothing starts), so there is no test of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class LandLocalClipJobsTest {

    /** The local clips page, opened from the home screen's "local videos" button. */
    private static Activity localClips() throws Exception {
        // The test waits for the 1:35 cell before tapping, so the tap cannot run before the home
        // page has been filled in.
        Activity gui = start(true);
        see(gui, "1:35");
        tap(gui, "本地视频");
        return next();
    }

    /** The host's clip (3 s) opened in the local player. */
    private static Activity player() throws Exception {
        Activity list = localClips();
        see(list, "0:03");
        tap(list, "0:03");
        Activity player = next();
        // The narrator layout is waited for rather than asserted at once, because the page builds
        // it after the activity starts; callers look it up again by its type.
        assertTrue(Screens.waitUntil(() -> find(root(player), SrecLocalVideoNarratorLand.class) != null));
        return player;
    }

    @Test
    public void listsTheRecordedClips() throws Exception {
        Activity list = localClips();
        see(list, "0:03");
        // The size cell gives the clip's length in kilobytes, and the recorded clip shows as 9 KB.
        see(list, "9 KB");
    }

    @Test
    public void watchesALocalClip() throws Exception {
        Activity player = player();
        SrecLocalVideoNarratorLand layout = find(root(player), SrecLocalVideoNarratorLand.class);
        tap(player, "播放");
        // isPlaying is polled because playback starts after the tap has been handled, not during
        // it.
        assertTrue(Screens.waitUntil(() -> layout.videoView.isPlaying()));
    }

    @Test
    public void trimsAClip() throws Exception {
        Activity player = player();
        SrecLocalVideoControllerLand controls = find(root(player), SrecLocalVideoControllerLand.class);
        // The first stored ShareVideo is the host's clip, and its file length before the trim is
        // the baseline the shrink is checked against.
        File clip = new File(ShareVideo.listAll().get(0).getLocalPath());
        long before = clip.length();
        // the player drags the end of the timeline to its middle: 0 s .. 1.5 s stay
        View timeline = controls.timeline;
        float w = timeline.getWidth();
        long t = SystemClock.uptimeMillis();
        // The gesture presses one pixel inside the right edge to grab the end handle, then moves
        // and lifts at w / 2, which leaves the end at half the width.
        timeline.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 1, 5, 0));
        timeline.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, w / 2, 5, 0));
        timeline.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, w / 2, 5, 0));
        // getEnd is a fraction of the timeline's width: (w / 2) / w gives 0.5, and 0.01 of
        // tolerance is allowed.
        assertEquals(0.5f, controls.timeline.getEnd(), 0.01f);
        click(controls.trimButton);
        // The trimmed file is polled for. Requiring a length above zero as well as below the old
        // length keeps an emptied file from passing.
        assertTrue(Screens.waitUntil(() -> clip.length() > 0 && clip.length() < before));
    }

    @Test
    public void sharesTheRecordedClip_fromShowTimed() throws Exception {
        Activity gui = start(true);
        see(gui, "1:35");
        // A one-element array is used because the lambda may capture only effectively final
        // locals; the runnable flips the flag inside it.
        boolean[] closed = {false};
        long id = ShareVideo.listAll().get(0).getLocalId();
        new StatusActivity().showTimed(id, game, () -> closed[0] = true);
        // showTimed starts three pages one after another: the status page, the share page, then
        // the player. next() hands them back in that order.
        Activity status = next();
        Activity share = next();
        Activity player = next();
        see(player, "剪裁");
        tap(player, "分享");
        tap(player, "新浪微博");
        // the clip is uploaded and registered, then shared
        assertTrue(waitLong(() -> toasted("分享成功")));
        // After the share succeeds, the stored record carries an MP4 address on the service's
        // host; only its prefix is checked.
        assertTrue(ShareVideo.findById(id).getMp4Url().startsWith("http://api.rec.vendor.example/"));
        // the host's runnable ran when the GUI's first page handed over to the share page
        assertTrue(closed[0]);
        tap(player, "返回");
        // Going back from the player finishes the share page that opened it.
        assertTrue(Screens.waitUntil(() -> share.isFinishing()));
    }

    @Test
    public void showPlainAndShowExtended_openTheirPages_andTheRunnableRuns() throws Exception {
        Activity gui = start(true);
        see(gui, "1:35");
        boolean[] closed = {false, false};
        // Each show call is checked by closing its page and waiting for that call's own flag, so a
        // runnable run by the wrong page leaves the other flag false.
        new StatusActivity().showPlain(game, () -> closed[0] = true);
        Activity plain = next();
        see(plain, "1:35");
        tap(plain, "关闭");
        assertTrue(Screens.waitUntil(() -> closed[0]));
        new StatusActivity().showExtended(game, () -> closed[1] = true);
        Activity extended = next();
        see(extended, "1:35");
        tap(extended, "关闭");
        assertTrue(Screens.waitUntil(() -> closed[1]));
    }
}
