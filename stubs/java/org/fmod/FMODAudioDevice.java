/*
 * Stand-in for the sound engine's Java audio device (an engine: a plain stand-in, not served by
 * any registry). Run on a thread named "FMODAudioDevice", it writes silent PCM buffers into its
 * AudioTrack field until the thread is interrupted.
 */
package org.fmod;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class FMODAudioDevice implements Runnable {
	private AudioTrack mTrack;

	public FMODAudioDevice() {
		int size = Math.max(4096, AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO,
				AudioFormat.ENCODING_PCM_16BIT));
		mTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO,
				AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
	}

	public void run() {
		byte[] buffer = new byte[4096];
		while (true) {
			AudioTrack track = mTrack;
			if (track != null) {
				track.write(buffer, 0, buffer.length);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
