/*
 * Tests of ShareVideo, a local recording. Records are listed newest first. share registers a
 * recording on the server and yields videoId and uploadUrl, and addAndUpload then sends the clip
 * in the background. Before sending, addAndUpload asks about mobile data and about re-uploading
 * when the server no longer knows the address. Each test starts the SDK afresh with a bare
 * Activity as host for dialogs, toasts and string lookups. Uploads are awaited by polling
 * isUploaded, and dialogs are answered through ShadowAlertDialog. The last test trims a clip with
 * MediaEditor and reads the result's length from its mvhd box.
 */
package cn.milalia.biz;

import static cn.milalia.biz.SdkSteps.map;
import static cn.milalia.biz.SdkSteps.me;
import static cn.milalia.biz.SdkSteps.newUser;
import static cn.milalia.biz.SdkSteps.ok;
import static cn.milalia.biz.SdkSteps.recording;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.milalia.core.biz.VideoInfoBase;
import cn.milalia.recorder.MediaEditor;

import com.example.game.StartVideoSdk;
import com.torlano.shequbao.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** A local recording (ShareVideo) shared and uploaded through MilaLiaApi against the server, and trimmed. */
@RunWith(RobolectricTestRunner.class)
public class ShareVideoJobsTest {
    /**
     * The bare activity that hosts the upload dialogs and toasts and resolves string resources.
     */
    private Activity page;

    @Before
    public void setUp() throws Exception {
        SdkSteps.start();
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void listFindAndLatest() throws Exception {
        ShareVideo older = recording();
        ShareVideo newer = recording();
        List<Long> ids = new ArrayList<>();
        for (ShareVideo v : ShareVideo.listAll()) {
            ids.add(v.getLocalId());
        }
        // listAll returns the newest first. recording pauses 2 ms after each record, so the two
        // ids differ and have a fixed order.
        assertEquals(List.of(newer.getLocalId(), older.getLocalId()), ids);
        assertEquals(older.getLocalPath(), ShareVideo.findById(older.getLocalId()).getLocalPath());
        // An id with no record gives null, not an exception.
        assertNull(ShareVideo.findById(12345L));
        assertEquals(newer.getLocalId(), ShareVideo.getLatest().getLocalId());
    }

    @Test
    public void share() throws Exception {
        newUser();
        ShareVideo video = recording();
        String text = "第三关录像" + System.nanoTime();
        share(video, text);
        ShareVideo stored = ShareVideo.findById(video.getLocalId());
        assertEquals(video.videoId, stored.videoId);
        // The stored record keeps the server's mp4 URL, named after the video id.
        assertTrue(stored.getMp4Url().endsWith("/" + video.videoId + ".mp4"));
        assertEquals(text, stored.getDescription());
        HashMap<String, Object> detail = ok(r -> MilaLiaApi.loadVideoDetails(video.videoId, r));
        assertEquals(text, detail.get("title"));
        assertEquals(me().getUserId(), detail.get("userid"));
        // The length of 3 comes from the example clip.
        assertEquals(3, detail.get("length"));
        assertEquals(1, detail.get("screenType")); // 160x90: landscape
    }

    @Test
    public void uploadWithProgress() throws Exception {
        newUser();
        ShareVideo video = recording();
        byte[] clip = Files.readAllBytes(new File(video.getLocalPath()).toPath());
        share(video, "上传");
        // The listener is attached before the upload starts, so no update is missed.
        List<Integer> progress = progressOf(video);
        video.addAndUpload(page, false);
        // isCached is true right after the call and false once the upload is done.
        assertTrue(video.isCached());
        assertTrue(Screens.waitUntil(video::isUploaded));
        // Only 100 is seen here, because progressOf drops zeros and repeats.
        assertEquals(List.of(100), progress);
        assertEquals(page.getString(R("srec_video_uploaded")), ShadowToast.getTextOfLatestToast());
        assertFalse(video.isCached());
        // Once uploaded, the local file sits in the uploadings folder, named after the video id.
        assertTrue(video.getLocalPath().endsWith("uploadings/" + video.videoId + ".mp4"));
        assertArrayEquals(clip, AccountJobsTest.fetch(video.getMp4Url()));
        HashMap<String, Object> detail = ok(r -> MilaLiaApi.loadVideoDetails(video.videoId, r));
        // The server lists the uploaded clip's play URL with status 1.
        assertEquals(1, SdkSteps.list(detail.get("playurls")).get(0).get("status"));
    }

    @Test
    public void uploadResumesFromTheServersOffset() throws Exception {
        newUser();
        ShareVideo video = recording();
        byte[] clip = Files.readAllBytes(new File(video.getLocalPath()).toPath());
        share(video, "续传");
        // an earlier upload stopped after 4000 bytes
        HttpURLConnection c = (HttpURLConnection) new URL(video.uploadUrl).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Offset", "0");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(clip, 0, 4000);
        }
        assertEquals(204, c.getResponseCode());
        List<Integer> progress = progressOf(video);
        video.addAndUpload(page, false);
        assertTrue(Screens.waitUntil(video::isUploaded));
        // The upload resumes at the server's offset. With a 20000-byte clip, for example, the
        // first report is 4000*100/20000 = 20, then 100; integer division rounds down.
        assertEquals(List.of(4000 * 100 / clip.length, 100), progress);
        assertArrayEquals(clip, AccountJobsTest.fetch(video.getMp4Url()));
    }

