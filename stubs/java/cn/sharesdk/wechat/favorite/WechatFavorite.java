// Stand-in for the ShareSDK WeChat favourites platform (cn.sharesdk.wechat.favorite.WechatFavorite): the platform's name, for ShareSDK.getPlatform.
package cn.sharesdk.wechat.favorite;

/**
 * Only NAME here; in ShareSDK this class is itself a Platform subclass.
 */
public class WechatFavorite {

    public static final String NAME = "WechatFavorite";
}
