// Stand-in for the ShareSDK QQ platform (cn.sharesdk.tencent.qq.QQ): the platform's name, for ShareSDK.getPlatform.
package cn.sharesdk.tencent.qq;

/**
 * Only NAME here; in ShareSDK this class is itself a Platform subclass.
 */
public class QQ {

    public static final String NAME = "QQ";
}
