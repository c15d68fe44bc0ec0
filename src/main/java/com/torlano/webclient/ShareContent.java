/*
 * Shares ShareSDK parameters to one of eight platforms chosen by index, and turns the platform's
 * callbacks into toasts. The callbacks post message codes 1 (success), 2 (cancel) and 3 (error) to
 * a Handler, which shows the toast and then calls the listener with null. The listener must be set
 * before any outcome arrives.
 */
package com.torlano.webclient;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.torlano.listener.AsynRespListener;

import java.util.HashMap;

/**
 * 内部提供一些分享内容
 */
public class ShareContent {

    private AsynRespListener listener;
    /**
     * Labels in the same order as the item indexes in shareContent: index 0 is the first label,
     * index 7 the last.
     */
    private String platname[] = {"微信好友","朋友圈","QQ","QQ空间","新浪微博","短信", "邮件","微信收藏"};
    Context context;

    //用户处理器处理消息
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    Toast.makeText(context, "取消分享", Toast.LENGTH_LONG).show();
                    break;
                case 3:
                    // A null error message shows as the text "null" after the failure prompt.
                    Toast.makeText(context, "分享失败"+ msg.obj, Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
            // This runs for every message, even an unknown code, so the listener always hears that
            // sharing ended, with null as the value.
            listener.onAsynResp(null);
        }
    };

    public ShareContent(Activity context) {
        this.context=context;
    }

    public void setAsynRespListener(AsynRespListener listener) {
        this.listener = listener;
    }


    public void shareContent(Platform.ShareParams sp,int item) {
        Platform plat;
        // Any index outside 0 to 7, such as 8 or -1, falls through to SinaWeibo, the same platform
        // as index 4.
        if (item == 0) {
            plat = ShareSDK.getPlatform(Wechat.NAME);
        } else if (item == 1) {
            plat = ShareSDK.getPlatform(WechatMoments.NAME);

        } else if (item == 2) {
            plat = ShareSDK.getPlatform(QQ.NAME);
        }
        else if (item == 3) {
            plat = ShareSDK.getPlatform(QZone.NAME);
        }
        else if (item == 4) {
            plat = ShareSDK.getPlatform(SinaWeibo.NAME);
        }
        else if (item == 5) {
            plat = ShareSDK.getPlatform(ShortMessage.NAME);
        }
        else if (item == 6) {
            plat = ShareSDK.getPlatform(Email.NAME);
        }
        else if (item == 7) {
            plat = ShareSDK.getPlatform(WechatFavorite.NAME);
        }
        else {
            plat = ShareSDK.getPlatform(SinaWeibo.NAME);
        }
        // The listener is attached before share() so that the outcome of this share is routed to
        // the handler.
        plat.setPlatformActionListener(sharePlatformListener);
        plat.share(sp);
    }


    private PlatformActionListener sharePlatformListener = new PlatformActionListener() {
        public void onError(Platform arg0, int arg1, Throwable arg2) {
        	arg2.printStackTrace();
            Message msg=new Message();
        	msg.what = 3;
        	msg.obj =arg2.getMessage(); 
        	handler.sendMessage(msg);
        }

        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
        	// Only a QQ completion posts success; completions on other platforms show no toast and
        	// never call the listener.
        	if (arg0.getName().equals(QQ.NAME)) {
        		 handler.sendEmptyMessage(1);
        	}
        }
        public void onCancel(Platform arg0, int arg1) {
        	 handler.sendEmptyMessage(2);
        }
    };
}
