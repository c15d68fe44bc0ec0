// Stand-in for the ShareSDK account store of a platform (cn.sharesdk.framework.PlatformDb): the
// signed-in account of the plain stand-in Platform, null while none is signed in.
package cn.sharesdk.framework;

/**
 * Keeps only the id and name, in memory, while ShareSDK's PlatformDb also holds a token and saves
 * the account on the device.
 */
public class PlatformDb {

    private String userId;
    private String userName;

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized String getUserName() {
        return userName;
    }

    synchronized void set(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }
}