    @Test
    public void uploadRules() throws Exception {
        newUser();
        ShareVideo video = recording();
        share(video, "规则");
        // on mobile data the user is asked first; no: nothing is sent
        ConnectivityManager cm = (ConnectivityManager) page.getSystemService(ConnectivityManager.class);
        // Robolectric now reports a connected EDGE mobile network instead of Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true, NetworkInfo.State.CONNECTED));
        video.addAndUpload(page, false);
        // Answering no to the mobile-data question leaves the video unqueued and mobile data still
        // off.
        answer(page.getString(R("srec_you_are_not_in_wifi_envi")), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(video.isCached());
        assertFalse(MilaLiaApi.isDebugMode());
        // the upload address is gone (the server gives no Offset): asked to upload again; yes
        video.uploadUrl = video.uploadUrl + "-gone";
        // Still on mobile data, so the same question comes first again.
        video.addAndUpload(page, false);
        answer(page.getString(R("srec_you_are_not_in_wifi_envi")), DialogInterface.BUTTON_POSITIVE);
        assertTrue(MilaLiaApi.isDebugMode()); // mobile data is allowed from now on
        StartVideoSdk.describeClip(video.getLocalPath()); // the clip moved to the upload folder
        // A second dialog follows once the server gives no offset for the broken address.
        assertTrue(Screens.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        answer(page.getString(R("srec_need_to_reupload")), DialogInterface.BUTTON_POSITIVE);
        assertTrue(Screens.waitUntil(video::isUploaded));
        // Re-uploading replaced the broken address with a new one.
        assertFalse(video.uploadUrl.endsWith("-gone"));
        assertFalse(ShadowToast.showedToast(page.getString(R("srec_upload_failed"))));
        // The stored record, read back by id, holds a progress of 100.
        assertEquals(100, ShareVideo.findById(video.getLocalId()).getProgress());
    }

    @Test
    public void trimAClip() throws Exception {
        VideoInfoBase video = recording();
        File src = new File(video.getPath());
        File dest = new File(video.getPath() + ".tmp");
        MediaEditor editor = new MediaEditor();
        // The editor gets the app's native library folder and the clip's folder.
        editor.init(page.getApplicationInfo().nativeLibraryDir, src.getParent());
        // Trimming from 1 s to 2 s should leave about one second, which the mvhd check below
        // allows between 0.9 and 1.2 s.
        editor.trimVideo(src.getAbsolutePath(), dest.getAbsolutePath(), 1, 2);
        assertTrue(dest.length() > 0 && dest.length() < src.length());
        double seconds = movieSeconds(dest);
        assertTrue("trimmed to " + seconds + " s", seconds >= 0.9 && seconds <= 1.2);
        File none = new File(video.getPath() + ".none");
        try {
            // An empty range from 2 to 2 must throw IOException and create no file. If it returns
            // normally, the test fails after the try.
            editor.trimVideo(src.getAbsolutePath(), none.getAbsolutePath(), 2, 2);
        } catch (IOException expected) {
            assertFalse(none.exists());
            return;
        }
        throw new AssertionError("an empty range was trimmed");
    }

    /** Shares the recording as the share page does and waits until it is registered on the server. */
    private void share(ShareVideo video, String text) {
        // A one-element array lets the callback lambda set a flag the test can poll.
        boolean[] shared = new boolean[1];
        video.share(page, text, () -> shared[0] = true);
        assertTrue(Screens.waitUntil(() -> shared[0]));
        // After a share, the recording holds its server upload URL and video id.
        assertNotNull(video.uploadUrl);
        assertNotNull(video.videoId);
    }

    /** The progress the recording reports to its listener (the list page's view of it). */
    private static List<Integer> progressOf(ShareVideo video) {
        List<Integer> progress = new ArrayList<>();
        video.setOnUpdateListener(new VideoInfoBase.OnUpdateListener() {
            public void onUpdate(VideoInfoBase v) {
                // Keeps positive values that differ from the last one kept, so reports of 0, 20,
                // 20 and 100 give [20, 100]; the Integer is unboxed for the comparison.
                if (v.getProgress() > 0 && (progress.isEmpty() || progress.get(progress.size() - 1) != v.getProgress())) {
                    progress.add(v.getProgress());
                }
            }

            public void onRemove(VideoInfoBase v) {
            }
        });
        return progress;
    }

    private void answer(String question, int button) {
        assertTrue(Screens.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's message must match the expected question exactly before its button is
        // pressed.
        assertEquals(question, shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        // Reset clears the latest dialog, so the next answer waits for a newly shown one.
        ShadowAlertDialog.reset();
        // The result of this wait is not asserted; the test goes on either way.
        Screens.waitUntil(() -> false == dialog.isShowing());
    }

    private int R(String name) {
        // Looks up a string resource id by name at run time.
        return com.mob.tools.utils.R.getStringRes(page, name);
    }

    /** The length of an mp4 from its mvhd box (version 0). */
    private static double movieSeconds(File mp4) throws IOException {
        byte[] b = Files.readAllBytes(mp4.toPath());
        // Scans for the mvhd tag. i + 24 < length keeps the timescale and duration fields after
        // the tag inside the file.
        for (int i = 0; i + 24 < b.length; i++) {
            if (b[i] == 'm' && b[i + 1] == 'v' && b[i + 2] == 'h' && b[i + 3] == 'd') {
                try (RandomAccessFile f = new RandomAccessFile(mp4, "r")) {
                    // Skips the tag (4 bytes), version and flags (4), and the version-0 creation
                    // and modification times (4 + 4), so the timescale starts at i + 16.
                    f.seek(i + 4 + 4 + 8);
                    // Masks to read the field as an unsigned 32-bit value. For example, timescale
                    // 1000 and duration 1040 give 1.04 s.
                    long timescale = f.readInt() & 0xffffffffL;
                    long duration = f.readInt() & 0xffffffffL;
                    return duration / (double) timescale;
                }
            }
        }
        throw new IOException("no mvhd");
    }
}
