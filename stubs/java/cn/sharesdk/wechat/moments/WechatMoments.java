// Stand-in for the ShareSDK WeChat moments platform (cn.sharesdk.wechat.moments.WechatMoments): the platform's name, for ShareSDK.getPlatform.
package cn.sharesdk.wechat.moments;

/**
 * Only NAME here; in ShareSDK this class is itself a Platform subclass.
 */
public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
