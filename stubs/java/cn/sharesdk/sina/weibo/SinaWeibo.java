// Stand-in for the ShareSDK Sina Weibo platform (cn.sharesdk.sina.weibo.SinaWeibo): the platform's name, for ShareSDK.getPlatform.
package cn.sharesdk.sina.weibo;

/**
 * Only NAME here; in ShareSDK this class is itself a Platform subclass.
 */
public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
