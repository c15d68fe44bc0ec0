// Stand-in for the ShareSDK QZone platform (cn.sharesdk.tencent.qzone.QZone): the platform's name, for ShareSDK.getPlatform.
package cn.sharesdk.tencent.qzone;

/**
 * Only NAME here; in ShareSDK this class is itself a Platform subclass.
 */
public class QZone {

    public static final String NAME = "QZone";
}
