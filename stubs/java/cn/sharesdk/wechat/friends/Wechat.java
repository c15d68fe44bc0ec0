// Stand-in for the ShareSDK WeChat friends platform (cn.sharesdk.wechat.friends.Wechat): the platform's name, for ShareSDK.getPlatform.
package cn.sharesdk.wechat.friends;

/**
 * Only NAME here; in ShareSDK this class is itself a Platform subclass.
 */
public class Wechat {

    public static final String NAME = "Wechat";
}
