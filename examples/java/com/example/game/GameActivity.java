/*
 * Example host of the video SDK: a stand-in for the game that hosts it, playing the game's part and
 * nothing more. It starts the SDK with the game's app key and secret, leaves one short recording as a
 * finished recording leaves it (the clip in the recorder's folder, filesDir/srec, with its record) and
 * opens the SDK's GUI. The clip is the asset src/main/assets/example_clip.mp4 (3 s, 160x90, H.264 + AAC,
 * about 10 KB), made once with Debian's ffmpeg from its own test pattern and a sine tone:
 *   ffmpeg -f lavfi -i testsrc=size=160x90:rate=10:duration=3 -f lavfi -i sine=frequency=440:sample_rate=16000:duration=3
 *     -c:v libx264 -profile:v baseline -pix_fmt yuv420p -g 10 -crf 45 -c:a aac -b:a 8k -ac 1 -map_metadata -1
 *     -fflags +bitexact -flags:v +bitexact -flags:a +bitexact -movflags +faststart example_clip.mp4
 */
package com.example.game;

import android.app.Activity;
import android.os.Bundle;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.VideoInfoBase;
import cn.milalia.gui.activities.StatusActivity;
import cn.milalia.recorder.RecorderConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GameActivity extends Activity {
	/** The game's key and secret, as its maker registered the game with the video service */
	public static final String APP_KEY = "demo-appkey";
	public static final String APP_SECRET = "demo-secret";
	/**
	 * Name of the clip in the app's assets that saveRecording copies into the recorder's folder.
	 */
	public static final String CLIP_ASSET = "example_clip.mp4";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs on every creation, recreations included, and always before saveRecording and the
		// GUI call below.
		MilaLiaApi.init(this, APP_KEY, APP_SECRET);
		// Only a fresh start, with no saved state, copies the clip and opens the GUI. After a
		// rotation or other recreation neither step runs again, so no second clip or record is
		// made.
		if (savedInstanceState == null) {
			try {
				saveRecording();
			} catch (IOException e) {
				// A failed copy is only printed. The GUI below still opens, without the new
				// recording.
				e.printStackTrace();
			}
			new StatusActivity().showPlain(this, null);
		}
	}

	/** A finished recording: the clip file in the recorder's folder and its record beside it */
	private VideoInfoBase saveRecording() throws IOException {
		// A new record; its local id names the clip file below.
		VideoInfoBase video = new VideoInfoBase();
		File dir = new File(getFilesDir(), RecorderConfig.getDataDirName());
		dir.mkdirs();
		// The file is the record's local id plus ".mp4", inside filesDir plus the recorder's data
		// folder name. mkdirs above creates that folder on first run and does nothing when it
		// already exists.
		File clip = new File(dir, video.getLocalId() + ".mp4");
		InputStream in = getAssets().open(CLIP_ASSET);
		OutputStream out = new FileOutputStream(clip);
		try {
			byte[] buf = new byte[8192];
			// Copies until read returns -1 at the end of the asset, up to 8192 bytes at a time;
			// for example, 10240 bytes could arrive as 8192 then 2048.
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
		// The path is set and the record saved only after the copy finishes. An exception during
		// the copy skips both, so a saved record always points at a fully written file.
		video.setLocalPath(clip.getAbsolutePath());
		video.save();
		return video;
	}
}
