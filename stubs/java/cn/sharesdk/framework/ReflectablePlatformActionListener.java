// Stand-in for the ShareSDK listener for callers that reach the SDK by reflection
// (cn.sharesdk.framework.ReflectablePlatformActionListener): it hands each outcome on as a Message
// to the Handler.Callback registered for it, with what = the registered number and obj =
// {platform, action, result map} (complete), {platform, action} (cancel) or
// {platform, action, Throwable} (error).
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

public class ReflectablePlatformActionListener implements PlatformActionListener {

    private int onCompleteWhat;
    private Handler.Callback onCompleteCallback;
    private int onCancelWhat;
    private Handler.Callback onCancelCallback;
    private int onErrorWhat;
    private Handler.Callback onErrorCallback;

    public void setOnCompleteCallback(int what, Handler.Callback callback) {
        onCompleteWhat = what;
        onCompleteCallback = callback;
    }

    public void setOnCancelCallback(int what, Handler.Callback callback) {
        onCancelWhat = what;
        onCancelCallback = callback;
    }

    public void setOnErrorCallback(int what, Handler.Callback callback) {
        onErrorWhat = what;
        onErrorCallback = callback;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        deliver(onCompleteCallback, onCompleteWhat, new Object[] {platform, action, res});
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        deliver(onErrorCallback, onErrorWhat, new Object[] {platform, action, t});
    }

    @Override
    public void onCancel(Platform platform, int action) {
        deliver(onCancelCallback, onCancelWhat, new Object[] {platform, action});
    }

    private static void deliver(Handler.Callback callback, int what, Object[] payload) {
        if (callback == null) {
            return;
        }
        Message msg = new Message();
        msg.what = what;
        msg.obj = payload;
        callback.handleMessage(msg);
    }
}
