/*
 * Captures the audio that a Unity game plays through FMOD so that a Recorder can receive it.
 * hookFmodAudioDevice finds the running FMOD output thread, takes the AudioTrack held by that
 * thread's device object and puts this instance in its place. After that, every write, play,
 * pause, stop and release the device makes is passed on to the original track. Write also hands
 * each block of samples to the Recorder while getState() returns 2. Before the hook succeeds, or
 * if it fails, every call falls through to this object's own AudioTrack.
 */
package cn.milalia.recorder.impl;

import android.media.AudioTrack;

import cn.milalia.recorder.ErrorLogger;
import cn.milalia.recorder.Recorder;

import com.mob.tools.utils.ReflectHelper;
import com.unity3d.player.UnityPlayer;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

import org.fmod.FMODAudioDevice;

/**
 * 声音录制设备，针对Unity的FMOD做了特殊处理
 */
public class RecordingAudioTrack extends AudioTrack {
    /**
     * The device's original track; when set, playback calls go here instead of to the track this
     * object built for itself.
     */
    private AudioTrack wrappedTrack;
    private Recorder recorder;

    public RecordingAudioTrack(int streamType, int sampleRateInHz, int channelConfig,
                        int audioFormat, int bufferSizeInBytes, int mode)
            throws IllegalArgumentException {
        super(streamType, sampleRateInHz, channelConfig,
                audioFormat, bufferSizeInBytes, mode);
    }

    final void hookFmodAudioDevice(Recorder r, UnityPlayer player) {
        try {
            Object audioDevice = null;
            // Reads the private thread list of the caller's thread group, so only threads in that
            // group can be found.
            List<WeakReference> refs = ReflectHelper.getInstanceField(Thread.currentThread().getThreadGroup(), "threadRefs");
            for (WeakReference ref : refs) {
                Thread trackThread = (Thread) ref.get();
                if (trackThread != null && "FMODAudioDevice".equals(trackThread.getName())) {
                    // A Thread's target field holds the Runnable it was built with, taken here as
                    // the FMOD device; if no thread matched, audioDevice stays null and field.get
                    // below throws, which the catch logs.
                    audioDevice = ReflectHelper.getInstanceField(trackThread, "target");
                    break;
                }
            }
            Field field = null;
            Field[] fields = FMODAudioDevice.class.getDeclaredFields();
            for (Field f : fields) {
                // Only the first declared field of type AudioTrack is replaced.
                if (f.getType().equals(AudioTrack.class)) {
                    recorder = r;
                    field = f;
                    field.setAccessible(true);
                    AudioTrack track = (AudioTrack) field.get(audioDevice);
                    // If an earlier hook already installed a RecordingAudioTrack, its original
                    // track is taken instead, so writes do not pass through two wrappers and reach
                    // the recorder twice.
                    if (track instanceof RecordingAudioTrack) {
                        wrappedTrack = ((RecordingAudioTrack) track).wrappedTrack;
                    } else {
                        wrappedTrack = track;
                    }
                    // From here on, FMOD writes into this object.
                    field.set(audioDevice, this);
                    break;
                }
            }
        } catch (Throwable t) {
            // Any failure is only logged; the device keeps whichever track it held before.
            ErrorLogger.getInstance().w(t);
        }
    }

    @Override
    public int write(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        int ret;
        if (wrappedTrack != null) {
            ret = wrappedTrack.write(audioData, offsetInBytes, sizeInBytes);
        } else {
            ret = super.write(audioData, offsetInBytes, sizeInBytes);
        }

        // Samples are offered after the playback write, whatever that write returned.
        if (recorder != null && recorder.getState() == 2) {
            recorder.offerSample(audioData, offsetInBytes, sizeInBytes);
        }
        return ret;
    }

    @Override
    public void play() throws IllegalStateException {
        if (wrappedTrack != null) {
            wrappedTrack.play();
        } else {
            super.play();
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        if (wrappedTrack != null) {
            wrappedTrack.pause();
        } else {
            super.pause();
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        if (wrappedTrack != null) {
            wrappedTrack.stop();
        } else {
            super.stop();
        }
    }

    @Override
    public void release() {
        if (wrappedTrack != null) {
            wrappedTrack.release();
        }
        // This instance's own native track is released as well, even though it is never played
        // once a wrapped track is set.
        super.release();
    }
}
