// Stand-in for the ShareSDK text message platform (cn.sharesdk.system.text.ShortMessage): the platform's name, for ShareSDK.getPlatform.
package cn.sharesdk.system.text;

/**
 * Only NAME here; in ShareSDK this class is itself a Platform subclass.
 */
public class ShortMessage {

    public static final String NAME = "ShortMessage";
}
