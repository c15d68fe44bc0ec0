/*
 * Buffers PCM audio passed to offerSample in memory, but only while state equals STATE_RECORDING;
 * getState exposes that same state to callers.
 */
package cn.milalia.recorder;

import java.io.ByteArrayOutputStream;

/**
 * 录像器。游戏声音由 RecordingAudioTrack 在录制状态（getState() == STATE_RECORDING）时通过
 * offerSample 送进来，保存为待混入录像的PCM数据。
 * 替身：开始和停止录制属于宿主游戏的录像引擎（录屏、编码），不在此工程中，因此这里的状态一直是 STATE_IDLE。
 */
public class Recorder {
	public static final int STATE_IDLE = 0;
	public static final int STATE_RECORDING = 2;

	/**
	 * Volatile, so a state change made on one thread is seen by the next offerSample running on
	 * another.
	 */
	private volatile int state = STATE_IDLE;
	private final ByteArrayOutputStream samples = new ByteArrayOutputStream();

	public int getState() {
		return state;
	}

	/** 收下游戏刚写出的一段PCM声音；只在录制状态下保存 */
	public void offerSample(byte[] data, int offset, int size) {
		if (state != STATE_RECORDING || data == null || size <= 0) {
			return;
		}
		synchronized (samples) {
			samples.write(data, offset, size);
		}
	}
}
