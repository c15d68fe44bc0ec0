// Stand-in for the ShareSDK share framework (cn.sharesdk.framework.ShareSDK). Share platforms are
// outside services: this plain stand-in hands out Platform objects that report the outcome of a
// share to their listener (see Platform.share).
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    /** The platforms the stand-in has, in list order; a platform's id is its place here plus 1. */
    private static final String[] NAMES = {
            Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME,
            ShortMessage.NAME, Email.NAME, WechatFavorite.NAME
    };

    private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

    /**
     * An empty body in this stub, while ShareSDK's initSDK sets the SDK up before its platforms
     * are used.
     */
    public static void initSDK(Context context) {
    }

    /** The stand-in's platforms need no application key: it is accepted as given. */
    public static void initSDK(Context context, String appKey) {
        initSDK(context);
    }

    /** The platform of that name (the NAME of a platform class), one object per name. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    /** Every platform of the stand-in, the same objects getPlatform hands out. */
    public static Platform[] getPlatformList() {
        Platform[] list = new Platform[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) {
            list[i] = getPlatform(NAMES[i]);
        }
        return list;
    }

    /** The id of the platform of that name; -1 for a name the stand-in does not have. */
    public static int platformNameToId(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return i + 1;
            }
        }
        return -1;
    }
}
